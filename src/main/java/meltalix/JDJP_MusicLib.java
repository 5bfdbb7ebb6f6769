/*
 * Runs read-only queries on the database connection from JDJP_Factory: music library entries
 * joined with their song, the playlists containing a song, a song's play count and its last play
 * date. Each method prepares a statement, maps the first row or all rows, then closes the
 * statement. On SQLException the error is logged and the method returns the same default as for an
 * empty result (null, 0 or an empty string), so callers cannot tell the two apart.
 */
package meltalix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDJP_MusicLib {

  private Connection conn;
  private JDJP_Factory JDJPFactory;
  
  public JDJP_MusicLib() {
    JDJPFactory = JDJP_Factory.getInstance();
    this.conn = JDJPFactory.getDBConnection();
    
  }
  
  public JDJP_DCMusiclib getMusicLibById(int MusicLibId) {

    JDJP_DCMusiclib JDJPDCMusicLib = null;

    try {
      
      // The join puts the library entry and its song in one row, so the song object and the
      // library object both read from the same ResultSet.
      String sql =  " SELECT * FROM JDJP_Musiclib a, JDJP_Song b "+
                    " WHERE a.id = ? AND a.JDJP_Song_id = b.id ";
      
      PreparedStatement stmt = this.conn.prepareStatement(sql);
      stmt.setInt(1, MusicLibId);
      ResultSet res = stmt.executeQuery();

      // Only the first matching row is used; the song is built first because the library object
      // takes it as an argument.
      if (res.next()) {
        
        JDJP_DCSong JDJPDCSong = new JDJP_DCSong(res);
        JDJPDCMusicLib = new JDJP_DCMusiclib(res,JDJPDCSong);
        
      }
      stmt.close();
        
    } catch (SQLException e) {
      Logger.getLogger(JDJP_MusicLib.class.getName()).log(Level.SEVERE, null, e);
    }
    
    return JDJPDCMusicLib;
  }

  /**
   * Same mapping, keyed on the song id; if several library entries point to one song, there is no
   * ORDER BY, so which one comes first is not fixed.
   */
  public JDJP_DCMusiclib getMusicLibBySongId(int SongID) {

    JDJP_DCMusiclib JDJPDCMusicLib = null;

    try {
      
      String sql =  " SELECT * FROM JDJP_Musiclib a, JDJP_Song b "+
                    " WHERE b.id = ? AND a.JDJP_Song_id = b.id ";
      
      PreparedStatement stmt = this.conn.prepareStatement(sql);
      stmt.setInt(1, SongID);
      ResultSet res = stmt.executeQuery();

      if (res.next()) {
        
        JDJP_DCSong JDJPDCSong = new JDJP_DCSong(res);
        JDJPDCMusicLib = new JDJP_DCMusiclib(res,JDJPDCSong);
        
      }
      stmt.close();
        
    } catch (SQLException e) {
      Logger.getLogger(JDJP_MusicLib.class.getName()).log(Level.SEVERE, null, e);
    }
    
    return JDJPDCMusicLib;
  }
  
  /**
   * Matches fileurl exactly through a bound parameter, so the caller's string must equal the
   * stored one character for character.
   */
  public JDJP_DCMusiclib getMusicLibByString(String file) {

    JDJP_DCMusiclib JDJPDCMusicLib = null;

    try {
      
      String sql =  " SELECT * FROM JDJP_Musiclib a, JDJP_Song b "+
                    " WHERE a.fileurl = ? AND a.JDJP_Song_id = b.id ";
      
      PreparedStatement stmt = this.conn.prepareStatement(sql);
      stmt.setString(1, file);
      ResultSet res = stmt.executeQuery();

      if (res.next()) {
        
        JDJP_DCSong JDJPDCSong = new JDJP_DCSong(res);
        JDJPDCMusicLib = new JDJP_DCMusiclib(res,JDJPDCSong);
        
      }
      stmt.close();
        
    } catch (SQLException e) {
      Logger.getLogger(JDJP_MusicLib.class.getName()).log(Level.SEVERE, null, e);
    }
    
    return JDJPDCMusicLib;
  }
  
  /**
   * Returns one {playlist id, playlist name} pair per playlist entry for the song, skipping
   * playlists whose removed flag is set, newest history and then newest datum first; returns null
   * when nothing matches.
   */
  public Object[][] getPlaylistsBySongId(int SongId) {
   
    Object[][] ret = null;
   
    String sql =" SELECT * FROM JDJP_Playlist a, JDJP_PlaylistEntry b "+
                " WHERE a.id = b. JDJP_Playlist_id  AND b.JDJP_Song_id = ? "+
                " AND a.removed = 0  ORDER BY a.history DESC, a.datum DESC ";
    
    try  {
      
        PreparedStatement stmt =this.conn.prepareStatement(sql);
        stmt.setInt(1, SongId);
        ResultSet res=stmt.executeQuery();
        
        int cnt = 0; 
        while(res.next()) {
          
            int plId = res.getInt("JDJP_Playlist.id");
            String  plName = res.getString("JDJP_Playlist.name");
          
            // The first row creates a one-element array; each later row grows it by one, so on the
            // third row cnt is 2 and the array is copied to length 3 before index 2 is filled.
            if(cnt == 0) {
              ret = new Object[][]{{plId, plName}};
            
            } else {
              
              ret = Arrays.copyOf(ret, cnt+1);
              ret[cnt] = new Object[]{plId, plName};
            
            }
            
          cnt ++;
            
        }
        stmt.close();
        
    } catch (SQLException ex) {
        Logger.getLogger(JDJP_MusicLib.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    return ret;
    
  }

  /**
   * Counts rows in JDJP_PlaylistEntry alone, so a song listed twice in one playlist counts twice
   * and entries in removed playlists are included.
   */
  public int getPlayCount(int songId) {
   
    int playCount = 0;
   
    String sql =" SELECT count(id) cnt FROM JDJP_PlaylistEntry "+
                " WHERE JDJP_Song_id = ?   ";

    try  {
      
        PreparedStatement stmt =this.conn.prepareStatement(sql);
        stmt.setInt(1, songId);
        ResultSet res=stmt.executeQuery();
        
        if(res.next()) {
         
            playCount = res.getInt("cnt");
        
        }  
        stmt.close();
    } catch (SQLException ex) {
        Logger.getLogger(JDJP_MusicLib.class.getName()).log(Level.SEVERE, null, ex);
    }
  
    return playCount;

  }

  /**
   * Returns the datum of the newest playlist that contains the song, whether or not it is marked
   * removed, or an empty string when there is none.
   */
  public String findLastPlay(int songId) {
   
    String lastPlay = "";
    
    String sql =" SELECT * FROM JDJP_Playlist a, JDJP_PlaylistEntry b "+
                " WHERE a.id = b.JDJP_Playlist_id  AND b.JDJP_Song_id = ? "+
                " ORDER BY a.datum DESC  ";

    try  {
      
        PreparedStatement stmt =this.conn.prepareStatement(sql);
        stmt.setInt(1, songId);
        ResultSet res=stmt.executeQuery();
        
        if(res.next()) {
         
            lastPlay = res.getString("JDJP_Playlist.datum");
        
        }  
        stmt.close();
    } catch (SQLException ex) {
        Logger.getLogger(JDJP_MusicLib.class.getName()).log(Level.SEVERE, null, ex);
    }
  
    return lastPlay;
    
  }

}

/*
 * Handles playlists on the database connection from JDJP_Factory. removePlayList asks the user for
 * confirmation, flags the playlist as removed rather than deleting its row, and then reloads the
 * main browser tree. getPlaylistId looks up a playlist's id by name and returns -1 when there is
 * no match or the query fails.
 */
package meltalix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class JDJP_PList {
  
  private JDJP_Factory JDJPFactory;
  private Connection conn;
  
  public JDJP_PList() {
    
    JDJPFactory = JDJP_Factory.getInstance();
    
    this.conn = JDJPFactory.getDBConnection(); 
    
  }
  
  public void removePlayList(String name) {
    
    Object[] options = {"Yes", "No"};
    String msg = "Mark Playlist "+name+" as Removed ?";
    // The default button is "No", and closing the dialog returns a value other than YES_OPTION, so
    // in both cases nothing is changed.
    int quest = JOptionPane.showOptionDialog(null, msg, "Remove Playlist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
    
    if(quest==JOptionPane.YES_OPTION) {
      
      // Matches by name, so every playlist sharing that name is flagged.
      String sql = " UPDATE JDJP_Playlist "+
                   " SET removed = 1 "+
                   " WHERE name = ? ";
      
      try {
         
        PreparedStatement stmt =this.conn.prepareStatement(sql);
        stmt.setString(1,name);
        stmt.execute();
        stmt.close();
        
        // The tree is reloaded only after a successful update; an SQLException skips the reload.
        JDJP_Factory.getMainCardBrowser().reloadTree();
        
        
      } catch (SQLException ex) {
        Logger.getLogger(JDJP_PList.class.getName()).log(Level.SEVERE, null, ex);
      }
      
    }
    
  }

  public void getNameFromPath(String path) {
    
  }

  /**
   * If several playlists share the name, the id from the first returned row is used.
   */
  public int getPlaylistId(String name) {
    
    int ret = -1;
    
    String sql = " SELECT * FROM JDJP_Playlist "+
                 " WHERE name = ? ";
    
     try {
        
      PreparedStatement stmt =this.conn.prepareStatement(sql);
        stmt.setString(1,name);
        ResultSet res=stmt.executeQuery();

        if(res.next()) {
                    
          ret = res.getInt("JDJP_Playlist.id");
            
        }
        stmt.close();
        
      } catch (SQLException ex) {
        Logger.getLogger(JDJP_PList.class.getName()).log(Level.SEVERE, null, ex);
      }
    
    return ret;
    
  }
  
}

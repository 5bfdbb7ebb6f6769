/*
 * Row holder for one playlist entry, copying the current ResultSet row by unqualified column
 * names, including a line column. If a column read fails, the error is logged and the fields after
 * it keep their defaults.
 */
package meltalix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDJP_DCPlaylistEntry {

	public int id;
	public int Playlist_id;
	public String fileurl;
	public int pos;
	public int Song_id;
	public String metaDaten;
	public String line;
	
	public JDJP_DCPlaylistEntry(ResultSet res) {
		try {
			this.id = res.getInt("id");			
			this.Playlist_id = res.getInt("JDJP_Playlist_id");
			this.fileurl = res.getString("fileurl");
			this.pos = res.getInt("pos");
			this.Song_id = res.getInt("JDJP_Song_id");
			this.metaDaten =  res.getString("meta_daten");
			this.line =  res.getString("line");
		} catch (SQLException ex) {
			Logger.getLogger(JDJP_DCPlaylistEntry.class.getName()).log(Level.SEVERE, null, ex);
		}		
	}
}

/*
 * Song record built either from an id alone or from the current row of a ResultSet with
 * JDJP_Song-qualified columns. The row constructor then fills artist and title from the name when
 * no title is stored, and asks the music library for the play count and last play for that id.
 * getFormatedTime renders the stored length in seconds as minutes and seconds.
 */
package meltalix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class JDJP_DCSong {

	public int id;
	public String filename;
	public String artist;
	public String title;
	@SuppressWarnings("unused")
	private int JDJP_User_id;
	public String name;
	public String ext;
	public int seconds;
	public String lastPlay;
	public int playCount = 0;
	
	private JDJP_MusicLib JDJPMusicLib;
	
	
	public JDJP_DCSong(int id) {
		this.id = id;
		this.JDJPMusicLib = new JDJP_MusicLib();
	}
	
	public JDJP_DCSong(ResultSet res) {
		this.JDJPMusicLib = new JDJP_MusicLib();
		
		try {
			this.id = res.getInt("JDJP_Song.id");
			this.filename = res.getString("JDJP_Song.filename");
			this.artist = res.getString("JDJP_Song.artist");
			this.title = res.getString("JDJP_Song.title");
			this.JDJP_User_id = res.getInt("JDJP_Song.JDJP_User_id");
			this.name = res.getString("JDJP_Song.name");
			this.ext = res.getString("JDJP_Song.ext");
			this.seconds = res.getInt("JDJP_Song.seconds");
		} catch (SQLException ex) {
			Logger.getLogger(JDJP_DCSong.class.getName()).log(Level.SEVERE, null, ex);
		}
		// The id-only constructor skips these three steps, so there playCount stays 0 and lastPlay
		// stays null.
		this.checkData();
		this.setPlayCount();
		this.setLastPlay();
	}
		
	private void setLastPlay() {
		this.lastPlay = this.JDJPMusicLib.findLastPlay(this.id);
	}
	
	private void setPlayCount() {
		this.playCount = this.JDJPMusicLib.getPlayCount(this.id);
	}
	
	// derive artist and title from the name when no title is set
	private void checkData() {
		String s1 = "_-_";
		String s2 = "_";
		String pattern = Pattern.quote(s1);
		
		if(this.title == null || this.title.equals("")) {
			// A separator at position 0 is not matched. "Artist_-_Title" gives artist "Artist" and
			// title "Title", "Artist_-_" an empty title; parts after a second "_-_" are dropped.
			if(this.name.indexOf(s1)>0) {
				String[] data = this.name.split(pattern, -1);
				this.artist = data[0];
				this.title = data[1];
			}else if(this.name.indexOf(s2)>0) {
				int pos = this.name.indexOf(s2);
				this.title = this.name.substring(0, pos);
				this.artist = this.name.substring(pos+1);
			}else {
				// No separator after position 0: the whole name is the title and the artist is
				// empty.
				this.title = this.name;
				this.artist = "";
			}	
		}		
	}
	
	public String getFormatedTime() {
		double length = this.seconds;
	    // For example, 125 seconds gives 2 minutes and 5 seconds, formatted as 2:05.
	    int minutes = (int)(length/60);
	    int seconds = (int) (length - (60*minutes));
	    String str = String.format("%d:%02d", minutes, seconds);
	    return str;
	}
}

/*
 * Row holder for one music-library entry, filled from the current row of a ResultSet whose columns
 * are qualified with JDJP_Musiclib, plus an optional attached song. getValeByIndex maps a column
 * header name to the text shown in that column, taking title and artist from the attached song.
 */
package meltalix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDJP_DCMusiclib {
	/**
	 * These header names are also the keys getValeByIndex switches on.
	 */
	public static final String HEADER_STING_INDEX_TITLE = "Title";
	public static final String HEADER_STING_INDEX_ARTIST = "Artist";
	public static final String HEADER_STING_INDEX_LENGTH = "Length";
	public static final String HEADER_STING_INDEX_COUNT  = "cnt";
	public static final String HEADER_STING_INDEX_TOOLS  = "Tools";

	public int id;
	@SuppressWarnings("unused")
	private int JDJP_User_id;
	public String fileurl;
	public int JDJP_Song_id;
	public boolean removed;
	public String path;
	
	public JDJP_DCSong JDJPDCSong;
	public JDJP_FileUtils JDJPFileUtils;
	
	public JDJP_DCMusiclib(ResultSet res) {
		this.setResultSet(res);
	}
	
	public JDJP_DCMusiclib(ResultSet res, JDJP_DCSong JDJPDCSong) {
		this.setResultSet(res);
		this.JDJPDCSong = JDJPDCSong;
	}
	
	private void setResultSet(ResultSet res) {
		
		try {
			// Reads the cursor's current row, so the caller must already have positioned the
			// ResultSet. If one column read fails, the remaining fields keep their defaults and
			// JDJPFileUtils stays null.
			this.id = res.getInt("JDJP_Musiclib.id");			
			this.JDJP_User_id = res.getInt("JDJP_Musiclib.JDJP_User_id");
			this.fileurl = res.getString("JDJP_Musiclib.fileurl");
			this.JDJP_Song_id = res.getInt("JDJP_Musiclib.JDJP_Song_id");
			// Any nonzero value counts as removed.
			this.removed =  res.getInt("JDJP_Musiclib.removed") == 0 ? false: true;
			this.path =  res.getString("JDJP_Musiclib.path");
			this.JDJPFileUtils = new JDJP_FileUtils(this.fileurl);
						
		} catch (SQLException ex) {
			Logger.getLogger(JDJP_DCMusiclib.class.getName()).log(Level.SEVERE, null, ex);
		}		
	}
	
	 public String getValeByIndex(String MusicLibStringHeaderIndex) {
		 String ret = "";
		 // Title and artist need JDJPDCSong, which only the two-argument constructor sets. The
		 // count header always yields 0, while Length, Tools and any other header yield an empty
		 // string.
		 switch(MusicLibStringHeaderIndex) {
			 case JDJP_DCMusiclib.HEADER_STING_INDEX_TITLE:
				 ret = this.JDJPDCSong.title;
				 break;
			 case JDJP_DCMusiclib.HEADER_STING_INDEX_ARTIST:
				 ret = this.JDJPDCSong.artist;
				 break;
			 case JDJP_DCMusiclib.HEADER_STING_INDEX_COUNT:
				 ret = "0";
				 break;
			 default:
				 ret = "";
				 break;
		 }
		 return ret;
	 }
}

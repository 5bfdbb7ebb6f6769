/*
 * Row holder for one setting. It reads columns 2 to 6 by position, so the query must return them
 * in the order key, value, default, type, group. The String constructor creates a setting with
 * only the key set.
 */
package meltalix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDJP_DCSetting {

	public String key;
	public String value;
	public String defaultValue;
	public String vtype;
	public String vgroup;
	
	public JDJP_DCSetting(ResultSet res) {
		try {
			this.key = res.getString(2);
			this.value =  res.getString(3);
			this.defaultValue =  res.getString(4);
			this.vtype = res.getString(5);
			this.vgroup = res.getString(6);
			
		} catch (SQLException ex) {
			Logger.getLogger(JDJP_DCSetting.class.getName()).log(Level.SEVERE, null, ex);
		}		
	}
	
	public JDJP_DCSetting(String key) {
		this.key = key;
	}
}

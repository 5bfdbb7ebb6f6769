/*
 * Loads the key/value pairs of the theme named "Standard" from the database into a static map and
 * serves single values from it. getInstance must run before getValue, because the connection and
 * the map are created only in init. Every getInstance call re-runs init, which replaces the map
 * and reads the rows again.
 */
package meltalix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDJP_Theme {
    private static JDJP_Theme instance = null;
    private static Connection conn;
    private static JDJP_Factory JDJPFactory;
    private static Map<String, String> values;
    
    public static JDJP_Theme getInstance(){
        if (JDJP_Theme.instance == null){
            instance = new JDJP_Theme();
                      
        }   
        init();
        return instance;
    }
    
    private static void init(){
        JDJPFactory = JDJP_Factory.getInstance();
        conn = JDJPFactory.getDBConnection();
        // A fresh map on each init, so keys from an earlier read don't survive a reload.
        values = new HashMap<>();        
        readTheme("Standard");
    }
    
    private static void readTheme(String name){
        String sql = "Select * FROM JDJP_Themes a, JDJP_Themevalues b"
                + " WHERE b.JDJP_Themes_id = a.id "
                + " AND a.name = ? "; 
        try {
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, name);
            ResultSet res = stmt.executeQuery();
            // Each row of the join is one value of the theme; a key that occurs in several rows
            // keeps the last value read.
            while (res.next()) {
                String key = res.getString("key");
                String val = res.getString("value");
                values.put(key, val);
            }
            stmt.close();
        } catch (SQLException ex) {
            // On failure the error is logged and the map keeps the rows read so far, possibly
            // none.
            Logger.getLogger(JDJP_Theme.class.getName()).log(Level.SEVERE, null, ex);
        }
            
    }
    
    /**
     * Returns null for a key the theme does not define.
     */
    public static String getValue(String key){
        return values.get(key);
    
    }
}

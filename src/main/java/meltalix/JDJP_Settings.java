/*
 * Holds the program's constant identifiers (menu, browser, tool and player codes, image resource
 * paths, supported extensions) together with a cache of key/value settings loaded from the
 * JDJP_Settings table. getInstance must run before getSetting, setFont or saveSetting, because its
 * init creates the map and the factory reference that those methods use. Each write updates the
 * table and then discards and reloads the whole cache. The includeSubdirs and randomProposal flags
 * live only in memory.
 */
package meltalix;

import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JDJP_Settings {
    private static JDJP_Settings instance;
    // general
    final public static String Programmversion = "0.3.2";
    final public static String ProgrammRevision = "55";
    final public static boolean DEBUG = true;
    
    // Keys
    final public static int KEYINDEX_GLOBAL = 10;
    final public static int LANG_EN = 100;
    final public static int LANG_DE = 110;
    
    // Browser
    final public static int BROWSER_SONG_TOP = 200;
    final public static int BROWSER_SONG_MAIN = 201;
    final public static int BROWSER_SONG_LOW = 202;
    final public static int BROWSER_PLAYLIST_MAIN_OFFSET = 1200;
    final public static int BROWSER_PLAYLIST_SIDE_OFFSET = 1400;
     // GUI Elements
    final public static String GUI_CARD_Main = "90010";
    final public static String GUI_CARD_Import = "90020";
    
    // Menu
    final public static int MENU_File = 10100;
    final public static int MENU_File_open = 10101;
    final public static int MENU_File_import = 10105;
    
    final public static int MENU_Playlist = 10200;
    final public static int MENU_File_Playlist_save = 10250;
    final public static int MENU_File_Playlist_save_all = 10252;
    final public static int MENU_File_Playlist_open = 10255;
    final public static int MENU_File_Playlist_open_side = 10256;
    final public static int MENU_File_History_import = 10257;
    final public static int MENU_File_Playlist_name = 10258;
    final public static int MENU_File_Playlist_usbexport = 10260;
    
    
    final public static int MENU_Settings = 10300;
    final public static int MENU_Settings_options = 10301;
    final public static int MENU_Settings_setFont = 10304;
    final public static int MENU_Settings_Subdirs = 10310;
    final public static int MENU_Settings_Random = 10312;
    final public static int MENU_Settings_Musiclib_Browser = 10330;
    final public static int MENU_Settings_Playlistpath = 10332;
    final public static int MENU_Settings_USBEXPORT_NUMBERING = 10340;
    
    final public static int MENU_View = 10400;
    final public static int MENU_View_Playlist = 10410;
    final public static int MENU_View_Playlist_1 = 10411;
    final public static int MENU_View_Playlist_2 = 10412;
    final public static int MENU_View_Playlist_3 = 10413;
    final public static int MENU_View_Playlist_4 = 10414;
    final public static int MENU_View_Playlist_5 = 10415;
    final public static int MENU_View_Playlist_6 = 10416;
    final public static int MENU_View_Playlist_7 = 10417;
    final public static int MENU_View_Playlist_8 = 10418;
    final public static int MENU_View_Playlist_9 = 10419;
    final public static int MENU_View_Playlist_10 = 10420;
    
    final public static int FILTER_SEARCHFIELD = 11100; 
            
    final public static int MENU_Help = 10900;
    final public static int MENU_Help_help = 10901;
    final public static int MENU_Help_about = 10902;
    
    final public static int MENU_KONTEXT_TREE_HISTORY = 12000;
    final public static int MENU_KONTEXT_TREE_MUSICLIB = 13000;
    final public static int MENU_KONTEXT_SONGBROWSER = 14000;
    
    final public static int KONTEXTMENU_HISTORY_REMOVE = 12020;
    
    final public static int TOOLS_VIEW_LOCK = 15100;
    final public static int TOOLS_VIEW_LOCK_OFF = 15110;
    final public static int TOOLS_VIEW_LOCK_ON = 15120;
    final public static int TOOLS_VIEW_GOTO = 15125;
    final public static int TOOLS_VIEW_SWITCH = 15128;
    final public static int TOOLS_VIEW_RANDOM = 15130;
    
    // Sourcetypes
    final public static int SOURCETYPE_SONGBROWSER = 20100;
    final public static int SOURCETYPE_PLAYLIST = 20100;
    
    // Player
    final public static int PLAYER_PLAY = 90000;
    final public static int PLAYER_PAUSE = 90100;
    final public static int PLAYER_SLIDER_RESOLUTION = 200;
    final public static int PLAYER_SLIDER_TIMER = 1000;
    final public static int PLAYER_SEKK_RESOLUTION = 10;
    
    //Files
    final public static String[] SupportetFiles = {"mp3","wav"};
    
    // Treenodes
    final public static String TREE_NODE_LIB = "Lib";
    final public static String TREE_NODE_HISTORY = "History";
    final public static String TREE_NODE_PLAYLIST = "Playlist";
    
    // Images
    final public static String IMAGE_ICON = "images/logo01_small.png";
    final public static String IMAGE_ICON_BIG = "images/logo01.png";
    final public static String IMAGE_ICON_MINI = "images/logo01_mini.png";
    final public static String IMAGE_OPEN_24x24 = "images/open.png";
    final public static String IMAGE_OPEN_SIDE = "images/open_side.png";
    final public static String IMAGE_SAVE_24x24 = "images/save.png";
    final public static String IMAGE_SAVE_ALL_24x24 = "images/save_all.png";
    final public static String IMAGE_NEWNAME_24x24 = "images/new_name.png";
    final public static String IMAGE_USBSTICK_24x24 = "images/usbstick.png";
    final public static String IMAGE_SEARCH = "images/search.png";
    final public static String IMAGE_SMALL_LOCK_OFF = "images/lock_off.png";
    final public static String IMAGE_SMALL_LOCK_ON = "images/lock_on.png";
    final public static String IMAGE_SMALL_GOTO = "images/goto.png";
    final public static String IMAGE_SMALL_SWITCH = "images/switch.png";
    final public static String IMAGE_SMALL_RANDOM = "images/random.png";
    final public static String IMAGE_PLAYER_PLAY = "images/btn_play.png";
    final public static String IMAGE_PLAYER_PAUSE = "images/btn_pause.png";
    
    // behavior
    final public static int DEADLOCK_SECURE_COUNTER_MAX = 50;
    
    // Attributes 
    private static Map<String,JDJP_DCSetting> Settings;
    private static JDJP_DBLayer JDJPDBlayer;
    /**
     * setFont reads the connection through this reference, which init sets.
     */
    private static JDJP_Factory JDJPFactory;
    
    /**
     * Both flags start false on each launch; no code here writes them to the database.
     */
    private static boolean includeSubdirs = false;
    private static boolean randomProposal = false;

   private JDJP_Settings() {
      // Exists only to defeat instantiation.
   }
   /**
    * Synchronized so that concurrent first callers create and load the cache only once.
    */
   public static synchronized JDJP_Settings getInstance() {
      if (instance == null) {
         instance = new JDJP_Settings();
         init();
      }
      return instance;
   } 
    
   private static void init() {
       Settings = new HashMap<>();
       JDJPDBlayer = JDJP_DBLayer.getInstance();
       JDJPFactory = JDJP_Factory.getInstance();
       readSettings();
   }
   
   /**
    * Builds a fresh map before reading, so rows deleted from the table also leave the cache; until
    * readSettings finishes, getSetting on another thread sees the new, still-empty map and returns
    * null.
    */
   public static void reloadSettings() {
       Settings = new HashMap<>();
       readSettings();
   }
   
   /**
    * Each row becomes a JDJP_DCSetting built from the current result row; a repeated key keeps the
    * later row, and an SQL error keeps whatever rows were read before it.
    */
   private static void readSettings() {
       String sql;
       try {
           ResultSet res;
           sql = " SELECT * FROM JDJP_Settings ";
           res = JDJP_DBLayer.executeQuery(sql);
           while(res.next()) {
               Settings.put(res.getString("key"), new JDJP_DCSetting(res));
           }
       } catch (SQLException ex) {
           System.out.println("settings read error");
           Logger.getLogger(JDJP_Settings.class.getName()).log(Level.SEVERE, null, ex);
       }
   }
   
   /**
    * FONTSTYLE and FONTSIZE must hold integer strings: with "Dialog", "1" and "12" the result is a
    * bold 12-point Dialog font. A non-number throws NumberFormatException, and a missing key gives
    * NullPointerException because getSetting returns null.
    */
   public static Font getFont() {
       Font f = new Font(JDJP_Settings.getSetting("FONT").value,Integer.valueOf(JDJP_Settings.getSetting("FONTSTYLE").value),Integer.valueOf(JDJP_Settings.getSetting("FONTSIZE").value));
       return f;
   }
   
   /**
    * Runs three separate updates. A failure stops the remaining ones, tells no listener and
    * returns false. Listeners run before reloadSettings, so during fontChanged getSetting still
    * shows the old values.
    */
   public static boolean setFont(Font f) {
       String fam = f.getFamily();
       int size = f.getSize();
       int style = f.getStyle();
       
       Connection conn = JDJPFactory.getDBConnection();
       String sql;
       PreparedStatement stmt;
       boolean ret = false;
       sql = " UPDATE JDJP_Settings set value = ? where key = ? ";

       try {
           stmt = conn.prepareStatement(sql);
           stmt.setString(1, fam);
           stmt.setString(2, "FONT");
           stmt.execute();
           
           stmt = conn.prepareStatement(sql);
           // Size and style are bound as ints into the same value column that the font family
           // uses; getFont parses them back with Integer.valueOf.
           stmt.setInt(1, size);
           stmt.setString(2, "FONTSIZE");
           stmt.execute();
           
           stmt = conn.prepareStatement(sql);
           stmt.setInt(1, style);
           stmt.setString(2, "FONTSTYLE");
           stmt.execute();
           ret = true;
       } catch (SQLException ex) {
           Logger.getLogger(JDJP_Settings.class.getName()).log(Level.SEVERE, null, ex);
       }
       if (ret) JDJP_FontChangeEventHandler.fontChanged(f);
       
       // Runs even after a failed update, so values already written before the failure appear in
       // the cache while the later ones keep their old values.
       reloadSettings();
       return ret;
   }
    
    /**
     * Returns null and prints a notice for an unknown key; callers that read .value directly must
     * get a key that exists.
     */
    public static JDJP_DCSetting getSetting(String key) {
        JDJP_DCSetting set = null;
        
        if(Settings.containsKey(key)) {
            set = Settings.get(key);
        } else {
           System.out.println("Setting:"+key+" not found");
        }
        
        return set;
    }
    
    /**
     * Only updates an existing row: a key with no row changes nothing, yet ret is still true
     * because the update count is not checked. A null DCSetting throws NullPointerException, which
     * the SQLException catch does not handle.
     */
    public static boolean saveSetting(JDJP_DCSetting DCSetting, String value) {
        boolean ret = false;
        Connection conn = JDJP_Factory.getInstance().getDBConnection();
        String sql;
        PreparedStatement stmt;
        sql = " UPDATE JDJP_Settings set value = ? WHERE key = ? ";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, value);
            stmt.setString(2, DCSetting.key);
            stmt.execute();
            ret = true;
        } catch (SQLException ex) {
            Logger.getLogger(JDJP_Settings.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The cache is reloaded whether or not the update succeeded.
        reloadSettings();
        return ret;
    }
    
    public static void setIncludeSubdirs(boolean value) {
        JDJP_Settings.includeSubdirs = value;
    }
    
    public static boolean getIncludeSubdirs() {
        return JDJP_Settings.includeSubdirs;
    }
    
    public static void setRandomProposal(boolean value) {
        JDJP_Settings.randomProposal = value;
    }
    
    public static boolean getRandomProposal() {
        return JDJP_Settings.randomProposal;
    }
    
}

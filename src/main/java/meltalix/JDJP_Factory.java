/*
 * Holds the application's shared objects in static fields and wires them up once. The first
 * getInstance call creates the instance and then runs init, which fetches or builds the config,
 * database layer, settings, system, session, theme, event handlers, filter, controllers, the two
 * tree browsers and, last, the GUI. Other code stores and reads the main frame, the panels, the
 * status label, the database connection and the song info list here. All of these are statics, so
 * every caller sees the same references, and the setters must run before anything reads them.
 */
package meltalix;

import java.sql.Connection;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class JDJP_Factory {
    private static JDJP_Factory instance;
    private static JDJP_GUI JDJPGUI;
    private static JDJP_Settings JDJPSettings;
    private static JDJP_Config JDJPConfig;
    private static JDJP_DBLayer JDJPDBLayer;
    private static JDJP_PlaylistController JDJPPlaylistController;
    private static JDJP_PlayerController JDJPPlayerController;
    private static JDJP_SongClickEventHandler JDJPSongClickEventHandler;
    private static JDJP_FontChangeEventHandler JDJPFontChangeEventHandler;
    private static JDJP_Theme JDJPTheme;
    private static JDJP_Session JDJPSession;
    private static JFrame mainFrame;
    private static JPanel mainPanel;
    private static JPanel mainCardPanel;
    private static JLabel StatusZeile;
    private static JDJP_Filter JDJPFilter;
    private static JList SongInfoList;
    private static JDJP_TreeBrowser mainCardBrowser;
    private static JDJP_TreeBrowser importCardBrowser;
    private static JDJP_System JDJPSystem;
    private static Connection JDJPConnection;
    private static JDJP_SongBrowserController songBrowserController;
    
    private JDJP_Factory( ) {
    }
    
    /**
     * synchronized makes init run only once, even with concurrent first callers. Because instance
     * is assigned before init, singletons fetched inside init that call back here (JDJP_GUI does)
     * get this instance instead of starting a second init.
     */
    public synchronized static JDJP_Factory getInstance( ) {
        if( instance == null ) {
            instance = new JDJP_Factory( );
            init();
     }
    return instance;
  }
    
   /**
    * JDJP_GUI is fetched last; its initGui later reads the filter panel, the browsers and the
    * controller panels set up here.
    */
   private static void init() {
       JDJPConfig = JDJP_Config.getInstance();
       JDJPDBLayer = JDJP_DBLayer.getInstance();
       JDJPSettings = JDJP_Settings.getInstance();
       JDJPSystem = new JDJP_System();
       JDJPSystem.init();
       JDJPSession = JDJP_Session.getInstance();
       JDJPTheme = JDJP_Theme.getInstance();
       JDJPSongClickEventHandler = JDJP_SongClickEventHandler.getInstance();
       JDJPFontChangeEventHandler = JDJP_FontChangeEventHandler.getInstance();
       JDJPFilter = JDJP_Filter.getInstance();
       JDJPPlaylistController = JDJP_PlaylistController.getInstance();
       songBrowserController = JDJP_SongBrowserController.getInstance();
       mainCardBrowser = new JDJP_TreeBrowser("Main Card");
       importCardBrowser = new JDJP_TreeBrowser("Import Playlists");
       JDJPPlayerController = JDJP_PlayerController.getInstance();
       JDJPGUI = JDJP_GUI.getInstance();
   }  
        
       
   /**
    * An instance method that writes a static field, so the value is shared program-wide no matter
    * which reference the call goes through.
    */
   public void setMainFrame(JFrame mainFrame) {
       this.mainFrame = mainFrame;
   }
   
   public JFrame getMainFrame() {
       return mainFrame;
   }
   
   public void  setMainPanel(JPanel mainPanel) {
       this.mainPanel = mainPanel;
   }
   
   public JPanel getMainPanel() {
       return mainPanel;
   }
   
   public void setMainCardPanel(JPanel mainCardPanel) {
       this.mainCardPanel = mainCardPanel;
   }
   
   public JPanel getMainCardPanel() {
       return mainCardPanel;
   }
   
   public void setStatusZeile(JLabel status) {
       this.StatusZeile = status;
   }
   
   public JLabel getStatusZeile() {
       return StatusZeile;
   }
   
   public void setDBConnection(Connection conn) {
       JDJPConnection = conn;
   }
   
   public Connection getDBConnection() {
       return JDJPConnection;
   }
   
   public void setPlaylistName() {
       JDJPPlaylistController.setPlayListName();
   }
   
   public static JPanel getFilterPanel() {
       return JDJP_Filter.getFilterPanel();
   }
   
   /**
    * Static and not routed through getInstance, so this and getImportCardBrowser return null until
    * init has run.
    */
   public static JDJP_TreeBrowser getMainCardBrowser() {
       return mainCardBrowser;
   }

   public static JDJP_TreeBrowser getImportCardBrowser() {
       return importCardBrowser;
   }
   
   public static JSplitPane getSongBrowserMainPanel() {
       return JDJP_SongBrowserController.getMainCardPanel();
   }
   
   public static JPanel getPlayerMainPanel() {
       return JDJP_PlayerController.getMainPanel();
   }
   
   public static void setSongInfoList(JList comp) {
       SongInfoList = comp;
   }
   
   /**
    * Returns null when no list has been registered or when nothing is selected in it.
    */
   public static Object getSongInfoSelectedValue() {
       Object ret = null;
       if (SongInfoList != null) {
            ret = SongInfoList.getSelectedValue();
       }
       return ret;
   }
}

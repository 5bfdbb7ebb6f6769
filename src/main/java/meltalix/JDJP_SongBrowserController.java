/*
 * Builds the browser area once, as a lazily created singleton, and fills its tables from the
 * database. The Main library browser and a History playlist browser share a card panel. A Before
 * browser holds search results next to a song info panel, and an After browser below them holds
 * proposals. setMusiclibView, showPlaylist and setSearch each clear one table, run one prepared
 * query on the shared connection and add one row per result. As a click listener, it fills the
 * After browser with songs that follow the clicked one in playlists, or with a random pick. All
 * state is static and set by init, so getInstance must run before any static method here.
 */
package meltalix;

import java.awt.CardLayout;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class JDJP_SongBrowserController implements JDJP_IFSongClickEvent {
    
    private static JDJP_SongBrowserController instance = null;
    private static JDJP_SongBrowser mainLibBroser;
    private static JDJP_SongBrowser mainLibBeforeBroser;
    private static JDJP_SongBrowser mainLibAfterBroser;
    private static JDJP_Playlist playlistBrowser;
    
    private static JSplitPane mainSplitPanel;
    private static JPanel mainCardPanel;
    
    private static Connection conn;
    private static JDJP_Factory JDJPFactory;
    
    private static JDJP_SongInfoPanel JDJPSongInfoPanel;
    
    /**
     * Name of the card last shown through showBrowserView; it is null until then, so
     * switchBrowserView does nothing before the first show.
     */
    private static String activeBrowser;
    
    /**
     * Id of the library entry whose playlist proposals fill the After browser; it starts at 0 and
     * only findProposals sets it, so repeated clicks on that entry skip the reload.
     */
    private static int proposalId;
    
    private JDJP_SongBrowserController() {
        
    }
    
    public static JDJP_SongBrowserController getInstance() {
        
        if(instance == null) {
            
            // instance is assigned before init runs because init registers it as a click listener;
            // swapping these two steps would register null.
            instance = new JDJP_SongBrowserController();
            init();
            
        }
        
        return instance;
        
    }
    
    private static void init() {
        
        JDJPFactory = JDJP_Factory.getInstance();                
        conn = JDJPFactory.getDBConnection();
        
        // These numbers come back as the index in songClicked; BROWSER_SONG_LOW marks the After
        // browser, whose clicks never trigger new proposals.
        mainLibBroser = new JDJP_SongBrowser("Main", true, true, JDJP_Settings.BROWSER_SONG_MAIN);
        mainLibBeforeBroser = new JDJP_SongBrowser("Before", true, false, JDJP_Settings.BROWSER_SONG_TOP);
        mainLibAfterBroser = new JDJP_SongBrowser("After", true, false, JDJP_Settings.BROWSER_SONG_LOW);
        
        // Created before the layout is built, because the layout pulls its panel; its constructor
        // registers it as a click listener ahead of this controller, so it receives each click
        // first.
        JDJPSongInfoPanel = new JDJP_SongInfoPanel();
        
        // Needs all three browsers and the info panel to exist already, and it also creates
        // playlistBrowser through getMainBrowserPanel.
        setMainCardPanel();
        
        JDJP_SongClickEventHandler.addListener(instance);
        
    }
    
    public static JSplitPane getMainCardPanel() {
        return mainSplitPanel;
    }
    
    private static void setMainCardPanel() {
        
        //Horiziontalt (o)
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getTopBrowserPanel(), getMainBrowserPanel());
        splitPane.setDividerLocation(100);
        
        // The outer split stacks the Before/info row and the card panel above the After browser;
        // this outer pane is what getMainCardPanel returns.
        mainSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane, mainLibAfterBroser.getMainScrollPane());
        mainSplitPanel.setDividerLocation(325);
        
    }  
    
    private static JSplitPane getTopBrowserPanel() {
        //Vertikal (|)
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mainLibBeforeBroser.getMainScrollPane(), JDJPSongInfoPanel.getMainPanel());
        splitPane.setDividerLocation(300);
        
        return splitPane;
        
    }
    
    private static JPanel getMainBrowserPanel() {
        
        // CardLayout shows one card at a time; "Lib" and "History" are the keys that
        // showBrowserView and switchBrowserView use.
        mainCardPanel = new JPanel(new CardLayout());
        mainCardPanel.add(mainLibBroser.getMainScrollPane(), "Lib"); 
        
        playlistBrowser = new JDJP_Playlist(JDJP_Playlist.TYPE_BROWSER, 1, 1, "History");        
        mainCardPanel.add(playlistBrowser.getMainScrollPane(), "History"); 
        
        return mainCardPanel;
        
    }    
    
    public void showBrowserView(String index) {
        
        final CardLayout cL = (CardLayout) mainCardPanel.getLayout();
        cL.show(mainCardPanel, index);
        mainCardPanel.repaint();
        activeBrowser = index;
        
    }  

    /**
     * Toggles between the two cards; any other value of activeBrowser, including null, leaves the
     * view as it is.
     */
    public static void switchBrowserView() {
        
        if(activeBrowser == "Lib") {
            instance.showBrowserView("History");
        } else if(activeBrowser == "History") {
            instance.showBrowserView("Lib");
        }
        
    } 
    
    /**
     * Takes the second separator-split segment as the playlist name, e.g. "Playlists/Party" with
     * '/' gives "Party"; an empty path, a single segment or an empty second segment leaves the
     * view unchanged.
     */
    public void setPlaylistView(String path) {
                
        if(!path.equals("")) {
            // Pattern.quote is needed because split takes a regex, and the Windows separator '\'
            // is a regex escape character.
            final String[] tokens = path.split(Pattern.quote(File.separator));
            
            if(tokens.length > 1 && !tokens[1].equals("")) {
                
                String plName = tokens[1];
                showPlaylist(plName);
            
            } 
            
        }       
        
    }
    
    public static void showPlaylist(String playlistName) {
        
        instance.showBrowserView("History");        
        
        JDJP_MusicLib MLib = new JDJP_MusicLib();        
        playlistBrowser.clearTable();
        
        // Joins each playlist to its entries and orders them by pos, so rows appear in playlist
        // order; each entry's "line" column is turned back into a library entry.
        String sql = " SELECT * FROM JDJP_Playlist a, JDJP_Playlistentry b  WHERE a.name = ?  AND a.id = b.JDJP_Playlist_id  ORDER BY b.pos ";                

        try {

            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, playlistName);
            ResultSet res = stmt.executeQuery();
            JDJP_DCMusiclib musicLib;            

            while(res.next()) {         

                musicLib = MLib.getMusicLibByString(res.getString("line"));
                playlistBrowser.addRow(musicLib);
                mainCardPanel.repaint();

            }
            stmt.close();

        } catch(SQLException ex) {
            Logger.getLogger(JDJP_SongBrowserController.class.getName()).log(Level.SEVERE, null, ex);
        }        
        
    }
    
    public void setMusiclibView(String path) {
        
        // The Main table is cleared and its card shown before querying, so on an SQLException the
        // table stays empty and the error is only logged.
        mainLibBroser.clearTable();
        showBrowserView("Lib");
        
        String sql1;

        try {

            if(JDJP_Settings.getIncludeSubdirs() == true) {
                sql1 = " SELECT * FROM JDJP_Musiclib a, JDJP_Song b WHERE a.path like ?  AND a.removed = 0  AND a.JDJP_Song_id = b.id ";
            } else {
                sql1 = " SELECT * FROM JDJP_Musiclib a, JDJP_Song b WHERE a.path = ?  AND a.removed = 0  AND a.JDJP_Song_id = b.id ";
            }

            JDJP_DCSong JDJPDCSong;
            JDJP_DCMusiclib JDJPDCMusiclib;

            String escPath;
            // With subdirectories the path is a LIKE prefix: each backslash is doubled and '%' is
            // appended, so C:\music becomes C:\\music% and also matches folders below it; without
            // subdirectories the raw path must match exactly.
            escPath = path.replace("\\","\\\\");           

            PreparedStatement stmt = conn.prepareStatement(sql1);
            if(JDJP_Settings.getIncludeSubdirs() == true) {
                stmt.setString(1, escPath + "%");
            } else {
                stmt.setString(1, path);
            }

            ResultSet res = stmt.executeQuery();  

            while(res.next()) {         

                // Both data objects are read from the same joined Musiclib/Song row.
                JDJPDCSong = new JDJP_DCSong(res);
                JDJPDCMusiclib = new JDJP_DCMusiclib(res, JDJPDCSong);      

                mainLibBroser.addRow(JDJPDCMusiclib);

            }
            stmt.close();

        } catch(SQLException ex) {
            Logger.getLogger(JDJP_SongBrowserController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    public static void setSearch(String text) {
        
        String tmp;
        String sqlText;
        
        // Queries only from two characters on; a single character keeps the previous results, and
        // an empty text clears them.
        if(text.length() >= 2) {
            
            String sql = " SELECT * FROM JDJP_Musiclib a, JDJP_Song b  WHERE lower(b.filename) like ?  AND a.JDJP_Song_id = b.id  AND a.removed = 0 ";
            
            try {
                
                JDJP_DCSong JDJPDCSong;
                JDJP_DCMusiclib JDJPDCMusiclib;
                
                mainLibBeforeBroser.clearTable();                
                // Spaces become wildcards, so "deep house" becomes %deep%house%, which matches
                // filenames containing both words in that order; case is ignored because both
                // sides are lowercased.
                tmp = text.replace(" ", "%");
                sqlText = "%" + tmp + "%";
                PreparedStatement stmt = conn.prepareStatement(sql);
                stmt.setString(1, sqlText.toLowerCase());
                ResultSet res = stmt.executeQuery();

                while(res.next()) {

                    JDJPDCSong = new JDJP_DCSong(res);
                    JDJPDCMusiclib = new JDJP_DCMusiclib(res, JDJPDCSong);

                    mainLibBeforeBroser.addRow(JDJPDCMusiclib);

                }
                stmt.close();

            } catch(SQLException ex) {
                Logger.getLogger(JDJP_SongBrowserController.class.getName()).log(Level.SEVERE, null, ex);
            }
            
        } else if(text.length() <= 0) {
            mainLibBeforeBroser.clearTable();
        }
        
    }
    
    @Override
    public void songClicked(JDJP_DCMusiclib musicLib, int index) {
        
        // Clicks from the After browser are ignored, and a click on the entry already proposed for
        // is skipped so the After list is not rebuilt.
        if(index != JDJP_Settings.BROWSER_SONG_LOW) {
            if(musicLib.id != proposalId) {
                setProposal(musicLib, index);
            }
        }
        
    }
    
    private static void setProposal(JDJP_DCMusiclib musicLib, int index) {
        
        // Nothing changes while the session view lock is set; the random-proposal setting chooses
        // between the two strategies.
        if(JDJP_Session.getViewLock() == false) {
            if(JDJP_Settings.getRandomProposal()) {
                setRandomProposal(musicLib);
            } else {
                findProposals(musicLib, index);
            }
        }
        
    }
    
    /**
     * Fills the After browser with songs that directly follow the clicked song in any playlist
     * containing it, each song listed once. Example: playlist 4 holds A, B, C in pos order and
     * playlist 7 holds B, D; clicking B lists C, then D. If the song is in no playlist, the After
     * table keeps its rows.
     */
    private static void findProposals(JDJP_DCMusiclib musicLib, int index) {

        JDJP_MusicLib JDJPMusicLib = new JDJP_MusicLib();
        
        final Map<Integer, JDJP_DCPlaylistEntry> entryList =  new HashMap<>();
        int cnt = 0;

        final Object[][] playlists = JDJPMusicLib.getPlaylistsBySongId(musicLib.JDJPDCSong.id);

        //Proposalentries finden
        if(playlists != null) {
            if(playlists.length > 0) {
                if(proposalId != musicLib.id) {

                    proposalId = musicLib.id;
                    mainLibAfterBroser.clearTable();

                    // One placeholder per playlist: the first is in the initial text and the loop
                    // adds playlists.length - 1 more, so three playlists give in ( ?, ?, ? ).
                    String sql = " SELECT * FROM JDJP_PlaylistEntry  WHERE JDJP_Playlist_id in ( ? ";

                    for(int j = 1; j < playlists.length; j++) {
                        sql = sql + ", ?";
                    }

                    sql = sql + " ) ORDER BY JDJP_Playlist_id, pos ";

                    JDJP_DCMusiclib container;

                    try {

                        final Map<Integer, JDJP_DCPlaylistEntry> foundList =  new HashMap<>();

                        final PreparedStatement stmt = conn.prepareStatement(sql);
                        for(int i = 0; i < playlists.length ; i++) {
                            // Column 0 of each playlist row is bound as the playlist id, and the
                            // cast expects an Integer there.
                            stmt.setInt(i + 1, (Integer) playlists[i][0]);
                        }

                        ResultSet res = stmt.executeQuery();
                        cnt = 0;

                        while(res.next()) {

                            // Entries are keyed by row position 0..cnt-1, so the loop below can
                            // read the next row by index.
                            entryList.put(cnt, new JDJP_DCPlaylistEntry(res));
                            cnt++;

                        }
                        stmt.close();

                        // Stops one before the end so j + 1 stays in range; rows are sorted by
                        // playlist and pos, so j + 1 follows j only within the same playlist.
                        for(int j = 0; j < (cnt - 1); j++) {
                            if(entryList.get(j).Song_id == musicLib.JDJP_Song_id && entryList.get(j + 1).Playlist_id == entryList.get(j).Playlist_id) {
                                if(foundList != null && !foundList.containsKey(entryList.get(j + 1).Song_id)) {
                                    container = JDJPMusicLib.getMusicLibBySongId(entryList.get(j + 1).Song_id);
                                    mainLibAfterBroser.addRow(container);
                                    foundList.put(entryList.get(j + 1).Song_id, entryList.get(j + 1));
                                }
                            }
                        }

                    } catch(SQLException ex) {
                        Logger.getLogger(JDJP_SongBrowserController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }
        }

    }
    
    /**
     * Loads every non-removed library entry, then fills the After browser with up to maxRes
     * distinct random picks. With 10 or fewer entries the After table is left untouched. Each draw
     * is nextInt(cnt), e.g. 0..11 for 12 entries; after 100 draws the loop stops, so repeated
     * indices can leave fewer than 10 rows. proposalId is not changed.
     */
    public static void setRandomProposal(JDJP_DCMusiclib musicLib) {

        int maxRes = 10;
        final Map<Integer, JDJP_DCMusiclib> mapIds = new HashMap<>();
        final Map<Integer, JDJP_DCMusiclib> arrProps = new HashMap<>();

        String sql = " SELECT * FROM JDJP_Musiclib a, JDJP_Song b  WHERE  a.JDJP_Song_id = b.id  AND a.removed = 0 ";

        try {  

            JDJP_DCSong JDJPDCSong;
            JDJP_DCMusiclib JDJPDCMusiclib;

            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet res = stmt.executeQuery();
            int cnt = 0;

            while(res.next()) {

                JDJPDCSong = new JDJP_DCSong(res);
                JDJPDCMusiclib = new JDJP_DCMusiclib(res, JDJPDCSong);

                // Keyed by position, so a random index in 0..cnt-1 maps straight to an entry.
                mapIds.put(cnt, JDJPDCMusiclib);
                cnt++;  

            }
            stmt.close();

            //create Playlist
            if(cnt > maxRes) {

                mainLibAfterBroser.clearTable();

                Random rand = new Random();

                int cs = 0;
                int ranInt;
                
                while((arrProps.size() < maxRes) && (cs < 100)) {

                    ranInt = rand.nextInt(cnt);
                    if(!arrProps.containsKey(ranInt)) {
                        arrProps.put(ranInt, mapIds.get(ranInt));
                        mainLibAfterBroser.addRow(mapIds.get(ranInt));
                    }
                    cs++;

                }

            }

        } catch(SQLException ex) {
            Logger.getLogger(JDJP_SongBrowserController.class.getName()).log(Level.SEVERE, null, ex);
        }

    } 
    
}

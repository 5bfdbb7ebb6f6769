/*
 * Walks the folder named by the MUSICLIB setting and records each file whose extension is listed
 * in JDJP_Settings.SupportetFiles in the database, measuring play length through JavaFX media.
 * scanLib is the entry point, and run calls it so the scan can be handed to its own thread. It
 * recurses through scanDir, filters with isSupported and stores through addFileToLib, which
 * measures length only for songs not yet known by name. After the scan it polls until the main
 * card browser exists, then asks the Swing event thread to reload that browser's tree.
 */
package meltalix;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.embed.swing.JFXPanel;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.util.Duration;

import javax.swing.SwingUtilities;

public class JDJP_Scanner implements Runnable{
    private JDJP_DCSetting MusicLib;
    private JDJP_DBLayer db = JDJP_DBLayer.getInstance();
    private JDJP_System JDJPSystem;
    /**
     * Constructing a JFXPanel starts the JavaFX runtime, which the Media and MediaPlayer objects
     * built in getMediaLength need.
     */
    private JFXPanel fxPanel;
    
    public JDJP_Scanner() { 
        // getSetting returns null for an unknown key, so MusicLib can be null here; scanLib then
        // skips the walk but still reports and reloads.
        MusicLib = JDJP_Settings.getSetting("MUSICLIB");
        this.JDJPSystem = new JDJP_System();
        fxPanel = new JFXPanel();
    }
    
    /**
     * Takes effect only for scans started after this call, since scanLib reads the field when it
     * begins.
     */
    public void setMusicLib(JDJP_DCSetting MusicLib) {
        this.MusicLib = MusicLib;
    }
    
    public boolean scanLib() {
        // Stays true unless scanDir returns something else, and scanDir returns true in every
        // path, so callers get true whether or not any folder was walked.
        boolean ret = true;
        File f;
        JDJPSystem.writeStatusZeile("Scanning Music Lib");
        if(MusicLib != null) {
            try {   
                // A null value makes new File throw NullPointerException, which the empty catch
                // turns into a scan that does nothing; a path that is not a directory is skipped
                // the same way.
                f = new File(MusicLib.value);
                if(f.isDirectory()) {
                    ret = scanDir(f);
                }
            } catch(NullPointerException e) { }
        }
        JDJPSystem.writeStatusZeile("Scanning Music Lib ... finished");
        // wait until the main card browser is available
        while(JDJP_Factory.getMainCardBrowser() == null) {
            try {
                // The loop has no upper bound, and an interrupt is only logged, so this thread
                // keeps polling every 30 ms until the factory returns a browser.
                Thread.sleep(30);
            } catch (InterruptedException ex) {
                Logger.getLogger(JDJP_Scanner.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The tree is rebuilt on the event thread, which may still be building the window.
        SwingUtilities.invokeLater(() -> JDJP_Factory.getMainCardBrowser().reloadTree());
        return ret;
    }
    
    /**
     * Depth-first walk; listFiles returns null for an unreadable folder, and that folder is then
     * skipped without error while its siblings are still scanned.
     */
    @SuppressWarnings("empty-statement")
    private boolean scanDir(File dir) {
        File[] arrFile;
        JDJP_FileUtils file;
        
        arrFile = dir.listFiles();
        if(arrFile != null) {
            for(int i=0;i<arrFile.length;i++) {
                if(arrFile[i].isDirectory()) {
                    scanDir(arrFile[i]);
                } else {
                    file = new JDJP_FileUtils(arrFile[i]);
                    if(isSupported(file)) {
                        this.addFileToLib(file);
                    }
                }
            }
        }
        return true;
    } 
    
    /**
     * Returns 0 when the duration is still unknown after DEADLOCK_SECURE_COUNTER_MAX polls of 25
     * ms each, which is 50 × 25 = 1250 ms at the current setting; otherwise it returns the media
     * length in seconds.
     */
    @SuppressWarnings("empty-statement")
    private double getMediaLength(File file) {
        double seconds = 0;
        Media media = new Media(file.toURI().toString());
        MediaPlayer player = new MediaPlayer(media);
        int secCnt = 0;
        // wait a limited time for the duration to become known
        while(media.getDuration().isUnknown() && secCnt < JDJP_Settings.DEADLOCK_SECURE_COUNTER_MAX) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException ex) {
                Logger.getLogger(JDJP_Scanner.class.getName()).log(Level.SEVERE, null, ex);
            }
            secCnt++;
        }
        Duration dur = null;
        if(!media.getDuration().isUnknown()) {
            dur = media.getDuration();
            seconds = dur.toSeconds();
        }
        // The player is disposed on both paths, whether or not a duration was found.
        player.dispose();

        return seconds;
    }
    
    /**
     * Errors are printed and swallowed, so one failing file does not stop scanDir from moving on
     * to the next file; rows are tied to the hard-coded user id "1".
     */
    private void addFileToLib(JDJP_FileUtils file) {
        PreparedStatement stmt;
        ResultSet res;
        int songId = 0,
            musicLibId = 0;
        String sql;
        Connection conn = JDJP_DBLayer.getConnection();
        double sec;
                
        String userId = "1";
        try {
            // Songs are matched by name only, so files sharing a name in different folders reuse
            // one JDJP_Song row, and only the first of them has its length measured.
            sql = " SELECT * FROM JDJP_Song WHERE name = ?  ";
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, file.getName());
            res = stmt.executeQuery();
            if(!res.next()) {
                sec = getMediaLength(file.getFile());
                sql = " INSERT INTO JDJP_Song (filename, JDJP_User_id, name, ext, seconds)  VALUES ( ?, ?, ?, ?, ? ) ";
                stmt.close();
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, file.getFileName());
                stmt.setString(2, userId);
                stmt.setString(3, file.getName());
                stmt.setString(4, file.getExt());
                stmt.setDouble(5, sec);
                stmt.execute();
                // If the driver hands back no generated key, songId stays 0 and the musiclib row
                // below is linked to song 0.
                res = stmt.getGeneratedKeys();
                if(res.next()) {
                    songId = res.getInt(1);
                } 
            } else {
                songId = res.getInt("id");
            }
            // Each file URL gets at most one JDJP_Musiclib row; a new row is written with removed
            // set to "0", and its song id is bound as a string.
            sql = " SELECT * FROM JDJP_Musiclib WHERE fileurl = ? ";
            stmt.close();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, file.getSQLAbsolutePath());
            res = stmt.executeQuery();
            if(!res.next()) {
                sql = " INSERT INTO JDJP_Musiclib ( JDJP_User_id, fileurl, JDJP_Song_id, removed, path )  VALUES (?, ?, ?, ? , ?) ";
                stmt.close();
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, userId);
                stmt.setString(2, file.getAbsolutePath());
                stmt.setString(3, Integer.toString(songId));
                stmt.setString(4, "0");
                stmt.setString(5, file.getPathOnly());
                stmt.execute();
                res = stmt.getGeneratedKeys();
                if(res.next()) {
                    musicLibId = res.getInt(1);
                }
            } 
            stmt.close();
        } catch (SQLException ex) {
           System.out.println("addFileToLib: Error ...." + ex);
        }
    } 
    
    /**
     * Lowercases the extension before comparing, so an extension returned as "MP3" becomes "mp3"
     * and matches the first entry; the loop stops at the first match.
     */
    private boolean isSupported(JDJP_FileUtils file) {
        boolean ret = false;
        for (String SupportetFile : JDJP_Settings.SupportetFiles) {
            if (file.getExt().toLowerCase().equals(SupportetFile)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public void run() {
        this.scanLib();
    }
    
}

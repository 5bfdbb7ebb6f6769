package meltalix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Thread that imports the playlists of the Playlist Path (PLAYLISTDIR) as history playlists, then
 * makes the main card browser reload its tree. A file whose name is already in JDJP_Playlist is
 * not imported again.
 */
public class JDJP_ImportHistory extends Thread {
    private JDJP_ImportM3UWrapper wrapper = new JDJP_ImportM3UWrapper();
    private JDJP_System JDJPSystem;
    private JDJP_MusicLib JDJPMusicLib;
    private Connection conn;

    public JDJP_ImportHistory() {
        this.JDJPSystem = new JDJP_System();
        this.JDJPMusicLib = new JDJP_MusicLib();
        this.conn = JDJP_Factory.getInstance().getDBConnection();
    }

    @Override
    public void run() {
        String plDir = new JDJP_PlaylistDirReader().getPlaylistDir();
        File[] files = null;
        if (plDir != null && !plDir.equals("")) {
            files = new File(plDir).listFiles();
        }
        // listFiles gives null for a path that is no directory.
        if (files == null) {
            JDJPSystem.writeStatusZeile("Import: Playlist Path is not set or no directory.");
            return;
        }
        Arrays.sort(files);
        int cnt = 0;
        for (File file : files) {
            if (file.isFile() && wrapper.accept(file) && !isImported(file.getName())) {
                JDJPSystem.writeStatusZeile("Import " + file.getName());
                importPlaylist(new JDJP_FileUtils(file));
                cnt++;
            }
        }
        SwingUtilities.invokeLater(() -> JDJP_Factory.getMainCardBrowser().reloadTree());
        JDJPSystem.writeStatusZeile("Import finished: " + cnt + " playlists imported.");
    }

    private boolean isImported(String filename) {
        boolean ret = true;
        try {
            PreparedStatement stmt = conn.prepareStatement(" SELECT id FROM JDJP_Playlist WHERE filename = ? ");
            stmt.setString(1, filename);
            ret = stmt.executeQuery().next();
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(JDJP_ImportHistory.class.getName()).log(Level.SEVERE, null, ex);
        }
        return ret;
    }

    /**
     * Adds the playlist row, then one entry per line whose file is in the music library, numbered
     * from 1 in file order. Lines of files outside the library are left out.
     */
    private void importPlaylist(JDJP_FileUtils file) {
        String userId = "1";
        try {
            String sql = " INSERT INTO JDJP_Playlist (filename, datum, name, JDJP_User_id, history) VALUES (?, ?, ?, ?, ?) ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            stmt.setString(1, file.getFileName());
            stmt.setDate(2, new java.sql.Date(wrapper.getDate(file.getFile()).getTime()));
            stmt.setString(3, file.getName());
            stmt.setString(4, userId);
            stmt.setInt(5, 1);
            stmt.execute();
            ResultSet res = stmt.getGeneratedKeys();
            res.next();
            int playlistId = res.getInt(1);
            stmt.close();

            // H2 keeps fileurl_old NOT NULL (the NULL of step 0.1.6 is not applied), so it gets "".
            sql = " INSERT INTO JDJP_PlaylistEntry (JDJP_Playlist_id, fileurl, line, pos, JDJP_Song_id, JDJP_User_id, fileurl_old) VALUES (?, ?, ?, ?, ?, ?, '') ";
            stmt = conn.prepareStatement(sql);
            int pos = 1;
            try (BufferedReader reader = new BufferedReader(new FileReader(file.getFile()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    JDJP_DCMusiclib musicLib = wrapper.isPlaylistEntry(line) ? JDJPMusicLib.getMusicLibByString(line) : null;
                    if (musicLib != null) {
                        stmt.setInt(1, playlistId);
                        stmt.setString(2, line);
                        stmt.setString(3, line);
                        stmt.setInt(4, pos++);
                        stmt.setInt(5, musicLib.JDJP_Song_id);
                        stmt.setString(6, userId);
                        stmt.execute();
                    }
                }
            }
            stmt.close();
        } catch (SQLException | IOException ex) {
            Logger.getLogger(JDJP_ImportHistory.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

package meltalix;

/**
 * Liest die Einstellung für das Playlist-Verzeichnis aus
 *
 */
public class JDJP_PlaylistDirReader {

    /**
     * The setting is fetched once, at construction.
     */
    private JDJP_DCSetting plDir;
    
    public JDJP_PlaylistDirReader() {
        plDir = JDJP_Settings.getSetting("PLAYLISTDIR");
    }
    
    /**
     * The playlist directory as stored; "" or null when none is set.
     */
    public String getPlaylistDir() {
        return plDir.value;
    }
}

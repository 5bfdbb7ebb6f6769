package meltalix;

import java.io.File;
import java.util.Date;

import javax.swing.filechooser.FileFilter;

/**
 * Reads m3u playlists, standard or extended, for the history import. It also serves as a file
 * chooser filter for .m3u files.
 */
public class JDJP_ImportM3UWrapper extends FileFilter implements JDJP_IFImportHistoryWrapper {

    @Override
    public String getWrapperName() {
        return "m3u";
    }

    @Override
    public String getDescription() {
        return "m3u playlist";
    }

    @Override
    public String getExtension() {
        return "m3u";
    }

    /**
     * Blank lines and lines starting with "#", such as "#EXTM3U" and "#EXTINF:...", are no entries.
     */
    @Override
    public boolean isPlaylistEntry(String entry) {
        return !entry.trim().isEmpty() && !entry.startsWith("#");
    }

    /**
     * The playlist's date is the file's last-modified time.
     */
    @Override
    public Date getDate(File file) {
        return new Date(file.lastModified());
    }

    /**
     * Directories pass so the chooser can navigate into them; the extension check ignores case.
     */
    @Override
    public boolean accept(File file) {
        return file.isDirectory() || new JDJP_FileUtils(file).getExt().toLowerCase().equals(getExtension());
    }
}

/*
 * Builds extended M3U playlist lines for JDJP_Export and, as a file chooser filter, lets through
 * only directories and .m3u files. The header is the single #EXTM3U line. Each entry becomes an
 * #EXTINF line, with the song's filename as its title, followed by a line holding the entry's file
 * URL.
 */
package meltalix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JDJP_ExportExtendedM3UWrapper extends FileFilter implements JDJP_IFExportWrapper {
    private String message;
    
    public String getWrapperName() {
        String ret = "Extended m3u Format";
        return ret;
    }
    
    public String[] getExtensions() {
        String[] ret = {"m3u"};
        return ret;
    }
    
    public String[] getHeader() {
        String[] ret = {"#EXTM3U"};
        return ret;    
    }
    
    public String[] getSongEntry(JDJP_DCMusiclib musicLib) {
        // A length of -1 marks the duration as unknown in the extended M3U format.
        String s = "#EXTINF:-1," + musicLib.JDJPDCSong.filename;
        String[] ret = {s, musicLib.fileurl};
        return ret;
    }
    
    public String getMessage() {
        return message;
    }

    @Override
    public String getDescription() {
        String ret = "Extende m3u format erste version";
        return ret;
    }
    
    @Override
    public boolean accept(File file) {
    // Directories are accepted so the chooser can still move through folders, and the extension
    // check ignores case, so list.M3U passes.
    if (file.isDirectory())
        return true;
    
    JDJP_FileUtils fileUtils = new JDJP_FileUtils(file);
    
    if (fileUtils.getExt().toLowerCase().equals("m3u"))
        return true;
    
    return false;
    }
    
    
}

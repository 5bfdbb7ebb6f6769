/*
 * Builds plain M3U lines for JDJP_Export, one line per entry holding only its file URL. As a file
 * chooser filter it lets through only directories and .m3u files.
 */
package meltalix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JDJP_ExportStandardWrapper extends FileFilter implements JDJP_IFExportWrapper {
    private String message;
    
    public String getWrapperName() {
        String ret = "Standard m3u";
        return ret;
    }
    
    public String[] getExtensions() {
        String[] ret = {"m3u"};
        return ret;
    }
    
    public String[] getHeader() {
        // The header is one empty string, so the exported file starts with a blank line before the
        // URLs.
        String[] ret = {""};
        return ret;    
    }
    
    public String[] getSongEntry(JDJP_DCMusiclib musicLib) {
        String[] ret = {musicLib.fileurl};
        return ret;
    }
    
    public String getMessage() {
        return message;
    }

    @Override
    public String getDescription() {
        String ret = "Standard m3u format erste version";
        return ret;
    }
    
    @Override
    public boolean accept(File file) {
    if (file.isDirectory())
        return true;
    
    JDJP_FileUtils fileUtils = new JDJP_FileUtils(file);
    
    // getExt returns the text after the last dot of the absolute path, so a file without a dot
    // yields its whole path and is rejected.
    if (fileUtils.getExt().toLowerCase().equals("m3u"))
        return true;
    
    return false;
    }
}

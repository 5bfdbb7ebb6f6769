/*
 * Wraps a File and caches its absolute path, name and path when it is constructed. The extension,
 * the base name and the directory part are then derived from those strings. Nothing is read again
 * from disk afterwards.
 */
package meltalix;

import java.io.File;
import java.util.regex.Pattern;

public class JDJP_FileUtils {
    private File file;
    private String AbsolutePath;
    private String Name;
    private String Path;
    
    
    public JDJP_FileUtils(File file) {
        setFile(file);
    }
    
    public JDJP_FileUtils(String filePath) {
        setFile(new File(filePath));
    }
    
    private void setFile(File file) {
        this.file = file;
        AbsolutePath = file.getAbsolutePath();
        Name = file.getName();
        Path = file.getPath();
    }
    
    public String getExt() {
        // Searches the whole absolute path, not just the name: /music/v1.2/track gives 2/track.
        // Without any dot, pos + 1 is 0 and the whole path is returned.
        int pos = AbsolutePath.lastIndexOf(".");
        return AbsolutePath.substring(pos + 1);
    }
    
    public String getFileName() {
        return Name;
    }
    
    public String getAbsolutePath() {
        return AbsolutePath;
    }
    
    /**
     * Returns the same string as getAbsolutePath, with no escaping applied.
     */
    public String getSQLAbsolutePath() {
        return AbsolutePath;
    }
    
    public String getName() {
        int pos = Name.lastIndexOf(".");
        // names without an extension are returned unchanged
        if (pos < 0)
            return Name;
        // Cuts at the last dot, so archive.tar.gz gives archive.tar.
        return Name.substring(0, pos);
    }
    
    public String[] getPathArr() {
        // The separator is quoted because split takes a regex, and the Windows backslash would
        // otherwise act as an escape.
        String pat = Pattern.quote( File.separator );
        String[] ret = AbsolutePath.split(pat);
        return ret;
    }
    
    public String getPathOnly() {
        String[] tmp = getPathArr();
        String ret = "";
        // Joins every element except the last, each followed by the separator: /a/b/c.mp3 splits
        // into "", a, b, c.mp3 and yields /a/b/.
        for (int i = 0; i < tmp.length - 1; i++) {
            ret = ret + tmp[i] + File.separator;
        }
        return ret;
    }
    
    public File getFile() {
        return file;
    }
}

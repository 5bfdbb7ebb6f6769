/*
 * Supplies the name, extensions, header lines and per-entry lines that JDJP_Export writes, one
 * string per output line.
 */
package meltalix;

public interface JDJP_IFExportWrapper {
    public String getWrapperName();
    public String getDescription();
    public String[] getExtensions();
    public String[] getHeader();
    public String[] getSongEntry(JDJP_DCMusiclib musicLib);
    public String getMessage();
}

/*
 * Describes an import format by name, description and extension, tells which text entries are
 * playlist entries, and gives a date for a file.
 */
package meltalix;

import java.io.File;
import java.util.Date;

public interface JDJP_IFImportHistoryWrapper {
    public String getWrapperName();
    public String getDescription();
    public String  getExtension();
    public boolean isPlaylistEntry(String entry);
    public Date    getDate(File file);
}

/*
 * Describes how library entries appear in a table: their row values, column names and widths, the
 * table header, an index string and the playlist length the wrapper is given.
 */
package meltalix;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public interface JDJP_IFTableTransferDataWrapper {
    public String getIndex();
    public void setIndex(String index);
    public Object[] getObjectArrFromDCMusicLib(JDJP_DCMusiclib musicLib);
    public String[] getColumNames();
    public void setColumsWidth(TableColumnModel model);
    public void setPlaylistLength(int playListLength);
    public void setTableheader(JTableHeader tableHeader);
}

/*
 * Describes how library entries appear as rows of a five-column song table. getColumNames gives
 * the headers, getObjectArrFromDCMusicLib gives the cell values in the same order, and
 * setColumsWidth sizes the columns. An index string can be set through the constructor or
 * setIndex.
 */
package meltalix;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JDJP_SongBrowserTableTransferDataWrapper implements JDJP_IFTableTransferDataWrapper {

    private String index;
    private String[] colNames;
    
    @Override
    public String[] getColumNames() {
        
        // Also stores the names in colNames, which setColumsWidth loops over, so this method must
        // be called before setColumsWidth.
        colNames = new String[] {"Title", "Artist", "cnt", "last", "Length"};
        return colNames;
        
    }
    
    public JDJP_SongBrowserTableTransferDataWrapper() {
        this.index = "";
    }    
    
    public JDJP_SongBrowserTableTransferDataWrapper(String index) {
        this.index = index;
    }    
    
    @Override
    public Object[] getObjectArrFromDCMusicLib(JDJP_DCMusiclib musicLib) {

        // Values follow the column order: title, artist, play count, last play, formatted length.
        final Object ret[] = new Object[] {
            musicLib.JDJPDCSong.title, 
            musicLib.JDJPDCSong.artist, 
            musicLib.JDJPDCSong.playCount, 
            musicLib.JDJPDCSong.lastPlay, 
            musicLib.JDJPDCSong.getFormatedTime() 
        };

        return ret;   

    }

    @Override
    public String getIndex() {

        return index;

    } 

    @Override
    public void setIndex(String s) {

        index = s;

    }  

    @Override
    public void setColumsWidth(TableColumnModel tcm) {
        
        // Only the cnt, last and Length columns are bounded to 25–75 pixels; Title and Artist keep
        // default widths and share the remaining space.
        for (int i = 0; i < colNames.length; i++) {
            
            TableColumn col = tcm.getColumn(i);
            
            switch (i) {
                case 2:
                    col.setPreferredWidth(50);       
                    col.setMaxWidth(75);
                    col.setMinWidth(25);

                    break;
                case 3:

                    col.setPreferredWidth(70);       
                    col.setMaxWidth(75);
                    col.setMinWidth(25);
                    break;
                case 4:
                    col.setPreferredWidth(50);       
                    col.setMaxWidth(75);
                    col.setMinWidth(25);
                    break;
                default:
                    break;
            }
        }

    }    

    @Override
    public void setTableheader(JTableHeader th) {
        
    }    
    
    @Override
    public void setPlaylistLength(int length) {
        
        if(length > 0) {

            // Splits a length in seconds into minutes and seconds, e.g. 245 becomes 4:05.
            int minutes = length / 60;
            int seconds = length - (minutes * 60);
            
            final String time = String.format("%d:%02d", minutes, seconds);

        }
        
    }
    
}

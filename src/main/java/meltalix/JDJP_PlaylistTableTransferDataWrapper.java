package meltalix;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 * Wrapper für die Playlist-Klasse - erzeugt aus dem Song-Pojo das notwendige Objekt zur Ausgabe als Table
 *
 */
public class JDJP_PlaylistTableTransferDataWrapper implements JDJP_IFTableTransferDataWrapper {
    private String index;
    private String[] colNames;
    private JTableHeader tableHeader;

    @Override
    public String[] getColumNames() {
        // colNames is set only here; setColumsWidth reads its length, so this must be called
        // first.
        colNames = new String[]{"Titel", "Interpret", "len"};
        return colNames;
    }

    public JDJP_PlaylistTableTransferDataWrapper() {
        index = "";
    }
	/**
	 * 
	 * @param index des JSplitPanes
	 */
    public JDJP_PlaylistTableTransferDataWrapper(String index) {
        this.index = index;
    }

    @Override
    public Object[] getObjectArrFromDCMusicLib(JDJP_DCMusiclib musicLib) {
        // Order must match the column names: title, artist, formatted time.
        Object[] ret = new Object[]{musicLib.JDJPDCSong.title, musicLib.
            JDJPDCSong.artist, musicLib.JDJPDCSong.getFormatedTime()};
        return ret;
    }
	/**
	 * 
	 * Getter Methode
	 *
	 * @return String index des JSplitPanes
	 */
    @Override
    public String getIndex() {
        return index;
    }
	/**
	 * 
	 * Setter Methode
	 * 
	 * @param s index des JSplitPanes
	 */
    @Override
    public void setIndex(String s) {
        this.index = s;
    }
	/**
	 * 
	 * Setzt die Breite einiger Spalten auf vordefinierte Werte
	 *
	 * @param tcm TableColumnModel der Tabelle
	 */
    @Override
    public void setColumsWidth(TableColumnModel tcm) {
        for (int i = 0; i < colNames.length; i++) {
            TableColumn col = tcm.getColumn(i);
            switch (i) {
                // Only the third column "len" gets fixed widths; the others keep the table
                // defaults.
                case 2:
                    col.setPreferredWidth(44);
                    col.setMaxWidth(75);
                    col.setMinWidth(25);
                    break;
                default:
                    break;
            }
        }
    }
	/**
	 * 
	 * Setzt die Playlistenlänge als String in den Table-Header
	 *
	 * @param length Playlist-Spiellänge in Sekunden
	 */
    @Override
    public void setPlaylistLength(int length) {
        // Does nothing until a header has been set with setTableheader.
        if (tableHeader != null) {
            if (length > 0) {
                // Minutes are not capped, e.g. 754 seconds gives "12:34" and 3725 gives "62:05".
                int minutes = length / 60;
                int seconds = length - (minutes * 60);
                String str = String.format("%d:%02d", minutes, seconds);
                tableHeader.getColumnModel().getColumn(2).setHeaderValue(str);
            } else {
                // Zero or negative length shows the plain column name again.
                tableHeader.getColumnModel().getColumn(2).setHeaderValue("len");
            }
            tableHeader.repaint();
        }
    }
	/**
	 * 
	 * Setzt den Tableheader
	 * 
	 * @param th tableheader JTable
	 */
    @Override
    public void setTableheader(JTableHeader th) {
        tableHeader = th;
    }
}

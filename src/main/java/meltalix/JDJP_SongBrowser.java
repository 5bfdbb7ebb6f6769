/*
 * Wraps a single-selection, sortable JTable in a scroll pane with a narrow scrollbar and joins two
 * program-wide event channels. valueChanged maps a selected view row to its model row and
 * broadcasts that row's music-library entry with this browser's index; each registered browser
 * gets songClicked and clears its own selection if the index differs, so a selection in one
 * browser clears the others. Font changes come through the same listener pattern and restyle the
 * table and header. Drag-out and row-insert drop mode are turned on per instance by the
 * constructor flags.
 */
package meltalix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.dnd.DnDConstants;

import javax.swing.DropMode;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JDJP_SongBrowser implements ListSelectionListener, JDJP_IFSongClickEvent, JDJP_IFFontChangeEvent{

    
    private JPanel mainPanel;
    private String name;
    private JTable mainTable;
    private JScrollPane mainScrollPane;
    private boolean canDrag;
    private boolean canDrop;
    private int index;
    
    private JDJP_TableModel tableModel;
    
    /**
     * Builds a browser with drag and drop both off.
     */
    public JDJP_SongBrowser(String name,int index) {    
        this.init(name,false,false,index);
    }
    
    public JDJP_SongBrowser(String name, boolean canDrag, boolean canDrop,int index) {    
        this.init(name,canDrag,canDrop,index);
    }
    
    private void init(String name, boolean canDrag, boolean canDrop,int index) {    
        this.name = name;
        this.canDrag = canDrag;
        this.canDrop = canDrop;
        this.index = index;
        // Registration happens before the table exists, so the handlers must not call back into
        // this browser during construction.
        JDJP_SongClickEventHandler.addListener(this);
        JDJP_FontChangeEventHandler.addListener(this);
        this.setMainPanel();
    }
    
    private void setMainPanel() {
        
        tableModel = new JDJP_TableModel();
        // The wrapper is tagged "-SB-" plus the name, so a browser named "Main" is tagged
        // "-SB-Main".
        tableModel.setTransferWrapper(new JDJP_SongBrowserTableTransferDataWrapper("-SB-"+name));
        mainTable = new JTable(tableModel);
        mainTable.setName(this.name);
        tableModel.setColumWidths(mainTable.getColumnModel());
        mainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With a row sorter the view order can differ from the model order, which is why
        // valueChanged converts the row index.
        mainTable.setAutoCreateRowSorter(true);
        mainTable.setRowSelectionAllowed(true);
        mainTable.setFillsViewportHeight(true);
        mainTable.getSelectionModel().addListSelectionListener(new JDJP_TableListSelectionListener(mainTable,tableModel,this.index));
        if(this.canDrag) {
            mainTable.setDragEnabled(true);
            JDJP_TableTransferHandler tth = new JDJP_TableTransferHandler();
            tth.setSourceActions(DnDConstants.ACTION_COPY);
            tth.setSourceType(JDJP_Settings.SOURCETYPE_SONGBROWSER);
            // A browser named "Main" gets the transfer index "Main-X-".
            tth.setIndex(this.name+"-X-");
            mainTable.setTransferHandler(tth);
        } 
        
        if(this.canDrop) {
            mainTable.setDropMode(DropMode.INSERT_ROWS);
        } 
        
        mainScrollPane = new JScrollPane(mainTable);
        mainScrollPane.setName("X:"+this.name);
        // Width 8 px sets the scrollbar thickness; the zero height leaves the scroll pane's layout
        // to stretch it.
        mainScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(8, 0));
    }
    
    public JScrollPane getMainScrollPane() {
        return mainScrollPane;
    }
            
    protected JPanel getMainPanel() {
        return mainPanel;
    }
    
    /**
     * The empty array serves only as the row-data argument; the music-library object passed with
     * it is what getMusicLib later returns for that row.
     */
    public void addRow(JDJP_DCMusiclib DCMusiclib) {
        // dummy for child elements
        Object[] d = new Object[0];
        tableModel.addRow(d,DCMusiclib);
        mainTable.repaint();
        mainScrollPane.doLayout();
    }
    
    /**
     * Turning the sorter off and on again installs a fresh row sorter, so any column sort the user
     * chose is dropped when the table is cleared.
     */
    public void clearTable() {
        mainTable.setAutoCreateRowSorter(false);
        tableModel.removeAllElements();
        mainTable.setAutoCreateRowSorter(true);
        mainTable.repaint();
        mainScrollPane.doLayout();
    }
    
    /**
     * getSelectedRow gives -1 when nothing is selected, and then nothing is broadcast; with a
     * sorted view, view row 0 can map to model row 5, and it is the model row that is looked up.
     */
    @Override
    public void valueChanged(ListSelectionEvent lse) {
            int viewRow = mainTable.getSelectedRow();
            int modelRow = 0;
            if (viewRow >= 0) {
                 modelRow = mainTable.convertRowIndexToModel(viewRow);
                 JDJP_DCMusiclib musicLib = tableModel.getMusicLib(modelRow);
                 JDJP_SongClickEventHandler.songClicked(musicLib,index);
            }
    }

    /**
     * Broadcasts that carry this browser's own index leave its selection alone; any other index
     * clears the selection across all of this table's rows.
     */
    @Override
    public void songClicked(JDJP_DCMusiclib musicLib, int index) {
        if(this.index != index) {
            mainTable.getSelectionModel().removeSelectionInterval(0, this.tableModel.getRowCount());
        }
    }

    /**
     * The header gets the font too, so column titles match the rows.
     */
    @Override
    public void setFont(Font f) {
        mainTable.setFont(f);
        mainTable.getTableHeader().setFont(f);
        mainTable.repaint();
    }
    
}

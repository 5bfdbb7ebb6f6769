/*
 * Shows a list of music library entries in a single-selection JTable inside a scroll pane, backed
 * by JDJP_TableModel and a transfer data wrapper. Every instance registers for song-click and
 * font-change events when created. A click on another list clears this table's selection, and a
 * font change restyles the table and header. A transfer handler set up from canDrag and canDrop
 * moves rows by drag and drop. Delete removes the selected row, and getPlaylist returns the
 * entries in model order.
 */
package meltalix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.DropMode;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JDJP_Playlist implements ListSelectionListener, KeyListener, JDJP_IFSongClickEvent, JDJP_IFFontChangeEvent{

    /**
     * Values for the type field; the no-argument constructor uses TYPE_MAINLIST.
     */
    public final static int TYPE_MAINLIST = 100;
    public final static int TYPE_SIDELIST = 200;
    public final static int TYPE_BROWSER = 300;
    
    private String name;
    private int type;
    private int number;
    /**
     * Identifies this list in song-click events and is passed to the table's selection listener;
     * the constructor that takes a wrapper leaves it at 0.
     */
    private int index;
    /**
     * Both default to true; only the constructor that takes a wrapper changes them.
     */
    private boolean canDrag = true;
    private boolean canDrop = true;

    private JPanel mainPanel;
    private JTable mainTable;
    private JScrollPane mainScrollPane;
    
    private JDJP_IFTableTransferDataWrapper dataWrapper;
    
    private JDJP_TableModel tableModel;
    
    public JDJP_Playlist(){
        type = TYPE_MAINLIST;
        number = 0;
        // name is still unassigned here, so the prefix is built from its current value.
        dataWrapper = new JDJP_PlaylistTableTransferDataWrapper("-PL_"+name);
        init();
    }
    
    public JDJP_Playlist(int type, int number, int index){
        this.type = type;
        this.number = number;
        this.index = index;
        dataWrapper = new JDJP_PlaylistTableTransferDataWrapper("-PL_"+name);
        init();
    }
    public JDJP_Playlist(int type, int number, int index, String name){
        this.name = name;
        this.type = type;
        this.number = number;
        this.index = index;
        dataWrapper = new JDJP_PlaylistTableTransferDataWrapper("-PL_"+this.name);
        init();
    }
    
    /**
     * Uses the caller's wrapper as is and leaves name, number and index at their defaults.
     */
    public JDJP_Playlist(int type, boolean canDrag, boolean canDrop, JDJP_IFTableTransferDataWrapper ttdWrapper){
        this.type = type;
        this.dataWrapper = ttdWrapper;
        this.canDrag = canDrag;
        this.canDrop = canDrop;
        init();
    }
    
    /**
     * Every constructor ends here once dataWrapper is set, since setMainPanel hands it to the
     * table model and the header.
     */
    private void init(){
        JDJP_SongClickEventHandler.addListener(this);
        JDJP_FontChangeEventHandler.addListener(this);
        setMainPanel();
    }
    
    private void setMainPanel(){

        tableModel = new JDJP_TableModel();
        tableModel.setTransferWrapper(dataWrapper);
        mainTable = new JTable(tableModel);
        mainTable.setName(name);
        // The wrapper gets the header only after the JTable exists.
        dataWrapper.setTableheader(mainTable.getTableHeader());
        tableModel.setColumWidths(mainTable.getColumnModel());
        mainTable.setFillsViewportHeight(true);

        
         mainTable.getSelectionModel().addListSelectionListener(
                    new JDJP_TableListSelectionListener(mainTable, tableModel, index));
        
        // With single selection, getSelectedRow gives the one row that Delete removes.
        mainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mainTable.addKeyListener(this);

        // The handler is always installed; without canDrag it sets no source actions, and without
        // canDrop no insert-row drop mode is set.
        JDJP_TableTransferHandler tth = new JDJP_TableTransferHandler();
        if(canDrag){
            mainTable.setDragEnabled(true);
            tth.setSourceActions(TransferHandler.MOVE);
            tth.setSourceType(JDJP_Settings.SOURCETYPE_PLAYLIST);
	    tth.enableRemovedSelected();
            // The drag index and the table name come from name as it is at construction time.
            tth.setIndex("_"+name+"_");
        }
        if(canDrop){
            mainTable.setDropMode(DropMode.INSERT_ROWS);
        }
        mainTable.setTransferHandler(tth);
        
        mainScrollPane = new JScrollPane(mainTable);
        // Set after the scroll pane exists, since the handler needs the pane wrapping this table.
        tth.setTopScrollPane(mainScrollPane);
        
        // Thins both scroll bars to 8 pixels.
        mainScrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(8,0));  
        mainScrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(8,0));  

    }

    /**
     * Only changes what getPlayListName returns; the table name, wrapper prefix and drag index set
     * in setMainPanel keep the old value.
     */
    public void setPLaylistName(String name){
        this.name = name;
    }
    public String getPlayListName(){
        String ret;
        // Null or empty names fall back to a numbered label, e.g. number 3 gives "unnamed_3".
        if(name != null && ! name.equals("")){
            ret = name;
        }
        else{
          ret = "unnamed_"+number;
        }
        return ret;
    }
    
    public int getRowCount(){
      return tableModel.rowCount;
    }
    public JScrollPane getMainScrollPane(){
        return mainScrollPane;
    }
    
    public void addRow(JDJP_DCMusiclib DCMusiclib){
        // The row is added with no cell values, only the library entry, then the length and layout
        // are refreshed.
        Object[] d = new Object[]{};
        tableModel.addRow(d, DCMusiclib);
        setPlaylistLength();
        mainTable.repaint();
        mainScrollPane.doLayout();
        mainScrollPane.repaint();
    }
    
    /**
     * Updates the list length in the model and repaints the header, which shows it.
     */
    private void setPlaylistLength(){
        tableModel.setListLength();
        mainTable.getTableHeader().repaint();
        mainTable.repaint();
        mainScrollPane.doLayout();
        mainScrollPane.repaint();
    }
    
    public void clearTable(){
        tableModel.removeAllElements();
    }
    
    /**
     * The array has the model's size at the time of the call, one entry per row in model order.
     */
    public JDJP_DCMusiclib[] getPlaylist(){
        JDJP_DCMusiclib[] list = new JDJP_DCMusiclib[tableModel.getRowCount()];
        
        for(int i = 0; i<tableModel.getRowCount();i++){
            list[i] = tableModel.getMusicLib(i);
        }
        
        return list;
    }
    
    @Override
    public void valueChanged(ListSelectionEvent lse) {
        int viewRow = mainTable.getSelectedRow();
        int modelRow = 0;
        if (viewRow >= 0) {
            modelRow = mainTable.convertRowIndexToModel(viewRow);
        }
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    @Override
    public void keyPressed(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
        
        String modString = "";
        
            int keyCode = ke.getKeyCode();
            switch(keyCode) {
                case KeyEvent.VK_DELETE:
                    // With no row selected this is -1, and nothing is removed.
                    int selRow = mainTable.getSelectedRow();
                    if(selRow < 0) break;
                    tableModel.removeRow(selRow);
                    setPlaylistLength();
                    // Clears any selection left after the row is removed.
                    mainTable.getSelectionModel().removeSelectionInterval(0, tableModel.getRowCount());
                    mainTable.repaint();
                    break;
            }

            // Get the extended modifiers.
            int modifiersEx = ke.getModifiersEx();
            modString = "extended modifiers = " + modifiersEx;
            String tmpString = KeyEvent.getModifiersExText(modifiersEx);
            if (tmpString.length() > 0) {
                modString += " (" + tmpString + ")";
            } else {
                modString += " (no extended modifiers)";
            }

    }

    //Klickt ein anderer, so Selektion aufheben...
    @Override
    public void songClicked(JDJP_DCMusiclib musicLib, int index) {
        // Song-click events carry the source list's index, so a click in any other list clears the
        // selection here and one list at a time keeps a selection.
        if(this.index != index){
            mainTable.getSelectionModel().removeSelectionInterval(0,tableModel.getRowCount());
        }
    }

    @Override
    public void setFont(Font f) {
        // The header gets the same font, so both change together.
        mainTable.setFont(f);
        mainTable.getTableHeader().setFont(f);
        mainTable.repaint();
    }
    
    
}

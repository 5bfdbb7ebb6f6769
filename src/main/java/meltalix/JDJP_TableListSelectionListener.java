package meltalix;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listener Context of a table caused by Mouse Action
 */
public class JDJP_TableListSelectionListener implements ListSelectionListener 
{
    private JTable mainTable;                   // table
    private JDJP_TableModel tableModel;     // table
    /**
     * The index is passed unchanged to JDJP_SongClickEventHandler.songClicked to tell it which
     * table fired.
     */
    private int index;                      // if a object is added, at this point it is added
      
    public JDJP_TableListSelectionListener(JTable table, JDJP_TableModel model, int index)
    {
        this.mainTable = table;
        this.tableModel = model;
        this.index = index;
    }

    @Override
    public void valueChanged(ListSelectionEvent lse) 
    {
        int viewRow;
        int modelRow;
        ListSelectionModel lsm;
        JDJP_DCMusiclib musicLib;

        lsm = (ListSelectionModel)lse.getSource();
        // One user action gives one click: the events while the selection still changes are
        // skipped.
        if (lse.getValueIsAdjusting()) return;
        if (lsm.isSelectionEmpty() == false)
        {
           modelRow = 0;
           // getSelectedRow gives the first selected row, so with several rows selected only that
           // one is reported.
           viewRow = this.mainTable.getSelectedRow();
           if (viewRow >= 0)
           {
                // The view index must be converted before reading the model, because sorting can
                // make the two orders differ.
                modelRow = mainTable.convertRowIndexToModel(viewRow);   
                
                musicLib    = this.tableModel.getMusicLib(modelRow);
                    
                JDJP_SongClickEventHandler.songClicked(musicLib, this.index);
           }
        }
    } 
}

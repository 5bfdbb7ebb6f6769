/*
 * Moves music library entries between JDJP_TableModel tables by drag and drop or paste, with a
 * plain string of entry ids as the transfer format. createTransferable turns the selected rows of
 * the source table into ids such as "3;7;", and can remove those rows from the source as it goes.
 * importData accepts only that format, turns each id back into an entry through JDJP_MusicLib and
 * inserts the entries into the target model from the drop row downward. The allowed actions, the
 * removal on drag and the scroll pane to refresh are set through setters before a drag starts.
 */
package meltalix;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;

/*
 * interzept Mouse actions an add object to same or other tables
 */
public class JDJP_TableTransferHandler extends TransferHandler 
{     
    private JTable table=null;
 
    /**
     * Public copies of TransferHandler's action codes.
     */
    public static final int _COPY = COPY;
    public static final int _COPY_OR_MOVE = COPY_OR_MOVE;
    public static final int _MOVE = MOVE;
    public static final int _NONE = NONE;
    public static final int _LINK = LINK;   

    /**
     * COPY unless setSourceActions changes it; getSourceActions returns this value for any
     * component.
     */
    private int sourceActions = this._COPY;  
    private int sourceType;
    private String idx;
    /**
     * Set only by enableRemovedSelected; when true, dragged rows leave the source table while
     * createTransferable runs.
     */
    private boolean removeSelected = false;
    private JTable sourceTable;
    private JDJP_TableModel sourceTableModel;
    /**
     * Optional; when set, it is laid out again and repainted after rows are added or removed, so
     * its view follows the new row count.
     */
    private JScrollPane topScrollPane;

    
    public JDJP_TableTransferHandler()
    {

    }    
    
    public void setIndex(String idx)
    {
        this.idx = idx;
    }
    
    /**
     * enable when drag event, selected object will romove
     */
    public void enableRemovedSelected()
    {
        this.removeSelected = true;
    }

    public void setTopScrollPane(JScrollPane sp)
    {
        this.topScrollPane = sp;
    }
    
    public void setSourceTable(JTable sourceTable)
    {
        this.sourceTable = sourceTable;
    }
    
    public void setSourceTableModel(JDJP_TableModel JDJPTableModel)
    {
        this.sourceTableModel = JDJPTableModel;
    }
    
    public String getInde()
    {
        return this.idx;
    }
    
    public void setSourceActions(int sa)
    {
        this.sourceActions = sa;
    }
    
    public void setSourceType(int st)
    {
        this.sourceType = st;
    }
    

    @Override
    public int getSourceActions(JComponent c) 
    {
        return this.sourceActions;
    }

    @Override
    public boolean canImport(TransferHandler.TransferSupport info) 
    {
        // Check for String flavor
        if (!info.isDataFlavorSupported(DataFlavor.stringFlavor)) 
        {
            // Any transfer that offers a string passes this check; importData still refuses
            // strings that are not id lists.
            return false;
        }
        return true;
    } 

    @Override
    public Transferable createTransferable(JComponent c) 
    {
        JTable src = (JTable) c;
        // The source table must use JDJP_TableModel, or this cast fails.
        JDJP_TableModel srcModel = (JDJP_TableModel)src.getModel();
        int row;
        JDJP_DCMusiclib data;
        String selected;
        selected = "";
        int[] rows = src.getSelectedRows();
        // Last row first, so a removal does not shift the rows still to come; each id goes in
        // front, so the ids keep the table order.
        for (int i = rows.length - 1; i >= 0; i--)
        {     
            row = rows[i];
            // The view row is converted to a model row to find the entry behind it.
            data = srcModel.getMusicLib(src.convertRowIndexToModel(row));
            
            // if copy, add obj id to driver selection
            selected = data.id+";" + selected;

            // Rows are removed while the ids are still being collected, so the source loses them
            // as soon as the transferable is built, before any drop happens.
            if (this.removeSelected == true)
            {
                // remove row
                srcModel.removeRow(row);
                src.repaint();
                if (this.topScrollPane != null)
                {
                    this.topScrollPane.doLayout();
                    this.topScrollPane.repaint();
                }
            }
        }
        // The ids travel as a plain string, so any target that accepts strings can receive them.
        Transferable t = new StringSelection(selected);
        return t;
    }

    @Override
    public boolean importData(TransferHandler.TransferSupport info) 
    {
        JTable table = (JTable) info.getComponent();
        JDJP_TableModel tableModel = (JDJP_TableModel) table.getModel();
        // The start row comes from the drop location for a drop; otherwise it is the row count, so
        // a paste appends.
        int idx = 1;
        boolean isInsert = true;
        if (info.isDrop()) 
        {            
            JTable.DropLocation dropLocation = (JTable.DropLocation)info.getDropLocation();
            idx = dropLocation.getRow();
            isInsert = dropLocation.isInsertRow();
        }
        else
        {
            idx = tableModel.getRowCount();
        }
        
        Transferable trans = info.getTransferable();
        
        String data = "";
        try
        {
            // If reading fails, data stays "", and the format check below returns false.
            data = (String) trans.getTransferData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException ex)
        {
            Logger.getLogger(JDJP_TableTransferHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IOException ex) 
        {
            Logger.getLogger(JDJP_TableTransferHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Each id is turned back into an entry through getMusicLibById before it is inserted.
        JDJP_MusicLib musicLib = new JDJP_MusicLib();
        JDJP_DCMusiclib newData;
        JDJP_IFTableTransferDataWrapper wrapper;
        
        // Only ids as createTransferable writes them, e.g. "3;7;", are taken; other text is
        // refused.
        if (!data.matches("(\\d+;)+"))
        {
            return false;
        }
 
        // split drops the trailing empty string, so "3;7;" yields "3" and "7".
        for(String singleData : data.split(";")) 
        {   
            // get newData
            newData = musicLib.getMusicLibById(Integer.valueOf(singleData));          
            // get wrapper
            wrapper = tableModel.getTableTransferWrapper();
            // add row
            tableModel.addRow(wrapper.getObjectArrFromDCMusicLib(newData), newData, idx);
            // the next id goes below this one
            idx++;
            // repaint
            table.repaint();
            // The scroll pane is refreshed after each inserted row.
            if (this.topScrollPane != null)
            {
                this.topScrollPane.doLayout();
                this.topScrollPane.repaint();
            }

        } 
        // Returns true once every id in the string has been inserted.
        return true;
    }

    @Override
    public void exportDone(JComponent c, Transferable data, int action) 
    {
        
        // Only MOVE gets past this check. Rows are removed from the source in createTransferable,
        // when enableRemovedSelected was called.
        if (action != this._MOVE) 
        {
            return;
        }
        else 
        {
            JTable src = (JTable) c;
            JDJP_TableModel srcModel = (JDJP_TableModel)src.getModel();
        
            for (int single : src.getSelectedRows())
            {
            }
        }
    }
}

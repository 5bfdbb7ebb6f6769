/*
 * Holds the rows of a Swing table of music library entries as two parallel arrays. data holds each
 * row's cell values and libData the JDJP_DCMusiclib the row came from, so one model index finds
 * both. Column names and the conversion from an entry to a row array come from a
 * JDJP_IFTableTransferDataWrapper, which must be set through setTransferWrapper before rows are
 * added. Inserts and removals shift both arrays at the same index, update the counters, recompute
 * the total play length through the wrapper and fire the matching table event.
 */
package meltalix;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

/**
 * model for data table, with JDJP music db data.. 
 * this data is provided by JDJP_IFTableTransferDataWrapper
 */
public class JDJP_TableModel extends AbstractTableModel{

    /**
     * Starts empty, so the column count stays 0 until a wrapper is set.
     */
    protected  String[] columnNames = new String[0];          // col headers
    protected  Object[][] data = {
         { "" }
    };                  // data, which is displayed in table
    /**
     * Same order and length as data; getMusicLib and the selection listener read it by model row.
     */
    protected JDJP_DCMusiclib[] libData;                     // Complete data object, in order to  get a single dataobject by table data
    protected JDJP_IFTableTransferDataWrapper TableTransferWrapper;     // transferwrapper to translate from datacontainer to table array
    /**
     * rowCount counts rows in data and rowCountLib counts entries in libData; the insert and
     * remove methods change both together.
     */
    protected int rowCount = 0;
    private int rowCountLib = 0;

    /**
     * init
     * @param colNames 
     */
    private void init(String[] colNames)
    {      
        int i;
 
        int length = colNames.length;
        // Copies the names, so later changes to the wrapper's array do not change the headers.
        this.columnNames = Arrays.copyOf(colNames, length);
        this.data = new Object[1][length];
        
        for (i = 0; i < length; i++)
        {
            this.data[0][i] = "";
        }
        // data is left null. The first addRow builds it anew, and getValueAt returns null while
        // rowCount is 0.
        this.data = null;
    }  
    
    /**
     * set column width
     */
    public void setColumWidths(TableColumnModel cls)
    {
        // Without a wrapper, the column widths stay as the table has them.
        if (this.TableTransferWrapper != null)
            this.TableTransferWrapper.setColumsWidth(cls);
    }
    
    /**
     * set wrapper
     * @param transferWrapper 
     */
    public void setTransferWrapper(JDJP_IFTableTransferDataWrapper transferWrapper)
    {
        this.TableTransferWrapper = transferWrapper;
        // Setting a wrapper takes the column names from it and drops the cell array.
        this.init(this.TableTransferWrapper.getColumNames());
    }

    public JDJP_IFTableTransferDataWrapper getTableTransferWrapper()
    {
        return this.TableTransferWrapper;
    }    
    
    @Override
    public String getColumnName(int col) 
    {
        return columnNames[col].toString();
    }
 
    @Override
    public Class getColumnClass(int c) 
    {
        // A column's class is taken from its value in row 0; an empty table or cell gives Object.
        Object value = getValueAt(0, c);
        return value == null ? Object.class : value.getClass();
    }

    @Override
    public int getRowCount() 
    { 
        return rowCount; 
    }
 
    @Override
    public int getColumnCount() 
    {
        return columnNames.length;
    }
 
    @Override
    public Object getValueAt(int row, int col) 
    {
        // Checked before data is read, because data is null while the table is empty.
        if (this.rowCount <= 0)
        {
            
            return null;
        }
        if (data[0].length <= 0)
        {
            return null;
        }
        return data[row][col];
    }
 
    @Override    
    public boolean isCellEditable(int row, int col) 
    {
        return false;
    }
    
    /**
     * add musiclibentry to libData array
     * @param DCMusicLib
     */
    private void addMusicLib(JDJP_DCMusiclib DCMusicLib)
    {
        // Appends by inserting at the current array length.
        this.addMusicLib(DCMusicLib, this.libData.length);
    }
    
    /**
     * add musiclib to libData array
     * @param DCMusicLib
     * @param index
     */
    private void addMusicLib(JDJP_DCMusiclib DCMusicLib, int index)
    {   
        int i, z;
        
        // Example: libData [A,B,C] with index 1 grows to four slots. z = 3 takes C, z = 2 takes B,
        // and z = 1 gets the new entry, giving [A,new,B,C]. With index equal to the old length,
        // the entry goes straight into the last slot. The index must lie between 0 and the old
        // length.
        if (this.rowCountLib > 0)
        {            
            i = this.libData.length;
            this.libData = Arrays.copyOf(this.libData, i+1);
            
            for (z = this.libData.length-1; z >= 0; z--)
            {
                if (z == index)
                {
                    this.libData[z] = DCMusicLib;
                    break;
                }              
                this.libData[z] = this.libData[z-1]; 
            }
        }
        else
        {
            // The first entry always goes to slot 0, whatever index was passed.
            this.libData = new JDJP_DCMusiclib[1];
            this.libData[0] = DCMusicLib;
        }
        this.rowCountLib++;
    }
    
    /**
     * return DCMusicLib for the given row
     * @param row
     * @return 
     */
    public JDJP_DCMusiclib getMusicLib(int row)
    {
        // Returns null while the table is empty; row is a model index.
        if (this.rowCount > 0)
            return this.libData[row];
        
        return null;
    }
    
    protected void addRow(Object[] brr, JDJP_DCMusiclib DCMusiclib)
    {
        // Appends after the last row.
        this.addRow(brr, DCMusiclib, rowCount);
    }
    

    protected void addRow(Object[] brr, JDJP_DCMusiclib DCMusiclib, int index)
    {
        addRow( DCMusiclib, index);
    }
    
    /**
     * add a new row to data
     * @param DCMusiclib 
     * @param index 
     */
    protected void addRow(JDJP_DCMusiclib DCMusiclib, int index)
    {
        int z, i, j;
        z = 0;
        j = columnNames.length;
        
        // The first row fills a new one-row array; index does not affect where it is placed.
        if (rowCount == 0)
        {
            data = new Object[1][columnNames.length];
            data[0] = this.TableTransferWrapper.getObjectArrFromDCMusicLib(DCMusiclib);
         }   
        else
        {
            i = data.length;                      
            data = Arrays.copyOf(data, i+1);

            // Same shift as in addMusicLib: from the new last slot down, each row moves up one
            // until the slot at index takes the new row.
            for(z = i; z >= 0; z--)
            {
                if (z == index)
                {
                    data[z] = this.TableTransferWrapper.getObjectArrFromDCMusicLib(DCMusiclib);
                    break;
                }                 
                data[z] = data[z-1];     
            }            
        }

        // rowCount and libData must be updated before setListLength, which sums over rowCount
        // entries of libData.
        rowCount++;        
        this.addMusicLib(DCMusiclib, index);
        this.setListLength();
        fireTableRowsInserted(index, index);
    }
    
    /**
     * set list length
     */
    protected void setListLength()
    {
        int seconds = 0;
        // Adds up the seconds of each current row's song and hands the total to the wrapper; with
        // no rows the total is 0.
        for (int i=0; i < this.rowCount; i++)
        {
            seconds += this.libData[i].JDJPDCSong.seconds;
        }
        this.TableTransferWrapper.setPlaylistLength(seconds);
    }
 
    /**
     * delete row
     * @param index
     */
    public void removeRow(int index)
    {
        int i;
        
        // Removing the last remaining row clears everything through removeAllElements, which fires
        // a full data change instead of a row deletion.
        if (rowCount <= 1)
        {
            this.removeAllElements();
        }
        else
        {
            // Example: rows [A,B,C] with index 1. At i = 1, C is copied into slot 1, giving
            // [A,C,C], and the copy to rowCount-1 = 2 leaves [A,C].
            for(i = 0; i < rowCount-1; i++)
            {
                if (i >= index)
                    data[i] = data[i+1];     
            }
            this.data = Arrays.copyOf(data, rowCount-1);
            this.removeMusicLib(index);
            rowCount--;
            fireTableRowsDeleted(index, index);
        }
        this.setListLength();
    }   
    
    /**
     * remove from musiclib array
     * @param index
     */
    private void removeMusicLib(int index)
    {
        int i;

        // The same shift-down as removeRow, applied to libData so the two arrays stay aligned.
        for(i = 0; i < this.rowCountLib-1; i++)
        {
            if (i >= index)
                this.libData[i] = this.libData[i+1];     
        }
        this.libData = Arrays.copyOf(libData, this.rowCountLib-1);
        this.rowCountLib--;
    }
    
    /**
     * Sys Check, Table-Data and LibData has sync
     */
    private void sysCheck()
    {
        System.out.println("----- SYS CHECK ---START--");
        
        // Prints each row's first two cells next to its entry's id and file url, to compare data
        // with libData by eye; it needs at least two columns.
        for (int i=0; i < this.data.length; i++)
        {
            System.out.println("SC:"+i+"_:_"+this.data[i][0]+"::"+this.data[i][1]+"___ml__"+this.libData[i].id+"_:_"+this.libData[i].fileurl);
        }
        System.out.println("----- SYS CHECK ---END--");
    }

    /**
     * clean table
     */
    public void removeAllElements()
    {
        int i;
        int length = columnNames.length;
        this.data = new Object[1][length];
        for (i = 0; i < length; i++)
        {
            this.data[0][i] = "";
        }
        // Both arrays become null and both counters 0, so getValueAt and getMusicLib then return
        // null.
        this.data = null;        
        this.libData = null;
        this.rowCount = 0;
        this.rowCountLib = 0;      
        // A full data change makes the JTable read the row count and cells again.
        fireTableDataChanged();
    }

}

/*
 * Shows the playlists containing a clicked song as a single-column list, and registers itself as a
 * click and font listener in its constructor. On each click it replaces the list content with the
 * second column of each row that getPlaylistsBySongId returns. It skips this while the session
 * view lock is set, and a font change restyles the list.
 */
package meltalix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class JDJP_SongInfoPanel implements JDJP_IFSongClickEvent, JDJP_IFFontChangeEvent  {

    private JPanel mainPanel;
    private JList mainList;
    private DefaultListModel listModel;
    
    private JScrollPane scrollPane;
    
    private JDJP_MusicLib JDJPMusicLib = new JDJP_MusicLib();
    
    public JDJP_SongInfoPanel() {
        
        JDJP_FontChangeEventHandler.addListener(this);
        JDJP_SongClickEventHandler.addListener(this);
        
        setMainPanel();
        
    }
    
    private void setMainPanel() {
        
        mainPanel     = new JPanel(new BorderLayout());
        listModel     = new DefaultListModel();
        mainList      = new JList(listModel);
        mainList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        mainList.setLayoutOrientation(JList.VERTICAL);
        mainList.setVisibleRowCount(-1);
        
        JDJP_Factory.setSongInfoList(mainList);
        
        scrollPane = new JScrollPane(mainList);
        
        // Both scrollbars are narrowed to 8 pixels.
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(8, 0));
        scrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 8));
        
        mainPanel.add(scrollPane, BorderLayout.CENTER);       
        
    }
    
    public JPanel getMainPanel() {
        return mainPanel;
    }
    

    @Override
    public void setFont(Font f) {

        mainList.setFont(f);
        mainList.repaint();

    }    
    
    @Override
    public void songClicked(JDJP_DCMusiclib musicLib, int index) {
        
        if(JDJP_Session.getViewLock() == false) {
        
            final Object data[][] = JDJPMusicLib.getPlaylistsBySongId(musicLib.JDJPDCSong.id);

            // The list is cleared before the null check, so a song with no result leaves the list
            // empty instead of showing the previous song's playlists.
            clearList();

            if(data != null) {

                for(int i = 0; i < data.length; i++) {          
                    addElement(data[i][1]);   
                }

            }
            
        }
        
    }
    
    private void clearList() {
  
        int anz = listModel.getSize();
            
        if(anz > 0) {

            // Removes from the last index down, so each removal leaves the lower indices still to
            // be removed unchanged.
            for (int j = anz - 1; j >= 0; j--) {                
                listModel.remove(j);
            }

            mainList.repaint();

        }
        
    }
    
    private void addElement(Object elem) {

        listModel.addElement(elem);        
        mainList.repaint();  

    }      
    
}

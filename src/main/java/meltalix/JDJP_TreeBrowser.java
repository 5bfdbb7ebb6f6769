/*
 * Builds a Swing tree inside a thin-scrollbar pane whose three top-level branches list the music
 * library's folders, the history playlists and the other playlists, all read from the database.
 * Each row is split into a sequence of names and merged into its branch by addTreeNodes, so shared
 * prefixes share nodes. Selecting a node turns the node names below its branch into a path and
 * hands it to the song browser controller. Releasing the mouse on a selected history playlist with
 * the right button or Ctrl+left opens a context menu, and font-change events restyle the tree.
 */
package meltalix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class JDJP_TreeBrowser 
        implements TreeSelectionListener, KeyListener, MouseListener,
            JDJP_IFFontChangeEvent{
    private JScrollPane browserPanel;
    private String type;
    /**
     * Setting whose value is the library root folder: it is stripped from stored paths before
     * splitting and put back in front when a library node is selected.
     */
    private JDJP_DCSetting Musiclib;
    private Connection conn;
    private JDJP_Factory JDJPFactory; 
    private JDJP_System JDJPSystem;
    private DefaultMutableTreeNode rootNode;
    private JTree mainTree;
    
    public JDJP_TreeBrowser(String type){
        this.type = type;       
        init();
    }
    
    /**
     * The connection and Musiclib must be set before setPanel, because building the panel queries
     * the database and uses the library root.
     */
    private void init(){
        JDJPFactory = JDJP_Factory.getInstance();
        conn = JDJPFactory.getDBConnection();
        JDJPSystem = new JDJP_System();
        JDJP_FontChangeEventHandler.addListener(this);
        Musiclib = JDJP_Settings.getSetting("MUSICLIB");
        setPanel();
    }
    
    /**
     * The branches are appended in this order, which is their display order. rootNode is not
     * cleared here, so a rebuild must empty it first, as reloadTree does.
     */
    public void readTreeNodes(){     
        rootNode.add(setMusicLibTree());
        rootNode.add(setHistoryTree());
        rootNode.add(setPlaylistTree());        
    }
    
    public void reloadTree(){
        // Re-read first so that a changed library root is the one stripped in the new branch.
        Musiclib = JDJP_Settings.getSetting("MUSICLIB");
        rootNode.removeAllChildren();
        readTreeNodes();
        // The nodes were changed directly rather than through the model, so the model must be told
        // to reload or the tree keeps showing the old structure.
        DefaultTreeModel tmp = (DefaultTreeModel)(mainTree.getModel());
        tmp.reload();  
        mainTree.repaint();
        browserPanel.repaint();      
    }
    
    private void setPanel(){
        // This label never appears because the root is hidden; its children form the visible top
        // level.
        rootNode = new DefaultMutableTreeNode("\\");
        readTreeNodes();
        mainTree = new JTree(rootNode);        
        mainTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        mainTree.setRootVisible(false);
        mainTree.addTreeSelectionListener(this);
        mainTree.addKeyListener(this);
        mainTree.addMouseListener(this);
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        // Icons are set to null so rows show text only.
        renderer.setLeafIcon(null);
        renderer.setOpenIcon(null);
        renderer.setClosedIcon(null);        
        mainTree.setCellRenderer(renderer);
        
        JScrollPane scrollPane = new JScrollPane(mainTree); 
        // Both scrollbars are narrowed to 8 pixels.
        scrollPane.getVerticalScrollBar().setPreferredSize(new Dimension(8,0));
        scrollPane.getHorizontalScrollBar().setPreferredSize(new Dimension(0,8));
        browserPanel = scrollPane;         
    }
        
    private DefaultMutableTreeNode setPlaylistTree(){
        DefaultMutableTreeNode playlistTree = new DefaultMutableTreeNode(JDJP_Settings.TREE_NODE_PLAYLIST);
        setTree(playlistTree, false);
        return playlistTree;
        
    }
    
    private DefaultMutableTreeNode setHistoryTree(){
        DefaultMutableTreeNode historyTree = new DefaultMutableTreeNode(JDJP_Settings.TREE_NODE_HISTORY);
        setTree(historyTree, true);
        return historyTree;
    }
    
    /**
     * history picks flag 1 for the history branch and 0 for plain playlists. Removed rows are
     * skipped, and ordering by datum makes years and names appear in date order.
     */
    private void setTree(DefaultMutableTreeNode treeNode, boolean history){
        String sql = " SELECT * FROM JDJP_Playlist "
                + " WHERE history = ? "
                + " AND removed = 0 "                
                + " ORDER BY datum ";
        try{            
            PreparedStatement stmt = conn.prepareStatement(sql);
            if(history){
                stmt.setInt(1, 1);
            }else{
                stmt.setInt(1, 0);
            }
            ResultSet res = stmt.executeQuery();
            while (res.next()) {
                 String datum = res.getString("datum");
                 String name = res.getString("name");
                 // The first four characters of datum are taken as the year, so datum must be at
                 // least four characters long. A row named Party becomes a child Party of the node
                 // for its year, and playlists of the same year share that year node.
                 String year = datum.substring(0, 4);               
                 String[] vals = {year, name};
                 addTreeNodes(vals, treeNode, 0);
            }
            stmt.close();
        } catch (SQLException ex) {
            Logger.getLogger(JDJP_TreeBrowser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    private DefaultMutableTreeNode setMusicLibTree(){
        DefaultMutableTreeNode musicLibTree = new DefaultMutableTreeNode(JDJP_Settings.TREE_NODE_LIB);
        
        try{
            String sql = " SELECT DISTINCT path FROM JDJP_Musiclib ORDER BY path ";
            PreparedStatement stmt = conn.prepareStatement(sql);
            ResultSet res = stmt.executeQuery();
            while (res.next()) {
                 String path = res.getString("path");
                 // The root plus separator is quoted so its characters match literally, and only
                 // the first occurrence is removed. With separator / and root /music, the path
                 // /music/Rock/Live splits into Rock and Live. A path outside the root keeps its
                 // leading separator, so it splits with an empty first part and yields an
                 // empty-named node.
                 String pat2 = Pattern.quote(Musiclib.value + File.separator);
                 path = path.replaceFirst(pat2, "");
                 String pat = Pattern.quote(File.separator);
                 String[] ret = path.split(pat);
                 addTreeNodes(ret, musicLibTree, 0);
                }                                  
            stmt.close();
            } catch (SQLException ex) {
                Logger.getLogger(JDJP_TreeBrowser.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return musicLibTree;
    }  
    
    /**
     * Inserts one name sequence below rootNode, one tree level per element. It reuses the child
     * whose text equals arr[0] or appends a new one, then recurses with the rest of the array into
     * that child. Inserting Rock,Live and then Rock,Studio gives one Rock node with two children.
     * arr must hold at least one element.
     */
    private void addTreeNodes(String[] arr, DefaultMutableTreeNode rootNode, int level){  
       DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(arr[0]);    
       boolean found = false;
       
       Enumeration<DefaultMutableTreeNode> e = (Enumeration) rootNode.children();
       while (e.hasMoreElements()){
           subNode = e.nextElement();
           // Quoting both texts keeps equal names equal, so this is a match on exact text.
           String pat = Pattern.quote(arr[0]);
           String pat2 = Pattern.quote(subNode.toString());
           if(pat.equals(pat2)){
               found = true;
               break;           
           }
       }
                 
       // Children are scanned linearly and new ones are appended at the end, so siblings keep the
       // order in which names first arrived.
       if(!found){
            subNode = new DefaultMutableTreeNode(arr[0]);
            rootNode.add(subNode);
        }  
                                
       if(arr.length > 1){
           String[] newArr = new String[arr.length - 1];
           for(int j = 1; j < arr.length; j++){
               newArr[j-1] = arr[j];             
           }
           ++level;
           addTreeNodes(newArr, subNode, level);                                                 
       }
    }
    
    public JScrollPane getBrowserPanel(){
        return browserPanel;
    }
    
    @Override
    public void valueChanged(TreeSelectionEvent tse) {
        // There is no selected node when the selection has been cleared.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    mainTree.getLastSelectedPathComponent();

        if (node == null){
            JDJPSystem.writeStatusZeile("No Node selection");
            return;
        }
        
        Object nodeInfo = node.getUserObject();
       
        String path = "";
        int z = 0;
        String type = "";
        // getPath starts at the hidden root: element 0 is the root, element 1 is the branch name
        // that picks the action, and elements from 2 on are joined, each followed by a separator.
        // Selecting Live under Rock in the library gives Rock/Live/, which becomes
        // /music/Rock/Live/ with root /music. Selecting a branch itself gives an empty path, and
        // playlist-branch selections match no case and do nothing.
        for (TreeNode t : node.getPath()){
            if(z == 1) type = t.toString();
            if (z++ > 1){                
                path += t.toString() + File.separator;
            }
        }   
        
        JDJP_SongBrowserController s = JDJP_SongBrowserController.getInstance();
        switch(type){
            case JDJP_Settings.TREE_NODE_LIB:
                path = Musiclib.value + File.separator + path;
                s.setMusiclibView(path);
                break;
            case JDJP_Settings.TREE_NODE_HISTORY:
                s.setPlaylistView(path);
                break;                
        }       
    }
    
    @Override
    public void setFont(Font f){
        // Called through the font-change handler this instance registered in init.
        mainTree.setFont(f);
        mainTree.repaint();
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    @Override
    public void keyPressed(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        
    }

    @Override
    public void mousePressed(MouseEvent me) {
               
    }

    @Override
    public void mouseReleased(MouseEvent me) {
        // Works on the current selection, not on the row under the pointer.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                        mainTree.getLastSelectedPathComponent();

        if (node == null){
            JDJPSystem.writeStatusZeile("No Node selection");
            return;
        }

        int modEx = me.getModifiersEx();
        int but = me.getButton();
        String path = "";

        // Matches button 3, or button 1 with modifiers exactly equal to CTRL_DOWN_MASK, so
        // Ctrl+Shift+click does not count. == binds tighter than &, and & tighter than |.
        if(but == MouseEvent.BUTTON3 | modEx == InputEvent.CTRL_DOWN_MASK & but == MouseEvent.BUTTON1){
            // After the loop z equals the number of nodes on the selected path, root included, and
            // last holds the selected node's name.
            int z = 0;   
            String type = "";
            String last = "";
            for (TreeNode t : node.getPath()){
                if(z == 1) type = t.toString();
                if (z++ > 1){
                    last = t.toString();
                    path += t.toString() + File.separator;
                }
            }     
            
            JDJP_MenuKontext pop2;
            switch(type){
                case JDJP_Settings.TREE_NODE_LIB:
                    if(z >= 3) {
                        pop2 = new JDJP_MenuKontext("Lib", JDJP_Settings.MENU_KONTEXT_TREE_MUSICLIB, 
                                new JDJP_MenuKontextTreeBrowserLib());                        
                    }                    
                    break;
                case JDJP_Settings.TREE_NODE_HISTORY:
                    // Four nodes means root, History, year and playlist name, so the menu appears
                    // only on a playlist and not on a year node. It receives the playlist name and
                    // is shown 15 pixels right of the pointer.
                    if(z >= 4){
                        pop2 = new JDJP_MenuKontext("History", JDJP_Settings.MENU_KONTEXT_TREE_HISTORY, 
                                new JDJP_MenuKontextTreeBrowserHistory(last));                        
                        pop2.showPopup(mainTree, me.getX() + 15, me.getY());
                    }
                    break;
            }
        }         
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {        
        
    }
    
}

/*
 * Builds the search panel once and turns typing into song browser searches. The first getInstance
 * call creates the instance and builds a panel holding a search text field. Each key release sends
 * the field's whole current text to JDJP_SongBrowserController.setSearch. Enter also fires an
 * action listener tagged with the search setting.
 */
package meltalix;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JDJP_Filter implements KeyListener {
    private static JDJP_Filter instance;
    private static JPanel FilterPanel;
    
    private JDJP_Filter( ) {
    }
    
    /**
     * instance is assigned before init, so the getInstance call made inside setFilterPanel returns
     * it instead of building a second panel.
     */
    public  static JDJP_Filter getInstance( ) {
        if( instance == null ) {
            instance = new JDJP_Filter( );
            init();
     }
    return instance;
  }
    
   private static void init() {
       setFilterPanel();
   }
   
   private static void setFilterPanel() {
       JDJP_ActionListener actionListener = new JDJP_ActionListener(JDJP_Settings.FILTER_SEARCHFIELD, "Search");
       JTextField searchField = new JTextField(20);
       searchField.addActionListener(actionListener);
       // The singleton itself is the key listener, which is why instance must already be set by
       // this point.
       searchField.addKeyListener(getInstance());
       
       URL searchImage = JDJP_Filter.class.getResource(JDJP_Settings.IMAGE_SEARCH); 
       actionListener = new JDJP_ActionListener(JDJP_Settings.FILTER_SEARCHFIELD, null);
       JButton   searchButton = new JButton(actionListener);
       searchButton.setPreferredSize(new Dimension(32,28));
       searchButton.setIcon(new ImageIcon(searchImage));
       
        JPanel panel = new JPanel();
        
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        
        // Both layout directions hold only the search field, with automatic gaps around it and at
        // the container edges.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addComponent(searchField)
            );
        
        layout.setVerticalGroup(
           layout.createSequentialGroup()        
           .addGroup(
                   layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                   .addComponent(searchField)
           )
        );

        FilterPanel = panel;
   }
   
   public static JPanel getFilterPanel() {
       return FilterPanel;
   }
   
   public void keyTyped(KeyEvent ke) {
   }
   
   public void keyPressed(KeyEvent ke) {
   }
   
   /**
    * Runs on every key release, including arrows and modifiers that leave the text unchanged. The
    * cast holds because this listener is attached only to the text field above.
    */
   public void keyReleased(KeyEvent ke) {
       JTextField source = (JTextField) ke.getSource();
       String text = source.getText();
       JDJP_SongBrowserController.setSearch(text);
   }
}

/*
 * Assembles the main window content from panels that other singletons provide. initGui takes the
 * main panel stored in JDJP_Factory, so setMainPanel must have been called first. It puts a card
 * panel with the main and import cards in the center and the player panel at the bottom, and
 * stores the card panel back in the factory. The main card nests split panes: the filter and tree
 * browser on the left, the song browser in the middle and the playlist panel on the right.
 */
package meltalix;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

    public class JDJP_GUI {
    private static JDJP_GUI instance;
    private static JDJP_Factory Factory;

    private JDJP_GUI() {   
    }
    
    public static JDJP_GUI getInstance() {
        if (instance == null) {
            instance = new JDJP_GUI();
            init();
        }
    return instance;
    }
    
    private static void init() {
         // During the factory's own init this returns the instance the factory has already
         // assigned, so no second init runs.
         Factory = JDJP_Factory.getInstance();
    }
    
    public void initGui() {
       JPanel panel = Factory.getMainPanel();
       JPanel cards = new JPanel( new CardLayout() );
       cards.setPreferredSize(new Dimension(400, 400));
       // Each card is keyed by a settings constant, the name CardLayout uses to show that card.
       cards.add(initMainCard(), JDJP_Settings.GUI_CARD_Main);
       cards.add(initImportCard(), JDJP_Settings.GUI_CARD_Import);
       Factory.setMainCardPanel(cards);
       panel.add(cards, BorderLayout.CENTER);
       panel.add(JDJP_Factory.getPlayerMainPanel(), BorderLayout.PAGE_END);
    }
    
    private JSplitPane initMainCard() {
        JDJP_PlaylistController.getInstance();
        JSplitPane splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, initMainCardLeft(), initMainCardCenter());
        // Divider positions are pixel offsets from the left: 175 for the left column, and 700
        // where the playlist starts, leaving the middle column about 525 pixels wide at first.
        splitPane1.setDividerLocation(175);
        JSplitPane splitPane2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPane1, JDJP_PlaylistController.getMainPanel());
        splitPane2.setDividerLocation(700);
        return splitPane2;
    }
    
    private JSplitPane initMainCardLeft() {
        JPanel filterPanel = new JPanel(new BorderLayout());
        filterPanel.add(JDJP_Factory.getFilterPanel(), BorderLayout.CENTER);
        JDJP_MicroTools micro = new JDJP_MicroTools();
        // The tools panel sits at the right end of the filter row.
        filterPanel.add(micro.getMicroTools(), BorderLayout.LINE_END);
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, filterPanel, JDJP_Factory.getMainCardBrowser().getBrowserPanel());
        // Gives the filter row 75 pixels above the tree browser.
        splitPane.setDividerLocation(75);
        return splitPane;
    }
    
    private JSplitPane initMainCardCenter() {
        return JDJP_Factory.getSongBrowserMainPanel();
    }
    
    private JPanel initImportCard() {
    JPanel panel = new JPanel(new BorderLayout());
    JButton button = new JButton("B - B - 1 (PAGE_START)");
    panel.add(button, BorderLayout.PAGE_START);

    button = new JButton("B - B - 2 (CENTER)");
    button.setPreferredSize(new Dimension(200, 100));
    panel.add(button, BorderLayout.CENTER);

    JPanel subPanel = new JPanel(new BorderLayout());
 
    button = new JButton("B - B - 3 (LINE_START)");
    subPanel.add(button, BorderLayout.PAGE_START);
    panel.add(subPanel, BorderLayout.LINE_START);
 
    button = new JButton("B - B - 5 (LINE_END)");
    panel.add(button, BorderLayout.LINE_END);

    return panel;
    }
    
    public void testAc() {

    }       
        
}

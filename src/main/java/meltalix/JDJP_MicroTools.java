/*
 * Builds a non-floating vertical toolbar of four small icon buttons: a lock toggle, goto, switch
 * and random. Each button's action comes from a JDJP_ActionListener keyed by a JDJP_Settings tool
 * constant, and the icons are loaded as class resources. The toolbar is built once in the
 * constructor, and getMicroTools returns it to the caller.
 */
package meltalix;

import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class JDJP_MicroTools {
  
  private JDJP_Factory JDJPFactory;
  private JToolBar microPanel;
  
  public JDJP_MicroTools() {
    
    JDJPFactory = JDJP_Factory.getInstance();
    this.setMicroPanel();
    
  }
  
  private void setMicroPanel() {
    
    // Class.getResource resolves each path relative to this class's package unless it starts with
    // "/", so the JDJP_Settings paths must point into the classpath.
    URL img_lock_off = JDJP_MicroTools.class.getResource(JDJP_Settings.IMAGE_SMALL_LOCK_OFF);
    URL img_lock_on = JDJP_MicroTools.class.getResource(JDJP_Settings.IMAGE_SMALL_LOCK_ON);
    URL img_goto = JDJP_MicroTools.class.getResource(JDJP_Settings.IMAGE_SMALL_GOTO);
    URL img_switch = JDJP_MicroTools.class.getResource(JDJP_Settings.IMAGE_SMALL_SWITCH);
    URL img_random = JDJP_MicroTools.class.getResource(JDJP_Settings.IMAGE_SMALL_RANDOM);
    
    // All four buttons share this 17 by 17 preferred size.
    Dimension btnDim = new Dimension(17,17);
    microPanel = new JToolBar("Micro Tools", JToolBar.VERTICAL);
    microPanel.setFloatable(false);
    

    JDJP_ActionListener actionListener = new JDJP_ActionListener(JDJP_Settings.TOOLS_VIEW_LOCK, null);
  
    // A toggle keeps the lock's on/off state; the selected icon shows the locked state, while the
    // rollover icon keeps the unlocked image.
    JToggleButton toggleButton = new JToggleButton(actionListener);
    toggleButton.setIcon(new ImageIcon(img_lock_off));
    toggleButton.setSelectedIcon(new ImageIcon(img_lock_on));
    toggleButton.setRolloverIcon(new ImageIcon(img_lock_off));
    toggleButton.setPreferredSize(btnDim);
    toggleButton.setToolTipText("Lock view on/off");
    // The zero margin is set only on the toggle, leaving the other buttons with their default
    // insets.
    toggleButton.setMargin(new Insets(0,0,0,0));
    microPanel.add(toggleButton);
    
    actionListener = new JDJP_ActionListener(JDJP_Settings.TOOLS_VIEW_GOTO, null);
 
    JButton buttonGoto = new JButton(actionListener);
    buttonGoto.setPreferredSize(btnDim);
    buttonGoto.setToolTipText("Goto selected Playlist");
    buttonGoto.setIcon(new ImageIcon(img_goto));
    microPanel.add(buttonGoto);
   
    actionListener = new JDJP_ActionListener(JDJP_Settings.TOOLS_VIEW_SWITCH, null);
   
    JButton buttonSwitch = new JButton(actionListener);
    buttonSwitch.setPreferredSize(btnDim);
    buttonSwitch.setToolTipText("Switch view lib/playlist");
    buttonSwitch.setIcon(new ImageIcon(img_switch));
    microPanel.add(buttonSwitch);
    
    actionListener = new JDJP_ActionListener(JDJP_Settings.TOOLS_VIEW_RANDOM, null);
    
    JButton buttonRandom = new JButton(actionListener);
    buttonRandom.setPreferredSize(btnDim);
    buttonRandom.setToolTipText("Get random proposals");
    buttonRandom.setIcon(new ImageIcon(img_random));
    
   microPanel.add(buttonRandom);
    
  }
  
  /**
   * Returns the toolbar built in the constructor, the same instance on every call.
   */
  public JToolBar getMicroTools() {
    return this.microPanel;
  }
  
}

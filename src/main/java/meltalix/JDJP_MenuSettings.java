/*
 * Builds a modal settings dialog with one "General" tab laid out as a grid: read-only fields for
 * the music library and playlist paths, each with a "..." browse button, a checkbox for USB export
 * auto numbering, and an OK button that hides the dialog. The buttons and checkbox act through
 * JDJP_ActionListener instances keyed by JDJP_Settings menu constants, and each path field is
 * passed to its listener through setRelatedField. Values are read from JDJP_Settings only once,
 * when the dialog is built.
 */
package meltalix;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class JDJP_MenuSettings extends JDialog implements ActionListener, PropertyChangeListener {

  private JTabbedPane tabbedPane;
  private JDJP_Factory JDJPFactory;
  private JDJP_Settings JDJPSettings;
  private JPanel mainPanel;
  
  public JDJP_MenuSettings(Frame frame) {
    // Passing true makes the dialog modal, so showing it blocks input to the owner frame until OK
    // hides it.
    super(frame, true);
    
    this.setTitle("Settings"); 
    JDJPFactory = JDJP_Factory.getInstance();
    JDJPSettings = JDJP_Settings.getInstance();
    setMainPanel();
    
  }
  
  private void setMainPanel() {
  
    tabbedPane = new JTabbedPane();
    tabbedPane.add("General", card01());
    
    this.setContentPane(tabbedPane);
    
  }
 
  private JPanel card01() {
    
    JPanel panel = new JPanel(new SpringLayout());
    
    JDJP_DCSetting musicLib = JDJP_Settings.getSetting("MUSICLIB");
    
    JLabel label = new JLabel("Musiclib");
    panel.add(label);
    
    JTextField textfield = new JTextField(musicLib.value, 30);
    textfield.setEditable(false);
    textfield.setPreferredSize(new Dimension(40, 25));
    textfield.setMaximumSize(new Dimension(40, 25));
    textfield.setMinimumSize(new Dimension(40, 25));
    

    panel.add(textfield);
   
    JDJP_ActionListener actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_Settings_Musiclib_Browser,"...");
    // Links this field to the listener so a chosen path can be written back into this field.
    actionListener.setRelatedField(textfield);
    
    JButton button = new JButton(actionListener);
    button.setName("MusicLibBrowserButton");
    panel.add(button);
    
    // playlistDir
    JDJP_DCSetting playlistDir = JDJP_Settings.getSetting("PLAYLISTDIR");
    label = new JLabel("Playlist Path");
    panel.add(label);
    
    textfield = new JTextField(playlistDir.value, 30);
    textfield.setEditable(false);
    textfield.setPreferredSize(new Dimension(40, 25));
    textfield.setMaximumSize(new Dimension(40, 25));
    textfield.setMinimumSize(new Dimension(40, 25));

    panel.add(textfield);
     
    actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_Settings_Playlistpath,"...");
    actionListener.setRelatedField(textfield);
    
    button = new JButton(actionListener);
    button.setName("PlaylistpathBrowserButton");
    panel.add(button);
    
    // USB Export auto numbering
    JDJP_DCSetting usbn = JDJP_Settings.getSetting("USBEXPORTNUMBERING");
    
    label = new JLabel("USB Export auto number");
    panel.add(label);
    
    actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_Settings_USBEXPORT_NUMBERING,null);
    
    JCheckBox check = new JCheckBox(actionListener);
    
    // The checkbox starts selected only when the stored value is exactly "1"; any other value
    // leaves it cleared.
    if(usbn.value.equals("1")) check.setSelected(true);
    
    panel.add(check);
    
    // Empty labels pad the grid: one ends the checkbox row and two come before OK, so OK lands in
    // the last column of row four.
    label = new JLabel("");
    panel.add(label);
    
    label = new JLabel("");
    panel.add(label);
    label = new JLabel("");
    panel.add(label);
    
    // button OK
    JButton ok = new JButton("OK");
    ok.setActionCommand("OK");
    ok.addActionListener(this);
    panel.add(ok);
    
    // Four rows of three columns must match the twelve components added above; adding or removing
    // one without adjusting the padding shifts every later cell.
    JDJP_SpringUtilities.makeCompactGrid(panel, 4, 3, 5, 5, 5, 5); 
    
    return panel;
    
  }
  
  @Override
  public void actionPerformed(ActionEvent ae) {

    // Only the OK command is handled; hiding rather than disposing keeps the dialog and its
    // components for reuse.
    if ("OK".equals(ae.getActionCommand())) {
      this.setVisible(false);
    }
      
  }

  @Override
  public void propertyChange(PropertyChangeEvent pce) {
 
  }
}

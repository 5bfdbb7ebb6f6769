package meltalix;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog with the program's title, version and logo, closed by OK.
 */
public class JDJP_MenuAbout extends JDialog implements ActionListener {

  public JDJP_MenuAbout(Frame frame) {
    this(frame, "About", new JLabel("<html><b>DJ Playlister</b><br>Version " + JDJP_Settings.Programmversion
        + "<br>Revision " + JDJP_Settings.ProgrammRevision + "</html>"));
  }

  /**
   * The body stands beside the logo, above the OK button.
   */
  protected JDJP_MenuAbout(Frame frame, String title, Component body) {
    // Modal, like the settings dialog: the owner frame takes no input until OK hides it.
    super(frame, true);

    this.setTitle(title);

    JPanel panel = new JPanel(new BorderLayout(10, 10));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    JLabel logo = new JLabel(new ImageIcon(JDJP_MenuAbout.class.getResource(JDJP_Settings.IMAGE_ICON_BIG)));
    panel.add(logo, BorderLayout.LINE_START);
    panel.add(body, BorderLayout.CENTER);

    JButton ok = new JButton("OK");
    ok.setActionCommand("OK");
    ok.addActionListener(this);
    panel.add(ok, BorderLayout.PAGE_END);

    this.setContentPane(panel);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    if ("OK".equals(ae.getActionCommand())) {
      this.setVisible(false);
    }
  }
}

/*
 * Opens Help and About from the Help menu, checks a phrase in each dialog's text label, and closes
 * each dialog with OK.
 */
package meltalix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/** Help and About open from the Help menu and close with OK. */
class HelpTest {

    static String text(Dialog d) {
        // The logo label shows only an icon, so the text label is the one with more than 20
        // characters.
        return Program.onEdt(() -> Program.find(d, JLabel.class, l -> l.getText() != null && l.getText().length() > 20).getText());
    }

    @Test
    void helpAndAboutShowAndClose() throws Exception {
        Program.start();
        Program.menu("Help", "Help");
        assertTrue(text(Program.dialog("Help")).contains("Space play/pause, Ctrl+Right seek forward, Ctrl+Left seek back"));
        Program.answer("Help", "OK");

        Program.menu("Help", "About");
        // getText returns the label's raw HTML, so the markup is part of the expected text.
        assertTrue(text(Program.dialog("About")).contains("DJ Playlister</b><br>Version 0.3.2<br>Revision 55"));
        Program.answer("About", "OK");
    }
}

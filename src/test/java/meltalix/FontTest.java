/*
 * Checks the font choice end to end. The Font dialog is filled in, then answered with Cancel and
 * then with OK. After each answer the test reads the stored FONT, FONTSIZE and FONTSTYLE values,
 * compares them with the default and then the chosen font, and checks the playlist list, Main
 * table and tree. A restart must report the stored font.
 */
package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dialog;
import java.awt.Font;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

/** The chosen font is stored, applied to tables, tree and lists, and kept after a restart. */
class FontTest {

    static String settings() throws Exception {
        // Ordering by key puts the values in FONT, FONTSIZE, FONTSTYLE order, so the string reads
        // family, size, style.
        return String.join(",", Program.rows("SELECT value FROM JDJP_Settings WHERE key IN ('FONT', 'FONTSTYLE', 'FONTSIZE') ORDER BY key"));
    }

    @SuppressWarnings("unchecked")
    static Dialog choose(String family, int style, int size) throws Exception {
        Program.menu("Settings", "Font");
        Dialog d = Program.dialog("Font");
        Program.onEdt(() -> {
            // The family box is told apart as the one with more than four items, since the style
            // box holds exactly the four STYLES.
            JComboBox<String> families = Program.find(d, JComboBox.class, c -> c.getItemCount() > 4);
            families.setSelectedItem(family);
            // The style index equals the java.awt.Font style constant, so Font.BOLD is index 1.
            Program.find(d, JComboBox.class, c -> c.getItemCount() == 4).setSelectedIndex(style);
            Program.find(d, JSpinner.class, s -> true).setValue(size);
            return null;
        });
        return d;
    }

    @Test
    void fontIsStoredAppliedAndKeptAfterRestart() throws Exception {
        Program.start();
        // FONT, FONTSIZE, FONTSTYLE
        assertEquals("Arial,12,0", settings());
        choose("Serif", Font.BOLD, 20);
        // Cancel must leave the stored default untouched.
        Program.answer("Font", "Cancel");
        assertEquals("Arial,12,0", settings());

        choose("Monospaced", Font.BOLD | Font.ITALIC, 15);
        Program.answer("Font", "OK");
        // BOLD | ITALIC is 1 | 2 = 3, which is stored as the style.
        assertEquals("Monospaced,15,3", settings());
        Font chosen = new Font("Monospaced", Font.BOLD | Font.ITALIC, 15);
        assertEquals(chosen, Program.onEdt(() -> PlaylistTest.list(false).getFont()));
        assertEquals(chosen, Program.onEdt(() -> Program.table("Main").getFont()));
        assertEquals(chosen, Program.onEdt(() -> Program.tree().getFont()));

        // The restart line lists family, style, size, unlike the key order of settings().
        assertEquals(List.of("FONT Monospaced,3,15"), Program.restart("font"));
    }
}

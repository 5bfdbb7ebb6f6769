/*
 * Starts the program on a fresh working directory and checks its first state. The start must
 * create the database file, record the schema version and write eight settings keys. It must also
 * show the main window with its menus, the tree roots, every table, the first playlist pane and
 * the start status label. Components are found on the event thread through Program.onEdt.
 */
package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

/** The start creates the database and shows the main window. */
class StartTest {

    @Test
    void startCreatesTheDatabaseAndShowsTheMainWindow() throws Exception {
        JFrame frame = Program.start();

        assertTrue(new File("JDJPData.mv.db").isFile());
        assertEquals(List.of("0.1.6"), Program.rows("SELECT value FROM JDJP_System WHERE key = 'DB_Version'"));
        // Keys come back sorted by the query, not in creation order.
        assertEquals(List.of("FONT", "FONTSIZE", "FONTSTYLE", "HISTORYDIR", "MUSICLIB", "PLAYLISTDIR", "SCANLIBONSTARTUP", "USBEXPORTNUMBERING"),
            Program.rows("SELECT key FROM JDJP_Settings ORDER BY key"));

        assertTrue(Program.onEdt(frame::isShowing));
        assertEquals("DJ Playlister", frame.getTitle());
        assertEquals(5, Program.onEdt(() -> frame.getJMenuBar().getMenuCount()));
        // The tree root has exactly these three children in this order.
        assertEquals("[Lib, History, Playlist]", Program.onEdt(() -> Collections.list(
            ((TreeNode) Program.tree().getModel().getRoot()).children()).toString()));
        // three song browsers, the history view and the main and side lists of ten playlists
        assertEquals(24, Program.onEdt(() -> count(frame, JTable.class)));
        assertNotNull(Program.onEdt(() -> Program.find(JSplitPane.class,
            s -> s.getBorder() instanceof TitledBorder && ((TitledBorder) s.getBorder()).getTitle().equals("PL 1:unnamed_0"))));
        assertNotNull(Program.onEdt(() -> Program.find(JLabel.class, l -> "JDJPlayliste start ...".equals(l.getText()))));
    }

    /**
     * Counts the given component and every component below it, depth first; a frame holding one
     * panel with two tables gives 2 for JTable.
     */
    private static int count(java.awt.Component c, Class<?> type) {
        int n = type.isInstance(c) ? 1 : 0;
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                n += count(child, type);
            }
        }
        return n;
    }
}

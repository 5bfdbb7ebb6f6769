/*
 * Tests the history import and what history playlists show. The tests run in a fixed order and
 * share one database, so each test after the first relies on the two playlists the first one
 * imports. A four-song library and a playlist folder are written once. The folder holds set1 dated
 * 2019, set2 dated 2020 and a non-m3u file. The tests cover the import and re-import, song info
 * and proposals on a row click, Goto and the view switch, the view lock, and removing set1.
 */
package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Importing history playlists, showing them, what a song click shows,
 * the view lock and removing a history playlist.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HistoryTest {
    static File lib;
    static File plDir;

    @BeforeAll
    static void start() throws Exception {
        Program.start();
        lib = Program.newDir("history-lib");
        for (String name : new String[] {"Alpha", "Beta", "Gamma", "Delta"}) {
            Program.wav(lib, name + ".wav", 1);
        }
        Program.scan(lib);
        plDir = Program.newDir("history-playlists");
        // Beta closes set1 and opens set2; a line outside the library is left out.
        playlist("set1.m3u", 2019, "#EXTM3U", "#EXTINF:-1,Alpha.wav", song("Alpha"), "/elsewhere/x.wav", "", song("Gamma"), song("Beta"));
        // In set2 Delta follows Beta and Alpha comes last, which the proposal assertions below
        // rely on.
        playlist("set2.m3u", 2020, song("Beta"), song("Delta"), song("Alpha"));
        // notes.txt holds a valid song path, but its extension fails the m3u filter, so it is
        // never imported.
        Files.writeString(new File(plDir, "notes.txt").toPath(), song("Delta"));
    }

    static String song(String name) {
        // The playlist lines use the same path string the scan stored, so the library lookup finds
        // them and the line column shows them.
        return new File(lib, name + ".wav").getPath();
    }

    static void playlist(String file, int year, String... lines) throws Exception {
        File f = new File(plDir, file);
        Files.write(f.toPath(), List.of(lines));
        // The import dates a playlist by its last-modified time, so local midnight on June 1 gives
        // datum 2019-06-01 and the 2019 tree branch.
        f.setLastModified(LocalDate.of(year, 6, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    static List<String> titles(String table) {
        // Only a showing table counts, because tables of the same name can exist in hidden views.
        return Program.onEdt(() -> titlesOf(Program.find(JTable.class, x -> table.equals(x.getName()) && x.isShowing())));
    }

    static void clickRow(String table, String title) {
        Program.onEdt(() -> {
            JTable t = Program.find(JTable.class, x -> table.equals(x.getName()) && x.isShowing());
            // The title must be in the table; indexOf gives -1 otherwise, and the selection call
            // then fails.
            int row = titlesOf(t).indexOf(title);
            t.setRowSelectionInterval(row, row);
            return null;
        });
    }

    static List<String> titlesOf(JTable t) {
        List<String> ret = new ArrayList<>();
        for (int r = 0; r < t.getRowCount(); r++) {
            ret.add(String.valueOf(t.getValueAt(r, 0)));
        }
        return ret;
    }

    static List<Object> songInfo() {
        return Program.onEdt(() -> {
            // Any JList matches, so the song info list is taken as the one Program.find yields.
            JList<?> list = Program.find(JList.class, l -> true);
            List<Object> ret = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                ret.add(list.getModel().getElementAt(i));
            }
            return ret;
        });
    }

    static void importPlaylists() throws Exception {
        // Clearing the status first keeps the wait from matching the text of an earlier import.
        Program.clearStatus();
        Program.menu("File", "Import Playlist");
        // The pattern matches "Import: ..." and "Import finished...", but not per-file lines such
        // as "Import set1.m3u".
        Program.waitFor("import", () -> JDJP_Factory.getInstance().getStatusZeile().getText().matches("Import(:| finished).*"));
    }

    @Test
    @Order(1)
    void importAddsTheHistoryPlaylistsOnce() throws Exception {
        importPlaylists();
        // PLAYLISTDIR is not set yet, so the import stops at its first check.
        assertEquals("Import: Playlist Path is not set or no directory.", Program.status());

        Program.onEdt(() -> JDJP_Settings.saveSetting(JDJP_Settings.getSetting("PLAYLISTDIR"), plDir.getPath()));
        importPlaylists();
        // Two counts set1 and set2; notes.txt is filtered out.
        assertEquals("Import finished: 2 playlists imported.", Program.status());
        Program.waitFor("history tree", () -> Program.branch("History").equals(List.of("2019", "2019/set1", "2020", "2020/set2")));
        // The name is the file name without .m3u, and history is stored as 1.
        assertEquals(List.of("set1.m3u|2019-06-01|set1|1", "set2.m3u|2020-06-01|set2|1"),
            Program.rows("SELECT filename || '|' || datum || '|' || name || '|' || history FROM JDJP_Playlist ORDER BY id"));
        assertEquals(List.of("1|" + song("Alpha"), "2|" + song("Gamma"), "3|" + song("Beta")),
            Program.rows("SELECT e.pos || '|' || e.line FROM JDJP_PlaylistEntry e, JDJP_Playlist p "
                + "WHERE e.JDJP_Playlist_id = p.id AND p.name = 'set1' ORDER BY e.pos"));

        // Both file names are already in JDJP_Playlist, so a second import adds nothing and the
        // count stays 2.
        importPlaylists();
        assertEquals("Import finished: 0 playlists imported.", Program.status());
        assertEquals(List.of("2"), Program.rows("SELECT count(*) FROM JDJP_Playlist"));
    }

    @Test
    @Order(2)
    void historyPlaylistSongInfoProposalsAndGoto() throws Exception {
        BrowseTest.select("History", "2019", "set1");
        assertEquals(List.of("Alpha", "Gamma", "Beta"), titles("History"));

        clickRow("History", "Beta");
        // Beta appears in both playlists, so both are listed.
        assertEquals(List.of("set2", "set1"), songInfo());
        // Only Delta is proposed: it follows Beta in set2, while Beta is the last line of set1.
        assertEquals(List.of("Delta"), titles("After"));

        // Goto shows the playlist selected in the song info list
        Program.onEdt(() -> {
            // Index 0 is set2, so Goto must show set2's songs.
            Program.find(JList.class, l -> true).setSelectedIndex(0);
            return null;
        });
        Program.click("Goto selected Playlist");
        Program.waitFor("set2 shown", () -> titles("History").equals(List.of("Beta", "Delta", "Alpha")));

        Program.click("Switch view lib/playlist");
        Program.waitFor("lib view", () -> Program.table("Main").isShowing());
        // A second switch returns to the history view.
        Program.click("Switch view lib/playlist");
        Program.waitFor("history view", () -> Program.table("History").isShowing());
    }

    @Test
    @Order(3)
    void lockedViewKeepsSongInfoAndProposals() throws Exception {
        BrowseTest.select("History", "2020", "set2");
        clickRow("History", "Delta");
        // Delta is only in set2, where Alpha follows it.
        assertEquals(List.of("set2"), songInfo());
        assertEquals(List.of("Alpha"), titles("After"));

        Program.click("Lock view on/off");
        Program.waitFor("locked", JDJP_Session::getViewLock);
        clickRow("History", "Beta");
        // While locked, clicking Beta keeps the info and proposals shown for Delta.
        assertEquals(List.of("set2"), songInfo());
        assertEquals(List.of("Alpha"), titles("After"));

        Program.click("Lock view on/off");
        Program.waitFor("unlocked", () -> !JDJP_Session.getViewLock());
        clickRow("History", "Alpha");
        assertEquals(List.of("set2", "set1"), songInfo());
        // Alpha is last in set2, so only Gamma, its follower in set1, is proposed.
        assertEquals(List.of("Gamma"), titles("After"));
    }

    @Test
    @Order(4)
    void removeMarksTheHistoryPlaylistRemoved() throws Exception {
        removeSet1("No");
        // Answering No leaves removed at 0.
        assertEquals(List.of("0"), Program.rows("SELECT removed FROM JDJP_Playlist WHERE name = 'set1'"));

        removeSet1("Yes");
        assertEquals(List.of("1"), Program.rows("SELECT removed FROM JDJP_Playlist WHERE name = 'set1'"));
        // Yes sets the removed flag but keeps the row, and the tree drops the 2019 branch.
        assertEquals(List.of("2020", "2020/set2"), Program.onEdt(() -> Program.branch("History")));
    }

    /** Right-clicks set1 in the tree and answers Remove's question. */
    private static void removeSet1(String answer) throws Exception {
        BrowseTest.select("History", "2019", "set1");
        Point p = Program.onEdt(() -> {
            Rectangle r = Program.tree().getPathBounds(Program.tree().getSelectionPath());
            // The right-click lands 5 pixels inside the row's left edge at its vertical middle,
            // converted to screen coordinates for the Robot.
            Point at = new Point(r.x + 5, r.y + r.height / 2);
            javax.swing.SwingUtilities.convertPointToScreen(at, Program.tree());
            return at;
        });
        // A real mouse press is used so that the tree's own popup handling opens the context menu.
        Robot robot = new Robot();
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON3_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON3_DOWN_MASK);
        Program.waitFor("context menu", () -> Program.find(JMenuItem.class, m -> "Remove".equals(m.getText())) != null);
        // The click is handed to Program.later rather than run here, so the question dialog it
        // opens can be answered by the next line.
        Program.later(Program.onEdt(() -> Program.find(JMenuItem.class, m -> "Remove".equals(m.getText())))::doClick);
        Program.answer("Remove Playlist", answer);
    }
}

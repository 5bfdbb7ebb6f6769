/*
 * Tests, run in a fixed order, drive the playlist views as a user does, through mouse drags, keys,
 * menus, tool-tip buttons, file choosers and dialogs, on a library of three short silent wavs in
 * folder L. All tests share one running program, so each builds on what the ones before it left in
 * playlist 1: the rows kept after the delete, the name, and the songs appended from the m3u file.
 * shown finds the playlist on screen by its titled split pane, and list takes its main list from
 * the top and its side list from the bottom.
 */
package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Building, switching, naming, opening, saving and exporting playlists. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlaylistTest {
    /**
     * Root of the library; the songs lie in its folder L.
     */
    static File lib;
    /**
     * Only a path here: test 4 writes this file, and test 6 opens it again.
     */
    static File m3u;

    @BeforeAll
    static void start() throws Exception {
        Program.start();
        lib = Program.newDir("playlist-lib");
        // Lengths of 2, 3 and 4 seconds make the summed list lengths checkable; the lists show
        // this file with the title One.
        Program.wav(new File(lib, "L"), "Artist_-_One.wav", 2);
        Program.wav(new File(lib, "L"), "Two.wav", 3);
        Program.wav(new File(lib, "L"), "Three.wav", 4);
        Program.scan(lib);
        BrowseTest.select("Lib", "L");
        // The m3u file is created by the open test, not here.
        m3u = new File(Program.newDir("playlist-m3u"), "opened.m3u");
    }

    /**
     * newDir gives an absolute folder, so this is the absolute path that saved m3u files contain.
     */
    static String song(String name) {
        return new File(lib, "L/" + name + ".wav").getPath();
    }

    /** The split pane of the playlist shown. */
    static JSplitPane shown() {
        // Of the ten playlists only the current one is showing, so the first match is the playlist
        // on screen.
        return Program.onEdt(() -> Program.find(JSplitPane.class, s -> s.isShowing()
            && s.getBorder() instanceof TitledBorder && ((TitledBorder) s.getBorder()).getTitle().startsWith("PL ")));
    }

    static String title() {
        return Program.onEdt(() -> ((TitledBorder) shown().getBorder()).getTitle());
    }

    /** The main list of the playlist shown, or its side list. */
    static JTable list(boolean side) {
        return Program.onEdt(() -> (JTable) ((JScrollPane) (side ? shown().getBottomComponent() : shown().getTopComponent()))
            .getViewport().getView());
    }

    static List<String> titles(JTable t) {
        return Program.onEdt(() -> HistoryTest.titlesOf(t));
    }

    static String length(JTable t) {
        // Column 2's header holds the total length of the list, e.g. "0:09".
        return Program.onEdt(() -> String.valueOf(t.getColumnModel().getColumn(2).getHeaderValue()));
    }

    static Point at(JTable t, int row) {
        return Program.onEdt(() -> {
            // the top of the row, or below the last row
            Point p = new Point(20, row * t.getRowHeight() + (row < t.getRowCount() ? 3 : 5));
            SwingUtilities.convertPointToScreen(p, t);
            return p;
        });
    }

    /** Drags a row with the mouse and drops it before the given row of another (or the same) table. */
    static void drag(JTable from, int row, JTable to, int toRow) throws Exception {
        Point start = at(from, row);
        // Presses 8 px into the row rather than on its top edge.
        start.y += 5;
        Point end = at(to, toRow);
        Robot robot = new Robot();
        robot.setAutoDelay(15);
        robot.mouseMove(start.x, start.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // the press selects the row, which loads the song: the drag starts once that is done
        robot.mouseMove(start.x + 10, start.y);
        // (Robot.waitForIdle stalls for seconds while a drag runs: sleep instead)
        Thread.sleep(600);
        // Twenty small steps let the drag gesture see motion; step 20 lands exactly on the end
        // point.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(start.x + (end.x - start.x) * i / 20, start.y + (end.y - start.y) * i / 20);
        }
        Thread.sleep(200);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Thread.sleep(300);
        // An empty call on the event thread returns only after the events already queued, the drop
        // among them, have run.
        Program.onEdt(() -> null);
    }

    @Test
    @Order(1)
    void dragDropMoveAndDelete() throws Exception {
        JTable browser = Program.table("Main");
        JTable main = list(false);
        JTable side = list(true);
        // The browser rows are One, Two, Three: the drops give One, then One Two, then Three One
        // Two.
        drag(browser, 0, main, 0);
        drag(browser, 1, main, 1);
        drag(browser, 2, main, 0);
        Program.waitFor("dropped", () -> titles(main).size() == 3);
        assertEquals(List.of("Three", "One", "Two"), titles(main));
        // 4 + 2 + 3 seconds = 9 seconds.
        assertEquals("0:09", length(main));
        drag(browser, 1, side, 0);
        Program.waitFor("dropped", () -> titles(side).size() == 1);
        assertEquals(List.of("Two"), titles(side));

        // a row dragged within the list moves, and no other row takes its selection
        drag(main, 0, main, 3);
        Program.waitFor("moved", () -> titles(main).equals(List.of("One", "Two", "Three")));
        assertEquals(-1, Program.onEdt(main::getSelectedRow));

        Program.onEdt(() -> {
            // Row 1 is Two (3 s); deleting it leaves 2 + 4 = 6 seconds.
            main.setRowSelectionInterval(1, 1);
            return null;
        });
        Program.focus(main);
        Program.keys(KeyEvent.VK_DELETE);
        assertEquals(List.of("One", "Three"), titles(main));
        assertEquals("0:06", length(main));
        // with no row selected Delete removes nothing
        Program.keys(KeyEvent.VK_DELETE);
        assertEquals(List.of("One", "Three"), titles(main));

        // text of another program dropped or pasted is refused
        assertEquals(false, Program.onEdt(() -> main.getTransferHandler().importData(
            new TransferHandler.TransferSupport(main, new StringSelection("some text")))));
        assertEquals(List.of("One", "Three"), titles(main));
    }

    @Test
    @Order(2)
    void switchBetweenTheTenPlaylists() throws Exception {
        // Playlist n is named unnamed_(n-1) until renamed.
        Program.menu("View", "Playlist", "3");
        Program.waitFor("playlist 3", () -> title().equals("PL 3:unnamed_2"));
        changer("10");
        Program.waitFor("playlist 10", () -> title().equals("PL 10:unnamed_9"));
        // Ends on playlist 1, which the later tests use.
        changer("1");
        Program.waitFor("playlist 1", () -> title().equals("PL 1:unnamed_0"));
    }

    /** Clicks a button of the playlist changer below the playlists. */
    static void changer(String number) {
        // Only the button lookup waits on the event thread; the click is queued so the test thread
        // does not block on what it opens.
        Program.later(Program.onEdt(() -> Program.find(JButton.class, b -> number.equals(b.getText())))::doClick);
    }

    @Test
    @Order(3)
    void nameIsSetOnlyWhenValid() throws Exception {
        Program.click("Set Playlist Name");
        Dialog d = Program.dialog("New Playlistnme");
        JTextField field = Program.onEdt(() -> Program.find(d, JTextField.class, f -> true));
        assertEquals("unnamed_0", Program.onEdt(field::getText));
        Program.onEdt(() -> {
            // The space makes the name invalid, so an error dialog appears and the title is
            // unchanged.
            field.setText("bad name");
            return null;
        });
        Program.press(d, "OK");
        Program.answer("Try again", "OK");
        assertEquals("PL 1:unnamed_0", title());

        // The name dialog stays open after the refusal, so the same field is edited and OK
        // answered again.
        Program.onEdt(() -> {
            field.setText("Set_1-a");
            return null;
        });
        Program.answer("New Playlistnme", "OK");
        assertEquals("PL 1:Set_1-a", title());
    }

    @Test
    @Order(4)
    void openAppendsTheLibrarySongsOfAnM3u() throws Exception {
        // Only the two lines that are library song paths are appended; the comment lines, the
        // blank line and the path outside the library add nothing, so One, Three becomes One,
        // Three, Two, One.
        Files.write(m3u.toPath(), List.of("#EXTM3U", "#EXTINF:-1,Two.wav", song("Two"), "", "/elsewhere/x.wav", song("Artist_-_One")));
        Program.click("Open");
        Program.choose(m3u);
        Program.waitFor("opened", () -> titles(list(false)).size() == 4);
        assertEquals(List.of("One", "Three", "Two", "One"), titles(list(false)));
        // Opening renames the playlist after the file, without its extension.
        assertEquals("PL 1:opened", title());

        Program.click("Open Sidelist");
        Program.choose(m3u);
        // The side list already held Two, so it becomes Two, Two, One; the name stays opened.
        Program.waitFor("opened side", () -> titles(list(true)).size() == 3);
        assertEquals(List.of("Two", "Two", "One"), titles(list(true)));
        assertEquals("PL 1:opened", title());
    }

    @Test
    @Order(5)
    void saveWritesMainAndSideFiles() throws Exception {
        File dir = Program.newDir("saved");
        Program.click("Save");
        // The extended format writes ext.m3u for the main list and ext_side.m3u for the side list,
        // each song as an EXTINF line with -1 and the file name, then its path.
        Program.choose(new File(dir, "ext"), "Extende m3u format erste version");
        Program.waitFor("saved", () -> new File(dir, "ext_side.m3u").length() > 0);
        assertEquals(List.of("#EXTM3U", "#EXTINF:-1,Artist_-_One.wav", song("Artist_-_One"), "#EXTINF:-1,Three.wav", song("Three"),
            "#EXTINF:-1,Two.wav", song("Two"), "#EXTINF:-1,Artist_-_One.wav", song("Artist_-_One")),
            Files.readAllLines(new File(dir, "ext.m3u").toPath()));
        assertEquals(List.of("#EXTM3U", "#EXTINF:-1,Two.wav", song("Two"), "#EXTINF:-1,Two.wav", song("Two"),
            "#EXTINF:-1,Artist_-_One.wav", song("Artist_-_One")), Files.readAllLines(new File(dir, "ext_side.m3u").toPath()));

        // Save all asks for each playlist that has songs, here only the first
        Program.click("Save All");
        Program.choose(new File(dir, "all"), "Standard m3u format erste version");
        // Playlist 10, still unnamed_9, is the last one visited, so its empty message marks the
        // end of Save All.
        Program.waitFor("saved all", () -> Program.status().equals("Playlist unnamed_9 empty !!!!"));
        // The standard format writes only paths after one leading line, so the four main songs
        // give 5 lines.
        assertEquals(List.of("", song("Two"), song("Two"), song("Artist_-_One")), Files.readAllLines(new File(dir, "all_side.m3u").toPath()));
        assertEquals(5, Files.readAllLines(new File(dir, "all.m3u").toPath()).size());
    }

    @Test
    @Order(6)
    void usbExportCopiesBothListsNumbered() throws Exception {
        // ten songs in the main list give two-digit numbers
        for (int size = 6; size <= 10; size += 2) {
            // A copy the lambda can capture, since size changes.
            int rows = size;
            Program.click("Open");
            Program.choose(m3u);
            Program.waitFor("opened", () -> titles(list(false)).size() == rows);
        }
        File usb = Program.newDir("usb");
        exportTo(usb);
        // Folders are named after the playlist with _left and _right; with ten songs numbers take
        // two digits, with three songs one.
        assertEquals(List.of("01_Artist_-_One.wav", "02_Three.wav", "03_Two.wav", "04_Artist_-_One.wav", "05_Two.wav",
            "06_Artist_-_One.wav", "07_Two.wav", "08_Artist_-_One.wav", "09_Two.wav", "10_Artist_-_One.wav"), names(new File(usb, "opened_left")));
        assertEquals(List.of("1_Two.wav", "2_Two.wav", "3_Artist_-_One.wav"), names(new File(usb, "opened_right")));
        // 2 s × 8000 samples × 2 bytes + a 44-byte header = 32044 bytes, the whole source file.
        assertEquals(2 * 8000 * 2 + 44, new File(usb, "opened_left/01_Artist_-_One.wav").length());

        // an existing folder is kept when the user says No
        exportTo(usb, "No", "No");
        assertEquals(10, names(new File(usb, "opened_left")).size());

        // Yes replaces the folders' files, here without numbers
        Program.onEdt(() -> JDJP_Settings.saveSetting(JDJP_Settings.getSetting("USBEXPORTNUMBERING"), "0"));
        exportTo(usb, "Yes", "Yes");
        // Without numbers the two Two files share one name, so the right folder holds 2 files.
        assertEquals(List.of("Artist_-_One.wav", "Two.wav"), names(new File(usb, "opened_right")));
    }

    /** Exports the playlist shown into dir, answering each "Directory exists" question in turn. */
    static void exportTo(File dir, String... answers) throws Exception {
        // Clears an earlier "Export finish." so the wait below sees this export's message.
        Program.clearStatus();
        Program.click("Export to USB Stick");
        Program.choose(dir);
        for (String answer : answers) {
            Program.answer("Directory exists", answer);
        }
        Program.waitFor("export", () -> Program.status().equals("Export finish."));
    }

    static List<String> names(File dir) {
        // File.list gives no set order, so the names are sorted naturally.
        List<String> ret = new ArrayList<>(List.of(dir.list()));
        ret.sort(null);
        return ret;
    }
}

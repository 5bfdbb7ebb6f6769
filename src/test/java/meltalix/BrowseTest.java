/*
 * Tests the library browser against a small library written and scanned once for the whole class.
 * Folder A holds two songs plus a subfolder song, B holds nine numbered songs and C holds one. The
 * tests select tree paths and read the Main, Before and After tables as "title|artist" strings.
 * They cover folder listing with and without Include subdirs, search by file name and random
 * proposals. Include subdirs is switched back off at the end of its test; Random proposals is left
 * on.
 */
package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Browsing the library folders, searching by file name, random proposals. */
class BrowseTest {

    @BeforeAll
    static void start() throws Exception {
        Program.start();
        File lib = Program.newDir("browse-lib");
        // The two file names in A carry title and artist in the two forms the first assertion
        // checks: "Artist_-_One" gives One|Artist and "Title_Singer" gives Title|Singer.
        Program.wav(new File(lib, "A"), "Artist_-_One.wav", 1);
        Program.wav(new File(lib, "A"), "Title_Singer.wav", 1);
        // Plain.wav lies one level below A, so it shows under A only while Include subdirs is on.
        Program.wav(new File(lib, "A/sub"), "Plain.wav", 1);
        Program.wav(new File(lib, "C"), "Lone_-_.wav", 1);
        // The loop runs for i from 1 to 9 and writes Song01 to Song09 into B.
        for (int i = 1; i < 10; i++) {
            Program.wav(new File(lib, "B"), "Song0" + i + ".wav", 1);
        }
        // The scan runs after every file is written, so it sees all thirteen songs.
        Program.scan(lib);
    }

    /** Title and artist of each row, as the table shows them. */
    static List<String> rows(String table) {
        // The table is read on the event thread, joining columns 0 and 1 of each row with "|".
        return Program.onEdt(() -> {
            JTable t = Program.table(table);
            List<String> ret = new ArrayList<>();
            for (int r = 0; r < t.getRowCount(); r++) {
                ret.add(t.getValueAt(r, 0) + "|" + t.getValueAt(r, 1));
            }
            return ret;
        });
    }

    static void select(String... path) throws Exception {
        Program.onEdt(() -> {
            Object node = Program.tree().getModel().getRoot();
            TreePath treePath = new TreePath(node);
            // Each name is looked up among the current node's children, and the matching child is
            // appended to the path.
            for (String name : path) {
                for (int i = 0; i < Program.tree().getModel().getChildCount(node); i++) {
                    if (Program.tree().getModel().getChild(node, i).toString().equals(name)) {
                        node = Program.tree().getModel().getChild(node, i);
                    }
                }
                treePath = treePath.pathByAddingChild(node);
            }
            // Setting the selection path is what makes the browser list the folder in these tests.
            Program.tree().setSelectionPath(treePath);
            return null;
        });
    }

    @Test
    void folderShowsItsSongsAndWithSubdirsThoseBelow() throws Exception {
        select("Lib", "A");
        // "Artist_-_Title", "Title_Artist" and a plain name give title and artist
        assertEquals(List.of("One|Artist", "Title|Singer"), rows("Main"));

        Program.menu("Settings", "Include subdirs");
        // The menu click is not waited for, so the test polls until the setting reads true before
        // it selects.
        Program.waitFor("include subdirs", JDJP_Settings::getIncludeSubdirs);
        // B is selected first so that selecting A again is a real selection change; setting the
        // path that is already selected would not list A anew.
        select("Lib", "B");
        select("Lib", "A");
        assertEquals(List.of("One|Artist", "Title|Singer", "Plain|"), rows("Main"));
        Program.menu("Settings", "Include subdirs");
        // The setting is switched back off so that later selections list single folders again.
        Program.waitFor("subdirs off", () -> !JDJP_Settings.getIncludeSubdirs());

        // a name that ends with "_-_" has an empty title
        select("Lib", "C");
        assertEquals(List.of("|Lone"), rows("Main"));
    }

    @Test
    void searchListsMatchingFileNames() throws Exception {
        // The search box is the text field whose parent is the filter panel.
        JTextField search = Program.onEdt(() -> Program.find(JTextField.class, f -> f.getParent() == JDJP_Factory.getFilterPanel()));
        Program.focus(search);
        Program.keys(KeyEvent.VK_S);
        Program.keys(KeyEvent.VK_O);
        // After "so" the nine Song0x files of B are the only names holding those letters, so nine
        // rows are expected.
        Program.waitFor("so", () -> rows("Before").size() == 9);
        // Typing n, g, 0 and 3 extends the text to "song03", which leaves a single match with an
        // empty artist.
        for (int key : new int[] {KeyEvent.VK_N, KeyEvent.VK_G, KeyEvent.VK_0, KeyEvent.VK_3}) {
            Program.keys(key);
        }
        Program.waitFor("song03", () -> rows("Before").equals(List.of("Song03|")));
        // one character leaves the result, an empty field clears it
        Program.onEdt(() -> {
            search.setText("x");
            return null;
        });
        // The text set above causes no key event, so End is sent to make the field react without
        // changing its one character.
        Program.keys(KeyEvent.VK_END);
        assertEquals(List.of("Song03|"), rows("Before"));
        // Backspace deletes the "x" and leaves the field empty.
        Program.keys(KeyEvent.VK_BACK_SPACE);
        Program.waitFor("cleared", () -> rows("Before").isEmpty());
        // a click on a header sorts, the empty table too
        Program.onEdt(() -> {
            // The test passes when sorting the empty table throws nothing.
            Program.table("Before").getRowSorter().toggleSortOrder(0);
            return null;
        });
    }

    @Test
    void randomProposalsFillTheAfterBrowser() throws Exception {
        // with no playlists a click proposes nothing, unless Random proposals is on
        Program.menu("Settings", "Random proposals");
        Program.waitFor("random on", JDJP_Settings::getRandomProposal);
        select("Lib", "B");
        Program.onEdt(() -> {
            // The first row of B's listing is selected on the event thread, as a click would do.
            Program.table("Main").setRowSelectionInterval(0, 0);
            return null;
        });
        List<String> first = rows("After");
        // Copying the rows into a set counts the distinct rows, so the ten proposals must all
        // differ.
        assertEquals(10, new HashSet<>(first).size());

        Program.click("Get random proposals");
        // The button draws again, and the test waits until the After rows differ from the first
        // draw.
        Program.waitFor("new proposals", () -> !first.equals(rows("After")));
        assertEquals(10, new HashSet<>(rows("After")).size());
    }
}

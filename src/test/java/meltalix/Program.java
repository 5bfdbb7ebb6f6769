package meltalix;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Robot;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreeNode;

/**
 * The program as a user runs it, started once per test class (each has a JVM of its own) in a
 * fresh database of the working directory, with helpers that act on its window and answer its
 * dialogs.
 */
final class Program {

    static JFrame frame;

    private Program() {
    }

    static JFrame start() throws Exception {
        for (File f : new File(".").getAbsoluteFile().listFiles((d, n) -> n.startsWith("JDJPData"))) {
            Files.delete(f.toPath());
        }
        return open();
    }

    /** Starts the program on the database of the working directory. */
    static JFrame open() throws Exception {
        MeltaLix.main(new String[0]);
        // The start lets other events run while JavaFX starts up, so wait for its last step.
        waitFor("main window", () -> JDJP_Factory.getInstance().getMainFrame() != null
            && JDJP_Factory.getInstance().getMainFrame().getJMenuBar() != null);
        frame = onEdt(() -> JDJP_Factory.getInstance().getMainFrame());
        return frame;
    }

    /** Runs the call on the event thread, where the program's window lives, and returns its result. */
    static <T> T onEdt(Callable<T> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        Runnable run = () -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        };
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                run.run();
            } else {
                SwingUtilities.invokeAndWait(run);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (error.get() != null) {
            throw new IllegalStateException(error.get());
        }
        return result.get();
    }

    /** For actions that open a modal dialog: the test answers it while the action waits. */
    static void later(Runnable run) {
        SwingUtilities.invokeLater(run);
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** The first component of the type that matches, in any showing window, or null. */
    static <T extends Component> T find(Class<T> type, Predicate<T> match) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                T found = find(w, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Component> T find(Component c, Class<T> type, Predicate<T> match) {
        if (type.isInstance(c) && match.test(type.cast(c))) {
            return type.cast(c);
        }
        return findBelow(c, type, match);
    }

    /** As find, but among the components inside c only. */
    static <T extends Component> T findBelow(Component c, Class<T> type, Predicate<T> match) {
        // The items of a menu hang on its popup, which shows only while the menu is open.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
            : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type, match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Dialog dialog(String title) throws Exception {
        AtomicReference<Dialog> found = new AtomicReference<>();
        waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    found.set((Dialog) w);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Clicks the button of the dialog with that title, as the user answers it. */
    static void answer(String title, String button) throws Exception {
        Dialog d = dialog(title);
        press(d, button);
        waitFor(title + " closed", () -> !d.isShowing());
    }

    /** Clicks the button with that text in the window; the test goes on while the click acts. */
    static void press(Window w, String button) {
        later(onEdt(() -> find(w, AbstractButton.class, b -> button.equals(b.getText())))::doClick);
    }

    static void choose(File file) throws Exception {
        choose(file, null);
    }

    /** Answers the file chooser with the file and, unless null, the filter of that description. */
    static void choose(File file, String filter) throws Exception {
        waitFor("file chooser", () -> find(JFileChooser.class, c -> true) != null);
        onEdt(() -> {
            JFileChooser chooser = find(JFileChooser.class, c -> true);
            for (FileFilter f : chooser.getChoosableFileFilters()) {
                if (f.getDescription().equals(filter)) {
                    chooser.setFileFilter(f);
                }
            }
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    /** Clicks a menu item by its path of titles, e.g. "Help", "About". */
    static void menu(String... path) throws Exception {
        JMenuItem item = onEdt(() -> {
            Component c = frame.getJMenuBar();
            for (String title : path) {
                c = findBelow(c, JMenuItem.class, m -> title.equals(m.getText()));
            }
            return (JMenuItem) c;
        });
        later(item::doClick);
    }

    static void click(String toolTip) throws Exception {
        AbstractButton b = onEdt(() -> find(AbstractButton.class, x -> toolTip.equals(x.getToolTipText())));
        later(b::doClick);
    }

    /** Gives the component the keyboard focus, as a click into it does. */
    static void focus(Component c) throws Exception {
        onEdt(() -> {
            frame.toFront();
            return c.requestFocusInWindow();
        });
        waitFor("focus", c::isFocusOwner);
    }

    /** Types the keys on the keyboard: all pressed in turn, then released, e.g. Ctrl+Right. */
    static void keys(int... keyCodes) throws Exception {
        Robot robot = new Robot();
        robot.setAutoDelay(10);
        for (int k : keyCodes) {
            robot.keyPress(k);
        }
        for (int i = keyCodes.length - 1; i >= 0; i--) {
            robot.keyRelease(keyCodes[i]);
        }
        // Robot.waitForIdle can stall for seconds on Xvfb: a pause lets the keys arrive.
        Thread.sleep(150);
        onEdt(() -> null);
    }

    /** The song browser or playlist view with that name, e.g. "Main", "After", "History". */
    static JTable table(String name) {
        return onEdt(() -> find(JTable.class, t -> name.equals(t.getName())));
    }

    /** Empties the status line, so that the next message of an action can be waited for. */
    static void clearStatus() {
        onEdt(() -> {
            JDJP_Factory.getInstance().getStatusZeile().setText("");
            return null;
        });
    }

    static String status() {
        return onEdt(() -> JDJP_Factory.getInstance().getStatusZeile().getText());
    }

    /** A silent 16 bit mono wav of the given length. */
    static File wav(File dir, String name, int seconds) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        byte[] data = new byte[8000 * 2 * seconds];
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, 8000L * seconds),
            AudioFileFormat.Type.WAVE, f);
        return f;
    }

    static File newDir(String name) throws Exception {
        File dir = new File(name).getAbsoluteFile();
        if (dir.exists()) {
            try (var paths = Files.walk(dir.toPath())) {
                paths.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
        assertTrue(dir.mkdirs());
        return dir;
    }

    /** Stores the library folder and scans it, as Settings > Options > Musiclib does. */
    static void scan(File musicLib) throws Exception {
        onEdt(() -> JDJP_Settings.saveSetting(JDJP_Settings.getSetting("MUSICLIB"), musicLib.getPath()));
        onEdt(() -> {
            new JDJP_System().startScanner();
            return null;
        });
        waitFor("scanned library", () -> libFolders().size() > 0);
    }

    static JTree tree() {
        return find(JTree.class, t -> true);
    }

    /** Names of the nodes below the Lib branch, depth first, e.g. "A", "A/sub". */
    static List<String> libFolders() {
        return branch("Lib");
    }

    static List<String> branch(String name) {
        List<String> names = new ArrayList<>();
        TreeNode root = (TreeNode) tree().getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (name.equals(root.getChildAt(i).toString())) {
                collect(root.getChildAt(i), "", names);
            }
        }
        return names;
    }

    private static void collect(TreeNode node, String prefix, List<String> names) {
        for (int i = 0; i < node.getChildCount(); i++) {
            String path = prefix + node.getChildAt(i);
            names.add(path);
            collect(node.getChildAt(i), path + "/", names);
        }
    }

    /** The first column of each row that the query gives, as text. */
    static List<String> rows(String sql, Object... params) throws Exception {
        List<String> ret = new ArrayList<>();
        PreparedStatement stmt = JDJP_Factory.getInstance().getDBConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        ResultSet res = stmt.executeQuery();
        while (res.next()) {
            ret.add(res.getString(1));
        }
        return ret;
    }

    /**
     * Ends this program's database session and starts the program again in another JVM in the
     * same working directory; returns what RestartedProgram printed.
     */
    static List<String> restart(String what) throws Exception {
        JDJP_DBLayer.getConnection().close();
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
            RestartedProgram.class.getName(), what).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        List<String> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            r.lines().forEach(out::add);
        }
        p.waitFor();
        return out;
    }
}

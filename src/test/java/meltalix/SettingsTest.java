/*
 * Drives the Settings dialog through the running program to check two things: choosing a music
 * library saves its path and scans its audio files into the database and the tree, and the
 * playlist path and the numbering checkbox are stored as settings. One program start serves the
 * whole class, so both tests share its database and window. Each test opens the dialog from the
 * menu and closes it with OK.
 */
package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Dialog;
import java.io.File;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Settings dialog sets the music library, the playlist path and the numbering. */
class SettingsTest {

    @BeforeAll
    static void start() throws Exception {
        Program.start();
    }

    /**
     * Returns the dialog titled "Settings" after picking Options in the Settings menu.
     */
    private static Dialog openSettings() throws Exception {
        Program.menu("Settings", "Options");
        return Program.dialog("Settings");
    }

    /**
     * Finds the button by its component name and clicks it through Program.later, so that the
     * calls after press can answer the dialogs the click opens.
     */
    private static void press(Dialog d, String name) throws Exception {
        AbstractButton b = Program.onEdt(() -> Program.find(d, AbstractButton.class, x -> name.equals(x.getName())));
        Program.later(b::doClick);
    }

    @Test
    void musiclibIsChosenAndScanned() throws Exception {
        File lib = Program.newDir("settings-lib");
        File one = Program.wav(new File(lib, "A"), "Artist_-_One.wav", 2);
        File two = Program.wav(new File(lib, "A/sub"), "Two.wav", 3);
        File three = Program.wav(new File(lib, "B"), "Three.WAV", 1);
        // A text file and the upper-case ".WAV" name check that only audio files are taken,
        // whatever the case of the extension.
        new File(lib, "B/notes.txt").createNewFile();
        JDJP_DBLayer.execute("INSERT INTO JDJP_Musiclib (JDJP_User_id, fileurl, JDJP_Song_id, removed, path) VALUES (1, '/gone/x.wav', 0, 0, '/gone/')");

        Dialog settings = openSettings();
        press(settings, "MusicLibBrowserButton");
        Program.answer("Set Musiclib", "Yes");
        Program.choose(lib);
        // The scan ends when the tree lists the folders with a nested folder written as "A/sub".
        Program.waitFor("scanned library", () -> Program.libFolders().equals(List.of("A", "A/sub", "B")));

        assertEquals(List.of(lib.getPath()), Program.rows("SELECT value FROM JDJP_Settings WHERE key = 'MUSICLIB'"));
        assertEquals(List.of(one.getPath(), two.getPath(), three.getPath()),
            Program.rows("SELECT fileurl FROM JDJP_Musiclib ORDER BY fileurl"));
        assertEquals(List.of("2.0", "3.0", "1.0"), Program.rows(
            "SELECT s.seconds FROM JDJP_Musiclib m, JDJP_Song s WHERE m.JDJP_Song_id = s.id ORDER BY m.fileurl"));
        Program.answer("Settings", "OK");
    }

    @Test
    void playlistPathAndNumberingAreSaved() throws Exception {
        File plDir = Program.newDir("settings-playlists");
        Dialog settings = openSettings();
        press(settings, "PlaylistpathBrowserButton");
        Program.choose(plDir);
        // The path is saved straight from the chooser with no confirm question, so the test waits
        // until the value is no longer empty.
        Program.waitFor("saved path", () -> !JDJP_Settings.getSetting("PLAYLISTDIR").value.isEmpty());
        assertEquals(plDir.getPath(), JDJP_Settings.getSetting("PLAYLISTDIR").value);

        // The condition matches any checkbox, so the first one found must be the numbering box.
        JCheckBox numbering = Program.onEdt(() -> Program.find(settings, JCheckBox.class, c -> true));
        Program.onEdt(() -> {
            numbering.doClick();
            return null;
        });
        // Each click flips the setting, so it must start at "1": the first click gives "0" and the
        // second gives "1" again.
        assertEquals("0", JDJP_Settings.getSetting("USBEXPORTNUMBERING").value);
        Program.onEdt(() -> {
            numbering.doClick();
            return null;
        });
        assertEquals("1", JDJP_Settings.getSetting("USBEXPORTNUMBERING").value);

        Program.answer("Settings", "OK");
        assertFalse(Program.onEdt(settings::isShowing));
    }
}

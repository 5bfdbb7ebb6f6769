package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;

import javafx.scene.media.MediaPlayer;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Play, pause, volume and position of the clicked song, by the player bar and by the keys.
 * On the null sound device a song plays much faster than in real time.
 */
class PlayerTest {
    static JSlider slider;
    static JTable main;

    @BeforeAll
    static void start() throws Exception {
        Program.start();
        File lib = Program.newDir("player-lib");
        Program.wav(new File(lib, "P"), "Long.wav", 60);
        Program.wav(new File(lib, "Q"), "Other.wav", 60);
        Program.scan(lib);
        BrowseTest.select("Lib", "P");
        slider = Program.onEdt(() -> Program.find(JSlider.class, x -> true));
        main = Program.table("Main");
        // the click on the song loads it into the player
        Program.onEdt(() -> {
            main.setRowSelectionInterval(0, 0);
            return null;
        });
    }

    /** True while the pause button shows, that is while the song plays. */
    static boolean playing() {
        return Program.onEdt(() -> Program.find(JButton.class, b -> "90100".equals(b.getName())).isVisible());
    }

    static void press(String name) {
        Program.onEdt(() -> {
            Program.find(JButton.class, b -> name.equals(b.getName()) && b.isVisible()).doClick();
            return null;
        });
    }

    static int sliderAfterTick() throws Exception {
        Thread.sleep(1300);
        return Program.onEdt(slider::getValue);
    }

    /** The slider once it stands still from one tick to the next; pausing may take a tick. */
    static int stoppedSlider() throws Exception {
        int last = sliderAfterTick();
        for (int tries = 0; tries < 5; tries++) {
            int now = sliderAfterTick();
            if (now == last) {
                return now;
            }
            last = now;
        }
        throw new AssertionError("the slider still moves");
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    @Test
    void playPauseVolumeAndPosition() throws Exception {
        press("90000");
        assertTrue(playing());
        int at = Program.onEdt(slider::getValue);
        Program.waitFor("slider moving", () -> slider.getValue() != at);

        press("90100");
        assertTrue(!playing());
        int paused = stoppedSlider();

        // the user moves the slider: the song goes there and the slider stays
        int target = paused < 100 ? 150 : 50;
        Program.onEdt(() -> {
            slider.setValue(target);
            return null;
        });
        assertEquals(target, sliderAfterTick(), 1);

        Program.onEdt(() -> {
            Program.find(JSpinner.class, s -> true).setValue(40);
            return null;
        });
        MediaPlayer player = (MediaPlayer) field(field(JDJP_PlayerController.class, "JDJPPlayer"), "mediaPlayer");
        assertEquals(0.4, player.getVolume(), 0.001);

        // another song gets a player of its own, and the old one is released
        BrowseTest.select("Lib", "Q");
        Program.onEdt(() -> {
            main.setRowSelectionInterval(0, 0);
            return null;
        });
        Program.waitFor("old player released", () -> player.getStatus() == MediaPlayer.Status.DISPOSED);
    }

    @Test
    void keysTogglePlayAndSeek() throws Exception {
        Program.focus(main);
        Program.keys(KeyEvent.VK_SPACE);
        Program.waitFor("playing", PlayerTest::playing);
        // each seek restarts the slider timer, so no tick comes between the two
        Program.keys(KeyEvent.VK_CONTROL, KeyEvent.VK_LEFT);
        int before = Program.onEdt(slider::getValue);
        Program.keys(KeyEvent.VK_CONTROL, KeyEvent.VK_RIGHT);
        assertEquals(before + 10, Program.onEdt(slider::getValue));
        Program.keys(KeyEvent.VK_SPACE);
        Program.waitFor("paused", () -> !playing());

        JTextField search = Program.onEdt(() -> Program.find(JTextField.class, f -> f.getParent() == JDJP_Factory.getFilterPanel()));
        Program.focus(search);
        Program.keys(KeyEvent.VK_SPACE);
        Program.waitFor("typed", () -> search.getText().equals(" "));
        assertTrue(!playing());
    }
}

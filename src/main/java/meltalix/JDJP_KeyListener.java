package meltalix;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

import javax.swing.text.JTextComponent;

/**
 * Player keys for the whole window, registered with the KeyboardFocusManager: Space toggles
 * play/pause, Ctrl+Right seeks forward and Ctrl+Left seeks back. Every other key goes on to its
 * component.
 */
public class JDJP_KeyListener implements KeyEventDispatcher {
    /**
     * Where the keys apply, e.g. JDJP_Settings.KEYINDEX_GLOBAL for the whole window.
     */
    private int index;

    public JDJP_KeyListener(int index) {
        this.index = index;
    }

    /**
     * Returns true only for a key handled here, which then reaches no component.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent ke) {
        boolean handled = false;
        if (ke.getID() == KeyEvent.KEY_PRESSED) {
            switch (ke.getKeyCode()) {
                case KeyEvent.VK_SPACE:
                    // In a text field Space types a blank.
                    if (!(ke.getComponent() instanceof JTextComponent)) {
                        JDJP_PlayerController.togglePlayMode();
                        handled = true;
                    }
                    break;
                case KeyEvent.VK_RIGHT:
                    if (ke.isControlDown()) {
                        JDJP_PlayerController.seekForward();
                        handled = true;
                    }
                    break;
                case KeyEvent.VK_LEFT:
                    if (ke.isControlDown()) {
                        JDJP_PlayerController.seekBackward();
                        handled = true;
                    }
                    break;
            }
        }
        return handled;
    }
}

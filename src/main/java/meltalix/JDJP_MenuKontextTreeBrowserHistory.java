/*
 * Supplies the tree's context menu for one history playlist: a single Remove item whose action
 * carries that playlist's name to JDJP_ActionListenerKontextMenu.
 */
package meltalix;

import javax.swing.JMenuItem;

/**
 * Context menu items of a history playlist in the tree.
 */
public class JDJP_MenuKontextTreeBrowserHistory implements JDJP_IFMenuKontextMenu {
    private String playlistName;

    public JDJP_MenuKontextTreeBrowserHistory(String playlistName) {
        this.playlistName = playlistName;
    }

    @Override
    public JMenuItem[] getKontextmenuItems() {
        // Each call builds a new item array.
        return new JMenuItem[] {
            new JMenuItem(new JDJP_ActionListenerKontextMenu(JDJP_Settings.KONTEXTMENU_HISTORY_REMOVE, "Remove", playlistName))
        };
    }
}

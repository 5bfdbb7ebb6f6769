package meltalix;

import javax.swing.JMenuItem;

/**
 * Context menu items of a library folder in the tree. JDJP_ActionListenerKontextMenu has no action
 * for the library yet, so there are none.
 */
public class JDJP_MenuKontextTreeBrowserLib implements JDJP_IFMenuKontextMenu {

    @Override
    public JMenuItem[] getKontextmenuItems() {
        return new JMenuItem[0];
    }
}

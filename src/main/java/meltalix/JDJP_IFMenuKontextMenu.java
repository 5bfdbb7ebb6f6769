/*
 * Returns the menu items that an implementer adds to a context menu.
 */
package meltalix;

import javax.swing.JMenuItem;

public interface JDJP_IFMenuKontextMenu {
    public JMenuItem[] getKontextmenuItems();
}

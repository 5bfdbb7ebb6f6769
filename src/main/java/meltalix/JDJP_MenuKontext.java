package meltalix;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Context menu holding the items that a JDJP_IFMenuKontextMenu supplies.
 */
public class JDJP_MenuKontext extends JPopupMenu {

    /**
     * @param index the MENU_KONTEXT_* id of JDJP_Settings, kept as the component name
     */
    public JDJP_MenuKontext(String name, int index, JDJP_IFMenuKontextMenu menu) {
        super(name);
        setName(String.valueOf(index));
        for (JMenuItem item : menu.getKontextmenuItems()) {
            add(item);
        }
    }

    public void showPopup(Component invoker, int x, int y) {
        show(invoker, x, y);
    }
}

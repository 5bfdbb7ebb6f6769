package meltalix;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Singleton holding the menu bar of the main frame. Every item runs a JDJP_ActionListener with the
 * MENU_* id of JDJP_Settings, so the menu itself has no action of its own.
 */
public class JDJP_Menu {
    private static JDJP_Menu instance;
    private static JMenuBar menuBar;
    private static JDJP_Words Words;

    private JDJP_Menu() {
    }

    public static synchronized JDJP_Menu getInstance() {
        if (instance == null) {
            instance = new JDJP_Menu();
            init();
        }
        return instance;
    }

    private static void init() {
        Words = new JDJP_Words();
        menuBar = new JMenuBar();

        JMenu menu = new JMenu(Words.getText("File"));
        menu.add(newItem(JDJP_Settings.MENU_File_History_import, "Import"));
        menuBar.add(menu);

        menu = new JMenu(Words.getText("Playlist"));
        menu.add(newItem(JDJP_Settings.MENU_File_Playlist_save, "Save"));
        menu.add(newItem(JDJP_Settings.MENU_File_Playlist_save_all, "Save all"));
        menu.add(newItem(JDJP_Settings.MENU_File_Playlist_open, "Open"));
        menu.add(newItem(JDJP_Settings.MENU_File_Playlist_open_side, "Open Sidelist"));
        menu.add(newItem(JDJP_Settings.MENU_File_Playlist_name, "Playlist name"));
        menu.add(newItem(JDJP_Settings.MENU_File_Playlist_usbexport, "USB export"));
        menuBar.add(menu);

        menu = new JMenu(Words.getText("Settings"));
        menu.add(newItem(JDJP_Settings.MENU_Settings_options, "Options"));
        menu.add(newItem(JDJP_Settings.MENU_Settings_setFont, "Font"));
        // The listener casts the source of these two to JCheckBoxMenuItem and reads its state.
        menu.add(new JCheckBoxMenuItem(new JDJP_ActionListener(JDJP_Settings.MENU_Settings_Subdirs, Words.getText("Include subdirs"))));
        menu.add(new JCheckBoxMenuItem(new JDJP_ActionListener(JDJP_Settings.MENU_Settings_Random, Words.getText("Random proposals"))));
        menuBar.add(menu);

        menu = new JMenu(Words.getText("View"));
        JMenu playlists = new JMenu(Words.getText("Playlist"));
        // Items 1 to 10 give the ids 10411 to 10420, as the playlist changer buttons do.
        for (int i = 1; i < 11; i++) {
            playlists.add(newItem(JDJP_Settings.MENU_View_Playlist + i, String.valueOf(i)));
        }
        menu.add(playlists);
        menuBar.add(menu);

        menu = new JMenu(Words.getText("Help"));
        menu.add(newItem(JDJP_Settings.MENU_Help_help, "Help"));
        menu.add(newItem(JDJP_Settings.MENU_Help_about, "About"));
        menuBar.add(menu);
    }

    private static JMenuItem newItem(int ActionIndex, String Text) {
        return new JMenuItem(new JDJP_ActionListener(ActionIndex, Words.getText(Text)));
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }
}

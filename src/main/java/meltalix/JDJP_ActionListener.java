/*
 * Swing action that runs one menu, toolbar or player command, chosen by the integer index given at
 * construction. actionPerformed switches on that index and forwards to the playlist, song-browser
 * and player controllers, to JDJP_Settings, or to a dialog opened over the main frame. Each
 * instance serves a single command, so each menu item or button gets its own instance with the
 * matching JDJP_Settings constant. Toggle commands read the new selected state from the event
 * source and cast it to the component type they expect.
 */
package meltalix;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class JDJP_ActionListener extends AbstractAction {
	private boolean Debug = false;
	/**
	 * Selects the branch in actionPerformed; it must equal one of the JDJP_Settings constants
	 * handled there.
	 */
	private int ActionIndex;
	private String Text;
	private JDJP_Factory JDJPFactory;
	private JTextField textfield;
	private JDJP_System JDJPSystem;
	
	public JDJP_ActionListener(int ActionIndex, String Text) {
	    // The text becomes the action's name, which Swing buttons and menu items built from this
	    // action show as their label.
	    super(Text);
		this.ActionIndex = ActionIndex;
		this.Text = Text;
		this.JDJPFactory = JDJP_Factory.getInstance();
		this.JDJPSystem = new JDJP_System();
	}
	
	/**
	 * Needed before the Musiclib and Playlist Path browse actions, which hand this field to the
	 * settings helpers; if it is unset they receive null.
	 */
	public void setRelatedField(JTextField textfield) {
		this.textfield = textfield;
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {

		// An index with no matching case falls through the switch and the action does nothing.
		switch (this.ActionIndex) {

		case JDJP_Settings.MENU_File_Playlist_save:
			JDJP_PlaylistController.getInstance().savePlaylist();
			break;

		case JDJP_Settings.MENU_File_Playlist_save_all:
			JDJP_PlaylistController.getInstance().saveAllPlaylists();
			break;
						
		case JDJP_Settings.MENU_File_Playlist_open:
			JDJP_PlaylistController.openPlaylist();
			break;

		case JDJP_Settings.MENU_File_Playlist_open_side:
			JDJP_PlaylistController.openPlaylistSide();
			break;

		case JDJP_Settings.MENU_File_History_import:
			JDJP_ImportHistory importHistory = new JDJP_ImportHistory();
			importHistory.start();
			break;

		case JDJP_Settings.MENU_File_Playlist_name:
			JDJPFactory.setPlaylistName();
			break;

		case JDJP_Settings.MENU_File_Playlist_usbexport:
			JDJP_PlaylistController.usbExport();
			break;
						
		case JDJP_Settings.MENU_Settings_options:
			this.menuSettings();
			break;

		case JDJP_Settings.MENU_Settings_setFont:
			this.setFont();
			break;

		case JDJP_Settings.MENU_Settings_Subdirs:
			// The event source must be a JCheckBoxMenuItem, or the cast throws ClassCastException;
			// its state after the click is what gets stored.
			JCheckBoxMenuItem src = (JCheckBoxMenuItem)ae.getSource();
			JDJP_Settings.setIncludeSubdirs(src.isSelected());
			break;

		case JDJP_Settings.MENU_Settings_Random:
			JCheckBoxMenuItem srcRand = (JCheckBoxMenuItem)ae.getSource();
			JDJP_Settings.setRandomProposal(srcRand.isSelected());
			break;

		case JDJP_Settings.MENU_Settings_Musiclib_Browser:
			this.setMusicLib();
			break;

		case JDJP_Settings.MENU_Settings_Playlistpath:
			this.setPlaylistPath();
			break;
			
		case JDJP_Settings.MENU_Settings_USBEXPORT_NUMBERING:			
			// Here the source is a plain JCheckBox, not a menu item; the stored value is the
			// string 1 when checked and 0 when not, and the first argument is whatever getSetting
			// returns for USBEXPORTNUMBERING.
			JCheckBox usen = (JCheckBox)ae.getSource();
			if(usen.isSelected()) {
				JDJP_Settings.saveSetting(JDJP_Settings.getSetting("USBEXPORTNUMBERING"), "1");
			}else {
				JDJP_Settings.saveSetting(JDJP_Settings.getSetting("USBEXPORTNUMBERING"), "0");
			}
			break;
			
		case JDJP_Settings.MENU_Help_help:
			this.menuHelp();
			break;
			 
		case JDJP_Settings.MENU_Help_about:
			this.menuAbout();
			break;

		case JDJP_Settings.TOOLS_VIEW_LOCK:
			// The source must be a JToggleButton; its pressed state becomes the session's view
			// lock.
			JToggleButton tb = (JToggleButton)ae.getSource();
			JDJP_Session.setViewLock(tb.isSelected());
			break;
			
		// open playlist tab 1 to 10
		case JDJP_Settings.MENU_View_Playlist_1:
		case JDJP_Settings.MENU_View_Playlist_2:
		case JDJP_Settings.MENU_View_Playlist_3:
		case JDJP_Settings.MENU_View_Playlist_4:
		case JDJP_Settings.MENU_View_Playlist_5:
		case JDJP_Settings.MENU_View_Playlist_6:
		case JDJP_Settings.MENU_View_Playlist_7:
		case JDJP_Settings.MENU_View_Playlist_8:
		case JDJP_Settings.MENU_View_Playlist_9:
		case JDJP_Settings.MENU_View_Playlist_10:	
			// Turns the ten cases into a zero-based tab index. If the constants follow
			// MENU_View_Playlist one after another, MENU_View_Playlist_1 gives 0 and
			// MENU_View_Playlist_10 gives 9.
			int idx = this.ActionIndex-JDJP_Settings.MENU_View_Playlist-1;
			JDJP_PlaylistController.getInstance().showPlaylist(idx);
			break;

		case JDJP_Settings.TOOLS_VIEW_GOTO:
			// The selected song-info value is cast to String and used as the playlist to show;
			// with no selection only a status message is written.
			if(JDJP_Factory.getSongInfoSelectedValue() != null) {
				JDJP_SongBrowserController.showPlaylist((String)JDJP_Factory.getSongInfoSelectedValue());
			} else {
				JDJPSystem.writeStatusZeile("Playlist NOT FOUND !!!");
			}
			break;

		case JDJP_Settings.TOOLS_VIEW_RANDOM:
			JDJP_SongBrowserController.setRandomProposal(null);
			break;

		case JDJP_Settings.TOOLS_VIEW_SWITCH:
			JDJP_SongBrowserController.switchBrowserView();
			break;

		case JDJP_Settings.PLAYER_PLAY:
			JDJP_PlayerController.play();
			break;

		case JDJP_Settings.PLAYER_PAUSE:
			JDJP_PlayerController.pause();
			break;

		}
	}
	
	private void setMusicLib() {
		JDJP_SettingsMusicLib sml = new JDJP_SettingsMusicLib(this.textfield);
		sml.set();
	}

	private void setPlaylistPath() {
		JDJP_SettingsPlaylistPath splp = new JDJP_SettingsPlaylistPath(this.textfield);
		splp.set();
	}

	private void menuSettings() {

		// The dialog is owned by the main frame and centred over it; the preferred size is set
		// before pack, so pack sizes it to 450 by 350.
		JDJP_MenuSettings menuSettings = new JDJP_MenuSettings(JDJPFactory.getMainFrame());
		menuSettings.setPreferredSize(new Dimension(450, 350));
		menuSettings.pack();
		menuSettings.setLocationRelativeTo(this.JDJPFactory.getMainFrame());
		menuSettings.setVisible(true);
	}
	
	private void menuAbout() {
		// The about and help dialogs use pack alone, so their size comes from their own content.
		JDJP_MenuAbout menuAbout = new JDJP_MenuAbout(JDJPFactory.getMainFrame());
		menuAbout.pack();
		menuAbout.setLocationRelativeTo(this.JDJPFactory.getMainFrame());
		menuAbout.setVisible(true);
	}
	
	private void menuHelp() {
		JDJP_MenuHelp menuHelp = new JDJP_MenuHelp(JDJPFactory.getMainFrame());
		menuHelp.pack();
		menuHelp.setLocationRelativeTo(this.JDJPFactory.getMainFrame());
		menuHelp.setVisible(true);
	}
	
	private void setFont() {
		// The stored font is passed to the constructor and to both setters, so the chooser opens
		// with it.
		JDJP_FontChooser fc = new JDJP_FontChooser(JDJP_Settings.getFont());
		fc.setSelectedFontnew(JDJP_Settings.getFont());
    	fc.setSelectedFont(JDJP_Settings.getFont());
    	int result = fc.showDialog(null);

    	// 0 = dialog confirmed
    	if (result == 0) {
			// Only a confirmed dialog changes the stored font; any other result leaves the setting
			// as it was.
			Font font = fc.getSelectedFont();
			JDJP_Settings.setFont(font);
		}
	}
	
	
}

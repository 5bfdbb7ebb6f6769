package meltalix;

import java.awt.Frame;

import javax.swing.JLabel;

/**
 * Modal dialog with a short guide to the main window and the player keys. It is laid out like the
 * about dialog, with the guide in place of the version.
 */
public class JDJP_MenuHelp extends JDJP_MenuAbout {

  public JDJP_MenuHelp(Frame frame) {
    super(frame, "Help", new JLabel("<html>Library tree: Lib shows the folders of the Musiclib (Settings &gt; Options), History the<br>"
      + "imported playlists (File &gt; Import Playlist) by year. Click a folder or a playlist to list<br>"
      + "its songs; right-click a history playlist to remove it.<br><br>"
      + "Search: type two or more letters of a file name; the results fill the Before browser.<br><br>"
      + "Browsers: clicking a song loads it into the player, lists the playlists holding it and<br>"
      + "proposes in the After browser the songs that followed it there. The micro tools lock<br>"
      + "this view, go to the selected playlist, switch Lib/History and draw random proposals.<br><br>"
      + "Playlists: drag songs into the main (upper) or side (lower) list of one of the ten<br>"
      + "playlists, drag rows to move them, Delete removes a row. The toolbar saves (m3u),<br>"
      + "opens, names and exports the playlist to a USB stick.<br><br>"
      + "Player keys: Space play/pause, Ctrl+Right seek forward, Ctrl+Left seek back.</html>"));
  }
}

/*
 * Opens a directory chooser, stores the chosen folder as the PLAYLISTDIR setting and shows the
 * path in the given text field.
 */
package meltalix;

import java.sql.Connection;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class JDJP_SettingsPlaylistPath {
    private JTextField textfield;
    private Connection conn;
    private JDJP_Factory JDJPFactory;
    private JDJP_Settings JDJPSettings;
    private JDJP_DCSetting playlistPath;
    
    public JDJP_SettingsPlaylistPath(JTextField textfield) {
        this.textfield = textfield;
    }
    
    /**
     * Returns true whether the user approved or cancelled; the setting object is fetched first so
     * that savePlaylistPath has the key to update.
     */
    public boolean set() {
        playlistPath = JDJP_Settings.getSetting("PLAYLISTDIR");

        JFileChooser chooser = new JFileChooser(); 
        chooser.setDialogTitle("Select Playlist directory");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) { 
            savePlaylistPath(chooser.getSelectedFile().getPath());
            textfield.setText(chooser.getSelectedFile().getPath());
            textfield.repaint();
        }
        return true;
    }
    
    private void savePlaylistPath(String value) {
        JDJP_System sys = new JDJP_System();
        // A failed save is only reported on the status line; set still writes the new path into
        // the text field.
        if(!JDJP_Settings.saveSetting(playlistPath, value)) {
            sys.writeStatusZeile("Error saving Musiclib Directory.");
        }  
    }
}

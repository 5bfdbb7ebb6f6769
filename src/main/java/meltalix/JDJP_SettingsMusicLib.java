/*
 * Lets the user pick a new music-library folder after a yes/no warning. It then saves the folder
 * as the MUSICLIB setting, empties the JDJP_MUSICLIB table and starts a rescan. set drives the
 * dialogs and calls resetMusiclib only when a folder is approved, and the text field passed in
 * shows the chosen path.
 */
package meltalix;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class JDJP_SettingsMusicLib {
    
    private JTextField textfield;
    private Connection conn;
    private JDJP_Factory JDJPFactory;
    private JDJP_Settings JDJPSettings;
    private JDJP_DCSetting musicLib;
    
    public JDJP_SettingsMusicLib(JTextField textfield) {
        this.textfield = textfield;
    }
    
    /**
     * ret is never changed, so this returns false whether or not the library was replaced.
     */
    public boolean set() {
        boolean ret = false;
        Object[] options = {"Yes","No"};
        
        String msg = "Change Musiclib and Reset Database ?";
        
        // "No" is the default button; closing the dialog returns CLOSED_OPTION, which the default
        // branch handles like "No".
        int quest = JOptionPane.showOptionDialog(null
        ,msg
        ,"Set Musiclib"
        ,JOptionPane.YES_NO_OPTION
        ,JOptionPane.WARNING_MESSAGE
        ,null
        ,options
        ,options[1]);
        // Read before the dialog result is used because resetMusiclib passes this object to
        // saveSetting.
        musicLib = JDJP_Settings.getSetting("MUSICLIB");
        switch(quest) {
            case JOptionPane.YES_OPTION:
                JFileChooser chooser = new JFileChooser(); 
                chooser.setDialogTitle("Select Musiclib directory");
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                chooser.setAcceptAllFileFilterUsed(false);
                if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) { 
                    resetMusiclib(chooser.getSelectedFile().getPath());
                    // The field shows the new path even if saving failed, since resetMusiclib
                    // reports errors only on the status line and to the log.
                    textfield.setText(chooser.getSelectedFile().getPath());
                    textfield.repaint();
                }
                break;
            default:
              break;
        }
        
        return ret;
    }
    
    private void resetMusiclib(String value) {
        JDJPFactory = JDJP_Factory.getInstance();
        JDJPSettings = JDJP_Settings.getInstance();
        conn = JDJPFactory.getDBConnection();
        JDJP_System sys = new JDJP_System();
        
        // The table is emptied only after the new folder is stored; JDJP_Song rows are kept, so
        // the rescan reuses their ids when addFileToLib matches songs by name.
        if(JDJP_Settings.saveSetting(musicLib, value)) {
            String sql = " DELETE FROM JDJP_MUSICLIB ";
            PreparedStatement stmt;
            try {
                // prepareCall returns a CallableStatement, which is a PreparedStatement, so the
                // plain DELETE runs through it.
                stmt = conn.prepareCall(sql);
                stmt.execute();
                stmt.close();
                // The rescan starts only when the delete succeeded; after an SQL error the table
                // state and the stored folder may no longer agree.
                sys.startScanner();
            } catch (SQLException ex) {
                System.out.println("Error truncate musiclib");
                Logger.getLogger(JDJP_SettingsMusicLib.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            sys.writeStatusZeile("Error saving Musiclib Directory.");
        }    
    }
}

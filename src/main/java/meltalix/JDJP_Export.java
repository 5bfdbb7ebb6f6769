/*
 * Writes library entries to a file in the format of an export wrapper: first the wrapper's header
 * lines, then the lines getSongEntry gives for each entry. The file and the data array are set
 * through the constructor or the setters before export(), which returns without doing anything
 * when no file is set. An existing file is written only after the user confirms the overwrite.
 * Failures are reported on the status line through JDJP_System.
 */
package meltalix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class JDJP_Export {
    private JDJP_IFExportWrapper wrapper;
    private File file;
    private JDJP_DCMusiclib[] data;
    
    public JDJP_Export(JDJP_IFExportWrapper wrapper) {
        this.wrapper = wrapper;
    }
    
    public JDJP_Export(JDJP_IFExportWrapper wrapper, File file) {
        this.wrapper = wrapper;
        this.file = file;
    }
    
    public void setFile(File file) {
        this.file = file;
    }
    
    public void setFile(String file) {
        setFile(new File(file));
    }
    
    public void setDataArr(JDJP_DCMusiclib[] musicLibArr) {
        data = musicLibArr;
    }
    
    public void export() {
        if (file == null)
            return;
        if (file.exists()) {
            Object[] options = {"Yes", "No"};
            String msg = "File " + file.getName() + " exists. Overwrite ?";
            // The default button is "No", so Enter keeps the file. Any answer other than Yes,
            // including closing the box, writes nothing.
            int quest = JOptionPane.showOptionDialog(null, msg, "Directory exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
            if (quest == JOptionPane.YES_OPTION) {
                // For an existing path that is not a regular file, createNewFile is tried first,
                // and only an IOException stops the export here.
                if (!file.isFile()) {
                    try  {
                        file.createNewFile();
                    }
                    catch (IOException ex) {
                        JDJP_System sys  = new JDJP_System();
                        sys.writeStatusZeile("Error: can not create file. check permissons.");
                        return;
                    }
                }
                doWrite();
            }
        }
        else {
            doWrite();
        }
    }
    
    private void doWrite() {
        PrintWriter outStream = null;
        try {
            // Opening truncates an existing file to zero length, so a confirmed overwrite replaces
            // its whole contents.
            outStream = new PrintWriter(file);
            for (String hrow : wrapper.getHeader()) {
                outStream.println(hrow);
            }
            // Entries are written in array order, each as consecutive lines directly after the
            // header.
            for (JDJP_DCMusiclib musiclib : data) {
                for (String row : wrapper.getSongEntry(musiclib)) {
                    outStream.println(row);
                }
            }    
        }
        catch (FileNotFoundException ex) {
            // This exception can only come from opening the file, so when it is logged nothing has
            // been written, and the status line tells so.
            Logger.getLogger(JDJP_Export.class.getName()).log(Level.SEVERE, null, ex);
            new JDJP_System().writeStatusZeile("Error: can not write file " + file.getName() + ". check permissions.");
        }
        finally {
            // Closing in finally flushes the buffered lines even when the loop throws.
            if (outStream != null) {
                outStream.close();
            }
        }
    }
}

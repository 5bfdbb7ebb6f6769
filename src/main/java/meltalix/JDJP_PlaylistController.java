/*
 * Builds and drives a Swing panel that holds ten playlist slots. Each slot is a vertical split
 * with a main list on top and a side list below, and a CardLayout shows one slot at a time. All
 * state lives in static fields, and activePanel selects the slot that open, rename, save and USB
 * export act on. getInstance must run before any other member is used, because init fills the maps
 * and builds mainPanel, and openPlaylist reaches changePlaylistName through instance. Saving
 * writes the main and side lists to two files, and USB export copies the song files of both lists
 * into two new directories.
 */
package meltalix;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

/**
 * Singleton zur Steuerung der Anzeige- und Darstellungslogik der Playlist - mehrere Playlists sind gleichzeitig im
 * Speicher
 *
 */
public class JDJP_PlaylistController {
    /**
     * Set once by getInstance and reached by the static openPlaylist, which calls the instance
     * method changePlaylistName through it.
     */
    private static JDJP_PlaylistController instance;
    /**
     * Root panel with the function toolbar at the top, the slot cards in the centre and the slot
     * changer at the bottom; it is also the parent of the open and save dialogs.
     */
    private static JPanel mainPanel;
    /**
     * CardLayout container whose cards are named "0" to "9", the same numbers used as map keys and
     * as activePanel.
     */
    private static JPanel mainCards;
    /**
     * Used here only to get the main frame that the rename dialog is placed on.
     */
    private static JDJP_Factory JDJPFactory;

    /**
     * Key of the visible slot; it starts at 0, the card that CardLayout shows first, and is
     * changed only by showPlaylist.
     */
    private static int activePanel;

    /**
     * Top lists of the ten slots, keyed 0 to 9; the name of this list is the slot's name and its
     * row count decides whether a slot is exported.
     */
    private static Map<Integer, JDJP_Playlist> mainListMap;
    /**
     * Bottom lists of the ten slots, filled by openPlaylistSide and exported next to the main list
     * under the "_side" or "_right" names.
     */
    private static Map<Integer, JDJP_Playlist> sideListMap;
    /**
     * Kept so changePlaylistName can replace the titled border of a slot's split pane after a
     * rename.
     */
    private static Map<Integer, JSplitPane> splitPaneMap;
	/**
     *
     * @return Singleton-Instanz des JDJP_PlaylistController-Objektes
     *
     */
    public static synchronized JDJP_PlaylistController getInstance() {
        // Lazy creation under the class lock, so init runs only on the first call and the maps and
        // panels are built once.
        if (instance == null) {
            instance = new JDJP_PlaylistController();
            // instance is assigned before init, so a later call finds it non-null and never
            // rebuilds the panels.
            init();
        }
        return instance;
    }
	/**
	 * Init-Methode des Singleton
	 */
    private static void init() {
        JDJPFactory = JDJP_Factory.getInstance();
        // The maps must exist before setMainPanel, because setPlaylistPanel fills them while it
        // builds the cards.
        mainListMap = new HashMap<Integer, JDJP_Playlist>();
        sideListMap = new HashMap<Integer, JDJP_Playlist>();
        splitPaneMap = new HashMap<Integer, JSplitPane>();

        // Builds the complete component tree, including all ten playlists, during the first
        // getInstance call.
        setMainPanel();
        activePanel = 0;

    }
	/**
	 * Erzeugt das JDJP_PlaylistController-Hauptpanel für die Anzeige aller 10 Playlists - der jeweils aktive Panel wird über
	 * den CardLayout-Manager geschaltet
	 */
    private static void setMainPanel() {
        mainPanel = new JPanel(new BorderLayout());
        // The function toolbar goes above the cards, and the slot changer bar goes below them.
        mainPanel.add(setToolebar(), BorderLayout.PAGE_START);

        mainPanel.add(setPlaylistPanel(), BorderLayout.CENTER);

        mainPanel.add(setPLChangerToolBar(), BorderLayout.PAGE_END);
    }
	/**
	 * Erzeugt den Centerpanel für den MainPlaylistPanel
	 *
	 * @return JPanel
	 */
    private static JPanel setPlaylistPanel() {
        mainCards = new JPanel(new CardLayout());

        // Creates exactly ten slots; i is used as the map key and as the card name.
        for (int i = 0; i < 10; i++) {
            // Each slot passes a settings offset plus its index to JDJP_Playlist, so slot 3 gets
            // BROWSER_PLAYLIST_MAIN_OFFSET + 3 for its main list and the side offset + 3 for its
            // side list.
            int indexMain = JDJP_Settings.BROWSER_PLAYLIST_MAIN_OFFSET + i;
            int indexSide = JDJP_Settings.BROWSER_PLAYLIST_SIDE_OFFSET + i;

            mainListMap.put(i, new JDJP_Playlist(JDJP_Playlist.TYPE_MAINLIST, i, indexMain));

            sideListMap.put(i, new JDJP_Playlist(JDJP_Playlist.TYPE_SIDELIST, i, indexSide));

            // Vertical split, so the main list's scroll pane is on top and the side list's scroll
            // pane is underneath.
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            split.setTopComponent(mainListMap.get(i).getMainScrollPane());
            split.setBottomComponent(sideListMap.get(i).getMainScrollPane());
            // The title is numbered from one: slot 0 shows "PL 1:" followed by the main list's
            // name, and changePlaylistName rebuilds it in the same format.
            String splitPaneName = "PL " + (i + 1) + ":" + mainListMap.get(i).getPlayListName();
            split.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.BLACK, 1), splitPaneName));
            // The divider starts 250 pixels from the top of the split.
            split.setDividerLocation(250);
            
            splitPaneMap.put(i, split);

            // The card name must be the same String.valueOf form that showPlaylist passes to
            // CardLayout.show.
            mainCards.add(split, String.valueOf(i));
        }
        return mainCards;
    }
	/**
	 * Schaltet den aktiven Playlistpanel anhand des übergebenen Index um
	 *
	 * @param idx - Position des aktiven Panel
	 */
    public void showPlaylist(int idx) {
        // Switches cards by name; a name that matches no card leaves the display unchanged.
        CardLayout cL = (CardLayout) mainCards.getLayout();
        cL.show(mainCards, String.valueOf(idx));
        // activePanel is updated after switching, so every later action targets the slot that is
        // now shown.
        activePanel = idx;

        mainPanel.repaint();
    }
	/**
	 * 
	 * Setzt den Name der Playlist
	 */
    public void setPlayListName() {
        // The current name of the active slot's main list becomes the initial text of the dialog.
        String name = mainListMap.get(activePanel).getPlayListName();
        String newName = name;

        String msg = "Please enter new name";

        // The input is checked by JDJP_TextInputValidator, and the dialog is placed relative to
        // the main frame.
        JDJP_Dialog dialog = new JDJP_Dialog(JDJPFactory.getMainFrame(), msg, "New Playlistnme", 20, new JDJP_TextInputValidator(), name);
        dialog.pack();
        dialog.setLocationRelativeTo(JDJPFactory.getMainFrame());
        dialog.setVisible(true);

        // A rename happens only when the dialog was not cancelled and the input is valid;
        // otherwise the old name stays.
        if (!dialog.canceled() && dialog.isInputValid()) {
            newName = dialog.getValidatedText();
            changePlaylistName(newName);
        }
    }
	/**
	 * Lege den Namen für die aktive Playlist fest
	 *
	 * @param newName String Name der Playlist
	 */
    private void changePlaylistName(String newName) {
        // Only the main list gets the new name; the border title is then built from the name read
        // back from that list.
        mainListMap.get(activePanel).setPLaylistName(newName);
        
        String splitPaneName = "PL " + (activePanel + 1) + ":" + mainListMap.get(activePanel).getPlayListName();
        splitPaneMap.get(activePanel).setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createLineBorder(Color.BLACK, 1), splitPaneName));
        // Repaints so the new border title shows at once.
        splitPaneMap.get(activePanel).repaint();
    }
	/**
	 * 
	 * Öffnet und ergänzt eine Playlist über einen Dateiauswahl-Dialog.
	 * Liest die *.m3u - File aus und lädt alle über die Musiklibrary gefundenen Files
	 * in den aktiven Playlist-Speicher auf die linke Spielerseite ein
	 */
    public static void openPlaylist() {
        // new File("").getAbsolutePath() gives the working directory, which is the start folder
        // when the session has no open path.
        File pfad = new File("");
        String URL = pfad.getAbsolutePath();

        JFileChooser fileChooser = new JFileChooser(URL);
        fileChooser.addChoosableFileFilter(new JDJP_ImportM3UWrapper());
        // With the all-files filter removed, only the M3U import filter can be chosen.
        fileChooser.setAcceptAllFileFilterUsed(false);

        if (JDJP_Session.getOpenPath() != null) {
            fileChooser.setCurrentDirectory(JDJP_Session.getOpenPath());
        }

        int retVal = fileChooser.showOpenDialog(mainPanel);

        if (retVal == JFileChooser.APPROVE_OPTION) {
            String path = fileChooser.getSelectedFile().getAbsolutePath();

            File inFile = new File(path);
            // The chosen file itself is remembered; JFileChooser.setCurrentDirectory uses the
            // parent of a non-directory, so the next dialog opens in the folder of this file.
            JDJP_Session.setOpenPath(inFile);
            if (inFile.isFile()) {
                JDJP_FileUtils fileUtils = new JDJP_FileUtils(inFile);
                // The slot is renamed from the file before any line is read, so the rename stays
                // even if reading fails later.
                instance.changePlaylistName(fileUtils.getName());

                JDJP_MusicLib JDJPMusicLib = new JDJP_MusicLib();

                // Pattern.matches must match the whole line, so the trailing ".*" makes this test
                // whether a line starts with "#EXT". For example, "#EXTM3U" and "#EXTINF" lines
                // are skipped, while every other line, including blank lines, is looked up in the
                // music library.
                String pat = "^#EXT.*";

                try (BufferedReader reader = new BufferedReader(new FileReader(inFile))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!Pattern.matches(pat, line)) {
                            JDJP_DCMusiclib musicLib = JDJPMusicLib.getMusicLibByString(line);
                            if (musicLib != null) {
                                // Found songs are appended to the active slot's main list, so
                                // opening a file adds to the existing rows instead of replacing
                                // them.
                                mainListMap.get(activePanel).addRow(musicLib);
                            }
                        }
                    }
                } catch (FileNotFoundException ex) {
                    // Read errors are only logged; rows added before the error stay in the list.
                    Logger.getLogger(JDJP_PlaylistController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(JDJP_PlaylistController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        }
    }
	/**
	 * Öffnet und ergänzt eine Playlist über einen Dateiauswahl-Dialog.
	 * Liest die *.m3u - File aus und lädt alle über die Musiklibrary gefundenen Files
	 * in den aktiven Playlist-Speicher auf die rechte Spielerseite ein
	 */
    public static void openPlaylistSide() {
        // Same flow as openPlaylist, but the slot is not renamed and the songs go to the side
        // list.
        File pfad = new File("");
        String URL = pfad.getAbsolutePath();

        JFileChooser fileChooser = new JFileChooser(URL);
        fileChooser.addChoosableFileFilter(new JDJP_ImportM3UWrapper());
        fileChooser.setAcceptAllFileFilterUsed(false);

        if (JDJP_Session.getOpenPath() != null) {
            fileChooser.setCurrentDirectory(JDJP_Session.getOpenPath());
        }

        int retVal = fileChooser.showOpenDialog(mainPanel);

        if (retVal == JFileChooser.APPROVE_OPTION) {
            String path = fileChooser.getSelectedFile().getAbsolutePath();

            File inFile = new File(path);
            JDJP_Session.setOpenPath(inFile);

            if (inFile.isFile()) {
                JDJP_MusicLib JDJPMusicLib = new JDJP_MusicLib();

                String pat = "^#EXT.*";

                try (BufferedReader reader = new BufferedReader(new FileReader(inFile))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!Pattern.matches(pat, line)) {
                            JDJP_DCMusiclib musicLib = JDJPMusicLib.getMusicLibByString(line);
                            if (musicLib != null) {
                                // Found songs are appended below any rows already in the active
                                // slot's side list.
                                sideListMap.get(activePanel).addRow(musicLib);
                            }
                        }
                    }
                } catch (FileNotFoundException ex) {
                    Logger.getLogger(JDJP_PlaylistController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(JDJP_PlaylistController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
	/**
	 * Wrapper für die export-Methode, um die notwending zu übergebenene Parameter für die aktive Playliste festzulegen
	 */
    public void savePlaylist() {
        // Exports only the slot that is currently shown.
        exportPlayList(activePanel);
    }
	/**
	 * Exportiert nacheinander alle 10 Playlists
	 */
    public void saveAllPlaylists() {
        // Each slot in turn either opens its own save dialog or, if its main list is empty, writes
        // a status line.
        for (int i = 0; i < 10; i++) {
            exportPlayList(i);
        }
    }
	/**
	 * Export-Logik für die Playlist der linken und der rechten Spielerseite - öffnet einen Dialog mit der Möglichkeit
	 * den Speicherort festzulegen
	 *
	 * @param idx Integer Index der zu speichernden Playlist
	 */
    private void exportPlayList(int idx) {
        String playlistName = mainListMap.get(idx).getPlayListName();
        // Only the main list's row count is checked, so a slot with an empty main list is skipped
        // even if its side list has rows.
        if (mainListMap.get(idx).getRowCount() > 0) {
            JFileChooser fileChooser = new JFileChooser();

            if (JDJP_Session.getSavePath() != null) {
                JDJP_FileUtils tmpUtils = new JDJP_FileUtils(JDJP_Session.getSavePath());
                // With a remembered save path, the proposed file is the playlist name joined to
                // the folder of the last saved file.
                File tmp = new java.io.File(tmpUtils.getPathOnly() + playlistName);
                fileChooser.setCurrentDirectory(tmp.getAbsoluteFile());
                fileChooser.setSelectedFile(tmp);
            } else {
                fileChooser.setSelectedFile(new File(playlistName));
            }

            fileChooser.addChoosableFileFilter(new JDJP_ExportStandardWrapper());
            fileChooser.addChoosableFileFilter(new JDJP_ExportExtendedM3UWrapper());
            // Without the all-files filter, the selected filter is one of the two export wrappers
            // added above, which the cast below relies on.
            fileChooser.setAcceptAllFileFilterUsed(false);

            int retVal = fileChooser.showSaveDialog(mainPanel);

            if (retVal == JFileChooser.APPROVE_OPTION) {
                // The chosen path is stored without an extension, and later exports start from it.
                JDJP_Session.setSavePath(fileChooser.getSelectedFile().getAbsoluteFile());
                String path = fileChooser.getSelectedFile().getAbsolutePath();

                JDJP_IFExportWrapper wrapper = (JDJP_IFExportWrapper) fileChooser.getFileFilter();

                String[] extensions = wrapper.getExtensions();

                // The filter's first extension is appended. For example, a chosen path /music/Set1
                // with a first extension of m3u gives /music/Set1.m3u and /music/Set1_side.m3u.
                String newUrl = path + "." + extensions[0];
                String newUrlSide = path + "_side." + extensions[0];

                // The same wrapper writes both files: the main list first, then the side list,
                // even when the side list is empty.
                JDJP_Export export = new JDJP_Export(wrapper, new File(newUrl));
                export.setDataArr(mainListMap.get(idx).getPlaylist());
                export.export();

                export = new JDJP_Export(wrapper, new File(newUrlSide));
                export.setDataArr(sideListMap.get(idx).getPlaylist());
                export.export();
            }
        } else {
            JDJP_System sys = new JDJP_System();
            sys.writeStatusZeile("Playlist " + playlistName + " empty !!!!");
        }
    }
	/**
	 * Kopiert die Songs der aktiven Playlist (linke und rechte Seite) in je ein Verzeichnis im gewählten Zielverzeichnis
	 */
    public static void usbExport() {
        JDJP_System sys = new JDJP_System();
        // The slot index is read once, so both copies come from the same slot.
        int idx = activePanel;
        String playlistName = mainListMap.get(idx).getPlayListName();

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Select output Directory");

        if (JDJP_Session.getUSBExportPath() != null) {
            chooser.setCurrentDirectory(JDJP_Session.getUSBExportPath());
        }

        // Only directories can be picked, and the chosen directory becomes the parent of the two
        // export folders.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            JDJP_Session.setUSBExportPath(chooser.getSelectedFile().getAbsoluteFile());
            // The main list goes to "<name>_left" and the side list to "<name>_right" inside the
            // chosen directory.
            String nameLeft = chooser.getSelectedFile().getPath() + File.separator + playlistName + "_left";
            String nameRight = chooser.getSelectedFile().getPath() + File.separator + playlistName + "_right";

            // Status lines mark the start of each side and the end of the export.
            sys.writeStatusZeile("Export Left:");
            fileExport(mainListMap.get(idx).getPlaylist(), new File(nameLeft));
            sys.writeStatusZeile("Export Right:");
            fileExport(sideListMap.get(idx).getPlaylist(), new File(nameRight));
            sys.writeStatusZeile("Export finish.");
        }
    }
	/**
	 * Erzeugt einen Folder auf dem Zielverzeichnis unter angabe des übergebenen Verzeichnisnamens
	 * und kopiert alle benötigten Datein, je nach Einstellung mit fortlaufender Nummer als Prefix
	 *
	 * @param arrMusicLib 		JDJP_DCMusiclib[] Musiklib Songdaten Array
	 * @param exportDir 		File Zielverzeichnis
	 *
	 * @return boolean		Status (z.Zt False)
	 */
    private static boolean fileExport(JDJP_DCMusiclib[] arrMusicLib, File exportDir) {
        JDJP_System sys = new JDJP_System();
        
        boolean res = false;
        if (exportDir.isDirectory()) {
            Object[] options = {"Yes", "No"};
            String msg = "Directory exists. Overwrite ?";
            // The default button is No. Closing the dialog returns CLOSED_OPTION, which goes to
            // the default branch and keeps the directory, so the mkdir below fails and the error
            // dialog is shown.
            int quest = JOptionPane.showOptionDialog(null, msg, "Directory exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
            switch (quest) {
                case JOptionPane.YES_OPTION:
                    // The files of an earlier export go first, since only an empty directory can
                    // be deleted. If it still exists after this, mkdir below returns false and the
                    // error dialog is shown instead of copying.
                    for (File old : exportDir.listFiles()) {
                        old.delete();
                    }
                    exportDir.delete();
                    break;
                case JOptionPane.NO_OPTION:
                    return false;
                default:
                    break;
            }
        }
        // mkdir creates only the last level, which works here because the parent is the directory
        // picked in usbExport.
        if (exportDir.mkdir()) {
            // Numbering is used only when this setting's value is exactly "1".
            JDJP_DCSetting expNumbering = JDJP_Settings.getSetting("USBEXPORTNUMBERING");
            InputStream in = null;
            OutputStream out = null;
            int counter = 1;
            int anzahl = arrMusicLib.length;
            // stellen is the number of digits in the song count. For example, 120 songs give 3
            // digits, so the seventh song gets the prefix "007_".
            int stellen = String.valueOf(anzahl).length();
            // Declared outside the loop and left empty when numbering is off, so the copied files
            // then keep their original names.
            String prefix = "";
            for (JDJP_DCMusiclib musicLib : arrMusicLib) {
                try {
                    if (expNumbering.value.equals("1")) {
                        // Nummer mit führenden Nullen auf die Stellenzahl der Gesamtanzahl auffüllen
                        prefix = String.valueOf(counter);
                        while (prefix.length() < stellen) {
                            prefix = "0" + prefix;
                        }
                        prefix = prefix + "_";
                    }
                    // The target name is the optional prefix plus the source file's own name.
                    String newFileName = prefix + musicLib.JDJPFileUtils.getFileName();
                    String newFileUrl = exportDir + File.separator + newFileName;
                    sys.writeStatusZeile("Export " + counter + " / " + anzahl);
                    in = new FileInputStream(musicLib.JDJPFileUtils.getFile());
                    out = new FileOutputStream(new File(newFileUrl));
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the file.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } catch (IOException ex) {
                    Logger.getLogger(JDJP_PlaylistController.class.getName()).
                        log(Level.SEVERE, null, ex);
                    // A failed copy shows one dialog per song, and the loop then goes on with the
                    // next song.
                    JOptionPane.showMessageDialog(null, "Can not copy file: " + musicLib.fileurl, "Export error", JOptionPane.ERROR_MESSAGE);
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(JDJP_PlaylistController.class.getName()).
                            log(Level.SEVERE, null, ex);
                    }
                }
                // The counter also counts failed songs, so each prefix keeps the song's position
                // in the playlist.
                counter++;

            }
        } else {
            // Reached when the directory could not be created, including when the user closed the
            // overwrite question or the old directory could not be deleted.
            JOptionPane.showMessageDialog(null,
                "Directory can not created.", "Export error", JOptionPane.ERROR_MESSAGE);
        }
        return res;
    }
	/**
	 * Gettermethode für das Hauptpanel - beinhaltet die gesamte Playlistlogik
	 *
	 * @return JPanel
	 */
    public static JPanel getMainPanel() {
        // Returns null until getInstance has run init.
        return mainPanel;
    }
	/**
	 * Setzt die Content-Toolbar für die Funktions-Aufruf innerhalb der Playlist
	 *
	 * @return JToolBar
	 */
    private static JToolBar setToolebar() {
        // Each icon is loaded as a class-path resource named by a JDJP_Settings constant.
        URL imageSave = JDJP_PlaylistController.class.getResource(JDJP_Settings.IMAGE_SAVE_24x24);
        URL imageSaveAll = JDJP_PlaylistController.class.getResource(JDJP_Settings.IMAGE_SAVE_ALL_24x24);
        URL imageOpen = JDJP_PlaylistController.class.getResource(JDJP_Settings.IMAGE_OPEN_24x24);
        URL imageName = JDJP_PlaylistController.class.getResource(JDJP_Settings.IMAGE_NEWNAME_24x24);
        URL imageUsbExport = JDJP_PlaylistController.class.getResource(JDJP_Settings.IMAGE_USBSTICK_24x24);
        URL imageOpenSide = JDJP_PlaylistController.class.getResource(JDJP_Settings.IMAGE_OPEN_SIDE);

        JToolBar toolBar = new JToolBar("Toolbar Playlists");

        // Each button's action is a JDJP_ActionListener keyed by a JDJP_Settings menu constant, so
        // toolbar clicks go through the same command numbers as the menu.
        JDJP_ActionListener actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_File_Playlist_save, null);
        JButton buttonSave = new JButton(actionListener);
        buttonSave.setPreferredSize(new Dimension(32, 28));
        // Only the Save button gets a custom margin; all buttons share the 32 by 28 preferred
        // size.
        buttonSave.setMargin(new Insets(2, 5, 2, 5));
        buttonSave.setToolTipText("Save");
        buttonSave.setIcon(new ImageIcon(imageSave));

        actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_File_Playlist_save_all, null);
        JButton buttonSaveAll = new JButton(actionListener);
        buttonSaveAll.setPreferredSize(new Dimension(32, 28));
        buttonSaveAll.setToolTipText("Save All");
        buttonSaveAll.setIcon(new ImageIcon(imageSaveAll));

        actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_File_Playlist_open, null);
        JButton buttonOpen = new JButton(actionListener);
        buttonOpen.setPreferredSize(new Dimension(32, 28));
        buttonOpen.setToolTipText("Open");
        buttonOpen.setIcon(new ImageIcon(imageOpen));

        actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_File_Playlist_open_side, null);
        JButton buttonOpenSide = new JButton(actionListener);
        buttonOpenSide.setPreferredSize(new Dimension(32, 28));
        buttonOpenSide.setToolTipText("Open Sidelist");
        buttonOpenSide.setIcon(new ImageIcon(imageOpenSide));
        
        actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_File_Playlist_name, null);
        JButton buttonName = new JButton(actionListener);
        buttonName.setPreferredSize(new Dimension(32, 28));
        buttonName.setToolTipText("Set Playlist Name");
        buttonName.setIcon(new ImageIcon(imageName));

        actionListener = new JDJP_ActionListener(JDJP_Settings.MENU_File_Playlist_usbexport, null);
        JButton buttonUsbExport = new JButton(actionListener);
        buttonUsbExport.setPreferredSize(new Dimension(32, 28));
        buttonUsbExport.setToolTipText("Export to USB Stick");
        buttonUsbExport.setIcon(new ImageIcon(imageUsbExport));

        // Buttons appear in the order save, save all, open, open side list, rename, USB export.
        toolBar.add(buttonSave);
        toolBar.add(buttonSaveAll);
        toolBar.add(buttonOpen);
        toolBar.add(buttonOpenSide);
        toolBar.add(buttonName);
        toolBar.add(buttonUsbExport);

        return toolBar;
    }
	/**
	 * Erzeugt die Umschatlleiste zum umschalten der aktiven Playlist
	 * @return JToolBar
	 */
    private static JToolBar setPLChangerToolBar() {
        JToolBar toolBar = new JToolBar("Playlist changer");

        JDJP_ActionListener actionListener;
        JButton button;

        // Makes ten buttons; i runs from 1 to 10, is added to MENU_View_Playlist as the command
        // number, and is also passed as the string "1" to "10".
        for (int i = 1; i < 11; i++) {
            int idx = JDJP_Settings.MENU_View_Playlist + i;
            actionListener = new JDJP_ActionListener(idx, String.valueOf(i));
            button = new JButton(actionListener);
            // The small size and 10-point bold font keep all ten buttons on one narrow bar.
            button.setPreferredSize(new Dimension(20, 18));
            button.setFont(new Font("Arial", Font.BOLD, 10));
            toolBar.add(button);
        }

        return toolBar;
    }
}

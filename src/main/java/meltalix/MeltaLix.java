/*
 * Starts the playlist application: main runs on the Swing event thread, builds the window and
 * registers it with the factory. It then creates this applet and calls init itself, which
 * assembles the main panel, global key handling, the GUI, the status line and a JavaFX panel in
 * the applet's content pane. The frame takes over that content pane, is shown, gets its menu bar
 * and finally calls start. A splash-screen animation routine is also provided.
 */
package meltalix;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.SplashScreen;
import java.net.URL;

import javafx.embed.swing.JFXPanel;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MeltaLix extends JApplet {

    /**
     * Preferred size in pixels of the JavaFX panel created in init; the frame sizes apply to the
     * main window.
     */
    private static final int JFXPANEL_WIDTH_INT = 1000;
    private static final int JFXPANEL_HEIGHT_INT = 800;
    private static final int FRAME_WIDTH_INT = 960;
    private static final int FRAME_HEIGHT_INT = 600;

    // Mainframe, Panels
    private static JFXPanel fxContainer;
    private JDJP_Factory Factory;
    private JDJP_GUI GUI;
    private JDJP_Settings Settings;
    private JDJP_Config Config;
    private JDJP_DBLayer DBLayer;
    private JDJP_Words Words;

    private static boolean play = false;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Run GUI creation in the Event-Dispatching thread for thread-safety:
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // If Nimbus can't be loaded, the exception is ignored and the default look and
                    // feel stays.
                    UIManager.setLookAndFeel("com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel");
                }catch (Exception e){
                
                }
                JDJP_Factory Factory = JDJP_Factory.getInstance();
                //Main Frame
                JFrame frame = new JFrame("DJ Playlister"); 
                frame.setDefaultCloseOperation(
                    JFrame.EXIT_ON_CLOSE);
                frame.setPreferredSize(new Dimension(
                        FRAME_WIDTH_INT, FRAME_HEIGHT_INT));
                
                // The path is resolved relative to the meltalix package.
                URL mainIcon = MeltaLix.class.getResource(
                        JDJP_Settings.IMAGE_ICON);
                frame.setIconImage(new ImageIcon(mainIcon).getImage());               
                
                // The frame is registered with the factory before the applet's init runs.
                Factory.setMainFrame(frame);
                //Applet Panel
                JApplet applet = new MeltaLix();
                // init is called directly because no applet container runs this applet's
                // lifecycle.
                applet.init();
                
                //Main Frame
                frame.setContentPane(applet.getContentPane());
                // The frame now holds the applet's content pane, and the applet object itself is
                // never placed in a window. pack keeps the preferred 960 by 600 size, and a null
                // argument centres the window on screen.
                frame.pack();
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);     
                
                // The menu bar is attached only after the frame is shown.
                JDJP_Menu MB = JDJP_Menu.getInstance();
                frame.setJMenuBar(MB.getMenuBar());                
                
                applet.start();
            }
        });
    }

    
    
    
    /**
     * Clears a 200 by 40 area with the Clear composite, returns to normal painting and draws the
     * label. The word changes every five frames and cycles through three: frames 0 to 4 show foo,
     * 5 to 9 show bar and 10 to 14 show baz, then it repeats.
     */
    static void renderSplashFrame(Graphics2D g, int frame) {
        final String[] comps = {"foo", "bar", "baz"};
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(120, 140, 200, 40);
        g.setPaintMode();
        g.setColor(Color.BLACK);
        g.drawString("Loading " + comps[(frame / 5) % 3]
                + "...", 120, 150);
    }
    
    public MeltaLix(){
        
    }

    @Override
    public void init() {
        Factory = JDJP_Factory.getInstance();
        GUI = JDJP_GUI.getInstance();                
        JPanel panel = new JPanel(new BorderLayout());
        //Initial KeyListener GLOBAL
        KeyboardFocusManager
                fManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // A KeyEventDispatcher on the current focus manager receives key events before the focused
        // component, so this handler sees keys anywhere in the application.
        fManager.addKeyEventDispatcher(new JDJP_KeyListener(JDJP_Settings.KEYINDEX_GLOBAL));
        //MAIN PANEL
        Factory.setMainPanel(panel);
        
        //INITIAL GUI
        GUI.initGui();        
        // Fired after the GUI is built, so listeners that registered while it was built receive
        // the starting font.
        JDJP_FontChangeEventHandler.fontChanged(JDJP_Settings.getFont());
        
        add(panel, BorderLayout.CENTER);

        //Status Line
        JLabel StatusMessage = new JLabel("JDJPlayliste start ...");        
        // The status line gets its own small font and a one-pixel black top border.
        StatusMessage.setFont(new Font("Arial", Font.PLAIN, 9));
        StatusMessage.setAlignmentX(Component.LEFT_ALIGNMENT);
        StatusMessage.setBorder(BorderFactory.createMatteBorder(
                    1, 0, 0, 0, Color.BLACK));
        Factory.setStatusZeile(StatusMessage);
        add(StatusMessage, BorderLayout.PAGE_END);
        
        //JFX Container
        fxContainer = new JFXPanel();
        fxContainer.setPreferredSize(new Dimension(JFXPANEL_WIDTH_INT, JFXPANEL_HEIGHT_INT));
    }
    
    private void initProg(){
        //Settings
        JDJP_Settings.getInstance();        
    }
    
    private void splashscree(){
        // getSplashScreen returns null when the program was started without a splash image. The
        // animation draws 100 frames 90 ms apart, about nine seconds, then closes the splash; an
        // interrupted sleep just moves on to the next frame.
        final SplashScreen splash = SplashScreen.getSplashScreen();
        if (splash == null) {
            System.out.println("SPLASH gleich NULL");
        }else{
            Graphics2D grafic = splash.createGraphics();
            if(grafic == null){
                System.out.println("G gleich NULL");
            }else{                 
                for(int i=0; i<100; i++) {
                    renderSplashFrame(grafic, i);
                    splash.update();
                    try {
                        Thread.sleep(90);
                    }catch(InterruptedException e) {
                    }
                }
                splash.close();
            }

        }
    }
    
}

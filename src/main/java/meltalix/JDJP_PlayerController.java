/*
 * Builds the player controls (a play/pause button pair, a position slider and a volume spinner)
 * and starts a JDJP_Player on its own thread, all held in static fields shared by one lazily
 * created instance. getInstance must run first, because init creates every component and the
 * player that the static methods below use. Song clicks hand the music library to the player, and
 * play, pause and togglePlayMode switch both the visible button and the player state. Seeks and
 * slider moves reach the player through positionChanged.
 */
package meltalix;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JDJP_PlayerController implements JDJP_IFSongClickEvent {

    /**
     * Created once by getInstance; every other field is static, so every caller shares one set of
     * controls and one player.
     */
    private static JDJP_PlayerController instance = null;

    private static JPanel mainPanel;
    private static JPanel buttonPanel;

    private static JButton btnPlay;
    private static JButton btnPause;

    private static JDJP_PlayerSlider mainSlider;

    private static JDJP_Player JDJPPlayer;
    private static Thread threadPlayer;

    /**
     * Follows the last play or pause call.
     */
    private static boolean play;
    
    
    private JDJP_PlayerController(){
        
    }
    
    /**
     * Synchronized so that concurrent first calls create one instance and run init once; until
     * then JDJPPlayer, buttonPanel and mainSlider are null.
     */
    public static synchronized JDJP_PlayerController getInstance(){
        if(instance == null){
            instance = new JDJP_PlayerController();
            init();
        }
        return instance;
    }
    
    /**
     * The order matters: setMainPanel adds buttonPanel, so the buttons must exist first, and
     * setMainPanel creates mainSlider, which startPlayer passes to the player.
     */
    private static void init(){        
        
        JDJP_SongClickEventHandler.addListener(instance);
        
        play = false;
        
        setPlayerButtons();
        setMainPanel();
  
        startPlayer();
              
    }
    
    /**
     * The player runs as a Runnable on a new thread started here, once per init.
     */
    private static void startPlayer(){
        JDJPPlayer = new JDJP_Player(mainSlider);
        threadPlayer = new Thread(JDJPPlayer);
        threadPlayer.start();
    }
    
    private static void setMainPanel(){
        
        mainSlider = new JDJP_PlayerSlider();
        
        mainPanel = new JPanel(new BorderLayout());
        // Buttons sit at the leading edge, the slider fills the centre and the volume panel sits
        // at the trailing edge.
        mainPanel.add(buttonPanel, BorderLayout.BEFORE_LINE_BEGINS);
        mainPanel.add(mainSlider.getSlider(), BorderLayout.CENTER);
        mainPanel.add(setVolumeControl(), BorderLayout.AFTER_LINE_ENDS);
        
    }
    
    private static JPanel setVolumeControl(){
        JPanel volPanel = new JPanel();
        volPanel.setLayout(new BoxLayout(volPanel, BoxLayout.PAGE_AXIS));
        JLabel volLabel = new JLabel("Vol");
        volPanel.add(volLabel);
        
        // Starts at 100, with a range of 0 to 100 in steps of 1.
        SpinnerModel volModel = new SpinnerNumberModel(
                100,
                0, 100, 1
        );
        JSpinner volSpinner = new JSpinner(volModel);
        volSpinner.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(ChangeEvent ce) {
                SpinnerNumberModel nm = (SpinnerNumberModel)volSpinner.getModel();
                // The integer value is scaled to 0.0 to 1.0, e.g. 75 becomes 0.75; JDJPPlayer is
                // read when the event fires, by which time init has created it.
                double val = nm.getNumber().intValue();
                double vol = val/100;
                JDJPPlayer.setVolume(vol);
            }
        });
        volSpinner.setPreferredSize(new Dimension(60, 30));
        volPanel.add(volSpinner);
        
        return volPanel;
    }
    
    private static void setPlayerButtons(){
        
        URL urlBtnPlay = JDJP_PlayerController.class.getResource(JDJP_Settings.IMAGE_PLAYER_PLAY);
        URL urlBtnPause = JDJP_PlayerController.class.getResource(JDJP_Settings.IMAGE_PLAYER_PAUSE);
        
        JDJP_ActionListener actionListener = new JDJP_ActionListener(JDJP_Settings.PLAYER_PLAY, null);
        btnPlay = new JButton(actionListener);
        btnPlay.setName(String.valueOf(JDJP_Settings.PLAYER_PLAY));
        btnPlay.setIcon(new ImageIcon(urlBtnPlay));
        btnPlay.setPreferredSize(new Dimension(40, 40));
        
        actionListener = new JDJP_ActionListener(JDJP_Settings.PLAYER_PAUSE, null);
        btnPause = new JButton(actionListener);
        btnPause.setName(String.valueOf(JDJP_Settings.PLAYER_PAUSE));
        btnPause.setIcon(new ImageIcon(urlBtnPause));
        btnPause.setPreferredSize(new Dimension(40, 40));
        
        // CardLayout shows one button at a time, so play and pause share one slot; the card names
        // are the same strings play and pause use to switch cards.
        buttonPanel = new JPanel(new CardLayout());
        buttonPanel.add(btnPlay , String.valueOf(JDJP_Settings.PLAYER_PLAY));
        buttonPanel.add(btnPause, String.valueOf(JDJP_Settings.PLAYER_PAUSE));
    
    }

    public static JPanel getMainPanel() {
        return mainPanel;
    }

    @Override
    public void songClicked(JDJP_DCMusiclib musicLib, int index) {
        // Only the library is passed on; the index is unused here, and playback does not start.
        JDJPPlayer.setSong(musicLib);
    }

    public static void seekForward() {
        // Seeking is done only while the player reports play mode.
        if(JDJPPlayer.getPlayMode()){
            mainSlider.seekForward();
        }    
    }

    public static void seekBackward() {
        if(JDJPPlayer.getPlayMode()){
            mainSlider.seekBackward();
        }
    }

    public static void play(){
        CardLayout cl = (CardLayout)(buttonPanel.getLayout());
        // During playback the pause card is shown, so the next press on the slot pauses.
        cl.show(buttonPanel, String.valueOf(JDJP_Settings.PLAYER_PAUSE));
        buttonPanel.repaint();
        play = true;
        
        JDJPPlayer.play();
    }
    
    public static void togglePlayMode() {
        // Does nothing until the player has a song.
        if(JDJPPlayer.isSongSet()){
            if(JDJPPlayer.getPlayMode() == true){
                pause();
            }
            else{
                play();
            }
        }
    }
    
    public static void pause(){
        CardLayout cl = (CardLayout)(buttonPanel.getLayout());
        // After pausing, the play card is shown again.
        cl.show(buttonPanel, String.valueOf(JDJP_Settings.PLAYER_PLAY));
        buttonPanel.repaint();
        play = false;
        
        JDJPPlayer.pause();
    }
    
    public static void positionChanged(int value){                
        int off = 2;
        
        // The slider value is divided by 2 as a double, e.g. 500 becomes 250.0, before it goes to
        // the player.
        double proz = (double)value/(double)off;
        JDJPPlayer.setPosition(proz);
    }
}

/*
 * Wraps a JSlider ranging from 0 to PLAYER_SLIDER_RESOLUTION that tracks playback position and
 * reports position changes made by the user to JDJP_PlayerController. Values set through setValue
 * are flagged so that they are not echoed back. An external Swing Timer is stopped around each
 * change and seek, then restarted.
 */
package meltalix;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSliderUI;

public class JDJP_PlayerSlider implements ChangeListener{
    
    private JSlider mainSlider;
    private Timer sliderTimer;
    private boolean setValueSys = false;    //System hat den Wert gesetzt
    
    public JDJP_PlayerSlider() {
        
        // The instance initializer swaps the slider's mouse listeners for one TrackListener, so a
        // click on the track jumps straight to the clicked point.
        mainSlider = new JSlider(0, JDJP_Settings.PLAYER_SLIDER_RESOLUTION, 0){
            {
                MouseListener mls[] = this.getMouseListeners();
                for(MouseListener l : mls){
                    this.removeMouseListener(l);
                }
                
                BasicSliderUI ui = (BasicSliderUI)this.getUI();
                BasicSliderUI.TrackListener tl = ui.new TrackListener(){
                    @Override 
                    public void mouseClicked(MouseEvent e){
                        Point p = e.getPoint();
                        int value = ui.valueForXPosition(p.x);
                        // This resolves to JSlider.setValue, not the wrapper's, so setValueSys
                        // stays false and stateChanged forwards the new position to the
                        // controller.
                        setValue(value);
                    }
                    // Returning false stops a press on the track from paging toward the click.
                    @Override public boolean shouldScroll(int dir){
                        return false;
                    }
                };
                
                addMouseListener(tl);
            }
            
        };
        mainSlider.addChangeListener(this);
        mainSlider.setMajorTickSpacing(10);
    }

    public JSlider getSlider() {
        return mainSlider;
    }
    
    /**
     * Must be called before any value change or seek, because stateChanged and both seek methods
     * call stop and start on this timer.
     */
    public void setSliderTimerObj(Timer tim){
        sliderTimer = tim;
    }
    
    /**
     * The flag is true only while the JSlider fires its change event, so stateChanged can tell
     * these updates apart from user input.
     */
    public void setValue(int value){
        setValueSys = true; //System then have set the value
        mainSlider.setValue(value);
        mainSlider.repaint();
        setValueSys = false;
    }
    
    public int getValue(){
        return mainSlider.getValue();
    }
    
    public void seekForward(){
	sliderTimer.stop();
        int tmp = getValue();
        int newPos = tmp+JDJP_Settings.PLAYER_SEKK_RESOLUTION;
        // A step that would reach or pass the maximum is dropped. The controller is called
        // directly because the flagged setValue suppresses forwarding.
        if (newPos < JDJP_Settings.PLAYER_SLIDER_RESOLUTION) {
          setValue(newPos);
          JDJP_PlayerController.positionChanged(newPos);
        }
	sliderTimer.start();
    }
    
    public void seekBackward(){
	sliderTimer.stop();
        int tmp = getValue();
        int newPos = tmp-JDJP_Settings.PLAYER_SEKK_RESOLUTION;
        // A step landing at 0 or below is dropped, so seeking back never reaches position 0.
        if (newPos > 0) {
          setValue(newPos);
          JDJP_PlayerController.positionChanged(newPos);
        }
	sliderTimer.start();
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        // A timer stopped before this call is running again afterward, whatever the change was.
        sliderTimer.stop();
        JSlider source = (JSlider)ce.getSource();
        if(!setValueSys){   //if user changed the slider (not system)
            JDJP_PlayerController.positionChanged(source.getValue());
        }
        sliderTimer.start();
    }
    
    
}

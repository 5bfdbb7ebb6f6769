/*
 * Plays songs through a JavaFX MediaPlayer and keeps a JDJP_PlayerSlider in step through a Swing
 * Timer. run() must be called before setSong, because it creates the timer that setSong stops and
 * restarts. setSong replaces the player only when the song id changes: it waits for the duration,
 * seeks to the position the slider already shows, and resumes if playback was on. play() routes
 * both mp3 and wav files to the same MediaPlayer. A separate Clip-based routine and the
 * LineListener callback maintain the playMedia flag.
 */
package meltalix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.util.Duration;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.Timer;
  
public class JDJP_Player implements Runnable, LineListener {

	/**
	 * play records whether playback is on; setSong stays true while a new player is being built,
	 * and the timer skips slider updates during that time.
	 */
	private boolean play,mp3,playMedia,setSong;
        
        private Media media;
        private MediaPlayer mediaPlayer;

	private JDJP_DCMusiclib currentSong;
	private JDJP_PlayerSlider mainSlider;
        /**
         * Applied to every new MediaPlayer in setSong, so the volume carries over from song to
         * song.
         */
        private double volume;
        private Timer tim;
        /**
         * Song length in milliseconds; setPosition and setSong turn percentages into seek times
         * from it.
         */
        private double laenge;
        private double aktSongPos,aktSongPosPercent;
		
	public JDJP_Player(JDJP_PlayerSlider slider) {
		this.mainSlider = slider;
	}

	public void run() {
		
		this.play = false;
                this.mp3 = false;
                this.playMedia = false;
                this.setSong = false;
                // songposi
                this.aktSongPos  = 0.0;
                this.aktSongPosPercent = 0.0;
                this.volume = 1.0;
                
                setTimer();
		
	}
        
	public void setSong(JDJP_DCMusiclib musicLib) {

		// Selecting the song that is already loaded does nothing, so its position and play state
		// are kept.
		if (this.currentSong==null || this.currentSong.id != musicLib.id) {
                    
                    // The timer is stopped first so it cannot read the old player while it is
                    // replaced.
                    tim.stop();
                    this.setSong = true;
                 
                    if(this.play) {
                      this.stopmp3();
                    }
                    // The old player is released; the new one has not played an mp3 yet.
                    if(this.mediaPlayer != null) this.mediaPlayer.dispose();
                    this.mp3 = false;
                  

                    this.currentSong = musicLib;
                    
                this.media = new Media(currentSong.JDJPFileUtils.getFile().toURI().toString());
                
                this.mediaPlayer = new MediaPlayer(media);
                
                // Wait for duration is ready

                int secCnt = 0;
                
                // Polls every 10 ms, for at most DEADLOCK_SECURE_COUNTER_MAX rounds, so a file
                // whose duration never becomes known cannot block this call forever.
                while(media.getDuration().isUnknown() && secCnt<JDJP_Settings.DEADLOCK_SECURE_COUNTER_MAX) {
                  try {
                    Thread.sleep(10);
                  } catch (InterruptedException ex) {
                    Logger.getLogger(JDJP_Player.class.getName()).log(Level.SEVERE, null, ex);
                  }
                  secCnt++;
                }
                
                Duration dur = media.getDuration();
               
                this.laenge  = dur.toMillis();
               
                int pos = this.mainSlider.getValue();
                // For example, with a slider resolution of 200 and a slider value of 50,
                // posProzent is 25; for a 240000 ms song the new player seeks to 60000 ms.
                double posProzent = ((double)pos / JDJP_Settings.PLAYER_SLIDER_RESOLUTION) * 100;
                double tmp = (this.laenge / 100) * posProzent;
                Duration newPos = new Duration(tmp);
                
                // An indefinite cycle count makes the song start over when it ends instead of
                // stopping.
                mediaPlayer.setCycleCount(MediaPlayer.INDEFINITE);
                mediaPlayer.seek(newPos);
                mediaPlayer.setVolume(this.volume);
                
                if(this.play) this.playmp3();
                
                this.setSong = false;
                
                tim.start();
                
		}
		
	}

	public void play() {

		if (this.currentSong != null ) {

			// mp3 and wav both play through the MediaPlayer; any other extension falls through to
			// default and leaves play false.
			switch (this.currentSong.JDJPFileUtils.getExt().toLowerCase()) {
                                
				case "mp3":
                                        this.mp3 = true; 
                                        this.playmp3();
		
					break;

				case "wav":
                                        if(this.mp3) this.stopmp3();
                                        this.mp3 = false;
					this.playmp3();
				
					break;
				
				default:

					break;

			}
                 
		}
		
	}

  private void setTimer() {
    
    this.tim = new Timer(JDJP_Settings.PLAYER_SLIDER_TIMER, new ActionListener()  {

      public void actionPerformed(ActionEvent ae) {
        
        double tmp = 0.0;
        double sliderpos = 0.0;
        
        if (!setSong && currentSong != null) {
         
          // Elapsed time as a percentage of duration, doubled into a slider value: 30 s into a 120
          // s song gives 25, so the slider is set to 50.
          tmp = (mediaPlayer.getCurrentTime().toSeconds()/media.getDuration().toSeconds())*100;
          sliderpos = tmp*2;
          mainSlider.setValue((int) sliderpos);
          
        }

      }     
    });
    
    // Gives the slider a reference to this timer.
    this.mainSlider.setSliderTimerObj(tim);
    
    tim.start();
    
  }
  
	/**
	 * The player is always set when this runs from togglePlayMode, because play only becomes true
	 * in playmp3 once a song is loaded.
	 */
	public void pause() {

		this.play = false;
                this.playMedia = false;
                this.mediaPlayer.pause();
		
	}

	/**
	 * posProzent is a percentage of the song length: 50 on a 180000 ms song seeks to 90000 ms;
	 * with no song loaded the call is ignored.
	 */
	public void setPosition(double posProzent) {

          double pos = this.laenge/100;
          pos = pos*posProzent;

          Duration dur = new Duration(pos);

          if(this.currentSong != null) {
            mediaPlayer.seek(dur);
          }

	}

        /**
         * With no song loaded the value is dropped entirely, so a volume set before the first song
         * is not remembered.
         */
        public void setVolume(double vol) {
       
          if(this.currentSong != null) {
            this.volume = vol;
            mediaPlayer.setVolume(vol);
          }

	}
        
	private void playmp3() {
	
          if(this.currentSong != null) {
            mediaPlayer.play();
            play = true;
          }

	}

	public boolean getPlayMode() {
		
		return this.play;
		
	}

	public boolean isSongSet() {
		if (this.currentSong == null) {
			return false;
		} else {
			return true;
		}
	}

	public void togglePlayMode() {
	
		if(this.play) {
			this.pause();
		} else {
			this.play();
		}
		
	}
	

	/**
	 * MediaPlayer.stop also returns playback to the start of the media.
	 */
	private void stopmp3() {
		
                this.mediaPlayer.stop();

	}
	
	/**
	 * Plays the file through a javax.sound Clip with this object registered as its line listener,
	 * blocking the calling thread and checking once a second until the clip stops running.
	 */
	private void playMedia() {

          if (this.currentSong != null ) {

                try {

                  AudioInputStream audioStream = AudioSystem.getAudioInputStream(this.currentSong.JDJPFileUtils.getFile());
                  AudioFormat fotmat = audioStream.getFormat();
                  DataLine.Info info = new DataLine.Info(Clip.class, fotmat);
                  Clip audioClip = (Clip) AudioSystem.getLine(info);
                  audioClip.addLineListener(this);

                  audioClip.open(audioStream);
                  audioClip.start();

                  this.playMedia = true;

                  while (audioClip.isRunning()) {

                      Thread.sleep(1000);

                  }

                } catch (UnsupportedAudioFileException ex) {
                  Logger.getLogger(JDJP_Player.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                  Logger.getLogger(JDJP_Player.class.getName()).log(Level.SEVERE, null, ex);
                } catch (LineUnavailableException ex) {
                  Logger.getLogger(JDJP_Player.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InterruptedException ex) {
                  Logger.getLogger(JDJP_Player.class.getName()).log(Level.SEVERE, null, ex);
                }


          }
	
	}
	
	private void stopMedia() {
	
	}
	
  /**
   * Only STOP events matter here: they clear playMedia, while START is ignored.
   */
  @Override 
  public void update(LineEvent le) {

    LineEvent.Type type = le.getType();

    if(type == LineEvent.Type.START) {

    } else if(type == LineEvent.Type.STOP) {
         this.playMedia = false;

    }

  }

}

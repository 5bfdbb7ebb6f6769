/*
 * Relays each song click to every registered listener, synchronously and in the order they were
 * added. The listener list is static and exists whether or not getInstance has been called.
 */
package meltalix;

import java.util.ArrayList;

public class JDJP_SongClickEventHandler {
    
    private static JDJP_SongClickEventHandler instance = null;
    private static ArrayList<JDJP_IFSongClickEvent> listeners = new ArrayList<JDJP_IFSongClickEvent>();  
    
    public static JDJP_SongClickEventHandler getInstance() {
        
        if(instance == null) {
            instance = new JDJP_SongClickEventHandler();
            init();
        }
        
        return instance;
    }
    
    private static void init() {
    }   
    
    public static void addListener(JDJP_IFSongClickEvent listener) {

        // There is no duplicate check, so a listener added twice is called twice per click.
        listeners.add(listener);

    }
    
    public static void songClicked(JDJP_DCMusiclib musicLib, int index) {

        for (JDJP_IFSongClickEvent list : listeners) {

            list.songClicked(musicLib, index);

        }

    }    
    
}

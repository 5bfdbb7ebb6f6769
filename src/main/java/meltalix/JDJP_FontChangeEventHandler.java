/*
 * Keeps a static list of font listeners and, on fontChanged, pushes the new font to each one in
 * the order they were added. The list has no duplicate check and is never cleared, so a listener
 * added twice gets the font twice.
 */
package meltalix;

import java.awt.Font;
import java.util.ArrayList;

public class JDJP_FontChangeEventHandler {
    private static JDJP_FontChangeEventHandler instance;
    private static ArrayList <JDJP_IFFontChangeEvent> listeners = new ArrayList <JDJP_IFFontChangeEvent>();
    
    public static synchronized JDJP_FontChangeEventHandler getInstance( ) {
        if( instance == null ) {
            instance = new JDJP_FontChangeEventHandler( );
            init();
        }
        return instance;
  }
    
    private static void init() {
    }
    
    public static void addListener(JDJP_IFFontChangeEvent listener) {
        listeners.add(listener);
    }
    
    public static void fontChanged(Font f) {
        for (JDJP_IFFontChangeEvent list : listeners) {
             list.setFont(f);
        }   
    }
}

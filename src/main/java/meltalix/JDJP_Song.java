/*
 * Declares a song type with no fields and a constructor that does nothing.
 */
package meltalix;

public class JDJP_Song {
    
    public JDJP_Song() {
        
    }
    
}

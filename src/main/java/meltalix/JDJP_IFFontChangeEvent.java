/*
 * Implemented by components that JDJP_FontChangeEventHandler notifies with a new font.
 */
package meltalix;

import java.awt.Font;

public interface JDJP_IFFontChangeEvent {
    public void setFont(Font f);
}

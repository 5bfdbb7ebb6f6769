/*
 * Context-menu action bound at construction to one element, such as a list entry. When triggered,
 * it runs the command chosen by its action index against that element. Only the history-remove
 * command is handled: it deletes the playlist named by the element, and any other index does
 * nothing.
 */
package meltalix;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class JDJP_ActionListenerKontextMenu extends AbstractAction {
	private boolean Debug = false;
	private int ActionIndex;
	private String Text;
	@SuppressWarnings("unused")
	private JDJP_Factory JDJPFactory;
    private JDJP_System JDJPSystem;
    private Object elem;

	
	public JDJP_ActionListenerKontextMenu(int ActionIndex, String Text, Object elem) {
	    super(Text);
		this.ActionIndex = ActionIndex;
		this.Text = Text;
		this.elem = elem;
		this.JDJPFactory = JDJP_Factory.getInstance();
		this.JDJPSystem = new JDJP_System();
	}
	
	@Override
	public void actionPerformed(ActionEvent ae) {

		switch (this.ActionIndex) {
			// remove playlist
			case JDJP_Settings.KONTEXTMENU_HISTORY_REMOVE:
				// For this action the element must be a String, or the cast throws ClassCastException.
				JDJP_PList pList = new JDJP_PList();
				pList.removePlayList((String)this.elem);
				break;			
			
		}
	}
}

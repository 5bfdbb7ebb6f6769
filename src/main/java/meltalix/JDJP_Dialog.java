/*
 * Turns the value changes of a JOptionPane, used as this modal dialog's content, into a result.
 * Enter in the text field, the OK and Cancel buttons, and closing the window each set the pane's
 * value, and propertyChange reacts to that value. On OK it runs the validator and hides the dialog
 * if the text passes. If the text fails, it shows an error box and leaves the dialog open so the
 * user can try again. Cancel and close hide the dialog straight away.
 */
package meltalix;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Modal input dialog that wraps a JOptionPane holding a message and one text field. Once it hides,
 * callers read canceled(), isInputValid() and getValidatedText().
 */
public class JDJP_Dialog extends JDialog implements ActionListener, PropertyChangeListener {
    private JDJP_Factory JDJPFactory;
    private JTextField textField;
    private String message;
    private Object[] inputs;
    private String defaultValue;
    private int fieldLength;
    private JOptionPane optionPane;
    private String typedText;
    private boolean canceled;
    private boolean isValid;
    private String validatedText;
    private JDJP_IFInputValidator inputValidator;
    
    /**
     * Builds only the bare modal dialog: init() is not called here, so the text field and option
     * pane stay null and no result state is set up.
     */
    public JDJP_Dialog(Frame mainFrame) {
        super(mainFrame, true);
    }
    
    public JDJP_Dialog(Frame mainFrame, String message, String title, int fieldLength, JDJP_IFInputValidator inputValidator, String defaultValue) {
        super(mainFrame, true);
        this.message = message;
        this.defaultValue = defaultValue;
        this.fieldLength = fieldLength;
        this.inputValidator = inputValidator;
        setDialogTiel(title);
        init();
    }
    
    public void setDialogTiel(String title) {
        setTitle(title);
    }
    
    public boolean isInputValid() {
        return isValid;
    }
    
    private void init() {
       // Starts as canceled and invalid, so a dialog that is hidden without an accepted OK reports
       // no input.
       canceled = true;
       isValid = false;
       textField = new JTextField(defaultValue, fieldLength);
       inputs = new Object[]{message, textField };
       // The message and the text field are stacked as the pane's message, and OK_CANCEL_OPTION
       // supplies the two buttons whose presses set the pane's value.
       optionPane = new JOptionPane(inputs, JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, null, defaultValue);
       setContentPane(optionPane);
       // The close button does nothing by itself; the listener below maps it to CLOSED_OPTION, so
       // propertyChange handles it the same way as Cancel.
       setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
       addWindowListener(
    	    new WindowAdapter() {
    		public void windowClosing(WindowEvent we) {
    		    optionPane.setValue(JOptionPane.CLOSED_OPTION);
		}
	    }
        );
       addComponentListener(
    	    new ComponentAdapter() {
    		// Moves focus into the field each time the dialog is shown, so typing goes there
    		// without a click.
    		public void componentShown(ComponentEvent ce) {
    		    textField.requestFocusInWindow();
                }            
	    }
        );
       // Enter in the field reaches actionPerformed, and every property change of the pane reaches
       // propertyChange.
       textField.addActionListener(this);
       optionPane.addPropertyChangeListener(this);       
    }
    
    public boolean canceled () {
        return canceled;
    }
    
    public String getValidatedText() {
        return validatedText;
    }
    
    public void actionPerformed(ActionEvent ae) {
        optionPane.setValue(JOptionPane.OK_OPTION);
    }
    
    public void propertyChange(PropertyChangeEvent pce) {
       // Read on every event, before any filtering, so typedText holds the field's current
       // contents when it is validated.
       typedText = textField.getText();
       // The pane fires events for many properties, so events from other sources or while hidden
       // are dropped, and only a set value passes the next test.
       if (isVisible() && (pce.getSource() == optionPane)) {
           Object value = optionPane.getValue();
           if (value == JOptionPane.UNINITIALIZED_VALUE) return;
           // Resetting lets the same button work again: after a failed check a second OK would set
           // an equal Integer and fire no change. The event fired by this reset is dropped by the
           // check above.
           optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
           // Every value set by this class and by the default OK and Cancel buttons is an Integer,
           // which this cast relies on.
           switch ((Integer) value) {
                case JOptionPane.OK_OPTION:
                        if (inputValidator.validate(typedText)) {
                            validatedText = typedText;
                            isValid = true;
                            canceled = false;
                            setVisible(false);
                        }
                        else {
                            // The dialog stays visible so the user can correct the text, and
                            // validatedText is cleared so no value from an earlier OK is returned.
                            JOptionPane.showMessageDialog(this, "Error input:" + inputValidator.getMessage(), "Try again", JOptionPane.ERROR_MESSAGE);
                            canceled = false;
                            validatedText = null;
                            isValid = false;
                        }
                        break;
                 // Closing the window and Cancel end the same way: canceled, not valid, and the
                 // dialog hidden.
                 case JOptionPane.CLOSED_OPTION:
                         canceled = true;
                         isValid = false;
                         setVisible(false);
                         break;
                 case JOptionPane.CANCEL_OPTION:
                         canceled = true;
                         isValid = false;
                         setVisible(false);
           }
       }
    }
}

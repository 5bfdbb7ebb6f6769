package meltalix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * validate single text input for order names fpr ex.
 */
public class JDJP_TextInputValidator implements JDJP_IFInputValidator{
    
    public JDJP_TextInputValidator(){
        
    }
    
    /**
     * return InfontText, Checkable validation rules 
     * @return string
     */
    @Override
    public String getInfoText()
    {
        String msg = "Allowed values are Chars, Numbers and _- ";
        return msg;
    }
    
    /**
     * validate input value
     * @param input
     * @return boolean 
     */
    @Override
    public boolean validate(Object input)
    {               
        // The whole input must be ASCII letters, digits, "_" or "-", at least one character. For
        // example, "my-list_2" passes, while "my list" and "" fail.
        String s = "^[a-zA-Z0-9_-]+$";
        Pattern p = Pattern.compile(s);
        // The input must be a String, or the cast throws.
        Matcher m = p.matcher((String)input);
        boolean ret = m.matches();

        return ret;             
    }        
    
    /**
     * return error message, needed when input is invalid
     * @return String
     */
    @Override
    public String getMessage()
    {
        String msg = "No valid value."+this.getInfoText();
        return msg;
    }
}

/*
 * Checks dialog input: JDJP_Dialog calls validate on OK and shows getMessage when it fails.
 */
package meltalix;

public interface JDJP_IFInputValidator {
    public String getInfoText();
    public boolean validate(Object input);
    public String getMessage();
}

/*
 * Empty class with only a public no-argument constructor; it holds no state and has no behaviour.
 */
package meltalix;

public class JDJP_Debug {

	public JDJP_Debug() {}

}

/*
 * Lazily created singleton; the first getInstance call also runs init, whose body is empty.
 */
package meltalix;

public class JDJP_Config {
	
	private static JDJP_Config instance;

	private JDJP_Config() {}

	public static JDJP_Config getInstance() {
		if (instance  == null) {
			instance = new JDJP_Config();
			init();
		}
		return instance;
	}
	
	private static void init() {
	}
	
}

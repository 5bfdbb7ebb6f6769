/*
 * Declares JDJP_Networking, a class with no fields or methods.
 */
package meltalix;

public class JDJP_Networking {

}

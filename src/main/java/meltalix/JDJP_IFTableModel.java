/*
 * Declares a table of one column and one row of empty strings. Interface fields are implicitly
 * static and final, but the array contents can still be changed.
 */
package meltalix;

public interface JDJP_IFTableModel {
        public static String[] columnNames =   {
                                                        ""
                                                     };
        public static Object[][] data = {{
                                                "",
                                                }};
}

package meltalix;

/**
 * Started by Program.restart in a JVM of its own: starts the program on the existing database and
 * prints "FONT family,style,size", or with "lib" the library folders once the scan on start has
 * filled the tree.
 */
public class RestartedProgram {

    public static void main(String[] args) throws Exception {
        Program.open();
        if (args[0].equals("lib")) {
            Program.waitFor("scan on start", () -> Program.libFolders().size() > 0);
            System.out.println("LIB " + Program.onEdt(Program::libFolders));
        } else {
            java.awt.Font f = JDJP_Settings.getFont();
            System.out.println("FONT " + f.getFamily() + "," + f.getStyle() + "," + f.getSize());
        }
        System.exit(0);
    }
}

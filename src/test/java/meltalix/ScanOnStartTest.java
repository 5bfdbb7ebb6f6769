package meltalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/** With a music library set, the start scans it and the tree shows its folders. */
class ScanOnStartTest {

    @Test
    void startScansTheLibrary() throws Exception {
        Program.start();
        File lib = Program.newDir("start-lib");
        Program.wav(new File(lib, "A"), "One.wav", 1);
        Program.wav(new File(lib, "A/sub"), "Two.mp3.wav", 1);
        Program.onEdt(() -> JDJP_Settings.saveSetting(JDJP_Settings.getSetting("MUSICLIB"), lib.getPath()));
        assertEquals(List.of(), Program.onEdt(Program::libFolders));

        assertEquals(List.of("LIB [A, A/sub]"), Program.restart("lib"));
    }
}

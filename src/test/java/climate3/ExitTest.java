package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExitTest {
    /**
     * Run in its own process: starts the program, opens the EPW file given (if any) and leaves
     * through File > Exit, not saving the project, and the terms' EXIT.
     */
    public static void main(String[] args) throws Exception {
        climateConsultant.main(new String[0]);
        mainFrame f = (mainFrame) ProgramStart.waitWindow(w -> w instanceof mainFrame);
        if (args.length > 0) {
            ProgramStart.newProject(f, new File(args[0]));
            ProgramStart.waitSummary(f);
        }
        ProgramStart.menu(f, "File", "Exit");
        if (args.length > 0) ProgramStart.click(ProgramStart.waitDialog("SAVE PROJECT"), "No");
        ProgramStart.click(ProgramStart.waitDialog("Terms of Use"), "EXIT");
        Thread.sleep(60000);
    }

    /** File > Exit ends the program and gives back the single-instance lock. */
    @Test
    public void exitEndsTheProgramAndReleasesTheLock() throws Exception {
        File dir = Files.createTempDirectory("cc").toFile();
        Process p = ProgramStart.process(dir, null, "climate3.ExitTest");
        assertTrue(p.waitFor(50, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
        FileLock lock = SingleApplicationInstanceLock.tryLock(dir);
        assertNotNull(lock);
        lock.release();
    }
}

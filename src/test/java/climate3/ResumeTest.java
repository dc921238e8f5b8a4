/*
 * Runs ExitTest in a separate JVM with the work folder as its current folder, so that its exit
 * writes ccdata.txt there. It then starts the program in this JVM from that folder and continues
 * the previous session. The reopened file's path and January's summary value of 61 must match the
 * first run.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ResumeTest {
    /** Exit with a file open writes ccdata.txt; Continue Previous Session at the next start reads the same file. */
    @Test
    public void continuePreviousSessionReopensTheLastFile() throws Exception {
        File dir = Files.createTempDirectory("ccwork").toFile();
        File epw = EpwFile.write(new File(dir, "test.epw"));
        // A lock folder of its own keeps the child from clashing with the lock that this JVM's
        // program takes.
        Process p = ProgramStart.process(Files.createTempDirectory("cc").toFile(), dir, "climate3.ExitTest", epw.getPath());
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertTrue(new File(dir, "ccdata.txt").exists());

        // Set so that this run works in the same folder the child wrote ccdata.txt into.
        System.setProperty("user.dir", dir.getPath());
        mainFrame f = ProgramStart.start();
        ProgramStart.click(f, "Next");
        ProgramStart.click(f, "Next");
        ProgramStart.click(f, "Continue Previous Session");
        ProgramStart.waitSummary(f);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(epw.getAbsolutePath(), CC.EPWFileName);
            assertEquals("61", ProgramStart.summary(f).dataField[11][0].getText());
        });
    }
}

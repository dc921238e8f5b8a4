/*
 * Starts the program in a child JVM with a fresh lock folder and waits until the child holds the
 * single-instance lock. It then runs main in this JVM against the same folder and expects the Only
 * One Instance Allowed dialog.
 */
package climate3;

import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.channels.FileLock;
import java.nio.file.Files;

import org.junit.Test;

public class SecondInstanceTest {
    @Test
    public void aSecondStartIsRefusedWhileOneRuns() throws Exception {
        File dir = Files.createTempDirectory("cc").toFile();
        Process first = ProgramStart.process(dir, null, "climate3.climateConsultant");
        try {
            // Up to 300 tries, 100 ms apart. The loop ends once the lock file exists and tryLock
            // returns null, meaning the child holds the lock. A lock this JVM did get is released
            // so the child can take it.
            for (int i = 0; i < 300; i++) {
                FileLock lock = new File(dir, "Locks/SingleApplicationInstance.lck").exists()
                        ? SingleApplicationInstanceLock.tryLock(dir) : null;
                if (lock == null && new File(dir, "Locks/SingleApplicationInstance.lck").exists()) break;
                if (lock != null) lock.release();
                Thread.sleep(100);
            }
            assertNull(SingleApplicationInstanceLock.tryLock(dir));
            System.setProperty("java.io.tmpdir", dir.toString());
            // main shows the message, then exits when it is closed: it is left open.
            Thread t = new Thread(() -> climateConsultant.main(new String[0]));
            t.setDaemon(true);
            t.start();
            ProgramStart.waitDialog("Only One Instance Allowed");
        } finally {
            // The child JVM is destroyed even if the dialog never shows.
            first.destroy();
        }
    }
}

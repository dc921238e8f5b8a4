/*
 * Drives the static Logger through a handler that appends each published record to a list, so the
 * test can count and match the formatted lines. At INFO only the warning gets through, as level,
 * time with milliseconds, a non-space token, class.method and the filled-in message, ending in a
 * line break. At ALL the entering call appears as FINER.
 */
package heed.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class LoggerTest {
    @After
    public void restore() {
        // Logger state is static and shared with other tests, so handler and level are reset after
        // each test.
        Logger.setHandler(null);
        Logger.setLevel(null);
    }

    @Test
    public void formatsRecordsAtOrAboveTheLevelThroughTheCurrentHandler() {
        final List<String> lines = new ArrayList<>();
        Logger.setHandler(new AbstractHandler() {
            @Override
            public void publish(String record) {
                lines.add(record);
            }
        });
        Logger.setLevel(Level.INFO);
        Logger.logWarning(LoggerTest.class, "run", "Failed to open {0}", "a.txt");
        Logger.logFine(LoggerTest.class, "run", "hidden");
        // This call and logFine are below INFO, so neither reaches the list.
        Logger.logEntering(this, "go", "id={0}", 7);

        assertEquals(1, lines.size());
        String line = lines.get(0);
        assertTrue(line, line.matches("WARNING \\d\\d:\\d\\d:\\d\\d\\.\\d{3} \\S+ heed\\.logging\\.LoggerTest\\.run Failed to open a\\.txt\\R"));

        Logger.setLevel(Level.ALL);
        Logger.logEntering(this, "go", "id={0}", 7);
        assertTrue(lines.get(1), lines.get(1).contains("FINER") && lines.get(1).contains("LoggerTest.go ENTRY id=7"));
    }
}

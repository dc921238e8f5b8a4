/*
 * Exports the test file's weather data to CSV through the export dialog and the file chooser. It
 * then checks one February hour against the values EpwFile generates, converted to the imperial
 * units shown, and checks the wind speed against the summary.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ExportTest {
    /** File > Export Weather Data writes each hour of the file in the units shown. */
    @Test
    public void exportWritesTheHourlyData() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "File", "Export Weather Data...");
        ProgramStart.click(ProgramStart.waitDialog("Export Weather Data"), "Save As CSV...");
        File csv = ProgramStart.tempFile("out.csv");
        ProgramStart.choose(csv);
        // Waits up to five seconds, in 100 ms steps, for the file to appear.
        for (int i = 0; i < 50 && !csv.exists(); i++) Thread.sleep(100);
        List<String> lines = Files.readAllLines(csv.toPath());
        // One header line plus one row per hour of a 365-day year.
        assertEquals(1 + 8760, lines.size());
        List<String> head = Arrays.asList(lines.get(0).split(","));
        int t = head.indexOf("Dry Bulb Temp (degrees F)");
        assertTrue(head.toString(), t > 2);
        // 1 header line + 24 * 40 hours (January and February 1-9) + 13 further hours gives hour
        // 14 of February 10.
        String[] row = lines.get(1 + 24 * 40 + 13).split(","); // February 10, hour 14
        assertEquals("2,10,14", row[0] + "," + row[1] + "," + row[2]);
        // 9 + 2 + 14 / 2 = 18 C, which is 64.4 F.
        assertEquals(EpwFile.dryBulb(2, 14) * 1.8 + 32, Double.parseDouble(row[t]), 0.01);
        int w = head.indexOf("Wind Speed (mph)");
        // 3 m/s is about 6.71 mph; the summary shows it cut to the integer 6.
        assertEquals(3 * 2.236932, Double.parseDouble(row[w]), 0.01);
        assertEquals(ProgramStart.summary(f).dataField[15][1].getText(), "" + (int) Double.parseDouble(row[w]));
    }
}

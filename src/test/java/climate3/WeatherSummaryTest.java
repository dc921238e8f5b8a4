/*
 * Recomputes each month's mean dry bulb from the made-up file's hourly values and checks the
 * summary row against it in the units in use. It also checks the humidity and ground rows, then
 * tests the ground temperature line parser on its own.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class WeatherSummaryTest {
    /** Opens a made-up EPW file from a new project; the summary shows its monthly means. */
    @Test
    public void openedEpwFileFillsTheSummary() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        SwingUtilities.invokeAndWait(() -> {
            dataPanel p = ProgramStart.summary(f);
            assertEquals("Testville, TS, TST", CC.location);
            for (int m = 0; m < 12; m++) {
                double mean = 0;
                for (int h = 1; h <= 24; h++) mean += EpwFile.dryBulb(m + 1, h) / 24;
                // The summary shows the value cut to an int, so the expected text uses the same
                // cast, after converting to Fahrenheit when the units are imperial.
                double shown = CC.bMetric ? mean : mean * 1.8 + 32;
                assertEquals("dry bulb month " + m, "" + (int) shown, p.dataField[11][m].getText());
                assertEquals("relative humidity", "62", p.dataField[13][m].getText());
                // Ground temperatures in the made-up file start at 11 C in January and rise by one
                // each month.
                assertEquals("ground", "" + (int) (CC.bMetric ? 11 + m : (11 + m) * 1.8 + 32), p.dataField[16][m].getText());
            }
            // Soil properties after the depth are not read as temperatures.
            GroundTempData ground = new ReadEPW("").parseGroundTemp(
                    "GROUND TEMPERATURES,1,0.5,1.08,962,2576,11,12,13,14,15,16,17,18,19,20,21,22");
            assertEquals(11f, ground.getGroundTemp(0, 0), 0);
        });
    }
}

/*
 * Opens the 3D chart and, after a fixed pause, reads the panel's monthly data model. The model
 * must have 12 rows whose cells equal the file's dry bulb in Fahrenheit, with the expected minimum
 * and maximum.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ThreeDChartTest {
    /** Charts > 3DCharts builds its plot model from the file's monthly hourly means and draws it in OpenGL. */
    @Test
    public void threeDModelHoldsTheFilesTemperatures() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "3DCharts");
        // A fixed two-second sleep, not a wait on a condition, gives the OpenGL view time to
        // build.
        Thread.sleep(2000);
        SwingUtilities.invokeAndWait(() -> {
            graph3DPanel p = ProgramStart.find(f.getContentPane(), graph3DPanel.class, x -> x.isShowing());
            assertTrue(p.plotPanel.isShowing());
            heed.plot3d.DefaultModel model = p.monthDataModel;
            assertEquals(12, model.rowCount());
            // Checks hours 1, 12 and 23 of July, which is row 6, converting C to F as times 1.8
            // plus 32. Column h - 1 holds hour h.
            for (int h = 1; h <= 24; h += 11)
                assertEquals(EpwFile.dryBulb(7, h) * 1.8 + 32, model.valueAtRowColumn(6, h - 1), 0.01);
            // 10.5 C and 33 C are the file's lowest and highest values, which are 50.9 F and 91.4
            // F.
            assertEquals(10.5 * 1.8 + 32, model.minValue(), 0.01);
            assertEquals(33 * 1.8 + 32, model.maxValue(), 0.01);
            assertEquals(31, p.perPoints[2]);
        });
    }
}

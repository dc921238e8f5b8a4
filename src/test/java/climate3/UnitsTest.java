/*
 * Starts on the made-up file and checks January's summary value of 61 in Fahrenheit. It then
 * switches to metric, waits for the summary to return, and checks that the value reads 16. Finally
 * it checks that the evaporative cooling panel's first field is below 20, a Celsius-sized wet
 * bulb.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class UnitsTest {
    /**
     * File > Change Units > Metric re-reads the file, and the summary and the evaporative cooling
     * wet bulbs show degrees C.
     */
    @Test
    public void changingUnitsChangesTheShownValues() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        SwingUtilities.invokeAndWait(() -> assertEquals("61", ProgramStart.summary(f).dataField[11][0].getText()));
        ProgramStart.menu(f, "File", "Change Units", "Metric");
        ProgramStart.waitSummary(f);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(CC.bMetric);
            // 61 F and 16 C are the same January mean, since (61 - 32) / 1.8 is about 16.1, shown
            // cut to an integer.
            assertEquals("16", ProgramStart.summary(f).dataField[11][0].getText());
        });
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        SwingUtilities.invokeAndWait(() -> {
            dataInputPanel evap = ProgramStart.find(f.getContentPane(), criteriaPanel5.class, x -> x.isShowing()).evapPanel;
            // The field text is passed as the assertion message so that a failure shows the value.
            assertTrue(evap.inputField[0].getText(), Float.parseFloat(evap.inputField[0].getText()) < 20);
        });
    }
}

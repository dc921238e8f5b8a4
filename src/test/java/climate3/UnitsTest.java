package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class UnitsTest {
    /** File > Change Units > Metric re-reads the file and the summary shows degrees C. */
    @Test
    public void changingUnitsChangesTheShownValues() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        SwingUtilities.invokeAndWait(() -> assertEquals("61", ProgramStart.summary(f).dataField[11][0].getText()));
        ProgramStart.menu(f, "File", "Change Units", "Metric");
        ProgramStart.waitSummary(f);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(CC.bMetric);
            assertEquals("16", ProgramStart.summary(f).dataField[11][0].getText());
        });
    }
}

package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComfortModelTest {
    /** Select Comfort Model: the 2005 handbook model brings its own limits and a new comfort share. */
    @Test
    public void choosingAModelChangesTheComfortZone() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        float cec = CriteriaTest.comfortShare(f);
        ProgramStart.menu(f, "Criteria", "Select Comfort Model");
        ProgramStart.click(f, "ASHRAE Handbook of Fundamentals Comfort Model up through 2005");
        assertEquals(1, CC.comfortChoice);
        assertEquals(74f, CC.comfortHigh, 0.001);
        float handbook = CriteriaTest.comfortShare(f);
        assertTrue(cec + " vs " + handbook, handbook < cec);
    }
}

package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ComfortModelTest {
    /**
     * Select Comfort Model: the 2005 handbook model brings its own limits, its 5 F summer shift and
     * a new comfort share. In a short window the descriptions stay readable.
     */
    @Test
    public void choosingAModelChangesTheComfortZone() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        float cec = CriteriaTest.comfortShare(f);
        ProgramStart.menu(f, "Criteria", "Select Comfort Model");
        ProgramStart.click(f, "ASHRAE Handbook of Fundamentals Comfort Model up through 2005");
        assertEquals(1, CC.comfortChoice);
        assertEquals(74f, CC.comfortHigh, 0.001);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            comfortZonePanel p = ProgramStart.find(f.getContentPane(), comfortZonePanel.class, x -> x.isShowing());
            p.setSize(p.getWidth(), 100);
            for (int i = 0; i < 10; i++) ProgramStart.paint(p);
            assertEquals(8, p.zoneTextArea[0].getFont().getSize());
        });
        float handbook = CriteriaTest.comfortShare(f);
        // Its summer zone, shifted 5 F warmer, takes in the warm hours the California zone leaves out.
        assertTrue(cec + " vs " + handbook, handbook > cec);
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        javax.swing.SwingUtilities.invokeAndWait(() -> assertEquals("5.0", ProgramStart.find(f.getContentPane(),
                criteriaPanel5.class, x -> x.isShowing()).comfortPanel1.inputField[4].getText().trim()));
    }
}

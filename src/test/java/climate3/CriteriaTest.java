package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class CriteriaTest {
    static float comfortShare(mainFrame f) throws Exception {
        ProgramStart.menu(f, "Charts", "Psychrometric Chart");
        SwingUtilities.invokeAndWait(() -> ProgramStart.paint(ProgramStart.find(f.getContentPane(), newPsychroPanel.class, x -> x.isShowing())));
        return CC.zonePer[0];
    }

    private static void enter(dataInputPanel panel, int field, String text) {
        panel.inputField[field].setText(text);
        panel.actionPerformed(new ActionEvent(panel.inputField[field], 0, ""));
    }

    /**
     * Set Criteria: a higher comfort low and Recalculate shrink the comfort share; Restore Default
     * Values brings it back. A model added to the adaptive one takes edits as it does alone.
     */
    @Test
    public void recalculateAndRestoreChangeTheComfortShare() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        float before = comfortShare(f);
        // By hand from the file: hours of 68-75 F with wet bulb at most 66 F and RH at most 80 %.
        assertEquals(2406 * 100f / 8760, before, 0.01);
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        SwingUtilities.invokeAndWait(() -> {
            criteriaPanel5 c = ProgramStart.find(f.getContentPane(), criteriaPanel5.class, x -> x.isShowing());
            enter(c.comfortPanel, 0, "75");
        });
        ProgramStart.click(f, "Recalculate");
        float raised = comfortShare(f);
        assertTrue(before + " -> " + raised, raised < before);
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        ProgramStart.click(f, "Restore Default Values");
        assertEquals(before, comfortShare(f), 0.001);

        ProgramStart.menu(f, "Criteria", "Select Comfort Model");
        ProgramStart.click(f, "Adaptive Comfort Model in ASHRAE Standard 55-2010");
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        SwingUtilities.invokeAndWait(() -> {
            criteriaPanel5 c = ProgramStart.find(f.getContentPane(), criteriaPanel5.class, x -> x.isShowing());
            CC.changeAddZone(2);
            c.restart();
            enter(c.comfortPanel1, 2, "62");
            assertEquals(62f, CC.comfortMaxWetBulb[0], 0);
            enter(c.comfortPanel1, 4, "3");
            assertEquals(77f, CC.comfortHigh, 0);
            c.restoreDefault();
            assertEquals(CC.comfortHighT[0] + CC.comfortSummerShiftT[0], CC.comfortHigh, 0);
            CC.changeAddZone(1);
            c.restart();
            CC.comfortSummerShiftT[0] = 5;
            enter(c.comfortPanel, 1, "78");
            assertEquals(78f, CC.comfortHigh, 0);
            enter(c.comfortPanel, 2, "70");
            assertEquals(70f, CC.comfortHumid, 0);
        });

        // The cooling effect is that of the velocity just entered: 1 m/s (197 fpm) gives 3.4 C.
        ProgramStart.menu(f, "File", "Change Units", "Metric");
        ProgramStart.waitSummary(f);
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        SwingUtilities.invokeAndWait(() -> {
            enter(ProgramStart.find(f.getContentPane(), criteriaPanel5.class, x -> x.isShowing()).fanVentPanel, 0, "1");
            assertEquals(3.45f, CC.fanForcedTIncrease[1], 0.01);
        });
    }
}

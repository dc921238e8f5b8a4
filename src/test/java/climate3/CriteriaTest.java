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

    /** Set Criteria: a higher comfort low and Recalculate shrink the comfort share; Restore Default Values brings it back. */
    @Test
    public void recalculateAndRestoreChangeTheComfortShare() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        float before = comfortShare(f);
        // By hand from the file: hours of 68-75 F with wet bulb at most 66 F and RH at most 80 %.
        assertEquals(2406 * 100f / 8760, before, 0.01);
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        SwingUtilities.invokeAndWait(() -> {
            criteriaPanel5 c = ProgramStart.find(f.getContentPane(), criteriaPanel5.class, x -> x.isShowing());
            c.comfortPanel.inputField[0].setText("75");
            c.comfortPanel.actionPerformed(new ActionEvent(c.comfortPanel.inputField[0], 0, ""));
        });
        ProgramStart.click(f, "Recalculate");
        float raised = comfortShare(f);
        assertTrue(before + " -> " + raised, raised < before);
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        ProgramStart.click(f, "Restore Default Values");
        assertEquals(before, comfortShare(f), 0.001);
    }
}

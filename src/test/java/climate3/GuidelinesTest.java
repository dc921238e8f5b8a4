/*
 * Checks that the Design Guidelines list follows the strategy zones chosen on the psychrometric
 * chart. shown switches to the guidelines chart, paints it and reads the displayed guideline IDs
 * in display order. The test turns zone 8 off by pressing the centre of its selection box, expects
 * guideline 32 to leave the list, then clicks the first remaining guideline to open its window.
 */
package climate3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class GuidelinesTest {
    static List<String> shown(mainFrame f) throws Exception {
        ProgramStart.menu(f, "Charts", "Design Guidelines");
        List<String> ids = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            guidePanel p = ProgramStart.find(f.getContentPane(), guidePanel.class, x -> x.isShowing());
            ProgramStart.paint(p);
            // Only the first nDisplay entries of guideOrder are shown; each one indexes into
            // guideID.
            for (int i = 0; i < p.nDisplay; i++) ids.add(p.guideID[p.guideOrder[i]]);
        });
        return ids;
    }

    /**
     * Design Guidelines follow the strategies chosen on the psychrometric chart: without Internal
     * Heat Gain its own guideline (32) leaves the list. A guideline opens in its own window.
     */
    @Test
    public void guidelinesFollowTheChosenStrategies() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        CriteriaTest.comfortShare(f);
        assertTrue(shown(f).contains("32"));
        // Returns to the chart so the press below reaches the panel that is now showing.
        CriteriaTest.comfortShare(f);
        SwingUtilities.invokeAndWait(() -> {
            newPsychroPanel p = ProgramStart.find(f.getContentPane(), newPsychroPanel.class, x -> x.isShowing());
            Rectangle r = p.plot2d.Zone[8].zoneSelection;
            // Presses the centre of zone 8's selection rectangle; the next assert expects this to
            // turn the zone off.
            p.mousePressed(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, 0, (int) r.getCenterX(), (int) r.getCenterY(), 1, false));
            ProgramStart.paint(p);
        });
        assertFalse(CC.bZoneSelection[8]);
        List<String> after = shown(f);
        assertFalse(after.toString(), after.contains("32"));
        // Clicks the guideline by its ID text; its dialog title carries the same ID.
        ProgramStart.click(f, after.get(0));
        ProgramStart.waitDialog("Design Guideline " + after.get(0));
    }
}

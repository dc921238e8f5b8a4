/*
 * Checks the obstruction dialog reached from the sun shading chart. OK with bad input shows a
 * required-data error and leaves the first obstruction's height at zero. Closing the window leaves
 * its type at zero, and a fresh entry with a number is stored. enterTree opens the dialog and
 * fills its first row, and refused presses OK and then dismisses the error.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ObstructionTest {
    /**
     * Picks the second choice in the first row and sets that row's distance on the event thread,
     * then returns the dialog while it is still open.
     */
    private static obstructionDialog enterTree(mainFrame f, String distance) throws Exception {
        ProgramStart.click(f, "Input Obstructions");
        obstructionDialog d = (obstructionDialog) ProgramStart.waitDialog("Shading Obstruction Input");
        SwingUtilities.invokeAndWait(() -> {
            d.obsChoice[0].setSelectedIndex(1);
            d.obsDist[0].setText(distance);
        });
        return d;
    }

    private static void refused(obstructionDialog d) throws Exception {
        ProgramStart.click(d, "OK");
        ProgramStart.click(ProgramStart.waitDialog("ERROR - DATA INPUT REQUIRED"), "OK");
        // A refused OK must not have written the first obstruction, so its height is still zero.
        assertEquals(0f, CC.shadingObstructions[0][0].height, 0);
    }

    /** Input Obstructions: OK stores numbers only, and closing the window undoes the edits. */
    @Test
    public void onlyOkWithNumbersKeepsAnObstruction() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        // Turned off so the chart opens without its shade message getting in the way of the
        // dialog.
        CC.bShowShadeMessage = false;
        ProgramStart.menu(f, "Charts", "Sun Shading Chart");
        obstructionDialog d = enterTree(f, "far");
        refused(d);
        SwingUtilities.invokeAndWait(() -> {
            d.obsDist[0].setText("20");
            // A valid distance with an empty lower edge height must still be refused.
            d.lowerEdgeHeight.setText("");
        });
        refused(d);
        // The window is closed through its closing event, not a button, and that must undo the
        // edits, so the type stays at zero.
        SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        assertEquals(0, CC.shadingObstructions[0][0].type);

        obstructionDialog again = enterTree(f, "20");
        ProgramStart.click(again, "OK");
        ProgramStart.waitWindow(w -> !again.isShowing());
        // The angle is derived from the distance 20 and the dialog's other defaults, and 45
        // degrees is the expected result.
        assertEquals(45f, CC.shadingObstructions[0][0].angle, 0.01);
    }
}

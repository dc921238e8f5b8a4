/*
 * Checks on the real screen that choosing Black in the Set Plot Background Color dialog darkens
 * the psychrometric chart. darkPixels finds the showing chart panel on the event thread, captures
 * its screen area with Robot and counts pure-black pixels. The test compares that count before and
 * after the dialog closes, so it needs a visible display.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BackgroundTest {
    /** Dark pixels of the psychrometric chart as it shows on the screen. */
    static int darkPixels(mainFrame f) throws Exception {
        // Leaves a second for the chart to repaint before the screen is captured.
        Thread.sleep(1000);
        // A one-element array lets the event-thread lambda hand the panel's bounds back.
        java.awt.Rectangle[] r = new java.awt.Rectangle[1];
        SwingUtilities.invokeAndWait(() -> {
            newPsychroPanel p = ProgramStart.find(f.getContentPane(), newPsychroPanel.class, x -> x.isShowing());
            r[0] = new java.awt.Rectangle(p.getLocationOnScreen(), p.getSize());
        });
        BufferedImage img = new java.awt.Robot().createScreenCapture(r[0]);
        int n = 0;
        // Samples every fourth pixel in each direction, so about one pixel in sixteen is tested.
        for (int x = 0; x < img.getWidth(); x += 4)
            for (int y = 0; y < img.getHeight(); y += 4)
                if ((img.getRGB(x, y) & 0xffffff) == 0) n++;
        return n;
    }

    /**
     * Criteria > Set Background Color: Black turns the psychrometric chart on the screen black as
     * the dialog closes.
     */
    @Test
    public void blackBackgroundDarkensThePsychrometricChart() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Psychrometric Chart");
        int white = darkPixels(f);
        ProgramStart.menu(f, "Criteria", "Set Background Color for Psychrometric Chart...");
        java.awt.Dialog d = ProgramStart.waitDialog("Set Plot Background Color");
        ProgramStart.click(d, "Black");
        ProgramStart.click(d, "OK");
        assertEquals(1, CC.iBackground);
        int black = darkPixels(f);
        // Black pixels must more than double; a small change does not pass.
        assertTrue(white + " -> " + black, black > 2 * white);
    }
}

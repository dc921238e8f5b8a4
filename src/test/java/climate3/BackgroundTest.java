package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BackgroundTest {
    static int darkPixels(mainFrame f) throws Exception {
        CriteriaTest.comfortShare(f);
        int[] n = new int[1];
        SwingUtilities.invokeAndWait(() -> {
            BufferedImage img = ProgramStart.paint(ProgramStart.find(f.getContentPane(), newPsychroPanel.class, x -> x.isShowing()));
            for (int x = 0; x < img.getWidth(); x += 4)
                for (int y = 0; y < img.getHeight(); y += 4)
                    if ((img.getRGB(x, y) & 0xffffff) == 0) n[0]++;
        });
        return n[0];
    }

    /** Criteria > Set Background Color: Black turns the psychrometric chart's background black. */
    @Test
    public void blackBackgroundDarkensThePsychrometricChart() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        int white = darkPixels(f);
        ProgramStart.menu(f, "Criteria", "Set Background Color for Psychrometric Chart...");
        java.awt.Dialog d = ProgramStart.waitDialog("Set Plot Background Color");
        ProgramStart.click(d, "Black");
        ProgramStart.click(d, "OK");
        assertEquals(1, CC.iBackground);
        int black = darkPixels(f);
        assertTrue(white + " -> " + black, black > 2 * white);
    }
}

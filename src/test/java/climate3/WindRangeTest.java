/*
 * Checks the wind velocity range legend by drawing it into off-screen images and comparing raw
 * pixels. After the chart is opened through the menu, a click on the second tempRadio button must
 * leave the drawing unchanged, while a click on the second choiceRadio button must alter it; all
 * checks run on the event thread.
 */
package climate3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class WindRangeTest {
    static int[] unitsLegend(windLegend legend) {
        BufferedImage img = new BufferedImage(legend.getWidth(), legend.getHeight(), BufferedImage.TYPE_INT_RGB);
        legend.paintLegend(img.createGraphics(), CC.windSpeed);
        // With a null array, getRGB returns a new width*height array in row-major order, so two
        // renders compare pixel for pixel.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    /**
     * Charts > Wind Velocity Range: the unit label follows the mph/fpm choice, not the range
     * choice.
     */
    @Test
    public void unitLabelFollowsTheUnitChoice() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Wind Velocity Range");
        SwingUtilities.invokeAndWait(() -> {
            windLegend legend = ProgramStart.find(f.getContentPane(), windLegend.class, x -> x.isShowing());
            int[] mph = unitsLegend(legend);
            legend.tempRadio[1].doClick();
            assertArrayEquals(mph, unitsLegend(legend));
            legend.choiceRadio[1].doClick();
            assertFalse(Arrays.equals(mph, unitsLegend(legend)));
        });
    }
}

package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class RangeChartTest {
    /**
     * Charts > Temperature Range draws each month's bar over its range of hourly temperatures: in
     * the made-up file January runs 51-72 F and December 71-92 F.
     */
    @Test
    public void temperatureRangeBarsFollowTheFile() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Temperature Range");
        SwingUtilities.invokeAndWait(() -> {
            temp2DPanel p = ProgramStart.find(f.getContentPane(), temp2DPanel.class, x -> x.isShowing());
            BufferedImage img = ProgramStart.paint(p);
            // The grid as temp2DPanel lays it out: -20 to 120 F in 14 rows, 12 month columns.
            int cellW = (p.getWidth() - 20) / 16, cellH = (p.getHeight() - 20) / 16;
            int x0 = 20 + cellW, y0 = 10 + cellH;
            int jan = x0 + cellW / 2, dec = x0 + 11 * cellW + cellW / 2;
            int at55 = y0 + (120 - 55) * cellH / 10, at85 = y0 + (120 - 85) * cellH / 10;
            assertTrue(dark(img, jan, at55));
            assertTrue(!dark(img, jan, at85));
            assertTrue(dark(img, dec, at85));
            assertTrue(!dark(img, dec, at55));
            // A design high chosen in the legend outlasts a repaint.
            tempLegend legend = ProgramStart.find(f.getContentPane(), tempLegend.class, x -> x.isShowing());
            legend.highRadio[2].doClick();
            ProgramStart.paint(legend);
            assertEquals(0f, CC.designHighPer, 0);
        });
    }

    static boolean dark(BufferedImage img, int x, int y) {
        int rgb = img.getRGB(x, y);
        return ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) < 150;
    }
}

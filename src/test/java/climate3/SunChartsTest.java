package climate3;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SunChartsTest {
    /**
     * Charts > Sun Shading Chart counts the hours of December to June with the sun up (within 120
     * degrees of south) that are warmer than the comfort high, here counted from the file itself.
     * On the Sun Chart the up arrow raises the gnomon.
     */
    @Test
    public void sunShadingCountsWarmHoursAndSunChartOpens() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Sun Shading Chart");
        SwingUtilities.invokeAndWait(() -> {
            sunShadingPanel p = ProgramStart.find(f.getContentPane(), sunShadingPanel.class, x -> x.isShowing());
            ProgramStart.paint(p);
            angles sun = new angles(CC.latitude);
            int warm = 0;
            for (int m : new int[] {12, 1, 2, 3, 4, 5, 6})
                for (int d = 1; d <= EpwFile.DAYS[m - 1]; d++)
                    for (int h = 1; h <= 24; h++) {
                        sun.calc(m, d, h - 1f);
                        if (sun.getAlt() > 0 && Math.abs(sun.getBearing()) <= 120
                                && EpwFile.dryBulb(m, h) * 1.8 + 32 > CC.comfortHigh) warm++;
                    }
            assertEquals(75f, CC.comfortHigh, 0.001);
            assertEquals(warm, CC.totalPoints[2]);
        });
        ProgramStart.menu(f, "Charts", "Sun Chart");
        SwingUtilities.invokeAndWait(() -> {
            sunPanel p = ProgramStart.find(f.getContentPane(), sunPanel.class, x -> x.isShowing());
            ProgramStart.paint(p);
            java.awt.Rectangle up = p.plot.upArrow.getBounds();
            p.dispatchEvent(new java.awt.event.MouseEvent(p, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0,
                    (int) up.getCenterX(), (int) up.getMaxY() - 2, 1, false));
            assertEquals(45, p.gnomonHigh);
        });
    }
}

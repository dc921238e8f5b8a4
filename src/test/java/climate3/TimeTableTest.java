/*
 * Computes from the made-up file's hourly values the percent of the year's hours in each dry bulb
 * band, then compares these with the time table panel's perPoints after a paint.
 */
package climate3;

import static org.junit.Assert.assertArrayEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TimeTableTest {
    /** Charts > Time Table Plot: the legend's share of hours in each dry bulb band of the file. */
    @Test
    public void timeTableSharesFollowTheFile() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Time Table Plot");
        int[] n = new int[6];
        for (int m = 1; m <= 12; m++)
            for (int h = 1; h <= 24; h++) {
                double t = EpwFile.dryBulb(m, h) * 1.8 + 32;
                // The bands are below 32 F, 32-68, 68-75, 75-100, and 100 F up. Each hour of a
                // month's typical day counts once for each day of that month, and the sixth slot
                // stays zero.
                n[t < 32 ? 0 : t < 68 ? 1 : t < 75 ? 2 : t < 100 ? 3 : 4] += EpwFile.DAYS[m - 1];
            }
        int[] shares = new int[6];
        // 8760 is the number of hours in a non-leap year, so for example 876 hours rounds to 10
        // percent.
        for (int i = 0; i < 6; i++) shares[i] = Math.round(n[i] * 100f / 8760);
        SwingUtilities.invokeAndWait(() -> {
            timetablePanel p = ProgramStart.find(f.getContentPane(), timetablePanel.class, x -> x.isShowing());
            ProgramStart.paint(p);
            assertArrayEquals(shares, p.perPoints);
        });
    }
}

package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SunChartsTest {
    /**
     * Charts > Sun Shading Chart counts the sun-up hours of December to June by comfort band. In
     * the made-up file only December passes 80 F (21 C + hour/2) while the sun is up, from 11:00
     * to 16:00 solar time: 6 hours on 31 days.
     */
    @Test
    public void sunShadingCountsWarmHoursAndSunChartOpens() throws Exception {
        mainFrame f = ProgramStart.start();
        ProgramStart.newProject(f, EpwFile.write(ProgramStart.tempFile("test.epw")));
        ProgramStart.waitSummary(f);
        ProgramStart.menu(f, "Charts", "Sun Shading Chart");
        SwingUtilities.invokeAndWait(() -> {
            sunShadingPanel p = ProgramStart.find(f.getContentPane(), sunShadingPanel.class, x -> x.isShowing());
            ProgramStart.paint(p);
            assertEquals(186, CC.totalPoints[2]);
        });
        ProgramStart.menu(f, "Charts", "Sun Chart");
        SwingUtilities.invokeAndWait(() -> {
            sunPanel p = ProgramStart.find(f.getContentPane(), sunPanel.class, x -> x.isShowing());
            assertTrue(p != null);
            ProgramStart.paint(p);
        });
    }
}

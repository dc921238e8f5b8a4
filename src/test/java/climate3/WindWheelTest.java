/*
 * Opens the wind wheel chart on the test file, paints the panel and checks the year pie: sector 9
 * must hold all 8760 hours and every other sector none. It then selects the legend's second
 * choiceRadio button, presses next and repaints, expecting sector 9 to hold 28*24 = 672 hours.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class WindWheelTest {
    /**
     * Charts > Wind Wheel: the made-up file blows 3 m/s from 90 degrees every hour; One Month and
     * Next Month show February's hours alone.
     */
    @Test
    public void windWheelPutsEveryHourInTheEastSector() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Wind Wheel");
        SwingUtilities.invokeAndWait(() -> {
            windWheelPanel p = ProgramStart.find(f.getContentPane(), windWheelPanel.class, x -> x.isShowing());
            ProgramStart.paint(p);
            for (int i = 0; i < p.yearPie.PP.length; i++)
                assertEquals("sector " + i, i == 9 ? 8760 : 0, p.yearPie.PP[i].numberOfHours);
            // The expected average is 3 * 2.236932 ≈ 6.7108, accepted within 0.01.
            assertEquals(3 * 2.236932, p.yearPie.PP[9].averageWindSpeed, 0.01);
            windWheelLegend legend = ProgramStart.find(f.getContentPane(), windWheelLegend.class, x -> x.isShowing());
            legend.choiceRadio[1].doClick();
            legend.next.doClick();
            ProgramStart.paint(p);
            assertEquals(28 * 24, p.yearPie.PP[9].numberOfHours);
        });
    }
}

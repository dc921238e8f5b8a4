/*
 * Narrows the psychrometric chart to a single hour and checks that painting it plots one point. It
 * then steps to the next month and checks that the day choice survives.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class PsychroHourTest {
    /** Psychrometric Chart, 1 Hour on Feb 2 at 2 a.m.: the chart counts that one hour. */
    @Test
    public void oneHourCountsOneHour() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Psychrometric Chart");
        SwingUtilities.invokeAndWait(() -> {
            newPsychroLegend legend = ProgramStart.find(f.getContentPane(), newPsychroLegend.class, x -> x.isShowing());
            // monthRadio[4] switches the legend to its single month, day and hour lists, and index
            // 1 in each list is its second entry.
            legend.monthRadio[4].doClick();
            legend.singleMonth.setSelectedIndex(1);
            legend.singleDay.setSelectedIndex(1);
            legend.singleHour.setSelectedIndex(1);
            newPsychroPanel chart = ProgramStart.find(f.getContentPane(), newPsychroPanel.class, x -> x.isShowing());
            // totalPoints is counted while painting, so the chart is painted into an image before
            // the count is read.
            ProgramStart.paint(chart);
            assertEquals(1, chart.plot2d.totalPoints);
            // Another month keeps the day chosen.
            legend.next1.doClick();
            assertEquals(1, legend.singleDay.getSelectedIndex());
        });
    }
}

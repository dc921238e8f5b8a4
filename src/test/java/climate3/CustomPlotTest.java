package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class CustomPlotTest {
    /** Charts > Custom Plot > Setup Plot: a dry bulb plot is displayed on a scale that spans the file's months. */
    @Test
    public void setupPlotDisplaysTheChosenVariable() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Custom Plot");
        ProgramStart.click(f, "Setup Plot");
        Dialog d = ProgramStart.waitDialog("Custom Plot Manager");
        SwingUtilities.invokeAndWait(() -> ProgramStart.find(d, rowPlotComboBox.class, x -> true).plotBox[0].setSelectedIndex(1));
        ProgramStart.click(d, "Display Plot");
        SwingUtilities.invokeAndWait(() -> {
            multiPlotPanel p = ProgramStart.find(f.getContentPane(), multiPlotPanel.class, x -> x.isShowing());
            ProgramStart.paint(p);
            assertTrue(CC.bCustomPlots);
            customPlot plot = p.newPlot[0];
            assertEquals(CC.temperature, CC.dataList[plot.plot[0].dataIndex]);
            // January's mean is 61.25 F and December's 72.25 F.
            assertTrue(plot.minV[0] + " to " + plot.maxV[0], plot.minV[0] <= 61 && plot.maxV[0] >= 73);

            // A month below zero keeps its own hourly highs, and the axis reaches down to it.
            for (day_obj day : CC.temperature.month[0].day)
                for (hour_obj hour : day.hour) hour.value = -25;
            CC.temperature.calc_all(CC.designLowPer, CC.designHighPer);
            assertEquals(-25f, CC.temperature.month[0].maxHour[0], 0);
            ProgramStart.paint(p);
            assertEquals(-20, plot.minV[0]);

            // Opening the x-axis dialog keeps the month shown; choosing All Months changes it.
            plot.bOneMonth = true;
            plot.startMonth = plot.stopMonth = 5;
            xAxisDialog xAxis = new xAxisDialog(f, f.getFont(), plot);
            assertEquals(5, plot.startMonth);
            xAxis.monthRadio[0].doClick();
            assertEquals(11, plot.stopMonth);

            // The row after a first row offers, and counts, the variables on that row's scale.
            rowPlotComboBox1 first = new rowPlotComboBox1(true, 0);
            rowPlotComboBox next = new rowPlotComboBox(false, 0);
            first.setNextRow(next);
            first.plotBox[0].setSelectedIndex(1);
            assertEquals(next.plotBox[0].getItemCount(), next.nChoices);
        });
    }
}

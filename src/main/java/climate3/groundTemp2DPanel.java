/*
 * Draws the ground temperature chart, or only a centered warning when CC.groundTemp is null.
 * paintComponent picks a vertical value range, sizes grid cells from the panel size, then builds a
 * fresh groundTempGrid on every repaint and calls paint, writeMonths and hashMarks on it in that
 * order. tempChoice, set through setInput, decides the range: 0 uses the fixed defaults, and any
 * other value fits the range to the first data item's annual low and high.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class groundTemp2DPanel extends graph2DPanel {

    /**
     * 0 selects the default range; any other value selects the range fitted to the data. Changed
     * only through setInput, which also repaints.
     */
    int tempChoice = 0;

    public groundTemp2DPanel(Font df, Font pf) {
        super(df, pf);
    }

    // Celsius to Fahrenheit unless metric
    public float scale(float value, boolean bMetric) {
        if (bMetric) {
            return value;
        } else {
            // Example: 20 becomes 20 * 9 / 5 + 32 = 68.
            return ((value * 9f / 5f) + 32f);
        }
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        int w = getWidth();
        int h = getHeight();

        // Warn user if no ground temperature data present
        if (CC.groundTemp == null) {
            centerStringH(g, "NO GROUND TEMPERATURE DATA GIVEN", w / 2, h / 2);
            return;
        }

        // Parametric data
        int nRows = 10;
        int nCols = 12;

        // Vertical scale
        int minV, maxV;
        if (CC.bMetric) {
            // Only the first data item (index 0) sets the fitted range, even when several series
            // are plotted.
            minV = (int) roundTo(CC.groundTemp[0].getannualLow(1f), 5, -1);
            maxV = (int) roundTo(CC.groundTemp[0].getannualHigh(1f), 5, 1);
            if (tempChoice == 0) {
                minV = Math.round(CC.defaultLowM);
                maxV = Math.round(CC.defaultHighM);
            }
            // Integer division gives the row count, e.g. minV -10, maxV 30, increment 5 gives 8
            // rows; the increment is truncated to int first, so it must be at least 1.
            nRows = (maxV - minV) / (int) CC.defaultIncM;
        } else {
            // Bounds are converted to Fahrenheit before rounding, and the Fahrenheit range uses a
            // step of 10 instead of 5.
            minV = (int) roundTo(scale(CC.groundTemp[0].getannualLow(1f), false), 10, -1);
            maxV = (int) roundTo(scale(CC.groundTemp[0].getannualHigh(1f), false), 10, 1);
            if (tempChoice == 0) {
                minV = Math.round(CC.defaultLow);
                maxV = Math.round(CC.defaultHigh);
            }
            nRows = (maxV - minV) / (int) CC.defaultInc;
        }

        // Grid geometry
        int borderY = 10;
        int borderX = 20;
        // The left border is subtracted once and four spare columns are added, e.g. w 820 gives
        // (820 - 20) / 16 = 50 px; the spare width holds the left margin and the bar column the
        // grid draws right of the months.
        int cellWidth = (w - (1 * borderX)) / (nCols + 4);
        // Two spare rows give a cell above and below the grid, e.g. h 520 with 8 rows gives 500 /
        // 10 = 50 px.
        int cellHeight = (h - (2 * borderY)) / (nRows + 2);
        int xRef = borderX + cellWidth;
        int yRef = borderY + cellHeight;
        int width = nCols * cellWidth;
        int height = nRows * cellHeight;

        // Plot grid
        groundTempGrid grid2d = new groundTempGrid(
                CC.groundTemp,
                dialogFont,
                xRef, yRef,
                width, height,
                nRows, nCols,
                minV, maxV,
                Color.white,
                Color.black);

        // paint fills the background first, so months and hash marks must be drawn after it or
        // they would be covered.
        grid2d.paint(g);
        grid2d.writeMonths(g);
        grid2d.hashMarks(g);

    }

    /**
     * The legend calls this when the range choice changes or is reset.
     */
    public void setInput(int tempChoice) {
        this.tempChoice = tempChoice;
        repaint();
    }

    /**
     * x is the horizontal center and y the baseline; the bold font, six points larger than the
     * dialog font, is left set on g.
     */
    public void centerStringH(Graphics g, String s, int x, int y) {

        String fontFamily = dialogFont.getFamily();
        Font largeFont = new Font(fontFamily, Font.BOLD, (dialogFont.getSize() + 6));

        g.setFont(largeFont);
        int sWidth = (g.getFontMetrics()).stringWidth(s);
        int sHeight = g.getFontMetrics().getHeight();
        g.drawString(s, x - sWidth / 2, y);
    }
}

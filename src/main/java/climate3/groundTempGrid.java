/*
 * Paints the body of the ground temperature chart: background, the inherited grid, a closed yearly
 * curve of 12 monthly averages per data series, and a column of annual high and low bars to the
 * right of the months. Values are converted to Fahrenheit unless CC.bMetric is set, then mapped to
 * pixels with maxValue, interval and cellHeight from annualGrid. Each series takes its color from
 * col by index, so paint can draw at most five series. Later steps draw over earlier ones, so the
 * order of calls in paint matters.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class groundTempGrid extends annualGrid {

    /**
     * Holds the same item references as the array given to the constructor; stays null when that
     * array is null.
     */
    dataItem[] groundTemp;
    /**
     * Same palette as groundTempLegend.col, so a series has the same color in the chart and in the
     * legend.
     */
    Color[] col = {new Color(255, 255, 0), new Color(0, 255, 0), new Color(125, 200, 0),
        new Color(0, 150, 0), new Color(0, 50, 0)};

    public groundTempGrid(
            dataItem[] data,
            Font df,
            int x1, int y1,
            int w, int h,
            int rows, int cols,
            int minV, int maxV,
            Color b, Color g
    ) {

        super(df, x1, y1, w, h, rows, cols, minV, maxV, b, g);
        if (data != null) {
            groundTemp = new dataItem[data.length];
            for (int i = 0; i < data.length; i++) {
                groundTemp[i] = data[i];
            }
        }
    }

    private float scale(float value) {
        if (CC.bMetric) {
            return value;
        } else {
            return ((value * 9f / 5f) + 32f);
        }
    }

    public void paint(Graphics g) {
        // Paint background of grid
        g.setColor(backGround);
        g.fillRect(xLeft, yTop, width, height);
        
        // Overpaint last column
        int x = xLeft + (int) ((nCols + 1) * cellWidth);
        g.fillRect(x, yTop, (int) cellWidth, height);

        // Grid
        super.paint(g);

        // Change to Graphics2D for strokes and antialiasing
        Graphics2D g2 = (Graphics2D) g;

        // Set limits
        int xMax = xLeft;
        int yMax = yTop;

        // Bar graph
        // First set colors
        Color avgColor = CC.avgColor;
        Color outColor = CC.outColor;

        int[] xPoint = new int[20];

        // The cell is split into n bars plus (n + 1) / 2 gaps, e.g. 3 series and a 50 px cell give
        // 50 / (3 + 2) = 10 px bars.
        int barWidth = Math.round(cellWidth / (CC.groundTemp.length + ((CC.groundTemp.length + 1) / 2)));

        // Define x-axis values, the centers of the month cells,
        // so lines run center to center from one month to the next
        for (int k = 0; k < 12; k++) {
            // Example: xLeft 70 and cellWidth 50 put January at 95 and December at 645.
            xPoint[k] = xLeft + (int) (cellWidth / 2f) + (int) (k * cellWidth);
        }

        int yPointAveLast = 0, yPointAve, xPoint0, yPoint0, xPoint12, yPoint12, yPointAve0, yPointAve1;
        float slope;

        RenderingHints renderHints = new RenderingHints(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        renderHints.put(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHints(renderHints);

        // Always 12 points
        g2.setStroke(new BasicStroke(2f));
        for (int j = 0; j < groundTemp.length; j++) {
            for (int i = 0; i < 12; i++) {
                g2.setColor(col[j]);
                // A value maps to yTop + (maxValue - v) * cellHeight / interval, e.g. maxValue 30,
                // v 20, cellHeight 50, interval 5 gives 100 px below the top.
                yPointAve = yMax + (Math.round(
                        (maxValue - (scale(groundTemp[j].month[i].ave)))
                        * cellHeight / (float) interval));
                // For January, a segment runs from the left edge toward December's point as if
                // December sat one cell to the left. Example: January at y 100 and December at y
                // 120 give slope 0.4, and half a cell (25 px) gives 110 at the edge.
                if (i == 0) {
                    // Draw start-end line
                    xPoint0 = xLeft;
                    int yPointAve1StartEnd = (Math.round(
                            (maxValue - (scale(groundTemp[j].month[11].ave)))
                            * cellHeight / (float) interval));
                    yPointAve1 = yMax + yPointAve1StartEnd;
                    slope = -((float) (yPointAve - yPointAve1) / cellWidth);
                    yPoint0 = yPointAve + (int) (slope * (xPoint[i] - xLeft));
                    g2.drawLine(xPoint0, yPoint0, xPoint[i], yPointAve);
                }
                // The mirror case for December: a segment from the right edge toward January's
                // point one cell further right. With the same numbers it also reaches 110, so both
                // edge stubs meet at one height and the curve wraps around the year.
                if (i == 11) {
                    // Draw start-end line
                    xPoint12 = xLeft + (int) (12 * cellWidth);
                    int yPointAve0StartEnd = (Math.round(
                            (maxValue - (scale(groundTemp[j].month[0].ave)))
                            * cellHeight / (float) interval));
                    yPointAve0 = yMax + yPointAve0StartEnd;
                    slope = ((float) (yPointAve - yPointAve0) / cellWidth);
                    yPoint12 = yPointAve + (int) (slope * (xPoint[i] - xPoint12));
                    g2.drawLine(xPoint12, yPoint12, xPoint[i], yPointAve);
                }
                // yPointAveLast holds the previous month of the same series; the i > 0 guard keeps
                // the last point of the previous series from being used.
                if (i > 0) {
                    g2.drawLine(xPoint[i - 1], yPointAveLast, xPoint[i], yPointAve);
                }
                // Each month gets a 4 px dot centered on its point, filled and then outlined.
                g2.fillOval(xPoint[i] - 2, yPointAve - 2, 4, 4);
                g2.drawOval(xPoint[i] - 2, yPointAve - 2, 4, 4);
                yPointAveLast = yPointAve;
            }
            for (int k = 0; k < 12; k++) {
            }
        }
        // Bars and their outlines use a 1 px stroke.
        g2.setStroke(new BasicStroke(1f));
        
        // Annual high and low bars around the average
        int yPAve, yPAveHigh, yPAveLow;
        g2.setColor(avgColor);
        // The first bar is centered one bar width past 13 cells from xLeft; each later bar moves
        // 1.5 bar widths, leaving half a bar between bars.
        int xP = xMax + (int) (13f * cellWidth) + barWidth;
        for (int j = 0; j < groundTemp.length; j++) {
            g2.setColor(col[j]);
            yPAve = yMax + (Math.round(
                    (maxValue - (scale(groundTemp[j].ave))) * cellHeight / (float) interval));
            yPAveHigh = yMax + (Math.round(
                    (maxValue - (scale(groundTemp[j].annualHigh))) * cellHeight / (float) interval));
            // The upper bar runs from the annual high to 3 px above the average and the lower bar
            // from 3 px below it to the annual low, so the 6 px gap marks the average.
            g2.fillRect(xP - barWidth / 2, yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
            yPAveLow = yMax + (Math.round(
                    (maxValue - (scale(groundTemp[j].annualLow))) * cellHeight / (float) interval));
            g2.fillRect(xP - barWidth / 2, yPAve + 3, barWidth, yPAveLow - yPAve - 3);
            g2.setColor(Color.black);
            g2.drawRect(xP - barWidth / 2, yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
            g2.drawRect(xP - barWidth / 2, yPAve + 3, barWidth, yPAveLow - yPAve - 3);
            // One outline around the full high to low span joins the two bars in black.
            g2.drawRect(xP - barWidth / 2, yPAveHigh, barWidth, yPAveLow - yPAveHigh);

            g2.setColor(Color.black);
            g2.setColor(outColor);
            xP = xP + barWidth + barWidth / 2;
        }

    }
}

/*
 * Paints the temperature chart by sizing a grid from a low and high range in the user's chosen
 * units, then passing the bars, month labels and hash marks to tempGrid. setInput selects the
 * default or fitted range and repaints.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class temp2DPanel extends graph2DPanel {

	int tempChoice = 0;

	public temp2DPanel(Font df, Font pf) {
		super(df, pf);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();

		// Set grid to match range of English or Metric (user-selected) units
		int nRows = 10;
		int nCols = 12;
		int minV, maxV;   // in user-selected units (F or C); these set grid range

		if (CC.bMetric) {
			minV = Math.round(CC.fitLowM);
			maxV = Math.round(CC.fitHighM);
			// Any nonzero tempChoice keeps the fitted range.
			if (tempChoice == 0) {		// defaults shown, not fits
				minV = Math.round(CC.defaultLowM);
				maxV = Math.round(CC.defaultHighM);
			}
			// One row per increment; integer division drops a partial row, e.g. -20 to 40 with
			// increment 5 gives 12 rows.
			nRows = (maxV - minV) / (int) CC.defaultIncM;
		} 
		else {                          // English units
			minV = Math.round(CC.fitLow);
			maxV = Math.round(CC.fitHigh);
			if (tempChoice == 0) {
				minV = Math.round(CC.defaultLow);
				maxV = Math.round(CC.defaultHigh);
			}
			nRows = (maxV - minV) / (int) CC.defaultInc;
		}

		int borderY = 10;
		int borderX = 20;
		// The width is split into nCols + 4 cells, e.g. w = 820 gives 800 / 16 = 50 pixels per
		// cell.
		int cellWidth = (w  - (1 * borderX)) / (nCols + 4);
		// Two extra rows leave one cell of margin above and below the grid.
		int cellHeight = (h  - (2 * borderY)) / (nRows + 2);
		int xRef = borderX + cellWidth;
		int yRef = borderY + cellHeight;
		int width = nCols * cellWidth;
		int height =  nRows * cellHeight;
		tempGrid grid2d = new tempGrid(CC.temperature, dialogFont, xRef, yRef, width, height,
				nRows, nCols, minV, maxV, Color.white, Color.black);
		grid2d.paint(g);
		grid2d.writeMonths(g);
		grid2d.hashMarks(g);
	}

	public void setInput(int tempChoice) {
		this.tempChoice = tempChoice;
		repaint();
	}
}

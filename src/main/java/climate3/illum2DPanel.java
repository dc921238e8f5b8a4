/*
 * Paints the illumination chart panel. If both illumination series have equal annual highs and
 * lows, the panel shows a no-data message instead. Otherwise it sizes a 12-row by 12-column grid
 * to the panel and has illumGrid paint the bars, month labels and tick marks.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class illum2DPanel extends graph2DPanel {

	public illum2DPanel(Font df, Font pf) {
		super( df, pf);
	}

  
  public void paintComponent(Graphics g) {
		super.paintComponent(g);

		int nRows, nCols, minV, maxV;
		int w = getWidth(); 
		int h = getHeight();

		
		if (CC.directNormalIllum.annualHigh == CC.directNormalIllum.annualLow && CC.globalHorIllum.annualHigh == CC.globalHorIllum.annualLow)
			centerStringH ( g, "NO ILLUMINATION DATA GIVEN", w /2, h /2);
		else {
		
			nRows = 10;
			nCols = 12;

			// Both branches use 12 rows; the scale tops out at 120000 in lux, or 12000 otherwise.
			if (CC.bMetric) {
				minV = 0;
				maxV = 120000;
				nRows = 12;
			}
			else {
				minV = 0;
				maxV = 12000;
				nRows = 12;
			}
			int borderY = 10;
			int borderX = 20;
			// The width is split into nCols+4 cells and the height into nRows+2, leaving room for
			// labels and the annual column. For example, a width of 820 gives (820-20)/16 = 50
			// pixels per cell.
			int cellWidth = (w - 1 * borderX) / (nCols + 4);
			int cellHeight = (h - 2 * borderY) / (nRows + 2);
			int xRef= borderX + cellWidth;
			int yRef = borderY + cellHeight;
			int width = nCols * cellWidth;
			int height = nRows * cellHeight;

		illumGrid grid2d = new illumGrid(CC.directNormalIllum, CC.globalHorIllum, dialogFont, xRef, yRef, width, height, nRows, nCols, minV, maxV, Color.white, Color.black);
		grid2d.paint(g);	
		grid2d.writeMonths(g);
		grid2d.hashMarks(g);
		}
  }
}

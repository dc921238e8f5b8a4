/*
 * Draws monthly and annual illumination bars for two series side by side on an annual grid. paint
 * first clears the plot area and an extra summary column, then lets annualGrid draw the grid. For
 * each month and series it draws a box from average low to average high, split at the mean, with
 * dots for the record high and low. Series 0 uses CC.avgColor and series 1 uses CC.outColor,
 * shifted right. Every value passes through scale before being mapped to a pixel row.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class illumGrid extends annualGrid {
	/**
	 * Index 0 is drawn as the left bar of each month, index 1 as the right bar.
	 */
	dataItem[] illum = new dataItem[2];
	float[] A = {390, 385, 376, 360, 350, 345, 344, 351, 365, 378, 387, 391};
	float[] B = {0.142f, 0.144f, 0.156f, 0.180f, 0.196f, 0.205f, 0.207f, 0.201f, 0.177f, 0.160f, 0.149f, 0.142f};
	float[] C = {0.058f, 0.060f, 0.071f, 0.097f, 0.121f, 0.134f, 0.136f, 0.122f, 0.092f, 0.073f, 0.063f, 0.057f};
	float[] ET = {-11.2f, -13.9f, -7.5f, 1.1f, 3.3f, -1.4f, -6.2f, -2.4f, 7.5f, 15.4f, 13.8f, 1.6f};
	float[][] EDN = new float[2][12];
	
	public illumGrid(dataItem data1, dataItem data2, Font df, int x1, int y1, int w, int h, int rows, int cols, int minV, int maxV, Color b, Color f) {
		super( df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
		illum[0] = data1;
		illum[1] = data2;
	}
	
	// lux, or footcandles when not metric
	private float scale(float value) {
			// Dividing by 10.764 turns lux into footcandles, e.g. 10764 becomes 1000.
			if (CC.bMetric)
				return value;
			else
				return value / 10.764f;
	}
	
	public void paint(Graphics g) {			
			g.setColor(backGround);
			g.fillRect(xLeft, yTop, width, height);
			// With 12 columns this is the 14th cell, which lies outside the grid's width and holds
			// the annual summary bars, so it is cleared separately.
			int x = xLeft + (int) ((nCols + 1) * cellWidth);
			g.fillRect(x, yTop, (int) cellWidth, height);
			super.paint(g);

		
		Graphics2D g2 = (Graphics2D) g;
		int xMax = xLeft;
		int yMax = yTop;
		Color avgColor = CC.avgColor;	
		Color outColor = CC.outColor;
		int[] xPoint = new int[20];
		int barWidth = (int) (cellWidth/4);

		// Each month's first bar is centred half a cell in, less a fourteenth of a cell and half a
		// bar. With cellWidth 50 the bar is 12 wide, and its centre sits 25-3-6 = 16 pixels into
		// the cell.
		for (int k = 0; k < 12; k++)
			xPoint[k] = xMax + (int) (cellWidth/2) - (int)(cellWidth /14) - barWidth/2 + (int)(k * cellWidth);
		new angles(CC.latitude);
		
		Color col = avgColor;
		for (int j = 0; j < 2; j++) {
			for (int i = 0; i < 12; i++) {
				g2.setColor(col);
				
				// A value maps to top + (maxValue - v) * cellHeight / interval, so maxValue lands
				// on the top edge and larger values sit higher. For example, maxValue 120000,
				// interval 10000, cellHeight 30 and v 60000 give 180 pixels below the top.
				int yPointAve = yMax + Math.round(((this.maxValue - scale(illum[j].month[i].ave)) * this.cellHeight)/this.interval);
				int yPointRecHigh = yMax + Math.round(((this.maxValue - scale(illum[j].month[i].recordHigh)) * this.cellHeight)/this.interval);
				int yPointAveLow = yMax + Math.round(((this.maxValue - scale(illum[j].month[i].aveDayLow)) * this.cellHeight)/this.interval);
				// The lower box starts 3 pixels below the mean and the upper box ends 3 pixels
				// above it; the 6-pixel gap between them marks the mean.
				g2.fillRect(xPoint[i] - barWidth/2, yPointAve + 3, barWidth, yPointAveLow - yPointAve - 3);
				int yPointRecLow = yMax + Math.round(((this.maxValue - scale(illum[j].month[i].recordLow)) * this.cellHeight)/this.interval);
				int yPointAveHigh = yMax + Math.round(((this.maxValue - scale(illum[j].month[i].aveDayHigh)) * this.cellHeight)/this.interval);
				g2.fillRect(xPoint[i] - barWidth/2, yPointAveHigh, barWidth, yPointAve - 3 - yPointAveHigh);
				
				
				g2.fillOval(xPoint[i] - 2, yPointRecHigh - 2, 4, 4);
				g2.fillOval(xPoint[i] - 2, yPointRecLow - 2, 4, 4);
				
				
				
				g2.setColor(Color.black);
				g2.drawRect(xPoint[i] - barWidth/2, yPointAve + 3, barWidth, yPointAveLow - yPointAve - 3);
				g2.drawRect(xPoint[i] - barWidth/2, yPointAveHigh, barWidth, yPointAve - 3 - yPointAveHigh);
				
								
				// One outline around the full average-high to average-low span joins the two
				// halves into a single bar.
				g2.drawRect(xPoint[i] - barWidth/2, yPointAveHigh, barWidth, yPointAveLow - yPointAveHigh);
				g2.drawOval(xPoint[i] - 2, yPointRecHigh - 2, 4, 4);
				g2.drawOval(xPoint[i] - 2, yPointRecLow - 2, 4, 4);
			}
				
			// The second series switches to outColor and moves each bar right by one bar width
			// plus a seventh of a cell. With cellWidth 50 that is 12+7 = 19 pixels.
			col = outColor;
			for (int k = 0; k < 12; k++)
				xPoint[k] =  xPoint[k] + barWidth + (int) (this.cellWidth/7);
		}
		
		g2.setColor(avgColor);
		// The annual bar uses the same offset as the monthly bars, but in the cell at index 13.
		int xP =  xMax + (int) (cellWidth/2) - (int)(cellWidth /14) - barWidth/2 + (int)(13 * cellWidth);
		
		for (int j = 0; j < 2; j++) {
			int yPAve = yMax + Math.round(((this.maxValue - scale(illum[j].ave)) * this.cellHeight)/this.interval);
			
			int yPAveHigh = yMax + Math.round(((this.maxValue - scale(illum[j].aveHigh)) * this.cellHeight)/this.interval);
			g2.fillRect(xP - barWidth/2, yPAveHigh, barWidth, yPAve - 3  - yPAveHigh);
			
			int yPAveLow = yMax + Math.round(((this.maxValue - scale(illum[j].aveLow)) * this.cellHeight)/this.interval);
			g2.fillRect(xP - barWidth/2, yPAve + 3, barWidth, yPAveLow - yPAve - 3);
			
			
			int yPAnnHigh = yMax + Math.round(((this.maxValue - scale(illum[j].annualHigh)) * this.cellHeight)/this.interval);	
			g2.fillOval(xP - 2, yPAnnHigh - 2, 4, 4);	
			g2.setColor(Color.black);
			g2.drawRect(xP - barWidth/2, yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
			g2.drawRect(xP - barWidth/2, yPAve + 3, barWidth, yPAveLow - yPAve - 3);
			g2.drawRect(xP - barWidth/2, yPAveHigh, barWidth, yPAveLow - yPAveHigh);
			g2.drawOval(xP - 2, yPAnnHigh - 2, 4, 4);
			// The annual low is only outlined in black, unlike the filled annual-high dot.
			int yPAnnLow = yMax + Math.round(((this.maxValue - scale(illum[j].annualLow)) * this.cellHeight)/this.interval);
			g2.setColor(Color.black);
			g2.drawOval(xP - 2, yPAnnLow - 2, 4, 4);
			// Sets the fill colour for the second series; the first pass uses avgColor, set before
			// the loop.
			g2.setColor(outColor);
			
			xP = xP + barWidth + (int) (this.cellWidth/7);
			
		}
	}
}

package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class tempGrid extends annualGrid {

	dataItem temp;
	
	public tempGrid(dataItem data, Font df, int x1, int y1, int w, int h, int rows, int cols, int minV, int maxV, Color b, Color f) {
		super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
		temp = data;
	}
	
	/**
	 * Data are held in Celsius and converted only for English units, so 20 becomes 68.
	 */
	private float scale(float value) {
		if (CC.bMetric) return value;
		else return value * 9F / 5F + 32F;
	}
	
	/**
	 * Every value maps to y = top + (maxValue - scale(v)) * cellHeight / interval, so warmer
	 * values sit higher; with maxValue 110, interval 10 and cellHeight 30, 20 C lands 126 px below
	 * the top.
	 */
	public void paint(Graphics g) {

		Color lightLightGray = new Color(220, 220, 220);
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(backGround);
		g2.fillRect(xLeft, yTop, width, height); // background
		int x;
		// Cell 13 holds the annual column, past the twelve months and a one-cell gap.
		x = xLeft + (int)((nCols+1) * cellWidth);
		g2.fillRect(x, yTop, (int)cellWidth, height);  // right side
		// gray comfort box across all months and around annual values
		g2.setColor(Color.lightGray);
		// Choices 1 and 2 draw a lighter full band, then a darker winter band over it; choice 3
		// draws the adaptive band instead.
		if (CC.comfortChoice == 1 || CC.comfortChoice == 2) g2.setColor(lightLightGray);  // lighter gray for comfort choices 1 and 2
		if (CC.comfortChoice != 3) {
			// comfort box between min and max
			g2.fillRect(xLeft, yTop + Math.round((maxValue - scale(CC.comfortHighM)) * cellHeight/interval),
					(int)(cellWidth * 12f),
					Math.round((scale(CC.comfortHighM) - scale(CC.comfortLowM)) * cellHeight/interval));	
			// annual gray rectangle on right side
			g2.fillRect(xLeft + (int)(13f * cellWidth), yTop + Math.round((maxValue - scale(CC.comfortHighM)) * cellHeight/interval),
					(int)cellWidth,
					Math.round((scale(CC.comfortHighM) - scale(CC.comfortLowM)) * cellHeight/interval));		
			g2.setColor(Color.lightGray);
			// darker gray box up to the winter comfort limit
			if (CC.comfortChoice == 1 || CC.comfortChoice == 2) {
				float winterHigh;
				if (CC.comfortChoice == 1) winterHigh = scale(CC.comfortHighT[1]);
				else winterHigh = CC.comfortHighestWPMV[CC.iMetric]; 
				g2.fillRect(xLeft, yTop + Math.round((maxValue - winterHigh) * cellHeight/interval),
						(int)(cellWidth * 12f),
						Math.round((winterHigh - scale(CC.comfortLowM)) * cellHeight/interval));		
				g2.fillRect(xLeft + (int)(13f * cellWidth), yTop + Math.round((maxValue - winterHigh) * cellHeight/interval),
						(int)cellWidth,
						Math.round((winterHigh - scale(CC.comfortLowM)) * cellHeight/interval));
			}
		}

		if (CC.comfortChoice == 3) {
			// The band is drawn only when the minimum is below the maximum.
			if (CC.adaptiveMinOutdoorTemp[1] < CC.adaptiveMaxOutdoorTemp[1]) {
				// Adaptive limits in Celsius are 15.3 + 0.31 T below and 20.3 + 0.31 T above, each
				// widened by 1 when acceptability is under 85; T = 10 gives 18.4 to 23.4, or 17.4
				// to 24.4 when widened.
				float lowDryBulb = 15.3f + 0.31f * CC.adaptiveMinOutdoorTemp[1];
				if (CC.adaptiveAcceptLimits < 85f) lowDryBulb -= 1f;
				float highDryBulb = 20.3f + 0.31f * CC.adaptiveMaxOutdoorTemp[1];
				if (CC.adaptiveAcceptLimits < 85f) highDryBulb += 1f;
				g2.fillRect(xLeft + (int)(13f * cellWidth), yTop + Math.round((maxValue - scale(highDryBulb)) * cellHeight/interval),
					(int)cellWidth,
					Math.round((scale(highDryBulb) - scale(lowDryBulb)) * cellHeight/interval));
			}
		}

		// Bands are painted before the grid lines and bars, so both draw over them.
		super.paint(g);					// calls base class -- draws grid -- interval is in user (C or F) units
		int xMax = xLeft;
		int yMax = yTop;
		Color avgColor = CC.avgColor;
		Color outColor = CC.outColor;

		int xPoint[] = new int[20];				// x-axis offset for each month
		int yPointAve;							// show line at average temperature
		int yPointAveLow;						// show line at average bottom of bar
		int yPointAveHigh;						// show line at average top of bar
		int yPointOutLow;						// show line at lowest outdoor temperature for the month
		int yPointOutHigh;						// show line at highest outdoor temperature for the month
		int yPointRecLow;						// show line at record low
		int yPointRecHigh;						// show line at record high
		// calculate x-axis offset for each month
		for (int j = 0; j < 12; j++)
			xPoint[j] = xMax + (int)(cellWidth / 2.0f) + (int)(j * cellWidth);

		int barWidth = (int)(cellWidth/2.0f);		// width of each month's bar

		for (int i = 0; i < 12; i++) {
			
			// Draw light gray adaptive comfort band for each month from its 30-year mean minimum and maximum
			
			if (CC.comfortChoice == 3) {
				if (CC.temperature.month[i].min30Ave < CC.temperature.month[i].max30Ave) {
					// AMV - adaptive model of thermal comfort
					float lowDryBulb = 15.3f + 0.31f * CC.temperature.month[i].min30Ave;
					if (CC.adaptiveAcceptLimits < 85f) lowDryBulb -= 1f;
					float highDryBulb = 20.3f + 0.31f * CC.temperature.month[i].max30Ave;
					if (CC.adaptiveAcceptLimits < 85f) highDryBulb += 1f;
					g2.setColor(Color.lightGray);
					int xP = xMax + (int)(i * cellWidth);
					g2.fillRect(xP, yTop + Math.round((maxValue - scale(highDryBulb)) * cellHeight/interval),
						(int)cellWidth,
						Math.round((scale(highDryBulb) - scale(lowDryBulb)) * cellHeight/interval));
				}
			}
			// average temperature
			yPointAve = yMax + Math.round( ((maxValue - scale(temp.month[i].ave))) * cellHeight/interval);
			g.setColor(Color.black);
			yPointRecHigh = yMax + Math.round( ((maxValue - scale(temp.month[i].recordHigh))) * cellHeight/interval);
			yPointAveLow = yMax + Math.round( (maxValue - (scale(temp.month[i].aveDayLow))) * cellHeight/interval);
			g2.setColor(avgColor);
			// A 3 px gap on each side of the average leaves an unfilled stripe that marks it; a
			// negative height draws nothing.
			g2.fillRect(xPoint[i] - (barWidth/2), yPointAve + 3, barWidth, yPointAveLow - yPointAve - 3);
			yPointRecLow = yMax + Math.round( ((maxValue - scale(temp.month[i].recordLow))) * cellHeight/interval);
			yPointAveHigh = yMax + Math.round( (maxValue - (scale(temp.month[i].aveDayHigh))) * cellHeight/interval);
			g2.setColor(avgColor);
			g2.fillRect(xPoint[i] - (barWidth/2), yPointAveHigh, barWidth, yPointAve - 3 - yPointAveHigh); 
			yPointOutLow = yMax + Math.round( (maxValue - (scale(temp.month[i].designLow))) * cellHeight/interval);
			yPointOutHigh = yMax + Math.round( (maxValue - (scale(temp.month[i].designHigh))) * cellHeight/interval);
			g2.setColor(outColor);
			// The outdoor colour runs from the average extremes out to the design extremes.
			g2.fillRect(xPoint[i] - (barWidth/2), yPointAveLow, barWidth, yPointOutLow - yPointAveLow); 
			if (yPointAveLow == yPointOutLow)  // guarantees that colored bar will show for months with temp range (R value) of zero
				g2.fillRect(xPoint[i] - (barWidth/2), yPointAveLow, barWidth, 2); 	
			g2.setColor(outColor);
			g2.fillRect(xPoint[i] - (barWidth/2), yPointOutHigh, barWidth, yPointAveHigh - yPointOutHigh);  
			g2.setColor(Color.black);
			// show outlines of each box
			g2.drawRect(xPoint[i] - (barWidth/2), yPointOutHigh, barWidth, yPointAve - 3 - yPointOutHigh); 
			g2.drawRect(xPoint[i] - (barWidth/2), yPointAve + 3, barWidth, yPointOutLow - yPointAve - 3); 
			g2.drawRect(xPoint[i] - (barWidth/2), yPointOutHigh, barWidth, yPointOutLow - yPointOutHigh); 
			// show record highs and lows
			g2.drawOval(xPoint[i]-2, yPointRecHigh-2, 4, 4);
			// A record low at or above the bar bottom is drawn 3 px lower than the centred
			// position used otherwise.
			if (yPointAveLow > yPointRecLow || yPointAveLow == yPointRecLow) {
				g2.drawOval(xPoint[i]-2, yPointRecLow + 1, 4, 4);  // show just below bottom of month; offset by +1 pixel
			} else g2.drawOval(xPoint[i]-2, yPointRecLow - 2, 4, 4);  // offset by -2 pixels
		}
	
		// annual bar on the right side
		int xP = xMax + (int) cellWidth / 2 + (int)(13f * cellWidth);
		int yPAve = yMax + Math.round( ((maxValue - scale(temp.ave))) * cellHeight/interval);
		g2.setColor(Color.black);
		int yPAveHigh = yMax + Math.round( (maxValue - scale(temp.aveHigh)) * cellHeight/interval);
		g2.setColor(avgColor);
		g2.fillRect(xP - (barWidth/2), yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
		int yPAveLow = yMax + Math.round( (maxValue - scale(temp.aveLow)) * cellHeight/interval);
		g2.setColor(avgColor);
		g2.fillRect(xP - (barWidth/2), yPAve + 3, barWidth, yPAveLow - yPAve - 3);
		int yPDesHigh = yMax + Math.round( (maxValue - scale(temp.designHigh)) * cellHeight/interval);
		g2.setColor(outColor);
		g2.fillRect(xP - (barWidth/2), yPDesHigh, barWidth, yPAveHigh - yPDesHigh); 
		int yPDesLow = yMax + Math.round( (maxValue - scale(temp.designLow)) * cellHeight/interval);	
		g2.setColor(outColor);
		g2.fillRect(xP - (barWidth/2), yPAveLow, barWidth, yPDesLow - yPAveLow); 		
		int yPAnnHigh = yMax + Math.round( (maxValue - scale(temp.annualHigh)) * cellHeight/interval);
		g2.setColor(Color.black);
		g2.drawRect(xP - (barWidth/2), yPDesHigh, barWidth, yPAve - 3 - yPDesHigh);
		g2.drawRect(xP - (barWidth/2), yPAve + 3, barWidth, yPDesLow - yPAve - 3); 
		g2.drawRect(xP - (barWidth/2), yPDesHigh, barWidth, yPDesLow - yPDesHigh);
		g2.drawOval(xP-2, yPAnnHigh-2, 4, 4);
		int yPAnnLow = yMax + Math.round( (maxValue - scale(temp.annualLow)) * cellHeight/interval);
		g2.setColor(Color.black);
		g2.drawOval(xP-2, yPAnnLow-2, 4, 4);
		
	}
	
}

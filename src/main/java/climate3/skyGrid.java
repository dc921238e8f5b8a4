/*
 * Draws sky cover values on top of the grid from annualGrid. Each of the 12 months gets a bar from
 * average high to average low, split by a 3-pixel gap around the mean, with small circles at the
 * record high and low. A yearly bar built from the annual averages and extremes follows in column
 * 13. Every value v maps to y = yTop + (maxValue - v) * cellHeight / interval, so larger values
 * sit higher.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class skyGrid extends annualGrid
{
  dataItem skyCover;
  
  public skyGrid(dataItem data, Font df, int x1, int y1, int w, int h,
            int rows, int cols, int minV, int maxV, Color b, Color f)
  {
    super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
    skyCover = data;
    
  }
  
  @Override
  public void paint(Graphics g)
  {
    Graphics2D g2 = (Graphics2D)g;
    
    // The plot area and the yearly column at nCols + 1 cells are filled before super.paint, so
    // whatever the parent draws lies over the fill.
    g2.setColor(backGround);
    g2.fillRect(xLeft, yTop, width, height);
    int x = xLeft + (int)((nCols + 1) * cellWidth);
    g2.fillRect(x, yTop, (int)cellWidth, height);
    
    super.paint(g);
         
		int xMax = xLeft;
		int yMax = yTop;
    
    Color avgColor = CC.avgColor;
		
		int xPoint[] = new int[20];
    int i;
    for (int j = 0; j < 12; j++)
    {
      // Centre of month column j: xLeft + cellWidth / 2 + j * cellWidth, e.g. cellWidth 50 puts
      // month 2 at xLeft + 125.
      xPoint[j] = xMax + (int)(cellWidth / 2f)
             + (int)(j * cellWidth);
    }

		
    int barWidth = (int)(cellWidth / 2f);
    for (i = 0; i < 12; i++) {
      // Example: maxValue 100, interval 10, cellHeight 30 and an average of 70 give yMax + 90
      // pixels.
      int yPointAve = yMax + Math.round((maxValue - skyCover.month[i].ave) * cellHeight / interval);
      
      g2.setColor(Color.black);
      int yPointRecHigh = yMax + Math.round((maxValue - skyCover.month[i].recordHigh) * cellHeight / interval);
      int yPointAveLow = yMax + Math.round((maxValue - skyCover.month[i].aveDayLow) * cellHeight / interval);

      g2.setColor(avgColor);
      // Lower half, from 3 pixels below the mean down to the average low; the upper half below
      // stops 3 pixels above the mean, leaving a gap that marks it.
      g2.fillRect(xPoint[i] - barWidth / 2, yPointAve + 3, barWidth, yPointAveLow - yPointAve - 3);
      
			
      int yPointRecLow = yMax + Math.round((maxValue - skyCover.month[i].recordLow) * cellHeight / interval);
			int yPointAveHigh = yMax + Math.round((maxValue - skyCover.month[i].aveDayHigh) * cellHeight / interval);

      g2.setColor(avgColor);
			g2.fillRect(xPoint[i] - barWidth / 2, yPointAveHigh, barWidth, yPointAve - 3 - yPointAveHigh);

      g2.setColor(Color.black);
      g2.drawRect(xPoint[i] - barWidth / 2, yPointAve + 3, barWidth, yPointAveLow - yPointAve - 3);
      g2.drawRect(xPoint[i] - barWidth / 2, yPointAveHigh, barWidth, yPointAve - 3 - yPointAveHigh);
      
      // One outline around the whole average-high to average-low span frames both halves.
      g2.drawRect(xPoint[i] - barWidth / 2, yPointAveHigh, barWidth, yPointAveLow - yPointAveHigh);
      
			//record marks above and below
			g2.drawOval(xPoint[i] - 2, yPointRecHigh - 2, 4, 4);
      // Holds only when the average low lies strictly above the record low on screen; otherwise
      // the circle is drawn with its top just under that point so it stays clear of the bar's end.
      if (yPointAveLow <= yPointRecLow && yPointAveLow != yPointRecLow)
      {
        g2.drawOval(xPoint[i] - 2, yPointRecLow - 2, 4, 4);
      }
      else
        g2.drawOval(xPoint[i] - 2, yPointRecLow + 1, 4, 4);

    }
		
		//yearly extremes
    int xP = xMax + (int)cellWidth / 2 + (int)(13 * cellWidth);
		// The yearly column sits 13 cells to the right, centred like the month bars.
		int yPAve = yMax + Math.round((maxValue - skyCover.ave) * cellHeight / interval);
		g2.setColor(Color.black);

    // first filled in
    int yPAveHigh = yMax + Math.round((maxValue - skyCover.aveHigh) * cellHeight / interval);
    g2.setColor(avgColor);
    g2.fillRect(xP - barWidth / 2, yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
    
    int yPAveLow = yMax + Math.round((maxValue - skyCover.aveLow) * cellHeight / interval);
    g2.setColor(avgColor);
    g2.fillRect(xP - barWidth / 2, yPAve + 3, barWidth, yPAveLow - yPAve - 3);

		int yPAnnHigh = yMax + Math.round((maxValue - skyCover.annualHigh) * cellHeight / interval);
		g2.setColor(Color.black);
    
		g2.drawRect(xP - barWidth / 2, yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
    
		g2.drawRect(xP - barWidth / 2, yPAve + 3, barWidth, yPAveLow - yPAve - 3);
    g2.drawRect(xP - barWidth / 2, yPAveHigh, barWidth, yPAveLow - yPAveHigh);

    
    
		//marks above and below at annualHigh and annualLow
		g2.drawOval(xP - 2, yPAnnHigh - 2, 4, 4);
		int yPAnnLow = yMax + Math.round((maxValue - skyCover.annualLow) * cellHeight / interval);
		g2.setColor(Color.black);
		g2.drawOval(xP - 2, yPAnnLow - 2, 4, 4);
  
  }
  
}

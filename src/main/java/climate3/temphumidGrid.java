/*
 * Draws one month's cell: a comfort band, the grid from grid.paint, then 24 hourly averages of
 * temperature and of humidity as small dots on one shared vertical scale.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/*>

**	Grid for one month's hourly temperature and humidity averages
**
**> */

public class temphumidGrid extends grid
{
  dataItem   temp;
  dataItem   humid;
  int		month;

  public temphumidGrid(int m, dataItem tempData, dataItem humidData, Font defaultFont,int x, int y, int w, int h,
			  int rows, int cols, int minV, int maxV, Color background, Color foreground)
  {
    super(defaultFont,x, y, w, h, rows, cols, minV, maxV, background, foreground);
	temp = tempData;
	humid = humidData;
	month = m;
  }

  private float scale(float value)
  {
	if (CC.bMetric)
	{
	  return value;
	}
	else
	{
	  return value * 9 / 5 + 32;
	}
  }
    
  /**
   * Values map to y as yTop + round((maxValue - v) * cellHeight / interval), so larger values sit
   * higher; temperatures pass through scale first, humidity does not.
   */
  public void paint(Graphics g)
  {
    int[]	xPoint = new int[24];
    Color	lightLightGray = new Color(220, 220, 220);

    int xMax = xLeft;
    int yMax = yTop;

    Graphics2D g2 = (Graphics2D) g;

    g2.setColor(backGround);
    g2.fillRect(xLeft, yTop, width, height);

	g2.setColor(Color.lightGray);
	// The adaptive band runs from 15.3 + 0.31 * min30Ave to 20.3 + 0.31 * max30Ave of this month,
	// read from CC.temperature, and widens by 1 degree each way below 85% acceptability; e.g. 10
	// and 20 give 18.4 to 26.5, or 17.4 to 27.5 at 80%. It is skipped unless min30Ave is below
	// max30Ave.
	if (CC.comfortChoice == 3) // adaptive
	{
	  int i = month;
	  if (CC.temperature.month[i].min30Ave < CC.temperature.month[i].max30Ave)
		{
    	  float lowDryBulb = 15.3f + 0.31f * CC.temperature.month[i].min30Ave;
		  float highDryBulb = 20.3f + 0.31f * CC.temperature.month[i].max30Ave;

		  if (CC.adaptiveAcceptLimits < 85) 
		  {
		    lowDryBulb -= 1.0f;
		    highDryBulb += 1.0f;
		  }
		  
	      g2.setColor(Color.lightGray);
		  int xP = xMax + (int) (i * cellWidth);
	      g2.fillRect(xLeft, yTop + Math.round((maxValue - scale(highDryBulb)) * cellHeight / interval), 
				    (int) (cellWidth * nCols), Math.round((scale(highDryBulb) - scale(lowDryBulb)) * cellHeight / interval));
		}
	}
	else
	{
	  if (CC.comfortChoice == 0)
	  {
        g2.setColor(Color.lightGray);
      }
	  else
	  {
        g2.setColor(lightLightGray);
	  }
	  g2.fillRect(xLeft, yTop + Math.round((maxValue - scale(CC.comfortHighM)) * cellHeight / interval), 
		            (int) (cellWidth * nCols), Math.round((scale(CC.comfortHighM) - scale(CC.comfortLowM)) * cellHeight / interval));
	  // For choices 1 and 2 the lower part of the band, up to the winter high, is redrawn darker;
	  // choice 2 takes that bound from CC.comfortHighestWPMV by CC.iMetric without passing it
	  // through scale.
	  if (CC.comfortChoice == 1 || CC.comfortChoice == 2)
	  {
        g2.setColor(Color.lightGray);
	    float winterHigh = 0.0f;
		
		if (CC.comfortChoice == 1)
	      winterHigh = scale(CC.comfortHighT[1]);
		else
	      winterHigh = CC.comfortHighestWPMV[CC.iMetric];
	      g2.fillRect(xLeft, yTop + Math.round((maxValue - winterHigh) * cellHeight / interval), 
				    (int) (cellWidth * nCols), Math.round((winterHigh - scale(CC.comfortLowM)) * cellHeight / interval));
	  }
	}

	// The grid is drawn after the band so its lines stay visible, and before the dots so they sit
	// on top.
	super.paint(g);
	
    // Hour h sits at xLeft + (h + 1) * width / 24, so hour 23 lands on the right edge; e.g. width
    // 144 puts hour 0 at xLeft + 6.
    float spacing = width / 24.0f;

    for (int j = 1; j <= 24; j++)
  	{
      xPoint[j - 1] = xMax + (int) (j * spacing);
	}
	for (int h = 0; h < 24; h++)
	{
      float v = temp.getHourAve(month, h);
      int y = yMax + Math.round((maxValue - scale(v)) * cellHeight / interval);
      g2.setColor(CC.avgColor);
      g2.fillOval(xPoint[h] - 2, y - 2, 4, 4);
      g2.setColor(Color.black);
      g2.drawOval(xPoint[h] - 2, y - 2, 4, 4);
	}
	for (int h = 0; h < 24; h++)
	{
      float v = humid.getHourAve(month, h);
      int y = yMax + Math.round((maxValue - v) * cellHeight / interval);
      g2.setColor(CC.outColor);
      g2.fillOval(xPoint[h] - 2, y - 2, 4, 4);
      g2.setColor(Color.black);
      g2.drawOval(xPoint[h] - 2, y - 2, 4, 4);
	}
  }
  
}

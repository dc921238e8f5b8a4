/*
 * Draws a yearly wind-speed chart: for each month, a bar from the average daily low to the average
 * daily high, split by a 6-pixel gap at the monthly average, with record high and low as circles.
 * The same figure for the annual averages and extremes sits in a separate column to the right.
 * scale turns stored values into the units chosen in wind2DPanel, so data and axis stay in step.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class windGrid extends annualGrid
{
      public windGrid(dataItem data, Font df, int x1, int y1, int w,
           int h, int rows, int cols, int minV, int maxV, Color b, Color f,
           int sChoice)
      {
             super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
             windSpeed = data;
             scaleChoice = sChoice;
      }

      /**
       * Metric values pass unchanged; otherwise they are multiplied by 2.236932, and also by 88
       * when scaleChoice is 1.
       */
      protected float scale(float value)
      {
          if (CC.bMetric)
             return value;
          else
          {
            if (scaleChoice == 0)
               return value*2.236932F;
            else
               return value*2.236932F*88.0F;
          }
      }
      
      @Override
      public void paint(Graphics gg)
      {
         Graphics2D g = (Graphics2D)gg;
         g.setColor(backGround);
         g.fillRect(xLeft, yTop, width, height );

         // clear the annual region
         int x = xLeft + (int)((nCols+1)*cellWidth);
         g.fillRect(x, yTop, (int)cellWidth, height);

         super.paint(gg);
         int xMax = xLeft;
         int yMax = yTop;
         
         Color avgColor = CC.avgColor;
         int xPoint[] = new int[20];

         // Month j is centred at half a cell plus j cells, so with cellWidth 50 month 0 lies at
         // xLeft + 25 and month 11 at xLeft + 575. Only 12 of the 20 slots are used.
         for (int j = 0; j<12; j++)
            xPoint[j] = xMax + (int)(cellWidth/2.0F) + (int)(j*cellWidth);
         int barWidth = (int)(cellWidth/2.0F);

         for (int i=0; i<12; i++)
         {
            int yPointAve = yMax + Math.round((maxValue- scale(windSpeed.
                   month[i].ave))*cellHeight/interval);
            g.setColor(Color.black);

            int yPointRecHigh = yMax + Math.round((maxValue- scale(windSpeed.
                   month[i].recordHigh))*cellHeight/interval);

            int yPointAveLow = yMax + Math.round((maxValue- scale(windSpeed.
                   month[i].aveDayLow))*cellHeight/interval);
            g.setColor(avgColor);
            // Each half-bar stops 3 pixels short of the average line, leaving a 6-pixel gap that
            // marks the average.
            g.fillRect(xPoint[i]-barWidth/2, yPointAve+3, barWidth, yPointAveLow - yPointAve - 3);


            int yPointRecLow = yMax + Math.round((maxValue- scale(windSpeed.
                   month[i].recordLow))*cellHeight/interval);

            int yPointAveHigh = yMax + Math.round((maxValue- scale(windSpeed.
                   month[i].aveDayHigh))*cellHeight/interval);
            g.setColor(avgColor);
            g.fillRect(xPoint[i]-barWidth/2, yPointAveHigh, barWidth, yPointAve - 3 - yPointAveHigh);

            g.setColor(Color.black);
            g.drawRect(xPoint[i]-barWidth/2, yPointAve+3, barWidth, yPointAveLow - yPointAve - 3);
            g.drawRect(xPoint[i]-barWidth/2, yPointAveHigh, barWidth, yPointAve - 3 - yPointAveHigh);

            // An outline over the full low-to-high span joins the two halves.
            g.drawRect(xPoint[i]-barWidth/2, yPointAveHigh, barWidth, yPointAveLow - yPointAveHigh);

            g.drawOval(xPoint[i]-2, yPointRecHigh-2, 4, 4);
            // When the record-low pixel lies strictly below the average-low edge, its circle is
            // centred on it. Otherwise the circle is drawn a few pixels lower so it is not hidden
            // by the bar's edge.
            if (yPointAveLow <= yPointRecLow && yPointAveLow != yPointRecLow)
                g.drawOval(xPoint[i]-2, yPointRecLow-2, 4, 4);
            else
                g.drawOval(xPoint[i]-2, yPointRecLow+1, 4, 4);
         }

         // The annual column is centred in cell 13, leaving cell 12 empty between the months and
         // the annual figure.
         int xP = xMax + (int)cellWidth/2 + (int)(13*cellWidth);
         int yPAve = yMax + Math.round((maxValue- scale(windSpeed.ave))* cellHeight/interval);
         g.setColor(Color.black);

         int yPAveHigh = yMax + Math.round((maxValue- scale(windSpeed.aveHigh))*cellHeight/interval);
         g.setColor(avgColor);
         g.fillRect(xP-barWidth/2, yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
         
         int yPAveLow = yMax + Math.round((maxValue - scale(windSpeed.aveLow))*cellHeight/interval);
         g.setColor(avgColor);
         g.fillRect(xP-barWidth/2, yPAve+3, barWidth, yPAveLow - yPAve - 3);

         int yPAnnHigh = yMax + Math.round((maxValue- scale(windSpeed.annualHigh))*cellHeight/interval);
         g.setColor(Color.black);
         g.drawRect(xP-barWidth/2, yPAveHigh, barWidth, yPAve - 3 - yPAveHigh);
         g.drawRect(xP-barWidth/2, yPAve+3, barWidth, yPAveLow - yPAve - 3);
         g.drawRect(xP-barWidth/2, yPAveHigh, barWidth, yPAveLow - yPAveHigh);         
         g.drawOval(xP-2, yPAnnHigh-2, 4, 4);

         // Annual extremes are circles centred on their values, with no offset.
         int yPAnnLow = yMax + Math.round((maxValue- scale(windSpeed.annualLow))*cellHeight/interval);
         g.setColor(Color.black);
         g.drawOval(xP-2, yPAnnLow-2, 4, 4);

      }

      dataItem windSpeed;
      int scaleChoice = 0;
}

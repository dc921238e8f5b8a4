/*
 * Paints one month's hourly grid: a shaded comfort band, the grid lines from the superclass, then
 * 24 temperature dots and 24 dew-point dots. Values are read in metric and passed through scale,
 * which converts to Fahrenheit when metric display is off. The band depends on CC.comfortChoice:
 * an adaptive band from the month's 30-day averages, or fixed comfort limits with an optional
 * winter band.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class wetdryGrid extends grid
{
      public wetdryGrid(int m, dataItem data1, dataItem data2, Font df, int x1, int y1, int w,
           int h, int rows, int cols, int minV, int maxV, Color b, Color f)
      {
             super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
             temp = data1;
             wet = data2;
             month = m;
      }

      /**
       * Returns metric values unchanged, otherwise F = C * 9/5 + 32, so 20 becomes 68.
       */
      private float scale(float value)
      {
          if (CC.bMetric)
             return value;
          else
             return value*9.0F/5.0F + 32.0F;
      }
      
      @Override
      public void paint(Graphics gg)
      {
         int xPoint[] = new int[24];
         Color lightLightGray = new Color(220, 220, 220);

         // Aliases for the grid's left and top edges, used as the origin for the dots.
         int xMax = xLeft;
         int yMax = yTop;

         Graphics2D g = (Graphics2D)gg;
         g.setColor(backGround);
         g.fillRect(xLeft, yTop, width, height );
         g.setColor(Color.lightGray);

         if (CC.comfortChoice == 3)
         {
            int i = month;

            // The adaptive band is drawn only when the month's minimum average is below its
            // maximum average.
            if (CC.temperature.month[i].min30Ave < 
                        CC.temperature.month[i].max30Ave)
            {
               // Band limits come from the month's averages: with min 10 and max 30 the band runs
               // 18.4 to 29.6. When adaptiveAcceptLimits is under 85 it widens by 1 on each side,
               // giving 17.4 to 30.6.
               float lowDryBulb = 15.3F + 
                     0.31F*CC.temperature.month[i].min30Ave;
               if (CC.adaptiveAcceptLimits < 85.0F) lowDryBulb -= 1;
               float highDryBulb = 20.3F + 
                     0.31F*CC.temperature.month[i].max30Ave;
               if (CC.adaptiveAcceptLimits < 85.0F) highDryBulb += 1;

               g.setColor(Color.lightGray);
               int xP = xMax + (int)(i*cellWidth);
               // Values map to y = yTop + (maxValue - v) * cellHeight / interval, so higher values
               // sit nearer the top.
               g.fillRect(xLeft,
                  yTop + Math.round((maxValue- scale(highDryBulb))*cellHeight/interval),
                  (int)(cellWidth*nCols), 
                  Math.round((scale(highDryBulb) - scale(lowDryBulb))*cellHeight/interval));
            }
         }
         else
         {
            // Choice 0 shades the band mid gray; choices 1 and 2 use a lighter gray so the darker
            // winter band can sit on top of it.
            if (CC.comfortChoice == 0)    // indicator
               g.setColor(Color.lightGray);
            else
               g.setColor(lightLightGray);
            g.fillRect(xLeft,
                  yTop + Math.round((maxValue- scale(CC.comfortHighM))*cellHeight/interval),
                  (int)(cellWidth*nCols), 
                  Math.round((scale(CC.comfortHighM) - scale(CC.comfortLowM))*cellHeight/interval));

            // The winter band runs from the comfort low to a winter high. For choice 2 that high
            // is read from comfortHighestWPMV at CC.iMetric and is used without scale.
            if (CC.comfortChoice == 1 || CC.comfortChoice == 2)
            {
               g.setColor(Color.lightGray);
               float winterHigh;
               if (CC.comfortChoice == 1)     // minimize AMY
                  winterHigh = scale(CC.comfortHighT[1]);
               else             // minimize WPMV
                  winterHigh = CC.comfortHighestWPMV[CC.iMetric];
                    
               g.fillRect(xLeft,
                  yTop + Math.round((maxValue- winterHigh)*cellHeight/interval),
                  (int)(cellWidth*nCols), 
                  Math.round((winterHigh - scale(CC.comfortLowM))*cellHeight/interval));
            }
         }

         // draw outline and lines
         super.paint(gg);

         // set the xPoint value
         float spacing = width/24.0F;
         // Spaces 24 hours evenly, hour h at (h + 1) * width / 24. For a width of 144 the spacing
         // is 6, hour 0 falls at xLeft + 6 and hour 23 at the right edge.
         for (int j = 1; j<=24; j++)
         {
            xPoint[j-1] = xMax + (int)(j*spacing);
         }

         for (int h=0; h<24; h++)
         {
            float v = temp.getHourAve(month, h);
            int y = yMax + Math.round((maxValue- scale(v))*cellHeight/interval);
            g.setColor(CC.avgColor);
            g.fillOval(xPoint[h]-2, y-2, 4, 4);
            g.setColor(Color.black);
            g.drawOval(xPoint[h]-2, y-2, 4, 4);
         }

         // Dew-point dots are drawn after the temperature dots, so they cover them where the two
         // overlap.
         for (int h=0; h<24; h++)
         {
            float v = wet.getHourAve(month, h);
            int y = yMax + Math.round((maxValue- scale(v))*cellHeight/interval);
            g.setColor(CC.outColor);
            g.fillOval(xPoint[h]-2, y-2, 4, 4);
            g.setColor(Color.black);
            g.drawOval(xPoint[h]-2, y-2, 4, 4);
         }

      }

      dataItem temp;
      dataItem wet;
      int month;
}

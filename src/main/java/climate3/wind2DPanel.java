/*
 * Draws one monthly wind-speed grid that fills the panel. It has twelve month columns plus an
 * annual summary drawn by windGrid. The range runs from the data minimum to 30 on 15 rows in
 * metric. Otherwise the minimum and maximum are multiplied by 2.236932, and by a further 88 when
 * scaleChoice is 1. fitChoice 1 starts the range at 0 and tops it with roundTo of the annual high.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class wind2DPanel extends graph2DPanel
{

   public wind2DPanel( Font df, Font pf)
   {
      super(df, pf);
   }

   @Override
   public void paintComponent(Graphics gg)
   {
        super.paintComponent(gg);

        int w = getWidth();
        int h = getHeight();

        int nRows = 12;    
        int nCols = 12;

        // draw cells
        int minV, maxV;
        if (CC.bMetric)
        {
           minV = Math.round(CC.windSpeed.minV);
           maxV = 30;
           if (fitChoice == 1)    // zoom in
           {
              minV = 0;
              maxV = (int)roundTo(CC.windSpeed.getannualHigh(1.0F), 15, 1);
           }

           // Metric uses 15 rows; the other units keep 12.
           nRows = 15;
        }
        else
        {
           minV = Math.round(CC.windSpeed.minV*2.236932F);
           maxV = Math.round(CC.windSpeed.maxV*2.236932F);
           if (fitChoice == 1)    // zoom in
           {
              minV = 0;
              maxV = (int)roundTo(CC.windSpeed.getannualHigh(1.0F)*2.236932F, 12, 1);
           }

           if (scaleChoice == 1)
           {
              // Scales the already converted bounds by 88 so the axis matches windGrid.scale for
              // scaleChoice 1.
              minV = minV*88;
              maxV = maxV*88;
           }
        }

        int borderY = 10;
        int borderX = 20;
        // Width is split into nCols + 4 cells to leave room for a left margin and the annual
        // column. With w 820: 800 / 16 = 50, and xRef = 20 + 50 = 70.
        int cellWidth = (w -1*borderX)/(nCols+4);
        int cellHeight = (h - 2*borderY)/(nRows+2);
        int xRef =  1*borderX + cellWidth;
        int yRef =  1*borderY + cellHeight;
        int width = (nCols)*cellWidth;
        int height = (nRows)*cellHeight;

        windGrid grid2d = new windGrid(CC.windSpeed, dialogFont, xRef, yRef, 
              width, height,
              nRows, nCols, minV, maxV, 
              Color.white, Color.black, scaleChoice);

         // draw the grid with its data, the month titles and the hash marks
        grid2d.paint(gg);
        grid2d.writeMonths(gg);
        grid2d.hashMarks(gg);
    }

      /**
       * The first argument sets fitChoice and the second sets scaleChoice.
       */
      public void setInput(int tempChoice, int otherChoice)
      {
         scaleChoice = otherChoice;
         fitChoice = tempChoice;
         repaint();
      }

      int scaleChoice = 0;
      int fitChoice = 0;
}

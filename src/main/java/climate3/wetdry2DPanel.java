/*
 * Draws twelve monthly grids, three rows of four, each plotting hourly average temperature and dew
 * point for one month. Every grid shares one vertical range, taken from the fitted or default
 * bounds in metric or imperial units. setInput switches between these bounds and repaints.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class wetdry2DPanel extends graph2DPanel
{

   public wetdry2DPanel( Font df, Font pf)
   {
      super(df, pf);
   }

   @Override
   public void paintComponent(Graphics gg)
   {
        super.paintComponent(gg);

        int w = getWidth();
        int h = getHeight();

        // determine boundaries based on panel dimensions
        int wCols = w/4;
        // Each month gets a quarter of the panel width and a third of its height.
        int hRows = h/3;

        int nRows = 5;    
        int nCols = 6;

        // draw cells
        int minV, maxV;
        if (CC.bMetric)
        {
           minV = Math.round(CC.fitLowM);
           maxV = Math.round(CC.fitHighM);
           // A tempChoice of 0 uses the default bounds; any other value keeps the fitted bounds.
           if (tempChoice == 0)
           {
               minV = Math.round(CC.defaultLowM);
               maxV = Math.round(CC.defaultHighM);
           }
        }
        else
        {
           minV = Math.round(CC.fitLow);
           maxV = Math.round(CC.fitHigh);
           if (tempChoice == 0)
           {
               minV = Math.round(CC.defaultLow);
               maxV = Math.round(CC.defaultHigh);
           }
        }

        int borderY = 10;
        int borderX = 20;
        // For an 800-pixel width: wCols 200, cellWidth (200 - 30) / 7 = 24, grid width 6 * 24 =
        // 144.
        int cellWidth = (wCols - (int)(1.5*borderX))/(nCols+1);
        int cellHeight = (hRows - 2*borderY)/(nRows+1);
        int yRef =  (int)(1.5*borderY);
        int width = (nCols)*cellWidth;
        int height = (nRows)*cellHeight;

        wetdryGrid grid2d;

        int m = 0;
        for (int row=1; row<=3; row++)
        {
             int xRef = 2*borderX;
             for (int col=1; col<=4; col++)
             {
                // A new grid per month, with temperature as the first series and dew point as the
                // second; m runs 0 to 11 through monthName.
                grid2d = new wetdryGrid(m, CC.temperature, CC.dewPoint, dialogFont, xRef, yRef, width, height,
                                               nRows, nCols, minV, maxV, Color.white, Color.black);
                grid2d.paint(gg);
                grid2d.writeHours(gg);
                grid2d.hashMarks(gg);
                grid2d.xTitle(gg, monthName[m]);
                m++;
                xRef += wCols;
             }
             // Rows step by a little less than a row height, half a border, so the grids pack
             // closer together vertically.
             yRef += hRows - borderY/2;
        }
    }

      public void setInput(int tempChoice)
      {
         this.tempChoice = tempChoice;
         repaint();
      }

      int tempChoice = 0;

}

/*
 * Extends the grid with one extra column, set one empty cell past the last regular column, and
 * labels it Annual beneath the grid.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class annualGrid extends grid {

   public annualGrid(Font df, int x1, int y1, int w, int h,
                     int rows, int cols, int minV, int maxV, Color b, Color f)
   {
      super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
   }
   public void paint(Graphics g)
   {
      super.paint(g);
      Graphics2D g2 = (Graphics2D)g;

      // With nCols 12, cellWidth 20 and xLeft 50 the regular columns end at 290 and the extra
      // column spans 310 to 330; its row lines are one cell wide.
      int x = xLeft + (int)( (nCols +1)*cellWidth);
      g2.setColor(foreGround);
      for( int i=0; i<=nRows; i++)
      {
         int y = yTop + (int) (i*cellHeight);
         g2.drawLine(x, y, x + (int) ( cellWidth ), y );
      }
      int y = yTop;
      for( int i=0; i<=1; i++)
      {
         x = xLeft + (int)( (nCols + 1)*cellWidth) + (int)( i*cellWidth );
         g2.drawLine(x, y, x, y + height);
      }
   }
   public void writeMonths(Graphics g)
   {
      super.writeMonths(g);
      int xPosition;
      Graphics2D g2 = (Graphics2D)g;
      g2.setFont(dialogFont);
      // The label is centred on that extra column, one font height below the grid's bottom.
      xPosition = xLeft + (int)( (nCols + 1)*cellWidth)
                        + (int)( 1.0*cellWidth/2. );
      centerStringH(g2, "Annual", xPosition,  yTop + height +
                    g2.getFontMetrics().getHeight());
   }
}

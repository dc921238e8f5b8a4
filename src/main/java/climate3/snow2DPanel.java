/*
 * Paints the snow depth chart, or a "NO SNOW DEPTH DATA GIVEN" message when the annual high is at
 * most zero or equals the annual low. The value range comes from the stored min and max for the
 * current unit system by default. When fitChoice is 1, the range is fitted to the annual low and
 * high instead. setInput stores the choice and repaints, and snowGrid does the drawing on a 10-row
 * grid.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class snow2DPanel extends graph2DPanel
{
  
  int fitChoice = 0;
  
  public snow2DPanel(Font df, Font pf)
  {
    super(df, pf);
    
  }
  
  @Override
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    
		int w = getWidth();
		int h = getHeight();
    
    //note if bMetric then have values in metric already
    
    if (CC.snowDepth.annualHigh <= 0f || CC.snowDepth.annualHigh == 
              CC.snowDepth.annualLow)
    {
      
      centerStringH(g, "NO SNOW DEPTH DATA GIVEN", w / 2, h / 2);
    }
    else
    {
      int nRows = 12;
      final int nCols = 12;
      
      int minV;
      int maxV;
      
      if (CC.bMetric)
      {
        minV = Math.round(CC.snowDepth.minVM);
        maxV = Math.round(CC.snowDepth.maxVM);

        // Fit mode passes the annual low and high to roundTo with step 10 and direction -1 for the
        // low and 1 for the high.
        if (fitChoice == 1)
        {
          minV = (int)roundTo(CC.snowDepth.getannualLow(1), 10, -1);
          maxV = (int)roundTo(CC.snowDepth.getannualHigh(1), 10, 1);
        }

        nRows = 10;
      }
      else
      {
        minV = Math.round(CC.snowDepth.minV);
        maxV = Math.round(CC.snowDepth.maxV);
        if (fitChoice == 1)
        {
          minV = (int)roundTo(scale(CC.snowDepth.getannualLow(1)), 10, -1);
          maxV = (int)roundTo(scale(CC.snowDepth.getannualHigh(1)), 10, 1);
        }
          
        // Both unit branches end with 10 rows for the grid.
        nRows = 10;
      }
      
      int borderY = 10;
      int borderX = 20;
      
      int cellWidth = (w - 1 * borderX) / (nCols + 4);
      int cellHeight = (h - 2 * borderY) / (nRows + 2);
      
      int xRef = borderX + cellWidth;
      int yRef = borderY + cellHeight;
      
      int width = nCols * cellWidth;
      int height = nRows * cellHeight;
      
      snowGrid grid2d = new snowGrid(CC.snowDepth, dialogFont, xRef, yRef,
             width, height, nRows, nCols, minV, maxV, Color.white, Color.black);

      grid2d.paint(g);
      grid2d.writeMonths(g);
      grid2d.hashMarks(g);
      
    }
    
  }
  
  @Override
  public void setInput(int fitChoice)
  {
    
    this.fitChoice = fitChoice;
    
    this.repaint();
  }
  
  /**
   * Returns metric values unchanged; otherwise multiplies by 0.3936992, e.g. 25.4 becomes about
   * 10.0.
   */
  private float scale(float value)
  {
    
    
    if (CC.bMetric)
      return value;
    else
    {
      return value * 0.3936992f;
    }
    
  }

  
}

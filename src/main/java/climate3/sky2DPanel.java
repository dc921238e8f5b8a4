/*
 * Paints the total sky cover chart by sizing a 10-row by 12-column grid to the panel and handing
 * CC.totalSkyCover with its rounded min and max to skyGrid for the bars, month labels and
 * percentage marks.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class sky2DPanel extends graph2DPanel
{
  public sky2DPanel(Font df, Font pf)
  {
    super(df, pf);
    
  }
  
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    
		int w = getWidth();
		int h = getHeight();
    
    final int nRows = 10;
    final int nCols = 12;
    
    int minV, maxV;

    minV = Math.round(CC.totalSkyCover.minV);
    maxV = Math.round(CC.totalSkyCover.maxV);
        
    int borderY = 10;
    int borderX = 20;
    
    // Width is split into nCols + 4 cells to leave room for margins and the yearly column, e.g. w
    // = 820 gives (820 - 20) / 16 = 50 pixels per cell.
    int cellWidth = (w - 1 * borderX) / (nCols + 4);
    int cellHeight = (h - 2 * borderY) / (nRows + 2);
    
    int xRef = borderX + cellWidth;
    int yRef = borderY + cellHeight;
    
    int width = nCols * cellWidth;
    int height = nRows * cellHeight;
    
    skyGrid grid2d = new skyGrid(CC.totalSkyCover, dialogFont, xRef, yRef, width, height,
           nRows, nCols, minV, maxV, Color.white, Color.black);
    
    grid2d.paint(g);
    grid2d.writeMonths(g);
    grid2d.hashMarks_Per(g);
    
  }
  
}

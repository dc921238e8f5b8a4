/*
 * Draws twelve monthly grids of hourly temperature and humidity in three rows of four, each grid
 * built from CC.temperature and CC.relativeHumidity and painted in turn.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/*>

**	Class to draw monthly 2D temperature and humidity plots in a JPanel
**
**> */

public class temphumid2DPanel extends graph2DPanel
{
  int tempChoice = 0;
  
  public temphumid2DPanel(Font defaultFont, Font plainFont)
  {
    super(defaultFont, plainFont);
  }
  
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);	
	
	int w = getWidth();	// w and h are size of Panel
	int h = getHeight();

	// With no usable humidity range, a message replaces all the grids.
	if (CC.relativeHumidity.annualHigh <= 0.0f || CC.relativeHumidity.annualHigh == CC.relativeHumidity.annualLow)
	{
	  centerStringH(g, "NO HUMIDITY DATA GIVEN", w / 2, h / 2);
	  return;
	}
	int wCols = w / 4;
	int hRows = h / 3;

    int nRows = 5;                // number of vertical steps
    int nCols = 6;

    // The value range comes from the humidity data and is shared by every grid.
    int minV = Math.round(CC.relativeHumidity.minV);
    int maxV = Math.round(CC.relativeHumidity.maxV);
    
    int borderY = 10;
    int borderX = 20;
	
    // Each month gets a quarter of the width and a third of the height, and a grid is six cells
    // wide and five tall; e.g. a width of 800 gives wCols 200 and cellWidth (200 - 30) / 7 = 24,
    // so a grid is 144 pixels wide.
    int cellWidth = (wCols - (int) (1.5 * borderX)) / (nCols + 1);
    int cellHeight = (hRows - 2 * borderY) / (nRows + 1);

    int yRef = (int) (1.5 * borderY);
    int width = nCols * cellWidth;
    int height = nRows * cellHeight;
    
	int m = 0;
	for (int row = 1; row <= 3; row++)
	{
      int xRef = 2 * borderX;
      for (int col = 1; col <= 4; col++)
	  {
        temphumidGrid grid2d = new temphumidGrid(m, CC.temperature, CC.relativeHumidity, dialogFont, 
		       xRef, yRef, width, height, nRows, nCols, minV, maxV, Color.white, Color.black);
        grid2d.paint(g);
        grid2d.writeHours(g);
        grid2d.hashMarks(g);
        grid2d.xTitle(g, monthName[m]);
		m++;
        xRef += wCols;
	  }
      // Each row moves down by a third of the height less 5 pixels.
      yRef += hRows - (borderY / 2);
	}
  }
  
  /**
   * Stores the choice and schedules a repaint.
   */
  public void setInput(int tempChoice)
  {
	this.tempChoice = tempChoice;
	
	repaint();
  }
  
}

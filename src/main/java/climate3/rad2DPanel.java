/*
 * Draws the yearly radiation chart by sizing a 12-column grid to the panel and handing it to
 * rad3Grid. When avgChoice is 1 it uses the daily data items and a tenfold scale.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class rad2DPanel extends graph2DPanel {
    
    int avgChoice=0;
 

    public rad2DPanel(Font df, Font pf){
       super(df, pf);
    }
    
   
  public void paintComponent(Graphics g){
    super.paintComponent(g);
    int w = getWidth();
    int h = getHeight();
    int minV, maxV, nRows=10, cellWidth, cellHeight, xRef, yRef, nCols = 12, width, height;
 
    if(CC.bMetric){
       minV = 0;
       // The metric scale tops out at 1600 (16000 for daily values) in 16 rows; otherwise it tops
       // out at 500 (5000) in 10 rows.
       if(avgChoice == 1) maxV = 16000;
       else maxV = 1600;

       nRows = 16;
    }else{
       minV = 0;
       if(avgChoice == 1) maxV = 5000;
       else maxV = 500;

        nRows = 10;
    }
    int borderY = 10;
    int borderX = 20;
    // Width is split into 16 cells: the 12 months, a left margin cell and the extra columns
    // rad3Grid draws on the right. For example, w = 820 gives cellWidth 50, xRef 70 and a
    // 600-pixel grid.
    cellWidth =(w - 1*borderX)/(nCols+4);   
    cellHeight = (h -2*borderY)/(nRows+2);
    
    xRef =borderX+cellWidth;
    yRef =borderY+cellHeight;
    width =nCols*cellWidth;
    height = nRows*cellHeight;
    
    rad3Grid grid2d;
    if(avgChoice == 0)
        grid2d = new rad3Grid( CC.directNormalRad, CC.totalHorizRad,  CC.totalSurfaceRad, dialogFont, xRef, yRef,
                  width, height, nRows, nCols, minV,  maxV,  Color.white, Color.black, avgChoice);
    else
           grid2d = new rad3Grid( CC.directNormalRadDaily, CC.totalHorizRadDaily,
                            CC.totalSurfaceRadDaily, dialogFont, xRef, yRef,
                  width, height, nRows, nCols, minV,  maxV,  Color.white, Color.black, avgChoice);

       grid2d.paint(g);
       grid2d.writeMonths(g);
       grid2d.hashMarks(g);
  }
   
  public void setInput(int tempChoice){
      this.avgChoice = tempChoice;
      repaint();
  }

}

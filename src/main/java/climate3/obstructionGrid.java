/*
 * Draws one translucent green bar with a black outline over the base plot for each of the eleven
 * direction rows of obstruction set dir, placed at its compass bearing, with height equal to that
 * row's shading angle.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

// Create the obstruction angle plot
// Draw rectangle for each direction around the compass from -112.5 to 112.5
public class obstructionGrid extends scatterPlot {
  int [] yCoord;
  int [] xCoord;
  grid    calcGrid;
  int dir;
   
  
//Construct the panel ==========================================================
  public obstructionGrid(Font df, int xPos, int yPos, int w, int h, 
                         float minXV, float maxXV, float minYV, float maxYV,
						 Color b, Color f, int dir) {
    super(df, xPos, yPos, w, h, minXV, maxXV, minYV, maxYV, b, f);
    this.dir = dir;
  }
  
//Graph the result =============================================================

  public void paint(Graphics g) {
    float [] xPts=new float[4];
	float [] yPts=new float[4];
    super.paint(g);
	Graphics2D g2=(Graphics2D) g;
	
	int i=0;
    // The eleven bearings from -112.5 to 112.5 in 22.5 steps match rows 0-10 in order. Each bar is
    // 22.5 wide, and the outer edges at -123.75 and 123.75 are clipped to ±120.
    for (float x = -112.5F ; x <= 112.5; x += 22.5) {  //  compass bearing
	  float y = CC.shadingObstructions[dir][i].getAngle();
	  xPts[0]=x-11.25F; if(xPts[0]< -120) xPts[0]=-120;
	  yPts[0]=0F;
	  xPts[1]=x-11.25F; if(xPts[1]< -120) xPts[1]=-120;
	  yPts[1]=y;
	  xPts[2]=x+11.25F; if(xPts[2]> 120) xPts[2]=120;
	  yPts[2]=y;
	  xPts[3]=x+11.25F; if(xPts[3]> 120) xPts[3]=120;
	  yPts[3]=0F;
      drawThickShape(g2, xPts, yPts, 2, Color.black, new Color(0,255,0,50));
	  i++;
	}
  }
}

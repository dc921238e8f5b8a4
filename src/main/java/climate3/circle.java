/*
 * Holds a circle's centre, radius and colour, and draws its outline or fills it on a Graphics
 * context.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics;

/**Class to hold parameters of single circle and to draw*/
public class circle
{
	int xCenter;
	int yCenter;
	int radiusInt;
	/**
	 * Set only by the double-radius constructor; draw and fillCircle use radiusInt.
	 */
	double radiusDouble;
	Color color;
	public circle(int x, int y, int r, Color c)
	{
		xCenter = x;
		yCenter = y;
		radiusInt = r;
		color = c;
	}
	public circle(int x, int y, int r)
	{
		xCenter = x;
		yCenter = y;
		radiusInt = r;
	}
	public circle(int x, int y, double r)
	{
		xCenter = x;
		yCenter = y;
		radiusDouble = r;
	}
	public void setPosition(int newx, int newy)
	{
		xCenter = newx;
		yCenter = newy;
	}
	public void setRadius(int newradius)
	{
		radiusInt = newradius;
	}
	public void setColor(Color newcolor)
	{
		color = newcolor;
	}
	public void draw(Graphics g)
	{
		g.setColor(color);
		// AWT ovals take a bounding box, so centre (20, 30) with radius 5 draws in the 10 by 10
		// box starting at (15, 25).
		g.drawOval(xCenter-radiusInt, yCenter-radiusInt,
			2*radiusInt, 2*radiusInt);
	}
	/** Fill circle with color*/
	public void fillCircle(Graphics g)
	{
	  g.setColor(color);
		g.fillOval(xCenter-radiusInt, yCenter-radiusInt,
			2*radiusInt, 2*radiusInt);
	}
}

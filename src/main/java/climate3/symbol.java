/*
 * Draws small markers (an upward arrow, an arrow topped by the letter N, a triangle or a circle)
 * at a reference point with a given width and height, and tests whether a mouse position falls on
 * them. paint sets the colour and picks the shape by an integer type code. move and moveTo shift
 * the reference point, so later paints and hit tests use the new position. The arrow and triangle
 * hang below the reference point, while the circle is centred on it.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

public class symbol 
{
	/**
	 * Reference point: the tip for the arrow and triangle, the centre for the circle.
	 */
	int xRef, yRef;
	int w, h;

	public symbol(int x, int y, int w, int h)
	{
		this.xRef = x;
		this.yRef = y;
		this.w = w;
		this.h = h;
	}


	/**	Draw an upward arrow 
	*
	*	xRef,yRef is the tip of the arrow; the head is h/2 tall and w wide,
	*	the shaft below it is w/2 wide and reaches down to yRef + h
	*
	*/
	
	public void arrow(Graphics2D g, boolean bFill)
	{
		Polygon p = new Polygon();
		p.addPoint(xRef, yRef);
		p.addPoint(xRef - w/2, yRef + h/2);
		p.addPoint(xRef - w/4, yRef + h/2);
		p.addPoint(xRef - w/4, yRef + h);
		p.addPoint(xRef + w/4, yRef + h);
		p.addPoint(xRef + w/4, yRef + h/2);
		p.addPoint(xRef + w/2, yRef + h/2);
		p.addPoint(xRef, yRef);
		g.drawPolygon(p);
		if (bFill) g.fillPolygon(p);
	}
	
	
	/**
	 * Apex at xRef,yRef; the base is w wide at yRef + h.
	 */
	public void triangle(Graphics2D g, boolean bFill)
	{
		Polygon p = new Polygon();
		p.addPoint(xRef, yRef); 
		p.addPoint(xRef + w/2, yRef + h);
		p.addPoint(xRef - w/2, yRef + h);
		p.addPoint(xRef, yRef);
		g.drawPolygon(p);
		if (bFill) {
			g.fillPolygon(p);
		}
	}

	public void circle(Graphics2D g, boolean bFill)
	{
		g.drawOval(xRef - w/2, yRef - h/2, w, h);
		if (bFill) {
			g.fillOval(xRef - w/2, yRef - h/2, w, h);
		}
	}

	public void north(Graphics2D g, int x, int y, int w, int h)
	{
		// letter N with serifs on its two vertical strokes
		g.drawLine(x - w/2, y, x - w/2, y - h);
		// Each serif is w/4 wide, centred on its stroke.
		g.drawLine(x - w/2 - w/8, y, x - w/2 + w/8, y);
		g.drawLine(x - w/2 - w/8, y - h, x - w/2 + w/8, y - h);
		g.drawLine(x + w/2, y, x + w/2, y - h);
		g.drawLine(x + w/2 - w/8, y, x + w/2 + w/8, y);
		g.drawLine(x + w/2 - w/8, y - h, x + w/2 + w/8, y - h);
		// These two parallel lines, offset by h/4, outline a thick diagonal from top left to
		// bottom right.
		g.drawLine(x - w/2, y - h, x + w/2, y - h/4);
		g.drawLine(x - w/2, y - h + h/4, x + w/2, y);
	}
	

	
	public void paint(Graphics g, int type, Color c, boolean bFill)
	{
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(c);
		// Any type other than 0 to 3 only sets the colour and draws nothing.
		if (type == 0) {
			arrow(g2, bFill);
		} else if (type == 1) {
			arrow(g2, bFill);
			// The N is half the arrow's size and stands above the tip: its foot is at yRef - h/4
			// and its top at yRef - 3h/4.
			north(g2, xRef, yRef - h/4, w/2, h/2);
		} else if (type == 2) {
			triangle(g2, bFill);
		} else if (type == 3) {
			circle(g2, bFill);
		}
	}

	/**
	 * Inclusive box from the tip down to yRef + h, matching the arrow and triangle.
	 */
	public boolean isGrabbed(int x, int y)
	{
		if (x >= xRef -(w/2) && x <= xRef + (w/2) && y >= yRef &&
				y <= yRef + h) return true;
		else
			return false;
	}

	/**
	 * Inclusive box centred on the reference point, matching the circle.
	 */
	public boolean isGrabbedSym(int x, int y)
	{
		if (x >= xRef -(w/2) && x <= xRef + (w/2) && y >= yRef - (h/2) &&
				y <= yRef + (h/2)) return true;
		else
			return false;
	}

	public void move(int deltaX, int deltaY)
	{
		xRef += deltaX;
		yRef += deltaY;
	}

	public void moveTo(int x, int y)
	{
		xRef = x;
		yRef = y;
	}

}

/*
 * Shows a single image in a Swing panel by copying a source rectangle of the image onto a
 * destination rectangle on each repaint. Each constructor fixes both rectangles and the panel size
 * once, so the chosen crop or scale stays in force for later images too.
 */
package climate3;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class imagePanel extends JPanel
{
BufferedImage guideImage;
int srcX1, srcY1, srcX2, srcY2;
int desX1, desY1, desX2, desY2;

public imagePanel (BufferedImage image)
	{
	guideImage = image;
	// The bottom 30 pixels are cut off, and the source and destination are the same size, so
	// nothing is scaled. For example, a 400x330 image gives a 400x300 panel.
	setSize (guideImage.getWidth (this), guideImage.getHeight (this)-30);
	desY1 = 0;
	desX1 = 0;
	srcY1 = 0;
	srcX1 = 0;
	srcX2 = guideImage.getWidth (this);
	srcY2 = guideImage.getHeight (this)-30;
	desX2 = guideImage.getWidth (this);
	desY2 = guideImage.getHeight (this)-30;
	}

public imagePanel (BufferedImage image, float zoom1, float zoom2)
	{
	guideImage = image;
	// The whole image is scaled by each factor separately. For example, a width of 200 with zoom1
	// 1.5 gives 300.
	setSize ((int)(guideImage.getWidth (this)*zoom1), (int)(guideImage.getHeight (this)*zoom2));
	desY1 = 0;
	desX1 = 0;
	srcY1 = 0;
	srcX1 = 0;
	srcX2 = guideImage.getWidth (this);
	srcY2 = guideImage.getHeight (this);
	desX2 = (int)(guideImage.getWidth (this)*zoom1);
	desY2 = (int)(guideImage.getHeight (this)*zoom2);
	}

/**
 * The whole image is stretched into a w by h rectangle starting at (x, y), while the panel itself
 * is sized w by h.
 */
public imagePanel (BufferedImage image, int x, int y, int w, int h)
	{
	guideImage = image;
	setSize (w, h);
	srcX1 = 0;
	srcY1 = 0;
	srcX2 = guideImage.getWidth (this);
	srcY2 = guideImage.getHeight (this);
	desX1 = x;
	desY1 = y;
	desX2 = x+w;
	desY2 = y+h;
	}

/**
 * Only the image is replaced, so a new image of another size is scaled into the old rectangles;
 * nothing here asks for a repaint.
 */
public void setImage (BufferedImage image)
	{
	guideImage = image;
	}

public void paintComponent (Graphics g)
	{
	super.paintComponent (g);
	g.drawImage (guideImage, desX1, desY1, desX2, desY2, srcX1, srcY1, srcX2, srcY2, null);
	}
}

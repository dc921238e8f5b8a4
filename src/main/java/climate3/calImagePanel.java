/*
 * Draws the climate-zone map scaled by fX and fY, outlines a circle at each zone marker and
 * overlays a white credit box in the lower-left corner. It also turns a click near a marker into a
 * zone number, which it passes to the owning calZoneDialog through setZone. The hit radius comes
 * from size, which is assigned only in paintComponent, so a click before the first paint matches
 * no marker.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class calImagePanel extends JPanel implements MouseListener {
	BufferedImage guideImage;
	Font dialogFont;
	int srcX1, srcY1, desX1, desY1, srcX2, srcY2, desX2, desY2;
	/**
	 * xCenter, yCenter and calZone are parallel arrays and must stay the same length. Positions
	 * are in unscaled image pixels and are multiplied by fX and fY when drawing and hit testing.
	 */
	int[] xCenter = {31, 78, 138, 171, 209, 269, 357, 321, 291, 352, 119, 159, 227, 373, 387, 473, 181, 339, 389};
	int[] yCenter = {190, 272, 413, 436, 518, 560, 609, 573, 545, 569, 226, 332, 426, 494, 604, 557, 175, 544, 577};
	/**
	 * Several markers map to the same zone (14 twice, 16 three times), so different clicked spots
	 * can yield one zone.
	 */
	int[] calZone = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 14, 15, 16, 16, 16};
	float fX, fY;
	int xPos, yPos, size, click = 0;
	calZoneDialog parent;

	public calImagePanel(calZoneDialog parent, BufferedImage guideImage,
			float fX, float fY, Font df) {
		super();

		this.parent = parent;
		this.guideImage = guideImage;
		this.fX = fX;
		this.fY = fY;
		dialogFont = df;
		setSize((int) (guideImage.getWidth(this) * fX), (int) (guideImage
				.getHeight(this) * fY));
		desY1 = 0;
		desX1 = 0;
		srcY1 = 0;
		srcX1 = 0;
		// The source rectangle covers the whole image and the destination is the scaled size, so
		// drawImage stretches the image. For example, a 500-pixel-wide image with fX 0.9 draws 450
		// pixels wide.
		srcX2 = guideImage.getWidth(this);
		srcY2 = guideImage.getHeight(this);
		desX2 = (int) (guideImage.getWidth(this) * fX);
		desY2 = (int) (guideImage.getHeight(this) * fY);
		addMouseListener(this);
	}

	/**
	 * The source and destination rectangles set in the constructor are kept, so a replacement
	 * image is stretched into that same area.
	 */
	public void setImage(BufferedImage guideImage) {
		this.guideImage = guideImage;
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		RenderingHints renderHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		renderHints.put(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHints(renderHints);

		// The background is cleared before the map is drawn over it.
		super.paintComponent(g2);

		// draw map
		g2.drawImage(guideImage, desX1, desY1, desX2, desY2, srcX1, srcY1,
				srcX2, srcY2, null);

		// draw circles at zone
		size = (int) (40 * fX);
		// Each circle's bounding box starts 20 unscaled pixels left of and above the centre, and
		// its diameter is 40*fX for both width and height. With fX 0.9, the marker at x=31 gives
		// left edge 9 and diameter 36.
		for (int i = 0; i < xCenter.length; i++) {
			g2.drawArc((int) ((xCenter[i] - 20) * fX),
					(int) ((yCenter[i] - 20) * fY), size, size, 0, 360);
		}
		String fontFamily = dialogFont.getFamily();
		Font smallFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize() - 2);
		g2.setColor(Color.WHITE);
		g2.setFont(smallFont);
		int charH = g2.getFontMetrics(smallFont).getHeight();

		// The box width is measured from the longest credit line, padded with trailing spaces.
		int textWidth = g2.getFontMetrics(smallFont)
				.stringWidth(" System Assessment & Facilities Siting Division  ");

		// The box spans five lines and ends 3 pixels above the bottom of the image. The four text
		// baselines sit at desY2 - k*charH + 3 for k = 4 down to 1.
		g2.fillRect(desX1 + 3, desY2 - 5 * charH, textWidth, 5 * charH - 3);
		g2.setColor(Color.BLACK);
		g2.drawRect(desX1 + 3, desY2 - 5 * charH, textWidth, 5 * charH - 3);
		g2.drawString(" California Energy Commission", desX1 + 5, desY2 - 4
				* charH + 3);
		g2.drawString(" System Assessment & Facilities Siting Division",
				desX1 + 5, desY2 - 3 * charH + 3);
		g2
				.drawString(" Cartograpy Unit", desX1 + 5, desY2 - 2 * charH
						+ 3);
		g2.drawString(" www.energy.ca.gov/maps/", desX1 + 5, desY2 - charH + 3);
	}

	public void mouseClicked(MouseEvent me) {
		click++;
		xPos = me.getX();
		yPos = me.getY();
		// The hit area is a square of half-width size/2 around each scaled centre, and the first
		// match wins. With fX 0.9, size is 36, so a click within 17 pixels on both axes selects
		// that marker.
		for (int i = 0; i < xCenter.length; i++) {
			if (Math.abs(xPos - (int) (xCenter[i] * fX)) < size / 2
					&& Math.abs(yPos - (int) (yCenter[i] * fY)) < size / 2) {
				parent.setZone(calZone[i]);
				return;
			}
		}
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}
}

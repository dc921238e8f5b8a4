/*
 * Draws a legend swatch of fixed size. It first lays an optional fill over the whole area, then
 * draws an optional outline inset from the edges according to the stroke width.
 */
package heed.plot3d;

import heed.Logger;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.Icon;

class LegendPanelPaintIcon
  implements Icon
{
  private static final int UNIT_LINE_WIDTH = 1;

  private final int width;
  private final int height;
  private final Paint fillPaint;
  private final Paint drawPaint;
  private final BasicStroke stroke;
  private final int drawOffset;
  private final int drawWidth;
  private final int drawHeight;

  public LegendPanelPaintIcon(
    int width, int height, Paint fillPaint, Paint drawPaint, BasicStroke stroke)
  {
    this.width = width;
    this.height = height;
    this.fillPaint = fillPaint;
    this.drawPaint = drawPaint;
    this.stroke = stroke;
    // Without a stroke, the outline geometry assumes a one-pixel line.
    float lineWidth = (stroke != null ? stroke.getLineWidth() : UNIT_LINE_WIDTH);
    this.drawOffset = (int) (lineWidth / 2.0f);
    // Example: width 30 with a 3-pixel stroke gives drawOffset 1 and drawWidth 27; with a 1-pixel
    // stroke it gives offset 0 and drawWidth 29.
    this.drawWidth = (int) (width - lineWidth);
    this.drawHeight = (int) (height - lineWidth);
    Logger.fine(
      "lineWidth: {0}, drawOffset: {1}, drawWidth: {2}, drawHeight: {3}", lineWidth, this.drawOffset, this.drawWidth, this.drawHeight);
  }

  @Override
  public final int getIconWidth()
  {
    return this.width;
  }

  @Override
  public final int getIconHeight()
  {
    return this.height;
  }

  @Override
  public final void paintIcon(Component c, Graphics g, int x, int y)
  {
    Logger.fine("x: {0}, y: {1}", x, y);
    // Requires a Graphics2D, since setPaint and setStroke are not on Graphics.
    Graphics2D g2 = (Graphics2D) g;
    if (this.fillPaint != null)
    {
      g2.setPaint(this.fillPaint);
      g2.fillRect(x, y, this.width, this.height);
    }
    if (this.drawPaint != null)
    {
      g2.setPaint(this.drawPaint);
      if (this.stroke != null)
      {
        // The stroke is set on g and left there after painting.
        g2.setStroke(this.stroke);
      }
      g2.drawRect(x + this.drawOffset, y + this.drawOffset, this.drawWidth, this.drawHeight);
    }
  }
}

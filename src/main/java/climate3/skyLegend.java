/*
 * Draws the key for the sky cover chart in a white, gray-outlined box. The top row shows "100%"
 * and the bottom row "0", and between them the rows show the record high circle, the average high
 * and low bar split at the mean, and the record low circle, matching how skyGrid draws each month.
 */
package climate3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class skyLegend extends legendPanel
{
  public skyLegend(Font df, Font pf, graph2DPanel pp)
  {
    super(df, pf, pp);
    this.setPreferredSize(new Dimension(200, 100));
    
  }
  
  public void paintComponent(Graphics g)
	{
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D)g;
    
    paintLegend(g2, CC.totalSkyCover);
    
  }
	
  /**
   * Returns without drawing for a null item. Rows are sHeight apart (font height + 5), starting at
   * height / 8 + 3 * sHeight; the box is 7.5 rows tall so it covers all seven text rows with some
   * margin.
   */
  public void paintLegend(Graphics2D g, dataItem skyCover)
	{
    final int barWidth = 20;
    final int border = 20;
    
    if (skyCover == null)
      return;
    
		g.setFont(dialogFont);
		int x = width / 2;
		int charH = g.getFontMetrics().getAscent();
		int sHeight = g.getFontMetrics().getHeight() + 5;
		int y = height / 8 + 3 * sHeight;
    int yText = y - 2;

    g.setColor(Color.white);
    g.fillRect(border - 10, y - sHeight, width - 2 * (border - 10), (int)(7.5 * sHeight));
    g.setColor(Color.gray);
    g.drawRect(border - 10, y - sHeight, width - 2 * (border - 10), (int)(7.5 * sHeight));
    
		g.setColor(Color.black);
    
    // Symbol column sits 40 pixels in from the right edge; labels are right-justified to end one
    // bar width left of it.
    int xPoint = width - border - barWidth;
    rightJustify(g, "Total Cloud Cover   ", xPoint - barWidth, yText);
    centerStringH(g, "100%", xPoint, yText);
    
    //hashmarks
    rightJustify(g, "RECORDED HIGH - ", xPoint - barWidth, yText + sHeight);
    g.drawOval(xPoint - 2, y - charH / 2 - 2 + sHeight, 4, 4);
    
    g.setColor(Color.black);
    rightJustify(g, "AVERAGE HIGH - ", xPoint - barWidth, yText + 2 * sHeight);
    g.setColor(CC.avgColor);
    g.fillRect(xPoint - barWidth / 2, y + 2 * sHeight - charH / 2, barWidth, sHeight - 3);

    g.setColor(Color.black);
    g.drawRect(xPoint - barWidth / 2, y + 2 * sHeight - charH / 2, barWidth, sHeight - 3);

    rightJustify(g, "MEAN - ", xPoint - barWidth, yText + 3 * sHeight);
		g.setColor(CC.avgColor);
    g.fillRect(xPoint - barWidth / 2, y + 3 * sHeight - charH / 2 + 3, barWidth, sHeight - 3);
    
    g.setColor(Color.black);
    rightJustify(g, "AVERAGE LOW - ", xPoint - barWidth, yText + 4 * sHeight);
    g.setColor(Color.black);
    g.drawRect(xPoint - barWidth / 2, y + 3 * sHeight - charH / 2 + 3, barWidth, sHeight - 3);
    
    // Outer outline spans both filled halves, two rows tall, as the chart does for a whole bar.
    g.drawRect(xPoint - barWidth / 2, y + 2 * sHeight - charH / 2, barWidth, 2 * sHeight);

    rightJustify(g, "RECORDED LOW - ", xPoint - barWidth, yText + 5 * sHeight);
    g.drawOval(xPoint - 2, y + 5 * sHeight - charH / 2 - 2, 4, 4);

    rightJustify(g, "Clear Skies   ", xPoint - barWidth, yText + 6 * sHeight);
    centerStringH(g, "0", xPoint, yText + 6 * sHeight);
    
	}
	
}

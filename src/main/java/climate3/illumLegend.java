/*
 * Paints the legend for the illumination chart. It shows a two-line title, a sample bar labelled
 * with record high, average high, mean, average low and record low, and a second box with colour
 * swatches for the two series plus a unit label. paintComponent passes CC.directNormalRad and
 * CC.totalHorizRad to paintLegend, which draws nothing if either is null. Apart from that null
 * check, no values are read from them. All row positions derive from the dialog font's line
 * height.
 */
package climate3;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class illumLegend extends legendPanel {

	public illumLegend(Font df, Font pf, graph2DPanel pp) {
		super(df, pf, pp);
		 // Asks the layout for a 220 by 100 pixel area.
		 this.setPreferredSize(new Dimension(220, 100));  
	}
	
	private float scale(float value) {
			if (CC.bMetric)
				return value;
			else
				return value * 0.317f;
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		paintLegend(g2, CC.directNormalRad, CC.totalHorizRad);
	}
	
	public void paintLegend(Graphics2D g, dataItem rad1, dataItem rad2) {
		int barWidth = 10;
		int border = 10;
		if (rad1 == null || rad2 == null)
			return;
		g.setFont(dialogFont);
		int x = width/2;
		int charH = g.getFontMetrics().getAscent();
		// Rows are one font line plus 5 pixels apart. A 15-pixel line gives 20-pixel rows and a
		// first row at height/8 + 60.
		int sHeight = g.getFontMetrics().getHeight() + 5;
		int y = height/8 + 3 * sHeight;
	
		String fontFamily = dialogFont.getFamily();
		Font largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize() + 4);	
	
		g.setFont(largeFont);
		// The two title lines sit 2.5 and 1.5 rows above y, clear of the first box, which starts
		// one row above y.
		centerStringH(g, "HOURLY ILLUMINATION", x, y - (int) (2.5 * sHeight));
		centerStringH(g, "DAYLIT HOURS ONLY", x, y - (int) (1.5 *sHeight));
		g.setFont(dialogFont);
		
		g.setColor(Color.white);
		// The first box, from y - sHeight and 5.5 rows tall, holds the five bar labels. The second
		// starts at y + 5 rows and is 4.5 rows tall, for the swatches and the unit label.
		g.fillRect(border, y - sHeight, width - 2 * border, (int) (5.5 * sHeight));
		g.setColor(Color.gray);
		g.drawRect(border, y - sHeight, width - 2 * border, (int) (5.5 * sHeight));
		g.setColor(Color.white);
		g.fillRect(border, y + 5 * sHeight, width - 2 * border, (int) (4.5 * sHeight));
		g.setColor(Color.gray);
		g.drawRect(border, y + 5 * sHeight, width - 2 * border, (int) (4.5 * sHeight));
		
		g.setColor(Color.black);
		int yText = y - 2;
		// The sample bar is centred five bar widths in from the right border, and each label ends
		// one bar width to its left.
		int xPoint = width - border - 5 * barWidth;

		rightJustify(g, "RECORDED HIGH - ", xPoint - barWidth, yText);
		g.drawOval(xPoint - 2, y - charH/2 - 2, 4, 4);
		
		g.setColor(Color.black);
		rightJustify(g, "AVERAGE HIGH - ", xPoint - barWidth, yText + sHeight);
		g.setColor(CC.avgColor);
		// The filled halves copy illumGrid's bar: average high down to the mean, then mean down to
		// average low, with a single outline drawn around both.
		g.fillRect(xPoint - barWidth/2, y + sHeight - charH/2, barWidth, sHeight - 3);
		g.setColor(Color.black);
		g.drawRect(xPoint - barWidth/2, y + sHeight - charH/2, barWidth, sHeight - 3);
		rightJustify(g, "MEAN - ", xPoint - barWidth, yText + 2 * sHeight);
		
		g.setColor(CC.avgColor);
		g.fillRect(xPoint - barWidth/2, y + 2 * sHeight - charH/2 + 3, barWidth, sHeight - 3);
		g.setColor(Color.black);
		rightJustify(g, "AVERAGE LOW - ", xPoint - barWidth, yText + 3 * sHeight);
		g.setColor(Color.black);
		g.drawRect(xPoint - barWidth/2, y + 2 * sHeight - charH/2 + 3, barWidth, sHeight - 3);
		
		g.drawRect(xPoint - barWidth/2, y +  sHeight - charH/2, barWidth,  2 * sHeight);

		rightJustify(g, "RECORDED LOW - ", xPoint - barWidth, yText + 4 * sHeight);
		g.drawOval(xPoint - 2, y + 4  * sHeight - charH/2 - 2, 4, 4);
		
		g.setColor(Color.black);
		g.drawString("RECORDED:", border + 10 + 3 * barWidth, y + 6 * sHeight);
		g.setColor(CC.avgColor);
		// Swatch order follows illumGrid's series order: avgColor for the first series, outColor
		// for the second.
		g.fillRect(border + 10, y + (int) (6.5 * sHeight), 2 * barWidth, sHeight/2);
		g.setColor(Color.black);
		g.drawRect(border + 10, y + (int) (6.5 * sHeight), 2 * barWidth, sHeight/2);
		g.drawString("DIRECT NORMAL", border + 10 + 3 * barWidth, y + (int) (6.5 * sHeight) + sHeight/2);
		
		g.setColor(CC.outColor);
		g.fillRect(border + 10, y + (int) (7.5 * sHeight), 2 * barWidth, sHeight/2);
		g.setColor(Color.black);
		g.drawRect(border + 10, y  + (int) (7.5 * sHeight), 2 * barWidth, sHeight/2);
		g.drawString("GLOBAL HORIZONTAL", border + 10 + 3 * barWidth, y  + (int) (7.5 * sHeight) +sHeight/2);			
		// The unit label is centred in the lower box and follows the same bMetric switch that
		// illumGrid uses to pick lux or footcandles.
		if (CC.bMetric) {
			int l = g.getFontMetrics().stringWidth("(lux)");
			g.drawString("(lux)", border + (width - 2 * border)/2 - l/2, y + (int) (8.5 * sHeight) +sHeight/2);
		}
		else {
			int l = g.getFontMetrics().stringWidth("(footcandles)");
			g.drawString("(footcandles)", border + (width - 2 * border)/2 - l/2, y + (int) (8.5 * sHeight) +sHeight/2);
		}
	}
}

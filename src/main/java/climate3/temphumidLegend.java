/*
 * Shows the key for the monthly temperature and humidity grids: two labelled dot samples in the
 * colors the grids use, s1 for avgColor and s2 for outColor, and the comfort zone swatches. When
 * bFit is set, the temperature panel from legendPanel is also built and painted, and its choice
 * reaches the partner graph through setInput; otherwise reset does nothing.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ItemListener;

/*>

**	Legend panel for the 2D temperature and humidity plots
**
**> */

public class temphumidLegend extends legendPanel implements ItemListener
{
  
  // private data
  
  boolean bFit;
  String s1;
  String s2;
  
  public temphumidLegend(Font defaultFont, Font plainFont,
			   graph2DPanel partner, String s1, String s2, boolean bFit)
  {
    super(defaultFont, plainFont, partner);
	this.s1 = s1;
	this.s2 = s2;
	this.bFit = bFit;

	setLayout(new BorderLayout());
		
	if (bFit)
	{
	  createTempPanel();
	  add("South", tempPanel);
	
	  Dimension dimPanel = tempPanel.getPreferredSize();
	  
	  // At least 170 pixels wide, wider when the temperature panel needs more; without that panel
	  // the width is fixed at 170.
	  setPreferredSize(new Dimension(Math.max(170, dimPanel.width + 20), 100));
      
	}
	else
	{
	  setPreferredSize(new Dimension(170, 100));
	}
	
  }
    
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);	
	Graphics2D g2 = (Graphics2D) g;

	paintLegend(g2, CC.temperature);
	if (bFit) paintTempPanel();
  }

  /**
   * Column positions come from text widths: labels start where a centered "Comfort Zone" would,
   * the dots sit 4 pixels inside its right end, and the white box is sized by the wider
   * "Acceptability Limits " plus 10 pixels on each side. The box is 4 rows tall, or 7 for comfort
   * choices 1 and 2, starting one row above y = height / 8 + 3 * sHeight.
   */
  public void paintLegend(Graphics2D g, dataItem temperature)
  {
    
    if (temperature == null) return;
	
    g.setFont(dialogFont);
	
    // width, height are size of panel
	
    int x = width / 2;
	int charH = g.getFontMetrics().getAscent();
    int sHeight = g.getFontMetrics().getHeight() + 5;
    int y = height / 8 + 3 * sHeight;
    int sLength;
    int mLength = sLength = g.getFontMetrics().stringWidth("Comfort Zone");
    mLength = g.getFontMetrics().stringWidth("Acceptability Limits ");
    int blockHeight = 4;
    if (CC.comfortChoice == 1 || CC.comfortChoice == 2)
      blockHeight = 7;
    g.setColor(Color.white);
    g.fillRect((width - mLength) / 2 - 10, y - sHeight, mLength + 20, blockHeight * sHeight);
    g.setColor(Color.gray);
    g.drawRect((width - mLength) / 2 - 10, y - sHeight, mLength + 20, blockHeight * sHeight);
	
    g.setColor(Color.black);
    g.drawString(s1,(width - sLength) / 2, y);
	int xPoint = (width - sLength) / 2 + sLength - 4;
    g.setColor(CC.avgColor);
    g.fillOval(xPoint - 2, y - charH / 2 - 2, 4, 4);
    g.setColor(Color.black);
    g.drawOval(xPoint - 2, y - charH / 2 - 2, 4, 4);
    g.setColor(Color.black);
    g.drawString(s2, (width - sLength) / 2, y + sHeight);
    g.setColor(CC.outColor);
    g.fillOval(xPoint - 2, y + sHeight - charH / 2 - 2, 4, 4);
    g.setColor(Color.black);
    g.drawOval(xPoint - 2, y + sHeight - charH / 2 - 2, 4, 4);
    g.drawString("Comfort Zone", (width - sLength) / 2, y + 2 * sHeight);
	if (CC.comfortChoice == 1 || CC.comfortChoice == 2)
	{
      Color lightLightGray = new Color(220, 220, 220);
	  g.drawString("Summer", (width - sLength) / 2, y + 3 * sHeight);
      // Swatches start one character past "Summer" and end at the right edge of the "Comfort Zone"
      // label.
      int sumLength = g.getFontMetrics().stringWidth("SummerW");
      g.setColor(lightLightGray);
	  g.fillRect((width - sLength) / 2 + sumLength, y + (3 * sHeight - 10), sLength - sumLength, 10);
      g.setColor(Color.black);
      g.drawString("Winter", (width - sLength) / 2, y + 4 * sHeight);
      g.setColor(Color.lightGray);
	  g.fillRect((width - sLength) / 2 + sumLength, y + (4 * sHeight - 10), sLength - sumLength, 10);
      g.setColor(Color.darkGray);
      sumLength = g.getFontMetrics().stringWidth("At 50%");
      g.drawString("At 50%",  (width - sumLength) / 2, y + (int)(4.8 * sHeight));
      sumLength = g.getFontMetrics().stringWidth("Relative Humidity");
      g.drawString("Relative Humidity",  (width - sumLength) / 2, y + (int)(5.6 * sHeight));
	}
	else
	{
      // A single swatch under the Comfort Zone label, as wide as that label.
      g.setColor(Color.lightGray);
	  g.fillRect((width - sLength) / 2, y + (int)(2.2 * sHeight), sLength, 10);
	}
	g.setColor(Color.black);
	if (CC.comfortChoice == 3)
	{
	  g.drawString("Acceptability Limits", (width - mLength) / 2, y + 4 * sHeight);

      // The rounded limit is centered under its label, e.g. 80.0 shows as 80%.
      int aLength = g.getFontMetrics().stringWidth(Math.round(CC.adaptiveAcceptLimits) + "%");
      g.drawString(Math.round(CC.adaptiveAcceptLimits) + "%",  (width - aLength) / 2, y + (int)(4.75 * sHeight));

	}
  }
  
  public void changeInput()
  {
	partnerPanel.setInput(tempChoice);
  }
  
  public void reset()
  {
	// Without bFit no temperature panel was built, so there is no choice to reset.
	if (!bFit) return;
	resetTempChoice();
	partnerPanel.setInput(tempChoice);
  }
  
}

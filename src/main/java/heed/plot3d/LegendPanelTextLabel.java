/*
 * Legend text label drawn opaque on a yellow background, with the font size multiplied by SCALE,
 * which is 1.
 */
package heed.plot3d;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

class LegendPanelTextLabel
  extends JLabel
{
  private static final int SCALE = 1;

  LegendPanelTextLabel(String text)
  {
    super(text);
    // Opaque is needed for the background color to be filled.
    setOpaque(true);
    setBackground(Color.YELLOW);
    Font font = getFont();
    setFont(font.deriveFont(font.getSize2D() * (float) SCALE));
  }
}

/*
 * Wraps a LegendPanelPaintIcon in a label with a given border, logging the label's size when it is
 * painted and its preferred, minimum and maximum sizes after construction.
 */
package heed.plot3d;

import heed.Logger;

import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

class LegendPanelPaintIconLabel
  extends JLabel
{
  @Override
  public void paint(Graphics g)
  {
    Logger.fine("size: {0}", this.getSize());
    super.paint(g);
  }
  
  LegendPanelPaintIconLabel(LegendPanelPaintIcon icon, Border border)
  {
    // TRAILING sets the horizontal alignment of the icon.
    super(icon, SwingConstants.TRAILING);
    setBorder(border);
    Logger.fine("preferred size: {0}", this.getPreferredSize());
    Logger.fine("minimum size: {0}", this.getMinimumSize());
    Logger.fine("maximum size: {0}", this.getMaximumSize());
  }
}

/*
 * Paints a two-line station header for the climate data view. It shows the location, then
 * latitude, longitude, time zone offset and elevation, all read from the static fields of CC. Each
 * paint rebuilds the text, so changes to CC show up on the next repaint. All fonts come from the
 * dialog font's family, at sizes offset from its size.
 */
package climate3;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class climateDataPanel extends JPanel {

  String[] sentence;
  protected Font dialogFont, plainFont, largeFont, titleFont, midFont;

  /**
   * Derives the mid (+5), large (+6) and bold title (+12) fonts from the dialog font. The etched
   * border is padded inside by 40 top, 50 left, 50 bottom and 60 right pixels.
   */
  public climateDataPanel(Font df, Font pf) {
    dialogFont = df;
    String fontFamily = dialogFont.getFamily();
    midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+5);
    largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+6);
    titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+12);
    plainFont = pf;
    Border etchedBorder = BorderFactory.createEtchedBorder();
    Border emptyBorder = BorderFactory.createEmptyBorder(40 , 50 , 50 , 60);
    Border compound = BorderFactory.createCompoundBorder(etchedBorder, emptyBorder);
    setBorder(compound);
    setLayout(new FlowLayout());
    JPanel monthPanel = new JPanel();
  }

  /**
   * Returns the widest pixel width among the strings, measured in largeFont, or 0 for an empty
   * array. largeFont must already be set, which the constructor ensures.
   */
  public int getMaxLine(Graphics g, String[] sentence) {
    int maxL = 0;
    for (int i = 0; i < sentence.length; i++) {
      int k = g.getFontMetrics(largeFont).stringWidth(sentence[i]);
      if (k > maxL) {
        maxL = k;
      }
    }

    return maxL;
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    sentence = new String[2];
    sentence[0] = "LOCATION:    " + CC.location;
    sentence[1] = "Latitude/Longitude:    " + CC.latitude + " North, "
            + CC.longitude + " West, Time Zone from Greenwich " + CC.LSM
            + ",  Station Elevation " + CC.elevation + " ft.";

    String fontFamily = dialogFont.getFamily();
    midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+5);
    largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+6);
    titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+12);

    int h = getHeight();
    int w = getWidth();
    int maxL = this.getMaxLine(g, sentence);

    int titleH = g.getFontMetrics(titleFont).getHeight();
    int charH = g.getFontMetrics(midFont).getHeight();

    // Mid and large fonts shrink to +2 and +3 for drawing, while the title stays at +12.
    midFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+2);
    largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()+3);
    titleFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()+12);

    titleH = g.getFontMetrics(titleFont).getHeight();
    charH = g.getFontMetrics(midFont).getHeight();

    g.setFont(titleFont);
    
    int x = 10;
    // For example, titleH = 20 gives y = 30, and a line height of 20 then moves it to 70.
    int y = (int) (1.5*titleH);

    g.setFont(titleFont);
    // The line spacing comes from titleFont, because that is the font set on g at this point.
    charH = g.getFontMetrics().getHeight();
    y = y + 2 * charH;

    // The first line is drawn in titleFont and the second in largeFont, one line height lower.
    for (int k = 0; k < sentence.length; k++) {
      if (k == 1) {
        g.setFont(largeFont);
      }
      g.drawString(sentence[k], x, y + k * charH);
    }
  }

  public void restart() {

  }

}

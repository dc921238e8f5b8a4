/*
 * Maps data coordinates onto a pixel rectangle of a Graphics2D and draws markers, lines, arrows,
 * polygons, text and axis labels there. The constructor fixes the frame and derives
 * pixels-per-unit scales from the value ranges. Most drawing methods then convert a data point as
 * origin plus value times scale, with y negated so larger values sit higher on screen. The origin
 * can be moved with setXOrigin, setXOriginLeft, setYOrigin and move, and the new origin applies to
 * all later calls. Clipping depends on the bClip flag and the stored clip rectangle: point markers
 * skip centres outside it, while line and shape methods intersect the Graphics2D clip with it.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;

//====== scatterPlot ============================================================
// This class allows you to create a scatter plot that lies inside the current  
// graphics screen. The graphics object need not be a member of this class. The  
// size and placement of the plot is controlled by member variables or optional 
// with parameters.                                                              
//===============================================================================
public class scatterPlot {
  //============================================================================
  // The following variables define the bounding rectangle of the plot.  This is 
  // the rectangle inside which the axes lie.                                    
  //============================================================================
  protected int xLeft,  yTop;      // Left top of plot
  /**
   * Pixel position of the data value zero; the constructor puts it at the horizontal centre and
   * the bottom edge of the frame.
   */
  protected int xOrigin, yOrigin;  // Locate origin inside plot

  //-----------------------------------------------------------------------------
  // The following parameters define the clip region inside which points are drawn
  // only if bClip is true
  //-----------------------------------------------------------------------------
  protected int CxLeft, CyTop, Cwidth, Cheight;

  //============================================================================
  // The following maximum and minimum values define the scaling of the axes.   
  //============================================================================
  protected int width, height;    // size of the plot in pixels
  /**
   * scaleX and scaleY are pixels per data unit and are derived once in the constructor; the min
   * and max values affect placement only through them, and the origin decides where zero lands.
   */
  protected float maxYValue, minYValue, maxXValue, minXValue, scaleX, scaleY;

  //============================================================================
  //   General variables used in this class                                     
  //============================================================================
  protected Color backGround;               // Back ground color for the panel
  protected Color foreGround;               // Foreground color for the panel 
  /**
   * Set on g by the centring, justifying and scale methods, and used as the family and base size
   * by drawTextBold and drawTextNOTBold.
   */
  protected Font dialogFont;                // Font to draw labels
  /**
   * When true, point markers are skipped outside CxLeft, CyTop, Cwidth, Cheight, and line and
   * shape methods clip the Graphics2D to that rectangle; it starts false.
   */
  protected boolean bClip = false;
  //-----------------------------------------------------------------------------
  // Define a clip region
  //-----------------------------------------------------------------------------
  protected GeneralPath clipRegion;

  /**
   * Leaves every field at its default, so both scales are zero and every point maps to pixel (0,
   * 0) until the fields are set.
   */
  public scatterPlot() {
  } // scatterPlot

  public scatterPlot(Font df, int x1, int y1, int w, int h, float minXV,
      float maxXV, float minYV, float maxYV, Color b, Color f) {
    //-----------------------------------------------------------------------------
    //                                                                             
    // This procedure initializes a plot of size w (width) by h (height) located at
    // x1, y1. The axes lie within this region.                                     
    //                                                                             
    // On Entry:                                                                    
    //             df     The font to be used                                       
    //             x1     Left of the bounding rectangle                            
    //             y1     Top of the bounding rectangle                             
    //             w      Width of the bounding rectangle                           
    //             h      Height of the bounding rectangle                          
    //             minXV  Minimum value of X coordinate                             
    //             maxXV  Maximum value of X coordinate                             
    //             minYV  Minimum Y value                                           
    //             maxYV  Maximum Y value                                           
    //             b      background color                                          
    //             f      foreground color                                          
    //-----------------------------------------------------------------------------
    xLeft = x1;
    yTop = y1;
    backGround = b;
    foreGround = f;
    dialogFont = df;
    maxXValue = maxXV;
    minXValue = minXV;
    maxYValue = maxYV;
    minYValue = minYV;
    width = w;
    height = h;
    // Example: xLeft 50, width 200, yTop 20, height 100 gives an origin at pixel (150, 120), so x
    // = 0 is centred and y = 0 lies on the bottom edge.
    xOrigin = xLeft + width / 2;
    yOrigin = yTop + height;
    // Example: width 200 over -10..10 gives scaleX 10 pixels per unit; equal min and max divide by
    // zero in float and yield an infinite or NaN scale rather than an exception.
    scaleX = width / (maxXValue - minXValue);
    scaleY = height / (maxYValue - minYValue);
    // default clip limits
    CxLeft = xLeft;
    CyTop = yTop;
    Cwidth = width;
    Cheight = height;
  } // scatterPlot

  public void changeData(int idum) {
    //-----------------------------------------------------------------------------
    // changeData allows objects derived from this class to pass new input data to 
    // the object.                                                             
    //-----------------------------------------------------------------------------
  } // changeData

  /**
   * Returns 0 at this level; no data is stored by this class.
   */
  public int getData() {
    return 0;
  } // getData

  /**
   * Moves the origin to mid-height so y = 0 falls on the horizontal centre line and negative
   * values are drawn below it.
   */
  public void setYOrigin() {
    yOrigin = yTop + height / 2;
  }

  /**
   * Puts x = 0 on the left edge of the frame.
   */
  public void setXOriginLeft() {
    xOrigin = xLeft;
  }

  /**
   * Chooses the origin so that the data value 'value' lands exactly on xLeft, because value*scaleX
   * + xLeft - scaleX*value = xLeft. Example: scaleX 10 and value -10 give xOrigin = xLeft + 100,
   * so x = -10 maps to the left edge.
   */
  public void setXOrigin(float value) {
    xOrigin = xLeft - (int) (scaleX * value);
  } // setXOrigin

  //============================================================================
  // paint -- Plot outline of graph.                                            
  //============================================================================
  public void paint(Graphics g) {
    // The cast throws ClassCastException if g is not a Graphics2D.
    Graphics2D g2 = (Graphics2D) g;
    //-----------------------------------------------------------------------------
    // Only the rectangle needs to be drawn each time!
    //-----------------------------------------------------------------------------
    g2.setColor(foreGround);
    //-----------------------------------------------------------------------------
    // Check the clip limits of this graphics object
    //-----------------------------------------------------------------------------
    g2.getClipBounds();
    // The clip rectangle comes from the stored limits, not from the frame, so setClipBounds
    // changes what paint may cover.
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    if (bClip) {
      g2.clip(rect);
    }
    g2.drawRect(xLeft, yTop, width, height); //  Draw the rectangle
    if (bClip) {
      // Setting the clip to null afterwards removes every clip on g, including any the caller had
      // set, not only the one added above.
      g2.setClip(null);
    }
  } // paint

  //-----------------------------------------------------------------------------
  // Check if the point with this pixel location is outside the clipping region
  //-----------------------------------------------------------------------------
  public boolean pointOutside(int ix, int iy) {
    // Bounds are inclusive, so a pixel exactly on CxLeft + Cwidth or CyTop + Cheight still counts
    // as inside. Example: CxLeft 50 and Cwidth 200 accept ix from 50 to 250.
    if (ix < CxLeft || ix > CxLeft + Cwidth || iy < CyTop
        || iy > CyTop + Cheight)
      return true;
    else
      return false;
  } // pointOutside

  /**
   * Fills a disc of diameter size pixels centred on the mapped point; the size does not scale with
   * the data.
   */
  public void plotPoint(Graphics2D g, float x, float y, int size, Color c) {
    g.setColor(c);
    // The (int) cast truncates toward zero before the origin is added, so x*scaleX of 3.9 and -3.9
    // shift by 3 and -3 pixels.
    int ix = (int) (x * scaleX) + xOrigin;
    // Negating y puts larger values higher on screen, because pixel y grows downward. Example:
    // scaleY 2, yOrigin 120 and y = 25 give iy = 70.
    int iy = (int) (-y * scaleY) + yOrigin;
    // Only the centre is tested, so a marker whose centre is inside can still extend up to size/2
    // pixels past the clip edge.
    if (bClip && pointOutside(ix, iy))
      return;

    // Subtracting size/2 centres the oval, since fillOval takes its top-left corner; an odd size
    // such as 5 is offset by the integer 2.
    g.fillOval(ix - size / 2, iy - size / 2, size, size);
  } // plotPoint

  public void plotX(Graphics2D g, float x, float y, int size, Color c) {
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    if (bClip && pointOutside(ix, iy))
      return;
    // Two diagonals spanning size pixels form an X centred on the point.
    g.drawLine(ix - size / 2, iy - size / 2, ix + size / 2, iy + size / 2);
    g.drawLine(ix - size / 2, iy + size / 2, ix + size / 2, iy - size / 2);
  } // plotX

  /**
   * Draws a plus sign: a horizontal and a vertical stroke, each size pixels long, through the
   * mapped point.
   */
  public void drawCross(Graphics2D g, float x, float y, int size, Color c) {
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    if (bClip && pointOutside(ix, iy))
      return;

    g.drawLine(ix - size / 2, iy, ix + size / 2, iy);
    g.drawLine(ix, iy + size / 2, ix, iy - size / 2);
  } // drawCross

  /**
   * Outline-only counterpart of plotPoint, with the same centring and the same clip test.
   */
  public void drawPoint(Graphics2D g, float x, float y, int size, Color c) {
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    if (bClip && pointOutside(ix, iy))
      return;
    g.drawOval(ix - size / 2, iy - size / 2, size, size);
  } // drawPoint

  //-----------------------------------------------------------------------------
  // 'draw12Point' draws a small square at one of the positions of a small grid
  // around x, y, chosen by pixel
  //-----------------------------------------------------------------------------
  public void draw12Point(Graphics2D g, float x, float y, int pixel, Color c) {
    // size is the grid step in pixels; with it the twelve positions span x offsets of -2, 0 and +2
    // and y offsets of 0, 2, 4 and 6 from the mapped point.
    int size = 2;
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    // Shifting left by one step makes the base cell the leftmost column, so the switch only ever
    // adds offsets.
    ix = ix - size;
    int iy = (int) (-y * scaleY) + yOrigin;
    // The clip test is made on the shifted base, before any grid offset is added.
    if (bClip && pointOutside(ix, iy))
      return;

    // Each case moves the base by whole steps. Example: pixel 4 adds (4, 4), putting the square 2
    // pixels right of and 4 pixels below the mapped point. Values with no case, such as 8, leave
    // the square at the base cell.
    switch (pixel) {
    case 1:
      ix = ix + 2 * size;
      break;
    case 2:
      ix = ix + size;
      iy = iy + 2 * size;
      break;
    case 3:
      ix = ix + size;
      break;
    case 4:
      ix = ix + 2 * size;
      iy = iy + 2 * size;
      break;
    case 5:
      ix = ix + size;
      iy = iy + 3 * size;
      break;
    case 6:
      iy = iy + 2 * size;
      break;
    case 7:
      ix = ix + 2 * size;
      iy = iy + 3 * size;
      break;
    case 9:
      iy = iy + size;
      break;
    case 10:
      ix = ix + 2 * size;
      iy = iy + size;
      break;
    case 11:
      ix = ix + size;
      iy = iy + size;
      break;
    case 12:
      iy = iy + 3 * size;
      break;
    }
    // The square is 2 by 2, matching one grid step, so neighbouring positions tile without
    // overlapping.
    g.fillRect(ix, iy, 2, 2);
  } // draw12Point

  /**
   * Uses the same grid placement as the overload above, but the square is psize pixels on a side,
   * so a psize above 2 overlaps neighbouring cells.
   */
  public void draw12Point(Graphics2D g, float x, float y, int pixel, Color c,
      int psize) {
    int size = 2;
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    ix = ix - size;
    int iy = (int) (-y * scaleY) + yOrigin;
    if (bClip && pointOutside(ix, iy))
      return;
    switch (pixel) {
    case 1:
      ix = ix + 2 * size;
      break;
    case 2:
      ix = ix + size;
      iy = iy + 2 * size;
      break;
    case 3:
      ix = ix + size;
      break;
    case 4:
      ix = ix + 2 * size;
      iy = iy + 2 * size;
      break;
    case 5:
      ix = ix + size;
      iy = iy + 3 * size;
      break;
    case 6:
      iy = iy + 2 * size;
      break;
    case 7:
      ix = ix + 2 * size;
      iy = iy + 3 * size;
      break;
    case 9:
      iy = iy + size;
      break;
    case 10:
      ix = ix + 2 * size;
      iy = iy + size;
      break;
    case 11:
      ix = ix + size;
      iy = iy + size;
      break;
    case 12:
      iy = iy + 3 * size;
      break;
    }
    g.fillRect(ix, iy, psize, psize);
  } // draw12Point

  //-----------------------------------------------------------------------------
  // 'draw12Line' draws a line between the same grid position (chosen by pixel)
  // around x, y and around x2, y2, and marks both ends
  //-----------------------------------------------------------------------------
  public void draw12Line(Graphics2D g, float x, float y, float x2, float y2,
      int pixel, Color c, Color c2) {
    // Both ends take the same grid offset, so the line runs parallel to the line between the raw
    // mapped points.
    int size = 2;
    // c2 is set first because the connecting line is drawn in the end colour; c is used only for
    // the start square.
    g.setColor(c2);
    int ix = (int) (x * scaleX) + xOrigin;
    ix = ix - size;
    int iy = (int) (-y * scaleY) + yOrigin;
    // If the start is outside the clip nothing is drawn; further down, an end outside the clip
    // likewise cancels the line and both squares.
    if (bClip && pointOutside(ix, iy))
      return;
    switch (pixel) {
    case 1:
      ix = ix + 2 * size;
      break;
    case 2:
      ix = ix + size;
      iy = iy + 2 * size;
      break;
    case 3:
      ix = ix + size;
      break;
    case 4:
      ix = ix + 2 * size;
      iy = iy + 2 * size;
      break;
    case 5:
      ix = ix + size;
      iy = iy + 3 * size;
      break;
    case 6:
      iy = iy + 2 * size;
      break;
    case 7:
      ix = ix + 2 * size;
      iy = iy + 3 * size;
      break;
    case 9:
      iy = iy + size;
      break;
    case 10:
      ix = ix + 2 * size;
      iy = iy + size;
      break;
    case 11:
      ix = ix + size;
      iy = iy + size;
      break;
    case 12:
      iy = iy + 3 * size;
      break;
    }

    //-----------------------------------------------------------------------------
    // Now draw the end of this line
    //-----------------------------------------------------------------------------
    int ix2 = (int) (x2 * scaleX) + xOrigin;
    // Same base shift and grid offset as the start, computed from x2, y2.
    ix2 = ix2 - size;
    int iy2 = (int) (-y2 * scaleY) + yOrigin;
    if (bClip && pointOutside(ix2, iy2))
      return;
    switch (pixel) {
    case 1:
      ix2 = ix2 + 2 * size;
      break;
    case 2:
      ix2 = ix2 + size;
      iy2 = iy2 + 2 * size;
      break;
    case 3:
      ix2 = ix2 + size;
      break;
    case 4:
      ix2 = ix2 + 2 * size;
      iy2 = iy2 + 2 * size;
      break;
    case 5:
      ix2 = ix2 + size;
      iy2 = iy2 + 3 * size;
      break;
    case 6:
      iy2 = iy2 + 2 * size;
      break;
    case 7:
      ix2 = ix2 + 2 * size;
      iy2 = iy2 + 3 * size;
      break;
    case 9:
      iy2 = iy2 + size;
      break;
    case 10:
      ix2 = ix2 + 2 * size;
      iy2 = iy2 + size;
      break;
    case 11:
      ix2 = ix2 + size;
      iy2 = iy2 + size;
      break;
    case 12:
      iy2 = iy2 + 3 * size;
      break;
    }

    // The line is drawn before the squares so the 2 by 2 end markers sit on top of it.
    g.drawLine(ix, iy, ix2, iy2);

    g.setColor(c); // Draw start location
    g.fillRect(ix, iy, 2, 2);
    g.setColor(c2); // Draw ending value
    g.fillRect(ix2, iy2, 2, 2);
  } // draw12Line

  /**
   * Draws a disc whose diameter fsize is in data units, converted with scaleX for both axes so it
   * stays round. Example: fsize 0.5 with scaleX 10 gives a 5-pixel disc.
   */
  public void drawPoint(Graphics2D g, float x, float y, float fsize, Color cout,
      Color cin) {
    g.setColor(cin);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    int size = (int) (fsize * scaleX);
    if (bClip && pointOutside(ix, iy))
      return;
    g.fillOval(ix - size / 2, iy - size / 2, size, size);
    // The outline in cout is drawn after the fill in cin so the fill does not cover its edge.
    g.setColor(cout);
    g.drawOval(ix - size / 2, iy - size / 2, size, size);
  } // drawPoint

  /**
   * Uses whatever font g currently has, which drawTextBold, drawTextNOTBold or centerStringH may
   * have left set.
   */
  public void drawText(Graphics2D g, String s, float x, float y, Color c,
      int xdir, int ydir) {
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    FontMetrics f = g.getFontMetrics();
    int charHeight = f.getHeight();
    // The width of '1' is the horizontal step, so xdir counts digit widths. Example: charWidth 7
    // and xdir -2 move the text 14 pixels left.
    int charWidth = f.charWidth('1');
    // ydir counts half line heights, so ydir 1 with a line height of 14 moves the baseline 7
    // pixels down.
    g.drawString(s, ix + xdir * charWidth, iy + ydir * charHeight / 2);
  } // drawText

  //-----------------------------------------------------------------------------
  // 'drawTextBold' draws bold text at x, y shifted by xdir character widths and
  // ydir half line heights
  //-----------------------------------------------------------------------------
  public void drawTextBold(Graphics2D g, String s, float x, float y, Color c,
      int sizeIncrease, int xdir, int ydir) {
    // Builds a bold font of the dialog family that is sizeIncrease points larger and leaves it
    // installed on g after returning, so later text on the same g uses it.
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    String fontFamily = dialogFont.getFamily();
    Font largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()
        + sizeIncrease);
    g.setFont(largeFont);
    FontMetrics f = g.getFontMetrics();
    int charHeight = f.getHeight();
    int charWidth = f.charWidth('1');
    g.drawString(s, ix + xdir * charWidth, iy + ydir * charHeight / 2);

  } // drawTextBold

  /**
   * Float offsets allow fractional steps, and the sum is passed to drawString as floats, so the
   * position is not rounded to whole pixels.
   */
  public void drawTextBold(Graphics2D g, String s, float x, float y, Color c,
      int sizeIncrease, float xdir, float ydir) {
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    String fontFamily = dialogFont.getFamily();
    Font largeFont = new Font(fontFamily, Font.BOLD, dialogFont.getSize()
        + sizeIncrease);
    g.setFont(largeFont);
    FontMetrics f = g.getFontMetrics();
    int charHeight = f.getHeight();
    int charWidth = f.charWidth('1');
    g.drawString(s, ix + xdir * charWidth, iy + ydir * charHeight / 2);

  } // drawTextBold

  /**
   * Plain-weight counterpart of drawTextBold; the enlarged plain font also stays set on g.
   */
  public void drawTextNOTBold(Graphics2D g, String s, float x, float y,
      Color c, int sizeIncrease, int xdir, int ydir) {
    g.setColor(c);
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    String fontFamily = dialogFont.getFamily();
    Font largeFont = new Font(fontFamily, Font.PLAIN, dialogFont.getSize()
        + sizeIncrease);
    g.setFont(largeFont);
    FontMetrics f = g.getFontMetrics();
    int charHeight = f.getHeight();
    int charWidth = f.charWidth('1');
    g.drawString(s, ix + xdir * charWidth, iy + ydir * charHeight / 2);

  } // drawTextNOTBold

  /**
   * Centres s horizontally on the mapped point, with its baseline at the point's height.
   */
  public void centerStringH(Graphics2D g, String s, float x, float y) {
    g.setFont(dialogFont);
    int sWidth = g.getFontMetrics().stringWidth(s);
    int sHeight = g.getFontMetrics().getHeight();
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    // Example: a stringWidth of 30 at ix 150 starts the text at pixel 135.
    g.drawString(s, ix - (sWidth / 2), iy);
  } // centerStringH

  /**
   * Pixel-coordinate variant: x and y are screen pixels, not data values.
   */
  public void centerStringH(Graphics2D g, String s, int x, int y, int lBelow) {
    g.setFont(dialogFont);
    int sWidth = g.getFontMetrics().stringWidth(s);
    int sHeight = g.getFontMetrics().getHeight();
    int ix = x;
    // The baseline drops lBelow whole line heights, so lBelow 1 places the text one line under y.
    int iy = y + sHeight * lBelow;
    g.drawString(s, ix - (sWidth / 2), iy);
  } // centerStringH

  /**
   * Right-justifies with no vertical shift.
   */
  public void rightJustify(Graphics2D g, String s, float x, float y) {
    rightJustify(g, s, x, y, 0);
  } // rightJustify

  /**
   * The text ends at the mapped x, so its right edge lines up on that value.
   */
  public void rightJustify(Graphics2D g, String s, float x, float y, int lBelow) {
    g.setFont(dialogFont);
    int xL = 0;
    int sWidth = g.getFontMetrics().stringWidth(s);
    // Ascent rather than full line height is the step here, so lBelow lines are spaced more
    // tightly than in centerStringH.
    int sHeight = g.getFontMetrics().getAscent();
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin + sHeight * lBelow;
    xL = ix - sWidth;
    g.drawString(s, xL, iy);
  } // rightJustify

  /**
   * Unlike the other overloads, this one keeps g's current font instead of setting dialogFont.
   */
  public void rightJustify(Graphics2D g, String s, float x, float y,
      Color lineColor) {
    int xL = 0;
    int sWidth = g.getFontMetrics().stringWidth(s);
    int sHeight = g.getFontMetrics().getAscent();
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin;
    xL = ix - sWidth;
    // Adding half the ascent lowers the baseline so the glyphs sit roughly centred on the point
    // vertically.
    g.drawString(s, xL, iy + sHeight / 2);
  } // rightJustify

  /**
   * Pixel-coordinate variant: ix and iy are screen pixels, and s ends at ix.
   */
  public void rightJustify(Graphics2D g, String s, int ix, int iy) {
    g.setFont(dialogFont);
    int xL = 0;
    int sWidth = g.getFontMetrics().stringWidth(s);
    xL = ix - sWidth;
    g.drawString(s, xL, iy);
  } // rightJustify

  /**
   * Same placement as the first centerStringH, but lowered by lBelow full line heights.
   */
  public void centerStringH(Graphics2D g, String s, float x, float y, int lBelow) {
    g.setFont(dialogFont);
    int sWidth = g.getFontMetrics().stringWidth(s);
    int sHeight = g.getFontMetrics().getHeight();
    int ix = (int) (x * scaleX) + xOrigin;
    int iy = (int) (-y * scaleY) + yOrigin + sHeight * lBelow;
    g.drawString(s, ix - (sWidth / 2), iy);
  } // centerStringH

  public void centerStringH(Graphics2D g, String s, float x, float y,
      float lBelow) {
    g.setFont(dialogFont);
    int sWidth = g.getFontMetrics().stringWidth(s);
    int sHeight = g.getFontMetrics().getHeight();
    int ix = (int) (x * scaleX) + xOrigin;
    // The fractional line count is multiplied first and then truncated, so 0.5 lines of a 15-pixel
    // height gives 7 pixels.
    int iy = (int) (-y * scaleY) + yOrigin + (int) ((float) sHeight * lBelow);
    g.drawString(s, ix - (sWidth / 2), iy);
  } // centerStringH

  //============================================================================
  // formatString -- Converts a real number to a string to specified number of  
  //                 digits after decimal point. Rounds the real number to fit.  
  //============================================================================
  public String formatString(float value, int nDecimals) {
    // Omits the leading zero for values below one, so 0.25 with three decimals becomes ".250".
    return formatString0(value, nDecimals, false);
  }

  /**
   * Builds the result digit by digit from the float's decimal text: the integer part goes in
   * digit[0], followed by nDecimals+1 fractional digits, the last of which is used only for
   * rounding.
   */
  public String formatString0(float value, int nDecimals, boolean bLeading) {
    // Negatives are formatted as their absolute value with a minus sign in front, so rounding is
    // symmetric about zero.
    if (value < 0)
      return "-" + formatString0(-value, nDecimals, bLeading);
    // Sized for the integer part, nDecimals digits and one guard digit.
    int digit[] = new int[nDecimals + 2];
    String st = "" + value, s1;
    // Float.toString uses E notation for very small or very large magnitudes; BigDecimal rewrites
    // the value in plain form, truncated to nDecimals+1 places so the guard digit is present.
    // Example: 1.0E-5 with two decimals becomes "0.000".
    if (st.indexOf('E') >= 0)
      st = new BigDecimal(st).setScale(nDecimals + 1, RoundingMode.DOWN).toPlainString();
    String s;
    int n = st.indexOf("."), i;
    // With no decimal point the method returns the fixed text "0.0", whatever nDecimals is.
    if (n < 0)
      return "0.0";
    s1 = st.substring(0, n);
    // The whole integer part is kept in one slot and may exceed 9; only the fractional slots
    // carry.
    digit[0] = Integer.parseInt(s1);

    // Digits past the end of the text count as zero, so 2.5 with three decimals reads 2, 5, 0, 0,
    // 0.
    for (i = 1; i <= nDecimals + 1; i++) {
      if (n + i < st.length()) {
        s1 = st.substring(n + i, n + i + 1); // Pick off each character
        digit[i] = Integer.parseInt(s1);
      } // digit as an integer
      else
        digit[i] = 0;
    } // fill in extra zeros

    // Adjust for rounding
    if (digit[nDecimals + 1] >= 5)
      digit[nDecimals]++;
    // Carries propagate from right to left into digit[0]. Example: 0.996 with two decimals reads
    // 0, 9, 9, 6; the guard digit 6 lifts the last digit to 10, which carries twice to give
    // "1.00".
    for (i = nDecimals; i > 0; i--) {
      if (digit[i] > 9) {
        digit[i - 1]++;
        digit[i] = 0;
      }
    } // rounding

    // A zero integer part gives "0." only when bLeading is true, and just "." otherwise.
    if (digit[0] > 0)
      s = (digit[0]) + ".";
    else if (bLeading)
      s = "0.";
    else
      s = ".";
    // Write out the desired digits
    for (i = 1; i <= nDecimals; i++)
      s = s + digit[i];
    // With nDecimals 0 the result ends in the decimal point, for example "3." for 3.4.
    return s;
  } // formatString0

  /**
   * Labels run from minXValue to maxXValue in steps of incXV, each truncated to an integer and
   * centred one line below y = 0; incXV must be positive for the loop to end.
   */
  public void writeXScale(Graphics2D g, float incXV) {
    g.setFont(dialogFont);
    g.setColor(foreGround);
    // The loop variable is also the label position, so each label lands where the current origin
    // and scale map that value.
    for (float value = minXValue; value <= maxXValue; value = value + incXV)
      centerStringH(g, (int) value + "", value, 0.f, 1);
  } // writeXScale

  /**
   * Starts s inc digit widths to the right of the mapped point and centres it vertically on the
   * point; the text is left-aligned, not centred horizontally.
   */
  public void centerStringV(Graphics2D g, String s, float x, float y, float inc) {
    int sWidth = g.getFontMetrics().stringWidth(s);
    int sHeight = g.getFontMetrics().getAscent();
    int charWidth = g.getFontMetrics().charWidth('1');
    int ix = (int) (x * scaleX) + xOrigin + (int) (inc * charWidth);
    int iy = (int) (-y * scaleY) + yOrigin;
    g.drawString(s, ix, iy + sHeight / 2);
  } // centerStringV

  /**
   * Same position as centerStringV, but the text is turned a quarter turn anticlockwise so it
   * reads from bottom to top.
   */
  public void centerStringV90(Graphics2D g, String s, float x, float y,
      float inc) {
    int sWidth = g.getFontMetrics().stringWidth(s);
    int sHeight = g.getFontMetrics().getAscent();
    int charWidth = g.getFontMetrics().charWidth('1');
    int ix = (int) (x * scaleX) + xOrigin + (int) (inc * charWidth);
    int iy = (int) (-y * scaleY) + yOrigin;
    // Translating first makes the rotation pivot on the text anchor, so drawString at 0, 0 starts
    // there.
    g.translate(ix, iy + sHeight / 2);
    g.rotate(-Math.PI / 2.);
    g.drawString(s, 0, 0);
    // The rotation is undone before the translation, the reverse of the order in which they were
    // applied, so g's transform returns to what it was.
    g.rotate(+Math.PI / 2.);
    g.translate(-ix, -(iy + sHeight / 2));
  } // centerStringV90

  /**
   * Labels start one step above minYValue, so the minimum itself gets no label; they are placed
   * half a digit width right of x = maxXValue and written with three decimals.
   */
  public void writeYScale(Graphics2D g, float incYV) {
    g.setFont(dialogFont);
    g.setColor(foreGround);
    for (float value = minYValue + incYV; value <= maxYValue; value = value
        + incYV)
      centerStringV(g, formatString(value, 3), maxXValue, value, 0.5f);
  } // writeYScale

  /**
   * Truncates both endpoints to whole pixels before drawing.
   */
  public void drawLine(Graphics2D g, float x1, float y1, float x2, float y2,
      Color c) {
    g.setColor(c);
    int ix1 = (int) (x1 * scaleX) + xOrigin;
    int iy1 = (int) (-y1 * scaleY) + yOrigin;
    int ix2 = (int) (x2 * scaleX) + xOrigin;
    int iy2 = (int) (-y2 * scaleY) + yOrigin;
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    // g.clip intersects g's existing clip and is not undone here, so later drawing with this g
    // stays limited to the clip rectangle.
    if (bClip) {
      g.clip(rect);
    }
    g.drawLine(ix1, iy1, ix2, iy2);
  } // drawLine

  /**
   * This method and drawDashedDoubleLine are fixed two-pixel-wide versions of drawThickLine and
   * drawDashedThickLine.
   */
  public void drawDoubleLine(Graphics2D g, float x1, float y1, float x2,
      float y2, Color c) {
    drawThickLine(g, x1, y1, x2, y2, 2, c);
  } // drawDoubleLine

  public void drawDashedDoubleLine(Graphics2D g, float x1, float y1, float x2,
      float y2, Color c) {
    drawDashedThickLine(g, x1, y1, x2, y2, 2, c);
  } // drawDashedDoubleLine

  public void drawThickLine(Graphics2D g, float x1, float y1, float x2,
      float y2, int lineWidth, Color c) {
    g.setColor(c);
    // Endpoints stay as floats here, so Line2D.Float places the line with sub-pixel precision,
    // unlike drawLine.
    float ix1 = (x1 * scaleX) + xOrigin;
    float iy1 = (-y1 * scaleY) + yOrigin;
    float ix2 = (x2 * scaleX) + xOrigin;
    float iy2 = (-y2 * scaleY) + yOrigin;
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    // The stroke is set before clipping and drawing; afterwards it is reset to a 1-pixel
    // BasicStroke, not to whatever stroke g had before.
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip) {
      g.clip(rect);
    }
    g.draw(new Line2D.Float(ix1, iy1, ix2, iy2));
    g.setStroke(new BasicStroke(1.0F));
  } // drawThickLine

  /**
   * vOffset values shift an endpoint horizontally and hOffset values shift it vertically, each
   * measured in line widths, so lines offset by whole widths sit side by side.
   */
  public void drawThickLineOffset(Graphics2D g, float x1, float y1, float x2,
      float y2, int lineWidth, int vOffset1, int vOffset2, int hOffset1,
      int hOffset2, Color c) {
    g.setColor(c);
    float ix1 = (x1 * scaleX) + xOrigin;
    float iy1 = (-y1 * scaleY) + yOrigin;
    float ix2 = (x2 * scaleX) + xOrigin;
    float iy2 = (-y2 * scaleY) + yOrigin;
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip) {
      g.clip(rect);
    }
    // Example: lineWidth 3, vOffset1 1 and hOffset1 2 move the start 3 pixels right and 6 pixels
    // up, since the vertical offset is subtracted from screen y.
    g.draw(new Line2D.Float(ix1 + vOffset1 * lineWidth, iy1 - hOffset1
        * lineWidth, ix2 + vOffset2 * lineWidth, iy2 - hOffset2 * lineWidth));
    g.setStroke(new BasicStroke(1.0F));
  } // drawThickLineOffset

  /**
   * Builds a closed polygon from the first nPoints data points in pixel coordinates and keeps it
   * in clipRegion; the polygon is not applied to g here, though g's clip is still intersected with
   * the clip rectangle when bClip is set.
   */
  public void createClipRegion(Graphics2D g, float x1[], float y1[],
      int nPoints) {
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    if (bClip) {
      g.clip(rect);
    }
    clipRegion = new GeneralPath();
    for (int i = 0; i < nPoints; i++) {
      float ix1 = x1[i] * scaleX + xOrigin;
      float iy1 = -y1[i] * scaleY + yOrigin;
      if (i == 0) {
        clipRegion.moveTo(ix1, iy1);
      } else {
        clipRegion.lineTo(ix1, iy1);
      }
    }
    // closePath joins the last point back to the first, so callers need not repeat the first
    // point.
    clipRegion.closePath();
  } // createClipRegion

  /**
   * Fills the polygon of the first nPoints points with c2, then outlines it in c1 at lineWidth;
   * both arrays must hold at least nPoints entries.
   */
  public void drawThickShape(Graphics2D g, float x1[], float y1[],
      int nPoints, int lineWidth, Color c1, Color c2) {
    g.setColor(c1);
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip) {
      g.clip(rect);
    }
    GeneralPath zoneOutline = new GeneralPath();
    for (int i = 0; i < nPoints; i++) {
      float ix1 = x1[i] * scaleX + xOrigin;
      float iy1 = -y1[i] * scaleY + yOrigin;
      if (i == 0) {
        zoneOutline.moveTo(ix1, iy1);
      } else {
        zoneOutline.lineTo(ix1, iy1);
      }
    }
    zoneOutline.closePath();
    g.setColor(c2);
    // Filling before drawing keeps the whole outline visible, since half of the stroke lies inside
    // the shape and a later fill would paint over it.
    g.fill(zoneOutline);
    g.setColor(c1);
    g.draw(zoneOutline);
    g.setStroke(new BasicStroke(1.0F));
  } // drawThickShape

  /**
   * Outline-only version for the first nPoints points.
   */
  public void drawThickShape(Graphics2D g, float x1[], float y1[],
      int nPoints, int lineWidth, Color c1) {
    //-----------------------------------------------------------------------------
    // Draw the outline of a shape that may have a specified thickness
    //-----------------------------------------------------------------------------
    g.setColor(c1);
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip) {
      g.clip(rect);
    }
    GeneralPath zoneOutline = new GeneralPath();
    for (int i = 0; i < nPoints; i++) {
      float ix1 = x1[i] * scaleX + xOrigin;
      float iy1 = -y1[i] * scaleY + yOrigin;
      if (i == 0) {
        zoneOutline.moveTo(ix1, iy1);
      } else {
        zoneOutline.lineTo(ix1, iy1);
      }
    }
    zoneOutline.closePath();
    g.setColor(c1);
    g.draw(zoneOutline);
    g.setStroke(new BasicStroke(1.0F));

  } // drawThickShape

  //-----------------------------------------------------------------------------
  // Draw a shape that may have a specified thickness and fill color
  //-----------------------------------------------------------------------------
  public void drawThickShape(Graphics2D g, float x1[], float y1[], int lineWidth,
      Color c1, Color c2) {
    // Uses every entry of x1; y1 must be at least as long, or indexing it throws.
    g.setColor(c1);
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip)
      g.clip(rect);
    GeneralPath zoneOutline = new GeneralPath();
    for (int i = 0; i < x1.length; i++) {
      float ix1 = x1[i] * scaleX + xOrigin;
      float iy1 = -y1[i] * scaleY + yOrigin;
      if (i == 0)
        zoneOutline.moveTo(ix1, iy1);
      else
        zoneOutline.lineTo(ix1, iy1);
    } // for
    zoneOutline.closePath();
    g.setColor(c2);
    g.fill(zoneOutline);
    g.setColor(c1);
    g.draw(zoneOutline);
    g.setStroke(new BasicStroke(1.0F));
  } // drawThickShape

  //-----------------------------------------------------------------------------
  // Fill a shape with a fill color, without drawing its outline
  //-----------------------------------------------------------------------------
  public void fillThickShape(Graphics2D g, float x1[], float y1[],
      int lineWidth, Color c1, Color c2) {
    // Fills the polygon of all x1 entries in c2 and draws no outline; g is left with colour c1 and
    // a 1-pixel stroke.
    g.setColor(c1);
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip)
      g.clip(rect);
    GeneralPath zoneOutline = new GeneralPath();
    for (int i = 0; i < x1.length; i++) {
      float ix1 = x1[i] * scaleX + xOrigin;
      float iy1 = -y1[i] * scaleY + yOrigin;
      if (i == 0)
        zoneOutline.moveTo(ix1, iy1);
      else
        zoneOutline.lineTo(ix1, iy1);
    } // for
    zoneOutline.closePath();
    g.setColor(c2);
    g.fill(zoneOutline);
    g.setColor(c1);
    g.setStroke(new BasicStroke(1.0F));
  } // fillThickShape

  //-----------------------------------------------------------------------------
  // Draw a shape that may have a specified thickness and no fill color
  //-----------------------------------------------------------------------------
  public void drawThickShape(Graphics2D g, float x1[], float y1[],
      int lineWidth, Color c1) {
    // Outlines the polygon of all x1 entries in c1 at lineWidth, without filling it.
    g.setColor(c1);
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip)
      g.clip(rect);
    GeneralPath zoneOutline = new GeneralPath();
    for (int i = 0; i < x1.length; i++) {
      float ix1 = x1[i] * scaleX + xOrigin;
      float iy1 = -y1[i] * scaleY + yOrigin;
      if (i == 0)
        zoneOutline.moveTo(ix1, iy1);
      else
        zoneOutline.lineTo(ix1, iy1);
    } // for
    zoneOutline.closePath();
    g.setColor(c1);
    g.draw(zoneOutline);
    g.setStroke(new BasicStroke(1.0F));
  } // drawThickShape

  public void drawDashedThickLine(Graphics2D g, float x1, float y1, float x2,
      float y2, int lineWidth, Color c) {
    g.setColor(c);
    float ix1 = (x1 * scaleX) + xOrigin;
    float iy1 = (-y1 * scaleY) + yOrigin;
    float ix2 = (x2 * scaleX) + xOrigin;
    float iy2 = (-y2 * scaleY) + yOrigin;
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    // Dashes of 7 pixels are separated by gaps of 5, starting at phase 0, so the pattern restarts
    // at each call's first endpoint.
    float dashPattern[] = { 7.0f, 5.0f };
    // Butt caps end each dash exactly at its length, so the 7/5 rhythm is not lengthened by the
    // line width.
    g.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT,
        BasicStroke.JOIN_MITER, 5.0f, dashPattern, 0.0f));
    if (bClip)
      g.clip(rect);
    g.draw(new Line2D.Float(ix1, iy1, ix2, iy2));
    g.setStroke(new BasicStroke(1.0F));
  } // drawDashedThickLine

  /**
   * Draws a horizontal shaft from x1, y1 with two barbs at its far end, at a fixed 2-pixel stroke.
   * The sign of direction picks the side toward larger or smaller x, and its size multiplies
   * length.
   */
  public void drawDoubleArrow(Graphics2D g, float x1, float y1, float length,
      float tipL, float tipW, int direction, Color c) {
    g.setColor(c);
    float ix1 = (x1 * scaleX) + xOrigin;
    float iy1 = (-y1 * scaleY) + yOrigin;
    float ix2 = ((x1 + direction * length) * scaleX) + xOrigin;
    // ix3 is the point tipL data units back from the tip along the shaft, where both barbs end.
    float ix3 = ((x1 + direction * (length - tipL)) * scaleX) + xOrigin;
    // The barbs end tipW/2 above and below the shaft. Example: tipW 2 and scaleY 10 put their ends
    // 10 pixels either side.
    float iy2 = (-(y1 + tipW / 2.0f) * scaleY) + yOrigin;
    float iy3 = (-(y1 - tipW / 2.0f) * scaleY) + yOrigin;
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(2.0F));
    if (bClip) {
      g.clip(rect);
    }
    g.draw(new Line2D.Float(ix1, iy1, ix2, iy1));
    g.draw(new Line2D.Float(ix2, iy1, ix3, iy2));
    g.draw(new Line2D.Float(ix2, iy1, ix3, iy3));
    g.setStroke(new BasicStroke(1.0F));
  } // drawDoubleArrow

  /**
   * Draws the same arrow as drawDoubleArrow, with a chosen stroke width.
   */
  public void drawThickArrow(Graphics2D g, float x1, float y1, float length,
      float tipL, float tipW, int direction, int lineWidth, Color c) {
    g.setColor(c);
    float ix1 = (x1 * scaleX) + xOrigin;
    float iy1 = (-y1 * scaleY) + yOrigin;
    float ix2 = ((x1 + direction * length) * scaleX) + xOrigin;
    float ix3 = ((x1 + direction * (length - tipL)) * scaleX) + xOrigin;
    float iy2 = (-(y1 + tipW / 2.0f) * scaleY) + yOrigin;
    float iy3 = (-(y1 - tipW / 2.0f) * scaleY) + yOrigin;
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    g.setStroke(new BasicStroke(lineWidth));
    if (bClip) {
      g.clip(rect);
    }
    g.draw(new Line2D.Float(ix1, iy1, ix2, iy1));
    g.draw(new Line2D.Float(ix2, iy1, ix3, iy2));
    g.draw(new Line2D.Float(ix2, iy1, ix3, iy3));
    g.setStroke(new BasicStroke(1.0F));
  } // drawThickArrow

  /**
   * Draws a filled triangle whose base is centred on x1, y1 and whose apex lies height data units
   * away along y, and returns that triangle in pixel coordinates.
   */
  public Polygon drawFilledArrow(Graphics2D g, float x1, float y1, float width,
      float height, int direction, Color c) {
    Polygon p = new Polygon();
    g.setColor(c);
    int ix1 = (int) (x1 * scaleX) + xOrigin;
    int iy1 = (int) (-y1 * scaleY) + yOrigin;
    // The width and the base offsets use scaleX, while the height uses scaleY.
    int iwidth = (int) (width * scaleX);
    int ix2 = (int) (x1 * scaleX) + iwidth / 2 + xOrigin;
    int ix3 = (int) (x1 * scaleX) - iwidth / 2 + xOrigin;
    // A positive direction points the apex toward larger y, which is up on screen.
    int iy2 = (int) (-(y1 + direction * height) * scaleY) + yOrigin;
    p.addPoint(ix2, iy1);
    p.addPoint(ix1, iy2);
    p.addPoint(ix3, iy1);

    // Fill the arrow head
    g.fillPolygon(p);

    // Outline the arrow head
    g.drawLine(ix2, iy1, ix1, iy2);
    g.drawLine(ix1, iy2, ix3, iy1);
    g.drawLine(ix3, iy1, ix2, iy1);

    // The returned Polygon is a new object built here, in screen pixels.
    return (p);
  } // drawFilledArrow

  /**
   * Pixel-size variant: width and height are in pixels and are not scaled.
   */
  public Polygon drawFilledArrow(Graphics2D g, float x1, float y1, int width,
      int height, int direction, Color c) {
    Polygon p = new Polygon();
    g.setColor(c);
    int ix1 = (int) (x1 * scaleX) + xOrigin;
    int iy1 = (int) (-y1 * scaleY) + yOrigin;
    int iwidth = width;
    int ix2 = (int) (x1 * scaleX) + iwidth / 2 + xOrigin;
    int ix3 = (int) (x1 * scaleX) - iwidth / 2 + xOrigin;
    // Here direction*height is added in pixel space, so a positive direction points the apex down
    // on screen, the reverse of the float overload; the truncation applies to -(y1*scaleY) alone.
    int iy2 = (int) -(y1 * scaleY) + direction * height + yOrigin;
    p.addPoint(ix2, iy1);
    p.addPoint(ix1, iy2);
    p.addPoint(ix3, iy1);

    // Fill the arrow head
    g.fillPolygon(p);

    // Outline the arrow head
    g.drawLine(ix2, iy1, ix1, iy2);
    g.drawLine(ix1, iy2, ix3, iy1);
    g.drawLine(ix3, iy1, ix2, iy1);

    return (p);
  } // drawFilledArrow

  public void drawLineXOR(Graphics2D g, float x1, float y1, float x2, float y2,
      Color c) {
    // XOR mode stays set on g after return; drawing the same line again with the same colour
    // restores the pixels underneath.
    g.setXORMode(c);
    int ix1 = (int) (x1 * scaleX) + xOrigin;
    int iy1 = (int) (-y1 * scaleY) + yOrigin;
    int ix2 = (int) (x2 * scaleX) + xOrigin;
    int iy2 = (int) (-y2 * scaleY) + yOrigin;
    Rectangle2D rect = new Rectangle2D.Float();
    rect.setRect(CxLeft, CyTop, Cwidth, Cheight);
    if (bClip) {
      g.clip(rect);
    }
    g.drawLine(ix1, iy1, ix2, iy2);
  } // drawLineXOR

  /**
   * The scale, the clip's left edge, width and height are unchanged; only the frame position, the
   * origins and CyTop move.
   */
  public void move(int deltaX, int deltaY) {
    //-----------------------------------------------------------------------------
    // Invoke this procedure to move the plot
    //-----------------------------------------------------------------------------
    xLeft = xLeft + deltaX;
    yTop = yTop + deltaY;
    // xOrigin is reset to the centre, replacing any origin set by setXOrigin or setXOriginLeft.
    // yOrigin and the clip top move by the same vertical delta as yTop.
    xOrigin = xLeft + width / 2;
    yOrigin = yOrigin + deltaY;
    CyTop = CyTop + deltaY;
  } // move 

  /**
   * Enables clipping with the stored limits only; g's clip is not touched until a drawing method
   * applies them.
   */
  public void setClip() {
    this.bClip = true;
  } // setClip 

  //-----------------------------------------------------------------------------
  // This procedure defines a clipping region
  //-----------------------------------------------------------------------------
  public void setClip(Graphics2D g, int xleft, int ytop, int w, int h,
      boolean bClip) {
    // This overload records the flag but not the rectangle, so pointOutside and the drawing
    // methods keep using CxLeft, CyTop, Cwidth and Cheight; the given rectangle is only
    // intersected into g's current clip, which narrows it even when the flag is false.
    this.bClip = bClip;

    //-----------------------------------------------------------------------------
    // Set clip limits for this graphics object
    //-----------------------------------------------------------------------------
    g.clipRect(xleft, ytop, w, h);
  } // setClip 

  /**
   * Sets the limits used by pointOutside and by the clip rectangles built in the drawing methods;
   * it does not enable clipping by itself.
   */
  public void setClipBounds(int Cx, int Cy, int Cw, int Ch) {
    this.CxLeft = Cx;
    this.CyTop = Cy;
    this.Cwidth = Cw;
    Cheight = Ch;
  } // setClipBounds

} // class scatterPlot

/*
 * Paints up to two user-defined plots stacked in equal bands, or a fitted help screen when no plot
 * is set or custom plots are off. setInput supplies the plot definitions and requests a repaint.
 * paintComponent draws each band's grid and axes and records the band height and window positions.
 * The mouse handlers reuse that recorded state: a right-click opens a popup whose items open
 * axis-scale dialogs for the plot under the pointer, and a drag steps a one-month plot to the next
 * or previous month.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class multiPlotPanel extends graph2DPanel implements MouseListener {

  /**
   * Plot definitions from setInput; paint and the mouse handlers index entries 0 and 1.
   */
  customPlot[] newPlot;
  int nPlots = 0;
  JPopupMenu popup;
  Font dialogFont;
  Font plainFont;
  Font midFont;
  Font titleFont;
  Font largeFont;
  /**
   * Panel coordinates of the click that opened the popup, used to pick the plot and place the
   * dialog.
   */
  int locX, locY;
  /**
   * Captured in paintComponent, so the popup actions rely on a paint having run first.
   */
  Point locFrame;
  Point locMain;
  int[] nDays = {31,28,31,30,31,30,31,31,30,31,30,31};
  /**
   * Height of one plot band, set in paintComponent; a y below it means the first plot.
   */
  int h;
  boolean bDragged = false;
  /**
   * x at the last press; drags are measured from here, not from the previous drag event.
   */
  int xLast;
  int xDir = 0;

  String message1 = "Right click on plot to set axis scale.  ";
  String message2 = "Press-Drag-Release mouse on plot to change month.";

  /**
   * Entry 0 is overwritten before each intro paint to match the current mode.
   */
  String[] sentence={
      "  - Select the \"Setup Plot\" button to create a new plot.",
      "  - A Custom Plot Manager Dialog will allow you to create and display up to two plots per window.",
      "  - Each plot can have up to two axis.",
      "  - First select the frequency of the data (monthly, daily or hourly).",
      "       Note each of the two plots may have a different frequency.",
      "  - The statistics available for plotting depend on the frequency of the data.",
      "  - Select a variable to plot on the LEFT AXIS.   This selection will limit the variable options",
      "       to those with the same units (e.g. degrees).  Additional variables may then be selected.",
      "  - For each variable to be plotted select the statistic, color and plot type (line, point, area).",
      "       Note you may plot multiple statistics for the same variable.",
      "  - Repeat for the RIGHT AXIS if desired (i.e. you want to plot a variable with a different unit).",
      "  - Repeat for the second plot if desired.",
      "  - Select the \"Display Plot\" button at any time.",
      "  - Plots may be \"Saved\" and \"Retrieved\".  Any plot currently displayed may be \"Deleted\"."
  };
  /**
   * Lines per paragraph; nPara entries must sum to sentence.length (here 14), or introScreen reads
   * past the array.
   */
  int[] nSentence = {1,1,1,2,1,2,2,1,1,1,1};
  int nPara = 11;

  String sentence1="  - Select the \"Setup Plot\" button to create a new plot.";
  String sentence2="  - Select the \"Setup Plot\" button to \"Retrieve\" an existing plot or to create a new plot.";
  int[] nSentence1 = {2};
  int nPara1 = 1;


  public multiPlotPanel(Font df, Font pf) {
    super(df, pf);

    dialogFont = df;
    plainFont = pf;
    popup = new JPopupMenu();
    JMenuItem menuItemY = new JMenuItem("Set Y-Axis Scale...");
    menuItemY.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        yAxisDialog yDialog;
        // With one plot, or a click in the upper band, the first plot's scale is edited.
        if (nPlots==1 || locY < h)
          yDialog =new yAxisDialog(CC.mainParent,dialogFont,newPlot[0]);
        else
          yDialog =new yAxisDialog(CC.mainParent,dialogFont,newPlot[1]);
        // x and y are moved from panel to screen coordinates using the frame and main window positions.
        yDialog.setLocation(locFrame.x+locMain.x+locX,locFrame.y+locMain.y+locY);
        yDialog.show();
        repaint();

      }
    });
    popup.add(menuItemY);
    JMenuItem menuItemX = new JMenuItem("Set X-Axis Scale...");
    menuItemX.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        xAxisDialog xDialog;
        if (nPlots==1 || locY < h)
          xDialog = new xAxisDialog(CC.mainParent,dialogFont,newPlot[0]);
        else
          xDialog = new xAxisDialog(CC.mainParent,dialogFont,newPlot[1]);
        xDialog.setLocation(locFrame.x+locMain.x+locX,locFrame.y+locMain.y+locY);
        xDialog.show();
        repaint();
      }
    });
    popup.add(menuItemX);

    addMouseListener(this);
  }

  public void mousePressed(MouseEvent e) {
    // Stored before the mode check so a later drag always has a start point.
    xLast = e.getX();
    
    if (!CC.bCustomPlots) return;
    
    // Popup triggers come on press on some platforms and on release on others, so both handlers
    // try.
    showPopup(e);
    
  }

  public void mouseReleased(MouseEvent e) {
    if (nPlots==0) return;
    
    if (bDragged) {
      bDragged = false;
      int i = 0;
      // The plot under the pointer at release is the one whose month changes.
      if (nPlots == 1 || e.getY() < h) i=0;
      else                             i=1;
      if (newPlot[i].bOneMonth) {
        // The month wraps within 0..11, and a one-month plot keeps start and stop equal.
        newPlot[i].startMonth += xDir;
        if (newPlot[i].startMonth > 11)  newPlot[i].startMonth = 0;
        if (newPlot[i].startMonth < 0)   newPlot[i].startMonth = 11;
        newPlot[i].stopMonth = newPlot[i].startMonth;
        if (xDir != 0) repaint();
      }
    }
    else
      showPopup(e);
  }

  public void mouseDragged(MouseEvent e) {
    if (nPlots==0) return;
    
    bDragged = true;
    // Dragging right moves back a month: press at 100 and a last drag at 140 give xDir -1, so
    // month 0 becomes 11.
    int xOffset = e.getX()-xLast;
    if (xOffset == 0) xDir = 0;
    else if (xOffset > 0) xDir = -1;
    else                  xDir = 1;
  }


  private void showPopup(MouseEvent e) {
    if (nPlots==0) return;
    
    if (e.isPopupTrigger()) {
      popup.show(e.getComponent(), e.getX(), e.getY());
      locX = e.getX();
      locY = e.getY();
    }
  }

  /**
   * Measures with midFont, so it only works after introScreen has set that font.
   */
  public int getMaxLine(Graphics g){
    int i,maxL=0;

    for (i=0;i<sentence.length;i++){
      int k = g.getFontMetrics(midFont).stringWidth(sentence[i]);
      if (k > maxL) maxL = k;
    }
    return maxL;
  }

  public void introScreen(Graphics g, String[] sentence, String title, int nPara, int[] nSentence){
    int 	i,k,l,j, maxL;
    int    	titleH, charH, charW, imgW, maxH;
    int x,y;
    int h,w;
    String fontFamily = dialogFont.getFamily();
    // Sizes start from the dialog font plus 4, 6 and 12 points.
    midFont     = new Font( fontFamily, Font.PLAIN, dialogFont.getSize()+4 );
    largeFont     = new Font( fontFamily, Font.PLAIN, dialogFont.getSize()+6 );
    titleFont     = new Font( fontFamily, Font.BOLD, dialogFont.getSize()+12 );

    h = getHeight();
    w = getWidth();
    g.drawRect(5,5,w-10,h-10);
    maxL = getMaxLine(g);
    titleH = g.getFontMetrics(titleFont).getHeight();
    charH = g.getFontMetrics(midFont).getHeight();
    charW = g.getFontMetrics(midFont).charWidth('C');
    imgW = charW;

    // Height estimate: one and a half title lines, one line per sentence and one blank line
    // between paragraphs.
    maxH = (int)(1.5*titleH) + sentence.length*charH + (nPara-1)*charH;

    // shrink the fonts until the text fits in the panel
    while (maxL > w || maxH > h){
      // Each pass shrinks all three fonts one point, then measures again.
      midFont     = new Font( fontFamily, Font.PLAIN, midFont.getSize()-1 );
      largeFont     = new Font( fontFamily, Font.PLAIN, largeFont.getSize()-1 );
      titleFont     = new Font( fontFamily, Font.BOLD, titleFont.getSize()-1 );
      maxL = getMaxLine(g);
      titleH = g.getFontMetrics(titleFont).getHeight();
      charH = g.getFontMetrics(midFont).getHeight();
      charW = g.getFontMetrics(midFont).charWidth('C');
      imgW = charW;

      maxH = (int)(1.5*titleH) + sentence.length*charH + (nPara-1)*charH;
    }


    g.setFont(titleFont);
    // The widest line is centred, and the title and all lines start at that same x.
    x = (w-maxL)/2;
    y = (int)(2.5*titleH);
    g.drawString(title,x,y);
    g.setFont(midFont);
    charH=g.getFontMetrics().getHeight();
    y += (int)(1.5*charH);
    k=0;
    l=0;
    for (j=0;j<nPara;j++){
      g.setFont(midFont);
      for (i=0;i<nSentence[j];i++){
        g.drawString(sentence[k],x,y+i*charH);
        k++;
      }
      // Half a line of space follows each paragraph.
      y += (int)((nSentence[j]+0.5f)*charH);
    }




  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    // The help text reads as create-only when custom plots are off, and as retrieve-or-create when
    // they are on but none is shown.
    if (nPlots==0 || !CC.bCustomPlots) {
      if (!CC.bCustomPlots) {
        sentence[0]=sentence1;
        introScreen(g,sentence,"CREATE YOUR OWN PLOT",nPara, nSentence);
      }
      else {
        sentence[0]=sentence2;
        introScreen(g,sentence,"RETRIEVE EXISTING PLOT OR CREATE NEW PLOT",nPara, nSentence);
      }
      return;
    }

    // Reads both entries, so the array given to setInput needs two even when nPlots is 1.
    if (!newPlot[0].bOneMonth && ! newPlot[1].bOneMonth) {
      CC.mainParent.setMessage(17, message1);
    }
    else {
      CC.mainParent.setMessage(17, message1+message2);
    }

    int w = getWidth();
    h = getHeight()/nPlots;

    locFrame = getLocation();
    locMain = CC.mainParent.getLocation();

    //plot 1
    int nRows = 10;
    int borderY = 10;
    int borderX = w/14;
    int height, width;
    // Ten rows plus a cell of margin above and below: a 500-pixel band gives (500-20)/12 =
    // 40-pixel cells and a 400-pixel grid starting at y 50.
    int cellHeight = (h-2*borderY)/(nRows+2); //in pixels
    int cellWidth;// in pixels
    int yRef = borderY+cellHeight; //scale centered on center of square
    int xRef;
    // One column per month in the range; a one-month plot has start equal to stop, so one column.
    int nCols      = newPlot[0].stopMonth - newPlot[0].startMonth + 1;
    height = nRows*cellHeight;
    // With w 700, borderX is 50 and twelve months give 50-pixel columns, 600 pixels wide.
    cellWidth = (w-2*borderX)/nCols;
    xRef = borderX;
    width = nCols*cellWidth;
    axis2Grid1 grid2d = new axis2Grid1(newPlot[0], dialogFont, xRef, yRef, width,
                                       height, nRows, nCols, Color.white, Color.black);
    grid2d.paint(g);
    if (!newPlot[0].bOneMonth) {
      grid2d.writeMonths(g);
    }
    else {
      // Choices 0 and 2 label the axis by day of the month, choice 1 by hour 0..23.
      if (newPlot[0].statChoices == 0 || newPlot[0].statChoices == 2) {
        grid2d.writeXScale(g,1,nDays[newPlot[0].startMonth],1);
        grid2d.writeMonths(g,2,newPlot[0].startMonth," (Days)");
      }
      else if (newPlot[0].statChoices == 1) {
        grid2d.writeXScale(g,0,23,1);
        grid2d.writeMonths(g,2,newPlot[0].startMonth," (Hours)");
      }
    }


    // The first plot gets left-axis marks only when it has items; the second always gets them.
    if (newPlot[0].nItems > 0 ) {
      grid2d.hashMarks(g);
      grid2d.labelAxisLeft(g,newPlot[0].getAxisLabel(0));
    }
    if (newPlot[0].nAxis == 2) {
      grid2d.hashMarksRightRight( g );
      grid2d.labelAxisRight(g,newPlot[0].getAxisLabel(1));
    }
    if (nPlots == 1) return;

    //plot2


    nCols      = newPlot[1].stopMonth - newPlot[1].startMonth + 1;
    cellWidth = (w-2*borderX)/nCols;
    xRef = borderX;
    width = nCols*cellWidth;

    // Moves one band down, less half a cell: with a 250-pixel band and 19-pixel cells, 29 becomes
    // 270.
    yRef = yRef + h - cellHeight/2;
    grid2d = new axis2Grid1(newPlot[1], dialogFont, xRef, yRef, width,
                            height, nRows, nCols, Color.white, Color.black);

    grid2d.paint(g);
    if (!newPlot[1].bOneMonth) {
      grid2d.writeMonths(g);
    }
    else {
      if (newPlot[1].statChoices == 0 || newPlot[1].statChoices == 2) {
        grid2d.writeXScale(g,1,nDays[newPlot[1].startMonth],1);
        grid2d.writeMonths(g,2,newPlot[1].startMonth," (Days)");
      }
      else if (newPlot[1].statChoices == 1) {
        grid2d.writeXScale(g,0,23,1);
        grid2d.writeMonths(g,2,newPlot[1].startMonth," (Hours)");
      }

    }

    grid2d.hashMarks(g);
    grid2d.labelAxisLeft(g,newPlot[1].getAxisLabel(0));
    if (newPlot[1].nAxis == 2) {
      grid2d.hashMarksRightRight( g );
      grid2d.labelAxisRight(g,newPlot[1].getAxisLabel(1));
    }

  }

  /**
   * The repaint request is queued, so the message is set before the new plots are painted.
   */
  public void setInput(customPlot[] newPlot, int nPlots) {

    this.newPlot = newPlot;
    this.nPlots = nPlots;
    repaint();

    if (!newPlot[0].bOneMonth && ! newPlot[1].bOneMonth) {
      CC.mainParent.setMessage(17, message1);
    }
    else {
      CC.mainParent.setMessage(17, message1+message2);
    }


  }

}

/*
 * Draws the legend beside a graph2DPanel for user-defined plots. Each plot gets one boxed block
 * listing left-axis then right-axis variables, with each series' statistic label and its line or
 * point marker. changeInput stores the plots, passes them to the graph panel and repaints. While
 * painting, splitPlot sets nL and nR, sortPlot fills pOrder with a name-grouped order, and
 * sizeLegend and plotLegend read those shared fields, so each must run right after the split and
 * sort it depends on. Only newPlot[0] and newPlot[1] are drawn, even when nPlots is larger.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class userPlotLegend extends legendPanel implements ActionListener {
// GUI CLASS: userPlotLegend
// User-selected plots Legend GUI class
// This class analyzes the results from the userPlot GUI selections
//   and prepares a drawing where each user-selected variable is represented.
//   Multiple variables can be represented on the left axis and
//   the right axis.  Use partnerPanel (graph2DPanel) to do the actual graphing.

  JButton plotDialogButton;
  /**
   * Row height: font line height plus 5 pixels, recomputed on every paint.
   */
  int sHeight;
  customPlot [] newPlot;
  /**
   * Item indexes in display order for the range last sorted; holds at most 20 entries.
   */
  int [] pOrder = new int [20];
  /**
   * nL and nR count the left-axis and right-axis items of the plot last split.
   */
  int nL, nR, nPlots=0;

  public userPlotLegend(Font df, Font pf, graph2DPanel pp) {
    super(df, pf, pp);
    setPreferredSize(new Dimension(200, 100));
    pp.setPartner(this);
  }

  public void paintComponent(Graphics g) {
  // Invoked when this component needs to be redrawn
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D) g;
    paintLegend(g2);
  }

  public void paintLegend(Graphics2D g) {
    int h, nItems;
    if (nPlots>0) {
        // Each plot gets an equal share of the height, and the second block starts no higher than
        // the second share.
        h = getHeight()/nPlots;
    }
    else {
        h = getHeight();
    }
    int border = 5;      //allow for border around scale
    g.setFont(dialogFont);
    int x = width/4;
    int charH = g.getFontMetrics().getAscent();
    g.getFontMetrics().charWidth('4');
    sHeight = g.getFontMetrics().getHeight()+5;
    if (nPlots>0) {   //nPlots is the number of defined custom plots
        nItems = newPlot[0].nItems;
        splitPlot(newPlot[0]);
        sortPlot(newPlot[0], 0, nItems);
        // The first heading row is 2*sHeight from the top, and the box starts there.
        int y = 3*sHeight;
        int yText = y-sHeight;
        // Measured over all items after a full sort, then padded for the axis headings.
        int yHeight = sizeLegend(0, nItems, yText);
        yHeight = yHeight +(int)(1.6*sHeight);  //allow 1.6 spaces per label left, right
        if (nR>0) {//just to be sure space is saved
           yHeight += sHeight;
        }
        g.setColor(Color.white);
        g.fillRect(10, y-sHeight, width-20, yHeight);
        g.setColor(Color.gray);
        g.drawRect(10, y-sHeight, width-20, yHeight);
        // Re-sorts only the left-axis range, so pOrder's first nL entries are left items grouped
        // by name.
        sortPlot(newPlot[0], 0, nL);
        g.setColor(Color.black);
        g.drawString("LEFT AXIS: ("+CC.dataList[newPlot[0].plot[0].dataIndex].getScaleLabel()+")", border+20, yText+(int)(1.0*sHeight));
        yText+=sHeight;
        yText=plotLegend(g, 0, nL, yText, border, charH);
        if (nR>0) {
            g.setColor(Color.black);
            // The right-axis heading takes its scale from plot[nL], the first item after the
            // split.
            g.drawString("RIGHT AXIS: ("+CC.dataList[newPlot[0].plot[nL].dataIndex].getScaleLabel()+")", border+20, yText+(int)(1.0*sHeight));
            yText+=sHeight;
            // Sorting from nL writes the right-axis indexes into pOrder from position 0, so
            // plotLegend walks nR entries from the start.
            sortPlot(newPlot[0], nL, nItems);
            plotLegend(g, 0, nR, yText, border, charH);
        }
        if (nPlots>1) {
            nItems = newPlot[1].nItems;
            splitPlot(newPlot[1]);
            sortPlot(newPlot[1], 0, nItems);
            // With height 600, two plots, sHeight 20 and a first box 150 high, y = max(40 + 300,
            // 60 + 150 + 3) = 340.
            y=Math.max((2*sHeight)+h, y+yHeight+3);
            yText = y-sHeight;
            yHeight = sizeLegend(1, nItems, yText);
            yHeight = yHeight +(int)(1.6*sHeight);  //allow 1.6 spaces per label left, right
            if (nR>0) {//just to be sure space is saved
                yHeight += sHeight;
            }
            g.setStroke(new BasicStroke(1));
            g.setColor(Color.white);
            g.fillRect(10, y-sHeight, width-20, yHeight);
            g.setColor(Color.gray);
            g.drawRect(10, y-sHeight, width-20, yHeight);
            sortPlot(newPlot[1], 0, nL);
            g.setColor(Color.black);
            g.drawString("LEFT AXIS: ("+CC.dataList[newPlot[1].plot[0].dataIndex].getScaleLabel()+")", border+20, yText+(int)(1.0*sHeight));
            yText+=sHeight;
            yText = plotLegend(g, 1, nL, yText, border, charH);
            if (nR>0) {
                g.setColor(Color.black);
                g.drawString("RIGHT AXIS: ("+CC.dataList[newPlot[1].plot[nL].dataIndex].getScaleLabel()+")", border+20, yText+(int)(1.0*sHeight));
                yText+=sHeight;
                sortPlot(newPlot[1], nL, nItems);
                plotLegend(g, 1, nR, yText, border, charH);
            }
        }
    }
  }

  /**
   * Draws nL entries in pOrder order from yText and returns the y below the last one. A name is
   * written only when it differs exactly from the previous entry's name; that entry advances 1.6
   * rows and places its statistic label under the name, otherwise the label sits 0.7 rows down.
   * Type 3 draws a 4-pixel dot with a black outline; other types draw a line of stroke width
   * plotType + 1.
   */
  private int plotLegend(Graphics2D g, int iP, int nL, int yText, int border, int charH) {
              String lastName = " ";
              for (int i =0; i<nL; i++) {
                int j = pOrder[i];
                plotItem pItem = newPlot[iP].plot[j];
                int plotType = pItem.plotType;
                g.setColor(Color.black);
                float mult = 0.7f;
                if ((lastName.compareTo(CC.dataList[pItem.dataIndex].name)!=0)) {
                     g.drawString(CC.dataList[pItem.dataIndex].name, border+30, yText+(int)(.9f*sHeight));
                     mult = 1.6f;
                }
                g.setColor(Color.gray);
                g.drawString(rowPlotComboBox.getStatLabel(newPlot[iP].statChoices, pItem.iValue), border+65, yText+(int)(mult*sHeight));
                g.setColor(pItem.cOut);
                if (plotType!=3) {//line plot
                    g.setStroke(new BasicStroke(pItem.plotType+1));
                    g.drawLine(border+30, yText+(int)(mult*sHeight)-charH/2, border+60, yText+(int)(mult*sHeight)-charH/2);
                }
                else  {//points plot
                    g.fillOval(border+45, yText+(int)(mult*sHeight)-charH/2-2, 4, 4);
                    g.setColor(Color.black);
                    g.setStroke(new BasicStroke(1));
                    g.drawOval(border+45, yText+(int)(mult*sHeight)-charH/2-2, 4, 4);
                }
                yText+=(int)(mult*sHeight);
                lastName = CC.dataList[pItem.dataIndex].name;
              }
    return (yText);
  }

  /**
   * Measures entry heights as plotLegend spaces them, but an axis change also starts a 1.6-row
   * entry, and the first entry always does. With sHeight 20, names A, A, B on one axis give 32 +
   * 14 + 32 = 78.
   */
  private int sizeLegend(int iP, int nL, int yText) {
              int startY = yText;
              String lastName = " ";
              int lastAxis = -1;
              for (int i =0; i<nL; i++) {
                int j = pOrder[i];
                plotItem pItem = newPlot[iP].plot[j];
                int plotType = pItem.plotType;
                float mult = 0.7f;
                if ((lastName.compareTo(CC.dataList[pItem.dataIndex].name)!=0) || pItem.axis!=lastAxis) {
                     mult = 1.6f;
                }
                yText+=(int)(mult*sHeight);
                lastName = CC.dataList[pItem.dataIndex].name;
                lastAxis = pItem.axis;
              }
    return (yText-startY);
  }

  /**
   * Treats the items as a run of one axis followed by the other: nL is the position of the first
   * axis change, or all items if there is none. Axes 0, 0, 1, 1, 1 give nL 2 and nR 3.
   */
  private void splitPlot(customPlot cPlot) {
    int n = cPlot.nItems;
    nL = 0;
    for (int i =0; i<n-1; i++) {
        if (cPlot.plot[i].axis!=cPlot.plot[i+1].axis) {
            nL = i+1;
            break;
        }
    }
    if (nL==0) {
        nL=n;
    }
    nR=n-nL;
  }

  /**
   * Writes absolute indexes from iSt up to iLst-1 into pOrder from position 0, keeping items whose
   * names match, ignoring case, together in order of first appearance. Names A, B, A, C give 0, 2,
   * 1, 3: the scan after A adds the second A and marks B as next, and B's scan then finds C.
   */
  private void sortPlot(customPlot cPlot, int iSt, int iLst) {
    int iStart = iSt;
    String vName;
    boolean bUsed[] = new boolean[20];
    for (int i = 0; i<iLst; i++) {
        bUsed[i]=false;
    }
    boolean bFirst;
    vName = CC.dataList[cPlot.plot[iStart].dataIndex].name;
    pOrder[0] = iStart;
    bUsed[iStart]=true;
    iStart++;
    int iNext = 0;
    int j = 1;
    while (iStart<iLst) {
        bFirst = true;
        iNext = 0;
        for (int i = iStart; i < iLst; i++) {
            if (vName.compareToIgnoreCase(CC.dataList[cPlot.plot[i].dataIndex].name) == 0) {//names equal
                pOrder[j] = i;
                bUsed[i] = true;
                j++;
            }
            else if (bFirst && !bUsed[i]) {//this must be next to sort
                bFirst = false;
                iNext = i;
            }
        }
        // iNext stays 0 when no unused item with another name remains, which ends the loop.
        if (iNext > 0) {
            vName = CC.dataList[cPlot.plot[iNext].dataIndex].name;
            bUsed[iNext] = true;
            pOrder[j] = iNext;
            j++;
            iStart = iNext + 1;
        }
        else {iStart=iLst;
        }
    }
  }

    public void actionPerformed(ActionEvent e) {
    }

  /**
   * Stores the given array itself and shares it with the graph panel before redrawing.
   */
  public void changeInput (customPlot [] newPlot, int nPlots) {
    this.newPlot = newPlot;
    this.nPlots = nPlots;
    partnerPanel.setInput(newPlot, nPlots);
    repaint();
  }

  public void reset() {
    // Reset is handled entirely by the graph panel.
    partnerPanel.resetParm();
  }

}

/*
 * Draws the legend for one or two custom plots: a white box per plot that lists its series under a
 * left-axis heading and, when present, a right-axis heading. Each series shows its data name once
 * per group, a gray statistic label, and either a line sample or a dot in its colour. The
 * constructor registers the panel with the graph panel, and changeInput hands new plots to both
 * panels before repainting. For each plot, paintLegend calls splitPlot to count the left and right
 * items and sortPlot to fill pOrder. It then calls sizeLegend to measure the box and plotLegend
 * per axis to draw entries, and every later step reads the shared nL, nR, pOrder and sHeight
 * fields those calls leave behind.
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

public class userPlotLegendSave extends legendPanel
    implements ActionListener
{

   public userPlotLegendSave(Font df, Font pf, graph2DPanel pp)
   {
      super(df, pf, pp);

      setPreferredSize( new Dimension(200, 100));

      pp.setPartner(this);
   }

   @Override
   public void paintComponent(Graphics gg)
   {
      super.paintComponent(gg);
      Graphics2D g = (Graphics2D)gg;

      paintLegend(g);
   }

   public void paintLegend(Graphics2D g)
   {
      // Height of each plot's share of the panel; it places the second legend. nPlots defaults to
      // 1 so this division is valid before any input arrives.
      int h = getHeight()/nPlots;
      int border = 5;

      g.setFont(dialogFont);
      int x = width/4;
      int charH = g.getFontMetrics().getAscent();
      int charW = g.getFontMetrics().charWidth('4');
      // sHeight is the row unit for every legend step below: the font's line height plus 5 pixels.
      sHeight = g.getFontMetrics().getHeight() + 5;

      // When custom plots are off, nothing is drawn beyond the superclass background.
      if (CC.bCustomPlots)
      {
         int nItems = newPlot[0].nItems;
         splitPlot(newPlot[0]);
         // Sorting the whole item list lets sizeLegend measure every row of this plot before the
         // box is filled.
         sortPlot(newPlot[0], 0, nItems);
         // The box top sits at y - sHeight, two rows below the panel top, and text starts there.
         int y = 3 * sHeight;
         int yText = y - sHeight;
         int yHeight = sizeLegend(0, nItems, yText);
         // Adds room for the LEFT AXIS heading row plus padding; the next line adds one more row
         // for the RIGHT AXIS heading.
         yHeight += (int) (1.6*sHeight);
         if (nR > 0) yHeight += sHeight;
         g.setColor(Color.white);
         // width - 20 leaves a 10-pixel margin on each side of the box.
         g.fillRect(10, y - sHeight, width - 20, yHeight);
         g.setColor(Color.gray);
         g.drawRect(10, y - sHeight, width - 20, yHeight);

         // Re-sorts only the left-axis items so pOrder holds the left order for plotLegend.
         sortPlot(newPlot[0], 0, nL);
         g.setColor(Color.black);
         // The heading shows the scale label of the first item on that axis: plot[0] here, and
         // plot[nL] for the right axis.
         g.drawString("LEFT AXIS: (" + CC.dataList[newPlot[0].
            plot[0].dataIndex].getScaleLabel() + ")",
            border + 20, yText + (int)(1.0*sHeight));
         yText += sHeight;
         // plotLegend returns the y after its last row, so the right-axis heading follows directly
         // below.
         yText = plotLegend(g, 0, nL, yText, border, charH);
         if (nR > 0)
         {
            g.setColor(Color.black);
            g.drawString("RIGHT AXIS: (" + CC.dataList[newPlot[0].
               plot[nL].dataIndex].getScaleLabel() + ")",
               border + 20, yText + (int)(1.0*sHeight));
            yText += sHeight;
            sortPlot(newPlot[0], nL, nItems);
            plotLegend(g, 0, nR, yText, border, charH);
         }

         if (nPlots > 1)
         {
            nItems = newPlot[1].nItems;
            splitPlot(newPlot[1]);
            sortPlot(newPlot[1], 0, nItems);
            // The second box starts two rows below one plot-height, or 3 pixels under the first
            // box, whichever is lower. With sHeight 20, h 300, y 60 and yHeight 150 this gives
            // max(340, 213) = 340.
            y = Math.max(2*sHeight + h, y + yHeight+3);
            yText = y - sHeight;
            yHeight = sizeLegend(1, nItems, yText);
            yHeight += (int) (1.6*sHeight);
            if (nR > 0) yHeight += sHeight;
            // plotLegend leaves the last entry's stroke width set, so the outline is drawn again
            // at 1 pixel.
            g.setStroke(new BasicStroke(1.0F));
            g.setColor(Color.white);
            g.fillRect(10, y - sHeight, width - 20, yHeight);
            g.setColor(Color.gray);
            g.drawRect(10, y - sHeight, width - 20, yHeight);

            sortPlot(newPlot[1], 0, nL);
            g.setColor(Color.black);
            g.drawString("LEFT AXIS: (" + CC.dataList[newPlot[1].
               plot[0].dataIndex].getScaleLabel() + ")",
               border + 20, yText + (int)(1.0*sHeight));
            yText += sHeight;
            yText = plotLegend(g, 1, nL, yText, border, charH);

            if (nR > 0)
            {
               g.setColor(Color.black);
               g.drawString("RIGHT AXIS: (" + CC.dataList[newPlot[1].
                  plot[nL].dataIndex].getScaleLabel() + ")",
                  border + 20, yText + (int)(1.0*sHeight));
               yText += sHeight;
               sortPlot(newPlot[1], nL, nItems);
               plotLegend(g, 1, nR, yText, border, charH);
            }
         }
      }
   }

   /**
    * Draws nL entries in pOrder order from yText down and returns the y below the last one. The
    * first row of each name group prints the name and is 1.6 rows tall; the next rows with that
    * name are 0.7 rows. The nL parameter hides the field of the same name.
    */
   private int plotLegend(Graphics2D g, int iP, int nL, 
               int yText, int border, int charH)
   {
      String lastName = " ";
      for (int i=0; i<nL; i++)
      {
         int j = pOrder[i];
         plotItem pItem = newPlot[iP].plot[j];
         dataItem data = CC.dataList[pItem.dataIndex];
         int plotType = pItem.plotType;
         g.setColor(Color.black);
         float mult = 0.7F;
         if (lastName.compareTo(data.name) != 0)
         {
            g.drawString(data.name,                    
               border+30, yText + (int)(0.9F*sHeight));
            mult = 1.6F;
         }

         g.setColor(Color.gray);
         g.drawString(rowPlotComboBox.getStatLabel(newPlot[iP].statChoices, pItem.iValue),
                    border+65, yText + (int)(mult*sHeight));
         g.setColor(pItem.cOut);
         if (plotType != 3)
         {
            // Line width is plotType + 1, so plotType 0 draws 1 pixel and plotType 2 draws 3
            // pixels.
            g.setStroke(new BasicStroke(pItem.plotType + 1));
            g.drawLine(border+30, yText + (int)(mult*sHeight) - charH/2,
                        border+60, yText + (int)(mult*sHeight) - charH/2);
         }
         else
         { // draw a point marker
            g.fillOval(border+45, yText + (int)(mult*sHeight) - charH/2 - 2, 4, 4);
            g.setColor(Color.black);
            g.setStroke(new BasicStroke(1.0F));
            g.drawOval(border+45, yText + (int)(mult*sHeight) - charH/2 - 2, 4, 4);
         }

         yText += (int)(mult*sHeight);
         lastName = data.name;
      }
      return yText;
   }

   /**
    * Returns the pixel height of nL rows using the same 1.6 and 0.7 row rules as plotLegend. An
    * axis change also counts as a new group, matching plotLegend, which starts each axis afresh.
    * With sHeight 20 and names A, A, B on one axis: 32 + 14 + 32 = 78.
    */
   private int sizeLegend(int iP, int nL, int yText)
   {
      int startY = yText;

      String lastName = " ";
      int lastAxis = -1;
      for (int i=0; i<nL; i++)
      {
         int j = pOrder[i];
         plotItem pItem = newPlot[iP].plot[j];
         dataItem data = CC.dataList[pItem.dataIndex];
         int plotType = pItem.plotType;

         float mult = 0.7F;
         if (lastName.compareTo(data.name) != 0
            || pItem.axis != lastAxis)
            mult = 1.6F;

         yText += (int)(mult*sHeight);
         lastName = data.name;
         lastAxis = pItem.axis;
      }
      return yText - startY;
   }

   /**
    * Plot indices in display order, written by sortPlot and read by sizeLegend and plotLegend;
    * there is room for 20 items.
    */
   int pOrder[] = new int[20];
   int nL, nR;
   /**
    * Sets nL to the count of items before the first axis change and nR to the rest. Axes 0,0,1,1
    * give nL 2 and nR 2. With no change, or with zero or one item, every item counts as left and
    * nR is 0.
    */
   private void splitPlot(customPlot cPlot)
   {
      int n = cPlot.nItems;

      // split into axes (same axis has contiguous items)
      nL = 0;
      for (int i=0; i<n-1; i++)
      {
         if (cPlot.plot[i].axis != cPlot.plot[i+1].axis)
         {
            nL = i+1;
            break;
         }
      }
      if (nL == 0) nL = n;
      nR = n - nL;
   }

   /**
    * Fills pOrder, from position 0, with the plot indices iSt..iLst-1 so that items with the same
    * data name (ignoring case) sit together, in order of each name's first appearance. Each pass
    * appends the later items that match the current name, then the first unused item with another
    * name, which becomes the next name. For names A, B, A this gives 0, 2, 1.
    */
   private void sortPlot(customPlot cPlot, int iSt, int iLst)
   {
      int iStart = iSt;
      dataItem data = CC.dataList[cPlot.plot[iStart].dataIndex];
      boolean bUsed[] = new boolean[20];
      for (int i=0; i<iLst; i++) bUsed[i] = false;
      String vName = data.name;
      pOrder[0] = iStart;
      bUsed[iStart] = true;
      iStart++;
      // An iNext of 0 means no new name was found; real candidates are always at least 1 because
      // scanning starts after iSt.
      int iNext = 0;
      int j = 1;

      while (iStart < iLst)
      {
         boolean bFirst = true;
         iNext = 0;

         for (int i=iStart; i<iLst; i++)
         {
            if (vName.compareToIgnoreCase(CC.dataList[cPlot.plot[i].dataIndex].name) == 0)
            {
               pOrder[j] = i;
               bUsed[i] = true;
               j++;
            }
            else
               if (bFirst && !bUsed[i])
               {
                  bFirst = false;
                  iNext = i;
               }
         }
         
         if (iNext > 0)
         {
            vName = CC.dataList[cPlot.plot[iNext].dataIndex].name;
            bUsed[iNext] = true;
            pOrder[j] = iNext;
            j++;
            // Resuming after the new group head skips nothing, because every item before it was
            // either matched or already used.
            iStart = iNext + 1;
         }
         else iStart = iLst;
      }
   }

   public void actionPerformed(ActionEvent e)
   {
   }

   @Override
   public void changeInput(customPlot newPlot[], int nPlots)
   {
      this.newPlot = newPlot;
      this.nPlots = nPlots;
      
      partnerPanel.setInput(newPlot, nPlots);
      repaint();
   }

   @Override
   public void reset() {
       // Resetting only forwards to the partner panel's resetParm.
       partnerPanel.resetParm();
   }

   // instance variables
   JButton plotDialogButton;
   /**
    * Set on each paint and read by sizeLegend and plotLegend.
    */
   int sHeight;
   customPlot newPlot[];
   int nPlots = 1;
}

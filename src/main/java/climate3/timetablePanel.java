/*
 * Draws a colored hour-by-date grid for one of eleven climate series. setInput stores the plot
 * type and variable choice, then repaints. Each paint calls reset, which fills a 12 x 24 table of
 * monthly hourly averages and a day-by-hour table of single readings, converting to imperial units
 * when CC.bMetric is false. While filling, reset tallies the share of values in each range band
 * into perPoints and widens the outer bounds to reach the data's extremes. paintComponent then
 * passes the monthly table (plotType 0) or the daily table (any other plotType), with the chosen
 * range row, to timetableGrid for drawing.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class timetablePanel extends graph2DPanel {
    /**
     * Indexed [month 0-11][hour 0-23] and holds scaled hourly averages; reset rewrites it on every
     * call.
     */
    float[][] objectArray = new float[12][24];
    /**
     * Indexed [day of year][hour]; reset fills rows in order across the months, so the month day
     * counts must total no more than 365.
     */
    float[][] objectArrayDaily = new float[365][24];
    /**
     * 0 counts and draws the monthly table; 1 counts and draws the daily table.
     */
    int plotType = 0;
    int varChoice = 0;
// variable selected for plotting, as follows:
//  0 = Temperature
//  1 = Wetbulb Temperature
//  2 = Depression from Wetbulb
//  3 = Relative Humidity
//  4 = Wind Speed
//  5 = Total Radiation - Horizontal
//  6 = Direct Radiation - Normal
//  7 = Total Global Radiation - Surface
//  8 = Total Illumination - Horizontal
//  9 = Direct Illumination - Normal
// 10 = Total Sky Cover (%)

  int[] perPoints;
  /**
   * After reset, perPoints holds the rounded percentage of counted values in each band, and
   * totalPoints holds the number of values counted.
   */
  int totalPoints;
  timetableGrid ttGrid;
  int scaleChoice = 0;

    // initialize panel
    public timetablePanel(Font dialogFont, Font dialogFontl) {
      super(dialogFont, dialogFontl);
      this.setLayout(new BorderLayout());
      // Eleven series, matching the varChoice codes below; plotData, varLabel and varLabelM are
      // sized from this count.
      nItems = 11;
      plotData = new dataItem[nItems];
      varLabel = new String[nItems];
      varLabelM = new String[nItems];
      // initialize the data arrays
      for(int i=0; i<12; i++)
         for(int j=0; j<24; j++)
            objectArray[i][j] = 0.0f;
      for(int i=0; i<365; i++)
         for(int j=0; j<24; j++)
            objectArrayDaily[i][j] = 0.0f;
    }

    /**
     * When CC.bMetric is false, converts by varChoice: 20 degrees becomes 20*9/5+32 = 68, and wind
     * 10 becomes 22.37. Radiation is multiplied by 0.317, illumination is divided by 10.764, and
     * percentages pass through unchanged. A varChoice outside 0-10 yields 0.
     */
    private float scale(float value) {
// scales the value in proper units
      if(CC.bMetric)
        return value;
      else {
        switch(varChoice) {
           case 0:  // temperature (deg F)
           case 1:  // wetbulb temperature (deg F)
              return(value * 9.0f/5.0f + 32);
           // A depression is a temperature difference, so it takes the 9/5 factor without the 32
           // offset.
           case 2:  // depression (deg F)
              return(value * 9.0f/5.0f);
           case 3:  // relative humidity (%)
              return(value);
           case 4:  // wind speed (mi/hr)
              return(value * 2.236932f);
           case 5:  // horiz. total energy (BTU/sq. f)
           case 6:  // direct normal rad. (BTU/sq. f)
           case 7:  // surface total energy (BTU/sq. f)
              return(value*0.317f);
           case 8:  // horizontal illumination (fc)
           case 9:  // direct normal illumination (fc)
             return(value/10.764f);
           case 10:  // total sky cover (%)
              return(value);
        } // end switch
      } // end else
      return(0.0f);
    }

   public void countPoints(int j, float value) {
// value is the scaled value of the selected variable for that hour
// determines range level for value then increments the count for that range level
      float val = value;
      // Band i runs from varRange[j][i] inclusive to varRange[j][i+1] exclusive, so a value
      // exactly on the top bound, or outside every band, is not counted; the row needs at least
      // CC.colorLevel.length + 1 bounds.
      for (int i=0; i<CC.colorLevel.length; i++) {
         if(val >= varRange[j][i]  && val < varRange[j][i+1]) {
            perPoints[i]++;
            totalPoints++;
         }
      }
   }

    @Override
    public void reset() {
      // No series is loaded yet, so return and leave the tables and counts as they were.
      if (CC.temperature == null)
         return;
      plotData[0] = CC.temperature;
      plotData[1] = CC.wetBulb;
      plotData[2] = CC.depression;
      plotData[3] = CC.relativeHumidity;
      plotData[4] = CC.windSpeed;
      plotData[5] = CC.totalHorizRad;
      plotData[6] = CC.directNormalRad;
      // Slots follow the varChoice codes, so slot 10 takes sky cover and slot 7 surface radiation
      // even though they are assigned out of order.
      plotData[10]= CC.totalSkyCover;
      plotData[8] = CC.globalHorIllum;
      plotData[9] = CC.directNormalIllum;
      plotData[7] = CC.totalSurfaceRad;
// saves the labels and scales for each item
      varRange = new float[nItems][nRange+1];
      for(int i=0; i<nItems; i++) {
         varLabel[i] = plotData[i].scaleLabel;
         varLabelM[i] = plotData[i].scaleLabelM;
         for (int j=0; j<=nRange; j++)
            if (CC.bMetric)
               varRange[i][j] = plotData[i].minRangeM[j];
            else
               varRange[i][j] = plotData[i].minRange[j];
      }
      perPoints = new int[nRange + 1];
      totalPoints = 0;
      for (int i=0; i<perPoints.length; i++)
          perPoints[i] = 0;
      // Any real reading replaces these starting values; min and max are tracked only for the
      // table that matches plotType.
      float minVal = 10000.0f;
      float maxVal = -10000.0f;
      for(int m=0; m<12; m++) {
         for(int h=0; h<24; h++) {
            // Every monthly cell is filled whatever the plot type, but only plotType 0 counts it.
            float val = scale(plotData[varChoice].getHourAve(m, h));
            objectArray[m][h] = val;
            if(plotType == 0) {
              countPoints(varChoice, val);
              if(val < minVal)
                 minVal = val;
              if(val > maxVal)
                 maxVal = val;
            }
         }
      }
      int i = 0;
      for(int m=0; m<12; m++)
         for(int d=0; d<CC.temperature.month[m].numDays; d++) {
            for(int h=0; h<24; h++) {
               float val = scale(plotData[varChoice].month[m].day[d].hour[h].value);
               objectArrayDaily[i][h] = val;
               if(plotType == 1) {
                  countPoints(varChoice, val);
                  if(val < minVal)
                     minVal = val;
                  if(val > maxVal)
                     maxVal = val;
               }
            }
            i++;
         }
      // Counts become rounded percentages: 72 of 288 monthly values gives 25. Because of rounding
      // the bands need not sum to exactly 100, and when nothing was counted the zeros stay.
      for (int j=0; j<perPoints.length; j++)
        if (totalPoints > 0)
          perPoints[j] = Math.round(perPoints[j]*100f/totalPoints);
      // Stretches the lowest and highest bounds (indexes 0 and 5) so every plotted value falls
      // inside the color scale.
      if(minVal < varRange[varChoice][0])
         varRange[varChoice][0] = minVal;
      if(maxVal > varRange[varChoice][5])
         varRange[varChoice][5] = maxVal;
      Color[] c = new Color[64];
      int[] lev = new int[5];   // number of colors in each range
      int tot = 0;
      for (int j=0; j<5; j++) {
        lev[j] = Math.round(64.0f*(varRange[varChoice][j+1] - varRange[varChoice][j])/(varRange[varChoice][5] - varRange[varChoice][0]));
        if(lev[j] < 1)
            lev[j] = 1;
        tot += lev[j];
      }
      if(tot < 64)
         lev[4] += 64 - tot;
      if(tot > 64)
         lev[4] -= tot - 64;
      int j1 = 0;
      for(int j=0; j<5; j++) {
         for(int ilev=j1; ilev<lev[j]+j1; ilev++) {
            if (ilev < 64)
                c[ilev] = CC.colorLevel[j];
            else
                System.out.println("Error in timetablePanel:  ilev .= 64");
         }
         j1 += lev[j];
      }
      String[] monthNames = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
      int[] monthLengths = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
      if(plotType != 0) {
         for (int monthIndex=0; monthIndex<monthNames.length; monthIndex++) {
            int monthLength = monthLengths[monthIndex];
            for (int dayIndex=0; dayIndex<monthLength; dayIndex++) {
            }
         }
         return;
      }
    }

@Override
    public void paintComponent(Graphics g) {
      int minV = 0;
      int maxV = 24;
      super.paintComponent(g);
      // Recomputing on every paint keeps the tables in step with the latest setInput and metric
      // setting.
      reset();
      int w, h;
      int nRows;
      int nCols;
      int borderY;
      int borderX;
      int cellWidth, cellHeight;
      w = getWidth();
      h = getHeight();
      nRows = 12;
      nCols = 12;
      borderY = 10;
      borderX = 20;
      // The area is split into nCols+2 by nRows+2 cells, leaving one cell of margin for labels;
      // width 440 gives (440-40)/14 = 28, and height 300 gives (300-20)/14 = 20.
      cellWidth = (w-2*borderX)/(nCols+2);
      cellHeight = (h-2*borderY)/(nRows+2);
      // Rounded up to an even pixel count, so 21 becomes 22.
      if(cellHeight%2 != 0)
         cellHeight += 1;
      int xRef = borderX + cellWidth;
      int yRef = 1*cellHeight;
      int width = nCols*cellWidth;
      int height = nRows*cellHeight;
      float [] range;
      range = new float[nRange+1];
      // Copies only the selected variable's bounds, including the widened ends.
      for(int i=0; i<=nRange; i++) {
        range[i] = varRange[varChoice][i];
      }
      if (plotType == 0)
         ttGrid = new timetableGrid(objectArray, range, dialogFont, xRef, yRef, width, height, nRows, nCols, minV, maxV, Color.black, Color.white, 0);
      else
         ttGrid = new timetableGrid(objectArrayDaily, range, dialogFont, xRef, yRef, width, height, nRows, nCols, minV, maxV, Color.black, Color.white, 1);
      ttGrid.paint(g);
      ttGrid.writeMonths(g, Color.black);
      ttGrid.drawYHours(g, Color.black);
// Asks the linked partner panel to redraw after this grid.
partner.repaint();
    }

   @Override
   public void setInput(int plotChoice, int varChoice, int scaleChoice) {
      if (CC.temperature == null)
        return;
      plotType = plotChoice;
      this.varChoice = varChoice;
      this.scaleChoice = scaleChoice;
      // The repaint reaches paintComponent, which runs reset with the new choices.
      this.repaint();
   }

    private void jbInit() throws Exception {
    }

}

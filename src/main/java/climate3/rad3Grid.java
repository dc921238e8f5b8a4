/*
 * Draws, for each month, three side-by-side bars for the direct normal, horizontal and surface
 * data items, plus a yearly summary column, over the inherited annual grid. Each value maps to y
 * as yTop + round((maxValue - v) * cellHeight / interval). When avgChoice is 0 it also computes
 * clear-sky noon values for the 21st of each month from A, B, C, ET and the latitude, longitude
 * and LSM in CC. It joins these values with lines that wrap across the ends of the year.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class rad3Grid extends annualGrid{
    int avgChoice;
    /**
     * The order is fixed: 0 is direct normal, 1 is horizontal and 2 is surface. The index picks
     * the bar colour, and only indexes 0 and 1 get clear-sky lines.
     */
    dataItem[] Rad = new dataItem[3];
     
    float[] A={390f, 385f, 376f, 360f, 350f, 345f, 344f, 351f, 365f, 378f, 387f, 391f};
    float[] B={0.142f, 0.144f, 0.156f, 0.180f, 0.196f, 0.205f, 0.207f, 0.201f, 0.177f, 0.160f, 0.149f, 0.142f};
    float[] C={0.058f, 0.060f, 0.071f, 0.097f, 0.121f, 0.134f, 0.136f, 0.122f, 0.092f, 0.073f, 0.063f, 0.057f};
    float[] ET={-11.2f, -13.9f, -7.5f, 1.1f, 3.3f, -1.4f, -6.2f, -2.4f, 7.5f, 15.4f, 13.8f, 1.6f};
    /**
     * Row 0 holds the clear-sky direct normal value for each month and row 1 the horizontal value,
     * both already in the display scale.
     */
    float[][] EDN = new float[2][12];
    
     public rad3Grid(dataItem directNormal, dataItem horizontal, dataItem surface, Font df, 
                           int x, int y, int w, int h, int rows, int cols, int minV, int maxV, Color back,
			  Color fore, int avgChoice){
         super(df, x, y, w, h, rows, cols, minV, maxV, back, fore);	
         
         Rad[0] = directNormal;
         Rad[1] = horizontal;
         Rad[2] = surface;
         this.avgChoice = avgChoice;
     }
     
     /**
      * Data values are plotted unchanged in metric mode and multiplied by 0.317 otherwise.
      */
     private float scale(float value){
         
         if(CC.bMetric) return value;
         else
             return value*0.317f;
     }
     
    public void paint(Graphics g){
        Color[] col = new Color[3];
        g.setColor(backGround);
        g.fillRect(xLeft, yTop, width, height);
        // Also clears a cell-wide column one cell past the last month, where the year column is
        // drawn.
        int x = xLeft+(int)((nCols+1)*cellWidth);
        g.fillRect(x, yTop, (int)(cellWidth), height);
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        
        int xMax = xLeft;
        int yMax = yTop;
        
        float hour;
        Color avgColor = CC.avgColor;
        Color outColor = CC.outColor;
        col[0] = avgColor;
        col[1] = outColor;
        col[2] = new Color(255, 140, 0);
        
        int[] xPoint = new int[20];
        // Bars are a sixth of a cell wide. For series 0, each bar centre sits half a cell minus an
        // eighth of a cell minus one bar width into its month. Each later series shifts right by
        // one bar width plus an eighth of a cell. Example: cellWidth 48 gives barWidth 8 and
        // centres at +10, +24 and +38.
        int barWidth = (int) (cellWidth/6f);
        
        for(int k=0; k<12; k++){
            xPoint[k] = xMax + (int)(cellWidth/2f) - (int)(cellWidth/8f) - barWidth + (int)(k*cellWidth);
        }
        
        // clear-sky direct normal and horizontal values at noon, standard time, on the 21st of each month
        angles ang = new angles(CC.latitude);
        for(int month=1; month<=12; month++){
             // ET is divided by 60, and the difference between LSM and the absolute longitude is
             // divided by 15; both are added to 12 to give the hour passed to ang.calc.
             hour = 12f + ET[month-1]/60f +(CC.LSM-Math.abs(CC.longitude))/15f;
             ang.calc(month, 21, hour);
             // Example: with January's A of 390, B of 0.142 and C of 0.058, and an altitude of 30
             // degrees (sine 0.5), direct normal is 390/e^0.284 ≈ 293.6. Horizontal is then
             // 0.058·293.6 + 293.6·0.5 ≈ 163.8.
             EDN[0][month-1] = (float)(A[month-1]/Math.exp(B[month-1]/Math.sin(ang.getAlt()*Math.PI/180)));
             EDN[1][month-1] = (float)(C[month-1]*EDN[0][month-1] + EDN[0][month-1]
                                                                  *Math.sin(ang.getAlt()*Math.PI/180));

             // These values come out on the non-metric scale, so metric mode divides them by
             // 0.317, which undoes scale().
             if(CC.bMetric){
                EDN[0][month-1] = EDN[0][month-1]/0.317f;
                EDN[1][month-1] = EDN[1][month-1]/0.317f;
              }
        } 
                
        int yPointEDN, yPoint0, xPoint0, xPoint12, yPoint12, yPointEDN0, yPointEDN11, yPointEDNLast=0, yPointAve;
        int yPointAveLow, yPointRecLow, yPointAveHigh, yPointRecHigh;
        float  slope=0f;

        for(int j=0; j<3; j++){            
          for(int i=0; i<12; i++){
            g2.setColor(col[j]);
            yPointAve = yMax + Math.round((maxValue-scale(Rad[j].month[i].ave))*cellHeight/interval);
            yPointRecHigh = yMax + Math.round((maxValue-scale(Rad[j].month[i].recordHigh))*cellHeight/interval);
	    yPointAveLow = yMax + Math.round((maxValue-scale(Rad[j].month[i].aveDayLow))*cellHeight/interval);
            yPointRecLow = yMax + Math.round((maxValue-scale(Rad[j].month[i].recordLow))*cellHeight/interval);
            yPointAveHigh = yMax +  Math.round((maxValue-scale(Rad[j].month[i].aveDayHigh))*cellHeight/interval);
                
               // In average mode, bars run from the average daily high to 3 pixels above the
               // average, and from 3 pixels below it to the average daily low, leaving a 6-pixel
               // gap at the average. Dots mark the record high and low. In the other mode the bars
               // span the record high to the record low.
               if(avgChoice == 0){
                   g2.fillRect(xPoint[i]-barWidth/2, yPointAve+3, barWidth, yPointAveLow-yPointAve-3);
                   g2.fillRect(xPoint[i]-barWidth/2, yPointAveHigh, barWidth, yPointAve-3-yPointAveHigh);
                   g2.fillOval(xPoint[i]-2, yPointRecHigh-2, 4, 4);
                   g.fillOval(xPoint[i]-2, yPointRecLow-2, 4, 4);
                   
                   g2.setColor(Color.black);
                   g2.drawRect(xPoint[i]-barWidth/2, yPointAve+3, barWidth, yPointAveLow-yPointAve-3);
                   g2.drawRect(xPoint[i]-barWidth/2, yPointAveHigh, barWidth, yPointAve-3-yPointAveHigh);
                   g2.drawRect(xPoint[i]-barWidth/2, yPointAveHigh, barWidth, yPointAveLow-yPointAveHigh);
                   
                   g2.drawOval(xPoint[i]-2, yPointRecHigh-2, 4, 4);
                   g2.drawOval(xPoint[i]-2, yPointRecLow-2, 4, 4);
               }else{
                   g2.fillRect(xPoint[i]-barWidth/2, yPointAve+3, barWidth, yPointRecLow-yPointAve-3);
                   g2.fillRect(xPoint[i]-barWidth/2, yPointRecHigh, barWidth, yPointAve-3-yPointRecHigh);
                   
                   g2.setColor(Color.black);
                   g2.drawRect(xPoint[i]-barWidth/2, yPointAve+3, barWidth, yPointRecLow-yPointAve-3);
                   g2.drawRect(xPoint[i]-barWidth/2, yPointRecHigh, barWidth, yPointAve-3-yPointRecHigh);
                   g2.drawRect(xPoint[i]-barWidth/2, yPointRecHigh, barWidth, yPointRecLow-yPointRecHigh);
            }
                                   
              // Clear-sky markers are drawn for series 0 and 1 only, joined month to month through
              // yPointEDNLast.
              if(avgChoice == 0  && j<2){
                 yPointEDN = yMax + Math.round((maxValue-EDN[j][i])*cellHeight/interval);

                 g2.setColor(Color.black);
                 // January's segment starts at the grid's left edge, at the height on the line
                 // towards December's value placed one cell to the left. Example: January y 100,
                 // December y 120, marker 10 px in, cellWidth 48: slope 20/48, so the edge y is
                 // 104.
                 if(i==0){
                    xPoint0 = xLeft;
                    yPointEDN11 = yMax + Math.round((maxValue-EDN[j][11])*cellHeight/interval);
                    slope = -(float) (yPointEDN-yPointEDN11)/(cellWidth);
                    yPoint0 = yPointEDN + (int) (slope*(xPoint[i]-xLeft));
                    g2.drawLine(xPoint0, yPoint0, xPoint[i], yPointEDN);
                  }
                
                  // December's segment ends at the right grid edge, 12 cells in, extrapolated the
                  // same way towards January's value placed one cell to the right.
                  if(i==11){
                    xPoint12 = xLeft + (int)(12.0f*cellWidth);
                    yPointEDN0 = yMax + Math.round((maxValue-EDN[j][0])*cellHeight/interval);
                    slope = (float) (yPointEDN-yPointEDN0)/(cellWidth);
                    yPoint12 = yPointEDN + (int) (slope*(xPoint[i]-xPoint12));

                    g2.drawLine(xPoint12, yPoint12, xPoint[i], yPointEDN);
                  }
                
                  if(i>0){
                    g2.drawLine(xPoint[i-1], yPointEDNLast, xPoint[i], yPointEDN);
                  }
                 g2.setColor(Color.black);
                 g2.drawOval(xPoint[i]-2, yPointEDN-2, 4, 4);
                 g2.fillOval(xPoint[i]-2, yPointEDN-2, 4, 4);
                 yPointEDNLast=yPointEDN;
              }
            
          }
          for(int k=0; k<12; k++) xPoint[k] = xPoint[k]+barWidth+(int)(cellWidth/8f);          
        }
        
	g2.setColor(avgColor);
      
        // The year column sits 13 cells in, one empty cell after December, and uses the same
        // offsets as the monthly bars.
        int xP = xMax +(int) cellWidth/2 - (int)(cellWidth/8f) - barWidth + (int)(13.0f*cellWidth);
        int yPAve, yPAveLow, yPActLow, yPActHigh, yPAveHigh;
          
        //draw year average at extra position
        for(int j=0; j<3; j++){
            g2.setColor(col[j]);
 
            // Uses the same bar layout as the months, but with each item's yearly ave, aveHigh,
            // aveLow, annualHigh and annualLow.
            yPAve =yMax + Math.round((maxValue-scale(Rad[j].ave))*cellHeight/interval);
            yPAveHigh =yMax + Math.round((maxValue-scale(Rad[j].aveHigh))*cellHeight/interval);
            yPAveLow = yMax + Math.round((maxValue-scale(Rad[j].aveLow))*cellHeight/interval);
            yPActHigh =yMax + Math.round((maxValue-scale(Rad[j].annualHigh))*cellHeight/interval);
            yPActLow = yMax + Math.round((maxValue-scale(Rad[j].annualLow))*cellHeight/interval);

            if(avgChoice == 0){
            g2.fillRect(xP-barWidth/2, yPAveHigh, barWidth, yPAve-3-yPAveHigh);
            g2.fillRect(xP-barWidth/2,yPAve+3,barWidth,yPAveLow-yPAve-3);
     
            g2.fillOval(xP-2, yPActHigh-2, 4, 4);
            g2.setColor(Color.black);
            
             g2.drawRect(xP-barWidth/2, yPAveHigh, barWidth, yPAve-3-yPAveHigh);
            g2.drawRect(xP-barWidth/2,yPAve+3,barWidth,yPAveLow-yPAve-3);
            g2.drawRect(xP-barWidth/2, yPAveHigh, barWidth, yPAveLow-yPAveHigh);
     
            g2.drawOval(xP-2, yPActHigh-2, 4, 4);
            g2.setColor(Color.black);
            g2.drawOval(xP-2, yPActLow-2, 4, 4);
            
            }else{
              g2.fillRect(xP-barWidth/2,yPActHigh,barWidth,yPAve-3-yPActHigh);
              g2.fillRect(xP-barWidth/2,yPAve+3,barWidth,yPActLow-yPAve-3);
              
              g2.setColor(Color.black);
              g2.drawRect(xP-barWidth/2,yPActHigh,barWidth,yPAve-3-yPActHigh);
              g2.drawRect(xP-barWidth/2,yPAve+3,barWidth,yPActLow-yPAve-3);
              g2.drawRect(xP-barWidth/2, yPActHigh, barWidth, yPActLow-yPActHigh);
            }
            xP =xP+barWidth + (int)(cellWidth/8f);
        }
      
    }
    private void jbInit() throws Exception {
    }
    
    
}

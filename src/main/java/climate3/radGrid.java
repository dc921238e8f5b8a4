/*
 * Draws a yearly solar radiation chart on top of the annualGrid cells for two data series. Each
 * series gets a bar in every month cell and one more bar in a column right of the grid for the
 * annual figures. Each bar is split by a small gap at the average. When avgChoice is 0, the bars
 * span the average daily low and high and mark the records with dots. That mode also overlays
 * clear-sky noon values computed from the monthly tables and the CC location, joined by a line
 * that wraps across the year's ends. Otherwise the bars span the record low and high.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class radGrid extends annualGrid{
  /**
   * Index 0 is drawn first in avgColor, and index 1 is drawn just to its right in outColor; EDN[j]
   * is plotted beside Rad[j].
   */
  dataItem Rad[];
  /**
   * 0 selects average-range bars, record dots and the clear-sky line; any other value draws
   * record-range bars only.
   */
  int avgChoice;
  /**
   * Per-month tables indexed from January at 0, used by paint to fill EDN before anything is
   * plotted.
   */
  float A[]={390, 385, 376, 360, 350, 345, 344, 351, 365, 378, 387, 391};
  float B[]={0.142f, 0.144f, 0.156f, 0.180f, 0.196f, 0.205f, 0.207f, 0.201f,
             0.177f, 0.160f, 0.149f, 0.142f};
  float C[]={0.058f, 0.060f, 0.071f, 0.097f, 0.121f, 0.134f, 0.136f, 0.122f,
             0.092f, 0.073f, 0.063f, 0.057f};
  float ET[]={-11.2f, -13.9f, -7.5f, 1.1f, 3.3f, -1.4f, -6.2f, -2.4f,
              7.5f, 15.4f, 13.8f, 1.6f};
  float EDN[][]=new float[2][12];

  public radGrid(dataItem data1, dataItem data2, Font df, int x1, int y1, int w,
                 int h, int rows, int cols, int minV, int maxV, Color b, Color f, 
                 int avgChoice) {
    super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);
    Rad=new dataItem[2];
    Rad[0]=data1;
    Rad[1]=data2;
    this.avgChoice=avgChoice;
  }

  /**
   * Data values pass through unchanged in metric mode, while EDN is divided by 0.317 in that mode
   * instead, so the two are converted in opposite directions.
   */
  private float scale(float value) {
    if (CC.bMetric) return value;
    return value*0.317f;
  }
    
  public void paint(Graphics g) {
    int m, i, j,  x;
    int xMax=xLeft;
    int yMax=yTop;
    angles ang;
    int xP;
    float hour;
    
    g.setColor(backGround);
    g.fillRect(xLeft, yTop, width, height);
    // Clears the extra column past the month cells before super.paint draws the grid over it.
    x=xLeft+(int)((nCols+1)*cellWidth);
    g.fillRect(x, yTop, (int)cellWidth, height);
    super.paint(g);
    Graphics2D g2=(Graphics2D) g;
    Color avgColor=CC.avgColor;
    Color outColor=CC.outColor;
    Color col;
    int xPoint[]=new int[20];
    int w=(int)(cellWidth/4);
    for(i=0;i<12;i++){
       // Places each bar left of its cell's centre by cellWidth/14 plus half a bar; for example,
       // cellWidth 28 gives w 7 and an x 9 px into the cell, and the second series is later moved
       // right by w+cellWidth/7 = 11.
       xPoint[i]=xMax+(int)(cellWidth/2)-(int)(cellWidth/14)-w/2+
                 (int)((float)i*cellWidth);
    }
    ang=new angles(CC.latitude);
    // clear-sky direct normal [0] and total horizontal [1] values at noon, standard time, on the 21st
    for(m=1;m<=12;m++){
      // The solar time of that noon: ET is in minutes, and each 15 degrees between LSM and
      // the absolute longitude shifts it by one hour. Example: January, LSM 75, longitude -80
      // gives 12 - 0.19 - 0.33 ≈ 11.48.
      hour=12+ET[m-1]/60+(CC.LSM-Math.abs(CC.longitude))/15f;
      ang.calc(m,21,hour);
      // Both values depend on the sun's altitude through its sine, so a low noon sun shrinks the
      // direct value sharply through the exponent.
      EDN[0][m-1]=(float)(A[m-1]/Math.exp(B[m-1]/Math.sin(ang.getAlt()*Math.PI/180)));
      EDN[1][m-1]=(float)(C[m-1]*EDN[0][m-1]
                   +EDN[0][m-1]*Math.sin(ang.getAlt()*Math.PI/180));
      if(CC.bMetric){
        EDN[0][m-1]/=0.317f;
        EDN[1][m-1]/=0.317f;
      }
    }
    col=avgColor;

    int yPointEDN,yPointEDNLast=0;

    for(j=0;j<2;j++){
        for(i=0;i<12;i++){
            g2.setColor(col);
            // Maps a value to a pixel row so that larger values sit higher; for example, maxValue
            // 300, value 200, cellHeight 20 and interval 50 give 40 px below the top.
            int yPointAve=yMax+Math.round((maxValue-scale(Rad[j].month[i].ave))*cellHeight/interval);
            int yPointRecHigh=yMax+Math.round((maxValue-scale(Rad[j].month[i].recordHigh))*cellHeight/interval);
            int yPointAveLow=yMax+Math.round((maxValue-scale(Rad[j].month[i].aveDayLow))*cellHeight/interval);
            int yPointRecLow=yMax+Math.round((maxValue-scale(Rad[j].month[i].recordLow))*cellHeight/interval);
            int yPointAveHigh=yMax+Math.round((maxValue-scale(Rad[j].month[i].aveDayHigh))*cellHeight/interval);
            if(avgChoice==0){
              // The two fills stop 3 px either side of the average, leaving a gap that marks it;
              // the third outline below then encloses the whole range.
              g2.fillRect(xPoint[i]-w/2,yPointAve+3,w,(yPointAveLow-yPointAve)-3);
              g2.fillRect(xPoint[i]-w/2,yPointAveHigh,w,(yPointAve-3)-yPointAveHigh);
              g2.fillOval(xPoint[i]-2,yPointRecHigh-2,4,4);
              g.fillOval(xPoint[i]-2,yPointRecLow-2,4,4);
              g2.setColor(Color.black);
              g2.drawRect(xPoint[i]-w/2,yPointAve+3,w,(yPointAveLow-yPointAve)-3);
              g2.drawRect(xPoint[i]-w/2,yPointAveHigh,w,(yPointAve-3)-yPointAveHigh);
              g2.drawRect(xPoint[i]-w/2,yPointAveHigh,w,yPointAveLow-yPointAveHigh);
              g2.drawOval(xPoint[i]-2,yPointRecHigh-2,4,4);
              g2.drawOval(xPoint[i]-2,yPointRecLow-2,4,4);
            }
            else{
              g2.fillRect(xPoint[i]-w/2,yPointAve+3,w,(yPointRecLow-yPointAve)-3);
              g2.fillRect(xPoint[i]-w/2,yPointRecHigh,w,(yPointAve-3)-yPointRecHigh);
              g2.setColor(Color.black);
              g2.drawRect(xPoint[i]-w/2,yPointAve+3,w,(yPointRecLow-yPointAve)-3);
              g2.drawRect(xPoint[i]-w/2,yPointRecHigh,w,(yPointAve-3)-yPointRecHigh);
              g2.drawRect(xPoint[i]-w/2,yPointRecHigh,w,yPointRecLow-yPointRecHigh);
            }
            
            if(avgChoice==0){
               yPointEDN=yMax+Math.round((maxValue-EDN[j][i])*cellHeight/interval);
               g2.setColor(Color.black);


               // Extends January's point back to the grid's left edge along the slope from
               // December's point, taken as one cell away, so the curve looks continuous across
               // the year boundary.
               if(i==0){
                 int xPoint0=xLeft;
                 int yPointEDN11=yMax+Math.round((maxValue-EDN[j][11])*cellHeight/interval);
                 float slope=-(float)(yPointEDN-yPointEDN11)/cellWidth;
                 int yPoint0=yPointEDN+(int)(slope*(xPoint[i]-xLeft));
                 g2.drawLine(xPoint0,yPoint0,xPoint[i],yPointEDN);
              }

              // Mirrors the January case, running December's point out to the right edge at twelve
              // cells using the slope towards January.
              if(i==11){
                 int xPoint12=xLeft+(int)(12*cellWidth);
                 int yPointEDN0=yMax+Math.round((maxValue-EDN[j][0])*cellHeight/interval);
                 float slope=(float)(yPointEDN-yPointEDN0)/cellWidth;
                 int yPoint12=yPointEDN+(int)(slope*(xPoint[i]-xPoint12));
                 g2.drawLine(xPoint12,yPoint12,xPoint[i],yPointEDN);
              }

              // yPointEDNLast still holds the other series' December value when i is 0, which is
              // why no segment is drawn for the first month.
              if(i>0){
                  g2.drawLine(xPoint[i-1],yPointEDNLast,xPoint[i],yPointEDN);
              }
              g2.setColor(Color.black);
              g2.drawOval(xPoint[i]-2,yPointEDN-2,4,4);g2.fillOval(xPoint[i]-2,yPointEDN-2,4,4);
              yPointEDNLast=yPointEDN;
           }
      }
      // Switches to the second series' colour and shifts every bar position right for the next
      // pass.
      col=outColor;
      for(i=0;i<12;i++){
          xPoint[i]=xPoint[i]+w+(int)(cellWidth/7);
      }
    }
    g2.setColor(avgColor);
    // The annual bar sits in the column thirteen cells from the left, using the same in-cell
    // offset as the monthly bars.
    xP=xMax+(int)cellWidth/2-(int)(cellWidth/14)-w/2+(int)(13*cellWidth);
    for(j=0;j<2;j++){
      int yPAve=yMax+Math.round((maxValue-scale(Rad[j].ave))*cellHeight/interval);
      int yPAveHigh=yMax+Math.round((maxValue-scale(Rad[j].aveHigh))*cellHeight/interval);
      int yPAveLow=yMax+Math.round((maxValue-scale(Rad[j].aveLow))*cellHeight/interval);
      int yPAnnHigh=yMax+Math.round((maxValue-scale(Rad[j].annualHigh))*cellHeight/interval);
      int yPAnnLow=yMax+Math.round((maxValue-scale(Rad[j].annualLow))*cellHeight/interval);
      if(avgChoice==0){
        g2.fillRect(xP-w/2,yPAveHigh,w,(yPAve-3)-yPAveHigh);
        g2.fillRect(xP-w/2,yPAve+3,w,(yPAveLow-yPAve)-3);
        g2.fillOval(xP-2,yPAnnHigh-2,4,4);
        g2.setColor(Color.black);
        g2.drawRect(xP-w/2,yPAveHigh,w,(yPAve-3)-yPAveHigh);
        g2.drawRect(xP-w/2,yPAve+3,w,(yPAveLow-yPAve)-3);
        g2.drawRect(xP-w/2,yPAveHigh,w,yPAveLow-yPAveHigh);
        g2.drawOval(xP-2,yPAnnHigh-2,4,4);
        g2.setColor(Color.black);
        g2.drawOval(xP-2,yPAnnLow-2,4,4);
      }
      else{
        g2.fillRect(xP-w/2,yPAnnHigh,w,(yPAve-3)-yPAnnHigh);
        g2.fillRect(xP-w/2,yPAve+3,w,(yPAnnLow-yPAve)-3);
        g2.setColor(Color.black);
        g2.drawRect(xP-w/2,yPAnnHigh,w,(yPAve-3)-yPAnnHigh);
        g2.drawRect(xP-w/2,yPAve+3,w,(yPAnnLow-yPAve)-3);
        g2.drawRect(xP-w/2,yPAnnHigh,w,yPAnnLow-yPAnnHigh);
      }
      // Sets the fill colour for the second series; the first pass uses the avgColor set before
      // this loop.
      g2.setColor(outColor);
      xP=xP+w+(int)(cellWidth/7);
    }
  }

  private void jbInit() throws Exception {
  }

}

/*
 * Draws a psychrometric chart panel. Each paint copies the zone flags and data items from CC,
 * builds value ranges, renders the chart body into an off-screen image, and then writes axis
 * scales and relative-humidity labels through a second psychroPlot that holds no data. setInput
 * stores the variable, temperature-span, month and hour choices, mirrors the month and hour
 * choices into CC, and repaints. When iPlot is 1, a mouse press toggles zones on the last painted
 * chart and writes the selection back to CC. Clicks do nothing until a paint has got past the
 * humidity check.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class psychroPanel extends graph2DPanel{
       
    /**
     * Set on each paint that passes the humidity check; mousePressed hit-tests its zoneSelection
     * shapes.
     */
    psychroPlot plot2d;
    psychroPlot grid2d;
    BufferedImage virtualPlot;
    
    int tempChoice =0;
    int startMonthChoice=0;
    int endMonthChoice=11;
    int startHourChoice=0;
    int endHourChoice=23;
    int varChoice = 0;
    boolean bStrategy = true;
    int nZones = 16;
    /**
     * Local copy of the zone flags, refreshed from CC at construction, in restart and on every
     * paint.
     */
    boolean[] bZoneSelection = new boolean[nZones];
    int nSelected=0;
    /**
     * Last panel size seen; the chart-area width and height are recomputed only when it changes.
     */
    int oldW=0;
    int oldH=0;
    int width=0;
    int height=0;
    int borderX, borderY, xRef, yRef;
    int iPlot;
    
    psychroLegend legend = null;
            

    public psychroPanel(Font df, Font pf, int iPlot){
        super(df, pf);
        this.iPlot=iPlot;
        varLabel = new String[nItems];
        varLabelM = new String[nItems];
        borderY=10;
        borderX=10;
        xRef=2*borderX;
        yRef=3*borderY;
        plotData = new dataItem[nItems];
        
        for(int i=0; i<nZones; i++)
            bZoneSelection[i] = CC.bZoneSelection[i];
        nSelected = CC.nSelected;
                 
    }
    
     /**
      * Resets the month range to the whole year (0 to 11) in both the panel and CC, and clears
      * CC's strategy and zone flags; the hour choices stay as they are.
      */
     public void restart(){
        for(int i=0; i<nZones; i++)
            bZoneSelection[i] = CC.bZoneSelection[i];
        nSelected = CC.nSelected;         
        
        CC.bModStrategy = false;
        CC.bZonePer = false;
        CC.startMonthChoice = 0;
        startMonthChoice = 0;
        CC.endMonthChoice = 11;
        endMonthChoice=11;
    }
                  
    public void paintComponent(Graphics g){
        
        for(int i=0; i<nZones; i++)
            bZoneSelection[i] = CC.bZoneSelection[i];
        nSelected = CC.nSelected;
        
        plotData[1]=CC.temperature;
        plotData[2]=CC.totalHorizRad;
        plotData[3]=CC.totalSkyCover;
        plotData[4]=CC.windSpeed;
        
        //calculate variable ranges;
        varRange = new float[5][nRange+1];
    // Each row takes the minimum range for the current unit system, then widens its ends to the
    // item's annual low and high so no data falls off the scale.
    for(int i=1; i<nItems; i++){
       varLabel[i] =plotData[i].scaleLabel;
       varLabelM[i] =plotData[i].scaleLabelM;
       for(int j=0; j<=nRange; j++){
           if (CC.bMetric)
               varRange[i][j]= plotData[i].minRangeM[j];
           else
               varRange[i][j]= plotData[i].minRange[j]; 
       }
       if(varRange[i][0] > plotData[i].annualLow) varRange[i][0]=plotData[i].annualLow;
       if(varRange[i][nRange] < plotData[i].annualHigh) varRange[i][nRange]=plotData[i].annualHigh;
    }
    
    for(int j=0; j<=nRange; j++) varRange[0][j] = 0f;

    super.paintComponent(g);
    int w = getWidth();
    int h = getHeight();
    
    // With no usable humidity spread only a message is drawn, and plot2d keeps its previous value.
    if(CC.relativeHumidity.annualHigh <=0 || CC.relativeHumidity.annualHigh == CC.relativeHumidity.annualLow){
        centerStringH(g, "NO HUMIDITY DATA GIVEN", w/2, h/2);
        return;            
    }
    
    Color back = getBackground();

    // Example: a 600 by 400 panel gives a 520 by 330 chart area whose origin is at (20, 30).
    if(w!=oldW || h!=oldH){
      width=w-8*borderX;
      height=h-7*borderY;
      oldW=w;
      oldH=h;
    }   
  
    float[] range = new float[nRange+1];
    for(int i=0; i<=nRange; i++) range[i] = varRange[varChoice][i];
      
    float lowTemp, highTemp; 
     
    // tempChoice 0 selects the default span and any other value selects the fitted span, each in
    // the current units.
    if(tempChoice == 0){
        if (CC.bMetric){
            lowTemp = CC.defaultLowM;
            highTemp = CC.defaultHighM;
        }else{
          lowTemp = CC.defaultLow;
          highTemp = CC.defaultHigh;
        }
    }else{
      if(CC.bMetric){  
          lowTemp = CC.fitLowM;
          highTemp =CC.fitHighM;
      }else{ 
          lowTemp = CC.fitLow;
          highTemp =CC.fitHigh;
      }
    }
    
    plot2d = new psychroPlot(CC.temperature, CC.relativeHumidity, plotData[varChoice],varChoice, range, dialogFont,
            xRef, yRef, width, height, lowTemp, highTemp, 0f, .03f, Color.white, Color.black, iPlot);
        
    plot2d.setXOrigin(lowTemp);
    plot2d.setClip();
        
    // The TexturePaint is anchored at the origin with the image's own size, so filling the panel
    // copies the image one to one.
    virtualPlot = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    
    Graphics2D gg = virtualPlot.createGraphics();
    gg.setColor(back);
    gg.fillRect(0, 0, w, h);
       
 
    plot2d.setZoneSelection(CC.bZoneSelection,nSelected);
    // Month and hour choices are held 0-based and passed 1-based, giving months 1 to 12 and hours
    // 1 to 24.
    plot2d.paint(gg, startMonthChoice+1, endMonthChoice+1, startHourChoice+1, endHourChoice+1 , bStrategy);
    gg.dispose();
  
    Graphics2D g2 = (Graphics2D) g; 
    TexturePaint texture = new TexturePaint(virtualPlot, new Rectangle(0, 0, w, h));
    Rectangle imageRect = new Rectangle(0, 0, w, h);
    g2.setPaint(texture);
    g2.fill(imageRect);
    
 
    // Shares the chart's geometry and temperature span, so scales and labels land on the chart's
    // coordinates while being drawn straight to the screen.
    grid2d = new psychroPlot( dialogFont, xRef, yRef, width, height, lowTemp, highTemp, 0f, .03f,
                                   Color.white, Color.black);
        
    grid2d.setXOrigin(lowTemp);
    
    if(CC.bMetric)
        grid2d.writeXScale(g2, 5f);
    else
        grid2d.writeXScale(g2, 10f);

    if(CC.bMetric)
        grid2d.centerStringH(g2, "DRY-BULB TEMPERATURE, DEG. C", (lowTemp+highTemp)/2, 0f, 2);
    else
        grid2d.centerStringH(g2, "DRY-BULB TEMPERATURE, DEG. F", (lowTemp+highTemp)/2, 0f, 2);
        
    grid2d.writeYScale(g2, 0.004f);    
    grid2d.centerStringV90(g2, "HUMIDITY RATIO", highTemp, 0.012f, 6.0f);
    
    // i = 0, 2, 4, 6, 8 labels the 100%, 80%, 60%, 40% and 20% curves at height 0.0302. A label is
    // drawn only where the curve's temperature is positive and no more than half a degree past the
    // high end of the span.
    for(int i=0; i<10; i+=2){
        if(plot2d.humidTemp[i]> 0 && plot2d.humidTemp[i] <= highTemp+.5f)
            grid2d.centerStringH(g2, 100-i*10+"%", plot2d.humidTemp[i], 0.0302f );
    }
    grid2d.rightJustify(g2, "RELATIVE HUMIDITY", plot2d.humidTemp[0]- plot2d.scaleDifM(5f), 0.0302f);
    
    if(legend != null) legend.repaint();
                
  }
    
    public void setInput(int tempChoice, int varChoice, int startMonthChoice, int endMonthChoice,
                               int startHourChoice, int endHourChoice, boolean bStrategy, int iplot, psychroLegend legend){
        this.legend = legend;
        this.tempChoice = tempChoice;
        this.varChoice = varChoice;
        CC.startMonthChoice=startMonthChoice;
        this.startMonthChoice=startMonthChoice;
        CC.endMonthChoice=endMonthChoice;
        this.endMonthChoice=endMonthChoice;
        CC.startHourChoice=startHourChoice;
        this.startHourChoice=startHourChoice;
        CC.endHourChoice=endHourChoice;
        this.endHourChoice=endHourChoice;
        this.bStrategy = bStrategy;
        this.iPlot = iplot;
        repaint();

    }
    
    /**
     * Zones 1 to nZones-1 are tested, and each hit flips the flag in both copies and moves
     * nSelected by one. CC.bModStrategy is set whenever fewer than nZones zones are selected.
     */
    public void mousePressed(MouseEvent e){
       
  if(plot2d!=null){    
         if (iPlot == 1){
           for(int i=1; i<nZones; i++)
           if((plot2d.zoneSelection[i]).contains(e.getX(), e.getY())){
               if (!bZoneSelection[i]) nSelected++;
               else nSelected--;
               
               bZoneSelection[i] = !bZoneSelection[i];
               CC.bZoneSelection[i] = bZoneSelection[i];
           }
           plot2d.setZoneSelection(CC.bZoneSelection, nSelected);
          
           if(nSelected < nZones)
               CC.bModStrategy = true;
           else
               CC.bModStrategy = false;
           
           CC.nSelected = nSelected;
           
           repaint();
    
         } 
       }
    }
    
    
}

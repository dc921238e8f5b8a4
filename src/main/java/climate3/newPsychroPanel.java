/*
 * Draws a psychrometric chart for loaded weather data and lets the user toggle design-strategy
 * zones on it. Each repaint copies the zone selection and the weather series from CC and builds
 * the scale ranges. A newPsychroPlot then draws the data for the chosen months, days and hours,
 * and a second newPsychroPlot without data draws the axis and humidity labels. The selection is
 * mirrored both ways: paintComponent reads it from CC, while updateZoneSelection and mousePressed
 * write it back. setInput stores the user's choices and repaints, and restart resets the month
 * range.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;

public class newPsychroPanel extends graph2DPanel {
   newPsychroPlot plot2d;
   newPsychroPlot grid2d;

   BufferedImage virtualPlot;

   /**
    * Choices are zero-based and reach the plot incremented by one, so a day or hour choice of -1
    * arrives as 0.
    */
   int tempChoice         =0;
   int startMonthChoice   =0;
   int endMonthChoice     =11;
   int startHourChoice    =0;
   int endHourChoice      =23;
   int dayChoice          =-1;
   int hourChoice         =-1;
   int varChoice          =0;
   boolean bStrategy=true;
   boolean bOptimize=false;
   /**
    * Zero while optimization is off; set to 1 when it is turned on or the data changes, then
    * raised by one after every paint.
    */
   int  iOptimize=0;
   int  nZones=16;  //including 0
   /**
    * Holds 16 entries, since nZones is already 16 when this initializer runs; index 0 is zone 0.
    */
   boolean[] bZoneSelection=new boolean[nZones];
   int  nSelected=0;   

   /**
    * Last panel size seen; width and height are recomputed only when this changes.
    */
   int oldW=0;
   int oldH=0;

   /**
    * Plot area in pixels: the panel size less 8 borders across and 7 down, so an 800x600 panel
    * with 10-pixel borders gives 720x530.
    */
   int width =0;
   int height=0;

   int borderX;
   int borderY;

   int xRef;
   int yRef;
   int iPlot;
   newPsychroLegend legend=null;

   /**
    * True until the introductory popup has been shown or found unnecessary.
    */
   boolean bFirst=true;


   public newPsychroPanel(Font df, Font pf,int iPlot) {
      super(df,pf);    
      this.iPlot=iPlot;

      varLabel=new String[nItems];
      varLabelM=new String[nItems];

      borderY=10;
      borderX=10;
      // With 10-pixel borders the plot's reference offsets are 20 and 30.
      xRef=2*borderX;
      yRef=3*borderY;

      plotData=new dataItem[nItems];
      // Starting from the CC selection lets the first paint and click use the current choice.
      for (int i=0;i<nZones;i++){
        bZoneSelection[i]=CC.bZoneSelection[i];   
      }
      nSelected=CC.nSelected;   
      
   }//newPsychroPanel
   
   /**
    * legend.update() is called without a null check, so setInput must have supplied a legend
    * first.
    */
   public void restart(){
      for (int i=0;i<nZones;i++){
        bZoneSelection[i]=CC.bZoneSelection[i];
      }
      nSelected=CC.nSelected;
      CC.bZonePer=false;
      CC.startMonthChoice = 0;
      startMonthChoice = 0;
      CC.endMonthChoice = 11;
      endMonthChoice = 11;
      bOptimize=CC.bOptimize;
      if (bOptimize==false) iOptimize=0;
      else iOptimize=1;
      legend.update();
   }//restart

   public void paintComponent(Graphics g) {
            
      // Reloaded on every paint so selection changes made outside this panel are picked up.
      for (int i=0;i<nZones;i++){
         bZoneSelection[i]=CC.bZoneSelection[i];   
      }
      nSelected=CC.nSelected;
            
      // When comfortChoice plus addChoice is 3, every zone is cleared and only zone 6 is selected,
      // here and in CC.
      if (CC.comfortChoice + CC.addChoice == 3) { //only zone 6 is selected
	   for (int i=0;i<nZones;i++){ 
	    bZoneSelection[i] = false;
	    CC.bZoneSelection[i] = false;
	   }
	   bZoneSelection[6] = true;
	   CC.bZoneSelection[6] = true;
	   CC.nSelected = 1;
	   nSelected = 1;
      }
      
      // Slots 1 to 4 take the CC series; row 0 of varRange is set to all zeros further down.
      plotData[1]=CC.temperature;
      plotData[2]=CC.totalHorizRad;
      plotData[3]=CC.totalSkyCover;
      plotData[4]=CC.windSpeed;
      varRange=new float[5][nRange+1];
      rangeLabel=new String[5][nRange];

      // With no temperature series the method returns before anything is drawn.
      if (plotData[1]==null) return; //no data loaded yet

      for (int i=1;i<nItems;i++){
         varLabel[i]=plotData[i].scaleLabel;
         varLabelM[i]=plotData[i].scaleLabelM;

         // Breakpoints come from the metric or imperial table; the ends are then widened to the
         // annual extremes, so breakpoints ending at 100 with an annualHigh of 104 end at 104.
         for (int j=0;j<=nRange;j++){            
            if (CC.bMetric) varRange[i][j]=plotData[i].minRangeM[j];
            else varRange[i][j]=plotData[i].minRange[j];
         }
         if (varRange[i][0]>plotData[i].annualLow)
              varRange[i][0]=plotData[i].annualLow;
         if (varRange[i][nRange]<plotData[i].annualHigh) 
              varRange[i][nRange]=plotData[i].annualHigh;

         for (int j=0;j<nRange;j++){   
            rangeLabel[i][j]=plotData[i].nLabels[j];
         }
      }//for i
      for (int j=0;j<=nRange;j++){
           varRange[0][j]=0.0f;
      }

      super.paintComponent(g);
      int w=getWidth(); //size of the inside of the panel
      int h=getHeight();

      // Humidity counts as missing when its annual high is zero or less or equals the annual low;
      // a centered note replaces the chart.
      if ((CC.relativeHumidity.annualHigh<=0.0f) || (CC.relativeHumidity.annualHigh==CC.relativeHumidity.annualLow)){
          //no usable humidity data
          centerStringH(g,"NO HUMIDITY DATA GIVEN",w/2,h/2); //write the note and return
	      return;
      }


      // define the Psychrometric chart (to calculate coordinates)
      Color back = this.getBackground();
      if ((w != oldW) || (h != oldH) ){ // panel has been resized 
        width =w-8*borderX;
        height=h-7*borderY;
        oldW=w;
        oldH=h;
      }


      float[] range = new float[nRange+1];
      for (int i=0;i<=nRange;i++) range[i]=varRange[varChoice][i];
      float lowTemp;
      float highTemp;
      // A tempChoice of 0 uses the default temperature bounds; any other value uses the fitted
      // bounds.
      if (tempChoice==0){
         if (CC.bMetric) { lowTemp=CC.defaultLowM;
                           highTemp=CC.defaultHighM;  }
         else           { lowTemp=CC.defaultLow;
                           highTemp=CC.defaultHigh;  }
      }//tempChoice
      else {//tempChoice==1
         if (CC.bMetric) { lowTemp=CC.fitLowM;
                           highTemp=CC.fitHighM;      }
         else           { lowTemp=CC.fitLow;
                           highTemp=CC.fitHigh;      }
      }


      // The humidity-ratio axis runs from 0 to 0.03; grid2d gets the same geometry and bounds so
      // its labels line up with this plot.
      plot2d=new newPsychroPlot(CC.temperature,CC.relativeHumidity,plotData[varChoice],varChoice,
                      range,dialogFont,xRef,yRef,width,height,lowTemp,highTemp,
                      0.0f,0.03f,Color.white,Color.black,iPlot);

      plot2d.setXOrigin(lowTemp);

      plot2d.setClip(); //set the default clip

      virtualPlot=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
      Graphics2D gg = (Graphics2D) g;
      // The background is filled over the whole panel before the plot draws.
      gg.setColor(back);
      gg.fillRect(0,0,w,h);

      // The plot must receive the current selection before it paints.
      plot2d.setZoneSelection(CC.bZoneSelection,nSelected);

      // restart the optimization when the data has changed, then reset bChangeData
      if ((iOptimize > 0) && (CC.bChangeData)){ 
        // Resetting to 1 makes the plot start the optimization over with the new data.
        iOptimize=1;
        CC.bChangeData=false;
      }            
      plot2d.paint(gg,startMonthChoice+1,endMonthChoice+1,dayChoice+1,hourChoice+1,
      startHourChoice+1,endHourChoice+1,bStrategy,iOptimize);
      
      // The plot sees 1 on the first paint after optimization starts, 2 on the next, and so on.
      if (iOptimize > 0) iOptimize++;
      // Reads the plot's selection back, so any selection the plot changed while painting becomes
      // the one stored in CC.
      updateZoneSelection();

      Graphics2D g2 = (Graphics2D) g;

      grid2d=new newPsychroPlot(dialogFont,xRef,yRef,width,height,lowTemp,highTemp,
                      0.0f,0.03f,Color.white,Color.black);
      grid2d.setXOrigin(lowTemp);
      // Temperature ticks are every 5 degrees in metric and every 10 otherwise.
      if (CC.bMetric)  grid2d.writeXScale(g2,5.0f);
      else          grid2d.writeXScale(g2,10.0f);
      
      if (CC.bMetric)  grid2d.centerStringH(g2,"DRY-BULB TEMPERATURE, DEG. C",(lowTemp+highTemp)/2.0f,0.0f,2);
      else          grid2d.centerStringH(g2,"DRY-BULB TEMPERATURE, DEG. F",(lowTemp+highTemp)/2.0f,0.0f,2);     
      
      grid2d.writeYScale(g2,0.004f);
      grid2d.centerStringV90(g2,"HUMIDITY RATIO",highTemp,0.012f,6.0f);

      // write the RH lines labels
      for (int i=0;i<10;i+=2){
        if ((plot2d.humidTemp[i]>0.0f) && (plot2d.humidTemp[i]<=(highTemp+0.5f))){
          grid2d.centerStringH(g2,(100-i*10)+"%",plot2d.humidTemp[i],0.0302f); 
        }
      }

      // Placed to the left of the 100% line's temperature, at the same height as the percentage
      // labels.
      grid2d.rightJustify(g2,"RELATIVE HUMIDITY",plot2d.humidTemp[0]-calculate.scaleDifM(5.0f),0.0302f);
      if (legend != null) legend.repaint();
   }//paintComponent

   public void exitPopup()  {
      // Warns only when all 16 zones are selected.
      if (CC.nSelected == 16){
        JOptionPane.showMessageDialog(this,
                           "One building probably cannot incorporate all 16 Design Strategies. \nClick on Show Best Set of Design Strategies (lower left) or select\nyour own set of strategies to describe your building.\n",
	                       "WARNING: All 16 Design Strategies Selected",JOptionPane.WARNING_MESSAGE);
      }      
   }//exitPopup
   
   public void initialPopup()  {
      // Any selection smaller than 16 clears bFirst, so the introduction appears at most once and
      // only while every zone is selected.
      if (CC.nSelected < 16){
        bFirst=false;  //don't need this popup
      }
      if (bFirst) {
        JOptionPane.showMessageDialog(this,
                   "See how many Design Strategies you can eliminate and still keep the maximum\n"+
                   "number of the hours comfortable.  In other words try to simplify your building.\n"+
                   "To maximize the passive performance first temporarily remove the last two design \n"+
                   "strategies.  Click on a Design Strategy to subtract from or add to your building.\n\n"+
                   "If you wish Climate Consultant to pick the best set of design strategies as a\n"+
                   "starting point, select the \"Show Best Set of Design Strategies\" box at the bottom of the\n"+
                   "legend panel.",
                   "Modify Design Strategies",JOptionPane.INFORMATION_MESSAGE);                
        bFirst=false;
      }
      // Shown only when the weather flag is set and the saved file name differs from the current
      // one; clearing the flag keeps it from repeating.
      if (CC.bChangeWeather && (!CC.saveEPWFileName.equals(CC.EPWFileName))){
        JOptionPane.showMessageDialog(this,
                           "The Weather Data has been changed, so this set of Design Strategies might not\n"+
                           "be the best for this new climate.  To see the best set of design strategies\n"+
                           "select the \"Show Best Set of Design Strategies\" box at the bottom of the\n"+
                           "legend panel.",
                           "WARNING: Weather Data Has Changed",JOptionPane.WARNING_MESSAGE);
        CC.bChangeWeather=false;
      }         
   }//initialPopup
   

   /**
    * Month, day and hour choices are also written to CC; tempChoice, varChoice and bStrategy stay
    * local. The optimize flag becomes an iOptimize of 0 or 1.
    */
   public void setInput(int tempChoice, int varChoice,
                    int startMonthChoice, int endMonthChoice,   int dayChoice, int hourChoice,
                    int startHourChoice,  int endHourChoice,    boolean bStrategy,boolean bOptimize,
                    int iplot, newPsychroLegend legend){
      this.legend=legend;
      this.tempChoice      = tempChoice;
      this.varChoice       = varChoice;
      CC.startMonthChoice  = startMonthChoice;
      this.startMonthChoice= startMonthChoice;
      CC.endMonthChoice    = endMonthChoice;
      this.endMonthChoice  = endMonthChoice;
      CC.singleDayChoice   = dayChoice;
      this.dayChoice       = dayChoice;
      CC.singleHourChoice  = hourChoice;
      this.hourChoice      = hourChoice;
      CC.startHourChoice   = startHourChoice;
      this.startHourChoice = startHourChoice;
      CC.endHourChoice     = endHourChoice;
      this.endHourChoice   = endHourChoice;
      this.bStrategy=bStrategy;
      if (bOptimize==false) iOptimize=0;
      else                  iOptimize=1;
      CC.bOptimize=bOptimize;
      this.bOptimize=bOptimize;
      
      iPlot=iplot;
      this.repaint();
   }//setInput

   public void updateZoneSelection(){
      nSelected=0;
      // Covers indexes 0 to 15, zone 0 included, and recounts nSelected from scratch.
      for (int i=0;i<=15;i++){
         CC.bZoneSelection[i]=bZoneSelection[i]=plot2d.getZoneSelection(i);
         if (bZoneSelection[i]) nSelected++;
      }
      CC.nSelected = nSelected;
      // Strategies count as modified when fewer than all zones are selected, unless comfortChoice
      // plus addChoice is 3.
      if ((nSelected < nZones) && (CC.comfortChoice + CC.addChoice != 3))
         CC.bModStrategy = true;
      else
         CC.bModStrategy = false;
      
   }//updateZoneSelection

   public void mousePressed(MouseEvent e){
     if (plot2d==null) return; //nothing plotted yet
     for (int i=0;i<nZones;i++){
       // Because && binds tighter than ||, zones 1 to 15 are clickable when comfortChoice is 2 or
       // less. When comfortChoice is 3 with addChoice above 0, zones 1 to 15 except 6 are
       // clickable; otherwise no click toggles anything.
       if (CC.comfortChoice <= 2 && i > 0 || CC.comfortChoice == 3 && CC.addChoice > 0 && i > 0 && i != 6){  // zone 0 excluded     
          if (plot2d.Zone[i].zoneSelection.contains(e.getX(), e.getY())){
            // The count is adjusted from the state before the flip.
            if (!bZoneSelection[i])  nSelected++;
            else                     nSelected--;
            bZoneSelection[i]=!bZoneSelection[i];
            CC.bZoneSelection[i] =bZoneSelection[i];
            // A manual toggle turns optimization off in both places and refreshes the legend.
            if (bOptimize){
              CC.bOptimize=false;
              bOptimize=false;
              legend.update();
            }
          }//contains
        }      
     }//for i
     // The plot gets the updated selection once after all zones are checked, and the repaint
     // redraws it.
     plot2d.setZoneSelection(CC.bZoneSelection,nSelected);
     if ((nSelected < nZones) && (CC.comfortChoice + CC.addChoice != 3))
        CC.bModStrategy = true;
     else
        CC.bModStrategy = false;
     CC.nSelected = nSelected;
     repaint();
   }//mousePressed

}//newPsychroPanel

/*
 * Draws the legend for a solar radiation graph and holds an input panel for a tilted surface's
 * tilt, bearing and ground reflectance. paintComponent picks the hourly or daily legend from
 * tempChoice, and each legend ends by copying the current CC values back into the input fields
 * through setParamValues. Edits reach the shared CC state in two ways: upDate reads every field,
 * and changeData takes one field. Both then call upDateSurfaceRad, which rebuilds
 * CC.totalSurfaceRad and CC.totalSurfaceRadDaily for every hour of the year.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class radLegend extends legendPanel 
{
    /**
     * Unit captions are indexed by tempChoice: entry 0 is for the hourly choice and entry 1 for
     * the daily choice, in the order the constructor passes them to createChoicePanel.
     */
    String[] metricLabel={"(Wh/sq.m per hour)","(Wh/sq.m per day)"};
    String[] impLabel={"(Btu/sq.ft per hour)","(Btu/sq.ft per day)"};
    
    /**
     * Fields are numbered in the order they are added: 0 is tilt, 2 is bearing and 4 is
     * reflectance, with their caption labels at 1, 3 and 5. upDate, setParamValues and changeData
     * all rely on these indexes.
     */
    childInputPanel paramPanel;
 
    public radLegend(Font df,Font pf,graph2DPanel pp)
    {
        super(df,pf,pp);
        setLayout(new BorderLayout());
        // The order of these choices fixes tempChoice, so 0 selects the hourly legend and 1 the
        // daily one.
        createChoicePanel(" Hourly Avg"," Daily Total");

        JPanel southPanel=new JPanel();
        southPanel.setLayout(new BorderLayout());
        
        paramPanel=new childInputPanel(this,dialogFont,plainFont,"Tilted Surface Radiation Input:",6,0);
        paramPanel.setOuterBorder(3,5,3,7,true);
        paramPanel.addInputField("Tilt degrees from Horizontal",CC.tiltAng,0f,90f);
        paramPanel.addLabelField("(Vertical = 90\u00B0)");
        
        // The hemisphere is read only once here. setParamValues and changeData relabel the bearing
        // later if CC.latitude changes sign.
        if(CC.latitude>=0f)
        {
            paramPanel.addInputField("Bearing degrees from South",CC.FACINX,-180f,180f);
            paramPanel.addLabelField("(South = 0\u00B0,West = +90\u00B0)");
            paramPanel.setErrorMessage("(South = 0\u00B0,West = +90\u00B0)",2);
        }
        else
        {
            paramPanel.addInputField("Bearing degrees from North",CC.FACINX,-180f,180f);
            paramPanel.addLabelField("(North = 0\u00B0,East = +90\u00B0)");
            paramPanel.setErrorMessage("(North = 0\u00B0,East = +90\u00B0)",2);
        }
        // CC.RFX holds reflectance as a fraction, but it is edited as a percentage, so 0.2 shows
        // as 20.
        paramPanel.addInputField("% Ground Reflectance",CC.RFX*100f,0f,100f);
        paramPanel.addLabelField("(20% = grass)");
        
        southPanel.add("North",paramPanel);
        southPanel.add("South",tempPanel);
        add("South",southPanel);
        Dimension dimPanel=tempPanel.getPreferredSize();
        // The width is 220 pixels, or tempPanel's preferred width plus 20 if that is larger. The
        // preferred height is fixed at 100.
        setPreferredSize(new Dimension(Math.max(220,dimPanel.width+20),100));
        
    }
    
    
    /**
     * When CC.bMetric is false, converts a Wh/sq.m value to Btu/sq.ft by the factor 0.317, so 1000
     * becomes 317. Metric values pass through unchanged.
     */
    private float scale(float value)
    {
        if(CC.bMetric) return value;
        else return 0.317f * value;
    }
    
    
   @Override
    public void paintComponent(Graphics g)
    { 
        
       super.paintComponent(g);
       
        Graphics2D g2=(Graphics2D)g;
        // tempChoice 0 draws the hourly legend from the hourly series, and any other value draws
        // the daily legend from the daily series.
        if(this.tempChoice==0)  paintLegend(g2,CC.directNormalRad,CC.totalHorizRad);
        else paintLegend1(g2,CC.directNormalRadDaily,CC.totalHorizRadDaily);
        
        
         
        restart();
    

    }
    
   
    /**
     * Draws the daily-total legend. rad1 and rad2 are only checked for null, so nothing is drawn
     * until both daily series exist. The layout is in multiples of sHeight, which is the font line
     * height plus 5. For example, with sHeight 20 and a panel height of 400, y is 90, the titles
     * sit at 40 and 60, the key box spans 70 to 140 and the series box spans 160 to 270.
     */
    public void paintLegend1(Graphics2D g,dataItem rad1,dataItem rad2)
        {
        int barWidth=10;
        int border=10;
        
        if(rad1==null || rad2 == null) return;
        
        g.setFont(dialogFont);
        int x=this.width/2;
        int charH = g.getFontMetrics().getAscent(); 
        int sHeight=g.getFontMetrics().getHeight()+5;
        int y=(this.height/8)+2*sHeight;
        
        
        
        String fontFamily=dialogFont.getFamily();
        
        Font largeFont = new Font(fontFamily, Font.BOLD,dialogFont.getSize()+4);
        
        g.setFont(largeFont);
        centerStringH(g,"DAILY TOTALS",x,y-(int)(2.5f*sHeight));
        centerStringH(g,"DAYLIT HOURS ONLY",x,y-(int)(1.5f*sHeight));
       
        g.setFont(dialogFont);
        
        //**************************
        g.setColor(Color.white);
        g.fillRect(border,y-1*sHeight,width-2*border,(int)(3.5f*sHeight));
        g.setColor(Color.gray);
        g.drawRect(border,y-1*sHeight,width-2*border,(int)(3.5f*sHeight));
               
       //****************************
        
        g.setColor(Color.black);
        
        
        
        //******************************
        g.setColor(Color.white);
        g.fillRect(border,y+(int)(3.5f*sHeight),width-2*border,(int)(5.5f*sHeight));
        g.setColor(Color.gray);
        g.drawRect(border,y+(int)(3.5f*sHeight),width-2*border,(int)(5.5f*sHeight));
        
        
        //******************************
        
        
        int xPoint=(width-2*border-5*barWidth);
        g.setColor(Color.black);
        
      rightJustify(g,"RECORDED HIGH - ",xPoint-barWidth,y-2);     
      
        g.setColor(CC.avgColor);
        // The daily key shows one bar from recorded high to recorded low, with the high and mean
        // cells filled. The outline drawn later spans 2*sHeight+2 across both cells.
        g.fillRect(xPoint-barWidth/2,y-charH/2-2,barWidth,sHeight-3);
        g.setColor(Color.black);
        g.drawRect(xPoint-barWidth/2,y-charH/2-2,barWidth,sHeight-3);
        
    rightJustify(g,"MEAN - ",xPoint-barWidth,(y-2)+sHeight);
        
         g.setColor(CC.avgColor);
        g.fillRect(xPoint-barWidth/2,y+sHeight-charH/2+3,barWidth,sHeight-3);
        g.setColor(Color.black);
      
       rightJustify(g,"RECORDED LOW - ",xPoint-barWidth,(y-2)+2*sHeight);
        
        g.setColor(Color.black);
        
        g.drawRect(xPoint-barWidth/2,y+sHeight-charH/2+3,barWidth,sHeight-3);
        g.drawRect(xPoint-barWidth/2,y-charH/2-2,barWidth,2*sHeight+2);
        
        
       
       
       g.setColor(Color.black);
      
      
             // Moves the baseline up half a line so that the series swatch rows, placed 5 to 8.5
             // line heights below it, fall inside the second box. With the numbers above, they
             // land between 180 and 260.
             y=y-(int)(0.5f*sHeight);
     g.drawString("RECORDED:",border+10+3*barWidth,(y)+5*sHeight);
        g.setColor(CC.avgColor);
        g.fillRect(border+10,(y)+(int)(5.5f*sHeight),2*barWidth,sHeight/2);
        g.setColor(Color.black);
        g.drawRect(border+10,(y)+(int)(5.5f*sHeight), 2*barWidth,sHeight/2);
        g.drawString("DIRECT NORMAL",border+10+3*barWidth,(y)+(int)(5.5f*sHeight)+sHeight/2);
        
      

   
        
        g.setColor(CC.outColor);
        g.fillRect(border+10,(y)+(int)(6.5f*sHeight),2*barWidth,sHeight/2);
        g.setColor(Color.black);
        g.drawRect(border+10,(y)+(int)(6.5f*sHeight), 2*barWidth,sHeight/2);
        g.drawString("GLOBAL HORIZONTAL",border+10+3*barWidth,(y)+(int)(6.5f*sHeight)+sHeight/2);
        
        // The total surface series uses a fixed orange rather than a colour from CC.
        g.setColor(new Color(255,140,0));
        g.fillRect(border+10,(y)+(int)(7.5f*sHeight),2*barWidth,sHeight/2);
        g.setColor(Color.black);
        g.drawRect(border+10,(y)+(int)(7.5f*sHeight), 2*barWidth,sHeight/2);
        g.drawString("TOTAL SURFACE",border+10+3*barWidth,(y)+(int)(7.5f*sHeight)+sHeight/2);
        
        // The units caption follows both the unit system and the hourly or daily choice.
        if(CC.bMetric)g.drawString(metricLabel[this.tempChoice],border+10+3*barWidth,(y)+(int)(8.5f*sHeight)+sHeight/2);
        else  g.drawString(impLabel[this.tempChoice],border+10+3*barWidth,(y)+(int)(8.5f*sHeight)+sHeight/2);
        
        
        // Each repaint rewrites the input fields from CC, so values changed elsewhere in CC appear
        // here on the next paint.
        setParamValues();
        
        
       }
    
    
    
    
     /**
      * Draws the hourly-average legend, laid out like paintLegend1 but with a taller key box of
      * 5.5 line heights and an extra key for the theoretical series. Recorded high and low are
      * drawn as small circles. The bar spans from average high to average low, with the
      * average-high and mean cells filled. xPoint here is width-border-5*barWidth, which places it
      * border pixels further right than in the daily legend.
      */
     public void paintLegend(Graphics2D g,dataItem rad1,dataItem rad2)
    {
        int barWidth=10;
        int border=10;
        
        if(rad1 == null || rad2 == null) return;
        
        g.setFont(dialogFont);
        
        int x=this.width/2;
        int charH = g.getFontMetrics().getAscent(); 
        int sHeight=g.getFontMetrics().getHeight()+5;
        int y=(this.height/8)+2*sHeight;
        
        String fontFamily=dialogFont.getFamily();
        Font largeFont = new Font(fontFamily, Font.BOLD,dialogFont.getSize()+4);
        g.setFont(largeFont);
        
        centerStringH(g,"HOURLY AVERAGES",x,y-(int)(2.5f*sHeight));
        centerStringH(g,"DAYLIT HOURS ONLY",x,y-(int)(1.5f*sHeight));
        
        g.setFont(dialogFont);
        
        g.setColor(Color.white);
        g.fillRect(border,y-1*sHeight,width-2*border,(int)(5.5f*sHeight));
        g.setColor(Color.gray);
        g.drawRect(border,y-1*sHeight,width-2*border,(int)(5.5f*sHeight));
        
        g.setColor(Color.white);
        // The second box runs from 4.5 to 11.5 line heights below y and holds the series swatches,
        // the units caption and the theoretical key.
        g.fillRect(border,y+(int)(4.5f*sHeight),width-2*border,(int)(7f*sHeight));
        g.setColor(Color.gray);
        g.drawRect(border,y+(int)(4.5f*sHeight),width-2*border,(int)(7f*sHeight));
        
        
        g.setColor(Color.black);
        
        int yText=y-2;
        
        
        int xPoint=(width-border-5*barWidth);
       
        rightJustify(g,"RECORDED HIGH - ",xPoint-barWidth,y-2);     
        g.drawOval(xPoint-2,y-charH/2-2,4,4);
        g.setColor(Color.black);
        rightJustify(g,"AVERAGE HIGH - ",xPoint-barWidth,yText+sHeight);
        g.setColor(CC.avgColor);
        g.fillRect(xPoint-barWidth/2,y+sHeight-charH/2,barWidth,sHeight-3);
        g.setColor(Color.black);
        g.drawRect(xPoint-barWidth/2,y+sHeight-charH/2,barWidth,sHeight-3);
        rightJustify(g,"MEAN - ",xPoint-barWidth,yText+2*sHeight);
        g.setColor(CC.avgColor);
        g.fillRect(xPoint-barWidth/2,y+2*sHeight-charH/2+3,barWidth,sHeight-3);
        g.setColor(Color.black);
        rightJustify(g,"AVERAGE LOW - ",xPoint-barWidth,yText+3*sHeight);
        g.setColor(Color.black);
        g.drawRect(xPoint-barWidth/2,y+2*sHeight-charH/2+3,barWidth,sHeight-3);
        g.drawRect(xPoint-barWidth/2,y+sHeight-charH/2,barWidth,2*sHeight);
        rightJustify(g,"RECORDED LOW - ",xPoint-barWidth,yText+4*sHeight);
        
        g.drawOval(xPoint-2,y+4*sHeight-charH/2-2,4,4);
        g.setColor(Color.black);
        
        
        // This uses the same half-line shift as the daily legend, so the rows at 6 to 11.5 line
        // heights stay inside the second box.
        y=y-(int)(0.5f*sHeight);
     g.drawString("RECORDED:",border+10+3*barWidth,(y)+6*sHeight);
        
        g.setColor(CC.avgColor);
        g.fillRect(border+10,(y)+(int)(6.5f*sHeight),2*barWidth,sHeight/2);
        g.setColor(Color.black);
        g.drawRect(border+10,(y)+(int)(6.5f*sHeight), 2*barWidth,sHeight/2);
        g.drawString("DIRECT NORMAL",border+10+3*barWidth,(y)+(int)(6.5f*sHeight)+sHeight/2);
        
        
   
        
        g.setColor(CC.outColor);
        g.fillRect(border+10,(y)+(int)(7.5f*sHeight),2*barWidth,sHeight/2);
        g.setColor(Color.black);
        g.drawRect(border+10,(y)+(int)(7.5f*sHeight), 2*barWidth,sHeight/2);
        g.drawString("GLOBAL HORIZONTAL",border+10+3*barWidth,(y)+(int)(7.5f*sHeight)+sHeight/2);
        
        g.setColor(new Color(255,140,0));
        g.fillRect(border+10,(y)+(int)(8.5f*sHeight),2*barWidth,sHeight/2);
        g.setColor(Color.black);
        g.drawRect(border+10,(y)+(int)(8.5f*sHeight), 2*barWidth,sHeight/2);
        g.drawString("TOTAL SURFACE",border+10+3*barWidth,(y)+(int)(8.5f*sHeight)+sHeight/2);
        
        if(CC.bMetric)g.drawString(metricLabel[this.tempChoice],border+10+3*barWidth,(y)+(int)(9.5f*sHeight)+sHeight/2);
        else  g.drawString(impLabel[this.tempChoice],border+10+3*barWidth,(y)+(int)(9.5f*sHeight)+sHeight/2);
        
        
        // The theoretical series is keyed as a line between two filled dots, 9 bar widths apart.
        g.drawString("THEORETICAL:", border+10+3*barWidth,(y)+(int)(11f*sHeight));
        g.drawOval(border+10+3*barWidth,(y)+(int)(11.5f*sHeight)-2,4,4);
        g.fillOval(border+10+3*barWidth,(y)+(int)(11.5f*sHeight)-2,4,4);
        g.drawLine(border+10+3*barWidth,(y)+(int)(11.5f*sHeight),border+10+12*barWidth,(y)+(int)(11.5f*sHeight));
        g.drawOval(border+10+12*barWidth,(y)+(int)(11.5f*sHeight)-2,4,4);
        g.fillOval(border+10+12*barWidth,(y)+(int)(11.5f*sHeight)-2,4,4);
        
        
        
        setParamValues();
    }
    
    
    /**
     * Forwards the new tempChoice to partnerPanel before repainting, so that the panel and this
     * legend show the same hourly or daily series.
     */
    @Override
    public void changeInput()
    {
        partnerPanel.setInput(this.tempChoice);
        repaint();
    }
    
    /**
     * Resets the choice through resetTempChoice and passes the result to partnerPanel. It does not
     * repaint this panel itself.
     */
    @Override
    public void reset()
    {
        resetTempChoice();
        partnerPanel.setInput(this.tempChoice);
    }
    
    
    /**
     * Reads the panel fields into CC and rebuilds both surface radiation series.
     */
    public void recalc()
    {
        upDate();
        restart();
    }
    
    @Override
    public void restart()
    {
     
    }
    
    
    public void upDateSurfaceRad()
    {   
        // In the southern hemisphere the bearing is entered relative to north
        float add = 0f;
        // Adding 180 turns a north-referenced bearing into the south-referenced one passed to
        // insol. For example, 0 (facing north) becomes 180, and 90 becomes 270 without wrapping.
        if(CC.latitude <0f) add = 180f;
        
        insol INSOL = new insol(CC.tiltAng,CC.FACINX+add,CC.RFX);
           
            
            
         // The month, day and hour counters are 1-based for insol and shifted to 0-based for
         // setValue. The number of days per month comes from CC.temperature, so that data must be
         // loaded before this runs.
         for(int month=1;month<=12;month++)   
            for(int day=1;day<=CC.temperature.month[month-1].numDays;day++)
              for(int hour=1;hour<=24;hour++)
              {
                      float totSurRad=INSOL.calcTotSurRad(month,day,hour);
                       CC.totalSurfaceRad.setValue(month-1,day-1,hour-1,totSurRad);
                       // Both series receive the same hourly values. They differ only in the
                       // calc_all call below, which is given true for the daily series.
                       CC.totalSurfaceRadDaily.setValue(month-1,day-1,hour-1,totSurRad);
              } 
         
            // calc_all runs once per series, only after every hour of the year has been filled.
            CC.totalSurfaceRad.calc_all();
            CC.totalSurfaceRadDaily.calc_all(true);
    }
    
    
    
    
    public void upDate()
    {
       
       // Odd indexes hold caption labels, so values are read from 0, 2 and 4. The reflectance
       // percentage is divided back to a fraction, so 20 gives 0.2.
       CC.tiltAng=paramPanel.getValue(0);
       CC.FACINX=paramPanel.getValue(2);
       CC.RFX=paramPanel.getValue(4)/100f;
       
       upDateSurfaceRad();
      
    }

    
    
    
    
    /**
     * The defaults are a horizontal surface, bearing 0 and 20 percent reflectance, matching the
     * "(20% = grass)" caption. The input fields show them on the next paint through
     * setParamValues.
     */
    public void restoreDefault()
    {
        
       CC.tiltAng=0f;
       CC.FACINX=0f;
       CC.RFX=0.2f;
       
       upDateSurfaceRad();
       
       restart();
    }
    
    
    
    
    
    //*******************  GRAPH UTILITIES **********************
    public void setValues(float[] oldV,float[] newV)
    {
        // Copies newV into oldV element by element. newV must be at least as long as oldV, or an
        // ArrayIndexOutOfBoundsException is thrown.
        for(int i=0;i<oldV.length;i++) oldV[i]=newV[i];
    }
    
   
    
    /**
     * Moves value away from zero to the next multiple of n, even when it already is one. The int
     * cast truncates toward zero and then one step is added. With n 10, 45 gives 50, 50 gives 60,
     * -45 gives -50 and 0 gives 10.
     */
    public float roundTo(float value,int n)
    {
          int r=n;
          
          if(value < 0f) value=((int)(value/r)-1)*r;
          else value=((int)(value/r)+1)*r;
          return value;
     }
    
    
    
    //********************* INPUT PARAMETERS PANEL OPERATIONS *********************
    
    public void setParamValues()
    {
       // Rewrites each field from CC and relabels the bearing for the current hemisphere, since
       // CC.latitude may have changed after the constructor ran.
       paramPanel.changeField("Tilt degrees from Horizontal",0,CC.tiltAng);
       if(CC.latitude>=0f)
       {
        paramPanel.changeField("Bearing degrees from South",2,CC.FACINX);
        paramPanel.changeLabelField("(South = 0\u00B0,West = +90\u00B0)",3);
        paramPanel.setErrorMessage("(South = 0\u00B0,West = +90\u00B0)",2);
       }
       else
       {
           paramPanel.changeField("Bearing degrees from North",2,CC.FACINX);
           paramPanel.changeLabelField("(North = 0\u00B0,East = +90\u00B0)",3);
           paramPanel.setErrorMessage("(North = 0\u00B0,East = +90\u00B0)",2);
       }
       paramPanel.changeField("% Ground Reflectance",4,CC.RFX*100f);
    
    }
    
    
    
    
    
    
    
    @Override
    public void changeData(int offset,int i,float value)
    {
         // i is the field index from the panel: 0 is tilt, 2 is bearing and 4 is reflectance. Any
         // other index changes nothing in CC but still triggers the recompute below.
         switch(i)
        {
            case 0: //[0] = tiltAng
            {
                CC.tiltAng=value;
                paramPanel.changeField("Tilt degrees from Horizontal",0,CC.tiltAng);
                break;
            }    
            case 2: //[2] = bearing of the surface
            {
                CC.FACINX=value;
                
                if(CC.latitude>=0f)
                {
                    paramPanel.changeField("Bearing degrees from South",2,CC.FACINX);
                    paramPanel.changeLabelField("(South = 0\u00B0,West = +90\u00B0)",3);  
                    paramPanel.setErrorMessage("(South = 0\u00B0,West = +90\u00B0)",2);
                }
                else
                 {
                     paramPanel.changeField("Bearing degrees from North",2,CC.FACINX);
                     paramPanel.changeLabelField("(North = 0\u00B0,East = +90\u00B0)",3);
                     paramPanel.setErrorMessage("(North = 0\u00B0,East = +90\u00B0)",2);
                 }               
                break;
           
            }
            case 4: //[4] = %reflectance of ground
            {
               // The percentage is stored as a fraction and shown again as CC.RFX*100, so 35 is
               // stored as 0.35.
               CC.RFX=value/100f;
               paramPanel.changeField("% Ground Reflectance",4,CC.RFX*100f);
                 break;
            }
              
            default:
            {
             break;
            } 
        }
       // Any edit rebuilds the whole year of surface radiation. reset then restores the choice
       // through resetTempChoice and passes it to partnerPanel.
       upDateSurfaceRad();
       reset();
    }
    
  
    
}//ends Class

/*
 * Builds and paints a comfort zone on a psychrometric plot as a closed GeneralPath of temperature
 * against the inherited humidity-ratio bounds, and counts the hourly points that fall inside it.
 * calc rebuilds zoneOutline for the model picked by comfortChoice (or, for choice 3, by
 * CC.addChoice), draw paints matching shapes with the plot's helpers, and countPoints tests hours
 * against zoneOutline, so calc must have built an outline before countPoints runs. The outline and
 * the drawn shapes share the inherited comfortTemp and wRatio values, but the _2005 and _55 draws
 * build their own polygons instead of reading zoneOutline.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class comfortZone extends designZone{

    
    //constructor
    public comfortZone(newPsychroPlot plot, int number, Color color){
        // Passes the plot, zone number and colour on to designZone, with 0 as its fourth argument;
        // nothing else is set here.
        super(plot, number, color, 0);
        
    }
    
    /**
     * Rebuilds zoneOutline for the active model. Nothing is rebuilt when the zone is deselected on
     * plot type 1, or when CC.comfortChoice exceeds 3, so the previous outline stays in place.
     * Model 3 defers to CC.addChoice: 1 builds the 2013 outline, 2 the pre-2005 one, 3 the
     * Standard 55 one, and any other value rebuilds nothing.
     */
    public void calc(){
        if(bZoneSelection == false && plot.iPlot==1) return;
        if(CC.comfortChoice>3) return;
        switch(comfortChoice){
            case 0: calcComfortZone(); break;
            case 1: calcComfortZone_2005(); break;
            case 2: calcComfortZone_55(); break;
            case 3:
                switch(CC.addChoice){
                    case 1: calcComfortZone(); break;
                    case 2: calcComfortZone_2005(); break;
                    case 3: calcComfortZone_55(); break;
                }
        } 
    }
    
    public void draw(Graphics2D g2){
        // Unlike calc, a deselected zone is skipped on every plot type, not only on plot type 1;
        // the model mapping is the same as in calc.
        if(bZoneSelection == false || CC.comfortChoice>3) return;
        switch(comfortChoice){
            case 0: drawComfortZone(g2); break;
            case 1: drawComfortZone_2005(g2); break;
            case 2: drawComfortZone_55(g2); break;
            case 3:
                switch(CC.addChoice){
                    case 1: drawComfortZone(g2); break;
                    case 2: drawComfortZone_2005(g2); break;
                    case 3: drawComfortZone_55(g2); break;
                }
        } 
    }
    
    
    /**
     * Starts with an edge at comfortTemp[0] from wRatio1 to wRatio3, follows the curve for
     * CC.comfortHumid in one-degree steps, then goes to (comfortTemp[14], wRatio3a) and
     * (comfortTemp[4], wRatio2), and runs straight to wRatio1 before closing.
     */
    public void calcComfortZone(){  //California Energy Code 2013
 
        float stopTemp;
        double PWS,PW;

        // A fresh path is needed because every call appends all its points; reusing the old path
        // would stack one outline on another.
        zoneOutline = new GeneralPath();  //reset to zero
        zoneOutline.moveTo(comfortTemp[0], wRatio1);
        zoneOutline.lineTo(comfortTemp[0], wRatio3);

        // Interior points sit on whole degrees at least one degree inside both end temperatures:
        // with comfortTemp[0]=68.0 and comfortTemp[14]=75.4, startTemp is 69 and stopTemp is 74,
        // giving six points, 69 through 74. If stopTemp falls below startTemp, the loop adds no
        // point and the edge runs straight to the final section.
        float startTemp = (float)Math.ceil(comfortTemp[0])+1;  //start one degree up
        stopTemp = (float)Math.floor(comfortTemp[14])-1;
        float RH = CC.comfortHumid;

        for(float temp=startTemp; temp<=stopTemp; temp+=1){
            //  get the humidity ratio at the comfort relative humidity
            PWS = calculate.calcPWS(calculate.scaleF(temp) );
            // Each temperature goes through calculate.scaleF and then the calcPWS, calcPW,
            // calcHumidRatio chain with RH; the result becomes that point's y value.
            PW = calculate.calcPW(PWS,RH);
            double wRatio = calculate.calcHumidRatio(PW);
            zoneOutline.lineTo(temp, wRatio);
        }
        // The right end takes its y from wRatio3a, not from the curve.
        zoneOutline.lineTo(comfortTemp[14], wRatio3a);  //final section
        zoneOutline.lineTo(comfortTemp[4], wRatio2);
        zoneOutline.lineTo(comfortTemp[4], wRatio1);
        zoneOutline.closePath();

    }

    
    public void drawComfortZone(Graphics2D g2){
        //get traversable polygon points from outline
        float[] data = new float[10];
        float[] x1 = new float[105];
        float[] y1 = new float[105];
        int iPoint = 0; 

        // iPoint advances on every segment, including SEG_CLOSE, whose coordinates are not copied,
        // so after the loop iPoint-1 is the number of stored points. The arrays hold 105 entries,
        // which caps how many points the outline may carry.
        PathIterator theIterator = zoneOutline.getPathIterator(null);
        while (!theIterator.isDone()) {
           int theType = theIterator.currentSegment(data);
            // The outlines use only moveTo and lineTo, so data[0] and data[1] always hold the
            // segment's x and y.
            if(theType!=PathIterator.SEG_CLOSE){
                x1[iPoint] = data[0];
                y1[iPoint] = data[1];
            }
           iPoint++;
           theIterator.next();
       } 
        Color color = zoneColor;
        // An alpha of 20 out of 255 leaves the fill mostly transparent over whatever lies beneath
        // it.
        Color fillColor = new Color(zoneColor.getRed(), zoneColor.getGreen(), zoneColor.getBlue(), 20);   
        plot.drawThickShape(g2, x1,y1, iPoint-1, 6, color, fillColor);   
        // The label sits on the left edge: x1[1] is comfortTemp[0], and its y lies halfway between
        // wRatio1 and wRatio3, the first two points of the 2013 outline. It appears only once
        // zoneCount is positive, that is, after countPoints has found an hour inside.
        if(zoneCount>0) plot.drawTextBold(g2, ""+zoneNumber, x1[1], (y1[0]+y1[1])/2, color, 6,1,0);
    }
    
    
    /**
     * Five points that span both seasons: (comfortTemp[1], wRatio1), (comfortTemp[0], wRatio4),
     * (comfortTemp[2], wRatio3), (comfortTemp[6], wRatio2), (comfortTemp[7], wRatio1). countPoints
     * tests against this joined outline, not against the two polygons that the draw method paints.
     */
    public void calcComfortZone_2005(){
        zoneOutline = new GeneralPath(); 
        zoneOutline.moveTo(comfortTemp[1],wRatio1);  
        zoneOutline.lineTo(comfortTemp[0],wRatio4); 
        zoneOutline.lineTo(comfortTemp[2],wRatio3);  
        zoneOutline.lineTo(comfortTemp[6],wRatio2); 
        zoneOutline.lineTo(comfortTemp[7],wRatio1); 
        zoneOutline.closePath();
    }
    /**
     * Paints the pre-2005 model as two quadrilaterals, a winter one through comfortTemp 5, 1, 0, 4
     * and a summer one through 7, 3, 2, 6, then draws double lines over the shared edges.
     */
    public void drawComfortZone_2005(Graphics2D g2){
        Color color = zoneColor;
        //winter area
        float[] x1 = new float[]{comfortTemp[5], comfortTemp[1], comfortTemp[0], comfortTemp[4]};
        float[] y1 = new float[]{wRatio1, wRatio1, wRatio4, wRatio21};
        Color fillColor = new Color(zoneColor.getRed(), zoneColor.getGreen(), zoneColor.getBlue(), 20);  
        plot.drawThickShape(g2, x1,y1, 6, color, fillColor);
        if(zoneCount>0) plot.drawTextBold(g2, ""+zoneNumber, comfortTemp[0], wRatio4, color, 6,1,4);
        //summer area
        float[] x2 = new float[]{comfortTemp[7], comfortTemp[3], comfortTemp[2], comfortTemp[6]};
        float[] y2 = new float[]{wRatio1, wRatio1, wRatio3, wRatio2};
        // The summer fill adds 150 to the red component; Color rejects values above 255, so
        // zoneColor's red must be at most 105 here.
        fillColor = new Color(zoneColor.getRed()+150, 0, zoneColor.getBlue(), 20);
        plot.drawThickShape(g2, x2,y2, 6, color, fillColor);
        //remove right edge of winter zone
        float stopTemp = comfortTemp[2];
        float RH = CC.comfortHumid;
        float temp1 = comfortTemp[0];
        double PWS = calculate.calcPWS(calculate.scaleF(temp1) );
        double PW = calculate.calcPW(PWS,RH);
        double wR1 = calculate.calcHumidRatio(PW);
        // Steps from comfortTemp[0] to comfortTemp[2] and clamps the last step: 68 to 71.5 gives
        // segments 68-69, 69-70, 70-71 and 71-71.5. temp1 and wR1 carry over, so each segment
        // starts where the previous one ended. If comfortTemp[2] is not above comfortTemp[0], no
        // segment is drawn.
        while(temp1<stopTemp){
            float temp2 = temp1+1;
            if (temp2>stopTemp) temp2 = stopTemp;
            //  get next point along the relative humidity curve
            PWS = calculate.calcPWS(calculate.scaleF(temp2) );
            PW = calculate.calcPW(PWS,RH);
            double wR2 = calculate.calcHumidRatio(PW);
            plot.drawDoubleLine(g2, temp1,(float)wR1, temp2,(float)wR2, color);
            temp1 = temp2;
            wR1 = wR2;
        }
        //remove bottom edge of summer zone
        plot.drawDoubleLine(g2, comfortTemp[1],wRatio1, comfortTemp[7],wRatio1, color);
        // The label is drawn a second time, after the lines, at the same spot as the first.
        if(zoneCount>0) plot.drawTextBold(g2, ""+zoneNumber, comfortTemp[0], wRatio4, color, 6,1,4);
    }
    
    
    /**
     * Four points with a flat edge at wRatio4 from comfortTemp[0] to comfortTemp[6] and a bottom
     * edge at wRatio1 from comfortTemp[1] to comfortTemp[7]; these are the two edges that
     * drawComfortZone_55 overdraws with double lines.
     */
    public void calcComfortZone_55(){
        zoneOutline = new GeneralPath();
        zoneOutline.moveTo(comfortTemp[1],wRatio1);   
        zoneOutline.lineTo(comfortTemp[0],wRatio4);
        zoneOutline.lineTo(comfortTemp[6],wRatio4);
        zoneOutline.lineTo(comfortTemp[7],wRatio1); 
        zoneOutline.closePath();
    }
    
    /**
     * Uses the same two-quadrilateral scheme as the pre-2005 draw, except that the winter top is
     * flat at wRatio4.
     */
    public void drawComfortZone_55(Graphics2D g2){
        //winter area
        Color color = zoneColor;
        float[] x1 = new float[]{comfortTemp[5], comfortTemp[1], comfortTemp[0], comfortTemp[4]};
        float[] y1 = new float[]{wRatio1, wRatio1, wRatio4, wRatio4};
        Color fillColor = new Color(zoneColor.getRed(), zoneColor.getGreen(), zoneColor.getBlue(), 20); 
        plot.drawThickShape(g2, x1,y1,6, color, fillColor);
        if(zoneCount>0) plot.drawTextBold(g2, ""+zoneNumber, comfortTemp[0], wRatio4, color, 6,1,4);
        //summer area
        float[] x2 = new float[]{comfortTemp[7], comfortTemp[3], comfortTemp[2], comfortTemp[6]};
        float[] y2 = new float[]{wRatio1, wRatio1, wRatio3, wRatio2};
        fillColor = new Color(zoneColor.getRed()+150, 0, zoneColor.getBlue(), 20); 
        plot.drawThickShape(g2, x2,y2,6, color, fillColor);
        if(zoneCount>0) plot.drawTextBold(g2, ""+zoneNumber, comfortTemp[0], wRatio4, color, 6,1,4);
        plot.drawDoubleLine(g2, comfortTemp[0],wRatio4, comfortTemp[6],wRatio4, color);
        plot.drawDoubleLine(g2, comfortTemp[1],wRatio1, comfortTemp[7],wRatio1, color);  
    }
    
    /**
     * Uses the same four corners as the winter polygon in drawComfortZone_Adaptive, starting at
     * (comfortTemp[1], wRatio1).
     */
    public void calcComfortZone_Adaptive(){
        zoneOutline = new GeneralPath();  
        zoneOutline.moveTo(comfortTemp[1],wRatio1);   
        zoneOutline.lineTo(comfortTemp[0],wRatio4);
        zoneOutline.lineTo(comfortTemp[4],wRatio4);
        zoneOutline.lineTo(comfortTemp[5],wRatio1); 
        zoneOutline.closePath();
    }
    
    public void drawComfortZone_Adaptive(Graphics2D g2){
        //winter area
        float[] x1 = new float[]{comfortTemp[5], comfortTemp[1], comfortTemp[0], comfortTemp[4]};
        float[] y1 = new float[]{wRatio1, wRatio1, wRatio4, wRatio4};
        Color color = zoneColor;
        Color fillColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), 20); 
        plot.drawThickShape(g2, x1,y1,6, color, fillColor);
        if(zoneCount>0) plot.drawTextBold(g2, ""+zoneNumber, comfortTemp[0], wRatio4, color, 6,1,4);

    }
 
    
    /**
     * Five points: an edge at comfortTemp[0] from wRatio1 to wRatio4, then (comfortTemp[2],
     * wRatio3), (comfortTemp[4], wRatio2) and (comfortTemp[4], wRatio1a). drawComfortZone_Olgyay
     * paints the same five points in the same order.
     */
    public void calcComfortZone_Olgyay(){
        zoneOutline = new GeneralPath();  
        zoneOutline.moveTo(comfortTemp[0],wRatio1);
        zoneOutline.lineTo(comfortTemp[0],wRatio4);
        zoneOutline.lineTo(comfortTemp[2],wRatio3);
        zoneOutline.lineTo(comfortTemp[4],wRatio2);
        zoneOutline.lineTo(comfortTemp[4],wRatio1a); 
        zoneOutline.closePath();
    }
    
    
    
    public void drawComfortZone_Olgyay(Graphics2D g2){
        //winter area
        Color color = zoneColor;
        float[] x1 = new float[]{comfortTemp[0], comfortTemp[0], comfortTemp[2], comfortTemp[4], comfortTemp[4]};
        float[] y1 = new float[]{wRatio1, wRatio4, wRatio3,  wRatio2, wRatio1a};
        Color fillColor = new Color(zoneColor.getRed(), zoneColor.getGreen(), zoneColor.getBlue(), 20);
        plot.drawThickShape(g2, x1,y1, 6, color, fillColor);
        // This label is placed at wRatio3, not at wRatio4 as in the other draws.
        if(zoneCount>0) plot.drawTextBold(g2, ""+zoneNumber, comfortTemp[0], wRatio3, color, 6,1,4);
   }
    
    
    

    //  TESTS IF WE ARE IN THE ZONE
    public boolean countPoints(int m, int d, int h, float T, float W){
        // m, d and h index month, day and hour arrays of CC.comfort after subtracting one, so each
        // must be at least 1. Deselected zones on plot type 1 count nothing.
        if(bZoneSelection == false && plot.iPlot==1) return false;
        // Both branches do the same work: on a hit they increment zoneCount, set that hour's value
        // to 1 and return true. The first branch takes comfortChoice 0 or 1, or additional choice
        // 1 or 2. The second takes comfortChoice 2 or additional choice 3. Any other combination,
        // such as comfortChoice 3 with CC.addChoice 0, returns false without testing.
        if(comfortChoice<=1 || CC.addChoice==1 || CC.addChoice==2){
            if(zoneOutline.contains(T, W)){
                zoneCount++;
                CC.comfort.month[m-1].day[d-1].hour[h-1].value = 1f;
                return true;
            }
            else
                return false;
        }
        else if(comfortChoice==2 || CC.addChoice==3){
            if(zoneOutline.contains(T, W)){
                CC.comfort.month[m-1].day[d-1].hour[h-1].value = 1f;
                zoneCount++;
                return true;
            }
            else
                return false;
        }
    
        return false;
    }
    
    
    
}//end of climate Zone class

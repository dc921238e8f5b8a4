/*
 * A cooling design zone on the psychrometric plot covering the area from comfort temperatures 11
 * and 12 out to 140 and up to a humidity ratio of 0.03. Hourly readings that fall inside it are
 * counted and marked in the comfort grid.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class coolingZone extends designZone{
    
    public coolingZone(newPsychroPlot plot, int zoneNumber, Color zoneColor){
        super(plot, zoneNumber, zoneColor, 0);
    }
    
    /**
     * Traces (comfortTemp[11], 0) to (comfortTemp[12], wRatio8a), up to 0.03, across to 140 and
     * back down. The outline is not rebuilt when the zone is unselected and iPlot is 1;
     * countPoints then returns false.
     */
    @Override
    public void calc(){
    // resets the bounds of the zone outline
        if ((!bZoneSelection) && (plot.iPlot == 1))
        	return;
        zoneOutline = new GeneralPath();
        zoneOutline.moveTo(comfortTemp[11], 0);
        zoneOutline.lineTo(comfortTemp[12], wRatio8a);
        zoneOutline.lineTo(comfortTemp[12], 0.03F);
        zoneOutline.lineTo(140F, 0.03F);
        zoneOutline.lineTo(140F, 0);
        zoneOutline.closePath();
    }
    
    @Override
    public void draw(Graphics2D g2){
    	// Draws only the two boundary lines from (comfortTemp[7], wRatio1), width 6 when zone 13
    	// or 12 is selected or iPlot is 0, otherwise 4.
    	if (!bZoneSelection) return;
        if ((plot.Zone[13].bZoneSelection) || (plot.iPlot == 0))
        	plot.drawThickLine(g2, comfortTemp[7], wRatio1, 
        		comfortTemp[12], wRatio8a, 6, zoneColor);
        else
        	plot.drawThickLine(g2, comfortTemp[7], wRatio1, 
        		comfortTemp[12], wRatio8a, 4, zoneColor);        
        if ((plot.Zone[12].bZoneSelection) || (plot.iPlot == 0))
        	plot.drawThickLine(g2, comfortTemp[7], wRatio1, 
        		comfortTemp[11], 0, 6, zoneColor);
        else
        	plot.drawThickLine(g2, comfortTemp[7], wRatio1, 
        		comfortTemp[11], 0, 4, zoneColor);
        // The zone number appears near the right edge only once some hours were counted.
        if (zoneCount > 0)
        	plot.drawTextBold(g2, ((Integer)zoneNumber).toString(), 
        		plot.maxXValue - calculate.scaleDifM(15F), 0.022F, zoneColor, 6, 0, 0);
    }
    
    @Override
    public boolean countPoints(int month, int day, int hour, 
    float temp, float wRatio){
    	if ((!bZoneSelection) && (plot.iPlot == 1))
        	return false;
    	if (zoneOutline.contains(temp, wRatio)) {
    		zoneCount++;
    		// Month, day and hour are 1-based, so month 1, day 1, hour 1 marks index [0][0][0].
    		CC.comfort.month[month-1].day[day-1].hour[hour-1].value = 1;
    		return true;
    	} else
    		return false;
    }
}

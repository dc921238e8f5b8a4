package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Thermal-mass zone on the psychrometric plot. iz 0 is the charging zone and iz 1 the discharging
 * zone.
 */
public class HTMZone extends designZone {
boolean bNewDay = true;
int bCount, fCount;

int used [] = new int[24];

public HTMZone(newPsychroPlot plot, int zoneNumber, 
		Color zoneColor, int iz)
	{
	super(plot, zoneNumber, zoneColor, iz);  // call the superclass constructor
	}
	
	public void calc(){
		// A comfortChoice above 3 disables the zone entirely.
		if((!bZoneSelection && plot.iPlot==1) || CC.comfortChoice > 3) return;
		
		// create a polygon zoneOutline for the thermal mass zone using HTM parameters
		
		// maxDryAbove is the zone's width in dry-bulb temperature, taken in the units selected by
		// iMetric.
		float maxDryAbove = maxDryAbove();
		
		zoneOutline = new GeneralPath(); 
		// Left edge follows comfortTemp[2], [6] and [7] at three humidity ratios. The right edge
		// is the same edge shifted by maxDryAbove.
		zoneOutline.moveTo(comfortTemp[2],wRatio3a);
			zoneOutline.lineTo(comfortTemp[2] + maxDryAbove, wRatio3a); 
			zoneOutline.lineTo(comfortTemp[6] + maxDryAbove, wRatio2); 
			zoneOutline.lineTo(comfortTemp[7] + maxDryAbove, wRatio1); 
			zoneOutline.lineTo(comfortTemp[7], wRatio1); 
			zoneOutline.lineTo(comfortTemp[6], wRatio2); 
		zoneOutline.closePath();
	}

	/** The zone's width in dry-bulb temperature; natVentZone widens by the air speed instead. */
	protected float maxDryAbove() {
		if(iz == 0) return CC.thermalMassMaxTDif[CC.iMetric];
		else return CC.thermalMassFMaxTDif[CC.iMetric];
	}
   
    public void draw(Graphics2D g2) {
    	
    	if(!bZoneSelection || CC.comfortChoice > 3) return;
    	
		Color c;
		
		c = zoneColor;  // plot zone in zone's color
	
		// Five vertices plus SEG_CLOSE. The close segment advances i without writing, so slot 5
		// stays 0.
		int nDim = 6; // the maximum number of vertices we'll need
		
		float [] x1, y1;
		
		x1 = new float[nDim]; 
		y1 = new float[nDim]; 
			 
		float [] theData;
		theData = new float[6];
		
		int i = 0;
		for (PathIterator theIterator = zoneOutline.getPathIterator(null); !theIterator.isDone();) {
			int theType = theIterator.currentSegment(theData);
			
			if(theType != PathIterator.SEG_CLOSE) {
				
				x1[i] = theData[0];
				y1[i] = theData[1]; 
			}
			
			i++;
			theIterator.next();  
		}
			
		// Draw the zone outline in the selected color. 
				
		plot.drawThickShape(g2, x1, y1, 4,c);
			
		// label the thermal mass zone
	    
	    if(zoneCount > 0) plot.drawTextBold(g2, ""+zoneNumber, x1[2],y1[1], c,6,-4,4);
	 }
    
    /**
     * m, d and h are 1-based. On a match this increments zoneCount and flags that hour in
     * CC.comfort.
     */
    public boolean countPoints(int m, int d, int h, float temp, float wRatio, dataItem TEMP){
    	
    	// checks to see if a point is in zone, and if it is, whether charging or discharging
        
		if((!bZoneSelection && plot.iPlot==1) || CC.comfortChoice > 3) return false;
    
    	// is this point inside the zone outline?
    
       if(zoneOutline.contains(temp, wRatio) == false) return false;
       
       // fill out the temperature array for the preceding 24 hours
    
       float [] tempB = new float [24];
       int [] mn = new int[24];
       int [] dy = new int[24];
       int [] hr = new int[24];
       
       float minTempDif1 = CC.comfortHighT[CC.iMetric];
       float minTempDif2 = CC.thermalMassMinTDif[CC.iMetric]; //thermalMassZone.minTDif;
       
       if(iz > 0) minTempDif2 = CC.thermalMassFMinTDif[CC.iMetric];
       
       bCount = 0;
       int iBack;
    
       // Stored in reverse, so index 0 holds the hour 24 back and index 23 the hour just before.
       for(iBack = 1; iBack <= 24; iBack++){	// load up data for 24 hr sequence
    
          //correct for metric if needed
    
          float tempBack = calculate.scale(TEMP.getValue(m-1,d-1,h-1,iBack));
    
          tempB[24 - iBack] = tempBack;
          mn[24 - iBack] = TEMP.mB;
          dy[24 - iBack] = TEMP.dB;
          hr[24 - iBack] = TEMP.hB;
    
          }
       
       boolean bContinue = true;  
        // Finds the oldest hour at least minTempDif2 below comfortHighT. From there to the newest
        // hour, bCount counts such cool hours and fCount counts hours above comfortHighT. If no
        // hour qualifies, bCount is 0 and neither test below can pass.
        for(int i = 0; i < 24 && bContinue; i++){
                                    
            if(tempB[i] <= (CC.comfortHighT[CC.iMetric] - minTempDif2)){
                bCount = 0;
                fCount = 0;
                for(int k = i; k < 24; k++){  // continue to run back over data looking for counts
                 
                    if(tempB[k] <= (CC.comfortHighT[CC.iMetric] - minTempDif2)) bCount++;  
                    else if(tempB[k] > CC.comfortHighT[CC.iMetric]) fCount++;
                     
                }   //end loop k
                bContinue = false;  // get out of loop i
            
         }   //end if
                
        }   //end loop i

       // Example: bCount 5 and fCount 8 fails charging (5 > 8 is false) but passes discharging (10
       // > 8).
       if((iz == 0 && bCount > fCount) ||  //charging zone
            (iz == 1 && 2*(bCount) > (fCount))){   //discharging zone
      
        zoneCount++;
        CC.comfort.month[m-1].day[d-1].hour[h-1].value = 1.0f;
        return true;           
        }
       
       else return false;
    
    }
       
}

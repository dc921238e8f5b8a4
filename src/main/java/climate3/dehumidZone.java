/*
 * Models a closed zone on the psychrometric plot whose outline partly follows the saturation
 * curve. calc builds the outline from the comfortTemp and wRatio corner values of designZone. draw
 * traces that stored outline, and countPoints tests hourly points against it. calc must therefore
 * run before countPoints, and none of the three acts when comfortChoice exceeds 3.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class dehumidZone extends designZone {

	public dehumidZone(newPsychroPlot plt, int zNum, Color zColor) {

		super(plt, zNum, zColor, 0);
	}

	@Override
	public void calc() {
		// Returns with zoneOutline left as it was when the zone is off on plot type 1.
		if((!bZoneSelection && plot.iPlot == 1)|| CC.comfortChoice>3) return;
		float temp;
		double PWS, PW, wRatio;

		float lowDryBulb = comfortTemp[1];
		float highDryBulb = comfortTemp[7];

		calculate.scaleM(140.0f);
		zoneOutline = new GeneralPath();
		zoneOutline.moveTo(comfortTemp[0], wRatio4);
		zoneOutline.lineTo(comfortTemp[10], wRatio8);
		// Follow the saturation curve
		float startTemp = (float)Math.ceil(comfortTemp[10])+1;
		float stopTemp = (float)Math.floor(comfortTemp[12])-1;
		for (temp=startTemp; temp<=stopTemp; temp++) {
			PWS = calculate.calcPWS(calculate.scaleF(temp));
			PW = calculate.calcPW(PWS, 100.f);
			wRatio = calculate.calcHumidRatio(PW);
			zoneOutline.lineTo(temp, wRatio);
		}
		zoneOutline.lineTo(comfortTemp[12], wRatio8a);
		zoneOutline.lineTo(comfortTemp[6], wRatio2);
		zoneOutline.lineTo(comfortTemp[2], wRatio3a);
		// Only in these comfort modes does the lower edge follow the curve at CC.comfortHumid back
		// down toward comfortTemp[0]. Otherwise closePath joins comfortTemp[2] straight to the
		// start.
		if(CC.comfortChoice==0||(CC.comfortChoice==3&&CC.addChoice==1)) {
			startTemp = (float)Math.ceil(comfortTemp[2])-1;
			stopTemp = (float)Math.floor(comfortTemp[0])+1;
			for (temp=startTemp; temp>=stopTemp; temp--) {
				PWS = calculate.calcPWS(calculate.scaleF(temp));
				PW = calculate.calcPW(PWS, CC.comfortHumid);
				wRatio = calculate.calcHumidRatio(PW);
				zoneOutline.lineTo(temp, wRatio);
			}
		} 
		zoneOutline.closePath();
	}

	@Override
	public void draw(Graphics2D g2) {

		if(!bZoneSelection || CC.comfortChoice>3) return;
		float lowDryBulb = calculate.scaleM(140.0f);
		lowDryBulb = CC.comfortLowT[CC.iMetric];
		Color c = zoneColor;
		int w1 = 6;
		if(!plot.Zone[1].bZoneSelection && plot.iPlot==1) w1 = 4;

		// Holds at most 205 vertices, the limit on how many curve steps the outline may have.
		float[] x1 = new float[205];
		float[] y1 = new float[205];
		float[] theData = new float[6];
		int i = 0;
		PathIterator theIterator = zoneOutline.getPathIterator(null);
		while (!theIterator.isDone()) {
			int theType = theIterator.currentSegment(theData);
			if (theType != PathIterator.SEG_CLOSE) {
				x1[i] = theData[0];
				y1[i] = theData[1];
			}
			// Counts the close segment too, so i-1 is the vertex count for a path ending in one
			// close.
			i++;
			theIterator.next();
		}

		plot.drawThickShape(g2, x1, y1, i-1, w1, c);
		if (zoneCount>0) {
			plot.drawTextBold(g2, ""+zoneNumber, comfortTemp[12], wRatio8a, c, 6, -2.5f, 5.0f);
		}
	}

	@Override
	public boolean countPoints(int month, int day, int hour, float dryBulb, float wRatio) {
		if((!bZoneSelection && plot.iPlot == 1)|| CC.comfortChoice>3) return false;
		if (zoneOutline.contains(dryBulb, wRatio)) {
			zoneCount++;
			// Hour values are 1-based, so they are shifted to index the shared CC.comfort record
			// for that hour, which is set to 1.
			CC.comfort.month[month-1].day[day-1].hour[hour-1].value=1.0f;
			return true;
		}
		return false;
	}
}

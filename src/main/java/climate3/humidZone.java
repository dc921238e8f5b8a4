/*
 * Builds, draws and hit-tests a humid zone on the psychrometric plot. calc forms a four-corner
 * outline from the comfort temperatures at humidity ratio wRatio1 down to the zero-humidity axis.
 * draw traces that outline, and countPoints tests hourly readings against it. The zone is skipped
 * whenever CC.comfortChoice is 2 or CC.addChoice is 3. calc leaves the outline null when wRatio1
 * is zero, and draw and countPoints both check for that null.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

public class humidZone extends designZone {

	public humidZone(newPsychroPlot p, int zn, Color c) {
		super(p, zn, c,0);
	}

	@Override
	public void calc() {
		if ( (!bZoneSelection && plot.iPlot == 1) || (CC.comfortChoice == 2) || (CC.addChoice == 3))  
			return;
	
		float lowDryBulb = comfortTemp[1];
		float highDryBulb = comfortTemp[7];
		calculate.scaleM(140.0f);
		// A humidity ratio of exactly zero leaves no zone; the null outline tells draw and
		// countPoints to skip it.
		if (wRatio1 == 0.0f) { 	
			zoneOutline = null;
			return;
		}
		else {
			zoneOutline = new GeneralPath();
			float RH = 100.0f;
			double wRatioT = wRatio1;
			double PW  = calculate.calcPW (wRatioT);
			float maxTemp = calculate.scaleM(calculate.calcDewPoint(calculate.scaleF(lowDryBulb), PW));
			if (maxTemp < calculate.scaleM(32.0f)) {
				maxTemp = calculate.scaleM(calculate.calcDewPoint32(PW));

			}
			double PWS = calculate.calcPWS(calculate.scaleF(this.plot.minXValue));
			PW  = calculate.calcPW (PWS, RH);
			calculate.calcHumidRatio(PW);
			// Corners in order: (comfortTemp[1], wRatio1), (comfortTemp[7], wRatio1),
			// (comfortTemp[11], 0) and (comfortTemp[8], 0).
			zoneOutline.moveTo(lowDryBulb, wRatio1);
			zoneOutline.lineTo(highDryBulb, wRatio1);
			zoneOutline.lineTo(comfortTemp[11], 0.0f);
			zoneOutline.lineTo(comfortTemp[8], 0.0f);
			
			
			zoneOutline.closePath();
		}
	}

	@Override
	public void draw(Graphics2D g2) {
		// zoneSelection determines whether the humid zone is drawn
		if ( (!bZoneSelection) || (CC.comfortChoice == 2) || (CC.addChoice == 3) )
			return;
		if (zoneOutline == null)
			return;
		
		Color c = zoneColor;
		float lowDryBulb = comfortTemp[1];
		// These buffers hold at most 100 path points; a longer outline would throw
		// ArrayIndexOutOfBoundsException in the loop below.
		float[] x1 = new float[100];
		float[] y1 = new float[100];
		float[] theData = new float[6];
		int i = 0;

		PathIterator theIterator = zoneOutline.getPathIterator(null);
		while (!theIterator.isDone()) {
			int theType = theIterator.currentSegment(theData);
			// A SEG_CLOSE segment carries no coordinates, but i still advances past it, so its
			// empty slot is dropped when copying below.
			if (theType != PathIterator.SEG_CLOSE) {
				x1[i] = theData[0];
				y1[i] = theData[1];
			}
			i++;
			theIterator.next();
		}
		// For calc's outline (moveTo, three lineTo, close) i ends at 5, so x2 and y2 keep just the
		// four corners.
		float[] x2 = new float[i-1];
		float[] y2 = new float[i-1];
		for (int j = 0; j < i -1; j++) {
			x2[j] = x1[j];
			y2[j] = y1[j];
		}
		plot.drawThickShape(g2, x2, y2, 4, c);
		
		
		// left boundary of the humid zone
		if (plot.Zone[1].bZoneSelection || plot.iPlot == 0)
			plot.drawThickLine(g2, x2[0], y2[0], x2[3], y2[3], 6, c); 


		// The zone number is printed only after at least one hour has been counted inside the
		// zone.
		if (this.zoneCount > 0) 
			plot.drawTextBold(g2, "" + this.zoneNumber, comfortTemp[8], 0.0f, c, 6, 0.5f, -1.0f); 
	}

	@Override
	public boolean countPoints(int m, int d, int h, float t, float wRatio) {
		if ( (!bZoneSelection && plot.iPlot == 1) || (CC.comfortChoice == 2) || (CC.addChoice == 3)) 
			return false;
		// Null only when calc found wRatio1 equal to zero, so no hour can fall inside the zone.
		if (zoneOutline == null) {
			System.out.println("Null humid zone outline");
			return false;
		}
		if (zoneOutline.contains(t, wRatio)) {
			zoneCount++;
			CC.comfort.month[m - 1].day[d - 1].hour[h - 1].value = 1.0f;
			return true;
		}
		else
			return false;
	}

}

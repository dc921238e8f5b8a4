/*
 * Defines a heating zone on the psychrometric plot as a four-corner outline running from the
 * comfort temperatures out to -40 on the temperature axis. It draws that zone's boundary lines and
 * counts the hours whose temperature and humidity ratio fall inside it. calc must run before
 * countPoints, because countPoints tests against the outline built there.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class heatingZone extends designZone {

	public heatingZone(newPsychroPlot p, int zn, Color c) {
		super(p, zn, c,0);
	}

	public void calc() {
		// When plot type 1 is showing and the zone is unselected, no outline is built; countPoints
		// returns early under the same condition.
		if ( !bZoneSelection && plot.iPlot == 1)  {
			return;
		}
		zoneOutline = new GeneralPath();
		// Corners in order: (comfortTemp[8], 0), (comfortTemp[10], wRatio8), (-40, 0.030) and
		// (-40, 0).
		zoneOutline.moveTo(comfortTemp[8], 0.0f);
		zoneOutline.lineTo(comfortTemp[10], wRatio8);
		zoneOutline.lineTo(-40.0f, 0.030f);
		zoneOutline.lineTo(-40.0f, 0.0f);
		zoneOutline.closePath();
	}

	@Override
	public void draw(Graphics2D g2) {
		if (!bZoneSelection)
			return;
		
		// The line is 4 pixels thick only when zones 1, 8 and 12 are all unselected and iPlot is
		// not 0; otherwise it is 6 pixels.
		if (!plot.Zone[1].bZoneSelection && !plot.Zone[8].bZoneSelection && !plot.Zone[12].bZoneSelection && plot.iPlot != 0)
			plot.drawThickLine(g2, comfortTemp[1], wRatio1, comfortTemp[8], 0.0f, 4, this.zoneColor);
		else
			plot.drawThickLine(g2, comfortTemp[1], wRatio1, comfortTemp[8], 0.0f, 6, this.zoneColor);
		if (!plot.Zone[1].bZoneSelection && !plot.Zone[8].bZoneSelection && !plot.Zone[13].bZoneSelection && plot.iPlot != 0)
			plot.drawThickLine(g2, comfortTemp[1], wRatio1, comfortTemp[10], wRatio8, 4, this.zoneColor);
		else
			plot.drawThickLine(g2, comfortTemp[1], wRatio1, comfortTemp[10], wRatio8, 6, this.zoneColor);
		if (this.zoneCount > 0) 
			plot.drawTextBold(g2, "" + this.zoneNumber, plot.minXValue + calculate.scaleDifM(10.0f), 0.001f, this.zoneColor, 6, 0, 0);	
	}

	@Override
	public boolean countPoints(int m, int d, int h, float temp, float wr) {
		if (!bZoneSelection && plot.iPlot == 1) 
			return false;
		if (zoneOutline.contains(	temp, wr)) {
			zoneCount++;
			// Month, day and hour arrive 1-based, so m=1, d=1, h=1 marks index 0 of each array.
			CC.comfort.month[m - 1].day[d - 1].hour[h - 1].value = 1.0f;
			return true;
		}
		else
			return false;
	}
	
}

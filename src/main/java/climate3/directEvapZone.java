/*
 * Models a direct evaporative cooling zone on the psychrometric plot as a six-vertex polygon built
 * from designZone's comfortTemp and wRatio corners. The polygon reaches up to the dry-bulb limit
 * given by calculate.scaleM(140). calc builds the outline used by countPoints, while draw strokes
 * four separate edge lines instead of the outline. A zone with iz 1 is widened on its upper edge
 * by CC.evap2CoolPerEff.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class directEvapZone extends designZone {

	public directEvapZone(newPsychroPlot plt, int zNum, Color zColor, int iz) {

		super(plt, zNum, zColor, iz);
	}

	@Override
	public void calc() {
		if(!bZoneSelection && plot.iPlot == 1) return;
		float lowDryBulb = comfortTemp[1];
		float highDryBulb = comfortTemp[6];
		float midDryBulb = comfortTemp[7];
		float lowDryBulbmax = comfortTemp[2];
		// In these comfort modes the upper edge starts from comfortTemp[6] instead of
		// comfortTemp[2].
		if(CC.comfortChoice==2 || CC.addChoice==3) lowDryBulbmax = comfortTemp[6];
		float highDryBulbmax = calculate.scaleM(140.0f);
		float highDryBulbdis = highDryBulbmax;
		if(iz==1) {
			float dbRange = highDryBulbmax-highDryBulb;
			// Extends past the limit by the efficiency share of the range. For example, a limit of
			// 60, highDryBulb 27 and efficiency 50 give 60 + 0.5*33 = 76.5.
			highDryBulbdis = highDryBulbmax + CC.evap2CoolPerEff/100.0f*dbRange;
		}
		zoneOutline = new GeneralPath();
		zoneOutline.moveTo(lowDryBulb, wRatio1);
		zoneOutline.lineTo(midDryBulb, wRatio1a);
		zoneOutline.lineTo(highDryBulb, wRatio2);
		zoneOutline.lineTo(lowDryBulbmax, wRatio3a);
		zoneOutline.lineTo(highDryBulbdis, wRatio5);
		zoneOutline.lineTo(highDryBulbmax, wRatio7);
		zoneOutline.closePath();
	}

	@Override
	public void draw(Graphics2D g2) {

		if(!bZoneSelection) return;
		float lowDryBulb = comfortTemp[1];
		float highDryBulb = comfortTemp[7];
		float midDryBulb = comfortTemp[6];
		Color c = zoneColor;
		float lowDryBulbmax = comfortTemp[2];
		if(CC.comfortChoice==2 || CC.addChoice==3) lowDryBulbmax = comfortTemp[6];
		float highDryBulbmax = calculate.scaleM(140.0f);
		float highDryBulbdis = highDryBulbmax;
		if(iz==1) {
			// The range here is measured from comfortTemp[6], because draw swaps which corner is
			// called mid and high relative to calc.
			float dbRange = highDryBulbmax-midDryBulb;
			highDryBulbdis = highDryBulbmax + CC.evap2CoolPerEff/100.0f*dbRange;
		}
		plot.drawThickLine(g2, lowDryBulb, wRatio1, highDryBulb, wRatio1a, 4, c);
		plot.drawThickLine(g2, highDryBulb, wRatio1a, midDryBulb, wRatio2, 4, c);
		plot.drawThickLine(g2, lowDryBulbmax, wRatio3a, highDryBulbdis, wRatio5, 4, c);
		plot.drawThickLine(g2, lowDryBulb, wRatio1, highDryBulbmax, wRatio7, 4, c);
		if (zoneCount>0) {
			// The horizontal offset grows with iz (2 for iz 0, 4 for iz 1), so labels of zones
			// sharing this corner do not overlap.
			plot.drawTextBold(g2, ""+zoneNumber, highDryBulb, wRatio1, c, 6, (iz+1)*2f, 1.5f);
		}
	}

	@Override
	public boolean countPoints(int month, int day, int hour, float dryBulb, float wRatio) {
		// Unlike the dehumidification zone, this test ignores comfortChoice. It relies on calc
		// having set zoneOutline.
		if(!bZoneSelection && plot.iPlot == 1) return false;
		if (zoneOutline.contains(dryBulb, wRatio)) {
			zoneCount++;
			CC.comfort.month[month-1].day[day-1].hour[hour-1].value=1.0f;
			return true;
		}
		return false;
	}
}

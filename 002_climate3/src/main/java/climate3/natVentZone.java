package climate3;

import java.awt.Color;
import java.awt.geom.GeneralPath;

/**
 * Natural ventilation (iz 0) and fan-forced ventilation (iz 1) zone on the psychrometric plot:
 * the comfort zone widened to warmer temperatures by the cooling effect of the indoor air speed,
 * up to the maximum relative humidity and wet bulb that the criteria allow.
 */
public class natVentZone extends HTMZone {

	public natVentZone(newPsychroPlot plot, int zoneNumber, Color zoneColor, int iz) {
		super(plot, zoneNumber, zoneColor, iz);
	}

	public void calc() {
		if ((!bZoneSelection && plot.iPlot == 1) || CC.comfortChoice > 3) return;
		float dif = iz == 0 ? CC.natVentTIncrease[CC.iMetric] : CC.fanForcedTIncrease[CC.iMetric];
		zoneOutline = new GeneralPath();
		zoneOutline.moveTo(comfortTemp[2], wRatio3a);
		zoneOutline.lineTo(comfortTemp[2] + dif, wRatio3a);
		zoneOutline.lineTo(comfortTemp[6] + dif, wRatio2);
		zoneOutline.lineTo(comfortTemp[7] + dif, wRatio1);
		zoneOutline.lineTo(comfortTemp[7], wRatio1);
		zoneOutline.lineTo(comfortTemp[6], wRatio2);
		zoneOutline.closePath();
	}

	/** m, d and h are 1-based. Counts the hour when it lies in the zone within the humidity limits. */
	public boolean countPoints(int m, int d, int h, float temp, float wRatio, dataItem TEMP) {
		if ((!bZoneSelection && plot.iPlot == 1) || CC.comfortChoice > 3) return false;
		if (!zoneOutline.contains(temp, wRatio)) return false;
		if (CC.relativeHumidity.getValue(m - 1, d - 1, h - 1) > CC.natVentMaxHumid) return false;
		if (calculate.scale(CC.wetBulb.getValue(m - 1, d - 1, h - 1)) > CC.natVentMaxWetBulb[CC.iMetric]) return false;
		zoneCount++;
		CC.comfort.month[m - 1].day[d - 1].hour[h - 1].value = 1.0f;
		return true;
	}
}

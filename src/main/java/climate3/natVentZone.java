package climate3;

import java.awt.Color;

/**
 * Natural ventilation (iz 0) and fan-forced ventilation (iz 1) zone on the psychrometric plot:
 * the comfort zone widened to warmer temperatures by the cooling effect of the indoor air speed,
 * up to the maximum relative humidity and wet bulb that the criteria allow.
 */
public class natVentZone extends HTMZone {

	public natVentZone(newPsychroPlot plot, int zoneNumber, Color zoneColor, int iz) {
		super(plot, zoneNumber, zoneColor, iz);
	}

	/** The comfort zone's outline (HTMZone.calc) widened by the cooling effect of the air speed. */
	protected float maxDryAbove() {
		return iz == 0 ? CC.natVentTIncrease[CC.iMetric] : CC.fanForcedTIncrease[CC.iMetric];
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

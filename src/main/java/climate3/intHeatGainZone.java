package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Outline on the psychrometric plot, with dry bulb on x and humidity ratio on y. Hours falling
 * inside it are counted as comfortable.
 */
public class intHeatGainZone extends designZone
{
public intHeatGainZone (newPsychroPlot p, int number, Color color)
	{
	super (p, number, color, 0);
	}

public void calc ()
	{
	// On plot type 1 the zone is built only when it is selected.
	if (!bZoneSelection && plot.iPlot==1)
		return;

	// *** Draw Internal Heat Gain Balance Point Zone **

	// Calculate lower left box boundaries
	float lowDryBulb = comfortTemp[0];
	float lowDryBulb2 = comfortTemp[8];

	// Intersect intHeatGainBalancePt with constant RH% zones
	float degreesBelow = CC.intHeatGainBalancePt[CC.iMetric];

	// Don't do this zone if no intHeatGainBalancePt
	if (degreesBelow >= lowDryBulb) return;

	zoneOutline = new GeneralPath ();

	// Calc Dew Points to predetermine curve shape
	float RH = 100F;
	double wRatioT = wRatio3;
	double PW = calculate.calcPW (wRatioT);
	float temp = calculate.calcDewPoint (calculate.scaleF (lowDryBulb), PW);
	temp = calculate.scaleM (temp);

	double PWS = calculate.calcPWS (calculate.scaleF (degreesBelow));
	PW = calculate.calcPW (PWS, RH);
	double wRatioB = calculate.calcHumidRatio (PW);
	double wRatioT1 = wRatioB;
	if (wRatioB > wRatioT) {
		wRatioT1 = wRatioT;
		temp = degreesBelow;
		}

	double wRatio;

	zoneOutline.moveTo (degreesBelow, (float)wRatioB);

	// The 100% RH curve is traced at whole degrees strictly inside the ends. For example, 12.3 to
	// 20.7 gives points at 14 through 19.
	float startTemp = (float)Math.ceil (degreesBelow) + 1;
	float stopTemp = (float)Math.floor (comfortTemp[10]) - 1;

	for (float tmp=startTemp; tmp<=stopTemp; tmp++)
		{
		PWS = calculate.calcPWS (calculate.scaleF (tmp));
		PW = calculate.calcPW (PWS, RH);
		wRatio = calculate.calcHumidRatio (PW);
		zoneOutline.lineTo (tmp, wRatio);
		}

	// The outline then closes down to a humidity ratio of 0 along the bottom edge.
	zoneOutline.lineTo (comfortTemp[10], wRatio8);
	zoneOutline.lineTo (lowDryBulb2, 0F);
	zoneOutline.lineTo (degreesBelow, 0F);
	zoneOutline.closePath ();
	}

public void draw (Graphics2D g2)
	{
	if (!bZoneSelection) return;

	// Don't do this zone if no LO TEMP COMFORT ZONE (intHeatGainBalancePt)
	if (CC.intHeatGainBalancePt [CC.iMetric] >= comfortTemp[0])
		return;

	Color c = zoneColor;
	// There are fixed 105 slots. An outline with more segments, counting the close, overruns them.
	float[] x = new float[105];
	float[] y = new float[105];

	float[] theData = new float[6];
	int i = 0;

	PathIterator theIterator = zoneOutline.getPathIterator(null);
	while( !theIterator.isDone() )
	  {
	  int theType = theIterator.currentSegment(theData);
	  // A close segment carries no point. Its slot stays 0, and passing i-1 leaves it out.
	  if (theType == PathIterator.SEG_CLOSE) {
		} else {
		x[i] = theData[0];
		y[i] = theData[1];
		}
	  i++;
	  theIterator.next();
	  }

	plot.drawThickShape (g2, x, y, i-1, 4, c);

	// Draw zone number if any hours fall in the zone
	if (zoneCount > 0) {
		// The number is placed at the second outline vertex.
		plot.drawTextBold (g2, ""+zoneNumber, x[1], y[1], c, 6, 0, 4);
		}
	}

public boolean countPoints (int month, int day, int hour, float temp, float wRatio)
	{
	if (!bZoneSelection && plot.iPlot==1) return false;

	// Don't do this zone if no TEMP COMFORT ZONE intHeatGainBalancePt
	if (CC.intHeatGainBalancePt [CC.iMetric] >= comfortTemp[0])
		return false;

	// This guards against calls made before any outline has been built.
	if (zoneOutline == null) return false;

	if (zoneOutline.contains (temp, wRatio))
		{
		zoneCount++;
		// Marks this hour as comfortable. month, day and hour are 1-based.
		CC.comfort.month[month-1].day[day-1].hour[hour-1].value = 1F;
		return true;
		}
		else {
		return false;
		}
	}
}

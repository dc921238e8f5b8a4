/*
 * Defines a design zone on the psychrometric plot for conditions warm enough to need shade: calc
 * builds the zone polygon, draw marks its left boundary with an arrow and the zone number, and
 * countPoints tallies hours inside the polygon with enough horizontal radiation. Within 0.1 of the
 * default low temperature, the boundary is a slanted line from comfortTemp[16] at zero humidity
 * ratio up to comfortTemp[13] at wRatio8b; otherwise it is a vertical line at the chosen
 * temperature. All three methods do nothing when comfortChoice exceeds 3, and calc and countPoints
 * also skip an unselected zone on plot type 1. countPoints needs zoneOutline from an earlier calc.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class sunShadeZone extends designZone {

    public sunShadeZone(newPsychroPlot plot, int zoneNumber, Color zoneColor) {
        super(plot, zoneNumber, zoneColor, 0);
    }

    public void calc() {
        if (!bZoneSelection && plot.iPlot == 1) return;
        if (CC.comfortChoice > 3)  return;
        float lowDryBulb = CC.shadeLowT[CC.iMetric];
        // A difference under 0.1 counts as the default, so a slightly rounded setting still takes
        // the default outline.
        if (Math.abs(lowDryBulb - CC.shadeLowTdefault[CC.iMetric]) < 0.1) {
            zoneOutline = new GeneralPath(); // closed polygon with vertical top
            zoneOutline.moveTo(comfortTemp[16], 0.f);
            zoneOutline.lineTo(comfortTemp[13], wRatio8b);
            zoneOutline.lineTo(comfortTemp[13], 0.03f);
            // The polygon is closed at dry bulb 140 and humidity ratio 0.03 on the right and top.
            zoneOutline.lineTo(140.f, 0.03f);
            zoneOutline.lineTo(140.f, 0.f);
            zoneOutline.closePath();
        } else {
            zoneOutline = new GeneralPath(); // zone is area to right of lowDryBulb
            zoneOutline.moveTo(lowDryBulb, 0.f);
            zoneOutline.lineTo(lowDryBulb, 0.03f);
            zoneOutline.lineTo(140.f, 0.03f);
            zoneOutline.lineTo(140.f, 0.f);
            zoneOutline.closePath();
        }
    }

    public void draw(Graphics2D g2) {
        if (bZoneSelection && CC.comfortChoice <= 3) {
            double PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[13]));
            float RH = 100.f;
            double PW = calculate.calcPW(PWS, RH);
            double wRatio = calculate.calcHumidRatio(PW);
            float lowDryBulb = CC.shadeLowT[CC.iMetric];
            Color c = zoneColor;
            if (Math.abs(lowDryBulb - CC.shadeLowTdefault[CC.iMetric]) < 0.1) {
                plot.drawThickLineOffset(g2, comfortTemp[16], 0.f, comfortTemp[13], wRatio8b, 4, 0, 0, 0, 0, c);
                // In the default case the boundary is extended 0.003 above wRatio8b, and the arrow
                // starts from that tip.
                plot.drawThickLineOffset(g2, comfortTemp[13], wRatio8b, comfortTemp[13], wRatio8b + 0.003f, 4, 0, 0, 0, 0, c);
                plot.drawThickArrow(g2, comfortTemp[13], wRatio8b + 0.003f, calculate.scaleDifM(2.f), calculate.scaleDifM(1.f), 0.0005f, 1, 4, c);
                plot.drawTextBold(g2, "" + zoneNumber, comfortTemp[13] + 2.f, wRatio8b + 0.0027f, c, 6, 0, 0);
            } else {
                // Humidity ratio at 100% relative humidity for the chosen temperature, so the
                // boundary line ends 0.002 above saturation.
                PWS = calculate.calcPWS(calculate.scaleF(lowDryBulb)); // compute humidity ratio of lowDryBulb saturated
                RH = 100.f;
                PW = calculate.calcPW(PWS, RH);
                wRatio = calculate.calcHumidRatio(PW);
                plot.drawThickLineOffset(g2, lowDryBulb, 0.f, lowDryBulb, (float) wRatio + 0.002f, 4, 0, 0, 0, 0, c);
                plot.drawThickArrow(g2, lowDryBulb, (float) wRatio + 0.002f, calculate.scaleDifM(2.f), calculate.scaleDifM(1.f), 0.0005f, 1, 4, c);
                plot.drawTextBold(g2, "" + zoneNumber, lowDryBulb + 2.f, (float) wRatio + 0.0017f, c, 6, 0, 0);
            }
        }
    }

    public boolean countPoints(int m, int d, int h, float temp, float wRatio) {

        if (!bZoneSelection && plot.iPlot == 1) return false;
        if (CC.comfortChoice > 3)  return false;

        float minRad = CC.shadeLowRad[CC.iMetric];
        // Month, day and hour arrive 1-based, hence the minus one on each index.
        float radiation = calculate.scale(CC.totalHorizRad.month[m - 1].day[d - 1].hour[h - 1].value, 2);

        // A point counts only when it lies inside the polygon and its radiation reaches the
        // minimum, e.g. a hot point under a lower radiation value is rejected.
        if ((zoneOutline.contains(temp, wRatio)) && (radiation >= minRad)) {
            zoneCount++;
            return true;
        } else
            return false;
    }
}

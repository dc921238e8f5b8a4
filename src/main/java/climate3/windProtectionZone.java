/*
 * Marks the chart regions where wind protection applies: a winter band colder than a set number of
 * degrees below the low comfort temperature, and a summer band warmer than the same offset above
 * the high comfort temperature. calc builds both bands as rectangles in dry-bulb and
 * humidity-ratio coordinates and clears the per-band counters. countPoints then tallies hourly
 * points that fall in a band with enough wind, and draw marks only the bands that got points. calc
 * must run before countPoints, which reads both outlines.
 */
package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class windProtectionZone extends designZone {
    
    /**
     * Summer band outline, while the inherited zoneOutline holds the winter band; zoneCount1 and
     * zoneCount2 count hits per band alongside the shared zoneCount.
     */
    GeneralPath zoneOutline2;
    int zoneCount1, zoneCount2;
    
    public windProtectionZone(
        newPsychroPlot plot, int zoneNumber, Color zoneColor
    ) {
        super(plot, zoneNumber, zoneColor, 0);
    } // windProtectionZone constructor
    
    public void calc() {
        // Do we draw zone when chart is not psychrometric?
        if (!bZoneSelection && plot.iPlot == 1) {
            return;
        }
        float lowDryBulb, highDryBulb, degreesBelow, RH;
        double PW, PWS, wRatio;
        lowDryBulb = CC.comfortLowT[CC.iMetric];
        highDryBulb = CC.comfortHighT[CC.iMetric];
        degreesBelow = CC.windDBTDif[CC.iMetric];
        // The winter band's top is the humidity ratio from calcPWS, calcPW at RH 100 and
        // calcHumidRatio, taken at the band's warm edge.
        PWS = calculate.calcPWS(calculate.
            scaleF(lowDryBulb - degreesBelow));
        RH = 100.0f;
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        zoneOutline = new java.awt.geom.GeneralPath();
        // The winter rectangle runs along x from the warm edge lowDryBulb - degreesBelow to the
        // scaled -40 edge, and along y from 0 to that humidity ratio; a low of 20 and an offset of
        // 3 put the edge at 17.
        zoneOutline.moveTo(lowDryBulb - degreesBelow, (float)wRatio);
        zoneOutline.lineTo(calculate.scaleM(-40.0f), (float)wRatio);
        zoneOutline.lineTo(calculate.scaleM(-40.0f), 0.0f);
        zoneOutline.lineTo(lowDryBulb - degreesBelow, 0.0f);
        zoneOutline.closePath();
        // Repeat above process for Summer part of wind zone
        zoneOutline2 = new java.awt.geom.GeneralPath();
        // The summer rectangle has a fixed top of 0.032 rather than a computed one, and runs from
        // highDryBulb + degreesBelow to the scaled 140 edge.
        zoneOutline2.moveTo(highDryBulb + degreesBelow, 0.032f);
        zoneOutline2.lineTo(calculate.scaleM(140.0f), 0.032f);
        zoneOutline2.lineTo(calculate.scaleM(140.0f), 0.0f);
        zoneOutline2.lineTo(highDryBulb + degreesBelow, 0.0f);
        zoneOutline2.closePath();
        // Resetting here makes each calc start a fresh tally for draw.
        zoneCount1 = zoneCount2 = 0;
    } // calc method
    
    /**
     * At each band edge that countPoints filled, draws a thick vertical line, an arrow and the
     * zone number; the two arrows get opposite direction arguments, -1 for winter and 1 for
     * summer.
     */
    public void draw(Graphics2D g2) {
        if (!bZoneSelection) {
            return;
        }
        float lowDryBulb, highDryBulb, degreesBelow, RH;
        double PW, PWS, wRatio;
        lowDryBulb = CC.comfortLowT[CC.iMetric];
        highDryBulb = CC.comfortHighT[CC.iMetric];
        degreesBelow = CC.windDBTDif[CC.iMetric];
        Color c = zoneColor;
        PWS = calculate.calcPWS(calculate.
            scaleF(lowDryBulb - degreesBelow));
        RH = 100.0f;
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        // A band with zero hits is left unmarked, so draw depends on countPoints having run after
        // calc.
        if (zoneCount1 > 0) {
        // Draw vertical line at low limit of wind protection zone
        plot.drawThickLine(g2, lowDryBulb - degreesBelow, 0.0f,
            lowDryBulb - degreesBelow, (float)wRatio + 0.001f, 4,
            c);
        plot.drawThickArrow(g2, lowDryBulb - degreesBelow,
            (float)wRatio + 0.001f, calculate.scaleDifM(2.0f),
            calculate.scaleDifM(1.0f), 0.0005f, -1, 4, c);
        // Write number at top end of line
        plot.drawTextBold(g2, "" + zoneNumber,
            lowDryBulb - degreesBelow - calculate.scaleDifM(2.0f),
            (float)wRatio + 0.0008f, c, 6, -2, 0);
        } // zoneCount1
        // The summer marker height is recomputed at the summer edge through the same saturation
        // chain, not taken from the 0.032 outline top.
        PWS = calculate.calcPWS(calculate.scaleF(highDryBulb +
            degreesBelow));
        RH = 100.0f;
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        if (zoneCount2 > 0) {
        // Draw vertical line at high limit of wind protection zone
        plot.drawThickLine(g2, highDryBulb + degreesBelow, 0.0f,
            highDryBulb + degreesBelow, (float)wRatio + 0.001f,
            4, c);
        plot.drawThickArrow(g2, highDryBulb + degreesBelow,
            (float)wRatio + 0.001f, calculate.scaleDifM(2.0f),
            calculate.scaleDifM(1.0f), 0.0005f, 1, 4, c);
        // Write number at top end of line,
        // limiting the height at which it is placed
        if (wRatio > 0.026) wRatio = 0.026;
        // The label sits 0.0008 above the capped height, so at most at 0.0268.
        plot.drawTextBold(g2, "" + zoneNumber,
            highDryBulb + degreesBelow + calculate.scaleDifM(2.0f),
            (float)wRatio + 0.0008f, c, 6, 0, 0);
        } // zoneCount2
    } // draw method
    
    /**
     * m, d and h are 1-based, as the - 1 indexing shows. A point counts only when its hourly wind
     * speed, passed through calculate.scale with 4, reaches windMinVelocity. Winter is tested
     * first, so a point inside both outlines adds to zoneCount1 only. Returns true on a hit.
     */
    public boolean countPoints(
        int m, int d, int h,
        float temp, float wRatio
    ) {
        // Do we draw zone when chart is not psychrometric?
        if (!bZoneSelection && plot.iPlot == 1) {
            return false;
        }
        float minWindSpeed = CC.windMinVelocity[CC.iMetric];
        float windSpeed = calculate.scale(CC.windSpeed.
            month[m - 1].day[d - 1].hour[h - 1].value, 4);
        if (zoneOutline.contains(temp, wRatio) &&
            windSpeed >= minWindSpeed) {
            zoneCount++;
            zoneCount1++;
            return true;
        }
        if (zoneOutline2.contains(temp, wRatio) &&
            windSpeed >= minWindSpeed) {
            zoneCount++;
            zoneCount2++;
            return true;
        }
        return false;
    } // countPoints method
    
} // windProtectionZone class

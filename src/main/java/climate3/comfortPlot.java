/*
 * Draws a psychrometric chart with a PMV/PPD thermal comfort overlay. paint fills the background,
 * lets psychroPlot draw its base, then draws the relative-humidity curves and the dry-bulb,
 * wet-bulb and humidity-ratio grid lines. It then plots every hour of the chosen months through
 * plotWRATIO or plotMinMax and outlines the comfort zone with drawComfortZone_55. calc_pmv_ppd
 * returns its results through the PMV and PPD fields rather than a return value, so each caller
 * reads those fields right after the call, and the next call overwrites them.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class comfortPlot extends psychroPlot {
   /**
    * Predicted mean vote from the most recent calc_pmv_ppd call; it is set to 99999 when the
    * clothing-temperature iteration does not converge.
    */
   double PMV;
   /**
    * Predicted percentage dissatisfied from the same call: 5 at PMV 0, rising toward 100 as PMV
    * moves away from zero, and forced to 100 on non-convergence.
    */
   double PPD;


   /**
    * Delegates to the psychroPlot constructor that takes only the temperature and humidity series.
    */
   public comfortPlot(dataItem TEMP, dataItem HUMID) {
      super(TEMP, HUMID);
   }


   public comfortPlot(dataItem TEMP, dataItem HUMID,
                      dataItem TSKY, int iPlot,
                      float [] plotRange, Font df,
                      int xLeft, int yTop, int width, int height,
                      float minXValue, float maxXValue,
                      float minYValue, float maxYValue,
                      Color fillColor, Color plotBackground,
                      int iUnits) {


      super(TEMP, HUMID, TSKY, iPlot, plotRange, df,
            xLeft, yTop, width, height,
            minXValue, maxXValue, minYValue, maxYValue,
            fillColor, plotBackground, iUnits);
   }


   public comfortPlot(Font df, int xLeft, int yTop, int width, int height,
                      float minXValue, float maxXValue,
                      float minYValue, float maxYValue,
                      Color fillColor, Color plotBackground) {

         super(df, xLeft, yTop, width, height,
               minXValue, maxXValue,
               minYValue, maxYValue, fillColor, plotBackground);

   }


   /**
    * Saturation vapour pressure in kPa for an air temperature in °C; for example, TA = 20 gives
    * exp(16.6536 - 15.8046) = exp(0.849), about 2.34 kPa.
    */
   @Override
   public double FNPS(double TA) {
        return(Math.exp(16.6536-4030.183/(TA+235.0)));
   }


   @Override
   public void calc_pmv_ppd(double CLO, double MET, double WME, double TA,
                            double TR, double VEL, double RH, double PA) {

        // A PA of exactly 0 means "derive from RH", so a true zero vapour pressure cannot be
        // passed in. RH is in percent, so RH*10*kPa gives Pa: RH 50 at 20 °C gives 50*10*2.34,
        // about 1170 Pa.
        if (PA == 0) {
           PA = RH*10*FNPS(TA);
        }

        // Converts clo to thermal insulation at 0.155 m²K/W per clo; CLO 1 gives 0.155.
        double ICL = 0.155*CLO;
        // Converts met and external work to W/m² at 58.15 per met; MW is the heat actually
        // produced in the body.
        double M = MET*58.15;
        double W = WME*58.15;
        double MW = M-W;
        double FCL;

        // Clothing area factor uses one slope below ICL 0.078 and another above it. For CLO 1, ICL
        // is 0.155, so FCL = 1.05 + 0.645*0.155, about 1.15.
        if (ICL < 0.078) {
          FCL = 1.0 + (1.29*ICL);
        }
        else {
          FCL = 1.05 + (0.645*ICL);
        }

        // Forced convection coefficient from air speed in m/s; the 0.1 used by the callers gives
        // 12.1*0.316, about 3.83.
        double HCF = 12.1 * Math.sqrt(VEL);
        double TAA = TA + 273.0;
        double TRA = TR + 273.0;
        // Starting guess for clothing surface temperature in kelvin; it only seeds the iteration
        // below.
        double TCLA = TAA + (35.5 - TA) / (3.5 * (6.45*ICL + 0.1));

        double P1 = ICL*FCL;
        double P2 = P1 * 3.96;
        double P3 = P1 * 100.0;
        double P4 = P1 * TAA;
        // P1 to P5 gather the terms of the clothing heat balance that do not depend on the
        // clothing temperature, so the loop reuses them instead of recomputing them.
        double P5 = 308.7 - 0.028 * MW + P2 * Math.pow((TRA / 100.0), 4.0);

        double XN = TCLA / 100.0;
        double XF = XN;
        int N = 0;
        double EPS = 0.00015;

        // iterate clothing surface temperature until it converges
        double HC = HCF;
        // Solves the heat balance for clothing temperature XN (kelvin/100) by fixed-point
        // iteration. It stops when two successive values differ by at most 0.00015, which is 0.015
        // K.
        do {
            // Averaging the old and new values damps oscillation; without it the update can
            // overshoot and fail to settle.
            XF = (XF + XN) / 2.0;
            double HCN = 2.38 * Math.pow(Math.abs(100.0 * XF - TAA), 0.25);
            // The larger of the forced and natural convection coefficients is the one used.
            if (HCF > HCN) {
                HC = HCF;
            }
            else {
                HC = HCN;
            }
            XN = (P5 + P4 * HC - P2 * Math.pow(XF, 4.0)) / (100.0 + P3 * HC);
            N++;
            // After 150 passes without converging, the sentinel results are stored and the method
            // returns before any heat-loss terms are computed.
            if (N > 150) {
                PMV = 99999;
                PPD = 100;
                return;
            }
        } while (Math.abs(XN - XF) > EPS);

        // Clothing surface temperature back in °C, needed for the convective loss term HL6.
        double TCL = 100.0 * XN - 273.0;
        // HL1 to HL6 are the heat losses: skin diffusion, sweating, latent and dry respiration,
        // radiation and convection. The radiation term uses the converged XN directly.
        double HL1 = 3.05E-3 * (5733.0 - (6.99*MW) - PA);

        double HL2;
        // Sweating loss applies only when net heat production exceeds 58.15 W/m², that is, 1 met.
        if (MW > 58.15) {
            HL2 = 0.42 * (MW - 58.15);
        }
        else {
            HL2 = 0.0;
        }

        double HL3 = 1.7E-5 * M * (5867.0 - PA);
        double HL4 = 0.0014 * M * (34.0 - TA);
        double HL5 = 3.96 * FCL * (Math.pow(XN, 4.0) - Math.pow((TRA/100.0), 4.0));
        double HL6 = FCL * HC * (TCL - TA);

        // Sensitivity of the vote to the heat imbalance; it falls as metabolic rate rises.
        double TS = 0.303 * Math.exp(-0.036*M) + 0.028;
        PMV = TS * (MW - HL1 - HL2 - HL3 - HL4 - HL5 - HL6);
        // PMV 0 gives 100 - 95 = 5. PMV ±0.5 gives exp(-0.0021 - 0.0545), about 0.945, so PPD is
        // about 10.2. PPD grows with both signs of PMV because only even powers appear.
        PPD = 100 - 95 * Math.exp(-0.03353*Math.pow(PMV, 4.0)-0.2179*Math.pow(PMV, 2));
   }


    /**
     * Plots one coloured point per hour of the chosen months at its temperature and humidity
     * ratio, colouring each point by its PMV/PPD comfort. It then turns perPoints into percentages
     * of all plotted hours and recomputes the comfort zone.
     */
    public void plotWRATIO(Graphics2D g2, int startMonth, int stopMonth, int inc) {

       totalPoints = 0;
       // plotRange[3] is raised by 0.1 on every call, so repeated calls accumulate.
       plotRange[3]= plotRange[3] + .1f;

       for (int i = 0; i < perPoints.length; i++) {
          perPoints [i] = 0;
       }

       // Handles ranges that wrap past December. For example, start 11 and stop 2 become 11..14,
       // and months 13 and 14 map back to 1 and 2 below.
       if (stopMonth < startMonth) {
             stopMonth = stopMonth + 12;
       }

       for (int month = startMonth; month <= stopMonth; month+=inc) {
           int m;
           if (month > 12) {
              m = month - 12;
           }
           else {
              m = month;
           }

          for (int day = 1; day <= TEMP.month[m-1].numDays; day++) {
             for (int hour = 1; hour <= 24; hour++) {
                totalPoints++;

                // get psych values
                float tempC = TEMP.month[m-1].day[day-1].hour[hour-1].value;
                float temp = scale(tempC);

                // calc pmv, ppd values
                float RH = HUMID.month[m-1].day[day-1].hour[hour-1].value;
                // Wind speed is read only for the printed trace; the comfort call below uses a
                // fixed air speed of 0.1.
                float windSpeed = CC.windSpeed.month[m-1].day[day-1].hour[hour-1].value;
                float wRatio = WRATIO.month[m-1].day[day-1].hour[hour-1].value;

                Color c = Color.gray;

                // Assumes 1 clo, 1.1 met, no external work, mean radiant temperature equal to air
                // temperature and still air. PA 0 makes the model derive vapour pressure from RH.
                calc_pmv_ppd(1.0, 1.1, 0, (double)tempC,  (double)tempC, 0.1, (double)RH, 0);

                // A point is blue only when PMV is within ±0.5, PPD is at most 10 and the humidity
                // ratio is at most 0.012. Because PMV ±0.5 already gives PPD of about 10.2, the
                // PPD test narrows the band slightly.
                if ((PMV >= -0.5) && (PMV <= 0.5) && (PPD <= 10) && (wRatio <= 0.012)) {
                   c = Color.BLUE;

                   System.out.println("m " + m + " d " + day + " h " + hour +
                                      " tempC "  + tempC +  " wS " + windSpeed + " RH " + RH + " PMV " + PMV + " PPD " + PPD);
                }
                else {
                   c = Color.RED;
                }

            draw12Point(g2, temp, wRatio, m, c);
         } // hour

        } // day
      }

    for (int i = 0; i < perPoints.length; i++) {

         // The guard leaves perPoints at zero when no hours were plotted, avoiding integer
         // division by zero.
         if (totalPoints > 0)
            perPoints [i] = (perPoints [i] * 100) / totalPoints;
      }

      calcComfortZone_55();

   }



  @Override
  public void paint(Graphics g, int startMonth, int stopMonth,
                    int startHour, int stopHour, boolean bStrategy) {
    bStrategy = false;
    Graphics2D g2 = (Graphics2D) g;

    g2.setColor(backGround);

    // Background colour 1 means a black fill with light lines; any other value gives a white fill
    // with dark lines.
    if (CC.iBackground == 1) {                    // black, white lines
      g2.setColor(Color.black);
      lineColor = Color.lightGray;
    }
    else {
      g2.setColor(Color.white);
      lineColor = Color.darkGray;
    }
    g2.fillRect(xLeft, yTop, width, height);

    super.paint(g);
    // Counts points for the selected months and hours before any strategy zones are computed from
    // those counts.
    calcPerPoints(startMonth, stopMonth, startHour, stopHour, 1);

    if (bStrategy) {
      calcZones(startMonth, stopMonth, startHour, stopHour);
      drawLegend(g2, startMonth, stopMonth, bStrategy);
    }

    drawLine(g2, 20, 0, 120, 0, Color.black);  // erase down arrow
    // special case for humidity ratio
    float lasttemp = 0;
    float lastRatio = 0;

    float startTemp = Math.min(minXValue, 0.0f);
    float wRatio;
    int k = 0;
    float RH = 100;

      // Draws ten relative-humidity curves, from 100% down to 10% in steps of 10, with index k
      // running 0..9. It records per curve where labels can go.
      while (RH >= 10) {
       humidTemp[k] = -1;
       humidTemp2[k] = -1;
      int imod = 10;
      // Steps through the temperature range one degree at a time. Starting at or below 0 keeps the
      // curve continuous from the left edge.
      for (float temp = startTemp; temp <= maxXValue; temp += 1.0f) {
        double PWS = calcPWS(scaleF(temp));
        double PW = calcPW(PWS, RH);
        double wRatio0 = calcHumidRatio(PW, P);
        wRatio = (float) wRatio0;

        if (CC.bMetric) {
         imod = 5;
        }

        // Only the saturation curve gets grid ticks and labels, every 10 degrees or every 5 in
        // metric units. The modulo test works because temp moves in whole-degree steps from a
        // whole start.
        if ((RH == 100) & ((temp % imod) == 0)) {
               drawLine(g2, maxXValue, wRatio, maxXValue-scaleDifM(0.5f), wRatio, lineColor);
               rightJustify(g2, (int) temp+"", maxXValue-scaleDifM(1.0f), wRatio, lineColor);
        }


        if (temp >= minXValue && ((temp % imod) == 0) && RH == 100) {  // equal temp lines
          drawLine(g2, temp, 0.0f, temp, wRatio, lineColor);
        }

        // The first point only seeds lasttemp/lastRatio, so the segment drawn never starts from
        // the initial zeros.
        if (temp > minXValue) {
           drawLine(g2, lasttemp, lastRatio, temp, wRatio, lineColor);

           // Records the first temperature where the curve reaches a humidity ratio of 0.03, which
           // is where the curve reaches the upper part of the chart.
           if (wRatio0 >= 0.03f && humidTemp[k] < 0) {
              humidTemp[k] = temp;
           }
        }

        lasttemp = temp;
        lastRatio = wRatio;

        float WBT = calcWetBulb(scaleF(temp), P, wRatio0);
        // Records the first temperature where the wet-bulb reaches 76 (within 0.5) or more, along
        // with its humidity ratio, as the place for this curve's percentage label.
        if ( ((Math.abs(WBT-76) < 0.5f) || (WBT > 76)) && (humidTemp2[k] < 0)) {   // calc rh temps
          humidTemp2 [k] = temp;
          wRatioTemp [k] = wRatio;
        }

        if (temp >= minXValue && RH == 100 && (temp % imod) == 0) {  // equal wet bulb lines
          // Each wet-bulb line runs from its saturation point to the right edge at the humidity
          // ratio with the same wet-bulb.
          double wRatio2 = calcHumidRatio(scaleF(maxXValue), WBT, P, PWS);
          drawLine(g2, temp, wRatio, maxXValue, (float) wRatio2, lineColor);

          drawText(g2, (int) temp + "", temp, wRatio, lineColor, -2, 0);

          // The axis caption is placed once, beside the 80 °F or 25 °C wet-bulb label.
          if ((!CC.bMetric && (temp == 80)) || (CC.bMetric && (temp == 25))) {
             if (CC.bMetric) {
                drawText(g2, "DEG. C", temp, wRatio, lineColor, -12, -1);
             }
             else {
                drawText(g2, "DEG. F", temp, wRatio, lineColor, -12, -1);
             }
             drawText(g2, "TEMPERATURE", temp, wRatio, lineColor, -12, -3);
             drawText(g2, "WET-BULB", temp, wRatio, lineColor, -12, -5);
          }
        }
      }
      k++;
      RH -= 10.0f;
    }


    // Clearing the odd indices (90%, 70% … 10%) lets those curves be labelled wherever they reach
    // the wet-bulb mark, whatever their upper crossing.
    for (int i = 1; i < 10; i+=2) {
         humidTemp [i] = -1;
      }

    for (int i = 0; i < 10; i++) {
      // A curve is labelled only if its wet-bulb mark was found at least three degrees inside the
      // right edge, and it has no recorded upper crossing or that crossing lies past the right
      // edge. The label for index i is (10-i)*10%, so i 0 gives 100%.
      if (((humidTemp[i] < 0) || (humidTemp[i] > maxXValue+0.5f))  && humidTemp2[i] >= 0
          && humidTemp2[i] < maxXValue-scaleDifM(3.0f)) {
             drawText(g2, ((10-i)*10)+"%", humidTemp2[i], wRatioTemp[i], lineColor, -1, 0);
      }
    }

    if (CC.bMetric) {
      centerStringV90(g2, "DEW POINT TEMPERATURE, DEG. C",
                           maxXValue, .01f, -4.0f);
    }
    else {
      centerStringV90(g2, "DEW POINT TEMPERATURE, DEG. F",
                           maxXValue, .01f, -4.0f);
    }

    float temp = 35.0f;
    RH = 100.0f;
    // Draws seven horizontal humidity-ratio lines, 0.004 to 0.028, each starting at its dew point
    // on the saturation curve.
    for (float wR = .004f; wR <= 0.0281f; wR+=.004f) {
      int check = 0;
      // Finds the dew point by shifting temp by 1000 times the ratio error until the error is
      // below 1e-5. Capping the ratio at 0.1 limits a single step, and temp carries over so each
      // search starts from the previous line's answer.
      while (check == 0) {
        double PWS = calcPWS(temp);
        double PW = calcPW(PWS, RH);
        double wRatio2 = calcHumidRatio(PW, P);
        if (Math.abs(wRatio2-wR) < 1.e-5) {
          check = 1;
        }
        else {
         if (wRatio2 > 0.1) {
           wRatio2 = 0.1;
         }
          temp -= (float) (1000.0 * (wRatio2 - wR));
        }
      }
         drawLine(g2, scaleM(temp), wR, maxXValue, wR, lineColor);
    }


    // iPlot 1 draws every hour; any other value uses the min/max plot.
    if (iPlot == 1) {
      plotWRATIO(g2, startMonth, stopMonth, 1);
    }
    else {
      plotMinMax(g2, startMonth, stopMonth, 1); // this version plots min and max values
    }

    drawComfortZone_55(g2, zoneColor[0]);

     if (bStrategy) {
      drawHighThermalMassZone(g2, comfortTemp[2], comfortTemp[6], comfortTemp[7],
                              CC.thermalMassMaxTDif[CC.iMetric], 2, zoneColor[2]);

      drawHighThermalMassZone(g2, comfortTemp[2], comfortTemp[6], comfortTemp[7],
                              CC.thermalMassFMaxTDif[CC.iMetric], 3, zoneColor[3]);

      drawNaturalVentilationCoolingZone(g2, comfortTemp[0], comfortTemp[2], comfortTemp[6], comfortTemp[7],
                                        CC.natVentMaxHumid,
                                        CC.natVentMaxWetBulb[CC.iMetric],
                                        CC.fanForcedTIncrease[CC.iMetric], 6, zoneColor[6]);


      drawNaturalVentilationCoolingZone(g2, comfortTemp[0], comfortTemp[2], comfortTemp[6], comfortTemp[7],
                                        CC.natVentMaxHumid,
                                        CC.natVentMaxWetBulb[CC.iMetric],
                                        CC.natVentTIncrease[CC.iMetric], 5, zoneColor[5]);

      drawInternalHeatGainZone(g2, comfortTemp[0], comfortTemp[8], CC.intHeatGainTDif[CC.iMetric], 7, zoneColor[7]);

      drawHumidificationZone(g2, comfortTemp[1], 10, zoneColor[10]);

      drawEvaporativeCoolingZone(g2, comfortTemp[1], comfortTemp[7], comfortTemp[6], zoneColor[4], 4);

      drawSunShadingZone(g2, CC.shadeLowT[CC.iMetric], zoneColor[1]);

       // comfortChoice picks which comfort-zone outline is drawn; values outside 0..3 draw none.
       if (CC.comfortChoice == 0) { // standard
          drawComfortZone(g2, CC.comfortLowT[CC.iMetric],
                          CC.comfortHighT[CC.iMetric], zoneColor[0]);
       }
       else if (CC.comfortChoice == 1) { // 2005
          drawComfortZone_2005(g2, zoneColor[0]);
       }
       else if (CC.comfortChoice == 2) { // (PMV, PPD)
          drawComfortZone_55(g2, zoneColor[0]);
       }
       else if (CC.comfortChoice == 3) { // (Olgyay)
          drawComfortZone_Olgyay(g2, CC.comfortLowT[CC.iMetric],
                               CC.comfortHighT[CC.iMetric], zoneColor[0]);
       }

        drawWindProtectionZone(g2, CC.comfortLowT[CC.iMetric],
                               CC.windDBTDif[CC.iMetric], 11, zoneColor[11]);

        // A solar direct gain zone is drawn only when its lower limit falls below the comfort low
        // temperature.
        if (minZone8 < CC.comfortLowT[CC.iMetric]) { // split solar zone 9+10
           drawSolarDirectGainZone(g2, minZone8, "9", 8, zoneColor[8], 2);
        }

        if (minZone9 < CC.comfortLowT[CC.iMetric]) { // split solar zone 9+10
           drawSolarDirectGainZone(g2, minZone9, "10", 9, zoneColor[9], 3);
        }


     // other zones in plot
     if (bZoneSelection[12] || iPlot == 2) {

          drawTextBold(g2, "13", maxXValue-scaleDifM(15.0f), .025f,
                       zoneColor[12], 6, 0, 0);
     }

     if (bZoneSelection[13] || iPlot == 2) {
         drawTextBold(g2, "14", minXValue+scaleDifM(15.0f), .001f,
                       zoneColor[13], 6, 0, 0);
     }

    }

  }

  @Override
  public void drawComfortZone_55(Graphics2D g2, Color c) {

      // Two fixed-input runs whose PMV values are only printed; the results are overwritten by the
      // sweep below.
      calc_pmv_ppd(1, 1.1, 0, 19.6, 19.6, 0.1, 86, 0);
      System.out.println("test PMV " + PMV);
      calc_pmv_ppd(1, 1.1, 0, 19.4444, 19.4444, 0.1, 84.5568, 0);
      System.out.println("testnew PMV " + PMV);


      float startTemp = 60.0f;
      float stopTemp = 90.0f;
      double wRatio;
      double PW;
      double PWS;
      float RH;
      float minWinterTemp = 0.0f;
      float maxWinterTemp = 0.0f;
      float minWinterTemp0 = 0.0f;
      float maxWinterTemp0 = 0.0f;

      float minSummerTemp = 0.0f;
      float maxSummerTemp = 0.0f;
      float minSummerTemp0 = 0.0f;
      float maxSummerTemp0 = 0.0f;

      // Sweeps 60 to 90 in steps of 0.1, converting each value with scaleFtoM before the comfort
      // model. It looks for comfort limits at humidity ratios of 0.012 and 0, once with winter and
      // once with summer clothing.
      for (float temp = startTemp; temp <= stopTemp; temp+=.1f) {
         wRatio = 0.012;
         PW = calcPW(P, wRatio);
         PWS = calcPWS(temp);
         // Converts the fixed humidity ratio to the relative humidity the comfort model needs at
         // this temperature.
         RH = calcRH(PWS, PW);

         calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0, scaleFtoM(temp), scaleFtoM(temp), .1, RH, 0);
         // A value of 0.01 or below marks a limit as not yet found. The lower limit is the first
         // temperature where PMV reaches -0.5, and the upper limit is the first later temperature
         // where it reaches 0.5.
         if ((PMV >= -0.5) && (minWinterTemp <= 0.01f)) {
            if (CC.bMetric)
               minWinterTemp = scaleFtoM(temp);
            else
               minWinterTemp = temp;
         }

         if ((minWinterTemp > 0.01f) && (maxWinterTemp <= 0.01f)) {
            if (PMV >= 0.5) {
               if (CC.bMetric)
                  maxWinterTemp = scaleFtoM(temp);
               else
                  maxWinterTemp = temp;
            }

         }

         calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0, scaleFtoM(temp), scaleFtoM(temp), .1, RH, 0);
         if ((PMV >= -0.5) && (minSummerTemp <= 0.01f)) {
            if (CC.bMetric)
               minSummerTemp = scaleFtoM(temp);
            else
               minSummerTemp = temp;
         }

         if ((minSummerTemp > 0.01f) && (maxSummerTemp <= 0.01f)) {
            if (PMV >= 0.5) {
               if (CC.bMetric)
                  maxSummerTemp = scaleFtoM(temp);
               else
                  maxSummerTemp = temp;
            }
         }



         wRatio = 0;
         PW = calcPW(P, wRatio);
         PWS = calcPWS(temp);
         RH = calcRH(PWS, PW);

         calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0, scaleFtoM(temp), scaleFtoM(temp), .1, RH, 0);
         if ((PMV >= -0.5) && (minWinterTemp0 <= 0.01f)) {
            if (CC.bMetric)
               minWinterTemp0 = scaleFtoM(temp);
            else
               minWinterTemp0 = temp;
         }


         if ((minWinterTemp0 > 0.01f) && (maxWinterTemp0 <= 0.01f)) {
            if (PMV >= 0.5) {
               if (CC.bMetric)
                  maxWinterTemp0 = scaleFtoM(temp);
               else
                  maxWinterTemp0 = temp;
            }
         }

         calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0, scaleFtoM(temp), scaleFtoM(temp), .1, RH, 0);
         if ((PMV >= -0.5) && (minSummerTemp0 <= 0.01f)) {
            if (CC.bMetric)
               minSummerTemp0 = scaleFtoM(temp);
            else
               minSummerTemp0 = temp;
         }

         if ((minSummerTemp0 > 0.01f) && (maxSummerTemp0 <= 0.01f)) {
            if (PMV >= 0.5) {
               if (CC.bMetric)
                  maxSummerTemp0 = scaleFtoM(temp);
               else
                  maxSummerTemp0 = temp;
            }
         }



         System.out.println("temp " + temp  + " M temp " + scaleFtoM(temp) + " RH " + RH + " PMV " + PMV);
      }

      System.out.println("minWinterTemp " + minWinterTemp + " maxWinterTemp " + maxWinterTemp);
      System.out.println("minSummerTemp " + minSummerTemp + " maxSummerTemp " + maxSummerTemp);

      System.out.println("minWinterTemp0 " + minWinterTemp0 + " maxWinterTemp0 " + maxWinterTemp0);
      System.out.println("minSummerTemp0 " + minSummerTemp0 + " maxSummerTemp0 " + maxSummerTemp0);

      // Each season's zone is a quadrilateral: its lower and upper limits at humidity ratio 0.012
      // along the top and the limits at 0 along the bottom. A limit never found stays at 0.
      float [] x1 = {minWinterTemp, maxWinterTemp, maxWinterTemp0, minWinterTemp0};
      float [] y1 = {.012f, .012f, 0, 0};
      // Same hue as the outline, with alpha 20 so the fill is mostly transparent.
      Color c2 = new Color(c.getRed(), c.getGreen(), c.getBlue(), 20);

      drawThickShape(g2, x1, y1, 6, c, c2);


      float [] x = {minSummerTemp, maxSummerTemp, maxSummerTemp0, minSummerTemp0};
      float [] y = {.012f, .012f, 0, 0};
      c2 = new Color(c.getRed(), c.getGreen(), c.getBlue(), 20);

      drawThickShape(g2, x, y, 6, c, c2);

      // Zone[0] is rebuilt from comfortTemp corners at humidity ratios wRatio1 and wRatio4; the
      // quadrilaterals drawn above do not feed into it.
      Zone [0] = new GeneralPath();
      Zone[0].moveTo(comfortTemp[1], wRatio1);
      Zone[0].lineTo(comfortTemp[0], wRatio4);
      Zone[0].lineTo(comfortTemp[6], wRatio4);
      Zone[0].lineTo(comfortTemp[7], wRatio1);
      Zone[0].closePath();


  }

}

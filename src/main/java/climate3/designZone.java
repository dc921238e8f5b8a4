package climate3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/** design zone */
public class designZone {
    newPsychroPlot plot;
    GeneralPath zoneOutline;
    public Color zoneColor;
    public float minZoneTemp;
    public int zoneNumber, iz = 0;
    float zonePer = 0;
    public int zoneCount;

    public Rectangle zoneSelection;
    public boolean bZoneSelection = false;

    /** comfortChoice determines which comfort zone model is used. A static variable to coordinate with all design regions. */
    static int comfortChoice = 0;
    /** end comfortChoice */

    static float wRatio1; // intersection of low temperature and constant relative humidity
    static float wRatio1a; // lower limit of RH hours
    static float wRatio2; // intersection of maximum temperature and dewpoint humidity [location of low humidity/high humidity axis]
    static float wRatio21; // intersection of maximum winter temperature and dewpoint humidity
    static float wRatio3; // intersection of maximum temperature and constant relative humidity [location of low humidity/high humidity axis]
    static float wRatio4; // intersection of summer minimum temperature and const RH
    static float wRatio5; // ratio for intersection of maximum temperature and 98% humidity
    static float wRatio6; // ratio for intersection of minimum temperature and dewpoint humidity
    static float wRatio7; // ratio for intersection of minimum temperature and 98% humidity
    static float wRatio25; // summer maximum temperature at maximum 2005 comfort RH
    static float wRatio8;
    static float wRatio8a;
    static float wRatio8b;
    static float wRatio3a;

    /**
     * Corner temperatures in display units: each value comes through scaleM or from display-unit
     * inputs, so convert with scaleF before any psychrometric call. All zones share this one
     * array, and every calc* call overwrites the previous model's corners.
     */
    static float[] comfortTemp = new float[17];

    static float maxWBT;
    static float minWBT;

    /** ASHRAE 55-2004 and 55-2010 variables */
    static double PMV;
    static double PPD;
    /** end ASHRAE 55-2004 and 55-2010 variables */



    /** designZone creates the zone object
     * @param plot calling plot object
     * @param zoneNumber arbitrary zone number since the design regions are non-exclusive
     * @param zoneColor color for display
     * @param iz z coordinate is a data array, 0 for first, 1 for second
     */
    public designZone(newPsychroPlot plot, int zoneNumber, Color zoneColor, int iz) {
        this.plot = plot;
        this.zoneColor = zoneColor;
        this.zoneNumber = zoneNumber;
        this.iz = iz;
        // An empty rectangle at the origin until setZoneSelection sizes it; that method then
        // changes this same object in place.
        zoneSelection = new Rectangle(0,0,0,0);
    }

    /** setSelection sets up the zone as user selectable or locks it in place
     * @param bSelected - Boolean - True if the zone is to be locked in place */
    public void setSelection(boolean bSelected) {
        bZoneSelection = bSelected;
    }

    /** setZoneSelection sets up the rectangle to display for a zone select
     * @param x0 x coordinate of a corner of the rectangle
     * @param y0 y coordinate of a corner of the rectangle
     * @param width rectangle horizontal length
     * @param height rectange vertical length
     */
    public void setZoneSelection(int x0, int y0, int width, int height) {
        // The fields are set in place, so any other reference to zoneSelection sees the new
        // bounds.
        zoneSelection.x = x0;
        zoneSelection.y = y0;
        zoneSelection.width = width;
        zoneSelection.height = height;
    }

    /** setComfortChoice sets the model to use for calculating the comfort zones
     * @param cChoice - 0 = Milke, Givoni and 1993, 1 = ASHRAE 55-2004, 2 = ASHRAE-55-2010, 3 = combination
     */
    public static void setComfortChoice(int cChoice) {
        comfortChoice = cChoice;
    }

    /** calcwRatio calculates the humidity ratios used to define the zone */
    public static void calcwRatio() {
        // Ratios and corners are static, so one call serves every zone. A comfortChoice outside
        // 0-3, or a CC.addChoice outside 1-3 under the combination choice, changes nothing and
        // leaves the previous model's values in place.
        switch (comfortChoice) {
            case 0:  // Milke, Givoni and 1993
               calcWRatio3(CC.comfortLowT[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid);
               break;
            case 1:  // ASHRAE 55-2004
                calcWRatio3_2005(CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric]);
                break;
            case 2:  // ASHRAE-55-2010
                calcWRatio3_55();
                break;
            case 3:  // combination
                // In the combination case addChoice is numbered one higher than comfortChoice: 1
                // selects the model that comfortChoice 0 selects.
                switch(CC.addChoice) {
                    case 1:   // Milke, Givoni and 1993
                        calcWRatio3(CC.comfortLowT[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortHumid);
                        break;
                    case 2:  // ASHRAE 55-2004
                        calcWRatio3_2005(CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric], CC.comfortLowDewPt[CC.iMetric], CC.comfortMaxWetBulb[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric]);
                        break;
                    case 3:  // ASHRAE-55-2010
                        calcWRatio3_55();
                        break;
                }
                break;
        }
    }
    /** end calcwRatio */

    /** draw is overridden by the specific zone types */
    public void draw(Graphics2D g2) {
    }

    /** draw is overridden by the specific zone types */
    public void draw(Graphics2D g2, int startMonth, int stopMonth) {
    }

    /** calc is overridden by the specific zone types */
    public void calc() {
    }

    /** countPoints is overridden by the specific zone types */
    public boolean countPoints(int m, int d, int h, float temp, float wRatio) {
        // A zone that does not override this counts every point.
        return true;
    }

    /** countPoints is overridden by the specific zone types */
    public boolean countPoints(int m, int d, int h, float temp, float wRatio, dataItem TEMP) {
        return true;
    }

    /** calculates the temperature
     * @param RH relative humidity
     * @param wetBulb wet bulb temperature
     * @param startTemp initial guess at a temperature
     * @return calculated temperature
     */
    public static float calcTemp(float RH, float wetBulb, float startTemp) {
        // Solves for the dry bulb at which air of the given RH has the given wet bulb. Each pass
        // moves temp by the wet-bulb error; if the computed wet bulb is 0.8 above the target, temp
        // drops by 0.8. After 50 passes without reaching 1e-5, the last estimate is returned
        // anyway.
        float WBT, temp;
        double PWS, PW, wRatio;
        temp = startTemp;
        boolean check = false; // check if iterative calculation has converged
        int k = 0;
        while (!check && k < 50) {
            PWS = calculate.calcPWS(temp);
            PW = calculate.calcPW(PWS, RH);
            wRatio = calculate.calcHumidRatio(PW);
            WBT = calculate.calcWetBulb(temp, wRatio);
            if (Math.abs(WBT-wetBulb) < 1e-5) {
                check = true;
            } else
                temp = temp-(WBT-wetBulb);
            k++;
        }
        if (!check) System.out.println("did not converge");
        return temp;
    }


    /** calcWRatio3 calculate the ratios for the Milke, Givoni and 1993 comfort models. The nomenclature for the
     * ratios was changed at this point and is inconsistent with earlier models.
     * @param lowDryBulb minimum interior temperature
     * @param maxWetBulb maximum wet bulb
     * @param highDryBulb maximum interior temperature
     * @param minDewPoint minimum dew point
     * @param comfortRH default relative humidity
     */
    public static void calcWRatio3(float lowDryBulb, float maxWetBulb, float highDryBulb, float minDewPoint, float comfortRH) {
        double wRatio, PWS, PW;
        float tempCalc, RH, temp;
        float t1;

        tempCalc = calculate.scaleM(calcTemp(comfortRH, calculate.scaleF(maxWetBulb), highDryBulb));
        // When the temperature where comfortRH meets the maximum wet bulb falls more than 0.1
        // degree outside the low-high range, the wet-bulb limit is replaced. The new limit is the
        // wet bulb at the nearer bound with CC.comfortHumid, so the later corners stay inside the
        // temperature range.
        if (tempCalc < lowDryBulb-.1 || tempCalc > highDryBulb+.1) {
            t1 = highDryBulb;
            if (tempCalc < lowDryBulb-.1) {
               t1 = lowDryBulb;
            }
            PWS = calculate.calcPWS(calculate.scaleF(t1));
            PW = calculate.calcPW(PWS, CC.comfortHumid);
            wRatio =  calculate.calcHumidRatio(PW);
            maxWetBulb = calculate.scaleM(calculate.calcWetBulb(calculate.scaleF(t1), wRatio));
        }
        // Stored at the current unit index whether or not the limit was adjusted above.
        CC.comfortModWetBulb[CC.iMetric] = maxWetBulb;

        for (int i = 0; i < 4; i++) {
           comfortTemp[i] = lowDryBulb;
           comfortTemp[i+4] = highDryBulb;
        }
        comfortTemp[8] = lowDryBulb;
        comfortTemp[9] = lowDryBulb;
        comfortTemp[10] = lowDryBulb;
        comfortTemp[11] = highDryBulb;
        comfortTemp[12] = highDryBulb;
        comfortTemp[13] = comfortTemp[10];
        comfortTemp[16] = comfortTemp[8];

        temp = calculate.scaleF(minDewPoint);
        RH = 100;
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio1 = (float) wRatio;
        wRatio1a = wRatio1;

        temp = calculate.scaleF(comfortTemp[0]);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio8 = (float) calculate.calcHumidRatio(PW);

        temp = calculate.scaleF(comfortTemp[12]);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio8a = (float) calculate.calcHumidRatio(PW);

        temp = calculate.scaleF(comfortTemp[13]);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio8b = (float) calculate.calcHumidRatio(PW);

        RH = comfortRH;
        temp = calculate.scaleM(calcTemp(RH, calculate.scaleF(maxWetBulb), calculate.scaleF(lowDryBulb)));
        comfortTemp[14] = temp;
        comfortTemp[2] = temp;
        PWS = calculate.calcPWS(calculate.scaleF(temp)); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio3a = (float) wRatio;

        temp = calculate.scaleF(lowDryBulb);
        RH = comfortRH;
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio3 = (float) wRatio;

        maxWBT = calculate.scaleF(maxWetBulb);
        PWS = calculate.calcPWS(maxWBT); // in psi
        wRatio = calculate.calcHumidRatio(calculate.scaleF(highDryBulb), maxWBT, PWS);
        wRatio2 = (float) wRatio; // ratio for intersection of maximum temperature and dewpoint humidity

        RH = 100;
        // This PWS at maxWBT is also reused by the calcHumidRatio(140, ...) call below, so the two
        // must stay together and in this order.
        PWS = calculate.calcPWS(maxWBT); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio4 = (float) wRatio; // ratio for intersection of maximum temperature and 100% humidity


        // From here wRatio4 and wRatio25 both equal wRatio3, the comfortRH ratio at the low
        // temperature.
        wRatio4 = wRatio3;
        wRatio25 = wRatio4;
        wRatio = calculate.calcHumidRatio(140, maxWBT, PWS);
        wRatio5 = (float) wRatio; // ratio for intersection of maximum temperature and 98% humidity

        minWBT = calculate.calcWetBulb(calculate.scaleF(lowDryBulb), wRatio1);
        PWS = calculate.calcPWS(minWBT); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio6 = (float) wRatio; //ratio for intersection of minimum temperature and dewpoint humidity
        wRatio = calculate.calcHumidRatio(140, minWBT, PWS);
        wRatio7 = (float) wRatio; //ratio for intersection of minimum temperature and 98% humidity

        // The clamp keeps the dew-point floor at or below both upper edges. For example, wRatio1
        // 0.009 with wRatio2 0.012 and wRatio3 0.008 becomes 0.008, and wRatio1a follows it.
        if (wRatio1 > wRatio2 || wRatio1 > wRatio3) {
            wRatio1 = Math.min(wRatio2, wRatio3);
            wRatio1a = wRatio1;
        }
    }
    /** end calcWRatio3 */


    /** calcLine1 calculates a line summer rh/x axis AH
     * @param dryBulb temperature
     * @param delta temperature span over which the humidity ratio changes
     * @param rh relative humidity
     * @param wRatio1 a humidity ratio
     * @return line object that displays the line
     */
    public static linear calcLine1(float dryBulb, float delta, float rh, float wRatio1) {
        double PWS, PW, wRatio2;
        float slope, a;

        PWS = calculate.calcPWS(dryBulb);
        PW = calculate.calcPW(PWS, rh);
        wRatio2 = calculate.calcHumidRatio(PW);
        // The line passes through (dryBulb, ratio at rh) and reaches wRatio1 at dryBulb+delta;
        // delta must be non-zero. Example: 70, delta 2, 0.0079 and 0.0039 give slope -0.002, a =
        // 0.0079 + 0.14 = 0.1479, and at 72 the line gives 0.0039.
        slope = (float) (wRatio1-wRatio2)/delta;
        a = (float) wRatio2-slope*dryBulb;
        linear l = new linear(a, slope);
        return l;
    }
    /** end calcLine1 */

     /** calcLine2 calculates a line along a constant wet bulb temperature passing through a dry bulb temperature
      * @param wetBulb wet bulb temperature
      * @param dryBulb dry bulb temperature
      * @return line object that displays the line
      */
    public static linear calcLine2(float wetBulb, float dryBulb) {
        double wRatio1, wRatio2, PWS;
        float slope, a;

        PWS = calculate.calcPWS(wetBulb);
        wRatio1 = calculate.calcHumidRatio(dryBulb, wetBulb, PWS);
        wRatio2 = calculate.calcHumidRatio(dryBulb+1,wetBulb,PWS);
        // Slope is taken from a 1-degree forward difference along the constant wet bulb. The
        // humidity ratio falls as dry bulb rises at a fixed wet bulb, so the slope comes out
        // negative.
        slope = (float) (wRatio1-wRatio2)/-1;
        a = (float) wRatio1-slope*dryBulb;
        linear l = new linear(a, slope);
        return l;
    }
    /** end calcLine2 */

     /** calcLine3 calculates a line between two points
      *@param temp1 temperature of point 1
      *@param wRatio1 humidity ratio of point 1
      *@param temp2 temperature of point 2
      *@param wRatio2 humidity ratio of point 2
      *@return line object that displays the line
      */
    public static linear calcLine3(float temp1, float wRatio1, float temp2, float wRatio2) {
        float slope, a;
        // Equal temperatures give a zero divisor, which in float arithmetic yields an infinite or
        // NaN slope rather than an exception.
        slope = (wRatio1-wRatio2)/(temp1-temp2);
        a = wRatio1-slope*temp1;
        linear l = new linear(a, slope);
        return l;
    }
    /** end calcLine3 */

     /** calcLine4 calculates a line along a constant slope passing through a temperature and a humidity ratio
      * @param temp1 temperature of point 1
      * @param wRatio1 humidity ratio of point 1
      * @param slope line slope
      * @return line object that displays the line
      */
    public static linear calcLine4(float temp1, double wRatio1, float slope) {
        float a;
        // The intercept is chosen so that the line passes through (temp1, wRatio1).
        a = (float) (wRatio1-slope*temp1);
        linear l = new linear(a, slope);
        return l;
    }
    /** end calcLine4 */

    /** calcWRatio3_2005 calculates the ratios for the ASHRAE 55-2004 comfort models. The nomenclature for the
     * ratios was changed at this point and is inconsistent with earlier models.
     * @param lowDryBulb minimum interior temperature
     * @param highDryBulb maximum interior temperature
     * @param minDewPoint minimum dew point
     * @param maxWetBulb maximum wet bulb
     * @param tempShift amount to shift comfort zone for summer
     */
    public static void calcWRatio3_2005(float lowDryBulb, float highDryBulb, float minDewPoint, float maxWetBulb, float tempShift) {
        double wRatio, wRatio50, PWS, PW;
        float temp, RH, wRatioD, RH2, RHmax, RH3, RH1;
        linear l1, l2, l3, l4, l5, l6;
        float maxWetBulbSummer;


        // calculate maximum winter RH and humidity ratio
        temp = calculate.scaleF(CC.comfortLowDewPtdefault[CC.iMetric]);

        RH = 100;
        PWS = calculate.calcPWS(temp);
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatioD = (float) wRatio;
        l1 = calcLine1(calculate.scaleF(CC.comfortLowTdefault[CC.iMetric]), .5f, 50f, wRatioD); // summer max H/x axis AH



        l2 = calcLine2(calculate.scaleF(maxWetBulb),calculate.scaleF(CC.comfortLowTdefault[CC.iMetric]));
            wRatio4 = l1.intersection(l2);
            comfortTemp[0] = calculate.scaleM(l1.getX(wRatio4));
        if (Math.abs(lowDryBulb-CC.comfortLowTdefault[CC.iMetric])>.01) {
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[0])); // in psi
            PW = calculate.calcPW(wRatio4);
            RHmax = calculate.calcRH(PWS,  PW);
             PWS = calculate.calcPWS(calculate.scaleF(lowDryBulb)); // in psi
             PW = calculate.calcPW(PWS, 50);
             wRatio50 = calculate.calcHumidRatio(PW);
             l1 = calcLine4(calculate.scaleF(lowDryBulb), wRatio50, l1.getSlope());
             // RH3 starts 5 below RHmax only so that the loop body runs at least once.
             RH3 = RHmax -5;
             wRatio4 = (float) wRatio50;
             // Walks wRatio4 up the moved winter line in steps of 0.00001 until its RH reaches
             // RHmax, the RH of the default corner, so the moved zone keeps the same upper RH. The
             // 0.03 cap ends the walk if RHmax is never reached, after at most a few thousand
             // steps.
             while (RH3 < RHmax && wRatio4 < .03) {
               wRatio4 += .00001;
                 comfortTemp[0] = calculate.scaleM(l1.getX(wRatio4));
                 PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[0])); // in psi
                 PW = calculate.calcPW(wRatio4);
                 RH3 = calculate.calcRH(PWS,  PW);
            }
             maxWetBulb = calculate.calcWetBulb(calculate.scaleF(comfortTemp[0]), wRatio4);
             l2 = calcLine2(maxWetBulb,calculate.scaleF(lowDryBulb));
        }

        temp = calculate.scaleF(minDewPoint);
        RH = 100;
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio1 = (float) wRatio;
        comfortTemp[8] = calculate.scaleM(l1.getX(0));


        temp = calculate.scaleF(comfortTemp[0]);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        RH1 = 90;
        wRatio8 = wRatio1;
        // Finds where the winter low-temperature line meets saturation. wRatio8 rises from wRatio1
        // in steps of 0.00001, and comfortTemp[10] follows it until RH1 reaches 100. RH1 starts at
        // 90 only to enter the loop, and 0.03 bounds the search.
        while (RH1 < 100 && wRatio8 < .03) {
            wRatio8 += .00001;
            comfortTemp[10] = calculate.scaleM(l1.getX(wRatio8));
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[10])); // in psi
            PW = calculate.calcPW(wRatio8);
            RH1 = calculate.calcRH(PWS, PW);
        }
        // If the maximum wet-bulb corner lies at or within 0.0001 of the saturation crossing, the
        // corner is pulled back onto the crossing. The wet-bulb boundary is then redrawn through
        // it with its old slope, so the corner does not sit above saturation.
        if (wRatio4 > wRatio8 -.0001) {
            wRatio4 = wRatio8;
            comfortTemp[0] = comfortTemp[10];
            maxWetBulb = calculate.calcWetBulb(calculate.scaleF(comfortTemp[0]), wRatio4);
            l2 = calcLine4(calculate.scaleF(comfortTemp[0]), wRatio4, l2.getSlope());
            RHmax = 100;
        }


        l3 = calcLine1(calculate.scaleF(highDryBulb), 2, 50, wRatioD); // summer max H/x axis AH
        wRatio21 =  l3.intersection(l2);
        // Keeps the lower humidity edge at or below the point where the maximum-temperature line
        // crosses the wet-bulb limit, so the bottom edge cannot rise above that corner.
        if (wRatio1 > wRatio21) wRatio1 = wRatio21;
        wRatio1a = wRatio1;


        comfortTemp[4] = calculate.scaleM(l3.getX(wRatio21));
        comfortTemp[1] = calculate.scaleM(l1.getX(wRatio1));
        comfortTemp[5] = calculate.scaleM(l3.getX(wRatio1));


        PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[0])); // in psi
        PW = calculate.calcPW(wRatio4);
        RH = calculate.calcRH(PWS, PW);

        // Summer boundaries are the winter ones moved by tempShift degrees. l4 is built from l1's
        // slope, the shifted temperature and wRatio1.
        comfortTemp[3] = comfortTemp[1]+tempShift;
        l4 = new linear(l1.slope, calculate.scaleF(comfortTemp[3]), wRatio1);
        comfortTemp[16] = calculate.scaleM(l4.getX(0));
        // The RH at the moved maximum-humidity corner is written into the shared CC.comfortHumid.
        // A later calcWRatio3 run reads CC.comfortHumid when it moves the wet-bulb limit, so it
        // will see this value rather than the earlier setting.
        CC.comfortHumid = RH;
        RH2 = RH-5;
        wRatio3 = wRatio4;
        // Raises the summer line l4 in steps of 0.0001 until its RH matches the winter corner RH.
        // The step comes after the evaluation, so wRatio3 ends 0.0001 above the last point tested,
        // while comfortTemp[2] belongs to that last tested point.
        while (RH2 < RH && wRatio3 < .03) {
            comfortTemp[2] = calculate.scaleM(l4.getX(wRatio3));
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[2])); // in psi
            PW = calculate.calcPW(wRatio3);
            RH2 = calculate.calcRH(PWS,PW);
            wRatio3 += .0001;
        }
        maxWetBulbSummer = calculate.calcWetBulb(calculate.scaleF(comfortTemp[2]), wRatio3);
            l5 = calcLine2(maxWetBulbSummer,calculate.scaleF(lowDryBulb));
        wRatio3a = wRatio3;

        wRatio25 = l4.intersection(l2);
        comfortTemp[9] = calculate.scaleM(l4.getX(wRatio25));
        comfortTemp[7] = comfortTemp[5]+tempShift;
        l6 = new linear(l3.slope, calculate.scaleF(comfortTemp[7]), wRatio1);

        wRatio2 = l6.intersection(l5);
        comfortTemp[6] = calculate.scaleM(l6.getX(wRatio2));
        comfortTemp[11] = calculate.scaleM(l6.getX(0));
        RH1 = 90;
        wRatio8a = wRatio2;
        // Same pattern as above: wRatio8a ends one step past the point whose temperature is stored
        // in comfortTemp[12].
        while (RH1 < 100 && wRatio8a < .03) {
            comfortTemp[12] = calculate.scaleM(l6.getX(wRatio8a));
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[12])); // in psi
            PW = calculate.calcPW(wRatio8a);
            RH1 = calculate.calcRH(PWS, PW);
            wRatio8a = (float) (wRatio8a + .0001);
        }


        RH1 = 90;
        wRatio8b = wRatio3;
        while (RH1 < 100 && wRatio8b < .03) {
            comfortTemp[13] = calculate.scaleM(l4.getX(wRatio8b));
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[13])); // in psi
            PW = calculate.calcPW(wRatio8b);
            RH1 = calculate.calcRH(PWS, PW);
            wRatio8b = (float) (wRatio8b + .0001);
        }


        PWS = calculate.calcPWS(maxWetBulbSummer); // in psi
        wRatio = calculate.calcHumidRatio(140, maxWetBulbSummer, PWS);
        wRatio5 = (float) wRatio;


        minWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[1]), wRatio1);

        PWS = calculate.calcPWS(minWBT); // in psi
        // RH still holds the corner RH computed from comfortTemp[0] and wRatio4, not 100, so
        // wRatio6 is taken at that RH.
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio6 = (float) wRatio; //ratio for intersection of minimum temperature and dewpoint humidity

        wRatio = calculate.calcHumidRatio(140, minWBT, PWS);
        wRatio7 = (float) wRatio; //ratio for intersection of minimum temperature and 98% humidity

     }
 /**
  * end calcWRatio3_2005
  */


/** calcWRatio3_55 calculate the ratios for the ASHRAE 55-2010 comfort models. The nomenclature for the
     * ratios was changed at this point and is inconsistent with earlier models.
     * @param lowDryBulb minimum interior temperature
     * @param highDryBulb maximum interior temperature
     * @param minDewPoint minimum dew point
     * @param maxDewPoint maximum dew point
     * @param tempShift amount to shift comfort zone for summer
     */

    public static void calcWRatio3_55(float lowDryBulb, float highDryBulb, float minDewPoint, float maxDewPoint, float tempShift) {
        linear l1,l3;
        float RH1;
        double wRatio, PWS, PW;
        float temp, RH;


        // calculate minimum winter RH and humidity ratio

        temp = calculate.scaleF(minDewPoint);
        RH = 100;
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio1 = (float) wRatio;
        wRatio1a = wRatio1;

         // calculate maximum winter RH and humidity ratio
        temp = calculate.scaleF(maxDewPoint);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio4 = (float) wRatio; //ratio for intersection of minimum heating temperature and dewpoint humidity
        wRatio3 = wRatio4;
        wRatio2 = wRatio3;
        wRatio25 = wRatio3a = wRatio3;

        l1 = calcLine1(calculate.scaleF(lowDryBulb), 3, 50, wRatio1); // summer max H/x axis AH
        comfortTemp[0] = calculate.scaleM(l1.getX(wRatio4));
        // Adding 3 degrees, scaled to display units, lands on the temperature where l1, built with
        // a 3-degree span, reaches wRatio1.
        comfortTemp[1] = lowDryBulb + calculate.scaleDifM(3);
// this is for winter range where lines 1 and 2 do not extend to zero humidity ratio and the min winter
// RH is substantially above 50% at low humidity ratio
        comfortTemp[8] = calculate.scaleM(l1.getX(0));
        comfortTemp[9] = comfortTemp[1];

        temp = calculate.scaleF(comfortTemp[0]);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        RH1 = 90;
        wRatio8 = wRatio4;
        while (RH1 < 100 && wRatio8 < .03) {
            comfortTemp[10] = calculate.scaleM(l1.getX(wRatio8));
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[10])); // in psi
            PW = calculate.calcPW(wRatio8);
            RH1 = calculate.calcRH(PWS, PW);
            wRatio8 += .0001;
        }


        temp = calculate.scaleF(highDryBulb);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, 50);
        wRatio = calculate.calcHumidRatio(PW);
        l3 = new linear(l1.slope, calculate.scaleF(highDryBulb), (float) wRatio); // summer max H/x axis AH

        comfortTemp[4] = calculate.scaleM(l3.getX(wRatio4));
        comfortTemp[5] = calculate.scaleM(l3.getX(wRatio1));

        // shift the zone for summer
        comfortTemp[2] = comfortTemp[0] + tempShift;
        comfortTemp[3] = comfortTemp[1] + tempShift;
        comfortTemp[7] = comfortTemp[5] + tempShift;
          comfortTemp[6] = comfortTemp[4] + tempShift;


        maxWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[6]), wRatio4);
        PWS = calculate.calcPWS(maxWBT); // in psi
        wRatio = calculate.calcHumidRatio(140, maxWBT, PWS);
        wRatio5 = (float) wRatio; // ratio for intersection of maximum temperature and 140 humidity

        minWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[1]), wRatio1);

        PWS = calculate.calcPWS(minWBT); // in psi
        // RH is still 100 from the minimum dew-point step, so wRatio6 is the saturation ratio at
        // minWBT.
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio6 = (float) wRatio; //ratio for intersection of minimum temperature and dewpoint humidity

        wRatio = calculate.calcHumidRatio(140, minWBT, PWS);
        wRatio7 = (float) wRatio; //ratio for intersection of minimum temperature and 98% humidity



    }
/**
 * end calcWRatio3_55
 */



    /**
     * FNPS - Calculate saturated water vapour pressure (in [kPa]) as a function of temperature (TA in [C])
     */

     public static  double FNPS(double TA) {
        // Result is in kPa. Example: FNPS(25) = exp(16.6536 - 15.5007) ≈ exp(1.153) ≈ 3.17 kPa.
        return Math.exp(16.6536 - 4030.183 / (TA + 235));
    }

    public double calcPPD(double PMV) {
        double PPD;
        // Even powers make PPD symmetric in PMV: PMV 0 gives 5%, and PMV ±0.5 gives about 10%.
        PPD = 100 - 95 * Math.exp(-0.03353 * Math.pow(PMV, 4) - 0.2179 * Math.pow(PMV, 2));
        return (PPD);
    }


    /**
     * Results go to the static PMV and PPD fields rather than a return value, so callers must read
     * them right after the call, before another call overwrites them. TA and TR are in °C, VEL is
     * in m/s, CLO in clo, MET in met and RH in percent.
     */
    public static void calc_pmv_ppd(double CLO, double MET,
                                    double WME, double TA,
                                    double TR, double VEL,
                                    double RH, double PA) //calculation of PMV (& PPD)
    {

        boolean WARN;

        double EPS = 0.00015; // used for convergence criteria

        int N;

        double ICL, M, W, MW, HCF, HCN;

        double TAA, TRA, TCLA, P1, P2, P3, P4, P5, HL2, HL3, HL4, HL5, HL6;

        double FCL, HC, TS, XN, XF, HL1;

        double TCL;


        WARN = false;

        // if vapor pressure is undefined, it is calculated from input RH relative humidity

        if (PA == 0) PA = 10 * RH * FNPS(TA);


        ICL = 0.155 * CLO; // clothing insulation in m2K/W

        M = MET * 58.15; // converting to W/m^2

        W = WME * 58.15; // converting to W/m^2

        MW = M - W; // internal heat production in the human body METABOLIC RATE MINUS WORK RATE

        // 0.078 m²K/W is about 0.5 clo, where the clothing area factor formula changes.
        if (ICL < 0.078) {

            FCL = 1 + 1.29 * ICL;

            // CALCULATE CLOTHING AREA FACTOR

        } else {

            FCL = 1.05 + 0.645 * ICL;

            // CALCULATE CLOTHING AREA FACTOR

        }


        // FORCED CONVECTION

        HCF = 12.1 * Math.sqrt(VEL);

        TAA = TA + 273; //THERMOMETERS READINGS CONVERSION FROM C TO KELVIN


        TRA = TR + 273; //THERMOMETERS READINGS CONVERSION FROM C TO KELVIN

        TCLA = TAA + (35.5 - TA) / (3.5 * (6.45 * ICL + 0.1)); // SURF TEMP cloth (1st guess)


        P1 = ICL * FCL;

        P2 = P1 * 3.96; //VARIABLE P1 TO P5 USED IN THE CALCULATION OF THERMAL SENSATION

        P3 = P1 * 100;

        P4 = P1 * TAA;

        P5 = 308.7 - 0.028 * MW + P2 * Math.pow((TRA / 100), 4);

        XN = TCLA / 100; // SURF TEMP OF CLOTHING / 100

        XF = XN;


        N = 0;


//   ****** START ITERATION FOR SURFACE TEMP OF CLOTHING ******


        do {

            // Averaging the previous and new estimates damps oscillation in the clothing-surface
            // iteration.
            XF = (XF + XN) / 2; // SURF TEMP OF CLOTHING / 100

            HCN = 2.38 * Math.pow(Math.abs(100 * XF - TAA), 0.25); // NATURAL CONVECTION

            if (HCF > HCN) HC = HCF; //IF FORCED GREATER THAN NATURAL

            else HC = HCN;


            XN = (P5 + P4 * HC - P2 * Math.pow(XF, 4)) / (100 + P3 * HC); // NEXT ESTIMATE OF SURF TEMP OF CLOTHING / 100

            N = N + 1;

            // After 150 passes without meeting EPS the result is flagged. PMV 99999 and PPD 100
            // mark non-convergence, and 99999 passes any PMV >= 0.5 test a caller makes.
            if (N > 150) {

                WARN = true;

                break;

            }


        } while (Math.abs(XN - XF) > EPS); // LOOP UNTIL CONVERGED

        if (WARN) {

            PMV = 99999.0;

            PPD = 100;

        } else {

            TCL = (100 * XN - 273); // SURFACE TEMP OF CLOTHING IN C

            // **************** HEAT LOSS SUBROUTINES ****************

            HL1 = 3.05E-3 * (5733 - (6.99 * MW) - PA); // heat loss by skin diffusion

            // Sweating loss applies only above 58.15 W/m² (1 met) of net heat production.
            if (MW > 58.15) {

                HL2 = 0.42 * (MW - 58.15); // heat loss by sweating

            } else HL2 = 0;

            HL3 = 1.7E-5 * M * (5867 - PA); // heat loss on Latent Respiration


            // HEAT LOSS ON DRY RESPIRATION


            HL4 = 0.0014 * M * (34 - TA);

            HL5 = 3.96 * FCL * (Math.pow(XN, 4) - Math.pow((TRA / 100), 4)); // heat loss by radiation

            HL6 = FCL * HC * (TCL - TA); // heat loss by convection


            // CALCULATE PMV AND PPD

            TS = 0.303 * Math.exp(-0.036 * M) + 0.028;

            PMV = TS * (MW - HL1 - HL2 - HL3 - HL4 - HL5 - HL6);

            PPD = 100 - 95 * Math.exp(-0.03353 * Math.pow(PMV, 4) - 0.2179 * Math.pow(PMV, 2));

        }


    }
    /** end calc_pmv_ppd */

    /** calcWratio3_55() calculates the ratios for ASHRAE-55 2010 graphical method */
    public static void calcWRatio3_55() {
        linear l1;
        linear l4,l6;

        double v, wRatio, PW, PWS;
        float temp, RH, RH1, minTemp, maxTemp;
        float minWinterTemp,maxWinterTemp,minSummerTemp,maxSummerTemp;
        float minWinterTemp0,maxWinterTemp0,minSummerTemp0,maxSummerTemp0;



        //  graphical method based on ASHRAE standard 55-2010
        CC.bOut = false;
        // The scan runs from 30 to 90 in 0.1 steps, in Fahrenheit, since each value goes through
        // scaleFtoM for the PMV call. Float accumulation of 0.1f means the last step lands near
        // 90, not exactly on it. Each step runs PMV four times: winter and summer clothing at w =
        // 0.012 and w = 0.
        minTemp = 30;
        maxTemp = 90;
        minWinterTemp = minSummerTemp = minSummerTemp0 = minWinterTemp0 = 0;
        maxWinterTemp = maxSummerTemp = maxSummerTemp0 = maxWinterTemp0 = 0;
        v = 0.2; // RELATIVE AIR SPEED



        // scan temperatures for the limits where PMV reaches -0.5 and +0.5
        for (temp=minTemp; temp<= maxTemp; temp = temp+.1f) {

            // CALCULATE THE RELATIVE HUMIDITY

             wRatio = .012;
            PW = calculate.calcPW(wRatio); //
            PWS = calculate.calcPWS(temp); // in psi
            RH = calculate.calcRH(PWS, PW);
            // Air and mean radiant temperature are both the scan temperature, and PA 0 makes the
            // PMV routine derive vapour pressure from RH.
            calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0, calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v , RH, 0); // Pass factors determined to ASHRAE calculation
            // 0 marks a bound not yet found, tested with <= 0.01. The first temperature reaching
            // PMV -0.5 sets the minimum, and a maximum is taken only once a minimum exists. A
            // bound never reached stays 0. A metric bound at or below 0.01 °C counts as unset, so
            // a later temperature replaces it.
            if (PMV >= -.5 && minWinterTemp <= .01f) {
                    if (CC.bMetric) minWinterTemp = calculate.scaleFtoM(temp);
                    else minWinterTemp = temp;
            }
            if (minWinterTemp > .01f && maxWinterTemp <= .01f && PMV >= .5) {
                if (CC.bMetric) maxWinterTemp = calculate.scaleFtoM(temp);
                else maxWinterTemp = temp;
            }
            calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0, calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v, RH, 0); // Pass factors determined to ASHRAE calculation
            if (PMV >= -.5 && minSummerTemp <= .01f) {
                if (CC.bMetric) minSummerTemp = calculate.scaleFtoM(temp);
                else minSummerTemp = temp;
            }
            if (minSummerTemp > .01f && maxSummerTemp <= .01f && PMV >= .5) {
                if (CC.bMetric) maxSummerTemp = calculate.scaleFtoM(temp);
                else maxSummerTemp = temp;
            }

            wRatio = 0;

            PW = calculate.calcPW(wRatio); //
            PWS = calculate.calcPWS(temp); // in psi
            RH = calculate.calcRH(PWS, PW);
            calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0, calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v , RH, 0); // Pass factors determined to ASHRAE calculation
            if (PMV >= -.5 && minWinterTemp0 <= .01f) {
                if (CC.bMetric) minWinterTemp0 = calculate.scaleFtoM(temp);
                else minWinterTemp0 = temp;
            }
            if (minWinterTemp0 > .01f && maxWinterTemp0 <= .01f && PMV >= .5) {
                if (CC.bMetric) maxWinterTemp0 = calculate.scaleFtoM(temp);
                else maxWinterTemp0 = temp;
            }
            calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0, calculate.scaleFtoM(temp), calculate.scaleFtoM(temp), v, RH, 0); // Pass factors determined to ASHRAE calculation
            if (PMV >= -.5 && minSummerTemp0 <= .01f) {
                if (CC.bMetric) minSummerTemp0 = calculate.scaleFtoM(temp);
                else minSummerTemp0 = temp;
            }
            if (minSummerTemp0 > .01f && maxSummerTemp0 <= .01f && PMV >= .5) {
                if (CC.bMetric) maxSummerTemp0 = calculate.scaleFtoM(temp);
                else maxSummerTemp0 = temp;
            }
        }
         wRatio1a = 0;
        wRatio1 = wRatio1a;
        // The humidity edges match the two ratios scanned above: 0.012 for the upper corners and 0
        // for the lower ones.
        wRatio4 = .012f;
        wRatio3 = .012f;
        wRatio2 = .012f;
        wRatio3a = .012f;

        wRatio25 = wRatio4;
        comfortTemp[0] = minWinterTemp;
        comfortTemp[1] = minWinterTemp0;
        comfortTemp[8] = minWinterTemp0;
        comfortTemp[4] = maxWinterTemp;
        comfortTemp[5] = maxWinterTemp0;
        comfortTemp[2] = minSummerTemp;
        comfortTemp[3] = minSummerTemp0;
        comfortTemp[16] = comfortTemp[3];
        comfortTemp[7] = maxSummerTemp0;
        comfortTemp[6] = maxSummerTemp;
        comfortTemp[9] = minWinterTemp;
        comfortTemp[11] = comfortTemp[7];
        maxWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[6]), wRatio4);
        PWS = calculate.calcPWS(maxWBT); // in psi
        wRatio = calculate.calcHumidRatio(140, maxWBT, PWS);
        wRatio5 = (float) wRatio; // ratio for intersection of maximum temperature and 98% humidity

        minWBT = calculate.calcWetBulb(calculate.scaleF(comfortTemp[1]), wRatio1);

       PWS = calculate.calcPWS(minWBT); // in psi
    wRatio = calculate.calcHumidRatio(140, minWBT, PWS);
        wRatio7 = (float) wRatio; //ratio for intersection of minimum temperature and 98% humidity

        l1 = calcLine3(comfortTemp[0], wRatio4, comfortTemp[8], wRatio1); // winter low temperature boundary
        l6 = calcLine3(comfortTemp[6], wRatio4, comfortTemp[7], wRatio1); // summer high temperature boundary
        l4 = calcLine3(comfortTemp[2], wRatio4, comfortTemp[3], wRatio1); // summer low temperature boundary

        RH = 100;
        temp = calculate.scaleF(comfortTemp[0]);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        RH1 = 90;
        wRatio8 = wRatio1;
        while (RH1 < 100 && wRatio8 < .03) {
            // l1 was built from display-unit temperatures, so getX already returns display units
            // and is not passed through scaleM here.
            comfortTemp[10] = l1.getX(wRatio8);
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[10])); // in psi
            PW = calculate.calcPW(wRatio8);
            RH1 = calculate.calcRH(PWS, PW);
            wRatio8 += .0001;
        }


        RH1 = 90;
        wRatio8a = wRatio2;
        while (RH1 < 100 && wRatio8a < .03) {
            comfortTemp[12] = l6.getX(wRatio8a);
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[12])); // in psi
            PW = calculate.calcPW(wRatio8a);
            RH1 = calculate.calcRH(PWS, PW);
            wRatio8a = (float) (wRatio8a + .0001);
        }


        RH1 = 90;
        wRatio8b = wRatio3;
        while (RH1 < 100 && wRatio8b < .03) {
            comfortTemp[13] = l4.getX(wRatio8b);
            PWS = calculate.calcPWS(calculate.scaleF(comfortTemp[13])); // in psi
            PW = calculate.calcPW(wRatio8b);
            RH1 = calculate.calcRH(PWS, PW);
            wRatio8b = (float) (wRatio8b + .0001);
        }


            // bOut is cleared at the start and set only when the 0.012 upper edge lies above the
            // point where the winter low-temperature line reaches saturation.
            if (wRatio4 > wRatio8) {
                CC.bOut = true;
            }
    }

    /** end calcWRatio3_55 */

     /** calcWratio3_Olgyay
       * @param lowDryBulb minimum interior temperature
       * @param highDryBulb maximum interior temperature
       * @param minRH minimum relative humidity
       * @param maxRH maximum relative humidity
       */
      public void calcWRatio3_Olgyay(float lowDryBulb, float highDryBulb, float minRH, float maxRH) {

        double wRatio, PWS, PW;
        float temp, RH;

        for (int i = 0; i < 4; i++) {
           comfortTemp[i] = lowDryBulb;
           comfortTemp[i+4] = highDryBulb;
        }
        comfortTemp[8] = lowDryBulb;

        temp = calculate.scaleF(lowDryBulb);
        RH = minRH;
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio1 = (float) wRatio;
        RH = maxRH;
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio4 = (float) wRatio;



        // The upper-humidity corner sits 4 degrees, scaled to display units, above lowDryBulb at
        // maxRH.
        comfortTemp[2] = lowDryBulb + calculate.scaleDifM(4);
        temp = calculate.scaleF(comfortTemp[2]);
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio3 = (float) wRatio;

        maxWBT = calculate.calcWetBulb(temp, wRatio3);
        PWS = calculate.calcPWS(maxWBT); // in psi
        wRatio = calculate.calcHumidRatio(calculate.scaleF(highDryBulb), maxWBT, PWS);
        wRatio2 = (float) wRatio; // ratio for intersection of maximum temperature and dewpoint humidity

        temp = calculate.scaleF(highDryBulb);
        RH = minRH;
        PWS = calculate.calcPWS(temp); // in psi
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        // Here wRatio1a is the minRH ratio at the high temperature, so it differs from wRatio1.
        wRatio1a = (float) wRatio;

        PWS = calculate.calcPWS(maxWBT); // in psi
        wRatio = calculate.calcHumidRatio(140, maxWBT, PWS);
        wRatio5 = (float) wRatio; // ratio for intersection of maximum temperature and dewpoint humidity

        minWBT = calculate.calcWetBulb(calculate.scaleF(lowDryBulb), wRatio1);

        PWS = calculate.calcPWS(minWBT); // in psi
        // RH was reset to minRH for wRatio1a, so wRatio6 is computed at minRH, not at maxRH or
        // 100.
        PW = calculate.calcPW(PWS, RH);
        wRatio = calculate.calcHumidRatio(PW);
        wRatio6 = (float) wRatio; //ratio for intersection of minimum temperature and dewpoint humidity

        wRatio = calculate.calcHumidRatio(140, minWBT, PWS);
        wRatio7 = (float) wRatio; //ratio for intersection of minimum temperature and dewpoint humidity

   }
   /** end caclWRatio3_Olgyay */
}
/** end designZone */

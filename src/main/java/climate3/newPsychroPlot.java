/*
 * Draws a psychrometric chart and places hourly climate data on it. The x axis is temperature in
 * display units and the y axis is humidity ratio. In the constructors, humidity ratio is derived
 * for every hour from TEMP and HUMID and stored in WRATIO. Every data method walks the same
 * month/day/hour range. Along that walk it plots points, bins a chosen variable, or asks the
 * sixteen design-strategy zones whether each hour falls inside them. paint runs these steps in
 * order: zone counting and optional optimization, legend, chart curves and grid, data points, then
 * the zone outlines. Results are shared through the fields and the global CC object.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Inherits the chart geometry (xLeft, yTop, width, height, min/max values) and the draw/text
 * helpers. Every call passes temperature as x and humidity ratio as y.
 */
public class newPsychroPlot extends scatterPlot {
    /**
     * Hourly grids indexed month[m-1].day[d-1].hour[h-1]. WRATIO is derived here from TEMP and
     * HUMID. PLOTDATA is the variable used to color points when iVar > 0.
     */
    dataItem TEMP, HUMID, WRATIO, PLOTDATA;
    /**
     * Bin edges for coloring. Bin i is the half-open range [plotRange[i], plotRange[i+1]), so the
     * array needs at least CC.colorLevel.length + 1 entries.
     */
    float [] plotRange;
    /**
     * Hits per bin during a walk, turned into whole-number percentages of totalPoints at the end.
     * When iVar is 0, slot 0 holds comfortable hours and slot 1 holds the rest.
     */
    int [] perPoints;
    /**
     * Number of hours visited by the most recent walk. It is reset at the start of every walk.
     */
    int totalPoints;
    /**
     * Suffix for zone 0's legend name, indexed by CC.addChoice, used only when CC.comfortChoice is
     * 3.
     */
    String [] addModel = {" ", " - California Energy Code Model", " - ASHRAE Handbook 2005 Model", " - ASHRAE Standard 55 Model"};
    
    String months[] =  {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY",
                     "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
    /**
     * Per-month RGB components, indexed by m-1, that give each month its color in plotMinMax.
     */
    int[] monthR = {102, 102, 102, 204, 102, 255, 255, 255, 255, 204, 102, 0};
    int[] monthG = {153, 255, 255, 255, 255, 255, 204, 153, 102, 51, 51, 0};
    int[] monthB = {255, 255, 153, 153, 0, 0, 0, 0, 0, 102, 153, 255};  
    /**
     * 1 plots every hour through plotWRATIO and shows hour counts and percentages in the legend.
     * Any other value plots one daily low-to-high segment per day.
     */
    int iPlot = 1;
    /**
     * 0 colors points by the CC.comfort flag. A positive value is passed to calculate.scale and
     * selects how PLOTDATA is scaled before binning.
     */
    int iVar = 0;
    int nZones;
    /**
     * Fixed slots 0..15, filled by allocateZones. Other methods depend on this numbering: 12..15
     * are the added systems, and pairs such as 2/3, 4/5, 6/7 and 9/10 are variants of one
     * strategy.
     */
    public designZone[] Zone, ventZone; 
    /**
     * Hours that fall in at least one zone other than 1 and 11 during the last countZonePoints
     * pass. compPer is that count as a percentage of totalPoints.
     */
    public int compCount; 
    public float compPer;
    /**
     * Running count of selected zones. optimize and eliminateOne adjust it on each change, while
     * setZoneSelection overwrites it with the caller's value.
     */
    public int nSelected;
    float minZone8, minZone9;
    Color lineColor;
    /**
     * One slot per relative-humidity curve k (RH = 100 - 10k). Filled in paint to decide where
     * each curve's percentage label goes.
     */
    public float[] humidTemp = new float[10];
    public float[] humidTemp2 = new float[10];
    public float[] wRatioTemp = new float[10];
    
    /**
     * Builds the data without chart geometry. perPoints gets one slot per color level, all twelve
     * months of WRATIO are computed, and the zones are created. plotRange and PLOTDATA stay unset,
     * and iVar stays 0.
     */
    public newPsychroPlot(dataItem TEMP, dataItem HUMID)  {
        nZones = 16;
        Zone = new designZone[nZones];
        ventZone = new designZone[2];
        this.TEMP = TEMP;
        this.HUMID = HUMID;
        perPoints = new int[CC.colorLevel.length];
        // WRATIO must exist before setWRATIO writes into it. Months 1..12 are filled in step 1.
        WRATIO = new dataItem(0.0f, 1.0f, " ", " ", 0, "WRATIO");
        setWRATIO(1, 12, 1);
        allocateZones();
    }
    
    /**
     * Slot i holds zone number i+1 and takes its color from CC.zoneR/G/B[i]. Classes used in two
     * slots receive a trailing 0 or 1 to choose the variant.
     */
    public void allocateZones() {
        Zone[0] = new comfortZone(this, 1, new Color(CC.zoneR[0], CC.zoneG[0], CC.zoneB[0]));
        Zone[1] = new sunShadeZone(this, 2, new Color(CC.zoneR[1], CC.zoneG[1], CC.zoneB[1]));
        Zone[2] = new HTMZone(this, 3, new Color(CC.zoneR[2], CC.zoneG[2], CC.zoneB[2]), 0);
        Zone[3] = new HTMZone(this, 4, new Color(CC.zoneR[3], CC.zoneG[3], CC.zoneB[3]), 1);
        Zone[4] = new directEvapZone(this, 5, new Color(CC.zoneR[4], CC.zoneG[4], CC.zoneB[4]), 0);
        Zone[5] = new directEvapZone(this, 6, new Color(CC.zoneR[5], CC.zoneG[5], CC.zoneB[5]), 1);
        Zone[6] = new natVentZone(this, 7, new Color(CC.zoneR[6], CC.zoneG[6], CC.zoneB[6]), 0);
        Zone[7] = new natVentZone(this, 8, new Color(CC.zoneR[7], CC.zoneG[7], CC.zoneB[7]), 1);
        Zone[8] = new intHeatGainZone(this, 9, new Color(CC.zoneR[8], CC.zoneG[8], CC.zoneB[8]));
        Zone[9] = new passiveSolarZone(this, 10, new Color(CC.zoneR[9], CC.zoneG[9], CC.zoneB[9]), 0);
        Zone[10] = new passiveSolarZone(this, 11, new Color(CC.zoneR[10], CC.zoneG[10], CC.zoneB[10]), 1);
        Zone[11] = new windProtectionZone(this, 12, new Color(CC.zoneR[11], CC.zoneG[11], CC.zoneB[11]));
        Zone[12] = new humidZone(this, 13, new Color(CC.zoneR[12], CC.zoneG[12], CC.zoneB[12]));
        Zone[13] = new dehumidZone(this, 14, new Color(CC.zoneR[13], CC.zoneG[13], CC.zoneB[13]));
        Zone[14] = new coolingZone(this, 15, new Color(CC.zoneR[14], CC.zoneG[14], CC.zoneB[14]));
        Zone[15] = new heatingZone(this, 16, new Color(CC.zoneR[15], CC.zoneG[15], CC.zoneB[15]));
    }
    
    /**
     * Full constructor with chart geometry. varRange is stored as plotRange without copying, and
     * perPoints gets one counter per entry of varRange.
     */
    public newPsychroPlot(dataItem TEMP, dataItem HUMID, dataItem PLOTDATA, int ivar, float [] varRange, Font dialogFont, int x1, int y1, int width, int height, float minXValue, 
               float maxXValue, float minYValue, float maxYValue, Color backGround, Color foreGround, int iPlot)   {
        super(dialogFont, x1, y1, width, height, minXValue, maxXValue,minYValue,maxYValue, backGround, foreGround);
        nZones = 16;
        Zone = new designZone[nZones];
        ventZone = new designZone[2];
        this.iPlot = iPlot;
        this.iVar = ivar;
        this.TEMP = TEMP;
        this.HUMID = HUMID;
        this.PLOTDATA = PLOTDATA;
        plotRange = varRange;
        perPoints = new int[varRange.length];
        WRATIO = new dataItem(0.0f, 1.0f, " ", " ", 0, "WRATIO");
        setWRATIO(1, 12, 1);
        allocateZones();
    }
    
    /**
     * Geometry only. TEMP, HUMID and WRATIO stay null and the Zone slots stay empty, so data must
     * be set and allocateZones called before any zone or plotting method is used.
     */
    public newPsychroPlot(Font dialogFont, int x1, int y1, int width, int height, float minXValue, 
               float maxXValue, float minYValue, float maxYValue, Color backGround, Color foreGround)   {
        super(dialogFont, x1, y1, width, height, minXValue, maxXValue,minYValue,maxYValue, backGround, foreGround);
        nZones = 16;
        Zone = new designZone[nZones];
        ventZone = new designZone[2];
    }
    
    /**
     * bZone needs at least nZones entries. nS is stored as given, not counted from bZone.
     */
    public void setZoneSelection(boolean [] bZone, int nS) {
        for (int i=0; i<nZones; i++)
          Zone[i].setSelection(bZone[i]);
        nSelected = nS;
    }
    
    public boolean getZoneSelection(int i)  {
        return (Zone[i].bZoneSelection);
    }
    
    /**
     * For each hour, temperature is scaled with calculate.scale, then converted back with scaleF
     * for calcPWS. That gives saturation pressure; calcPW applies RH to get vapor pressure;
     * calcHumidRatio turns it into a humidity ratio. Every day of each month and all 24 hours are
     * filled.
     */
    public void setWRATIO(int startMonth, int stopMonth, int inc)  {
        for (int month=startMonth; month <=stopMonth; month += inc)  {
            // A month below 1 reads December's source data.
            int m = (month < 1) ? 12 : month;
            for (int day=1; day<=TEMP.month[m-1].numDays; day++)
                for (int hour=1; hour<=24; hour++)  {
                    float temp = calculate.scale(TEMP.month[m-1].day[day-1].hour[hour-1].value);
                    float RH = HUMID.month[m-1].day[day-1].hour[hour-1].value;
                    double PWS = calculate.calcPWS(calculate.scaleF(temp));
                    double PW = calculate.calcPW(PWS, RH);
                    double wRatio = calculate.calcHumidRatio(PW);
                    WRATIO.setValue(month-1, day-1, hour-1, (float) wRatio);
            }
        }
    }
        
    /**
     * Follows the same hour walk as plotWRATIO without drawing, binning PLOTDATA into perPoints.
     * Percentages are truncated by integer division: 37 hits out of 240 hours gives 3700 / 240 =
     * 15.
     */
    public void calcPerPoints(int startMonth, int stopMonth, int singleDay,
                         int singleHour, int startHour, int stopHour, int inc) {
        int m, day, hour;
        totalPoints = 0;
        for (int i=0; i<perPoints.length; i++) perPoints[i] = 0;
        // With no variable selected, every bin stays 0 and totalPoints stays 0.
        if (iVar == 0) return;
        // A range that crosses the new year is unrolled. For start 11 and stop 2, stop becomes 14,
        // and months 11..14 map to 11, 12, 1 and 2.
        if (stopMonth < startMonth) stopMonth = 12 + stopMonth;
        for (int month =startMonth; month <=stopMonth; month += inc)  {
            m = (month > 12) ? (month - 12) : month;
            int startDay = (singleDay == 0) ? 1 : singleDay;
            int stopDay = (singleDay == 0) ? TEMP.month[m-1].numDays : singleDay;
            for (int d=startDay; d<=stopDay; d++)  {
                day = d;
                // An hour range past midnight is unrolled the same way: 22..3 becomes 22..27, and
                // hours 25..27 read hours 1..3 of the next day. After the first day stopHour is
                // already larger, so it is not shifted again. A nonzero singleHour collapses the
                // range to that one hour.
                if (stopHour < startHour) stopHour += 24;
                if (singleHour > 0) startHour = stopHour = singleHour;
                for (int h=startHour; h<=stopHour; h++) {
                    m = (month > 12) ? (month - 12) : month;
                    day = d;
                    hour = h;
                    // Hours past 24 roll into the next day. Past the month's last day they roll to
                    // day 1 of the next month, and December rolls to January.
                    if (hour > 24)  {
                        hour -= 24;
                        day++;
                        if (day > TEMP.month[m-1].numDays) {
                            day = 1;
                            m ++;
                            if (m > 12)  m = 1;
                        }
                    }
                    totalPoints ++;
                    float value = calculate.scale(PLOTDATA.month[m-1].day[day-1].hour[hour-1].value, iVar);
                    // Rounding to one decimal makes edge comparisons match the displayed values:
                    // 12.34 becomes 12.3.
                    value = Math.round(value * 10.0f) / 10.0f;
                    // A value outside every bin still counts toward totalPoints, so the bin
                    // percentages can sum to less than 100.
                    for (int i=0; i<CC.colorLevel.length;i++) {
                        if (value >= plotRange[i] && value < plotRange[i+1] ) 
                            perPoints[i]++;
                    }
                }
            }
        }
         // Converts counts to percentages only after the whole walk, because totalPoints is not
         // known until then.
         for (int i=0; i<perPoints.length; i++)
            if (totalPoints > 0) perPoints[i] = (perPoints[i] * 100) / totalPoints;
    }
    
    /**
     * Plots each hour of the range at (temperature, humidity ratio) and tallies perPoints as it
     * goes. When the walk covers a single day, consecutive hours are joined by lines and the last
     * hour gets a size-4 marker, which traces the daily path.
     */
    public void plotWRATIO(Graphics2D g2, int startMonth, int stopMonth, int singleDay,
                         int singleHour, int startHour, int stopHour, int inc)  {
        int m, day, hour;
        float tempLast=0.0f, wRatioLast=0.0f;
        Color cLast = Color.black;
        totalPoints = 0;
        plotRange[3] = plotRange[3] + 0.1f;
        for (int i=0; i<perPoints.length; i++) perPoints[i] = 0;
        if (stopMonth < startMonth) stopMonth = 12 + stopMonth;
        for (int month =startMonth; month <=stopMonth; month += inc)  {
            m = (month > 12) ? (month - 12) : month;
            int startDay = (singleDay == 0) ? 1 : singleDay;
            int stopDay = (singleDay == 0) ? TEMP.month[m-1].numDays : singleDay;
            for (int d=startDay; d<=stopDay; d++)  {
                day = d;
                if (stopHour < startHour) stopHour += 24;
                if (singleHour > 0) startHour = stopHour = singleHour;
                for (int h=startHour; h<=stopHour; h++) {
                    m = (month > 12) ? (month - 12) : month;
                    day = d;
                    hour = h;
                    if (hour > 24)  {
                        hour -= 24;
                        day++;
                        if (day > TEMP.month[m-1].numDays) {
                            day = 1;
                            m ++;
                            if (m > 12)  m = 1;
                        }
                    }
                    totalPoints ++;
                    // TEMP is in stored units. calculate.scale converts it to the chart's x units
                    // before drawing.
                    float tempC = TEMP.month[m-1].day[day-1].hour[hour-1].value;
                    float temp = calculate.scale(tempC);   
                    float RH = HUMID.month[m-1].day[day-1].hour[hour-1].value;
                    float windSpeed = CC.windSpeed.month[m-1].day[day-1].hour[hour-1].value;
                    float modWindSpeed = (float) (windSpeed * 
                            Math.pow((double) CC.terrainThickness[3] / CC.stationHeight, CC.terrainExp[3]) *
                            Math.pow((double) CC.buildingHeight / CC.terrainThickness[(int) CC.natVentTerrain], CC.terrainExp[(int) CC.natVentTerrain]));                    
                    // Relies on setWRATIO having filled this month.
                    float wRatio = WRATIO.month[m-1].day[day-1].hour[hour-1].value; 
                    Color c;
                    // Points are gray unless a bin matches. If bins overlapped, the last matching
                    // bin would set the color.
                    if (iVar > 0)  {
                        float value = calculate.scale(PLOTDATA.month[m-1].day[day-1].hour[hour-1].value, iVar); 
                        float value1 = Math.round(value * 10.0f) / 10.0f;
                        value = Math.round(value * 10.0f) / 10.0f;
                        c = Color.gray;
                        int iRange = 0;
                        for (int i=0; i<CC.colorLevel.length;i++)
                            if (value >= plotRange[i] && value < plotRange[i+1] )  {
                                c = CC.colorLevel[i];
                                perPoints[i]++;
                                iRange = i;
                            }
                        // For variable 2, points in bin 0 are counted but not drawn. All other
                        // variables draw every point.
                        if (iRange != 0 || iVar != 2)  {
                            // A segment from the previous hour is drawn only after the first hour
                            // of a single-day walk. It is shaded from the previous point's color
                            // to this point's color.
                            if (h > startHour && startDay == stopDay ) 
                                draw12Line(g2, tempLast, wRatioLast, temp, wRatio, m, cLast, c);
                            draw12Point(g2, temp, wRatio, m, c);
                            if (h == stopHour && startDay == stopDay)
                                draw12Point(g2, temp, wRatio, m, c, 4);
                        }                
                    }  else  {
                      c = Color.gray;
                      // countZonePoints clears CC.comfort for each hour before the zones test it,
                      // so these colors reflect the last count. A positive value is drawn dark
                      // green and tallied in slot 0; anything else is drawn red and tallied in
                      // slot 1.
                      if (CC.comfort.month[m-1].day[day-1].hour[hour-1].value > 0.0f) {
                        c = new Color(0, 102, 0);   // dark green
                        perPoints[0]++;
                      } else {
                          perPoints[1]++;
                          c = Color.RED; 
                      }
                      if (h > startHour  && startDay == stopDay) 
                          draw12Line(g2, tempLast, wRatioLast, temp, wRatio, m, cLast, c);
                      draw12Point(g2, temp, wRatio, m, c);
                      if (h == stopHour  && startDay == stopDay)
                          draw12Point(g2, temp, wRatio, m, c, 4);
                    }
                    // Saved so the next hour's segment starts at this point in this color.
                    tempLast = temp;
                    wRatioLast = wRatio;
                    cLast = c;
                }
            }
        }
         // Rounded rather than truncated here: 37 of 240 hours is 15.42 and becomes 15.
         for (int i=0; i<perPoints.length; i++)  {
            if (totalPoints > 0) {
                float fPoints = perPoints[i] * 100.0f / totalPoints;
                perPoints[i] = Math.round(perPoints[i] * 100.0f / totalPoints);
            }
         }
     }
    
    /**
     * For each hour in the range, asks zones 0..13 whether the hour falls inside them. Cooling
     * (14) is tested only when no zone among 0, 2..7, 12 and 13 claimed the hour. Heating (15) is
     * tested only when none of 8..10 did. An hour counts as comfortable if any zone other than sun
     * shading (1) and wind protection (11) claims it. Ends by storing per-zone percentages and the
     * overall percentage both in the zones and in CC.
     */
    public void countZonePoints(int startMonth, int stopMonth, int singleDay, 
                                int singleHour, int startHour, int stopHour, int inc) {
        int m, day, hour;
        boolean [] bInZone = new boolean[nZones];
        // Zone counters restart at zero because they are read afterward as totals for this walk
        // alone.
        for (int i=0; i<nZones; i++) Zone[i].zoneCount = 0;
        compCount = 0;
        // Passive solar zones 9 and 10 start each pass at the comfort lower limit for the current
        // unit system. paint later draws them only if their minimum has dropped below that limit.
        Zone[9].minZoneTemp = CC.comfortLowT[CC.iMetric];
        Zone[10].minZoneTemp = CC.comfortLowT[CC.iMetric];
        totalPoints = 0;
        if (stopMonth < startMonth) stopMonth = 12 + stopMonth;
        for (int month =startMonth; month <=stopMonth; month += inc)  {
            m = (month > 12) ? (month - 12) : month;
            int startDay = (singleDay == 0) ? 1 : singleDay;
            int stopDay = (singleDay == 0) ? TEMP.month[m-1].numDays : singleDay;
            for (int d=startDay; d<=stopDay; d++)  {
                day = d;
                if (stopHour < startHour) stopHour += 24;
                if (singleHour > 0) startHour = stopHour = singleHour;
                for (int h=startHour; h<=stopHour; h++) {
                    m = (month > 12) ? (month - 12) : month;
                    day = d;
                    hour = h;
                    if (hour > 24)  {
                        hour -= 24;
                        day++;
                        if (day > TEMP.month[m-1].numDays) {
                            day = 1;
                            m ++;
                            if (m > 12)  m = 1;
                        }
                    }
                    totalPoints ++;
                    boolean bACounted = false, bHCounted = false, bIn=false;
                    float tempC = TEMP.month[m-1].day[day-1].hour[hour-1].value;
                    float temp = calculate.scale(tempC);   
                    float wRatio = WRATIO.month[m-1].day[day-1].hour[hour-1].value; 
                    // Clears the hour's comfort flag before the zones test it.
                    CC.comfort.month[m-1].day[day-1].hour[hour-1].value = 0.0f;
                    // The thermal mass slots (2, 3) and natural ventilation slots (6, 7) also
                    // receive the TEMP grid.
                    for (int i=0; i<=13; i++) 
                        bInZone[i] =   (i==2 || i==3 || i==6 || i==7) ? Zone[i].countPoints(m, day, hour, temp, wRatio, TEMP) :
                                            Zone[i].countPoints(m, day, hour, temp, wRatio); 
                    // Slot 1 is skipped, so sun shading alone does not block the cooling test.
                    for (int i=0; i<=7; i++)
                        if (i != 1 && bInZone[i]) bACounted = true;
                    if ((bInZone[12]) || bInZone[13]) bACounted = true;
                    if (!bACounted) bInZone[14] = Zone[14].countPoints(m, day, hour, temp, wRatio); 
                    for (int i=8; i<=10; i++)
                        if (bInZone[i]) bHCounted = true;
                    if (!bHCounted) bInZone[15] = Zone[15].countPoints(m, day, hour, temp, wRatio);                     
                    for (int i=0; i<nZones; i++) {
                        if (bInZone[i] && i != 1 && i!= 11) bIn = true;
                    }
                    if (bIn) compCount ++;
                }
            }
        }
        for (int i=0; i<nZones; i++) {
            // Example: a zoneCount of 876 over 8760 hours gives 10.0. When no hours were walked,
            // the percentage is 0.
            Zone[i].zonePer = totalPoints > 0 ? (float) (Zone[i].zoneCount * 100) / totalPoints : 0.0f;
            CC.zonePer[i] = Zone[i].zonePer;
            CC.bZonePer = true;
        }
        // Computed the same way from compCount, and mirrored into CC so other code can read it.
        compPer = totalPoints > 0 ? (float) (compCount * 100) / totalPoints : 0.0f;
        CC.comfortPer = compPer;
    }
    
    /**
     * When both zones are selected, counts comfortable hours with only i2 active (t1) and with
     * only i1 active (t2). It keeps whichever yields more and deselects the other. On a tie, i2 is
     * kept. Returns the kept index, or the one selected zone, or -1 when neither is selected.
     * compCount is left from the i1-only run, not from the final selection.
     */
    public int eliminateOne(int i1, int i2, int startMonth, int stopMonth, int singleDay, int singleHour, 
                               int startHour, int stopHour, int inc) {
        if (Zone[i1].bZoneSelection && Zone[i2].bZoneSelection) {
            Zone[i1].setSelection(false);
            countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
            int t1 = compCount;
            Zone[i2].setSelection(false);
            Zone[i1].setSelection(true);
            countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
            int t2 = compCount;
            Zone[i2].setSelection(true);
            // t1 < t2 means i1 alone covers more hours, so i2 is dropped.
            if (t1 < t2) {
                Zone[i2].setSelection(false);
                nSelected--;
                return i1;
            } else {
                 Zone[i1].setSelection(false);
                nSelected--;
                return i2;   
            }             
        } else if (Zone[i1].bZoneSelection) {
            return i1;
        } else if (Zone[i2].bZoneSelection) {
            return i2;
        } else
            return -1;
    }
    
    /**
     * Same comparison, but i2 is kept only if it beats i1 by at least tolerance × totalPoints
     * hours, rounded. Example: tolerance 0.001 over 8760 hours gives 9. With t1 = 500 and t2 =
     * 495, 491 < 495, so i1 is kept.
     */
    public int eliminateOne(int i1, int i2, float tolerance, int startMonth, int stopMonth, int singleDay, int singleHour, 
                               int startHour, int stopHour, int inc) {
        if (Zone[i1].bZoneSelection && Zone[i2].bZoneSelection) {
            Zone[i1].setSelection(false);
            countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
            int t1 = compCount;
            Zone[i2].setSelection(false);
            Zone[i1].setSelection(true);
            countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
            int t2 = compCount;
            Zone[i2].setSelection(true);
            if (t1 - Math.round(tolerance * totalPoints) < t2) {
                Zone[i2].setSelection(false);
                nSelected--;
                return i1;
            } else {
                 Zone[i1].setSelection(false);
                nSelected--;
                return i2;   
            }             
        } else if (Zone[i1].bZoneSelection) {
            return i1;
        } else if (Zone[i2].bZoneSelection) {
            return i2;
        } else
            return -1;
    }
    
        /**
         * Greedy pruning, run in this order: drop the active systems 12..15; drop sun shading and
         * wind protection if they cover too few hours; repeatedly remove the zone among 2..10
         * whose loss costs the fewest comfortable hours; pick one of each variant pair; keep the
         * best single thermal-mass or evaporative zone; finally add back each system only if it
         * gains enough hours. The threshold is round(tolerance × totalPoints).
         */
        public void optimize(float tolerance, int startMonth, int stopMonth, int singleDay, int singleHour, 
                             int startHour, int stopHour, int inc) {
          
       // get rid of all humidification, dehumidification, heating and cooling systems.
        for (int i=12; i<=15; i++)
            if (Zone[i].bZoneSelection) {
                Zone[i].setSelection(false);
                nSelected--;
            }
              // if wind protection or sun shading has too few points, eliminate
        countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
        // With tolerance 0.001 over 8760 hours, the threshold is round(8.76) = 9 hours.
        if (Zone[11].zoneCount == 0 || Zone[11].zoneCount < Math.round(tolerance * totalPoints )) {
            Zone[11].setSelection(false);
            nSelected--;
        }   
        if (Zone[1].zoneCount == 0 || Zone[1].zoneCount < Math.round(tolerance * totalPoints )) {
            Zone[1].setSelection(false);
            nSelected--;
        }
          
        int oldCompCount = compCount;
        boolean bContinue = true;
        while (bContinue) {
            // Each selected candidate is switched off, the hours are recounted, and the candidate
            // is switched back on. The one with the smallest loss wins; on ties the later index
            // wins because of <=. Under adaptive comfort (comfortChoice 3), zone 6 is never a
            // candidate.
            int iLow = 0, pLow = totalPoints;
            for (int i=2; i<=11; i++) {
                if (i != 11 && Zone[i].bZoneSelection)  {       // except wind protection zone, and natural ventilation when adaptive comfort is active
                    if (CC.comfortChoice != 3 || (CC.comfortChoice == 3 && i != 6)) {
                        Zone[i].setSelection(false);
                        countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
                        int red = oldCompCount - compCount;
                        if (red <= pLow) {
                            pLow = red; iLow = i;
                        } 
                        Zone[i].setSelection(true);
                    }
                }
            }
            // Stops once even the cheapest removal costs a nonzero number of hours at or above the
            // threshold. Otherwise that zone is dropped and the baseline is lowered by its loss.
            if (pLow != 0 && pLow >= Math.round(tolerance * totalPoints)) bContinue = false;
            else  {
                Zone[iLow].setSelection(false);
                nSelected--;
                oldCompCount = oldCompCount - pLow;
            }
        } 
        // Leaves at most one natural ventilation variant. Under adaptive comfort, zone 6 is forced
        // on and zone 7 off by setting the flag directly, without calling setSelection.
        if (CC.comfortChoice != 3) eliminateOne(6,7, tolerance, startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
        else {
            if (!Zone[6].bZoneSelection) {
                Zone[6].bZoneSelection = true; nSelected ++;
            }
           if (Zone[7].bZoneSelection) {
               Zone[7].bZoneSelection = false; nSelected --;
           }
        }
        
        // test which thermal mass or evaporative cooling zone gives the largest increase
        for (int i=2; i<=5; i++)
            if (Zone[i].bZoneSelection) {
                Zone[i].setSelection(false);
                nSelected--;
            }  
        countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
        oldCompCount = compCount;
        int newCompCount = compCount;
        int iHigh = 0;
        for (int i=2; i<=5; i++) {
            Zone[i].setSelection(true);
            countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
            if (compCount > newCompCount) {
                newCompCount = compCount;
                iHigh = i;
            }
            Zone[i].setSelection(false);
        }
        // Only the largest single gain is kept, and only if it reaches the threshold.
        if (iHigh != 0 && newCompCount - oldCompCount >= Math.round(tolerance * totalPoints)) {
            Zone[iHigh].setSelection(true); nSelected++;
        }
        // If the second variant won, the first variant is switched back on and eliminateOne
        // decides between the pair. If the first variant won, no comparison is made.
        if (iHigh == 3 && Zone[3].bZoneSelection)  {
            Zone[2].setSelection(true);
            nSelected++;
            eliminateOne(2, 3, tolerance, startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
        } else if (iHigh == 5 && Zone[5].bZoneSelection)  {
              Zone[4].setSelection(true); nSelected++;
              eliminateOne(4, 5, tolerance, startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
        }
        // Passive solar variants 9 and 10 are reduced to one.
        eliminateOne(9, 10, tolerance, startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
        // heating and cooling systems
        countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
        for (int i=12; i<=15; i++)  {
            oldCompCount = compCount;
            Zone[i].setSelection(true);
            nSelected++;
            countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
            // The threshold is compared here without rounding. Each rejected system triggers a
            // recount, so the next system is measured against the kept selection.
            if (compCount - oldCompCount == 0 || compCount - oldCompCount < tolerance * totalPoints) {
                Zone[i].setSelection(false);
                nSelected--;
                countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, inc);
            }
        }
    }
    
    /**
     * For each day in the month range, draws one segment in the month's color from the daily low
     * to the daily high. Each end's humidity ratio is read at the hour index stored with that
     * extreme.
     */
    public void plotMinMax(Graphics2D g2, int startMonth, int stopMonth, int singleDay,
                         int singleHour, int startHour, int stopHour, int inc) {
        float tempLow, tempHigh;
        int m;
        if (stopMonth < startMonth) stopMonth = 12 + stopMonth;
        for (int month =startMonth; month <=stopMonth; month += inc)  {
            m = (month > 12) ? (month - 12) : month;
            int startDay = (singleDay == 0) ? 1 : singleDay;
            int stopDay = (singleDay == 0) ? TEMP.month[m-1].numDays : singleDay;
            for (int d=startDay; d<=stopDay; d++) {
                tempLow = calculate.scale(TEMP.month[m-1].day[d-1].dailyLow);
                tempHigh= calculate.scale(TEMP.month[m-1].day[d-1].dailyHigh);
                int hourL = TEMP.month[m-1].day[d-1].hourLow;
                int hourH = TEMP.month[m-1].day[d-1].hourHigh;
                float wRatioLow = WRATIO.month[m-1].day[d-1].hour[hourL].value; 
                float wRatioHigh = WRATIO.month[m-1].day[d-1].hour[hourH].value; 
                Color c = new Color(monthR[m-1], monthG[m-1], monthB[m-1]);
                drawLine(g2, tempLow, wRatioLow,tempHigh, wRatioHigh, c);
                drawPoint(g2, tempLow, wRatioLow, 4,c);
                drawPoint(g2, tempHigh, wRatioHigh, 4, c);
            }
        }
    }
   
    /**
     * Sets the comfort model on designZone and runs calcwRatio. With iOptimize 1, every zone is
     * selected and optimize prunes the set with tolerance 0.001 (9 hours out of 8760); otherwise
     * the current selection is counted. Zone calc runs before counting so that countPoints uses
     * the current boundaries.
     */
    public void calcZones(int startMonth, int stopMonth, int singleDay, int singleHour, 
                             int startHour, int stopHour, int iOptimize)  {
        designZone.setComfortChoice(CC.comfortChoice);
        designZone.calcwRatio();
        if (iOptimize == 1) {
            for (int i=0; i<=15; i++)
                if (!Zone[i].bZoneSelection) {
                    Zone[i].setSelection(true);
                    nSelected++;
                } 
        }            
        for (int i=0; i<nZones; i++) Zone[i].calc();
        if (iOptimize == 1) 
           optimize(0.001f, startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, 1);      // eliminates strategies not significant
        else
            countZonePoints(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, 1);  
        // && binds tighter than ||, so this reads: comfortChoice 2, or comfortChoice 3 with
        // addChoice 3. In those cases the natural ventilation zones are recalculated after
        // counting.
        if (CC.comfortChoice == 2 || CC.comfortChoice == 3 && CC.addChoice == 3) {
            Zone[6].calc();
            Zone[7].calc();
        }
    }
    
   /**
    * Builds a closed polygon: the saturation curve at 1-degree steps from min(minXValue, 0) up to
    * maxXValue, then the bottom-right and bottom-left corners. It fills the polygon and makes it
    * the clip region used later for zone drawing. Example: 0..120 gives 121 curve points plus 2
    * corners, 123 in all. The 1000-slot arrays cap the span at 998 degrees.
    */
   public void drawPlotBackground(Graphics2D g2, Color c) {
        float [] x1 =  new float[1000];
        float [] y1 =  new float[1000];
        float startTemp = Math.min(minXValue, 0.0f);
        float RH = 100.0f; int nPoints = 0;
        for (float temp = startTemp; temp <= maxXValue; temp+=1.0f) {
            double PWS = calculate.calcPWS(calculate.scaleF(temp));
            double PW = calculate.calcPW(PWS, RH);
            double wRatio = calculate.calcHumidRatio(PW);
            x1[nPoints] = temp;
            y1[nPoints] = (float) wRatio;
            nPoints ++;
        }
        x1[nPoints] = maxXValue;
        y1[nPoints] = 0.0f;
        nPoints++;
        x1[nPoints] = minXValue;
        y1[nPoints] = 0.0f;
        drawThickShape(g2, x1, y1, nPoints+1, 1, c, c);
        createClipRegion(g2, x1, y1, nPoints+1);
   }
    
   /**
    * Drawing order matters: background fill, inherited axes, zone counting and legend, area under
    * the saturation curve, then the chart lines, the data points, and finally the zone outlines on
    * top.
    */
   public void paint(Graphics g, int startMonth, int stopMonth, int singleDay, 
                       int singleHour, int startHour, int stopHour, boolean bStrategy,
                       int iOptimize) {

        CC.bPsychroPlot = true;
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(backGround);
        Color backColor;
        // CC.iBackground 1 selects a dark chart with light grid lines; any other value gives a
        // white chart with dark lines.
        if (CC.iBackground == 1) {
            g2.setColor(Color.black);
            backColor = Color.black;
            lineColor = Color.lightGray;
        }  else  {
            g2.setColor(Color.white);               
            backColor = Color.white;
            lineColor = Color.darkGray;
        }
        g2.fillRect(xLeft, yTop, width, height);
        super.paint(g);
        // Zones are counted before the legend reads their totals and before plotWRATIO reads
        // CC.comfort.
        if (bStrategy) {
            calcZones(startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, iOptimize);
            drawLegend(g2, startMonth, stopMonth, singleDay, singleHour, bStrategy);
        }
        drawPlotBackground(g2, backColor);
        g2.setColor(Color.black);
        g2.drawRect(xLeft, yTop, width, height);
        float temp, RH;
        // Baseline at humidity ratio 0 from 20 to 120 in chart x units.
        drawLine(g2, 20.0f, 0.0f, 120.0f, 0.0f, Color.black);
        float lasttemp = 0.0f;
        float lastRatio = 0.0f;
        float startTemp = Math.min(minXValue, 0.0f);
        int k = 0;
        // Ten relative-humidity curves from 100% down to 10%. Index k runs 0..9 to match the
        // ten-slot arrays.
        for (RH = 100.0f; RH>=10; RH-=10.0f) {
            humidTemp[k] = -1.0f;
            humidTemp2[k] = -1.0f;
            for (temp = startTemp; temp <= maxXValue; temp+=1.0f) {
                double PWS = calculate.calcPWS(calculate.scaleF(temp));
                double PW = calculate.calcPW(PWS, RH);
                double wRatio = calculate.calcHumidRatio(PW);
                // Grid and labels fall every 5 degrees in metric and every 10 otherwise.
                int imod = 10;      // if Imperial
                if (CC.bMetric) imod = 5;
                // On the saturation curve the dew point equals the temperature. Each grid
                // temperature therefore gets a tick and label at the right edge at its humidity
                // ratio, forming the dew point scale.
                if (RH == 100.0f & temp % imod == 0.0f) {
                    drawLine(g2, maxXValue, (float) wRatio, maxXValue - calculate.scaleDifM(0.5f), (float) wRatio, lineColor);
                    rightJustify(g2,new Integer((int) temp).toString(), maxXValue - calculate.scaleDifM(1.0f),(float) wRatio, lineColor);
                }
                // Vertical dry-bulb lines run from the axis up to saturation.
                if (temp >= minXValue && temp % imod == 0.0f && RH == 100.0f)
                      drawLine(g2, temp, 0.0f, temp, (float) wRatio, lineColor);
                // Skipping the first temperature of each curve stops a segment from joining it to
                // the previous curve's last point.
                if (temp > minXValue) {
                    drawLine(g2, lasttemp, lastRatio, temp, (float) wRatio, lineColor);
                    // Records the first temperature at which this curve reaches a humidity ratio
                    // of 0.03.
                    if (wRatio >= 0.03 && humidTemp[k] < 0.) {
                        humidTemp[k] = temp;
                    }
                }
                lasttemp = temp;
                lastRatio = (float) wRatio;
                float WBT = calculate.calcWetBulb(calculate.scaleF(temp), PWS, wRatio);
                 // Records the first temperature at which the wet-bulb value reaches 76, within
                 // 0.5, and the humidity ratio there. These give the alternate label spot for this
                 // curve.
                 if ((Math.abs(WBT - 76.0f) < 0.5f || WBT > 76.0f) && humidTemp2[k] < 0.0f) {
                     humidTemp2[k] = temp;
                     wRatioTemp[k] = (float) wRatio;
                 }
                 // Each wet-bulb line starts on the saturation curve and ends at the right edge,
                 // at the humidity ratio that has the same wet-bulb value at maxXValue.
                 if (temp >= minXValue && RH == 100.0f && temp % imod == 0.0f) {
                     double wRatio2 = calculate.calcHumidRatio(calculate.scaleF(maxXValue), WBT, PWS);
                     drawLine(g2, temp, (float) wRatio, maxXValue, (float) wRatio2, lineColor);
                     drawText(g2, new Integer((int) temp).toString(), temp, (float) wRatio, lineColor, -2, 0);
                     // The axis caption is stacked under the 80°F or 25°C wet-bulb label.
                     if ((!CC.bMetric && temp == 80.0f) || (CC.bMetric && temp == 25.0f)) {
                         if (CC.bMetric)
                            drawText(g2, "DEG. C", temp, (float) wRatio, lineColor, -12, -1);
                         else
                            drawText(g2, "DEG. F", temp, (float) wRatio, lineColor, -12, -1);
                         drawText(g2, "TEMPERATURE", temp, (float) wRatio, lineColor, -12, -3);
                         drawText(g2, "WET-BULB", temp, (float) wRatio, lineColor, -12, -5);
                      }
                  }
            }
            k++;
         }
         // Odd indices (90%, 70%, 50%, 30%, 10%) are always marked eligible for a label. Even
         // indices get one only if their curve never reached 0.03 within the chart.
         for (int i=1; i<10; i+=2) {
               humidTemp[i] = -1;
         }
         for (int i=0; i<10; i++) {
              if (humidTemp[i] <  0.0f || humidTemp[i] > maxXValue + 0.5f)  {        // draw percent on plot
                 // The label is drawn only when its spot lies at or above 0 and at least 3 degrees
                 // short of the right edge. Index i labels (10 - i) × 10 %; for example, i = 3
                 // gives 70%.
                 if (humidTemp2[i] >=  0.0f && humidTemp2[i] < maxXValue - calculate.scaleDifM(3.0f))
                    drawText(g2, new Integer((10 - i)*10).toString() + "%", humidTemp2[i], wRatioTemp[i], lineColor, -1, 0);
              }
         }
         // The vertical caption is centered at humidity ratio 0.010 beside the right edge.
         if (CC.bMetric)
             centerStringV90(g2, "DEW POINT TEMPERATURE, DEG. C", maxXValue, 0.010f, -4.0f);
         else
             centerStringV90(g2, "DEW POINT TEMPERATURE, DEG. F", maxXValue, 0.010f, -4.0f);
         // Horizontal humidity-ratio lines every 0.004 up to 0.028, seven in all. The 0.0281 bound
         // keeps 0.028 despite float drift.
         temp = 35.0f;
         RH = 100.0f;
         for (float wR = 0.004f; wR <=0.0281f; wR += 0.004f) {
           int check = 0;
           // Finds the saturation temperature for wR by stepping temp by 1000 × the ratio error
           // until within 0.00001. Errors are capped by clamping the ratio at 0.1. Each search
           // starts from the previous answer, since the lines rise with temperature.
           while (check == 0)  {
             double PWS = calculate.calcPWS(temp);
             double PW = calculate.calcPW(PWS, RH);
             double wRatio = calculate.calcHumidRatio(PW);
             if (Math.abs(wRatio - wR) < 0.000010)
                 check = 1;
             else  {
                 if (wRatio > 0.1) wRatio = 0.1;
                 temp -= (float) ((wRatio - wR) * 1000.0 );
             }
           }
           // temp here is in calculation units, so it is converted with scaleM before drawing from
           // that dew point to the right edge.
           drawLine(g2, calculate.scaleM(temp), wR, maxXValue, wR, lineColor);
         }
         if (iPlot == 1)
            plotWRATIO(g2, startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, 1);
         else
             plotMinMax(g2, startMonth, stopMonth, singleDay, singleHour, startHour, stopHour, 1);
         // Zones drawn later paint over earlier ones. Some groups are clipped to the area under
         // the saturation curve depending on comfort model, addChoice and CC.bOut, and the clip is
         // reset to null between groups.
         if (bStrategy) {
             if ((CC.comfortChoice == 2 || CC.addChoice == 3) && CC.bOut) g2.setClip(clipRegion);
             Zone[14].draw(g2);
             Zone[15].draw(g2);
             // The second natural ventilation variant is drawn only when a fan-forced temperature
             // increase is set.
             if (CC.fanForcedTIncrease[CC.iMetric] > 0.0f) 
                 Zone[7].draw(g2, startMonth, stopMonth);
             if (CC.comfortChoice == 3) g2.setClip(clipRegion);
             Zone[6].draw(g2, startMonth, stopMonth);
             g2.setClip(null);
             if ((CC.comfortChoice == 2 || CC.addChoice == 3) && CC.bOut) g2.setClip(clipRegion);
             Zone[2].draw(g2);
             Zone[3].draw(g2);
             Zone[8].draw(g2);
             Zone[12].draw(g2);
             Zone[5].draw(g2);
             Zone[4].draw(g2);
             Zone[13].draw(g2);
             g2.setClip(null);
             
             Zone[1].draw(g2);
             if ((CC.comfortChoice == 2 || CC.addChoice == 3) && CC.bOut) g2.setClip(clipRegion);
             Zone[0].draw(g2);
             g2.setClip(null);
                        
             Zone[11].draw(g2);
             if (CC.comfortChoice > 0) g2.setClip(clipRegion);
             // Passive solar zones are drawn only when their minZoneTemp has dropped below the
             // comfort lower limit that countZonePoints resets it to.
             if (Zone[9].minZoneTemp < CC.comfortLowT[CC.iMetric]) Zone[9].draw(g2);
             if (Zone[10].minZoneTemp < CC.comfortLowT[CC.iMetric]) Zone[10].draw(g2);
         }
         g2.setClip(null);
    }
    
    /**
     * Writes the month range as a title. When strategies are shown, it also draws a box with one
     * row per zone: selected rows are highlighted, each zone's row rectangle is stored, and with
     * iPlot 1 each row shows its hours and percentage. The overall comfortable-hours summary goes
     * below the box.
     */
    public void drawLegend(Graphics2D g2, int startMonth, int stopMonth, int singleDay,
                         int singleHour, boolean bStrategy) {
        g2.setFont(dialogFont);
        int wString = g2.getFontMetrics().stringWidth("XXXX");
        int rectW = g2.getFontMetrics().stringWidth(CC.zoneName[9] + " (XXXX hrs)"); 
        int x = xLeft + wString + 10;
        int wS = g2.getFontMetrics().getAscent();
        int sHeight = g2.getFontMetrics().getHeight() + 3;
        int y = (int) (1.2 * sHeight) + yTop;
        int x0 = x - wString;
        int y0 = y + 6;
        int width = rectW + 2 * wString + 20;
        wS = g2.getFontMetrics().stringWidth("DESIGN STRATEGIES:  ");

        g2.setColor(lineColor);
        // Titles read, for example, "JANUARY through MARCH", "MAY", or "MAY 14". startMonth and
        // stopMonth must lie in 1..12.
        if (startMonth != stopMonth) {
            g2.drawString(months[startMonth-1] +  " through " + months[stopMonth-1], x - wString + wS, y);
        }
        else if (singleDay == 0)
            g2.drawString(months[startMonth-1] + "", x - wString + wS, y);
        else
            g2.drawString(months[startMonth-1] +  " " + singleDay, x - wString + wS, y);
        if (!bStrategy) return;
        
        g2.setColor(Color.white);
        g2.fillRect(x0, y0, width, nZones * sHeight);

        int height;
        g2.setColor(lineColor);
        g2.drawString("DESIGN STRATEGIES:", x - wString, y);
        g2.drawRect(x0, y0, width, nZones * sHeight);
        // Equals sHeight, so each zone's row is one text line tall.
        height = nZones * sHeight / nZones;
        for (int i=0; i<nZones; i++ )  {
            // The rectangle stored in the zone's zoneSelection also sets where the highlight is
            // filled.
            Zone[i].setZoneSelection(x0, y0 + i*height, width, height);
            g2.setColor(new Color(255, 255, 204));
            if (Zone[i].bZoneSelection)
                g2.fillRect(Zone[i].zoneSelection.x, Zone[i].zoneSelection.y, Zone[i].zoneSelection.width, Zone[i].zoneSelection.height);
        }
        x += 10;
        for (int i=0; i<nZones; i++)  {            
            g2.setColor(Zone[i].zoneColor);
            // Percentages are shown only for selected zones, right-aligned before the zone number.
            if (iPlot == 1 && Zone[i].bZoneSelection)
              rightJustify(g2, formatString0(Zone[i].zonePer, 1, true) + "%", x, y + (i+1)*sHeight);
             rightJustify(g2, new Integer(i+1).toString(), x + wString/2 + 5, y + (i+1)*sHeight);  
            if (iPlot == 1)  {
                // Under adaptive comfort, zone 0 gets the model suffix and zone 6 is renamed. Hour
                // counts are shown only with iPlot 1.
                if (i==0 && CC.comfortChoice == 3)
                    g2.drawString(CC.zoneName[i] + addModel[CC.addChoice] + "(" + Zone[i].zoneCount + " hrs)", x + wString/2 + 10,  y + (i+1)*sHeight);
                else if (i==6 && CC.comfortChoice == 3)
                    g2.drawString("Adaptive Comfort Ventilation(" + Zone[i].zoneCount + " hrs)", x + wString/2 + 10,  y + (i+1)*sHeight);
                else
                    g2.drawString(CC.zoneName[i] + "(" + Zone[i].zoneCount + " hrs)", x + wString/2 + 10,  y + (i+1)*sHeight);
            } else
                if (i==0 && CC.comfortChoice == 3)
                    g2.drawString(CC.zoneName[i] + addModel[CC.addChoice], x + wString/2 + 10,  y + (i+1)*sHeight);
                else if (i==6 && CC.comfortChoice == 3)
                    g2.drawString("Adaptive Comfort Ventilation", x + wString/2 + 10,  y + (i+1)*sHeight);
                else
                    g2.drawString(CC.zoneName[i], x + wString/2 + 10,  y + (i+1)*sHeight);
        }
        g2.setColor(lineColor);
        g2.drawRect(x0, y0, rectW + 2 * wString + 20, nZones * sHeight);
         
        if (iPlot != 1) return;
        g2.setColor(lineColor);
        // Summary rows are placed below the zone rows, offset by the number of zone names.
        int i=CC.zoneName.length;
        rightJustify(g2, formatString0(compPer, 1, true) + "%", x, y + (int) ((i + 1.5)*sHeight));  
        g2.drawString(" Comfortable Hours using Selected Strategies", x + 5, y + (int) ((i + 1.5)*sHeight));
        g2.drawString(" (" + compCount + " out of " + totalPoints + " hrs)", x + 5, y + (int) ((i+2.5)*sHeight)); 
        CC.comfortPer = compPer;
        wS = g2.getFontMetrics().stringWidth("100.0 %");
        // The clothing note is shown only for comfort models 1 and 2.
        if (CC.comfortChoice==1 || CC.comfortChoice == 2) {
            g2.setColor(Zone[0].zoneColor);
            g2.drawString(" Comfort Zones show: ", x-wS, y + (i+4)*sHeight);
            g2.drawString("    Summer clothing on right,", x-wS, y + (i+5)*sHeight);
            g2.drawString("    Winter clothing on left.", x-wS, y + (i+6)*sHeight);
        }
    }
}

/*
 * Draws a psychrometric chart of hourly weather and measures how many hours each design strategy
 * zone covers. The constructors derive the humidity ratio of every hour into WRATIO, using the
 * pressure P computed from CC.elevation. paint fills the background and can run calcZones, which
 * fills comfortTemp and the wRatio fields, builds each Zone outline from them and then counts
 * hours with countZonePoints. paint then draws grid lines, plots hours or daily ranges and
 * outlines the selected zones, and drawLegend prints the counts. Stored temperatures are Celsius,
 * the axis uses the user's unit and the psychrometric formulas use Fahrenheit, so the scale
 * helpers convert between the three.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Relies on inherited members such as minXValue, maxXValue, xLeft, yTop, width, height, dialogFont
 * and the drawing helpers (drawLine, drawThickShape, drawTextBold, drawText, rightJustify). This
 * class calls those helpers with x as a temperature in the plot unit and y as a humidity ratio.
 */
public class psychroPlot extends scatterPlot {

/**
 * TEMP and HUMID hold the hourly dry-bulb temperature and relative humidity read in every pass.
 * WRATIO receives the humidity ratio that setWRATIO derives from them. PLOTDATA is the optional
 * third variable that colors the hourly points when iVar is above zero.
 */
dataItem TEMP, HUMID, WRATIO, PLOTDATA;
/**
 * Written by calc_pmv_ppd, and calcWRatio3_55() reads the PMV value right after each call;
 * countZonePoints also overwrites both fields with each hour's values, so they hold whatever was
 * set last.
 */
double PMV;
double PPD;
/**
 * Bin edges for PLOTDATA values: bin i covers plotRange[i] up to but not including plotRange[i+1].
 */
float[] plotRange;
/**
 * Hour counts per bin while a pass runs, replaced in place by whole-number percentages at its end.
 */
int[] perPoints;
/**
 * Number of hours visited by the most recent calcPerPoints, plotWRATIO or countZonePoints pass;
 * drawLegend prints it as the denominator of the comfortable-hours summary.
 */
int totalPoints;
/**
 * Barometric pressure from calcPressure, in the same unit as the saturation pressures from
 * calcPWS, so that every humidity-ratio formula here can subtract one from the other.
 */
float P;

/**
 * Month names and per-month RGB components, all indexed by month minus one; plotMinMax colors each
 * day's line from monthR, monthG and monthB.
 */
String months[] = { "JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER" };
int monthR[] = { 102, 102, 102, 204, 102, 255, 255, 255, 255, 204, 102, 0 };
int monthG[] = { 153, 255, 255, 255, 255, 255, 204, 153, 102, 51, 51, 0 };
int monthB[] = { 255, 255, 153, 153, 0, 0, 0, 0, 0, 102, 153, 255 };

int iPlot = 1;  //1 plots hourly points; otherwise daily min/max lines
/**
 * Zero means points are colored by the comfort flag in CC.comfort; a positive value enables bin
 * coloring and is also passed to scale(value, i) as the conversion code for PLOTDATA.
 */
int iVar = 0;

/**
 * Indexes 0 to 15 in Zone, zoneColor, zonePer, zoneCount, zoneSelection and bZoneSelection all
 * refer to the same zone, and the legend and chart labels show zone i as number i+1.
 */
int nZones = 16;
/**
 * Zone outlines in plot coordinates, rebuilt by calcZones; an entry stays null until its builder
 * runs, and Zone[12] is set to null when wRatio1 is zero.
 */
GeneralPath Zone[] = new GeneralPath[nZones];
Color zoneColor[] = new Color[nZones];
/**
 * Share of the counted hours falling in each zone, as a float percentage with fractions kept.
 */
float zonePer[] = new float[nZones];
/**
 * compCount counts hours inside at least one selected zone; compPer is that count as a percentage
 * of totalPoints.
 */
public int compCount;
public float compPer;
/**
 * Raw hour count per zone from the last countZonePoints pass, printed in the legend as the hours
 * figure.
 */
int zoneCount[] = new int[nZones];
/**
 * Legend row bounds, one per zone, zero-sized until drawLegend lays out the legend with strategies
 * shown.
 */
public Rectangle zoneSelection[] = new Rectangle[nZones];
/**
 * The user's chosen zones; most zone tests in countZonePoints and every zone drawer are gated on
 * these flags, the drawers also drawing when iPlot is 2.
 */
public boolean bZoneSelection[] = new boolean[nZones];
/**
 * Stored as given by setZoneSelection; nothing in this class recounts it from bZoneSelection.
 */
public int nSelected;


/**
 * Humidity ratios of the comfort zone's corners and boundary lines, written by whichever
 * calcWRatio3 variant runs and read by all zone builders and drawers. What each one means depends
 * on that variant, so the builders must run after it.
 */
float wRatio1,wRatio1a,wRatio2,wRatio21,wRatio3,wRatio4,wRatio5,wRatio6,wRatio7,wRatio25;
float wRatio8,maxWBT,minWBT,minZone8,minZone9;
/**
 * Ten corner temperatures in the plot unit, filled by the calcWRatio3 variants. In the sloped and
 * PMV variants index 0 is the upper-left corner, 1 the lower-left, 4 and 5 the right corners, 2,
 * 3, 6 and 7 the shifted or summer corners, and 8 the left side at zero ratio.
 */
float comfortTemp[] = new float[10];
Color lineColor;
/**
 * For each of the ten RH curves (index 0 for 100% down to 9 for 10%), humidTemp is the first
 * temperature where the curve reaches a humidity ratio of 0.03, and humidTemp2 is the point where
 * its wet bulb first reaches about 76 F; -1 means not found.
 */
public float humidTemp[] = new float[10];
public float humidTemp2[] = new float[10];
public float wRatioTemp[] = new float[10];  //used for placing % labels on plot

   /**
    * Data-only constructor: sets TEMP, HUMID, P, perPoints and WRATIO for the whole year, but
    * leaves plotRange, PLOTDATA, zoneColor and zoneSelection unset and passes no geometry to
    * scatterPlot.
    */
   public psychroPlot(dataItem data1, dataItem data2) {
        TEMP = data1;
        HUMID = data2;

        // P has to be set before setWRATIO, because every ratio computed there divides by P minus
        // the vapor pressure.
        P = calcPressure(CC.elevation);
        // One percentage slot per color level.
        perPoints = new int[CC.colorLevel.length];

        // Fresh container that setWRATIO fills hour by hour.
        WRATIO = new dataItem(0.0f,1.0f," "," ",0,"WRATIO");
        setWRATIO(1,12,1);  //set entire year as default


        for (int i = 0; i < nZones; i++)
           zonePer[i] = 0.0f;

  }

  /**
   * Drawing constructor: passes font, position, size, axis ranges and colors to scatterPlot, fills
   * the hourly ratios as the data-only constructor does, and prepares zone colors and empty legend
   * rectangles.
   */
  public psychroPlot(dataItem data1, dataItem data2, dataItem plotData, int ivar, float[] varRange, Font df, int x1, int y1, int w,
                        int h, float minXV, float maxXV, float minYV, float maxYV, Color bgColor, Color fgColor, int iPlot ) {
        super( df,x1,y1, w,h,minXV,maxXV,minYV,maxYV,bgColor,fgColor );
        this.iPlot = iPlot;
        iVar = ivar;
        P = calcPressure(CC.elevation);

        TEMP = data1;
        HUMID = data2;
        PLOTDATA = plotData;
        plotRange = varRange;
        // One slot per entry of varRange, the same array that plotWRATIO later writes into through
        // plotRange.
        perPoints = new int[varRange.length];

        WRATIO = new dataItem(0.0f,1.0f," "," ",0,"WRATIO");
        setWRATIO(1,12,1);  //set entire year as default

        for (int i = 0; i < nZones; i++){
            // The parallel CC.zoneR, CC.zoneG and CC.zoneB arrays must each hold at least nZones
            // entries.
            zoneColor[i] = new Color(CC.zoneR[i],CC.zoneG[i],CC.zoneB[i]);
            zonePer[i] = 0.0f;
        }

        for (int i = 0; i < nZones; i ++){
            // drawLegend writes the fields of these rectangles, so they must exist before it runs.
            zoneSelection[i] = new Rectangle(0,0,0,0);
        }
  }

  /**
   * Geometry-only constructor: sets plot layout and zone colors but none of TEMP, HUMID, WRATIO or
   * P, which stays 0, so only methods that read no hourly data suit such an instance.
   */
  public psychroPlot(Font df, int x1, int y1, int w,
                        int h, float minXV, float maxXV, float minYV, float maxYV, Color bgColor, Color fgColor ) {
        super( df,x1,y1, w,h,minXV,maxXV,minYV,maxYV,bgColor,fgColor );
        for (int i = 0; i < nZones; i++){
            zoneColor[i] = new Color(CC.zoneR[i],CC.zoneG[i],CC.zoneB[i]);
        }
  }

/**
 * Copies the first nZones flags from bZone, which must have at least 16 entries, then stores nS
 * unchanged.
 */
public void setZoneSelection(boolean[] bZone, int nS){

    for (int i=0;i<nZones;i++)
        bZoneSelection[i] = bZone[i];
    nSelected = nS;

    // With CC.comfortChoice 3 the caller's choice is overridden so that only zone 6 stays
    // selected, the zone drawLegend labels Adaptive Comfort Ventilation in that mode.
    if (CC.comfortChoice == 3){
      for (int i = 0; i < nZones; i++)
          bZoneSelection[i] = false;
      bZoneSelection[6] = true;
    }

    return;
}
//compute humidity ratios for every hour and store them in WRATIO
public void setWRATIO(int startMonth, int stopMonth, int inc){

    // For each month from startMonth to stopMonth in steps of inc, takes every hour's temperature
    // and relative humidity and converts the temperature to Fahrenheit. It gets the saturation
    // pressure, scales it by RH/100 to the vapor pressure, and stores the humidity ratio at the
    // same month, day and hour of WRATIO.
    double wRatio;
    double PW, PWS;
    float temp, RH;
    int m;
    // A month value below 1 is read from December's data.
    for (int month=startMonth; month<=stopMonth; month+=inc){
        if (month<1)
            m = 12;
        else
            m = month;
        // Day and hour counters are 1-based and the data arrays 0-based, hence the minus one on
        // every index.
        for (int day=1; day<=TEMP.month[m-1].numDays; day++){
            for (int hour=1; hour<=24; hour++){
                // scale turns the stored Celsius value into the plot unit and scaleF turns that
                // into Fahrenheit, so calcPWS always gets Fahrenheit; for example, 25 becomes 77
                // in either mode, by scaleF in metric mode and by scale in imperial mode.
                temp = scale(TEMP.month[m-1].day[day-1].hour[hour-1].value);
                RH = HUMID.month[m-1].day[day-1].hour[hour-1].value;
                PWS = calcPWS(scaleF(temp));
                PW = calcPW(PWS,RH);
                wRatio = calcHumidRatio(PW,P);
                WRATIO.setValue(month-1,day-1,hour-1,(float)wRatio);
            }
        }
    }

    return;

  }

//no plot, just calculate percentage of points in each value range
   public void calcPerPoints(int startMonth, int stopMonth, int startHour, int stopHour, int inc){

       // Walks the same months, days and hours as plotWRATIO without drawing anything, filling
       // perPoints with the percentage of hours whose PLOTDATA value falls in each plotRange bin.
       int  month, day, hour, m;

       // Counts restart on every call, so perPoints and totalPoints describe only the latest
       // period.
       totalPoints = 0;

       for (int i = 0; i < perPoints.length; i++)
            perPoints[i] = 0;

       //with no associated variable there is nothing to count
       if (iVar == 0)
            return;

        // Periods crossing the new year extend stopMonth: November to February gives months 11 to
        // 14, and 13 and 14 are read as January and February.
        if (stopMonth < startMonth)
            stopMonth = stopMonth + 12;
        for (month=startMonth; month<=stopMonth; month += inc){
            if (month > 12)
                m = month - 12;
            else
                m = month;
            for (day=1; day<=TEMP.month[m-1].numDays; day++){
                int dyy = day;
                // Periods crossing midnight work the same way: start 20 and stop 6 becomes 20 to
                // 30, and hours 25 to 30 read hours 1 to 6 of the next day. The change happens on
                // the first day and then stays, since stopHour is no longer below startHour.
                if (stopHour<startHour)
                    stopHour = stopHour+24;
                for (hour=startHour; hour<=stopHour; hour++){
                    int hyy = hour;
                    // Hours past 24 move to the next day; after the last day of a month they move
                    // to day 1 of the following month, and after December to January.
                    if (hyy>24){
                        hyy = hyy-24;
                        dyy = day+1;
                        m = (month > 12) ? month - 12 : month;
                        if (dyy>TEMP.month[m-1].numDays){
                            dyy = 1;
                            m++;
                            if (m>12){
                                m = 1;
                            }
                        }
                    }

                    // Every hour visited counts toward the denominator, including hours whose
                    // value falls in no bin.
                    totalPoints++;

                    // The iVar code picks how scale converts the PLOTDATA value in imperial mode.
                    float value = scale(PLOTDATA.month[m-1].day[dyy-1].hour[hyy-1].value,iVar);
                    // Rounding to one decimal before binning means a value like 21.96 is treated
                    // as 22.0 and lands in the bin starting at 22.0 rather than the one below.
                    value = Math.round(value*10.0f)/10.0f;

                    //count each range containing the value
                    for (int i=0; i<CC.colorLevel.length; i++){
                        // Bins are half-open, so a value equal to the last edge is counted
                        // nowhere, and overlapping edges would count one hour in several bins.
                        if((value >= plotRange[i]) && (value < plotRange[i+1])){
                            perPoints[i] = perPoints[i] + 1;
                        }
                    }

                } //next hour
                // The midnight rollover may have moved m to the next month, so it is restored
                // before the next day's numDays check.
                m = (month > 12) ? month - 12 : month;
            }
        }

        // Integer arithmetic truncates each share: 7 of 30 hours gives 23, so the percentages may
        // sum to less than 100.
        for (int i=0; i<perPoints.length; i++){
            if (totalPoints>0){
                perPoints[i] = (perPoints[i]*100)/totalPoints;
            }
        }

    return;
    }

   //plot each hour as a point on the psychrometric chart
    public void plotWRATIO(Graphics2D g2, int startMonth, int stopMonth, int startHour, int stopHour, int inc){

    // Draws each hour of the period at its temperature and humidity ratio, with the same
    // wraparound rules as calcPerPoints, and fills perPoints with the percentage in each color
    // group.
    float temp, RH;
    int  month, day, hour, m;
    Color c;

    totalPoints = 0;

    // Raises the fourth bin edge by 0.1 each time this runs; plotRange is the caller's varRange
    // array, so the raised edge persists after the call, and the array needs at least four
    // entries.
    plotRange[3] = plotRange[3] + 0.1f;

    for (int i = 0; i < perPoints.length; i++)
        perPoints[i] = 0;

    //wraparound adjustment for custom time periods
    if (stopMonth<startMonth)
        stopMonth = stopMonth+12;
    for (month=startMonth; month<=stopMonth; month+=inc){
        if (month>12)
            m = month-12;
        else
            m = month;
        for (day=1; day<=TEMP.month[m-1].numDays; day++){
            int dyy = day;
            if (stopHour<startHour)
                stopHour=stopHour+24;
            for (hour=startHour; hour<=stopHour; hour++){
                int hyy = hour;
                if (hyy>24){
                    hyy = hyy-24;
                    dyy = day+1;
                    m = (month>12) ? month-12 : month;
                    if (dyy>TEMP.month[m-1].numDays){
                        dyy = 1;
                        m++;
                        if (m>12){
                            m = 1;
                        }
                    }
                }

                totalPoints++;

                float tempC = TEMP.month[m-1].day[dyy-1].hour[hyy-1].value;
                temp = scale(TEMP.month[m-1].day[dyy-1].hour[hyy-1].value);
                RH = HUMID.month[m-1].day[dyy-1].hour[hyy-1].value;

                //wind speed adjusted to building height
                float windSpeed = CC.windSpeed.month[m-1].day[dyy-1].hour[hyy-1].value;
                float modWindSpeed = (float) (windSpeed * Math.pow((double)CC.terrainThickness[3]/CC.stationHeight,CC.terrainExp[3]) *
                                                Math.pow((double)CC.buildingHeight/CC.terrainThickness[(int)CC.natVentTerrain],CC.terrainExp[(int)CC.natVentTerrain]));

                // Reads the ratio stored by setWRATIO, so WRATIO must already cover the months
                // shown.
                float wRatio = WRATIO.month[m-1].day[dyy-1].hour[hyy-1].value;

                // With a PLOTDATA variable the color comes from its bin, and hours in no bin stay
                // gray. Without one it comes from CC.comfort, which countZonePoints writes, so the
                // coloring reflects the most recent zone count.
                if (iVar > 0){
                    float value = scale(PLOTDATA.month[m-1].day[dyy-1].hour[hyy-1].value,iVar);
                    float value1 = Math.round(value*10.0f)/10.0f;
                    value = Math.round(value*10.0f)/10.0f;

                    //color by the range containing the value
                    c = Color.gray;
                    for (int i=0; i<CC.colorLevel.length; i++){
                        if ((value>=plotRange[i]) && (value<plotRange[i+1])){
                            c = CC.colorLevel[i];
                            perPoints[i] = perPoints[i] + 1;
                        }
                    }
                    draw12Point(g2,temp, wRatio, m, c);
                } else{
                    //green for comfortable hours, red otherwise
                    c = Color.gray;
                    // In comfort mode perPoints[0] ends as the percentage of comfortable hours and
                    // perPoints[1] as the rest.
                    if (CC.comfort.month[m-1].day[dyy-1].hour[hyy-1].value > 0){
                        c = new Color(00,102,00);
                        perPoints[0] = perPoints[0] + 1;
                    }else{
                        perPoints[1] = perPoints[1] + 1;
                        c = Color.RED;
                    }
                }
                draw12Point(g2,temp, wRatio, m, c);

            } //next hour
            m = (month>12) ? month-12 : month;
        } //next day
    } //next month

    // Same truncating percentage as in calcPerPoints.
    for (int i=0; i<perPoints.length; i++){
        if (totalPoints>0)
            perPoints[i] = (perPoints[i]*100)/totalPoints;
    }

    return;
    }

//counts points in each zone and fills a global array zoneCount[]
  public void countZonePoints(int startMonth, int stopMonth, int startHour, int stopHour, int inc){

    // Tests each hour of the period against all zones, counting hits in zoneCount, writing 1 or 0
    // into CC.comfort, and adding the hour to compCount if any selected zone applies; calcZones
    // must have built the outlines first. bACounted marks an hour already covered on the cooling
    // side and bHCounted one covered on the heating side; the last three zones use them to avoid
    // double counting.
    float temp,wRatio, radiation, windSpeed;
    int dyy,hh,iz;
    boolean bACounted, bHCounted, bIn;

    for (int i = 0; i<zoneCount.length; i++)
        zoneCount[i] = 0;
    compCount = 0;

    // Both start at the comfort low temperature and drop to the coldest hour credited to passive
    // solar zones 9 and 10; paint draws each of those zones only when its value ends below that
    // start.
    minZone8 = CC.comfortLowT[CC.iMetric];
    minZone9 = CC.comfortLowT[CC.iMetric];
    float minTempDif2;
    float minTempDif3;


    totalPoints = 0;
        //wraparound adjustment for custom time periods
    if (stopMonth<startMonth)
        stopMonth = stopMonth+12;
    for (int month=startMonth; month<=stopMonth; month+=inc){
        int mm;
        if (month>12)
            mm = month-12;
        else
            mm = month;
        for (int d=1; d<=TEMP.month[mm-1].numDays; d++){
            dyy = d;
            if (stopHour<startHour)
                stopHour=stopHour+24;
            for (int h=startHour;h<=stopHour;h++){
                hh = h;
                if (hh>24){
                    hh = hh-24;
                    dyy = d+1;
                    mm = (month>12) ? month-12 : month;
                    if (dyy>TEMP.month[mm-1].numDays){
                        dyy = 1;
                        mm++;
                        if (mm>12){
                            mm = 1;
                        }
                    }
                }

                totalPoints++;
                bACounted = false;
                bHCounted = false;
                bIn = false;
                // In the plot unit, because the Zone paths are built in plot coordinates.
                temp = scale(TEMP.month[mm-1].day[dyy-1].hour[hh-1].value);
                wRatio = WRATIO.month[mm-1].day[dyy-1].hour[hh-1].value;
                // Radiation uses conversion code 1 of scale(value, i); code 3 for wind speed has
                // no branch there, so wind speed keeps its stored unit in both modes.
                radiation = scale(CC.totalHorizRad.month[mm-1].day[dyy-1].hour[hh-1].value,1);

                windSpeed = scale(CC.windSpeed.month[mm-1].day[dyy-1].hour[hh-1].value,3);
                // Adjusts station wind speed to building height with two power-law factors:
                // (terrainThickness[3]/stationHeight)^terrainExp[3] for the station's terrain, and
                // (buildingHeight/terrainThickness[t])^terrainExp[t] for the terrain index t in
                // CC.natVentTerrain.
                float modWindSpeed = (float) (windSpeed * Math.pow((double)CC.terrainThickness[3]/CC.stationHeight,CC.terrainExp[3]) *
                        Math.pow((double)CC.buildingHeight/CC.terrainThickness[(int)CC.natVentTerrain],CC.terrainExp[(int)CC.natVentTerrain]));

                //comfort zone (choice 2 uses the PMV model)
                iz = 0;
                // Choices 0 and 1 test the Zone[0] outline. Choice 2 ignores the outline and the
                // selection flag and uses the hourly PMV values instead. Any higher choice counts
                // hours in Zone[0] but always writes 0 to CC.comfort, leaving later zones to set
                // it.
                if (CC.comfortChoice<=1){
                    if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))){
                        zoneCount[iz]++;
                        bACounted = true;
                        bIn = true;
                        CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                    }else{
                        // Clearing the flag here lets any later zone test in this pass set it back
                        // to 1, so this test must stay first.
                        CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 0.0f;
                    }
                }else if (CC.comfortChoice==2){
                    // Tries the winter PMV first and falls back to the summer PMV; either one
                    // inside the band counts the hour once.
                    PMV = CC.winterPMV.month[mm-1].day[dyy-1].hour[hh-1].value;
                    PPD = calcPPD(PMV);
                    // Both limits must hold: PMV 0.5 gives a PPD of about 10.2, which fails the
                    // 10.0 test, so the PPD limit narrows the PMV band slightly. The 0.012 cap
                    // matches the top ratio used by calcWRatio3_55().
                    if ((PMV >= -0.5)&&(PMV <= 0.5)&&(PPD<=10.0)&&(wRatio<=0.012)){
                        CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                        zoneCount[iz]++;
                        bACounted = true;
                        bIn = true;
                    }else{
                        PMV = CC.summerPMV.month[mm-1].day[dyy-1].hour[hh-1].value;
                        PPD = calcPPD(PMV);
                        if ((PMV >= -0.5)&&(PMV <= 0.5)&&(PPD<=10.0)&&(wRatio<=0.012)){
                            CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                            zoneCount[iz]++;
                            bACounted = true;
                            bIn = true;
                        }else{
                            CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 0.0f;
                        }
                    }
                }else{
                    if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))){
                        zoneCount[iz]++;
                        bACounted = true;
                        bIn = true;
                    }
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 0.0f;

                } 

                //sun shading
                iz = 1;
                // Counts only when horizontal radiation exceeds CC.shadeLowRad; it marks neither
                // bACounted nor CC.comfort, so it adds to compCount but not to the comfort flag.
                float minRad = CC.shadeLowRad[CC.iMetric];
                if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))&&(radiation>minRad)){
                    zoneCount[iz]++;
                    if (bZoneSelection[iz])
                        bIn = true;
                }

                //high thermal mass
                iz = 2;
                // Both thermal mass zones compare the daily swing with a threshold; the swing is
                // measured from the coldest of the previous 24 hours, starting from the comfort
                // high temperature so it is never negative.
                minTempDif2 = CC.thermalMassMinTDif[CC.iMetric];

                //find minimum temperature over the previous 24 hours
                float minTemp = CC.comfortHighT[CC.iMetric];
                // TEMP.getValue with an offset reads the hour iBack hours earlier. Example: with
                // comfortHighT 78 and a coldest prior hour of 60 the swing is 18, so zone 2
                // applies when thermalMassMinTDif is below 18.
                for (int iBack=1; iBack<=24; iBack++){
                    float tempBack = scale(TEMP.getValue(mm-1,dyy-1,hh-1,iBack));
                    if (tempBack<minTemp){
                        minTemp = tempBack;
                    }
                }

                boolean bIn2 = false;
                if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio)) && (CC.comfortHighT[CC.iMetric]-minTemp>minTempDif2)) {
                    zoneCount[iz]++;
                    bACounted = true;
                    bIn2 = true;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                    if ((bZoneSelection[iz])||(bZoneSelection[iz+1]))
                        bIn = true;
                }
                minTempDif3 = CC.thermalMassFMinTDif[CC.iMetric];
                // Zone 3 reuses the same minimum with its own threshold, so one hour can count in
                // both zones 2 and 3.
                if ((bZoneSelection[iz+1])&&(Zone[iz+1].contains(temp,wRatio)) && (CC.comfortHighT[CC.iMetric]-minTemp > minTempDif3)) {
                    zoneCount[iz+1]++;
                    bACounted = true;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                    if (bZoneSelection[iz+1])
                        bIn = true;
                }

                //evaporative cooling
                iz = 4;
                // Evaporative cooling zones 4 and 5 are purely geometric tests; an hour inside
                // both outlines is counted in both.
                if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))){
                    zoneCount[iz]++;
                    bACounted = true;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                    if (bZoneSelection[iz])
                        bIn = true;
                }

                //two-stage evaporative cooling
                iz = 5;
                if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))){
                    zoneCount[iz]++;
                    bACounted = true;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                    if (bZoneSelection[iz])
                        bIn = true;
                }

                //natural ventilation cooling
                iz=6;
                // Choices 0 to 2 use wind-driven natural ventilation: the hour counts if it lies
                // in Zone[6] and the wind's cooling effect brings it down to the comfort high
                // temperature.
                if (CC.comfortChoice<=2){
                    float minVentSpeed = CC.natVentWindVelocity[CC.iMetric];

                        // mult is 88 in imperial mode and 1 in metric mode; the speed cap and the
                        // logarithm below both use the multiplied speed.
                        float mult = 1.0f;
                        if (!CC.bMetric)
                          mult = 88.0f;

                        //limit wind speed to the maximum
                        if (modWindSpeed*mult > CC.natVentMaxVelocity[CC.iMetric])
                          modWindSpeed = CC.natVentMaxVelocity[CC.iMetric]/mult;


                        float tempdrop = 0.0f;
                        if (modWindSpeed > 0){
                            // The drop grows with the logarithm of the multiplied speed, is zero
                            // at 40 and negative below it; for example, a multiplied speed of 80
                            // gives ln 2 / 0.3052883, about 2.27 degrees.
                            tempdrop = (float) (Math.log(modWindSpeed*mult)-Math.log(40))/0.3052883f;
                        } else {
                            tempdrop = 0.0f;
                        }

                        // The drop comes out in Fahrenheit degrees and is converted to Celsius
                        // degrees in metric mode, so the 2.27 of the example becomes about 1.26.
                        if (CC.bMetric){
                            tempdrop = tempdrop * 5/9;
                        }

                        // A negative drop from light wind raises the effective temperature and
                        // makes the test stricter than the outline alone.
                        if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))&&(temp-tempdrop<=CC.comfortHighT[CC.iMetric])){
                            zoneCount[iz]++;
                            CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                            bACounted = true;
                            if (bZoneSelection[iz])
                                bIn = true;
                       }

                } else if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))&&(TEMP.month[mm-1].day[dyy-1].monthlyAve>=CC.adaptiveMinOutdoorTemp[1])&&(TEMP.month[mm-1].day[dyy-1].monthlyAve<=CC.adaptiveMaxOutdoorTemp[1])){
                        //adaptive comfort limits from the average outdoor temperature
                        float lowTemp = 49.779f+0.31442f*scaleMtoF(TEMP.month[mm-1].day[dyy-1].monthlyAve);
                        // In adaptive mode (choice 3) the hour counts only when the day's
                        // monthlyAve lies between the CC.adaptiveMinOutdoorTemp[1] and
                        // CC.adaptiveMaxOutdoorTemp[1] limits. Its temperature must also lie in an
                        // 8.2 F band that rises 0.31442 F per degree F of that average; values are
                        // converted from Celsius with scaleMtoF in either mode. An average of 20 C
                        // (68 F) gives 71.16 to 79.36 F.
                        float highTemp = 57.979f+0.31442f*scaleMtoF(TEMP.month[mm-1].day[dyy-1].monthlyAve);
                        float tmp = scaleMtoF(TEMP.month[mm-1].day[dyy-1].hour[hh-1].value);
                        if ((tmp>=lowTemp)&&(tmp<=highTemp)){
                                zoneCount[iz]++;
                                CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                                bACounted = true;
                                bIn = true;
                        }
                }

                //fan forced ventilation cooling
                if (CC.fanForcedTIncrease[CC.iMetric]>0){
                    // Tested only when the fan-forced increase is positive, the same condition
                    // under which calcZones builds Zone[7].
                    iz=7;
                    if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))){
                        zoneCount[iz]++;
                        CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                        bACounted = true;
                        if (bZoneSelection[iz])
                            bIn = true;
                    }
                }

                //internal heat gain
                iz = 8;
                // A heating-side strategy: it sets bHCounted, which keeps heating zone 15 from
                // counting the same hour.
                if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))){
                    zoneCount[iz]++;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                    bHCounted = true;
                    if (bZoneSelection[iz])
                        bIn = true;
                }

                //passive solar, low mass
                iz = 9;
                // Passive solar zones 9 and 10 apply only below the comfort low temperature and
                // use no outline. Radiation from CC.passSolarTCLM hours earlier earns one 10 F
                // step, scaleDifM(10), per whole multiple of passSolarRadLM. Example: 450 against
                // 200 gives n = 2, a 20 F rise, so a 52 F hour reaches a 68 F comfort low and
                // counts.
                if (temp < CC.comfortLowT[CC.iMetric]) {
                    int hBackLowMass = (int) CC.passSolarTCLM;
                    float radback = scale(CC.directNormalRad.getValue(mm-1,dyy-1,hh-1, hBackLowMass),1);
                    float minRiseLowMass = CC.passSolarRadLM[CC.iMetric];
                    if (radback>=minRiseLowMass){
                        int n = (int) (radback/minRiseLowMass);
                        if ((bZoneSelection[iz])&&(temp+n*scaleDifM(10) >= CC.comfortLowT[CC.iMetric])){
                                zoneCount[iz]++;
                                bHCounted = true;
                                CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                                if (bZoneSelection[iz])
                                    bIn = true;
                                // Records the coldest credited hour so paint can draw the zone's
                                // line at that temperature.
                                if (temp<minZone8)
                                    minZone8 = temp;
                        }
                    }
                }


                //passive solar, high mass
                iz = 10;
                // Same rule as zone 9, using lag CC.passSolarTCHM and threshold CC.passSolarRadHM,
                // with the coldest credited hour going to minZone9.
                if (temp < CC.comfortLowT[CC.iMetric]) {
                    int hBackHighMass = (int) CC.passSolarTCHM;
                    float radback = scale(CC.directNormalRad.getValue(mm-1,dyy-1,hh-1,hBackHighMass),1);
                    float minRiseHighMass = CC.passSolarRadHM[CC.iMetric];
                    if (radback >= minRiseHighMass){
                        int n = (int) (radback/minRiseHighMass);
                        if ((bZoneSelection[iz])&&(temp+n*scaleDifM(10) >= CC.comfortLowT[CC.iMetric])){
                                zoneCount[iz]++;
                                bHCounted = true;
                                CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                                if (bZoneSelection[iz])
                                    bIn = true;
                                if (temp<minZone9)
                                    minZone9 = temp;
                        }
                    }
                }


                //wind protection
                iz = 11;
                float minWindSpeed = CC.windMinVelocity[CC.iMetric];
                // Compares the unadjusted wind speed, not modWindSpeed, with CC.windMinVelocity.
                if ((bZoneSelection[iz])&&(Zone[iz].contains(temp,wRatio))&&(windSpeed >= minWindSpeed)){
                    zoneCount[iz]++;
                        if (bZoneSelection[iz])
                            bIn = true;
                }

                //humidification
                iz = 12;
                // Zone[12] is null when wRatio1 is zero, so the null check must come first; hours
                // colder than the chart's left edge count even though no outline reaches them.
                if ((Zone[iz] != null) && (bZoneSelection[iz])&&((Zone[iz].contains(temp,wRatio) || (temp<minXValue)))){
                    zoneCount[iz]++;
                        if (bZoneSelection[iz])
                            bIn = true;
                }
                  
                //dehumidification
                iz = 13;
                // Dehumidification has no outline: it takes hours warmer than comfortTemp[0] and
                // above ratio wRatio3 that no cooling-side zone has claimed, then claims them
                // itself, so it must run before the cooling zone.
                if ((bZoneSelection[iz])&&(temp>comfortTemp[0]) && (wRatio>wRatio3) && (bACounted==false)){
                    zoneCount[iz]++;
                    bACounted = true;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                        if (bZoneSelection[iz])
                            bIn = true;
                }


                //cooling
                iz = 14;
                // Cooling takes the remaining hours inside Zone[14] not already covered by a
                // cooling-side zone, dehumidification included.
                if ((bZoneSelection[iz])&&(Zone[14].contains(temp,wRatio)) && (bACounted==false)){
                    zoneCount[iz]++;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                        if (bZoneSelection[iz])
                            bIn = true;
                }

                //heating: outside the cooling zone and not already covered by a heating strategy
                iz = 15;
                // Heating takes every hour outside Zone[14] not covered by zones 8, 9 or 10. Each
                // covered hour already has bIn set, so with zones 14 and 15 both selected every
                // hour ends up in compCount.
                if ((bZoneSelection[iz]) && (Zone[14].contains(temp,wRatio)==false) && (bHCounted==false)){
                    zoneCount[iz]++;
                    CC.comfort.month[mm-1].day[dyy-1].hour[hh-1].value = 1.0f;
                        if (bZoneSelection[iz])
                            bIn = true;
                }

                // compCount counts each hour once, however many zones cover it.
                if (bIn)
                  compCount++;

            }
            mm = (month>12) ? month-12 : month;
        }
    }

    //normalize the counts and put result in percentage array
      for (int i=0; i<zoneCount.length; i++){
            if (totalPoints>0)
                zonePer[i] = (float) (zoneCount[i]*100)/totalPoints;
            else
                zonePer[i] = 0.0f;
            CC.zonePer[i] = zonePer[i];
            CC.bZonePer = true;
      }

      // With no hours in the period, both the zone percentages and compPer fall back to zero
      // instead of dividing by zero.
      if (totalPoints>0)
        compPer = (float) (compCount*100)/totalPoints;
      else
          compPer = 0.0f;

    return;
  }

//draw a line from each day's low to its high temperature
    public void plotMinMax(Graphics2D g2, int startMonth, int stopMonth, int inc){

    // Draws one line per day from its low to its high temperature, each end at that hour's
    // humidity ratio and colored by month; hourLow and hourHigh are used directly as indexes into
    // the hour array.
    int month, day, m;
    Color c;

    //wraparound adjustment for custom time periods
    if (stopMonth<startMonth)
        stopMonth = stopMonth+12;
    for (month=startMonth; month<=stopMonth; month+=inc){
        if (month>12)
            m = month-12;
        else
            m = month;
        for (day=1; day<=TEMP.month[m-1].numDays; day++){

            float tempLow = scale(TEMP.month[m-1].day[day-1].dailyLow);
            float tempHigh = scale(TEMP.month[m-1].day[day-1].dailyHigh);
            int hourL = TEMP.month[m-1].day[day-1].hourLow;
            int hourH = TEMP.month[m-1].day[day-1].hourHigh;
            float wRatioLow =     WRATIO.month[m-1].day[day-1].hour[hourL].value;
            float wRatioHigh =     WRATIO.month[m-1].day[day-1].hour[hourH].value;

            c = new Color(monthR[m-1],monthG[m-1],monthB[m-1]);

            drawLine(g2,tempLow,wRatioLow,tempHigh,wRatioHigh,c);
            drawPoint(g2,tempLow, wRatioLow, 4, c);
            drawPoint(g2,tempHigh, wRatioHigh, 4, c);

        }
    }

    return;
    }

/**
 * Builds every zone outline in dependency order and then counts hours. The comfort variant picked
 * by CC.comfortChoice first fills comfortTemp and the wRatio fields, its zone builder uses them,
 * the other builders read the same values, and countZonePoints needs every outline in place.
 * Choices 2 and 3 share the PMV-based corner scan.
 */
public void calcZones(int startMonth, int stopMonth, int startHour, int stopHour){

    if (CC.comfortChoice==0){
        calcWRatio3(CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric],CC.comfortLowDewPt[CC.iMetric],CC.comfortHumid);
        calcComfortZone(CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric]);

    } else if (CC.comfortChoice == 1) {
        calcWRatio3_2005(CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric],CC.comfortLowDewPt[CC.iMetric],CC.comfortMaxWetBulb[CC.iMetric], CC.comfortSummerShiftT[CC.iMetric]);
        calcComfortZone_2005();

    } else if (CC.comfortChoice == 2) {
        calcWRatio3_55();
        calcComfortZone_55();
    } else if (CC.comfortChoice == 3) {
        calcWRatio3_55();
        calcComfortZone_Adaptive();
    }

    //high thermal mass zones
    calcHighThermalMassZone(comfortTemp[2], comfortTemp[6], comfortTemp[7], CC.thermalMassMaxTDif[CC.iMetric], 2);
    calcHighThermalMassZone(comfortTemp[2], comfortTemp[6], comfortTemp[7], CC.thermalMassFMaxTDif[CC.iMetric], 3);

    //fan forced ventilation cooling
    if (CC.fanForcedTIncrease[CC.iMetric]>0)
        calcNaturalVentilationCoolingZone(comfortTemp[0], comfortTemp[2], comfortTemp[6], comfortTemp[7],CC.natVentMaxHumid, CC.natVentMaxWetBulb[CC.iMetric], CC.fanForcedTIncrease[CC.iMetric], 7);

    //adaptive comfort or natural ventilation cooling
    if (CC.comfortChoice == 3)
        calcAdaptiveComfortVentilationZone(CC.adaptiveMinOperativeTemp[CC.iMetric], CC.adaptiveMaxOperativeTemp[CC.iMetric], 6);
    else
        calcNaturalVentilationCoolingZone(comfortTemp[0], comfortTemp[2], comfortTemp[6], comfortTemp[7],CC.natVentMaxHumid, CC.natVentMaxWetBulb[CC.iMetric], CC.natVentTIncrease[CC.iMetric], 6);

    //internal heat gain zone
    calcInternalHeatGainZone(comfortTemp[0], comfortTemp[8], CC.intHeatGainBalancePt[CC.iMetric], 8);

    //humidification
    calcHumidificationZone(
            comfortTemp[1],
            comfortTemp[7],
            12);

    //evaporative cooling zone
    calcEvaporativeCoolingZone(
            comfortTemp[1],
            comfortTemp[7],
            comfortTemp[6],
            4);

    //2nd stage evaporative cooling zone
    calcEvaporativeCoolingZone(
            comfortTemp[1],
            comfortTemp[7],
            comfortTemp[6],
            5);

    //solar shading zone
    calcSunShadingZone(CC.shadeLowT[CC.iMetric]);  //uses global value

    //wind protection
    calcWindProtectionZone(CC.comfortLowT[CC.iMetric], CC.windDBTDif[CC.iMetric], 11);

    //cooling
    calcCoolingZone(14);

    //count points once all zones are calculated
    countZonePoints(startMonth, stopMonth, startHour, stopHour, 1);

    return;
}

/**
 * Lays down the area under the saturation curve in color c: the outline follows the 100% curve in
 * one-degree steps up to maxXValue and closes along the zero-ratio axis. The arrays hold 1000
 * points, so the span from startTemp to maxXValue can be at most 997 degrees.
 */
public void drawPlotBackground(Graphics2D g2, Color c){

    float x1[] = new float[1000];
    float y1[] = new float[1000];

    double PWS = 0.0f;
    double PW = 0.0f;
    double wRatio = 0.0f;

    // Starting at or below 0 places the curve's first point at or left of the chart's left edge.
    float startTemp = Math.min(minXValue, 0.0f);
    float RH = 100.0f;

    int nPoints = 0;
    for (float temp=startTemp; temp<=maxXValue; temp = temp + 1){
          PWS = calcPWS(scaleF(temp));
          PW = calcPW(PWS,RH);
          wRatio = calcHumidRatio(PW,P);
          x1[nPoints] = temp;
          y1[nPoints] = (float) wRatio;
          nPoints++;
    }

    x1[nPoints] = maxXValue;
    y1[nPoints] = 0.0f;
    nPoints++;

    x1[nPoints] = minXValue;
    y1[nPoints] = 0.0f;
    nPoints++;

    drawThickShape(g2, x1, y1, nPoints, 1, c, c);

      
    return;
}

/**
 * Paints the chart in layers: the background fill and scatterPlot's painting come first, then,
 * with bStrategy, the zone calculation and legend. Next come the area under saturation, the
 * humidity and temperature grid with its labels, the hourly points or daily lines, and last the
 * zone outlines. calcZones must precede drawLegend, because the legend prints the counts it
 * produces.
 */
public void paint(Graphics g, int startMonth, int stopMonth, int startHour, int stopHour, boolean bStrategy) {
    Graphics2D g2 = ( Graphics2D ) g;

    g2.setColor(backGround);
    Color backColor;
    // A value of 1 selects a black background with light gray lines, anything else a white one
    // with dark gray lines; lineColor set here is also used by drawLegend.
    if (CC.iBackground==1){
          g2.setColor(Color.black);
          backColor = Color.black;
          lineColor = Color.lightGray;
        } else {
          g2.setColor(Color.white);
          backColor = Color.white;
          lineColor = Color.darkGray;
        }
    g2.fillRect(xLeft,yTop,width,height);

    super.paint( g );

    //calculate all plot zones
    if (bStrategy){
        // countZonePoints writes CC.comfort here, and plotWRATIO reads it later in this call when
        // iVar is 0, so with bStrategy the point colors reflect the zones computed in the same
        // paint.
        calcZones(startMonth, stopMonth, startHour, stopHour);
        drawLegend(g2, startMonth, stopMonth,bStrategy);
    }
    {

        // Drawn before the grid lines so they stay visible on top of it.
        drawPlotBackground(g2,backColor);

        //draw outline
        g2.setColor(Color.black);
        g2.drawRect(xLeft,yTop,width,height);
        drawLine(g2,20.0f,0.0f,120.0f,0.0f,Color.black);


        float RH;

        float lasttemp = 0.0f;
        float lastRatio = 0.0f;
        double wRatio;
        float temp,WBT;

        float startTemp = Math.min(minXValue, 0.0f);

        double PWS, PW;

        //draw relative humidity curves and find where to place each % label
        int k = 0;
        // Ten curves from 100% down to 10% in steps of 10, with k indexing them 0 to 9 in the
        // humidTemp arrays.
        for (RH=100.0f; RH>=10.0f; RH-=10.0f){
          humidTemp[k] = -1;
          humidTemp2[k] = -1;
          for (temp=startTemp; temp<=maxXValue; temp=temp+1){
              PWS = calcPWS(scaleF(temp));
              PW = calcPW(PWS,RH);
              wRatio = calcHumidRatio(PW,P);
              // Tick spacing is 10 degrees in imperial mode and 5 in metric mode.
              int imod = 10;
              if (CC.bMetric)
                  imod = 5;
              // On the 100% curve the ratio at a temperature is the ratio for that dew point, so
              // these right-edge ticks and labels form the dew-point scale named by the vertical
              // title below.
              if ((RH==100.0f) & ((temp % imod) == 0.0f)){
                  drawLine(g2,maxXValue,(float)wRatio,maxXValue-scaleDifM(0.5f),(float)wRatio,lineColor);
                  rightJustify(g2, Integer.toString((int)temp), maxXValue-scaleDifM(1.0f),(float)wRatio,lineColor);
              }
              if ((temp>=minXValue)&&((temp % imod) == 0.0f)&&(RH==100.0f)){
                  drawLine(g2,temp,0.0f,temp,(float)wRatio,lineColor);
              }
              // startTemp is never above minXValue, so the first point of each curve draws no
              // segment and the previous curve's last point is never joined to the next curve.
              if (temp > minXValue){
                  drawLine(g2,lasttemp,lastRatio,temp,(float)wRatio,lineColor);
                  // Records where the curve first reaches a ratio of 0.03; a curve that does so
                  // within the chart gets no % label in the check below.
                  if ((wRatio >= 0.03f) && (humidTemp[k]<0))
                      humidTemp[k] = temp;
              }
              lasttemp = temp;
              lastRatio = (float)wRatio;
              WBT = calcWetBulb(scaleF(temp), P, wRatio);
              // Records the first point whose wet bulb, in Fahrenheit, is above 75.5; that point
              // is where the % label goes.
              if ((temp>=minXValue) && ((Math.abs(WBT-76.0f) < 0.5f)||(WBT>76.0f)) && (humidTemp2[k]<0)){
                  humidTemp2[k] = temp;
                  wRatioTemp[k] = (float)wRatio;
              }
              //wet-bulb lines and labels
              if ((temp>=minXValue)&&(RH==100.0f)&&((temp % imod) == 0.0f)){
                // At 100% RH the wet bulb equals the dry bulb, so PWS computed at temp is also the
                // saturation pressure at the wet bulb that calcHumidRatio expects; the line
                // follows that constant wet bulb to the right edge.
                double wRatio2 = calcHumidRatio(scaleF(maxXValue),WBT,P, PWS);
                drawLine(g2,temp,(float)wRatio,maxXValue,(float)wRatio2,lineColor);
                drawText(g2,Integer.toString((int)temp),temp,(float)wRatio,lineColor,-2,0);
                  // The axis title sits beside the 80 F or 25 C tick.
                  if (((!CC.bMetric) && (temp==80.0f)) || ((CC.bMetric) && (temp==25.0f))){
                      if (CC.bMetric)
                          drawText(g2,"DEG. C",temp,(float)wRatio,lineColor,-12,-1);
                      else
                          drawText(g2,"DEG. F",temp,(float)wRatio,lineColor,-12,-1);
                      drawText(g2,"TEMPERATURE",temp,(float)wRatio,lineColor,-12,-3);
                      drawText(g2,"WET-BULB",temp,(float)wRatio,lineColor,-12,-5);
                  }
              }
          }
          // Moves to the next curve's slots in the label arrays.
          k++;
        }

        // Clears the top-edge positions of the 90, 70, 50, 30 and 10% curves, so those always take
        // their label on the wet-bulb line.
        for (int i=1; i<10; i+=2){
            humidTemp[i] = -1;
        }

        for (int i=0; i<10; i++){
            // A label is drawn at the wet-bulb position only if the curve did not reach the top
            // within the chart and that position is more than 3 F (converted) left of the right
            // edge; index i shows (10 - i) * 10 percent, so i = 2 gives 80%.
            if (((humidTemp[i]<0) || (humidTemp[i]>maxXValue+0.5f)) && (humidTemp2[i]>=0) && (humidTemp2[i]<maxXValue-scaleDifM(3.0f)))
                drawText(g2,(10-i)*10+"%",humidTemp2[i],wRatioTemp[i],lineColor,-1,0);
        }


        if (CC.bMetric)
            centerStringV90(g2,"DEW POINT TEMPERATURE, DEG. C",maxXValue,0.01f,-4.0f);
        else
            centerStringV90(g2,"DEW POINT TEMPERATURE, DEG. F",maxXValue,0.01f,-4.0f);

        //draw horizontal humidity ratio lines from the saturation curve
        float wR;
        // Each horizontal line starts where saturation reaches the target ratio, found by moving a
        // Fahrenheit temperature by 1000 times the ratio error until within 0.00001; a ratio 0.002
        // too high lowers the guess by 2 degrees. Each search starts from the previous line's
        // result.
        temp = 35.0f;
        RH = 100.0f;
        // Seven lines, 0.004 to 0.028; the limit of 0.0281 still admits 0.028 if repeated float
        // addition lands slightly above it.
        for (wR=0.004f; wR<=0.0281f; wR+=0.004f){
            int check = 0;
            while (check==0){
              PWS = calcPWS(temp);
              PW = calcPW(PWS,RH);
              wRatio = calcHumidRatio(PW,P);
              if (Math.abs(wRatio-wR)<0.000010)
                check=1;
              else {
                  // Capping the computed ratio at 0.10 keeps any single step down to at most 96
                  // degrees.
                  if (wRatio>0.10)
                      wRatio = 0.10;
                temp = temp - (float)((wRatio - wR)*1000);
              }
              
            }

            // Converted to the plot unit only for drawing, since the search ran in Fahrenheit.
            drawLine(g2,scaleM(temp),wR,maxXValue,wR,lineColor);
        }

        // iPlot 1 shows every hour of the period; any other value shows one low-to-high line per
        // day.
        if (iPlot == 1)
            plotWRATIO(g2,startMonth,stopMonth,startHour,stopHour,1);
        else
            plotMinMax(g2,startMonth,stopMonth,1);

        //draw in comfort zone, etc. 
        if (bStrategy){
            // These drawers read Zone and comfortTemp as calcZones left them earlier in this call.
            drawHighThermalMassZone(g2, comfortTemp[2], comfortTemp[6], comfortTemp[7], CC.thermalMassMaxTDif[CC.iMetric], 2, zoneColor[2]);
            drawHighThermalMassZone(g2, comfortTemp[2], comfortTemp[6], comfortTemp[7], CC.thermalMassFMaxTDif[CC.iMetric], 3, zoneColor[3]);
            //fan forced ventilation cooling zone
            if (CC.fanForcedTIncrease[CC.iMetric]>0)
                drawNaturalVentilationCoolingZone(g2,comfortTemp[0], comfortTemp[2], comfortTemp[6], comfortTemp[7], CC.natVentMaxHumid, CC.natVentMaxWetBulb[CC.iMetric], CC.fanForcedTIncrease[CC.iMetric], 7, zoneColor[7]);

            if (CC.comfortChoice<3)
                drawNaturalVentilationCoolingZone(g2,comfortTemp[0], comfortTemp[2], comfortTemp[6], comfortTemp[7], CC.natVentMaxHumid, CC.natVentMaxWetBulb[CC.iMetric], CC.natVentTIncrease[CC.iMetric], 6, zoneColor[6]);
            else
                drawAdaptiveComfortVentilationZone(g2, 6, zoneColor[6]);

            drawInternalHeatGainZone(g2, comfortTemp[0], comfortTemp[8], CC.intHeatGainTDif[CC.iMetric], 8, zoneColor[8]);
            drawHumidificationZone(g2, comfortTemp[1], 12, zoneColor[12]);
            // Zone 5 is drawn before zone 4, so where their lines coincide zone 4's color lies on
            // top.
            drawEvaporativeCoolingZone(g2, comfortTemp[1], comfortTemp[7], comfortTemp[6], zoneColor[5], 5);
            drawEvaporativeCoolingZone(g2, comfortTemp[1], comfortTemp[7], comfortTemp[6], zoneColor[4], 4);

            //dehumidification
            if ((bZoneSelection[13])||(iPlot==2))
                drawTextBold(g2,"14",maxXValue-scaleDifM(10),0.021f,zoneColor[13],6,0,0);
            // The zone 14 label is drawn just above at a fixed ratio; this call draws its boundary
            // lines.
            drawDehumidificationZone(g2,CC.comfortLowT[CC.iMetric],13, zoneColor[13]);

            //sun shading zone
            drawSunShadingZone(g2,CC.shadeLowT[CC.iMetric], zoneColor[1]);

            //comfort zone
            if (CC.comfortChoice==0)
                drawComfortZone(g2,CC.comfortLowT[CC.iMetric], CC.comfortHighT[CC.iMetric],zoneColor[0]);
            else if (CC.comfortChoice==1)
                drawComfortZone_2005(g2, zoneColor[0]);
            else if (CC.comfortChoice == 2)
                drawComfortZone_55(g2, zoneColor[0]);
            else if (CC.comfortChoice == 3)
                drawComfortZone_Adaptive(g2, zoneColor[0]);

            //wind protection
            drawWindProtectionZone(g2, CC.comfortLowT[CC.iMetric], CC.windDBTDif[CC.iMetric],11,zoneColor[11]);

            //passive solar
            if (minZone8 < CC.comfortLowT[CC.iMetric])
                drawSolarDirectGainZone(g2, minZone8, "10", 9, zoneColor[9], 2);
            // A value below the comfort low temperature means countZonePoints credited at least
            // one hour to zone 10, which is then drawn at the coldest such hour.
            if (minZone9 < CC.comfortLowT[CC.iMetric])
                drawSolarDirectGainZone(g2, minZone9, "11", 10, zoneColor[10], 3);

            //cooling and heating labels
             if ((bZoneSelection[14])||(iPlot==2))
                drawTextBold(g2,"15",maxXValue-scaleDifM(10),0.001f,zoneColor[14],6,0,0);
             // The zone 16 label sits at the bottom left and the zone 15 label at the bottom
             // right.
             if ((bZoneSelection[15])||(iPlot==2))
                drawTextBold(g2,"16",minXValue+scaleDifM(10),0.001f,zoneColor[15],6,0,0);

        }

    }


}

/**
 * Lays out the legend from font metrics: a title with the month or month range, then with
 * bStrategy a boxed list with one row per zone showing its percentage, number, name and hours, and
 * a comfortable-hours summary when iPlot is 1. It also moves the zoneSelection rectangles onto the
 * rows.
 */
public void drawLegend(Graphics2D g2, int startMonth, int stopMonth, boolean bStrategy){

    g2.setFont(dialogFont);
    int wString = g2.getFontMetrics().stringWidth("XXXX");
    // The box width comes from the tenth zone name plus a sample hours suffix.
    int rectW = g2.getFontMetrics().stringWidth(CC.zoneName[9]+" (XXXX hrs)");
    int x = xLeft + wString + 10;
    int hString = g2.getFontMetrics().getAscent();
    int sHeight = g2.getFontMetrics().getHeight() + 3;
    // The title baseline sits 1.2 line heights below the top of the plot.
    int y = (int) (1.2*sHeight) + yTop;
    int x0 = x - wString;
    int y0 = y + 6;
    int width = rectW + 2*wString + 20;
    int i;
    int wS = g2.getFontMetrics().stringWidth("DESIGN STRATEGIES:  ");
    g2.setColor(lineColor);

    // startMonth and stopMonth index months directly here, so they must be 1 to 12.
    if (startMonth != stopMonth)
        g2.drawString(months[startMonth-1]+" through "+months[stopMonth-1], x - wString+wS, y);
    else
        g2.drawString(months[startMonth-1], x - wString+wS, y);
        // Without strategies only the title is drawn, and zoneSelection keeps its previous bounds.
        if (!bStrategy)
            return;

    // The legend box is always filled white, whatever the chart background.
    g2.setColor(Color.white);
    g2.fillRect(x0,y0,width,nZones*sHeight);
    g2.setColor(lineColor);
    g2.drawString("DESIGN STRATEGIES:", x - wString, y);

    //draw rectangle bounding everything
    g2.drawRect(x0,y0,width,nZones*sHeight);
    // Equals sHeight: each zone row is one line height tall.
    int height = nZones*sHeight/nZones;

    //set selection rectangles and highlight selected zones
    for (i=0; i<nZones; i++){
        zoneSelection[i].x = x0;
        zoneSelection[i].y = y0 + i*height;
        zoneSelection[i].width = width;
        zoneSelection[i].height = height;
        g2.setColor(new Color(255,255,204));
        // Selected rows get a pale yellow highlight, in hourly mode only.
        if (bZoneSelection[i]&&(iPlot==1))
            g2.fillRect(zoneSelection[i].x,zoneSelection[i].y, zoneSelection[i].width, zoneSelection[i].height);
    }
    x = x + 15;

    // Rows follow CC.zoneName but index zoneColor, zonePer and zoneCount with the same i, so it
    // may hold at most nZones names.
    for (i=0; i<CC.zoneName.length; i++){

            g2.setColor(zoneColor[i]);
        if (iPlot==1){
            if (bZoneSelection[i])
            //draw percentages
                rightJustify(g2, formatString0(zonePer[i],1,true)+"%", x, y+(i+1)*sHeight);
        }
        rightJustify(g2, Integer.toString(i+1), x+wString/2+5, y+(i+1)*sHeight);
        if (iPlot==1){
            // Rows 0 and 6 change their text under comfort choices 2 and 3 to name the method
            // those modes use.
            if ((i==0)&&(CC.comfortChoice==2))
                g2.drawString(CC.zoneName[i]+" calculated using PMV model"+"("+zoneCount[i]+" hrs)", x+wString/2+10, y+(i+1)*sHeight);
            else if ((i==6)&&(CC.comfortChoice==3))
                g2.drawString("Adaptive Comfort Ventilation"+"("+zoneCount[i]+" hrs)", x+wString/2+10, y+(i+1)*sHeight);
            else
                g2.drawString(CC.zoneName[i]+"("+zoneCount[i]+" hrs)", x+wString/2+10, y+(i+1)*sHeight);
        } else {
            g2.drawString(CC.zoneName[i], x+wString/2+10, y+(i+1)*sHeight);
        }
    }

    g2.setColor(lineColor);
    g2.drawRect(x0,y0,rectW + 2*wString + 20,nZones*sHeight);

    // Percentages and the summary exist only in hourly mode, so daily mode stops here.
    if (iPlot!=1){
        return;
    }

    g2.setColor(lineColor);
    i=CC.zoneName.length;
    // The summary is placed one and a half rows below the last zone row.
    rightJustify(g2, formatString0(compPer,1,true)+"%", x, y+(int)((i+1.5)*sHeight));
    g2.drawString(" Comfortable Hours using Selected Strategies", x+5, y+(int)((i+1.5)*sHeight));
    g2.drawString(" ("+compCount+" out of "+totalPoints+" hrs)", x+5, y+(int)((i+2.5)*sHeight));

    return;
}

/**
 * Finds a Fahrenheit dry bulb at the given RH whose wet bulb equals wetBulb, moving the guess by
 * the wet-bulb error each round; from 70 with a computed wet bulb of 62 and a target of 60, the
 * next guess is 68. It stops after 50 rounds, printing a message and returning the last guess when
 * not within 0.00001.
 */
public float calcTemp(float RH, float wetBulb, float startTemp){

    float temp, WBT;
    double PW, PWS, wRatio;
    int k;

    temp = startTemp;

    int check = 0;
    k = 0;
    while ((check==0)&&(k<50)){
        PWS = calcPWS(temp);
        PW = calcPW(PWS,RH);
        wRatio = calcHumidRatio(PW,P);
        WBT = calcWetBulb(temp, P, wRatio);
        if (Math.abs(WBT-wetBulb)<0.000010)
                check=1;
         else
                temp = temp - (WBT-wetBulb);
        k++;
    }

    if (check==0)
        System.out.println("did not converge");

    return temp;
}

/**
 * Corner values for comfort choice 0, a zone between two dry bulbs. The lower edge is the
 * saturation ratio at the minimum dew point and the upper-left corner is comfortRH on the low dry
 * bulb. The upper-right corner is where that corner's wet-bulb line meets the high dry bulb. It
 * also fills the evaporative-cooling ratios wRatio5 to wRatio7.
 */
public void calcWRatio3(float lowDryBulb, float highDryBulb, float minDewPoint, float comfortRH){

    float temp, RH;
    double PWS, PW, wRatio;

    // Indexes 0 to 3 all take the low dry bulb and 4 to 7 the high one, so the shifted corners
    // read by other builders coincide with the base corners.
    for (int i=0; i<4; i++){
        comfortTemp[i] = lowDryBulb;
        comfortTemp[i+4] = highDryBulb;
    }

    //intersect of upper layer of solar shading with comfort zone
    comfortTemp[8] = lowDryBulb;
    comfortTemp[9] = lowDryBulb;

    // Air at its dew point is saturated, so the 100% ratio there gives the zone's lower edge.
    temp = scaleF(minDewPoint);
    RH = 100.0f;

    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio1 = (float)wRatio;
    wRatio1a = wRatio1;

    temp = scaleF(comfortTemp[0]);
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio8 = (float) calcHumidRatio(PW,P);

    temp = scaleF(lowDryBulb);
    RH = comfortRH;
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio3 = (float)wRatio;
    // maxWBT is the wet bulb at the upper-left corner; the zone's top follows that wet-bulb line.
    maxWBT = calcWetBulb(temp, P, wRatio3);

    PWS = calcPWS(maxWBT);
    wRatio = calcHumidRatio(scaleF(highDryBulb),maxWBT,P, PWS);
    wRatio2 = (float)wRatio;

    RH = 100.0f;
    PWS = calcPWS(maxWBT);
    PW = calcPW(PWS,RH);
    wRatio4 = (float) calcHumidRatio(PW,P);

    // wRatio4 and wRatio25 end equal to wRatio3, the upper-left ratio, which the other builders
    // use as the comfort zone's top-left height.
    wRatio4 = wRatio3;
    wRatio25 = wRatio4;

    // 140 F is the right edge the zone builders use through scaleM(140.0f), and wRatio5 is where
    // the max wet-bulb line reaches it; PWS still holds the saturation pressure at maxWBT that
    // this overload expects.
    wRatio = calcHumidRatio(140.0f,maxWBT,P, PWS);
    wRatio5 = (float)wRatio;

    minWBT = calcWetBulb(scaleF(lowDryBulb), P, wRatio1);
    PWS = calcPWS(minWBT);
    // RH is back to 100 here, so wRatio6 is the saturation ratio at the minimum wet bulb, and
    // wRatio7 is where that wet-bulb line meets the right edge.
    PW = calcPW(PWS,RH);
    wRatio6 = (float) calcHumidRatio(PW,P);
    wRatio = calcHumidRatio(140.0f,minWBT,P, PWS);
    wRatio7 = (float)wRatio;

    return;
}

//line through the given dry bulb point and relative humidity
//y = mx + b
public linear calcLine1(float dryBulb, float delta, float rh, float wRatio1){

    // Builds the straight line ratio = a + slope * x, in Fahrenheit, through the point at rh on
    // dryBulb and the point at wRatio1 on dryBulb + delta; with 68 F, delta 0.5 and rh 50 it
    // passes 68 F at 50% and 68.5 F at the lower-edge ratio.
    double PWS = calcPWS(dryBulb);
    double PW = calcPW(PWS,rh);
    double wRatio2 = calcHumidRatio(PW,P);
    // slope is the rise from the rh point to wRatio1 over the delta step; a then places the rh
    // point on the line.
    float slope = (float) (wRatio1 - wRatio2) / delta;
    float a = (float) wRatio2 - slope * dryBulb;

    linear line = new linear(a, slope);

    return line;
}

//line of constant wet bulb temperature
public linear calcLine2(float wetBulb, float dryBulb){

    // Approximates a constant wet-bulb line by the straight line through its ratios at dryBulb and
    // dryBulb + 1, both in Fahrenheit; the slope is negative because the formula's ratio falls as
    // dry bulb rises at fixed wet bulb.
    double  wRatio1, wRatio2;

    // The saturation pressure is taken at the wet bulb, as the four-argument calcHumidRatio
    // requires.
    double PWS = calcPWS(wetBulb);
    wRatio1 = calcHumidRatio(dryBulb,wetBulb,P,PWS);
    wRatio2 = calcHumidRatio(dryBulb+1.0f,wetBulb,P,PWS);

    float slope = (float) (wRatio1 - wRatio2) / (-1.0f);
    float a = (float) wRatio1 - slope * dryBulb;

    linear line = new linear(a, slope);

    return line;
}

public void calcWRatio3_2005(float lowDryBulb, float highDryBulb, float minDewPoint, float maxWetBulb, float tempShift){

    float temp, RH;
    double PWS, PW, wRatio;

    temp = scaleF(minDewPoint);
    RH = 100.0f;

    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio1 = (float)wRatio;
    wRatio1a = wRatio1;

    //left boundary line
    linear l1 = calcLine1(scaleF(lowDryBulb), 0.5f, 50.0f, wRatio1);

    //wetbulb [wRatio] = mx + b
    linear l2 = calcLine2(scaleF(maxWetBulb),scaleF(lowDryBulb));

    //find intercept and store out wetbulb, temperature comfort values
    wRatio4 = l1.intersection(l2);
    // The ratio from l1.intersection(l2) and l1.getX at that ratio give the upper-left corner.
    comfortTemp[0] = scaleM(l1.getX(wRatio4));

    //lower left hand point in comfort zone
    comfortTemp[1] = lowDryBulb+scaleDifM(0.5f);

    //left boundary at zero humidity ratio
    comfortTemp[8] = scaleM(l1.getX(0.0f));

    // wRatio8 is the saturation ratio at the upper-left temperature, where the dehumidification
    // boundary ends.
    temp = scaleF(comfortTemp[0]);
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio8 = (float) calcHumidRatio(PW,P);

    //right boundary line
    linear l3 = calcLine1(scaleF(highDryBulb), 2.0f, 50.0f, wRatio1);

    // The right side l3 uses a 2-degree step instead of 0.5; its meeting with the wet-bulb line l2
    // gives the upper-right corner at wRatio21.
    wRatio21 = l3.intersection(l2);
    comfortTemp[4] = scaleM(l3.getX(wRatio21));
    // The lower-right corner is the high dry bulb plus 2 F, converted to plot degrees.
    comfortTemp[5] = highDryBulb + scaleDifM(2.0f);

    //upper left hand point in comfort zones (two!)
    //=================================================================
    PWS = calcPWS(scaleF(comfortTemp[0]));
    // This overload is picked because P is a float and the second argument a double; it gives
    // vapor pressure from a humidity ratio.
    PW = calcPW(P, (double)wRatio4);
    RH = calcRH(PWS,PW);
    comfortTemp[2] = scaleM(calcTemp(RH,scaleF(maxWetBulb+scaleDifM(4.0f)),scaleF(maxWetBulb)));

    PWS = calcPWS(scaleF(comfortTemp[2]));
    PW = calcPW(PWS, RH);
    wRatio3 = (float) calcHumidRatio(PW,P);

    // The shifted zone starts tempShift to the right of the base lower-left corner.
    comfortTemp[3] = comfortTemp[1]+tempShift;

    // l4 has l1's slope and passes through the shifted lower-left corner at the lower-edge ratio.
    linear l4 = new linear(l1.slope,scaleF(comfortTemp[3]),wRatio1);
    // scaleF(maxWetBulb + scaleDifM(4)) is always the maximum wet bulb plus 4 F; in metric mode 20
    // C plus 2.22 C gives 72 F, 4 F above 68 F.
    linear l5 = calcLine2(scaleF(maxWetBulb+scaleDifM(4.0f)), scaleF(lowDryBulb));

    // The shifted upper-left corner replaces the earlier estimate from calcTemp.
    wRatio3 = l4.intersection(l5);
    comfortTemp[2] = scaleM(l4.getX(wRatio3));

    //this follows edge of box so that left hand side looks horizontal
    wRatio25 = l4.intersection(l2);
    // comfortTemp[9] is where l4 crosses the base wet-bulb line l2, so the outline's left side
    // runs along the base box before rising.
    comfortTemp[9] = scaleM(l4.getX(wRatio25));

    //upper right hand point (two!) in comfort zones
    //=================================================================
    comfortTemp[7] = comfortTemp[5]+tempShift;

    // l6 has l3's slope and passes through the shifted lower-right corner.
    linear l6 = new linear(l3.slope,scaleF(comfortTemp[7]),wRatio1);

    wRatio2 = l6.intersection(l5);
    comfortTemp[6] = scaleM(l6.getX(wRatio2));

    //intersection points of line along maximum ambient with edge of chart
    PWS = calcPWS(scaleF(maxWetBulb+scaleDifM(4.0f)));
    // wRatio5 is where the raised wet-bulb line meets 140 F.
    wRatio = calcHumidRatio(140.0f, scaleF(maxWetBulb+scaleDifM(4.0f)),P, PWS);
    wRatio5 = (float)wRatio;

    //intersection points with edge of chart
    minWBT = calcWetBulb(scaleF(comfortTemp[1]), P, wRatio1);
    // RH is 100 here, so wRatio6 is the saturation ratio at the wet bulb of the lower-left corner.
    PWS = calcPWS(minWBT);
    PW = calcPW(PWS,RH);
    wRatio6 = (float) calcHumidRatio(PW,P);

    wRatio = calcHumidRatio(140.0f, minWBT,P, PWS);
    wRatio7 = (float)wRatio;

    return;
}

/**
 * Corner values for a zone between two dew points: the lower edge is the saturation ratio at
 * minDewPoint and the flat upper edge the one at maxDewPoint. The left side runs from the low dry
 * bulb at 50% to the lower edge 3 F to the right, and the right side is parallel through the high
 * dry bulb at 50%. The shifted corners add tempShift.
 */
public void calcWRatio3_55(float lowDryBulb, float highDryBulb, float minDewPoint, float maxDewPoint, float tempShift){

    float temp, RH;
    double PWS, PW, wRatio;

    temp = scaleF(minDewPoint);
    RH = 100.0f;

    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio1 = (float)wRatio;
    wRatio1a = wRatio1;

    temp = scaleF(maxDewPoint);
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio2 = (float)wRatio;
    // All four upper ratios share the maxDewPoint ratio, which makes the top edge horizontal in
    // every outline that uses them.
    wRatio3 = wRatio2;
    wRatio4 = wRatio2;
    wRatio25 = wRatio4;

    //left boundary line
    linear l1 = calcLine1(scaleF(lowDryBulb), 3.0f, 50.0f, wRatio1);

    //find intercept and store out wetbulb, temperature comfort values
    comfortTemp[0] = scaleM(l1.getX(wRatio4));

    //lower left hand point in comfort zone
    comfortTemp[1] = lowDryBulb+scaleDifM(3.0f);

    //left boundary at zero humidity ratio
    comfortTemp[8] = scaleM(l1.getX(0.0f));
    // The shifted boundary point equals the lower-left corner.
    comfortTemp[9] = comfortTemp[1];

    temp = scaleF(comfortTemp[0]);
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio8 = (float) calcHumidRatio(PW,P);

    //right boundary line, parallel to the left one
    temp = scaleF(highDryBulb);
    PWS = calcPWS(temp);
    PW = calcPW(PWS,50.0f);
    wRatio = calcHumidRatio(PW,P);
    linear l3 = new linear(l1.slope, scaleF(highDryBulb), (float) wRatio);

    // The upper and lower right corners come from the right side at the top and bottom ratios.
    comfortTemp[4] = scaleM(l3.getX(wRatio4));
    comfortTemp[5] = scaleM(l3.getX(wRatio1));

    //shifted comfort zone
    //=================================================================
    comfortTemp[2] = comfortTemp[0] + tempShift;
    comfortTemp[3] = comfortTemp[1] + tempShift;

    comfortTemp[7] = comfortTemp[5]+tempShift;
    comfortTemp[6] = comfortTemp[4]+tempShift;
    // The max wet bulb for evaporative cooling comes from the shifted upper-right corner.
    maxWBT = calcWetBulb(scaleF(comfortTemp[6]),P,wRatio4);

    PWS = calcPWS(maxWBT);
    wRatio = calcHumidRatio(140.0f,maxWBT,P, PWS);
    wRatio5 = (float)wRatio;



    //intersection points with edge of chart
    minWBT = calcWetBulb(scaleF(comfortTemp[1]), P, wRatio1);
    PWS = calcPWS(minWBT);
    PW = calcPW(PWS,RH);
    wRatio6 = (float) calcHumidRatio(PW,P);

    wRatio = calcHumidRatio(140.0f, minWBT,P, PWS);
    wRatio7 = (float)wRatio;

    return;
}

/**
 * Returns exp(16.6536 - 4030.183 / (TA + 235)); for TA = 25 it is about 3.17, which calc_pmv_ppd
 * multiplies by RH times 10.
 */
public double FNPS(double TA){
    // saturated water vapor pressure at air temperature TA
        return Math.exp(16.6536-4030.183/(TA+235.0));
}

/**
 * PMV 0 gives PPD 5, and PMV 1 or -1 gives about 26.1; the result is symmetric because only even
 * powers of PMV appear.
 */
public double calcPPD(double PMV){
    //Percentage of dissatisfied people
    double PPD = 100-95*Math.exp(-0.03353*Math.pow(PMV,4.0)-0.2179*Math.pow(PMV,2.0));
    return PPD;
}

/**
 * Computes PMV and PPD for one set of conditions and stores them in the fields of those names
 * instead of returning them; the clothing surface temperature is found by damped iteration before
 * the heat balance.
 */
public void calc_pmv_ppd(double CLO, double MET, double WME, double TA, double TR, double VEL, double RH, double PA){


        // CALCULATION OF THERMAL COMFORT USING FANGER'S PMV EQUATION
        //
        //     CLO:   CLOTHING INSULATION (CLO)
        //     MET:   METABOLIC RATE  (MET)
        //     WME:   EXTERNAL WORK (MET)
        //     TA:    AIR TEMPERATURE (DEG C)
        //     TR:    MEAN RADIANT TEMPERATURE (DEG C)
        //     VEL:   RELATIVE AIR VELOCITY
        //     RH:    RELATIVE HUMIDITY (%)
        //     PA:    WATER VAPOR PRESSURE  (IF PASSED AS 0 THEN USE RELATIVE HUMIDITY)
        // results are stored in PMV and PPD

        if (PA==0.0){
            // With PA 0 the vapor pressure comes from RH in percent; RH 50 at 25 C gives 50 * 10 *
            // 3.17, about 1584.
            PA = RH * 10.0 * FNPS(TA); //Water vapor partial pressure
        }

        double ICL = 0.155 * CLO; // CLOTHING INSULATION (M2 K/W)
        double M = MET * 58.15;       // METABOLIC RATE (W/M2)
        double W = WME * 58.15;    // EXTERNAL WORK (W/M2)
        double MW = M - W;             // INTERNAL HEAT PRODUCTION IN THE HUMAN BODY (W/M2)
        double FCL;                    // CLOTHING FACTOR
        // The clothing area factor uses one of two linear rules, split at ICL 0.078.
        if (ICL < 0.078)
            FCL = 1.0 + (1.29 * ICL);
        else
            FCL = 1.05 + (0.645 * ICL);
        // The forced-convection coefficient grows with the square root of air speed; the loop
        // below uses the larger of it and the natural one.
        double HCF = 12.1 * Math.sqrt(VEL);   // HEAT TRANS. COEFF BY FORCED CONVECTION

        //temperatures in Kelvin
        double TAA = TA + 273.0;           // AIR TEMPERATURE (K)
        double TRA = TR + 273.0;           // MEAN RADIANT TEMPERATURE (K)
        // Initial guess for the clothing surface temperature in kelvin; XN and XF carry it divided
        // by 100.
        double TCLA = TAA + (35.5-TA)/(3.5*(6.45*ICL+0.1)); // first guess for surface temperature of clothing

        double P1 = ICL * FCL;                                  // CALCULATION CORRECTION TERMS
        double P2 = P1 * 3.96;                             // CALCULATION CORRECTION TERMS
        double P3 = P1 * 100.0;                              // CALCULATION CORRECTION TERMS
        double P4 = P1 * TAA;                                 // CALCULATION CORRECTION TERMS
        double P5 = 308.7 - 0.028 * MW + P2 * Math.pow((TRA/100.0),4.0); // CALCULATION CORRECTION TERMS
        double XN = TCLA/100.0;
        double XF = XN;
        int N = 0;
        double EPS = 0.00015;

        double HC = HCF;   // HEAT TRANS. COEFF. BY FORCED CONVECTION
        double HCN;
        // Each round averages the last two estimates before recomputing, which damps oscillation;
        // the loop stops when successive estimates differ by at most EPS, 0.015 K after the divide
        // by 100, or once N passes 150.
        do{
            XF = (XF+XN)/2.0;
            // Natural convection depends on the gap between the clothing surface and the air
            // temperature.
            HCN = 2.38 * Math.pow(Math.abs(100.0*XF-TAA), 0.25);  // HEAT TRANS. COEFF. BY NATURAL CONVECTION
            if (HCF > HCN)
                HC = HCF;
            else
                HC = HCN;
            XN = (P5+P4*HC-P2*Math.pow(XF,4.0))/(100.0+P3*HC);
            N++;
        } while ((N<=150)&&(Math.abs(XN-XF)>EPS));

        // Non-convergence leaves PMV at 99999 and PPD at 100.
        if (N>150){
            PMV = 99999.0;
            PPD = 100.0;
        } else {
            double TCL = 100.0*XN - 273.0;   // SURFACE TEMPERATURE OF CLOTHING

       // ENERGY BALANCE EQUATION OF THE HUMAN BODY
            double HL1 = 0.00305 * (5733.0 - (6.99 * MW) - PA);  // HEAT LOSS DIFF. THROUGH SKIN
            double HL2;
            if (MW > 58.15)
                HL2 = 0.42 * (MW-58.15);                           // HEAT LOSS BY SWEATING
            else
                HL2 = 0.0;
            double HL3 = 1.7e-05 * M * (5867.0 - PA);              // LATENT RESPIRATION HEAT LOSS
            double HL4 = 0.0014 * M * (34.0 - TA);                  // DRY RESPIRATION HEAT LOSS
            double HL5 = 3.96 * FCL * (Math.pow(XN,4.0) - Math.pow((TRA/100.0),4.0));  // HEAT LOSS BY RADIATION
            double HL6 = FCL * HC * (TCL - TA);                       // HEAT LOSS BY CONVECTION

            //SENSATION COEFFICIENT
            double TS = 0.303*Math.exp(-0.036*M)+0.028;

            // PMV is the sensation coefficient times the net heat load: internal production minus
            // the six losses.
            PMV = TS*(MW-HL1-HL2-HL3-HL4-HL5-HL6);
            PPD = 100.0-95.0*Math.exp(-0.03353*Math.pow(PMV,4.0)-0.2179*Math.pow(PMV,2.0));

        }

    }

/**
 * Derives comfort corners from the PMV model. It scans 60 to 90 F in 0.1 steps at humidity ratios
 * 0.012 and 0, with equal air and radiant temperature, air speed 0.2, and both winter and summer
 * clothing. The first temperature with PMV of at least -0.5 is the lower limit and the next with
 * PMV of at least 0.5 the upper limit, stored in the plot unit.
 */
public void calcWRatio3_55(){

    // 60 F is about 15.6 C, so any limit found is well above the 0.01 used below to mean not yet
    // found; a limit never reached stays 0.
    float startTemp = 60.0f;
    float stopTemp = 90.0f;
    float minWinterTemp = 0.0f;
    float maxWinterTemp = 0.0f;
    float minWinterTemp0 = 0.0f;
    float maxWinterTemp0 = 0.0f;
    float minSummerTemp = 0.0f;
    float maxSummerTemp = 0.0f;
    float minSummerTemp0 = 0.0f;
    float maxSummerTemp0 = 0.0f;
    double v = 0.2;

    //scan temperatures for the PMV -0.5..+0.5 limits at the maximum and at zero humidity ratio
    for (float temp = startTemp; temp <= stopTemp; temp += 0.1f){
        // 0.012 is the same top ratio the hourly PMV test in countZonePoints allows.
        double wRatio = 0.012;
        double PW = calcPW(P, wRatio);
        double PWS = calcPWS(temp);
        float RH = calcRH(PWS, PW);
        // PMV is read from the field right after each call, so each check must follow its own
        // call.
        calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0.0, scaleFtoM(temp), scaleFtoM(temp), v, RH, 0.0);
        if ((PMV >= -0.5) && (minWinterTemp <= 0.01f)){
            if (CC.bMetric)
                minWinterTemp = scaleFtoM(temp);
            else
                minWinterTemp = temp;
        }
        // A maximum is taken only after the minimum of the same series has been found.
        if ((minWinterTemp > 0.01f) && (maxWinterTemp <= 0.01f) && (PMV >= 0.5)){
            if (CC.bMetric)
                maxWinterTemp = scaleFtoM(temp);
            else
                maxWinterTemp = temp;
        }
        calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0.0, scaleFtoM(temp), scaleFtoM(temp), v, RH, 0.0);
        if ((PMV >= -0.5) && (minSummerTemp <= 0.01f)){
            if (CC.bMetric)
                minSummerTemp = scaleFtoM(temp);
            else
                minSummerTemp = temp;
        }
        if ((minSummerTemp > 0.01f) && (maxSummerTemp <= 0.01f) && (PMV >= 0.5)){
            if (CC.bMetric)
                maxSummerTemp = scaleFtoM(temp);
            else
                maxSummerTemp = temp;
        }
        // The same four searches are repeated at zero humidity ratio to give the bottom corners.
        wRatio = 0.0;
        PW = calcPW(P, wRatio);
        PWS = calcPWS(temp);
        RH = calcRH(PWS, PW);
        calc_pmv_ppd(CC.comfortWinterClo, CC.comfortMet, 0.0, scaleFtoM(temp), scaleFtoM(temp), v, RH, 0.0);
        if ((PMV >= -0.5) && (minWinterTemp0 <= 0.01f)){
            if (CC.bMetric)
                minWinterTemp0 = scaleFtoM(temp);
            else
                minWinterTemp0 = temp;
        }
        if ((minWinterTemp0 > 0.01f) && (maxWinterTemp0 <= 0.01f) && (PMV >= 0.5)){
            if (CC.bMetric)
                maxWinterTemp0 = scaleFtoM(temp);
            else
                maxWinterTemp0 = temp;
        }
        calc_pmv_ppd(CC.comfortSummerClo, CC.comfortMet, 0.0, scaleFtoM(temp), scaleFtoM(temp), v, RH, 0.0);
        if ((PMV >= -0.5) && (minSummerTemp0 <= 0.01f)){
            if (CC.bMetric)
                minSummerTemp0 = scaleFtoM(temp);
            else
                minSummerTemp0 = temp;
        }
        if ((minSummerTemp0 > 0.01f) && (maxSummerTemp0 <= 0.01f) && (PMV >= 0.5)){
            if (CC.bMetric)
                maxSummerTemp0 = scaleFtoM(temp);
            else
                maxSummerTemp0 = temp;
        }
    }

    // The zone spans ratio 0 to 0.012 with a flat top, so the four upper ratios are equal.
    wRatio1a = 0.0f;
    wRatio1 = 0.0f;
    wRatio4 = 0.012f;
    wRatio3 = 0.012f;
    wRatio2 = 0.012f;
    wRatio25 = wRatio4;
    // Top corners come from the 0.012 scan and bottom corners from the zero-ratio scan: 0 and 4
    // are winter top, 1 and 5 winter bottom, 2 and 6 summer top, 3 and 7 summer bottom.
    comfortTemp[0] = minWinterTemp;
    comfortTemp[1] = minWinterTemp0;
    comfortTemp[8] = minWinterTemp0;
    comfortTemp[4] = maxWinterTemp;
    comfortTemp[5] = maxWinterTemp0;
    comfortTemp[2] = minSummerTemp;
    comfortTemp[3] = minSummerTemp0;
    comfortTemp[7] = maxSummerTemp0;
    comfortTemp[6] = maxSummerTemp;
    comfortTemp[9] = minWinterTemp;
    // The max and min wet bulbs for evaporative cooling come from the summer upper-right and
    // winter lower-left corners.
    maxWBT = calcWetBulb(scaleF(comfortTemp[6]), P, wRatio4);
    double PWS = calcPWS(maxWBT);
    double wRatio = calcHumidRatio(140.0f, maxWBT, P, PWS);
    wRatio5 = (float)wRatio;
    minWBT = calcWetBulb(scaleF(comfortTemp[1]), P, wRatio1);
    PWS = calcPWS(minWBT);
    wRatio = calcHumidRatio(140.0f, minWBT, P, PWS);
    wRatio7 = (float)wRatio;
    // wRatio8, the saturation ratio at the upper-left corner, is where the dehumidification
    // boundary ends.
    float RH = 100.0f;
    float temp = scaleF(comfortTemp[0]);
    PWS = calcPWS(temp);
    double PW = calcPW(PWS, RH);
    wRatio8 = (float) calcHumidRatio(PW, P);
}

/**
 * Corner values for a zone bounded by relative humidity. The lower edge is minRH and the
 * upper-left corner maxRH on the low dry bulb, with an upper corner 4 F to the right at maxRH. The
 * upper-right corner is where that corner's wet-bulb line meets the high dry bulb, and wRatio1a is
 * minRH at the high dry bulb.
 */
public void calcWRatio3_Olgyay(float lowDryBulb, float highDryBulb, float minRH, float maxRH){

    float temp, RH;
    double PWS, PW, wRatio;

    for (int i=0; i<4; i++){
        comfortTemp[i] = lowDryBulb;
        comfortTemp[i+4] = highDryBulb;
    }

    //intersect of upper layer of solar shading with comfort zone
    comfortTemp[8] = lowDryBulb;

    temp = scaleF(lowDryBulb);
    RH = minRH;

    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio1 = (float)wRatio;

    RH = maxRH;
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio4 = (float)wRatio;

    comfortTemp[2] = lowDryBulb + scaleDifM(4.0f);
    temp = scaleF(comfortTemp[2]);
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio3 = (float)wRatio;
    maxWBT = calcWetBulb(temp, P, wRatio3);

    PWS = calcPWS(maxWBT);
    wRatio = calcHumidRatio(scaleF(highDryBulb),maxWBT,P, PWS);
    wRatio2 = (float)wRatio;

    temp = scaleF(highDryBulb);
    RH = minRH;
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    wRatio1a = (float)wRatio;

    PWS = calcPWS(maxWBT);
    wRatio = calcHumidRatio(140.0f,maxWBT,P, PWS);
    wRatio5 = (float)wRatio;

    minWBT = calcWetBulb(scaleF(lowDryBulb), P, wRatio1);
    PWS = calcPWS(minWBT);
    // RH still holds minRH from above, so wRatio6 here is at minRH rather than at saturation as in
    // the other variants.
    PW = calcPW(PWS,RH);
    wRatio6 = (float) calcHumidRatio(PW,P);
    wRatio = calcHumidRatio(140.0f,minWBT,P, PWS);
    wRatio7 = (float)wRatio;

    return;
}

/**
 * Four-corner outline for choice 0: up the low dry bulb from the lower edge to wRatio3, along the
 * wet-bulb top to the high dry bulb at wRatio2, and down to the lower edge.
 */
public void calcComfortZone(float lowDryBulb, float highDryBulb){

    Zone[0] = new GeneralPath();
    Zone[0].moveTo(lowDryBulb, wRatio1);
    Zone[0].lineTo(lowDryBulb,wRatio3);
    Zone[0].lineTo(highDryBulb, wRatio2);
    Zone[0].lineTo(highDryBulb, wRatio1);
    Zone[0].closePath();

    return;
}

/**
 * Reads the four corners back out of Zone[0]; the closing segment is skipped but still advances i,
 * so corners fill indexes 0 to 3. The fill is the zone color at alpha 20 out of 255, and the label
 * goes at the upper-left corner.
 */
public void drawComfortZone(Graphics2D g2, float lowDryBulb, float highDryBulb, Color c){

    float[] x1 = new float[4];
    float[] y1 = new float[4];
    float[] theData = new float[6];
    int i = 0;


    //move to the next segment of the shape, pick up the (x,y) data, etc.

        for ( PathIterator theIterator = Zone[0].getPathIterator( null );
                  ! theIterator.isDone(); i++, theIterator.next() )
        {
            int theType = theIterator.currentSegment( theData );
                    if ( theType == PathIterator.SEG_CLOSE ) continue;
                  x1[i] = theData[0];
                  y1[i] = theData[1];
        }

    if ((bZoneSelection[0])||(iPlot == 2)){
        Color c2 = new Color( c.getRed(), c.getGreen(), c.getBlue(), 20);
        drawThickShape(g2, x1, y1, 6, c, c2);
        drawTextBold(g2,"1",x1[1],y1[1],c,6,1,4);
    }

    return;
}

/**
 * Six-point outline covering both the base and the shifted boxes of the choice 1 zone, which
 * countZonePoints tests as one area.
 */
public void calcComfortZone_2005(){

    Zone[0] = new GeneralPath();
    Zone[0].moveTo(comfortTemp[1], wRatio1);
    Zone[0].lineTo(comfortTemp[0],wRatio4);
    Zone[0].lineTo(comfortTemp[9], wRatio25);
    Zone[0].lineTo(comfortTemp[2],wRatio3);
    Zone[0].lineTo(comfortTemp[6], wRatio2);
    Zone[0].lineTo(comfortTemp[7], wRatio1);
    Zone[0].closePath();

}

/**
 * Draws the base and shifted boxes separately; the second is tinted by adding 150 to the red
 * component, which needs the zone color's red to be at most 105, or the Color constructor rejects
 * it.
 */
public void drawComfortZone_2005(Graphics2D g2, Color c){

    if ((bZoneSelection[0])||(iPlot == 2)){
        float[] x1 = {comfortTemp[5], comfortTemp[1], comfortTemp[0], comfortTemp[4]};
        float[] y1 = {wRatio1,wRatio1,wRatio4,wRatio21};
        Color c2 = new Color( c.getRed(), c.getGreen(), c.getBlue(), 20);
        drawThickShape(g2, x1, y1, 6, c, c2);
        drawTextBold(g2,"1",comfortTemp[0],wRatio4,c,6,1,4);

        float[] x2 = {comfortTemp[7], comfortTemp[3], comfortTemp[2], comfortTemp[6]};
        float[] y2 = {wRatio1,wRatio1,wRatio3,wRatio2};
        c2 = new Color( c.getRed()+150, 0, c.getBlue(), 20);
        drawThickShape(g2, x2, y2, 6, c, c2);
        drawTextBold(g2,"1",comfortTemp[0],wRatio4,c,6,1,4);

    }

    return;
}

/**
 * Runs from the winter lower-left and upper-left corners to the summer upper-right and lower-right
 * corners, so an hour comfortable with either clothing level falls inside.
 */
public void calcComfortZone_55(){

    Zone[0] = new GeneralPath();
    Zone[0].moveTo(comfortTemp[1], wRatio1);
    Zone[0].lineTo(comfortTemp[0],wRatio4);
    Zone[0].lineTo(comfortTemp[6], wRatio4);
    Zone[0].lineTo(comfortTemp[7],wRatio1);
    Zone[0].closePath();

}

/**
 * Draws the winter and summer boxes separately and prints their corner values to standard output;
 * the red limit of drawComfortZone_2005 applies here too.
 */
public void drawComfortZone_55(Graphics2D g2, Color c){

    if ((bZoneSelection[0])||(iPlot == 2)){
        float[] x1 = {comfortTemp[5], comfortTemp[1], comfortTemp[0], comfortTemp[4]};
        float[] y1 = {wRatio1,wRatio1,wRatio4,wRatio4};
        System.out.println("temp "+comfortTemp[5]+" "+comfortTemp[1]+" "+comfortTemp[0]+" "+comfortTemp[4]);
        System.out.println("wratio "+wRatio1+" "+wRatio1+" "+wRatio4+" "+wRatio4);
        Color c2 = new Color( c.getRed(), c.getGreen(), c.getBlue(), 20);
        drawThickShape(g2, x1, y1, 6, c, c2);
        drawTextBold(g2,"1",comfortTemp[0],wRatio4,c,6,1,4);

        float[] x2 = {comfortTemp[7], comfortTemp[3], comfortTemp[2], comfortTemp[6]};
        float[] y2 = {wRatio1,wRatio1,wRatio3,wRatio2};
        c2 = new Color( c.getRed()+150, 0, c.getBlue(), 20);
        drawThickShape(g2, x2, y2, 6, c, c2);
        drawTextBold(g2,"1",comfortTemp[0],wRatio4,c,6,1,4);

    }

    return;
}

/**
 * Adaptive mode uses only the winter box from the PMV scan.
 */
public void calcComfortZone_Adaptive(){

    Zone[0] = new GeneralPath();
    Zone[0].moveTo(comfortTemp[1], wRatio1);
    Zone[0].lineTo(comfortTemp[0],wRatio4);
    Zone[0].lineTo(comfortTemp[4], wRatio4);
    Zone[0].lineTo(comfortTemp[5],wRatio1);
    Zone[0].closePath();

}

public void drawComfortZone_Adaptive(Graphics2D g2, Color c){

    if ((bZoneSelection[0])||(iPlot == 2)){
        float[] x1 = {comfortTemp[5], comfortTemp[1], comfortTemp[0], comfortTemp[4]};
        float[] y1 = {wRatio1,wRatio1,wRatio4,wRatio4};
        Color c2 = new Color( c.getRed(), c.getGreen(), c.getBlue(), 20);
        drawThickShape(g2, x1, y1, 6, c, c2);
        drawTextBold(g2,"1",comfortTemp[0],wRatio4,c,6,1,4);
    }

    return;
}

/**
 * Five-corner outline for the RH-bounded zone of calcWRatio3_Olgyay, with its upper corner at
 * comfortTemp[2].
 */
public void calcComfortZone_Olgyay(float lowDryBulb, float highDryBulb){

    Zone[0] = new GeneralPath();
    Zone[0].moveTo(lowDryBulb, wRatio1);
    Zone[0].lineTo(lowDryBulb,wRatio4);
    Zone[0].lineTo(comfortTemp[2],wRatio3);
    Zone[0].lineTo(highDryBulb, wRatio2);
    Zone[0].lineTo(highDryBulb, wRatio1a);
    Zone[0].closePath();

    return;
}

public void drawComfortZone_Olgyay(Graphics2D g2, float lowDryBulb, float highDryBulb, Color c){

    if ((bZoneSelection[0])||(iPlot == 2)){
        float[] x1 = {lowDryBulb, lowDryBulb, comfortTemp[2], highDryBulb, highDryBulb};
        float[] y1 = {wRatio1,wRatio4,wRatio3,wRatio2,wRatio1a};
        Color c2 = new Color( c.getRed(), c.getGreen(), c.getBlue(), 20);
        drawThickShape(g2, x1, y1, 6, c, c2);
        drawTextBold(g2,"1",lowDryBulb,wRatio3,c,6,1,4);
    }

    return;
}

/**
 * When lowDryBulb matches the comfort low temperature within 0.1, the zone's left edge follows the
 * comfort zone's left side from comfortTemp[8] at zero ratio up to comfortTemp[0] and then rises
 * straight to 0.03. Otherwise it is a vertical edge at lowDryBulb; either way the zone runs right
 * to x 140.
 */
public void calcSunShadingZone(float lowDryBulb){

    double PWS = calcPWS(scaleF(lowDryBulb));
    float RH = 100.0f;
    double PW = calcPW(PWS, RH);
    double wRatio = calcHumidRatio(PW, P);

    if (Math.abs(lowDryBulb-CC.comfortLowT[CC.iMetric]) < 0.1f){
        Zone[1] = new GeneralPath();
        Zone[1].moveTo(comfortTemp[8],0);
        Zone[1].lineTo(comfortTemp[0],wRatio4);
        Zone[1].lineTo(comfortTemp[0],0.03f);
        Zone[1].lineTo(140.0f,0.03f);
        Zone[1].lineTo(140.0f,0.00f);
        Zone[1].closePath();
    }else{

        Zone[1] = new GeneralPath();
        Zone[1].moveTo(lowDryBulb,0);
      Zone[1].lineTo(lowDryBulb,0.03f);
      Zone[1].lineTo(140.0f,0.03f);
      Zone[1].lineTo(140.0f,0.00f);

      Zone[1].closePath();
    }

    return;
}

/**
 * Draws only the left boundary, ending 0.002 above the saturation ratio at that temperature, with
 * an arrow and the label there.
 */
public void drawSunShadingZone(Graphics2D g2, float lowDryBulb, Color c){

    double PWS = calcPWS(scaleF(comfortTemp[0]));
    float RH = 100.0f;
    double PW = calcPW(PWS, RH);
    double wRatio = calcHumidRatio(PW, P);

    if ((bZoneSelection[1])||(iPlot==2)){
        if (Math.abs(lowDryBulb-CC.comfortLowT[CC.iMetric]) < 0.1f){
            drawThickLineOffset(g2, comfortTemp[8], 0.0f, comfortTemp[0], wRatio4, 4, -1, -1, 0, 0, c);
            drawThickLineOffset(g2, comfortTemp[0], wRatio4, comfortTemp[0], (float) wRatio+0.002f, 4, -1,-1, 0, 0, c);

            drawThickArrow(g2, comfortTemp[0], (float) wRatio+0.002f,scaleDifM(2.0f),scaleDifM(1.0f),0.0005f,1,4,c);
            drawTextBold(g2,"2", comfortTemp[0]+2.0f, (float) wRatio+0.0017f, c,6,0,0);
        }else{
            PWS = calcPWS(scaleF(lowDryBulb));
            RH = 100.0f;
            PW = calcPW(PWS, RH);
            wRatio = calcHumidRatio(PW, P);
            drawThickLineOffset(g2, lowDryBulb, 0.0f, lowDryBulb, (float) wRatio+0.002f,4,0,0,0,0, c);
            drawThickArrow(g2, lowDryBulb, (float) wRatio+0.002f,scaleDifM(2.0f),scaleDifM(1.0f),0.0005f,1,4,c);
            drawTextBold(g2,"2", lowDryBulb+2.0f, (float) wRatio+0.0017f, c,6,0,0);
        }
    }

    return;
 }

//high thermal mass zone, extending the comfort zone upward by maxDryAbove
public void calcHighThermalMassZone(float lowDryBulb, float highDryBulb, float highDryBulb2, float maxDryAbove, int iz){

    // Outline that starts at the comfort zone's top-left, runs along the top and right side
    // shifted right by maxDryAbove, and closes back along the bottom and up the comfort zone's
    // right side. It has six vertices, or seven in adaptive mode, where the bottom also passes
    // comfortTemp[1] and wRatio1a.
    Zone[iz] = new GeneralPath();
    Zone[iz].moveTo(lowDryBulb, wRatio3);
    Zone[iz].lineTo(lowDryBulb+maxDryAbove, wRatio3);
    Zone[iz].lineTo(highDryBulb+maxDryAbove, wRatio2);
    Zone[iz].lineTo(highDryBulb2+maxDryAbove, wRatio1);

    if (CC.comfortChoice==3){
        Zone[iz].lineTo(comfortTemp[1],wRatio1);
        Zone[iz].lineTo(highDryBulb,wRatio1a);
    } else{
        Zone[iz].lineTo(highDryBulb2, wRatio1);
    }

    Zone[iz].lineTo(highDryBulb, wRatio2);
    Zone[iz].closePath();

    return;
}

public void drawHighThermalMassZone(Graphics2D g2, float lowDryBulb, float highDryBulb, float highDryBulb2, float maxDryAbove, int iz, Color c){

    // Vertex arrays match the path from calcHighThermalMassZone, 6 points or 7 in adaptive mode;
    // the close segment is skipped and writes nothing.
    int nDim = 6;
    if (CC.comfortChoice==3)
        nDim = 7;
    if ((bZoneSelection[iz])||(iPlot == 2)){
        float[] x1 = new float[nDim];
        float[] y1 = new float[nDim];
        float[] theData = new float[6];
        int i = 0;


        //move to the next segment of the shape, pick up the (x,y) data, etc.

            for ( PathIterator theIterator = Zone[iz].getPathIterator( null );
                      ! theIterator.isDone(); i++, theIterator.next() )
            {
                int theType = theIterator.currentSegment( theData );
                    if (theType == PathIterator.SEG_CLOSE) continue;
                      x1[i] = theData[0];
                      y1[i] = theData[1];
            }

            // The label uses the third vertex's temperature and the second vertex's ratio.
            drawThickShape(g2, x1, y1, 4, c);
            drawTextBold(g2,Integer.toString(iz+1),x1[2],y1[1],c,6,-4,4);
    }

    return;
}

/**
 * Outline bounded by the comfort zone's bottom and right sides, the max wet-bulb line from the
 * upper-left corner to the right edge, and the min wet-bulb line from the lower-left corner;
 * calcZones passes comfortTemp[1], [7] and [6] as the three temperatures.
 */
public void calcEvaporativeCoolingZone(float lowDryBulb, float highDryBulb, float highDryBulb2, int iz){

    // The PMV corners put the summer box's top-right at comfortTemp[6], so that corner anchors the
    // wet-bulb line there.
    float cTemp = comfortTemp[2];
    if (CC.comfortChoice==2)
        cTemp = comfortTemp[6];

    float maxX = scaleM(140.0f);
    float maxX1 = maxX;
    // The second stage extends the max wet-bulb end beyond the right edge by the efficiency share
    // of the distance from highDryBulb; with the edge at 140, highDryBulb at 80 and 50% efficiency
    // it reaches 170.
    if (iz==5){
        float dist = maxX-highDryBulb;
        maxX1 = maxX+(CC.evap2CoolPerEff/100.0f)*dist;
    }

    Zone[iz] = new GeneralPath();
    Zone[iz].moveTo(lowDryBulb, wRatio1);
    Zone[iz].lineTo(highDryBulb,wRatio1a);

    Zone[iz].lineTo(highDryBulb2, wRatio2);

    Zone[iz].lineTo(cTemp,wRatio3);
    Zone[iz].lineTo(maxX1,wRatio5);
    Zone[iz].lineTo(maxX,wRatio7);
    Zone[iz].closePath();

    return;
}

public void drawEvaporativeCoolingZone(Graphics2D g2, float lowDryBulb, float highDryBulb, float highDryBulb2, Color c, int iz){

    float cTemp = comfortTemp[2];
    if (CC.comfortChoice==2)
        cTemp = comfortTemp[6];

    float maxX = scaleM(140.0f);
    float maxX1 = maxX;

    //second stage extends further by its efficiency
    if (iz==5){
        float dist = maxX-highDryBulb;
        maxX1 = maxX+(CC.evap2CoolPerEff/100.0f)*dist;
    }

    // Draws four of the outline's edges; the label offset 2 * (iz - 3) gives 2 for zone 4 and 4
    // for zone 5, keeping the two labels apart.
    if ((bZoneSelection[iz])||(iPlot == 2)){
        drawThickLine(g2, lowDryBulb, wRatio1, highDryBulb, wRatio1a,4, c);
        drawThickLine(g2, highDryBulb, wRatio1a, highDryBulb2, wRatio2,4, c);
        drawThickLine(g2, cTemp, wRatio3, maxX1, wRatio5, 4, c);
        drawThickLine(g2, lowDryBulb, wRatio1, maxX, wRatio7,4, c);
        drawTextBold(g2,Integer.toString(iz+1),highDryBulb,wRatio1,c,6,2.0f*(iz-3),1.5f);
    }

    return;
}

/**
 * Band between two dry bulbs from ratio zero up to saturation at each; the local wRatio8 shadows
 * the field of that name, which stays unchanged.
 */
public void calcAdaptiveComfortVentilationZone(float lowDryBulb, float highDryBulb, int iz){

    Zone[iz] = new GeneralPath();

    //calculate corresponding humidity ratio values
    float temp = scaleF(lowDryBulb);
    float RH = 100.0f;
    double PWS = calcPWS(temp);
    double PW = calcPW(PWS,RH);
    double wRatio = calcHumidRatio(PW,P);
    float wRatio8 = (float) wRatio;

    temp = scaleF(highDryBulb);
    RH = 100.0f;
    PWS = calcPWS(temp);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    float wRatio9 = (float) wRatio;

    Zone[iz].moveTo(lowDryBulb, 0.0f);
    Zone[iz].lineTo(lowDryBulb,wRatio8);
    Zone[iz].lineTo(highDryBulb,wRatio9);
    Zone[iz].lineTo(highDryBulb,0.0f);
    Zone[iz].closePath();

}

public void drawAdaptiveComfortVentilationZone(Graphics2D g2, int iz, Color c){

    if ((bZoneSelection[iz])||(iPlot == 2)){
        float[] x1 = new float[9];
        float[] y1 = new float[9];
        float[] theData = new float[6];
        int i = 0;


        //move to the next segment of the shape, pick up the (x,y) data, etc.

        for ( PathIterator theIterator = Zone[iz].getPathIterator( null );
                      ! theIterator.isDone(); i++, theIterator.next() )
        {
            int theType = theIterator.currentSegment( theData );
              if ( theType == PathIterator.SEG_CLOSE ) continue;
              x1[i] = theData[0];
              y1[i] = theData[1];
        }

        // Only the two vertical sides are drawn.
        drawThickLine(g2,x1[0],y1[0], x1[1],y1[1],4,c);
        drawThickLine(g2,x1[2],y1[2], x1[3],y1[3],4,c);
        drawTextBold(g2,Integer.toString(iz+1),x1[1],y1[1],c,6,8,0);
    }

    return;
}

/**
 * Nine-vertex outline: from the comfort zone's top-left down lowDryBulb to the maxRH point, along
 * maxRH to the max wet-bulb line, and along that line to highDryBulb plus degreesAbove. It then
 * crosses to highDryBulb2 plus degreesAbove at the bottom-right corner's RH and returns along the
 * comfort zone's right and top edges. Zones 6 and 7 both use it with different degreesAbove.
 */
public void calcNaturalVentilationCoolingZone(float lowDryBulb, float lowDryBulb2, float highDryBulb, float highDryBulb2, float maxRH, float maxWTB, float degreesAbove, int iz){

    double PWS,PW,wRatio;

    Zone[iz] = new GeneralPath();

    //calculate corresponding humidity ratio values
    float temp8 = scaleF(lowDryBulb);
    // maxRH is in percent; wRatio8 is the ratio at that RH on the left side.
    float RH = maxRH;
    PWS = calcPWS(temp8);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    float wRatio8 = (float) wRatio;

    // temp9 is Fahrenheit, from calcTemp starting at the low dry bulb.
    float temp9 = calcTemp(maxRH,scaleF(maxWTB),scaleF(lowDryBulb));
    PWS = calcPWS(temp9);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    float wRatio9 = (float) wRatio;

    float temp10 = scaleF(highDryBulb+degreesAbove);
    PWS = calcPWS(scaleF(maxWTB));
    wRatio = calcHumidRatio(temp10,scaleF(maxWTB),P, PWS);
    float wRatio10 = (float)wRatio;

    // RH of the comfort zone's lower-right corner, reused so the extended bottom-right point keeps
    // the same relative humidity.
    PW = calcPW(P,(double) wRatio1a);
    PWS = calcPWS(scaleF(highDryBulb2));
    RH = calcRH(PWS,PW);
    float temp11 = scaleF(highDryBulb2+degreesAbove);
    PWS = calcPWS(temp11);
    PW = calcPW(PWS,RH);
    wRatio = calcHumidRatio(PW,P);
    float wRatio11 = (float) wRatio;

    Zone[iz].moveTo(lowDryBulb,wRatio4);
    Zone[iz].lineTo(lowDryBulb, wRatio8);
    Zone[iz].lineTo(scaleM(temp9), wRatio9);
    Zone[iz].lineTo(scaleM(temp10), wRatio10);
    Zone[iz].lineTo(scaleM(temp11),wRatio11);

    Zone[iz].lineTo(highDryBulb2,wRatio1a);
    Zone[iz].lineTo(highDryBulb, wRatio2);

    Zone[iz].lineTo(lowDryBulb2, wRatio3);

    Zone[iz].lineTo(comfortTemp[9], wRatio25);

    Zone[iz].closePath();

    return;
}
public void drawNaturalVentilationCoolingZone(Graphics2D g2, float lowDryBulb, float lowDryBulb2, float highDryBulb, float highDryBulb2, float maxRH, float maxWTB, float degreesAbove, int iz, Color c){

    if ((bZoneSelection[iz])||(iPlot == 2)){
        // Nine entries match the nine vertices from calcNaturalVentilationCoolingZone.
        float[] x1 = new float[9];
        float[] y1 = new float[9];
        float[] theData = new float[6];
        int i = 0;

        //move to the next segment of the shape, pick up the (x,y) data, etc.

        for ( PathIterator theIterator = Zone[iz].getPathIterator( null );
                      ! theIterator.isDone(); i++, theIterator.next() )
        {
            int theType = theIterator.currentSegment( theData );
              if ( theType == PathIterator.SEG_CLOSE ) continue;
              x1[i] = theData[0];
              y1[i] = theData[1];
        }

        drawThickShape(g2, x1, y1, 4, c);
        // The offset 1 + (iz + 1) / 2 + iz % 2 with integer division gives 4 for zone 6 and 6 for
        // zone 7.
        drawTextBold(g2,Integer.toString(iz+1),x1[2],y1[2],c,6,0, 1+(iz+1)/2+(iz%2));
    }

    return;
}

/**
 * Outline left of the comfort zone, starting at the balance-point temperature degreesBelow. Its
 * top is the lower of wRatio4 and the saturation ratio at the balance point, and it closes along
 * the comfort zone's left side to lowDryBulb2, which calcZones passes as comfortTemp[8].
 */
public void calcInternalHeatGainZone(float lowDryBulb, float lowDryBulb2, float degreesBelow, int iz){

    float temp;
    double PWS,PW;

    Zone[iz] = new GeneralPath();

    float RH = 100.0f;

    double wRatioT = wRatio4;
    PW = calcPW(P, wRatioT);

    // temp is the dew point of wRatio4, where that ratio meets the saturation curve, capped at
    // lowDryBulb.
    temp = calcDewPoint(scaleF(lowDryBulb), PW);
    temp = scaleM(temp);

    PWS = calcPWS(scaleF(degreesBelow));
    PW = calcPW(PWS,RH);
    double wRatioB = calcHumidRatio(PW,P);
    double wRatioT1 = wRatioB;

    //use the lower of the two humidity ratios
    if (wRatioB>wRatioT){
        // When saturation at the balance point lies above wRatio4, the first two vertices coincide
        // at the balance point on wRatio4, so the top becomes a flat line.
        wRatioT1 = wRatioT;
        temp = degreesBelow;
    }

    Zone[iz].moveTo(degreesBelow, (float) wRatioT1);
    Zone[iz].lineTo(temp,(float) wRatioT);
    Zone[iz].lineTo(lowDryBulb, wRatio4);
    Zone[iz].lineTo(lowDryBulb2, 0.0f);
    Zone[iz].lineTo(degreesBelow, 0.0f);
    Zone[iz].closePath();

    return;
}
public void drawInternalHeatGainZone(Graphics2D g2, float lowDryBulb, float lowDryBulb2, float degreesBelow, int iz, Color c){

    if ((bZoneSelection[iz])||(iPlot == 2)){
        float[] x1 = new float[5];
        float[] y1 = new float[5];
        float[] theData = new float[6];
        int i = 0;

        //move to the next segment of the shape, pick up the (x,y) data, etc.

        for ( PathIterator theIterator = Zone[iz].getPathIterator( null );
                      ! theIterator.isDone(); i++, theIterator.next() )
        {
            int theType = theIterator.currentSegment( theData );
              if ( theType == PathIterator.SEG_CLOSE ) continue;
              x1[i] = theData[0];
              y1[i] = theData[1];
        }

        // The label goes at the second vertex.
        drawThickShape(g2, x1, y1, 4, c);
        drawTextBold(g2,Integer.toString(iz+1),x1[1],y1[1],c,6,0,4);

    }

    return;
}

//humidification
public void calcHumidificationZone(float lowDryBulb, float highDryBulb, int iz){

    // Zone 12 covers air drier than the comfort zone: below wRatio1 and left of highDryBulb. It
    // starts either from lowDryBulb or, when heating zone 15 is selected, from the chart's left
    // edge along the saturation curve up to the dew point of wRatio1.
    double wRatio, wRatioB, lastRatio;
    float lastTemp;

    float maxX = scaleM(140.0f);

    // With wRatio1 at zero, as in the PMV-based variant, no drier area exists, so the zone is left
    // null.
    if (wRatio1==0){

        Zone[iz] = null;

    } else {

        Zone[iz] = new GeneralPath();

        //project dew point temperature for current humidity ratio out to edge of plot
        float RH = 100.0f;

        double wRatioT = wRatio1;
        double PW = calcPW(P, wRatioT);
        float maxTemp = scaleM(calcDewPoint(scaleF(lowDryBulb),PW));
        // Below 32 F the dew point is recomputed with the below-freezing formula; the comparison
        // is made in the plot unit.
        if (maxTemp<scaleM(32.0f))
            maxTemp = scaleM(calcDewPoint32(PW));

        double PWS = calcPWS(scaleF(minXValue));
        PW = calcPW(PWS,RH);
        wRatioB = calcHumidRatio(PW,P);

        if (bZoneSelection[15]){

            //follow the saturation curve up to the dew point
            Zone[iz].moveTo(minXValue, (float)wRatioB);
            lastTemp = minXValue;
            lastRatio = wRatioB;

            // One vertex per plot-unit degree, so a wide span adds many vertices, which
            // drawHumidificationZone must fit into its 100-entry arrays.
            for (float temp=minXValue+1.0f; temp<=maxTemp; temp=temp+1){
              PWS = calcPWS(scaleF(temp));
              PW = calcPW(PWS,RH);
              wRatio = calcHumidRatio(PW,P);
              Zone[iz].lineTo(temp, (float) wRatio);
              lastTemp = temp;
              lastRatio = wRatio;
            }
            // Then along wRatio1 to highDryBulb and down to zero, closing back to the left edge.
            Zone[iz].lineTo(maxTemp, wRatio1);
            Zone[iz].lineTo(highDryBulb, wRatio1);
            Zone[iz].lineTo(highDryBulb, 0);
            Zone[iz].lineTo(minXValue, 0);
            Zone[iz].closePath();
        } else {
            Zone[iz].moveTo(lowDryBulb, wRatio1);
            Zone[iz].lineTo(highDryBulb, wRatio1);
            Zone[iz].lineTo(highDryBulb, 0);
            Zone[iz].lineTo(lowDryBulb, 0);
            Zone[iz].closePath();
        }

    }
}
public void drawHumidificationZone(Graphics2D g2, float lowDryBulb, int iz, Color c){

    if ((Zone[iz] != null) && ((bZoneSelection[iz])||(iPlot == 2))){

        // The outline's length varies with the saturation steps, hence the large arrays.
        float[] x1 = new float[100];
        float[] y1 = new float[100];
        float[] theData = new float[6];
        int i = 0;

        //move to the next segment of the shape, pick up the (x,y) data, etc.

        for ( PathIterator theIterator = Zone[iz].getPathIterator( null );
                      ! theIterator.isDone(); i++, theIterator.next() )
        {
            int theType = theIterator.currentSegment( theData );
              if ( theType == PathIterator.SEG_CLOSE ) continue;
              x1[i] = theData[0];
              y1[i] = theData[1];
        }

        // After the loop i counts the vertices plus the close segment, so copying i - 1 entries
        // keeps exactly the vertices.
        float[] x2 = new float[i-1];
        float[] y2 = new float[i-1];
        for (int j=0; j<i-1; j++){
          x2[j] = x1[j];
          y2[j] = y1[j];
        }


        drawThickShape(g2, x2, y2, 4, c);

        drawTextBold(g2,Integer.toString(iz+1),lowDryBulb,wRatio1,c,6, 0.5f, 2.5f);
    }

    return;
}

//dehumidification
public void drawDehumidificationZone(Graphics2D g2, float lowDryBulb, int iz, Color c){

    // Draws the two edges of the dehumidification area tested in countZonePoints: a horizontal
    // line at wRatio3 from comfortTemp[0] to the right edge, and a vertical line at comfortTemp[0]
    // from wRatio3 up to wRatio8, the saturation ratio that the calcWRatio3 and calcWRatio3_55
    // variants give there.
    float maxX = scaleM(140.0f);

    if ((bZoneSelection[iz])||(iPlot == 2)){

          drawThickLineOffset(g2,comfortTemp[0],wRatio3,maxX, wRatio3, 4,0,0,1,1, c);
          drawThickLineOffset(g2,comfortTemp[0],wRatio3,comfortTemp[0], wRatio8, 4,0,0,1,0, c);
        }

    return;
}

/**
 * Everything right of the comfort zone's left side, up to x 140 and ratio 0.03; heating zone 15
 * counts any hour outside it.
 */
public void calcCoolingZone(int iz){

    Zone[iz] = new GeneralPath();

    Zone[iz].moveTo(comfortTemp[8],0);
    Zone[iz].lineTo(comfortTemp[0],wRatio4);
    Zone[iz].lineTo(comfortTemp[0],0.03f);
    Zone[iz].lineTo(140.0f,0.03f);
    Zone[iz].lineTo(140.0f,0.00f);
    Zone[iz].closePath();

    return;
}

/**
 * Area left of lowDryBulb - degreesBelow and below the saturation ratio at that temperature,
 * reaching scaleM(-40), which is -40 in both units.
 */
public void calcWindProtectionZone(float lowDryBulb, float degreesBelow, int iz){

    double PWS = calcPWS(scaleF(lowDryBulb-degreesBelow));
    float RH = 100.0f;
    double PW = calcPW(PWS, RH);
    double wRatio = calcHumidRatio(PW, P);

    Zone[iz] = new GeneralPath();

    Zone[iz].moveTo(lowDryBulb-degreesBelow, (float)wRatio);
    Zone[iz].lineTo(scaleM(-40),(float)wRatio);
    Zone[iz].lineTo(scaleM(-40),0);
    Zone[iz].lineTo(lowDryBulb-degreesBelow,0);

    Zone[iz].closePath();

    return;
}

public void drawWindProtectionZone(Graphics2D g2, float lowDryBulb, float degreesBelow, int iz, Color c){

    double PWS = calcPWS(scaleF(lowDryBulb-degreesBelow));
    float RH = 100.0f;
    double PW = calcPW(PWS, RH);
    double wRatio = calcHumidRatio(PW, P);

    if ((bZoneSelection[iz])||(iPlot==2)){
        drawThickLine(g2,lowDryBulb-degreesBelow,0.0f,lowDryBulb-degreesBelow,(float)wRatio+0.001f, 4, c);
        // Arrow direction argument -1, where the sun shading arrow uses 1.
        drawThickArrow(g2, lowDryBulb-degreesBelow, (float) wRatio+0.001f,scaleDifM(2.0f),scaleDifM(1.0f),0.0005f,-1,4,c);
        drawTextBold(g2,Integer.toString(iz+1),lowDryBulb-degreesBelow-scaleDifM(2.0f),(float)wRatio+0.0008f,c,6, -2, 0);
    }

    return;
}

//draw the passive solar direct gain line at the given temperature
public void drawSolarDirectGainZone(Graphics2D g2, float temp, String nZ, int iz, Color c, int cDown){

    // Dashed vertical line from zero ratio to saturation at temp, the coldest hour credited to
    // this passive solar zone.
    double PWS = calcPWS(scaleF(temp));
    float RH = 100.0f;
    double PW = calcPW(PWS, RH);
    double wRatio = calcHumidRatio(PW, P);

    if ((bZoneSelection[iz])||(iPlot == 2)){
        drawDashedThickLine(g2, temp, 0.0f, temp, (float) wRatio, 4, c);
        drawTextBold(g2,nZ, temp, (float) wRatio, c,6, 1, cDown);
    }

    return;
}

/**
 * Stored temperatures are Celsius; returns them in the plot unit, so 20 becomes 68 in imperial
 * mode.
 */
public float scale(float value){

    float newValue = 0.0f;

    if (CC.bMetric){
        newValue = value;
    } else {
        newValue = 9.0f * value /5.0f + 32.0f;
    }

    return newValue;
}

/**
 * Plot unit to Fahrenheit, the unit the psychrometric formulas need: 20 becomes 68 in metric mode
 * and is unchanged in imperial mode.
 */
public float scaleF(float value){
    float newValue = 0.0f;

    if (CC.bMetric){
        newValue = 9.0f * value /5.0f + 32.0f;
    } else {
        newValue = value;

    }

    return newValue;
}

/**
 * Always Celsius to Fahrenheit, whatever the mode.
 */
public float scaleMtoF(float value){
    return 9.0f * value /5.0f + 32.0f;
}

/**
 * Always Fahrenheit to Celsius; used to feed calc_pmv_ppd its air and radiant temperatures.
 */
public float scaleFtoM(float value){
     return (value - 32.0f) * 5.0f / 9.0f;
}

/**
 * Fahrenheit to the plot unit, the inverse of scaleF: 68 becomes 20 in metric mode.
 */
public float scaleM(float value){
    float newValue = 0.0f;

    if (CC.bMetric){
        newValue = (value - 32.0f) * 5.0f / 9.0f;
    } else {
        newValue = value;

    }

    return newValue;
}

/**
 * Converts a temperature difference, so no 32 offset: a 9 F difference becomes 5 C.
 */
public float scaleDifM(float value){
    float newValue = 0.0f;

    if (CC.bMetric){
        newValue = 5.0f * value / 9.0f;
    } else {
        newValue = value;

    }

    return newValue;
}

/**
 * In metric mode every code returns the value unchanged; in imperial mode code 1 converts Celsius
 * to Fahrenheit, code 2 multiplies by 0.317, code 4 multiplies by 2.236932, and any other code
 * returns the value.
 */
public float scale(float value, int i){

    float newValue = 0.0f;

    if (CC.bMetric){
        return value;
    } else {
        if (i==1){ //C to F
            newValue = 9.0f * value /5.0f + 32.0f;
        } else if (i==2){
            newValue = value * 0.317f;
        } else if (i==4){  //m/s to mph
            newValue = value * 2.236932f;
        } else {
            newValue = value;
        }

        return newValue;
    }
}

//barometric pressure (psi) from altitude (m)
public float calcPressure(float altitude){

  float p;
  float afeet;
  
  afeet = altitude*3.280833f;
  // 0 m gives 14.695657; 1000 m is 3280.833 ft and gives about 13.03.
  p = 14.695657f*(float) Math.pow(1-6.8753e-06*afeet,5.2559);

  return p;
  }

/**
 * Takes Fahrenheit; the result must share P's unit, since calcHumidRatio subtracts it from P.
 */
public double calcPWS(float temp){

    double PWS;
    double C1 = -10214.16462;
    double C2 = -4.89350301;
    double C3 = -5.37657944e-3;
    double C4 = 1.92023769e-7;
    double C5 = 3.55758316e-10;
    double C6 = -9.03446883e-14;
    double C7 = 4.1635019;
    double C8 = -10440.39708;
    double C9 = -11.2946496;
    double C10 = -2.7022355e-2;
    double C11 = 1.289036e-5;
    double C12 = -2.478068e-9;
    double C13 = 6.5459673;

        float T = temp + 459.67f; //convert to Rankine

        //saturation pressure over ice below 32 deg F, over water above
        if (temp<32){
            PWS = Math.exp(C1/T + C2 + C3*T + C4*T*T + C5*T*T*T + C6*T*T*T*T + C7*Math.log(T));
        } else {
            PWS = Math.exp(C8/T + C9 + C10*T + C11*T*T + C12*T*T*T + C13*Math.log(T));
        }

        return PWS;

}

/**
 * RH is in percent: 50 gives half of PWS.
 */
public double calcPW(double PWS, float RH){

    return  PWS*(RH/100.0f);
}

/**
 * Inverse of calcHumidRatio(PW, P). Java picks the overload by argument types: a float then a
 * double selects this one, a double then a float the RH form, so swapping argument types changes
 * the formula used.
 */
public double calcPW(float P, double wRatio){
    return  P*wRatio / (0.62198 + wRatio);
}

//solve for relative humidity
public float calcRH(double PWS, double PW){

    // Percent, the scale that calcPW(PWS, RH) expects back.
    return  (float)(PW*100.0f / PWS);
}

//prints slope and intersection values of comfort zone boundary lines
public void calcSlope(){

    // Prints slopes, intercepts and the crossing of a left boundary line with a 64 F wet-bulb line
    // for fixed Fahrenheit values, plus a right-side slope; its locals shadow the wRatio fields,
    // so no field changes.
    float delta = 0.5f;
    float lowTemp = 68;
    double PWS = calcPWS(lowTemp);
    double PW = calcPW(PWS,50.0f);
    double wRatio1 = calcHumidRatio(PW,P);

    PWS = calcPWS(36);
    PW = calcPW(PWS,100);
    double wRatio2 = calcHumidRatio(PW,P);
    
    float slope = (float) (wRatio1 - wRatio2) / (lowTemp - (lowTemp+delta));
    float a = (float) wRatio1 - slope * lowTemp;

    System.out.println("left wRatio1 "+wRatio1+" wRatio2 "+wRatio2+" slope "+slope+" a "+a);

    PWS = calcPWS(64);
    wRatio1 = calcHumidRatio(lowTemp,64,P, PWS);
    wRatio2 = calcHumidRatio(lowTemp+1.0f,64,P, PWS);
    
    float slope1 = (float) (wRatio1 - wRatio2) / (-1.0f);
    float a1 = (float) wRatio1 - slope1 * lowTemp;
    System.out.println("left1 wRatio1 "+wRatio1+" wRatio2 "+wRatio2+" slope1 "+slope1+" a1 "+a1);

    //intersection of the two lines
    float wRatio = (a*slope1 - a1*slope) / (slope1 - slope);
    // temp and temp1 each solve one of the two lines for the shared ratio and are printed side by
    // side.
    float temp = (wRatio - a) / slope;
    float temp1 = (wRatio - a1) / slope1;
    System.out.println("intersection temp "+temp+" wRatio "+wRatio);
    System.out.println("intersection temp "+temp1+" wRatio "+wRatio);

    for (int t=64; t<70; t++){
        wRatio = a + slope*t;
        System.out.println(" temp "+t+" wRatio "+wRatio);
    }

    PWS = calcPWS(64.0f);
    wRatio1 = calcHumidRatio(74.0f,64,P, PWS);

    PWS = calcPWS(36);
    PW = calcPW(PWS,100);
    wRatio2 = calcHumidRatio(PW,P);

    slope = (float) (wRatio1 - wRatio2) / -2f;

    System.out.println("right wRatio1 "+wRatio1+" wRatio2 "+wRatio2+" slope "+slope);

}


public double calcHumidRatio(double PW, float P){

    // At P 14.696 and PW 0.25 the ratio is 0.62198 * 0.25 / 14.446, about 0.01076.
    double wRatio = 0.62198*(PW / (P - PW));

    return wRatio;

}

//humidity ratio from dry bulb and wet bulb temperatures
public double calcHumidRatio(float temp, float WBT, float P, double PWS){

    // Humidity ratio from dry bulb and wet bulb, both Fahrenheit, with PWS the saturation pressure
    // at the wet bulb: WS is the saturated ratio at the wet bulb, corrected for the gap between
    // dry bulb and wet bulb.
    double WS = 0.62198 * (PWS/(P-PWS));
    double WW = ((1093.0-0.556*WBT)*WS-0.24*(temp-WBT))/(1093+0.444*temp-WBT);

    return WW;

}

/**
 * Dew point from vapor pressure; the dry-bulb temp picks the formula, and the result is never
 * above temp.
 */
public float calcDewPoint(float temp, double PW){
    double alpha = Math.log(PW);

    float DPT;
    if (temp>=32){
        DPT = (float) (100.45 + 33.193 * alpha + 2.319 * alpha*alpha + 0.17074 *alpha*alpha*alpha + 1.2063*Math.pow(PW,0.1984));
    }else{
        DPT = (float) (90.12 + 26.142 * alpha + 0.8927 * alpha*alpha);
    }

    //check for cases where DPT calculated > current temp, which can happen.
    if (DPT>temp)
        DPT = temp;

    return  DPT;
}

//computes DPT with the below 32 deg F equation
public float calcDewPoint32(double PW){

    // The below-freezing formula without the cap, used when the other form gives a value below 32
    // F.
    double alpha = Math.log(PW);
    float DPT = (float) (90.12 + 26.142 * alpha + 0.8927 * alpha*alpha);

    return DPT;
}

//solve for WBT iteratively; returns 999 if it does not converge
public float calcWetBulb(float temp, float P, double PWS, double wRatio){

    // Searches the wet bulb FT downward from the dry bulb. When the ratio at FT is too high it
    // steps FT down by 1/counter; when too low it increments counter and moves FT back up by
    // 1/(counter - 1), so later steps shrink to 1/2, 1/3 and so on. PWS stays the value passed in.
    float WBT = 999;
    float FT = temp;

    int counter = 1;
    while (WBT==999 && counter<50){
        double WS = 0.62198 * (PWS/(P - PWS));
        double WW = ((1093.0 - 0.556*FT)*WS - 0.24*(temp - FT))/(1093.0 + 0.444*temp - FT);
        double DIFFW = wRatio - WW;
        if (DIFFW < -0.00005){
            FT = FT - (1.0f / counter);
        }else if (DIFFW > 0.00005){
            counter += 1;
            FT = FT + (1.0f / (counter-1)) - (1 / counter);
        }else {
            WBT = FT;
        }

    }

    return WBT;

}

/**
 * Same search as the four-argument form, but recomputing the saturation pressure at each guess FT.
 */
public float calcWetBulb(float temp, float P, double wRatio){

    float WBT = 999;
    float FT = temp;

    int counter = 1;
    while (WBT==999 && counter<50){
        double PWS = calcPWS(FT);
        double WS = 0.62198 * (PWS/(P - PWS));
        double WW = ((1093.0 - 0.556*FT)*WS - 0.24*(temp - FT))/(1093.0 + 0.444*temp - FT);
        double DIFFW = wRatio - WW;
        if (DIFFW < -0.00005){
            FT = FT - (1.0f / counter);
        }else if (DIFFW > 0.00005){
            counter += 1;
            FT = FT + (1.0f / (counter-1)) - (1 / counter);
        }else {
            WBT = FT;
        }

    }

    return WBT;

}

}

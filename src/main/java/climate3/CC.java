/*
 * Shared static settings for the program, built up by the static block and reset by initParam,
 * initStrategy and initParamHEED. The criteria arrays here are the live copy of one comfort
 * model's criteria: changeComfortZone and write call setCriteria on the current model, and
 * initParam, changeComfortZone and read call getCriteria on the chosen one. Scalar limits such as
 * comfortLow are derived from the float[2] pairs by setUnits and can then be replaced by
 * calcPMVModelParam, so those two must run in that order. A project is written by write and read
 * back by read, which first checks the whole text with checkProject. The psychrometric helpers
 * pass their work on to calculate and designZone.
 */
package climate3;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * The program's shared settings and state, read as static members by the panels, plots and
 * dialogs. Paired float[2] arrays hold index 0 in imperial and index 1 in metric units and are
 * read at CC.iMetric; each criterion has its current value, a default and, where it is edited,
 * a Min and Max. The criteria of each comfort model (comfortChoice 0..3) are kept in a
 * modelCriteria and swapped in by changeComfortZone.
 */
public class CC {
    /**
     * Written as the first line of each project; read hands the stored number to every model's
     * readCriteria.
     */
    public static final int version = 60;

    // ---- program and window
    public static mainFrame mainParent;
    public static JPanel contentPane;
    public static java.nio.channels.FileLock singleApplicationInstanceLock;
    public static Image logoImage;
    public static ImageIcon icon2030;
    public static legendPanel pLegend;
    public static Color defaultColor;
    public static String glVersion = "", joglVersion = "", joglSpecTitle = "";
    /**
     * When null, debugOut sends lines to standard output instead.
     */
    public static PrintWriter debugOut;

    // ---- files and HEED link
    public static String EPWFileName, saveEPWFileName = "", pFileName, HEEDEPWFile;
    public static String heedLink;
    /**
     * Filled by readHeedLink; the two comfort limits are in degrees F and reach the criteria
     * through initParamHEED.
     */
    public static float HEEDComfortLow, HEEDComfortHigh, userLatitude;
    public static String matrixDialogTitle = "Default Matrix";

    // ---- units and building
    public static int iMetric = 0;
    /**
     * Always iMetric != 0, set by setUnits; change iMetric and call setUnits to keep the two in
     * step.
     */
    public static boolean bMetric = false;
    public static int buildingType = 0;
    /**
     * Each unit-label pair is read at iMetric, like the float[2] criteria.
     */
    public static final String[] tempUnits = {" (\u00B0F)", " (\u00B0C)"};
    public static final String[] effectiveTempUnits = {" (\u00B0F)", " (\u00B0C)"};
    public static final String[] radUnits = {" (Btu/sq.ft)", " (Wh/sq.m)"};
    public static final String[] windUnits = {" (mph)", " (m/s)"};
    public static final String[] indoorVelocityUnits = {" (fpm)", " (m/s)"};
    public static final String[] fanForcedVelocityUnits = {" (fpm)", " (m/s)"};

    // ---- station, from the EPW header
    public static String location = "";
    public static float latitude, longitude, LSM, elevation;
    public static boolean bTropics = false;
    public static float stationHeight = 10.f, buildingHeight = 20.f;
    /** Boundary-layer thickness and exponent by terrain 0 city .. 2 suburban, 3 open (station). */
    public static final float[] terrainThickness = {460.f, 370.f, 270.f, 270.f};
    /**
     * Read at the same terrain index as terrainThickness.
     */
    public static final float[] terrainExp = {0.33f, 0.22f, 0.14f, 0.14f};

    // ---- weather data
    public static dataItem temperature, wetBulb, dewPoint, relativeHumidity, totalHorizRad,
        directNormalRad, diffuseRad, globalHorIllum, directNormalIllum, windSpeed, windDirection,
        totalSkyCover, totalSurfaceRad, depression, snowDepth, snowDays, pressure, comfort,
        winterPMV, summerPMV, fanForcedPMV, totalHorizRadDaily, directNormalRadDaily,
        diffuseRadDaily, totalSurfaceRadDaily;
    public static dataItem[] groundTemp;
    public static dataItem[] dataList = new dataItem[14];
    public static float tiltAng = 90.f, FACINX = 0.f, RFX = 0.2f;

    // ---- chart levels and colours
    public static Color[] colorLevel = {new Color(0, 0, 255), new Color(0, 200, 255),
        new Color(0, 200, 0), new Color(255, 200, 0), new Color(255, 0, 0)};
    /**
     * A shallow copy taken once at class load; replacing entries of colorLevel later leaves these
     * defaults as they were.
     */
    public static final Color[] defaultColorLevel = colorLevel.clone();
    public static Color avgColor = Color.black, outColor = Color.gray;
    public static int iBackground = 0;
    /**
     * Six bounds for the five colours of colorLevel.
     */
    public static float[] tempLevels = {-20.f, 32.f, 68.f, 75.f, 100.f, 120.f};
    public static float[] wwtempLevels = tempLevels.clone();
    /**
     * Filled in the static block from wwtempLevels, e.g. 68 F becomes 20 C.
     */
    public static float[] wwtempLevelsM = new float[6];
    public static float[] radLevels = {0.f, 50.f, 100.f, 200.f, 300.f, 500.f};
    public static float[] windLevels = {0.f, 5.f, 10.f, 20.f, 30.f, 50.f};
    public static float[] illumLevels = {0.f, 1000.f, 2000.f, 5000.f, 10000.f, 20000.f};
    public static float[] skyLevels = {0.f, 20.f, 40.f, 60.f, 80.f, 100.f};
    public static float[] humidLevels = {0.f, 20.f, 40.f, 60.f, 80.f, 100.f};
    public static float[] depLevels = {0.f, 5.f, 10.f, 20.f, 30.f, 50.f};
    /**
     * Scalar copies of defaultLowT and defaultHighT, refreshed by setUnits.
     */
    public static float defaultLow, defaultHigh, defaultLowM, defaultHighM;
    public static float defaultInc = 10.f, defaultIncM = 5.f;
    /**
     * The same temperature in both units: -20 F is -28.888889 C and 120 F is 48.88889 C; initParam
     * restores both from the Default arrays.
     */
    public static float[] defaultLowT = {-20.f, -28.888889f}, defaultHighT = {120.f, 48.88889f};
    public static final float[] defaultLowTDefault = {-20.f, -28.888889f};
    public static final float[] defaultHighTDefault = {120.f, 48.88889f};
    public static float fitLow, fitHigh, fitLowM, fitHighM;

    // ---- time spans
    public static timeSpan psTime = new timeSpan();
    /**
     * Months run 0..11 and hours 0..23, so the defaults span the whole year and day.
     */
    public static int startMonthChoice = 0, endMonthChoice = 11, startHourChoice = 0, endHourChoice = 23;
    public static int singleDayChoice = 0, singleHourChoice = 0;

    // ---- comfort model and criteria
    public static int comfortChoice = 0, addChoice = 0;
    /**
     * Indexed by comfortChoice, so its order is the model numbering used in calcPMVModelParam,
     * initStrategy and changeAddZone.
     */
    public static final String[] comfortTitle = {"California Energy Code Comfort Model, 2013",
        "ASHRAE Handbook of Fundamentals Comfort Model up through 2005",
        "ASHRAE Standard 55 and Current Handbook of Fundamentals Model",
        "Adaptive Comfort Model in ASHRAE Standard 55-2010"};
    /** One criteria set per comfort model, and the one an additional model (addChoice) adds. */
    static final modelCriteria[] models = {
        new modelCriteria(68.f, 75.f, 68.f, 27.f, 66.f, 0),
        new modelCriteria(68.f, 74.f, 68.f, 36.f, 64.f, 0),
        new modelCriteria(68.f, 75.f, 68.f, 36.f, 66.f, 0),
        new modelCriteria(68.f, 75.f, 68.f, 27.f, 66.f, 6)};
    /**
     * Scalar copies of comfortLowT and comfortHighT made by setUnits; calcPMVModelParam overwrites
     * them for the PMV model.
     */
    public static float comfortLow, comfortHigh, comfortLowM, comfortHighM;
    public static float[] comfortLowT = new float[2], comfortHighT = new float[2];
    public static float[] comfortLowTdefault = new float[2], comfortHighTdefault = new float[2];
    /**
     * Bounds for editing the comfort limits, index 0 in F and 1 in C.
     */
    public static final float[] comfortLowTMin = {50.f, 10.f}, comfortHighTMax = {95.f, 35.f};
    public static float[] comfortLowDewPt = new float[2], comfortLowDewPtdefault = new float[2];
    /**
     * -10 F converts to -23.333334 C and 60 F to 15.555555 C.
     */
    public static final float[] comfortLowDewPtMin = {-10.f, -23.333334f}, comfortLowDewPtMax = {60.f, 15.555555f};
    public static float[] comfortMaxWetBulb = new float[2], comfortMaxWetBulbdefault = new float[2];
    public static final float[] comfortMaxWetBulbMin = {50.f, 10.f}, comfortMaxWetBulbMax = {80.f, 26.666666f};
    /**
     * initParam copies comfortMaxWetBulb into this pair after the model's criteria are loaded.
     */
    public static float[] comfortModWetBulb = new float[2];
    public static float[] comfortMaxDewPt = {62.f, 16.666666f};
    public static float comfortMinHumid = 20.f;
    /**
     * Not final: initParam sets the default from whatever comfortHumid holds at that point.
     */
    public static float comfortHumid = 80.f, comfortHumiddefault = 80.f;
    public static final float comfortHumidMin = 50.f, comfortHumidMax = 100.f;
    public static float[] comfortSummerShiftT = new float[2], comfortSummerShiftTdefault = new float[2];
    public static final float[] comfortSummerShiftTMin = {0.f, 0.f}, comfortSummerShiftTMax = {10.f, 5.555555f};
    /**
     * Clothing and metabolic rate used by calcPMVModelParam's two PMV scans.
     */
    public static float comfortWinterClo = 1.f, comfortSummerClo = 0.5f, comfortMet = 1.1f;
    public static final float comfortWinterClodefault = 1.f, comfortSummerClodefault = 0.5f, comfortMetdefault = 1.1f;
    public static final float comfortWinterCloMin = 0.5f, comfortWinterCloMax = 2.f;
    public static final float comfortSummerCloMin = 0.f, comfortSummerCloMax = 1.f;
    public static final float comfortMetMin = 0.7f, comfortMetMax = 2.f;
    /**
     * Results of calcPMVModelParam; the Lowest and Highest PMV values are in the units iMetric
     * selects at the time of the call.
     */
    public static float comfortPerSat, comfortLowestPMV, comfortHighestPMV, comfortLowestSPMV, comfortMaxHumidPMV;
    /**
     * Winter upper PMV limit, index 1 in C as found and index 0 converted to F.
     */
    public static float[] comfortHighestWPMV = new float[2];
    public static float comfortPer;
    /**
     * calcOperativeTemp uses the 2.5 C band at 90 and above and the 3.5 C band below 90.
     */
    public static float adaptiveAcceptLimits = 90.f;
    public static final float adaptiveAcceptLimitsdefault = 90.f, adaptiveAcceptLimitsMin = 80.f, adaptiveAcceptLimitsMax = 90.f;
    /**
     * The outdoor-temperature range of the adaptive model: 50 F is 10 C, and 92.3 F is about 33.5
     * C.
     */
    public static float[] adaptiveMinOutdoorTemp = {50.f, 10.f}, adaptiveMaxOutdoorTemp = {92.3f, 33.5f};
    public static final float[] adaptiveMinOutdoorTempdefault = {50.f, 10.f}, adaptiveMaxOutdoorTempdefault = {92.3f, 33.5f};
    /**
     * Set by calcOperativeTemp from the outdoor range above.
     */
    public static float[] adaptiveMinOperativeTemp = new float[2], adaptiveMaxOperativeTemp = new float[2];
    // Fractions of the hours below the design low and above the design high, as tempLegend offers them.
    public static float designLowPer = 0.0f, designHighPer = 0.01f;
    public static final float designLowPerdefault = 0.0f, designHighPerdefault = 0.01f;

    public static float[] shadeLowT = new float[2], shadeLowTdefault = new float[2];
    public static final float[] shadeLowTMin = {50.f, 10.f}, shadeLowTMax = {95.f, 35.f};
    public static float[] shadeLowRad = new float[2];
    /**
     * 100 Btu/sq.ft is 315.4574 Wh/sq.m, and the same factor gives 946.3722 for 300.
     */
    public static final float[] shadeLowRaddefault = {100.f, 315.4574f}, shadeLowRadMin = {0.f, 0.f}, shadeLowRadMax = {300.f, 946.3722f};
    public static float[] thermalMassMaxTDif = new float[2], thermalMassMinTDif = new float[2];
    public static float[] thermalMassFMaxTDif = new float[2], thermalMassFMinTDif = new float[2];
    /**
     * These are temperature differences, so the metric value uses only the 5/9 factor and no
     * 32-degree offset: 15 F of difference is 8.333333 C.
     */
    public static final float[] thermalMassMaxTDifdefault = {15.f, 8.333333f}, thermalMassMaxTDifMin = {0.f, 0.f}, thermalMassMaxTDifMax = {40.f, 22.222222f};
    public static final float[] thermalMassMinTDifdefault = {3.f, 1.6666666f}, thermalMassMinTDifMin = {0.f, 0.f}, thermalMassMinTDifMax = {20.f, 11.111111f};
    public static final float[] thermalMassFMaxTDifdefault = {30.f, 16.666666f}, thermalMassFMaxTDifMin = {0.f, 0.f}, thermalMassFMaxTDifMax = {50.f, 27.777779f};
    public static final float[] thermalMassFMinTDifdefault = {3.f, 1.6666666f}, thermalMassFMinTDifMin = {0.f, 0.f}, thermalMassFMinTDifMax = {20.f, 11.111111f};
    /**
     * A percentage, held between 0 and 100 by Min and Max.
     */
    public static float evap2CoolPerEff = 50.f;
    public static final float evap2CoolPerEffdefault = 50.f, evap2CoolPerEffMin = 0.f, evap2CoolPerEffMax = 100.f;
    public static float natVentTerrain = 2.f;
    public static final float natVentTerraindefault = 2.f, natVentTerrainMin = 0.f, natVentTerrainMax = 2.f;
    public static float[] natVentWindVelocity = new float[2], natVentMaxVelocity = new float[2];
    /**
     * 40 fpm is 0.2032 m/s; the velocity pairs use that factor.
     */
    public static final float[] natVentWindVelocitydefault = {40.f, 0.20320043f};
    public static final float[] natVentMaxVelocitydefault = {300.f, 1.5240033f}, natVentMaxVelocityMin = {0.f, 0.f}, natVentMaxVelocityMax = {800.f, 4.064009f};
    public static float natVentMaxHumid = 90.f, natVentMaxHumidMin = 80.f;
    public static final float natVentMaxHumiddefault = 90.f, natVentMaxHumidMax = 100.f;
    public static float[] natVentMaxWetBulb = new float[2];
    public static final float[] natVentMaxWetBulbdefault = {73.f, 22.777779f}, natVentMaxWetBulbMin = {50.f, 10.f}, natVentMaxWetBulbMax = {85.f, 29.444445f};
    public static float[] natVentTIncrease = new float[2];
    public static float[] fanForcedMaxVelocity = new float[2], fanForcedTIncrease = new float[2];
    public static final float[] fanForcedMaxVelocitydefault = {160.f, 0.8128017f}, fanForcedMaxVelocityMin = {0.f, 0.f}, fanForcedMaxVelocityMax = {800.f, 4.064009f};
    public static float[] intHeatGainBalancePt = new float[2];
    public static final float[] intHeatGainBalancePtdefault = {55.f, 12.777778f}, intHeatGainBalancePtMin = {30.f, -1.1111112f}, intHeatGainBalancePtMax = {75.f, 23.88889f};
    public static float[] intHeatGainTDif = new float[2];
    public static final float[] intHeatGainTDifdefault = {12.f, 6.6666665f};
    public static float[] passSolarRadLM = new float[2], passSolarRadHM = new float[2];
    public static final float[] passSolarRadLMdefault = {50.f, 157.7287f}, passSolarRadLMMin = {0.f, 0.f}, passSolarRadLMMax = {300.f, 946.3722f};
    public static final float[] passSolarRadHMdefault = {100.f, 315.4574f}, passSolarRadHMMin = {0.f, 0.f}, passSolarRadHMMax = {300.f, 946.3722f};
    public static float passSolarTCLM = 3.f, passSolarTCHM = 12.f;
    public static final float passSolarTCLMdefault = 3.f, passSolarTCLMMin = 0.f, passSolarTCLMMax = 24.f;
    public static final float passSolarTCHMdefault = 12.f, passSolarTCHMMin = 0.f, passSolarTCHMMax = 24.f;
    public static float[] windMinVelocity = new float[2], windDBTDif = new float[2];
    /**
     * Wind velocity is in mph and m/s here: 19 mph is 8.49376 m/s.
     */
    public static final float[] windMinVelocitydefault = {19.f, 8.49376f}, windMinVelocityMin = {0.f, 0.f}, windMinVelocityMax = {50.f, 22.352f};
    public static final float[] windDBTDifdefault = {20.f, 11.111111f}, windDBTDifMin = {0.f, 0.f}, windDBTDifMax = {40.f, 22.222222f};

    // ---- design strategies (zones, in newPsychroPlot's order)
    public static final String[] zoneName = {"Comfort ", "Sun Shading of Windows ", "High Thermal Mass ",
        "High Thermal Mass Night Flushed ", "Direct Evaporative Cooling ", "Two-Stage Evaporative Cooling ",
        "Natural Ventilation Cooling ", "Fan-Forced Ventilation Cooling ", "Internal Heat Gain ",
        "Passive Solar Direct Gain Low Mass ", "Passive Solar Direct Gain High Mass ", "Wind Protection of Outdoor Spaces ",
        "Humidification Only ", "Dehumidification Only ", "Cooling, add Dehumidification if needed ",
        "Heating, add Humidification if needed "};
    /**
     * RGB colour of each zone, read at the zone's index in zoneName, so zone 0 (Comfort) is drawn
     * as 0, 160, 0.
     */
    public static final int[] zoneR = {0, 255, 160, 120, 0, 0, 0, 0, 255, 255, 200, 128, 0, 150, 0, 255};
    public static final int[] zoneG = {160, 200, 80, 60, 200, 150, 220, 120, 150, 200, 120, 128, 160, 100, 0, 0};
    public static final int[] zoneB = {0, 0, 0, 160, 200, 255, 120, 255, 0, 120, 60, 128, 160, 60, 255, 0};
    /**
     * One entry per zone, at the same index as zoneName.
     */
    public static float[] zonePer = new float[16];
    /**
     * Copied from the current model's selection by initStrategy, together with nSelected.
     */
    public static boolean[] bZoneSelection = new boolean[16];
    public static int nSelected = 16;
    /**
     * initStrategy clears bOptimize, bModCriteria and bModStrategy together.
     */
    public static boolean bOptimize, bModCriteria, bModStrategy, bZonePer, bOut, bPsychroPlot;

    // ---- sun shading
    public static obstructionType[][] shadingObstructions = new obstructionType[2][16];
    /**
     * One lower edge height per direction, written and read before that direction's obstructions.
     */
    public static float[] lowerEdgeHeight = {0.f, 0.f};
    public static float[] leftFinBear = {-90.f, -90.f}, rightFinBear = {90.f, 90.f};
    public static float[] overHangAlt = {90.f, 90.f}, winBear = {0.f, 0.f};
    public static int[] shadedPoints = new int[3], shadedObs = new int[3], shadedFinsOverHang = new int[3], totalPoints = new int[3];
    public static boolean bcheckCalc, bcheckDir, bcheckGrid, bcheckObs, bShowShadeMessage = true;

    // ---- design guidelines
    public static int nGuideLines = 68;
    /**
     * loadGuideLines fills guideLines and starts the other three text sets as the same strings.
     */
    public static String[] guideLines = new String[68], guideLinesSH = new String[68];
    public static String[] guideLinesNR = new String[68], guideLinesSHNR = new String[68];
    public static String[] guideID = new String[68], guideURL = new String[68], guideURLNR = new String[68];
    /**
     * A weight for each guideline and each of the 16 strategies; the default rows are per-row
     * copies taken after loading.
     */
    public static int[][] guideWeight = new int[68][16], guideWeightDefault = new int[68][16];
    public static float[] guideScore = new float[68];
    /**
     * Starts as 0..67 in order, here and again in initStrategy.
     */
    public static int[] guideOrder = new int[68];
    public static boolean b2030Link;

    // ---- state flags
    public static plotList customPlots;
    public static boolean bCustomPlots, bSavePlot, bChangeData, bChangeWeather, bFirstGLPanel = true;

    static {
        // The obstructions and models are set up before initParam, which calls initParam on every
        // obstruction and getCriteria on the current model.
        for (int d = 0; d < shadingObstructions.length; d++)
            for (int i = 0; i < shadingObstructions[d].length; i++)
                shadingObstructions[d][i] = new obstructionType();
        for (int i = 0; i < 68; i++) guideOrder[i] = i;
        // The metric temperature levels, e.g. 32 F becomes 0 C and 75 F about 23.9 C.
        for (int i = 0; i < 6; i++) wwtempLevelsM[i] = (wwtempLevels[i] - 32.f) * 5.f / 9.f;
        for (int i = 0; i < models.length; i++) initModel(i);
        initParam();
    }

    /** Fills the derived comfort limits after the window is built. */
    public static void initCC() {
        // setUnits runs before calcPMVModelParam because that method may replace the comfort
        // scalars setUnits writes; in the other order the PMV limits would be lost.
        setUnits();
        loadGuideLines();
        calcPMVModelParam();
        calcOperativeTemp();
    }

    private static void setUnits() {
        // Copies the current pairs into the scalar fields; call it after any change to iMetric,
        // comfortLowT, comfortHighT, defaultLowT or defaultHighT.
        bMetric = iMetric != 0;
        comfortLow = comfortLowT[0]; comfortHigh = comfortHighT[0];
        comfortLowM = comfortLowT[1]; comfortHighM = comfortHighT[1];
        defaultLow = defaultLowT[0]; defaultHigh = defaultHighT[0];
        defaultLowM = defaultLowT[1]; defaultHighM = defaultHighT[1];
    }

    /** Puts every criterion of the current comfort model and every strategy back to its default. */
    public static void initParam() {
        // The current model's criteria go back to its defaults first, and getCriteria then loads
        // them into the arrays here.
        initModel(comfortChoice);
        models[comfortChoice].getCriteria();
        for (int i = 0; i < 2; i++) {
            intHeatGainTDif[i] = intHeatGainTDifdefault[i];
            // Taken after getCriteria so it matches the freshly loaded maximum wet bulb.
            comfortModWetBulb[i] = comfortMaxWetBulb[i];
            adaptiveMinOutdoorTemp[i] = adaptiveMinOutdoorTempdefault[i];
            adaptiveMaxOutdoorTemp[i] = adaptiveMaxOutdoorTempdefault[i];
            defaultLowT[i] = defaultLowTDefault[i];
            defaultHighT[i] = defaultHighTDefault[i];
        }
        // Takes comfortHumid as it stands after getCriteria as the new default.
        comfortHumiddefault = comfortHumid;
        designLowPer = designLowPerdefault;
        designHighPer = designHighPerdefault;
        for (int d = 0; d < shadingObstructions.length; d++)
            for (int i = 0; i < shadingObstructions[d].length; i++)
                shadingObstructions[d][i].initParam();
        // Selection and guideline order are reset before setUnits, which comes last so the scalars
        // match the restored pairs.
        initStrategy();
        setUnits();
    }

    /** Puts comfort model i's own criteria back to their defaults. */
    private static void initModel(int i) {
        // The defaults are passed in degrees F, index 0; the last argument is 6 for model 3 and 0
        // for the rest, the same value initStrategy gives initSelect.
        modelCriteria m = models[i];
        m.initParam(m.comfortLowTdefault[0], m.comfortHighTdefault[0], m.shadeLowTdefault[0],
            m.comfortLowDewPtdefault[0], m.comfortMaxWetBulbdefault[0], i == 3 ? 6 : 0);
    }

    /** Selects every strategy again and clears the optimisation and modification flags. */
    public static void initStrategy() {
        // Model 3 gets 6 and the others 0, as in initModel; the selection is then copied out of
        // the model.
        models[comfortChoice].initSelect(comfortChoice == 3 ? 6 : 0);
        for (int i = 0; i < 16; i++) bZoneSelection[i] = models[comfortChoice].bZoneSelection[i];
        nSelected = models[comfortChoice].nSelected;
        bOptimize = bModCriteria = bModStrategy = false;
        // Guidelines go back to their loaded order, undoing any reordering.
        for (int i = 0; i < 68; i++) guideOrder[i] = i;
    }

    /** HEED start: the California model with HEED's comfort limits. */
    public static void initParamHEED() {
        // addChoice is cleared because it only applies beside model 3.
        comfortChoice = 0;
        addChoice = 0;
        setHeedComfort(HEEDComfortHigh, HEEDComfortLow);
    }

    /** Sets the comfort limits (degrees F) that HEED hands over, as current values and defaults. */
    public static void setHeedComfort(float high, float low) {
        // Current value and default are set together, in F at index 0 and C at index 1.
        comfortLowT[0] = comfortLowTdefault[0] = low;
        comfortHighT[0] = comfortHighTdefault[0] = high;
        // Converted as (F - 32) * 5 / 9, e.g. 68 F gives 20 C and 78 F about 25.56 C.
        comfortLowT[1] = comfortLowTdefault[1] = (low - 32.f) * 5.f / 9.f;
        comfortHighT[1] = comfortHighTdefault[1] = (high - 32.f) * 5.f / 9.f;
        // Stores the new limits in the current model so a later getCriteria gives them back.
        models[comfortChoice].setCriteria();
        setUnits();
    }

    /**
     * Reads the HEED link file: EPW file name, latitude, comfort low and comfort high (degrees F),
     * one per line. Returns 0 when read, 1 on an error.
     */
    public static int readHeedLink(String link) {
        // A missing line makes readLine return null and the trim throw, which ends in the catch
        // and a return of 1; getFloat turns a missing or unreadable number into 0.
        try (BufferedReader fr = new BufferedReader(new FileReader(link))) {
            HEEDEPWFile = fr.readLine().trim();
            userLatitude = getFloat(fr.readLine(), 1);
            HEEDComfortLow = getFloat(fr.readLine(), 1);
            HEEDComfortHigh = getFloat(fr.readLine(), 1);
            // A file name shorter than four characters counts as an error, yet the four fields
            // keep what was read.
            return HEEDEPWFile.length() < 4 ? 1 : 0;
        } catch (IOException | RuntimeException ex) {
            debugOut("Error reading HEED link " + ex);
            return 1;
        }
    }

    /** Switches to comfort model choice, keeping each model's criteria as they were last edited. */
    public static void changeComfortZone(int choice) {
        // The model being left stores its edits before comfortChoice changes; moving this after
        // the assignment would put them into the new model.
        models[comfortChoice].setCriteria();
        comfortChoice = choice;
        // An added model only goes with model 3, so any other choice clears it.
        if (choice != 3) addChoice = 0;
        models[comfortChoice].getCriteria();
        // setUnits comes before calcPMVModelParam, which may then replace the scalars for the PMV
        // model.
        setUnits();
        calcPMVModelParam();
        calcOperativeTemp();
    }

    /** Adds model choice (1..3, 0 for none) beside the adaptive model's natural ventilation zone. */
    public static void changeAddZone(int choice) {
        // The additional model is models[choice - 1], so choice 1 copies the California model's
        // limits and 3 the PMV model's, over the current arrays; choice 0 copies nothing.
        addChoice = choice;
        bOptimize = false;
        if (choice > 0) {
            modelCriteria m = models[choice - 1];
            for (int i = 0; i < 2; i++) {
                comfortLowT[i] = m.comfortLowT[i];
                comfortHighT[i] = m.comfortHighT[i];
                comfortLowDewPt[i] = m.comfortLowDewPt[i];
                comfortMaxWetBulb[i] = m.comfortMaxWetBulb[i];
                comfortSummerShiftT[i] = m.comfortSummerShiftT[i];
            }
            // Only the scalars are refreshed here; calcPMVModelParam, the one step that applies
            // addChoice 3, is not run.
            setUnits();
        }
    }

    public static boolean isMacOSX() {
        // Compares the lowercased os.name property by prefix.
        return System.getProperty("os.name").toLowerCase().startsWith("mac os x");
    }

    public static void readLogo() {
        // Both images are looked up next to mainFrame's class.
        URL logo = mainFrame.class.getResource("logo.png");
        URL icon = mainFrame.class.getResource("icon2030.png");
        // logoImage stays unchanged when its image is missing, while icon2030 falls back to an
        // empty ImageIcon so it is never null.
        if (logo != null) logoImage = new ImageIcon(logo).getImage();
        icon2030 = icon != null ? new ImageIcon(icon) : new ImageIcon();
    }

    public static void debugOut(String line) {
        // Each line is flushed at once so the log holds it even if the program stops soon after.
        if (debugOut != null) {
            debugOut.println(line);
            debugOut.flush();
        } else {
            System.out.println(line);
        }
    }

    // ---- number fields of a line, 1-based, separated by spaces, tabs or commas
    private static String field(String line, int n) {
        // Spaces, tabs and commas all separate, and runs of them count as one; with n past the
        // last token the last token read is returned, e.g. "1,2 3" gives "2" for n 2 and "3" for n
        // 5, and a line with no tokens gives "".
        StringTokenizer st = new StringTokenizer(line, " \t,");
        String s = "";
        for (int i = 0; i < n && st.hasMoreTokens(); i++) s = st.nextToken();
        return s;
    }
    public static float getFloat(String line, int n) {
        // Any runtime failure, such as a word that isn't a number, gives 0.
        try { return Float.parseFloat(field(line, n)); } catch (RuntimeException e) { return 0.f; }
    }
    public static int getInteger(String line, int n) {
        // Parsed as a float then cast, so "3.9" gives 3 and "-2.5" gives -2.
        try { return (int) Float.parseFloat(field(line, n)); } catch (RuntimeException e) { return 0; }
    }
    public static boolean getBoolean(String line, int n) {
        // Only "1" or "true" in any case count as true; "0", "yes" and any other word are false.
        String s = field(line, n);
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    // ---- psychrometrics
    public static float scaleToF(float c) { return calculate.scaleMtoF(c); }
    public static float scaleToC(float f) { return calculate.scaleFtoM(f); }
    public static void calcPressure(float altitude) { calculate.P = calculate.calcPressure(altitude); }
    /** Wet bulb (degrees F) from dry bulb (degrees F) and relative humidity (%). */
    public static float calcWetBulb(float tempF, float RH) {
        // Saturation pressure at the dry bulb, vapour pressure at that RH, humidity ratio, then
        // the wet bulb from dry bulb and humidity ratio.
        double PW = calculate.calcPW(calculate.calcPWS(tempF), RH);
        return calculate.calcWetBulb(tempF, calculate.calcHumidRatio(PW));
    }

    /** Fanger's predicted mean vote, worked out by designZone.calc_pmv_ppd (which also sets its PPD). */
    public static float calc_pmv_ppd(double CLO, double MET, double WME, double TA, double TR,
                                     double VEL, double RH, double PA) {
        // The result comes back through the static designZone.PMV, so this call and the read after
        // it must stay together.
        designZone.calc_pmv_ppd(CLO, MET, WME, TA, TR, VEL, RH, PA);
        return (float) designZone.PMV;
    }

    /**
     * Temperatures (still air, 50% RH) at which the winter and summer clothing give a PMV of
     * -0.5 and +0.5: the PMV model's comfort limits.
     */
    public static void calcPMVModelParam() {
        // Zero marks a limit not yet found; the scan starts at 5, so a found limit is never 0.
        float wLow = 0, wHigh = 0, sLow = 0, sHigh = 0;
        // Scans 5 to 40 degrees C in 0.1 steps with air and radiant temperatures equal, air speed
        // 0.1 and RH 50%; the results are treated as C, since scaleToF converts them.
        for (float t = 5.f; t <= 40.f; t += 0.1f) {
            float w = calc_pmv_ppd(comfortWinterClo, comfortMet, 0, t, t, 0.1, 50, 0);
            float s = calc_pmv_ppd(comfortSummerClo, comfortMet, 0, t, t, 0.1, 50, 0);
            // Lows are the first temperature whose PMV reaches -0.5; highs are the last one whose
            // PMV is still at most 0.5.
            if (wLow == 0 && w >= -0.5f) wLow = t;
            if (w <= 0.5f) wHigh = t;
            if (sLow == 0 && s >= -0.5f) sLow = t;
            if (s <= 0.5f) sHigh = t;
        }
        float maxRH = 0;
        for (float rh = 0; rh <= 100.f; rh += 1.f)
            if (calc_pmv_ppd(comfortSummerClo, comfortMet, 0, sHigh, sHigh, 0.1, rh, 0) <= 0.5f) maxRH = rh;
        // Rounded to one decimal, e.g. 21.34 becomes 21.3.
        float lowM = Math.round(wLow * 10) / 10.f, highM = Math.round(sHigh * 10) / 10.f;
        float summerLowM = Math.round(sLow * 10) / 10.f;
        // Only the PMV model (alone or beside the adaptive one) takes its comfort limits from here.
        if (comfortChoice == 2 || (comfortChoice == 3 && addChoice == 3)) {
            comfortLowM = lowM;
            comfortHighM = highM;
            comfortLow = scaleToF(lowM);
            comfortHigh = scaleToF(highM);
        }
        comfortHighestWPMV[1] = Math.round(wHigh * 10) / 10.f;
        comfortHighestWPMV[0] = scaleToF(comfortHighestWPMV[1]);
        // These three are stored in the units iMetric selects now, unlike the F and C pair above.
        comfortLowestSPMV = iMetric == 0 ? scaleToF(summerLowM) : summerLowM;
        comfortLowestPMV = iMetric == 0 ? scaleToF(lowM) : lowM;
        comfortHighestPMV = iMetric == 0 ? scaleToF(highM) : highM;
        // 100 - PPD at PMV 0.5, PPD = 100 - 95 exp(-0.03353 PMV^4 - 0.2179 PMV^2)
        comfortPerSat = Math.round(95.f * (float) Math.exp(-0.03353 * Math.pow(0.5, 4) - 0.2179 * 0.25));
        comfortMaxHumidPMV = maxRH;
    }

    /** Adaptive model: operative temperature limits 0.31*Tout+17.8 -+ 2.5 C (90%) or 3.5 C (80%). */
    public static void calcOperativeTemp() {
        // With the defaults, 10 C outdoor gives 0.31 * 10 + 17.8 - 2.5 = 18.4 C, and 33.5 C gives
        // 10.385 + 17.8 + 2.5 = 30.685 C.
        float band = adaptiveAcceptLimits >= 90.f ? 2.5f : 3.5f;
        adaptiveMinOperativeTemp[1] = 0.31f * adaptiveMinOutdoorTemp[1] + 17.8f - band;
        adaptiveMaxOperativeTemp[1] = 0.31f * adaptiveMaxOutdoorTemp[1] + 17.8f + band;
        adaptiveMinOperativeTemp[0] = scaleToF(adaptiveMinOperativeTemp[1]);
        adaptiveMaxOperativeTemp[0] = scaleToF(adaptiveMaxOperativeTemp[1]);
    }

    /** Reads a guideline weight matrix: one row per guideline, its 16 strategy weights. */
    public static void readGuideLines(String name) {
        try (BufferedReader fr = new BufferedReader(new FileReader(name))) {
            // A matrix file has weights only, so no text array is passed.
            readGuideLines(fr, null);
        } catch (IOException ex) {
            debugOut("Error reading guideline matrix " + ex);
        }
    }

    /** Rows of 16 weights; with text != null each row goes on after " | " with the guideline's text. */
    static void readGuideLines(BufferedReader fr, String[] text) throws IOException {
        // At the end of the input the loop stops, leaving the remaining rows as they were.
        for (int i = 0; i < nGuideLines; i++) {
            String line = fr.readLine();
            if (line == null) break;
            for (int j = 0; j < 16; j++) guideWeight[i][j] = getInteger(line, j + 1);
            // With no '|' indexOf gives -1, so the whole line is taken as the text.
            if (text != null) text[i] = line.substring(line.indexOf('|') + 1).trim();
        }
    }

    /** The default guidelines (guidelines.txt beside this class): weights, texts and numbers. */
    static void loadGuideLines() {
        // A missing resource makes the reader fail with a runtime exception, which the catch logs.
        try (BufferedReader fr = new BufferedReader(new InputStreamReader(
                CC.class.getResourceAsStream("guidelines.txt"), "UTF-8"))) {
            readGuideLines(fr, guideLines);
        } catch (IOException | RuntimeException ex) {
            debugOut("Error reading guidelines " + ex);
        }
        // Runs even when reading failed, so the defaults copy whatever weights are held at that
        // point.
        for (int i = 0; i < nGuideLines; i++) {
            // Each row is cloned, so editing guideWeight later leaves the defaults as they are.
            guideWeightDefault[i] = guideWeight[i].clone();
            guideLinesSH[i] = guideLinesNR[i] = guideLinesSHNR[i] = guideLines[i];
            // Guideline numbers run from "1" to "68".
            guideID[i] = "" + (i + 1);
        }
    }

    /** Writes the project: weather file, project file, choices, criteria, time span, shading. */
    public static void write(PrintWriter out, File pFile) {
        // The current model's edits go into it first, since every model's criteria are written.
        models[comfortChoice].setCriteria();
        out.println(version);
        out.println(EPWFileName);
        // An empty line stands for no project file; read turns it back into null.
        out.println(pFile == null ? "" : pFile.getAbsolutePath());
        // Four numbers on one line, in the layout checkProject's pattern checks.
        out.println(iMetric + " " + buildingType + " " + comfortChoice + " " + addChoice);
        for (modelCriteria m : models) m.writeCriteria(out);
        psTime.write(out);
        for (int d = 0; d < shadingObstructions.length; d++) {
            out.println(lowerEdgeHeight[d]);
            for (obstructionType o : shadingObstructions[d]) o.write(out);
        }
        // A single 0 stands for no custom plots.
        if (customPlots == null) out.println(0); else customPlots.write(out);
    }

    /** Throws if the file is cut short or isn't laid out as write does it; changes no setting. */
    private static void checkProject(String text) throws IOException {
        // The line added at the end is used up only when the file is cut short.
        BufferedReader fr = new BufferedReader(new StringReader(text + "end"));
        for (int i = 0; i < 3; i++) fr.readLine(); // version and file names
        // Single spaces, with iMetric and buildingType 0 or 1 and both model choices 0 to 3.
        if (!fr.readLine().matches("[01] [01] [0-3] [0-3]")) throw new IOException("not a project file");
        // 82 lines for each model, 8 for the time span, then each direction's edge and obstructions
        int numberLines = models.length * 82 + 8 + shadingObstructions.length * (1 + shadingObstructions[0].length);
        for (int i = 0; i < numberLines; i++)
            for (String number : fr.readLine().split(" ")) Float.parseFloat(number);
        // A separate plotList does the trial reading, so the real customPlots is left alone; any
        // non-zero result from read, or no line left after it, means the file is cut short.
        if (new plotList(10, 10).read(Integer.parseInt(fr.readLine()), fr) != 0 || fr.readLine() == null)
            throw new IOException("custom plots cut short");
    }

    /** Reads a file that write made. Returns false, with no setting changed, for any other file. */
    public static boolean read(String path) {
        try {
            // Read whole with the platform's default charset, so it can be checked first and then
            // parsed again.
            String text = new String(Files.readAllBytes(new File(path).toPath()));
            checkProject(text);
            BufferedReader fr = new BufferedReader(new StringReader(text));
            // Passed to every model's readCriteria.
            int projectVersion = getInteger(fr.readLine(), 1);
            EPWFileName = fr.readLine();
            String p = fr.readLine();
            pFileName = p == null || p.isEmpty() ? null : p;
            String line = fr.readLine();
            iMetric = getInteger(line, 1);
            buildingType = getInteger(line, 2);
            // The building type sets designHighPer: 1% for type 0 and 0.5% for the others.
            designHighPer = buildingType == 0 ? 0.01f : 0.005f;
            comfortChoice = getInteger(line, 3);
            addChoice = getInteger(line, 4);
            for (modelCriteria m : models) m.readCriteria(fr, projectVersion);
            // The chosen model's stored criteria are loaded into the arrays here.
            models[comfortChoice].getCriteria();
            psTime.read(fr);
            for (int d = 0; d < shadingObstructions.length; d++) {
                lowerEdgeHeight[d] = getFloat(fr.readLine(), 1);
                for (obstructionType o : shadingObstructions[d]) o.read(fr.readLine());
            }
            setUnits(); // the custom plots' limits are in the project's units
            int n = getInteger(fr.readLine(), 1);
            if (n > 0) {
                // Made on first use with the same sizes checkProject uses; the old plots are
                // cleared before reading.
                if (customPlots == null) customPlots = new plotList(10, 10);
                customPlots.deleteAll();
                customPlots.read(n, fr);
                // With n of 0 the existing custom plots and bCustomPlots stay as they were.
                bCustomPlots = true;
            }
            return true;
        } catch (IOException | RuntimeException ex) {
            debugOut("Error reading project file " + ex);
            return false;
        }
    }
}

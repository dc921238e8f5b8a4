/*
 * Holds a set of numeric criteria, many as two-slot arrays where slot 0 is Fahrenheit and slot 1
 * its Celsius form wherever the code converts, plus a 16-entry zone selection, its count and three
 * boolean flags. The constructor and both initParam overloads derive each Celsius slot from a
 * supplied Fahrenheit value, and the initParam overloads also reset every preset, while initSelect
 * resets only the selection and flags. setCriteria pulls every value from the same-named fields of
 * CC and getCriteria pushes them back over the same field list. writeCriteria and readCriteria
 * move the values as one text line each, in a fixed order that both methods must keep identical.
 */
package climate3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

public class modelCriteria {
    /**
     * Sixteen selection slots; the init paths either mark every slot or mark slot 6 alone.
     */
    public boolean[] bZoneSelection = new boolean[16];
    public boolean bOptimize = false;
    public boolean bModCriteria = false;
    public boolean bModStrategy = false;
    /**
     * Kept beside bZoneSelection rather than counted from it: the init paths set it to match (1 or
     * 16), while setCriteria and readCriteria take it as given without recounting.
     */
    public int nSelected = 16;

    /**
     * In each comfort pair slot 1 is (slot 0 - 32) * 5 / 9, so a low bound of 68 stores {68, 20}.
     */
    public float[] comfortLowT = new float[2];
    public float[] comfortHighT = new float[2];
    /**
     * The *default arrays keep a baseline pair beside the working pair; only the eight-argument
     * initParam lets the two differ for the low and high bounds.
     */
    public float[] comfortLowTdefault = new float[2];
    public float[] comfortHighTdefault = new float[2];
    public float[] comfortLowDewPt = new float[2];
    public float[] comfortLowDewPtdefault = new float[2];
    public float comfortHumid=80.f;
    public float[] comfortMaxWetBulb = new float[2];
    public float[] comfortMaxWetBulbdefault = new float[2];
    /**
     * The constructor leaves this pair and its default at 0; only the initParam overloads set them
     * to {5, 2.7777777}.
     */
    public float[] comfortSummerShiftT = new float[2];
    public float[] comfortSummerShiftTdefault = new float[2];
    public float[] shadeLowT = new float[2];
    public float[] shadeLowTdefault = new float[2];
    public float[] shadeLowRad = {100.f,315.4574f};
    /**
     * For temperature differences the second slot is the first times 5/9 with no 32 offset, e.g.
     * 15 * 5 / 9 = 8.333333 and 3 * 5 / 9 = 1.6666666.
     */
    public float[] thermalMassMaxTDif = {15.f,8.333333f};
    public float[] thermalMassMinTDif = {3.f,1.6666666f};
    public float[] thermalMassFMaxTDif = {30.f,16.666666f};
    public float[] thermalMassFMinTDif = {3.f,1.6666666f};
    public float evap2CoolPerEff=50.f;
    public float natVentTerrain=2.f;
    public float[] natVentWindVelocity = {40.f,0.20320043f};
    public float[] natVentMaxVelocity = {300.f,1.5240033f};
    public float natVentMaxHumid=90.f;
    /**
     * This and intHeatGainBalancePt are absolute temperatures, so they use the full conversion:
     * (73 - 32) * 5 / 9 = 22.777779.
     */
    public float[] natVentMaxWetBulb = {73.f,22.777779f};
    public float[] fanForcedMaxVelocity = {160.f,0.8128017f};
    public float[] intHeatGainBalancePt = {55.f,12.777778f};
    public float[] passSolarRadLM = {50.f,157.7287f};
    public float[] passSolarRadHM = {100.f,315.4574f};
    public float passSolarTCLM = 3.f;
    public float passSolarTCHM = 12.f;
    public float[] windMinVelocity = {19.f,8.49376f};
    public float[] windDBTDif = {20.f,11.111111f};
    public float comfortWinterClo = 1.f;
    public float comfortSummerClo = 0.5f;
    public float comfortMet = 1.1f;
    public float adaptiveAcceptLimits = 90.f;

    /**
     * Sets the five supplied temperatures as both working and default values and builds the zone
     * selection; the other presets keep their declared initial values.
     */
    public modelCriteria(float comfortLow,float comfortHigh,float comfortLowSummer,float comfortLowDewPt,float comfortMaxWetBulb,int select){
        comfortLowT[0] = comfortLowTdefault[0] = comfortLow;
        // Chained assignment writes the same Celsius result into the working and the default pair,
        // so they start equal.
        comfortLowT[1] = comfortLowTdefault[1] = (comfortLow-32.f)*5.f/9.f;
        comfortHighT[0] = comfortHighTdefault[0] = comfortHigh;
        comfortHighT[1] = comfortHighTdefault[1] = (comfortHigh-32.f)*5.f/9.f;        
        this.comfortLowDewPt[0] = comfortLowDewPtdefault[0] = comfortLowDewPt;
        this.comfortLowDewPt[1] = comfortLowDewPtdefault[1] = (comfortLowDewPt-32.f)*5.f/9.f;
        this.comfortMaxWetBulb[0] = comfortMaxWetBulbdefault[0] = comfortMaxWetBulb;
        this.comfortMaxWetBulb[1] = comfortMaxWetBulbdefault[1] = (comfortMaxWetBulb-32.f)*5.f/9.f;
        shadeLowT[0] = shadeLowTdefault[0] = comfortLowSummer;
        shadeLowT[1] = shadeLowTdefault[1] = (comfortLowSummer-32.f)*5.f/9.f;
        // Index 6 selects a single zone; any other select marks all sixteen. A select below 0 or
        // above 15 throws ArrayIndexOutOfBoundsException on the assignment after the loop.
        if (select==6){
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = false;
            // The loop cleared every slot first, so slot 6 ends as the only true entry and
            // nSelected = 1 agrees with it.
            bZoneSelection[select] = true;
            nSelected = 1;
        }else{
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = true;
            // Every slot is already true here, so this write changes nothing, but it still throws
            // if select is out of range.
            bZoneSelection[select] = true;
            nSelected = 16;
        }
    }
    /**
     * Full reset: applies the five supplied temperatures as the constructor does, restores every
     * other preset to the constants declared on the fields, rebuilds the selection and clears the
     * three flags.
     */
    public void initParam(float comfortLow,float comfortHigh,float comfortLowSummer,float comfortLowDewPt,float comfortMaxWetBulb,int select){
        comfortLowT[0] = comfortLowTdefault[0] = comfortLow;
        comfortLowT[1] = comfortLowTdefault[1] = (comfortLow-32.f)*5.f/9.f;
        comfortHighT[0] = comfortHighTdefault[0] = comfortHigh;
        comfortHighT[1] = comfortHighTdefault[1] = (comfortHigh-32.f)*5.f/9.f;        
        this.comfortLowDewPt[0] = comfortLowDewPtdefault[0] = comfortLowDewPt;
        this.comfortLowDewPt[1] = comfortLowDewPtdefault[1] = (comfortLowDewPt-32.f)*5.f/9.f;
        this.comfortMaxWetBulb[0] = comfortMaxWetBulbdefault[0] = comfortMaxWetBulb;
        this.comfortMaxWetBulb[1] = comfortMaxWetBulbdefault[1] = (comfortMaxWetBulb-32.f)*5.f/9.f;
        shadeLowT[0] = shadeLowTdefault[0] = comfortLowSummer;
        shadeLowT[1] = shadeLowTdefault[1] = (comfortLowSummer-32.f)*5.f/9.f;
        // These constants repeat the field initializers, so a change to a preset must be made
        // here, in the eight-argument overload and on the field to stay consistent.
        comfortHumid=80.f;
        // Unlike the constructor, this sets the summer shift pair, 5 and 5 * 5 / 9 = 2.7777777.
        comfortSummerShiftT[0] = comfortSummerShiftTdefault[0] = 5.f;
        comfortSummerShiftT[1] = comfortSummerShiftTdefault[1] = 2.7777777f;
        shadeLowRad[0] = 100.f; shadeLowRad[1] =315.4574f;
        thermalMassMaxTDif[0] = 15.f; thermalMassMaxTDif[1] =8.333333f;
        thermalMassMinTDif[0] = 3.f; thermalMassMinTDif[1] =1.6666666f;
        thermalMassFMaxTDif[0] = 30.f; thermalMassFMaxTDif[1] = 16.666666f;
        thermalMassFMinTDif[0] = 3.f; thermalMassFMinTDif[1] =1.6666666f;
        evap2CoolPerEff = 50.f;
        natVentTerrain = 2.f;
        natVentWindVelocity[0] = 40.f; natVentWindVelocity[1] = 0.20320043f;
        natVentMaxVelocity[0] = 300.f; natVentMaxVelocity[1] = 1.5240033f;
        natVentMaxHumid = 90.f;
        natVentMaxWetBulb[0] = 73.f; natVentMaxWetBulb[1] = 22.777779f;
        fanForcedMaxVelocity[0] = 160.f; fanForcedMaxVelocity[1] = 0.8128017f;
        intHeatGainBalancePt[0] = 55.f; intHeatGainBalancePt[1] = 12.777778f;
        passSolarRadLM[0] = 50.f; passSolarRadLM[1] = 157.7287f;
        passSolarRadHM[0] = 100.f; passSolarRadHM[1] = 315.4574f;
        passSolarTCLM = 3.f;
        passSolarTCHM = 12.f;
        windMinVelocity[0] = 19.f; windMinVelocity[1] = 8.49376f;
        windDBTDif[0] = 20.f; windDBTDif[1] =  11.111111f;
        comfortWinterClo = 1.f;
        comfortSummerClo = 0.5f;
        comfortMet = 1.1f;
        adaptiveAcceptLimits = 90.f;
        // Same selection rule as the constructor: select 6 gives one zone and nSelected 1, any
        // other valid index gives all sixteen and nSelected 16.
        if (select==6){
            nSelected=1;
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = false;
            bZoneSelection[select] = true;
        }else{
            nSelected=16;
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = true;
            bZoneSelection[select] = true;
        }
        // Clearing the flags is part of every reset, so a reloaded or rebuilt criteria set starts
        // with all three false.
        bOptimize = false;
        bModCriteria = false;
        bModStrategy = false;
    }
    /**
     * Resets only the zone selection, its count and the three flags; every temperature and preset
     * keeps its current value.
     */
    public void initSelect(int select){
        if (select==6){
            nSelected=1;
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = false;
            bZoneSelection[select] = true;
        }else{
            nSelected=16;
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = true;
            bZoneSelection[select] = true;
        }
        bOptimize = false;
        bModCriteria = false;
        bModStrategy = false;
    }
    /**
     * Same reset as the six-argument overload, except the working and default low and high bounds
     * come from separate arguments and are converted independently.
     */
    public void initParam(float comfortLow,float comfortHigh,float cLTdefault,float cHTdefault,float comfortLowSummer,float comfortLowDewPt,float comfortMaxWetBulb,int select){
        comfortLowT[0] = comfortLow;
        // Working and default values can differ here; with comfortLow 70 and cLTdefault 68 the
        // pairs become {70, 21.111112} and {68, 20}.
        comfortLowTdefault[0] = cLTdefault;
        comfortLowT[1] = (comfortLow-32.f)*5.f/9.f;
        comfortLowTdefault[1] = (cLTdefault-32.f)*5.f/9.f;
        comfortHighT[0] = comfortHigh;
        comfortHighTdefault[0] = cHTdefault;
        comfortHighT[1] = (comfortHigh-32.f)*5.f/9.f;
        comfortHighTdefault[1] = (cHTdefault-32.f)*5.f/9.f;
        this.comfortLowDewPt[0] = comfortLowDewPtdefault[0] = comfortLowDewPt;
        this.comfortLowDewPt[1] = comfortLowDewPtdefault[1] = (comfortLowDewPt-32.f)*5.f/9.f;
        this.comfortMaxWetBulb[0] = comfortMaxWetBulbdefault[0] = comfortMaxWetBulb;
        this.comfortMaxWetBulb[1] = comfortMaxWetBulbdefault[1] = (comfortMaxWetBulb-32.f)*5.f/9.f;
        shadeLowT[0] = shadeLowTdefault[0] = comfortLowSummer;
        shadeLowT[1] = shadeLowTdefault[1] = (comfortLowSummer-32.f)*5.f/9.f;
        comfortHumid=80.f;
        comfortSummerShiftT[0] = comfortSummerShiftTdefault[0] = 5.f;
        comfortSummerShiftT[1] = comfortSummerShiftTdefault[1] = 2.7777777f;
        shadeLowRad[0] = 100.f; shadeLowRad[1] =315.4574f;
        thermalMassMaxTDif[0] = 15.f; thermalMassMaxTDif[1] =8.333333f;
        thermalMassMinTDif[0] = 3.f; thermalMassMinTDif[1] =1.6666666f;
        thermalMassFMaxTDif[0] = 30.f; thermalMassFMaxTDif[1] = 16.666666f;
        thermalMassFMinTDif[0] = 3.f; thermalMassFMinTDif[1] =1.6666666f;
        evap2CoolPerEff = 50.f;
        natVentTerrain = 2.f;
        natVentWindVelocity[0] = 40.f; natVentWindVelocity[1] = 0.20320043f;
        natVentMaxVelocity[0] = 300.f; natVentMaxVelocity[1] = 1.5240033f;
        natVentMaxHumid = 90.f;
        natVentMaxWetBulb[0] = 73.f; natVentMaxWetBulb[1] = 22.777779f;
        fanForcedMaxVelocity[0] = 160.f; fanForcedMaxVelocity[1] = 0.8128017f;
        intHeatGainBalancePt[0] = 55.f; intHeatGainBalancePt[1] = 12.777778f;
        passSolarRadLM[0] = 50.f; passSolarRadLM[1] = 157.7287f;
        passSolarRadHM[0] = 100.f; passSolarRadHM[1] = 315.4574f;
        passSolarTCLM = 3.f;
        passSolarTCHM = 12.f;
        windMinVelocity[0] = 19.f; windMinVelocity[1] = 8.49376f;
        windDBTDif[0] = 20.f; windDBTDif[1] =  11.111111f;
        comfortWinterClo = 1.f;
        comfortSummerClo = 0.5f;
        comfortMet = 1.1f;
        adaptiveAcceptLimits = 90.f;
        if (select==6){
            nSelected=1;
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = false;
            bZoneSelection[select] = true;
        }else{
            nSelected=16;
            for (int i=0; i<bZoneSelection.length; i++)
                bZoneSelection[i] = true;
            bZoneSelection[select] = true;
        }
        bOptimize = false;
        bModCriteria = false;
        bModStrategy = false;
    }
    /**
     * Copies every field from CC into this object, element by element, so the arrays here keep
     * their identity and CC's arrays are not shared. CC's two-slot arrays need at least 2 entries
     * and its bZoneSelection at least 16.
     */
    public void setCriteria(){
        // Scalars assigned inside this loop are simply written twice with the same value; only the
        // array copies depend on i.
        for(int i=0; i<2; i++){
            comfortLowT[i] = CC.comfortLowT[i];
            comfortHighT[i] = CC.comfortHighT[i];
            comfortLowTdefault[i] = CC.comfortLowTdefault[i];
            comfortHighTdefault[i] = CC.comfortHighTdefault[i];
            comfortLowDewPt[i] = CC.comfortLowDewPt[i];
            comfortLowDewPtdefault[i] = CC.comfortLowDewPtdefault[i];
            comfortMaxWetBulb[i] = CC.comfortMaxWetBulb[i];
            comfortMaxWetBulbdefault[i] = CC.comfortMaxWetBulbdefault[i];
            comfortSummerShiftT[i] = CC.comfortSummerShiftT[i];
            comfortSummerShiftTdefault[i] = CC.comfortSummerShiftTdefault[i];
            shadeLowT[i] = CC.shadeLowT[i];
            shadeLowTdefault[i] = CC.shadeLowTdefault[i];
            shadeLowRad[i] = CC.shadeLowRad[i];
            thermalMassMaxTDif[i] = CC.thermalMassMaxTDif[i];
            thermalMassMinTDif[i] = CC.thermalMassMinTDif[i];
            thermalMassFMaxTDif[i] = CC.thermalMassFMaxTDif[i];
            thermalMassFMinTDif[i] = CC.thermalMassFMinTDif[i];
            evap2CoolPerEff = CC.evap2CoolPerEff;
            natVentTerrain = CC.natVentTerrain;
            natVentWindVelocity[i] = CC.natVentWindVelocity[i];
            natVentMaxVelocity[i] = CC.natVentMaxVelocity[i];
            natVentMaxHumid = CC.natVentMaxHumid;
            natVentMaxWetBulb[i] = CC.natVentMaxWetBulb[i];
            fanForcedMaxVelocity[i] = CC.fanForcedMaxVelocity[i];
            intHeatGainBalancePt[i] = CC.intHeatGainBalancePt[i];
            passSolarRadLM[i] = CC.passSolarRadLM[i];
            passSolarRadHM[i] = CC.passSolarRadHM[i];
            passSolarTCLM = CC.passSolarTCLM;
            passSolarTCHM = CC.passSolarTCHM;
            windMinVelocity[i] = CC.windMinVelocity[i];
            windDBTDif[i] = CC.windDBTDif[i];
        }
        comfortHumid=CC.comfortHumid;
        comfortWinterClo = CC.comfortWinterClo;
        comfortSummerClo = CC.comfortSummerClo;
        comfortMet = CC.comfortMet;
        adaptiveAcceptLimits = CC.adaptiveAcceptLimits;
        // Runs over this object's 16 slots, so a shorter CC.bZoneSelection would throw.
        for (int i=0; i<bZoneSelection.length; i++)
            bZoneSelection[i] = CC.bZoneSelection[i];
        // Copied as is, not recounted from the copied selection.
        nSelected = CC.nSelected;
        bOptimize = CC.bOptimize;
        bModStrategy = CC.bModStrategy;
        bModCriteria = CC.bModCriteria;
    }
    /**
     * Mirror of setCriteria: writes every field of this object into the matching field of CC over
     * the same list, element by element.
     */
    public void getCriteria(){
        for(int i=0; i<2; i++){
            CC.comfortLowT[i]=comfortLowT[i];
            CC.comfortHighT[i]=comfortHighT[i];
            CC.comfortLowTdefault[i]=comfortLowTdefault[i];
            CC.comfortHighTdefault[i]=comfortHighTdefault[i];
            CC.comfortLowDewPt[i]=comfortLowDewPt[i];
            CC.comfortLowDewPtdefault[i]=comfortLowDewPtdefault[i];
            CC.comfortMaxWetBulb[i]=comfortMaxWetBulb[i];
            CC.comfortMaxWetBulbdefault[i]=comfortMaxWetBulbdefault[i];
            CC.comfortSummerShiftT[i]=comfortSummerShiftT[i];
            CC.comfortSummerShiftTdefault[i]=comfortSummerShiftTdefault[i];
            CC.shadeLowT[i]=shadeLowT[i];
            CC.shadeLowTdefault[i]=shadeLowTdefault[i];
            CC.shadeLowRad[i]=shadeLowRad[i];
            CC.thermalMassMaxTDif[i]=thermalMassMaxTDif[i];
            CC.thermalMassMinTDif[i]=thermalMassMinTDif[i];
            CC.thermalMassFMaxTDif[i]=thermalMassFMaxTDif[i];
            CC.thermalMassFMinTDif[i]=thermalMassFMinTDif[i];
            CC.evap2CoolPerEff=evap2CoolPerEff;
            CC.natVentTerrain=natVentTerrain;
            CC.natVentWindVelocity[i]=natVentWindVelocity[i];
            CC.natVentMaxVelocity[i]=natVentMaxVelocity[i];
            CC.natVentMaxHumid=natVentMaxHumid;
            CC.natVentMaxWetBulb[i]=natVentMaxWetBulb[i];
            CC.fanForcedMaxVelocity[i]=fanForcedMaxVelocity[i];
            CC.intHeatGainBalancePt[i]=intHeatGainBalancePt[i];
            CC.passSolarRadLM[i]= passSolarRadLM[i];
            CC.passSolarRadHM[i]= passSolarRadHM[i];
            CC.passSolarTCLM=passSolarTCLM;
            CC.passSolarTCHM=passSolarTCHM;
            CC.windMinVelocity[i]=windMinVelocity[i];
            CC.windDBTDif[i]=windDBTDif[i];
        }
        CC.comfortHumid=comfortHumid;
        CC.comfortWinterClo = comfortWinterClo;
        CC.comfortSummerClo = comfortSummerClo;
        CC.comfortMet = comfortMet;
        CC.adaptiveAcceptLimits = adaptiveAcceptLimits;
        // CC.bZoneSelection must hold at least 16 entries, since the loop runs to this object's
        // length.
        for (int i=0; i<bZoneSelection.length; i++)
            CC.bZoneSelection[i] = bZoneSelection[i];
        CC.nSelected = nSelected;
        CC.bOptimize = bOptimize;
        CC.bModStrategy = bModStrategy;
        CC.bModCriteria = bModCriteria;
    }
    /**
     * Writes one value per line: 26 lines for slot 0 of each pair, the same 26 for slot 1, 10
     * scalars, 16 zone flags and nSelected, 79 lines in all, plus 3 flag lines when CC.version is
     * 55 or higher.
     */
    public void writeCriteria(PrintWriter output){
        for (int i=0; i<2; i++){
            output.println(""+comfortLowT[i]);
            output.println(""+comfortHighT[i]);
            output.println(""+comfortLowTdefault[i]);
            output.println(""+comfortHighTdefault[i]);
            output.println(""+comfortLowDewPt[i]);
            output.println(""+comfortLowDewPtdefault[i]);
            output.println(""+comfortMaxWetBulb[i]);
            output.println(""+comfortMaxWetBulbdefault[i]);
            output.println(""+comfortSummerShiftT[i]);
            output.println(""+comfortSummerShiftTdefault[i]);
            output.println(""+shadeLowT[i]);
            output.println(""+shadeLowTdefault[i]);
            output.println(""+shadeLowRad[i]);
            output.println(""+thermalMassMaxTDif[i]);
            output.println(""+thermalMassMinTDif[i]);
            output.println(""+thermalMassFMaxTDif[i]);
            output.println(""+thermalMassFMinTDif[i]);
            output.println(""+natVentWindVelocity[i]);
            output.println(""+natVentMaxVelocity[i]);
            output.println(""+natVentMaxWetBulb[i]);
            output.println(""+fanForcedMaxVelocity[i]);
            output.println(""+intHeatGainBalancePt[i]);
            output.println(""+passSolarRadLM[i]);
            output.println(""+passSolarRadHM[i]);
            output.println(""+windMinVelocity[i]);
            output.println(""+windDBTDif[i]);
        }
        // These scalars follow the pair blocks in an order that differs from the field
        // declarations; readCriteria reads them in this same order.
        output.println(""+comfortHumid);
        output.println(""+evap2CoolPerEff);
        output.println(""+natVentTerrain);
        output.println(""+natVentMaxHumid);
        output.println(""+passSolarTCLM);
        output.println(""+passSolarTCHM);
        output.println(""+comfortWinterClo);
        output.println(""+comfortSummerClo);
        output.println(""+comfortMet);
        output.println(""+adaptiveAcceptLimits);
        // Booleans are stored as "1" or "0" so that readCriteria can turn them back with a test
        // for 1.
        for (int i=0; i<bZoneSelection.length; i++){
            if (bZoneSelection[i])
                output.println("1");
            else
                output.println("0");
        }
        // Written after the flags it describes and not derived from them, matching how
        // readCriteria reads it back.
        output.println(""+nSelected);
        if (CC.version<55)return; //the flags below are saved only from version 55 on
        if (bOptimize)output.println("1");else output.println("0");
        if (bModStrategy)output.println("1");else output.println("0");
        if (bModCriteria)output.println("1");else output.println("0");
        
    }
    /**
     * Reads the layout produced by writeCriteria, with projectVersion choosing whether the three
     * trailing flag lines exist. Each field is assigned as soon as its line is read, so a failure
     * partway leaves earlier fields updated and later ones unchanged.
     */
    public void readCriteria(BufferedReader fr,int projectVersion){
        try{
            // Must mirror the loop in writeCriteria line for line; reordering either side shifts
            // every later value into the wrong field.
            for (int i=0; i<2; i++){
                comfortLowT[i] = CC.getFloat(fr.readLine(),1);
                comfortHighT[i] = CC.getFloat(fr.readLine(),1);
                comfortLowTdefault[i] = CC.getFloat(fr.readLine(),1);
                comfortHighTdefault[i] = CC.getFloat(fr.readLine(),1);                
                comfortLowDewPt[i] = CC.getFloat(fr.readLine(),1);
                comfortLowDewPtdefault[i] = CC.getFloat(fr.readLine(),1);
                comfortMaxWetBulb[i] = CC.getFloat(fr.readLine(),1);
                comfortMaxWetBulbdefault[i] = CC.getFloat(fr.readLine(),1);
                comfortSummerShiftT[i] = CC.getFloat(fr.readLine(),1);
                comfortSummerShiftTdefault[i] = CC.getFloat(fr.readLine(),1);
                shadeLowT[i] = CC.getFloat(fr.readLine(),1);
                shadeLowTdefault[i] = CC.getFloat(fr.readLine(),1);
                shadeLowRad[i] = CC.getFloat(fr.readLine(),1);
                thermalMassMaxTDif[i] = CC.getFloat(fr.readLine(),1);
                thermalMassMinTDif[i] = CC.getFloat(fr.readLine(),1);
                thermalMassFMaxTDif[i] = CC.getFloat(fr.readLine(),1);
                thermalMassFMinTDif[i] = CC.getFloat(fr.readLine(),1);
                natVentWindVelocity[i] = CC.getFloat(fr.readLine(),1);
                natVentMaxVelocity[i] = CC.getFloat(fr.readLine(),1);
                natVentMaxWetBulb[i] = CC.getFloat(fr.readLine(),1);
                fanForcedMaxVelocity[i] = CC.getFloat(fr.readLine(),1);
                intHeatGainBalancePt[i] = CC.getFloat(fr.readLine(),1);
                passSolarRadLM[i] = CC.getFloat(fr.readLine(),1);
                passSolarRadHM[i] = CC.getFloat(fr.readLine(),1);
                windMinVelocity[i] = CC.getFloat(fr.readLine(),1);
                windDBTDif[i] = CC.getFloat(fr.readLine(),1);
            }
            comfortHumid = CC.getFloat(fr.readLine(),1);
            evap2CoolPerEff = CC.getFloat(fr.readLine(),1);
            natVentTerrain = CC.getFloat(fr.readLine(),1);
            natVentMaxHumid = CC.getFloat(fr.readLine(),1);
            passSolarTCLM = CC.getFloat(fr.readLine(),1);
            passSolarTCHM = CC.getFloat(fr.readLine(),1);
            comfortWinterClo = CC.getFloat(fr.readLine(),1);
            comfortSummerClo = CC.getFloat(fr.readLine(),1);
            comfortMet = CC.getFloat(fr.readLine(),1);
            adaptiveAcceptLimits = CC.getFloat(fr.readLine(),1);
            for (int i=0; i<bZoneSelection.length; i++){
                // Any value other than 1 clears the slot, so only a line equal to 1 selects a
                // zone.
                if (CC.getInteger(fr.readLine(),1)==1)
                    bZoneSelection[i] = true;
                else
                    bZoneSelection[i] = false;
            }
            // Taken from the file without checking it against the flags just read.
            nSelected = CC.getInteger(fr.readLine(),1);

            if (projectVersion<55)return; //reading only if from 55 or higher
            // Read in the order bOptimize, bModStrategy, bModCriteria, matching writeCriteria; for
            // older versions the early return leaves all three at their previous values.
            if (CC.getInteger(fr.readLine(),1)==1)
                bOptimize = true;
            else
                bOptimize = false;
            if (CC.getInteger(fr.readLine(),1)==1)
                bModStrategy = true;
            else
                bModStrategy = false;
            if (CC.getInteger(fr.readLine(),1)==1)
                bModCriteria = true;
            else
                bModCriteria = false;

        }catch (IOException ex) {
            // The IOException is reported here and not rethrown, so the caller cannot tell a
            // partial read from a full one.
            CC.debugOut("Error reading criteria from file "+ex);
        }   
    }
}

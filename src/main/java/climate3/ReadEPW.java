/*
 * Reads an EPW weather file line by line into an EPWData object, parsing the location line, the
 * ground temperature line and the weather lines that follow the DATA line, and passing over the
 * other header lines. When a parser returns null, read shows an error dialog, writes the bad line
 * through CC.debugOut and calls CC.mainParent.exitDialog(0). The integer constants are zero-based
 * field positions. parseLocation and parseData find fields by tokenizing with the commas kept as
 * tokens, while parseGroundTemp pads empty fields with a blank instead.
 */
package climate3;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class ReadEPW
{
    /**
     * Header line positions counted from 1 over non-empty lines only; read compares against
     * LOCATION_LINE_NUMBER directly and uses the literals 8 and 9 for the data period and the
     * first weather line.
     */
    public static final int LOCATION_LINE_NUMBER = 1;
    public static final int DESIGN_CONDITIONS_LINE_NUMBER = 2;
    public static final int TYPICAL_EXTREME_PERIODS_LINE_NUMBER = 3;
    public static final int GROUND_TEMPERATURE_LINE_NUMBER = 4;
    public static final int HOLIDAY_DSTIME_LINE_NUMBER = 5;
    public static final int COMMENTS1_LINE_NUMBER = 6;
    public static final int COMMENTS2_LINE_NUMBER = 7;
    public static final int DATA_PERIOD_LINE_NUMBER = 8;
    public static final int WEATHER_DATA_LINE_NUMBER_START = 9;
    
    /**
     * Field positions in the ground temperature line; parseGroundTemp compares only against NDEPTH
     * and reads the blocks after it by consuming tokens in order.
     */
    public static final int NDEPTH = 1;
    public static final int DEPTH = 2;
    public static final int TEMP = 6;
    
    /**
     * Zero-based field positions in the location line, matched against fieldNum in parseLocation;
     * position LOCATION holds the leading keyword, which is read but not stored.
     */
    public static final int LOCATION = 0;
    public static final int CITY = 1;
    public static final int STATE_OR_PROVINCE = 2;
    public static final int COUNTRY = 3;
    public static final int SOURCE = 4;
    public static final int WMO = 5;
    public static final int LATITUDE = 6;
    public static final int LONGITUDE = 7;
    public static final int TIME_ZONE = 8;
    public static final int ELEVATION = 9;
    
    // Data format (of each line after descriptor in file)
    public static final int YEAR = 0;       // Year
    public static final int MONTH = 1;      // Month
    public static final int DAY = 2;        // Day
    public static final int HOUR = 3;       // Hour
    public static final int MINUTE = 4;     // Minute
    public static final int UNCERTAINTY_FLAG = 5;       // Uncertainty flags:
                                        //  Each data item in the file is provided with its associated
                                        //  uncertainty flag. Each flag is a single digit code represented
                                        //  as an integer between 0 and 9

    public static final int DRY_BULB_TEMP = 6;          // Dry bulb temperature (degC)
    public static final int DEW_POINT = 7;          // Dew point (degC)
    public static final int RELATIVE_HUMIDITY  = 8;    // Relative humidity (%)
    public static final int ATMOSPHERIC_STATION_PRESSURE = 9;     // Station pressure (mbar)
    /**
     * Fields without a case in parseData, such as this one, are still parsed to a float and then
     * dropped.
     */
    public static final int EXTRATERRESTIAL_HORIZONTAL_RADIATION = 10; // Extraterrestrial horizontal radiation
    public static final int EXTRATERRESTIAL_DIRECT_NORMAL_RADIATION = 11; // Extraterrestrial direct normal radiation
    public static final int HORIZONTAL_INFRARED_RADIATION_fROM_SKY = 12; // Horizontal infrared radiation intensity from sky
    public static final int GLOBAL_HORIZONTAL_RADIATION = 13; // Global horizontal radiation
    public static final int DIRECT_NORMAL_RADIATION = 14; // Direct normal radiation
    public static final int DIFFUSE_HORIZONTAL_RADIATION = 15; // Diffuse horizontal radiation

    public static final int GLOBAL_HORIZONTAL_ILLUMINANCE = 16; // Global horizontal illuminance
    public static final int DIRECT_NORMAL_ILLUMINANCE = 17; // Direct normal illuminance
    public static final int DIFFUSE_HORIZONTAL_ILLUMINANCE = 18; // Diffuse horizontal illuminance
    public static final int ZENITH_LUMINANCE = 19; // Zenith luminance
    public static final int WIND_DIRECTION = 20; // Wind direction (degrees)
    public static final int WIND_SPEED = 21; // Wind speed (m/s)
    public static final int TOTAL_SKY_COVER = 22; // Total sky cover (10ths)
    public static final int OPAQUE_SKY_COVER = 23; // Opaque sky cover (10ths)
    public static final int VISIBILITY = 24; // Visibility (km)

    public static final int CEILING_HEIGHT = 25; // Ceiling height (meters)
    public static final int PRESENT_WEATHER_OBSERVATION = 26; // Present weather observation
    public static final int PRESENT_WEATHER_CODES = 27; // Present weather codes
    public static final int PRECIPITABLE_WATER = 28; // Precipitable water (mm)
    public static final int AEROSOL_OPTICAL_DEPTH = 29; // Aerosol optical depth (thousandths)
    public static final int SNOW_DEPTH = 30; // Snow depth (centimeters)
    public static final int DAYS_SINCE_LAST_SNOW_FALL = 31; // Days since last snow

	/**
	 * Path opened by read; set once by the constructor.
	 */
	String _fileName;


    public ReadEPW(String fileName)
    {
        _fileName = fileName;
    }
    
    /**
     * Returns the filled EPWData, or null after an error dialog if the file cannot be opened or
     * read. lineNum counts only non-empty lines, so blank lines never shift which line is taken as
     * the location line.
     */
    public EPWData read()
    {
	EPWData data = new EPWData();
	BufferedReader fr = null;
	try
	{
	    fr = new BufferedReader(new FileReader(_fileName));
	    String line = null;
	    int lineNum = 1;
	    while ((line = fr.readLine()) != null)
	    {
		if (line.length() == 0)
		{
		    // empty lines are not counted
		    System.out.println("empty line");
		    continue;
		}
		else if (lineNum == LOCATION_LINE_NUMBER)
		{
		    // The first non-empty line is parsed as location data whatever text it starts with.
		    LocationData ldata = parseLocation(line);
		    if (ldata==null)
                    {
                        JOptionPane.showMessageDialog(CC.mainParent,
                                "Error reading location data.  Climate Consultant is closing.",
                                "Error -- Invalid EPW File",
                                JOptionPane.ERROR_MESSAGE);
                        CC.debugOut("EPW File error in following line of Location Data:");
                        CC.debugOut(line);
                        CC.mainParent.exitDialog(0);
                    }
		    data.setLocationData(ldata);
		}
		else if (line.startsWith("DATA"))  // start of for 8760 weather data lines
		{
		    // Setting the counter to 8 lets the lineNum++ at the end of this pass make it 9, so
		    // the next non-empty line is taken as the first weather line however many header lines
		    // came before. Example: if the DATA line is the sixth counted line, the seventh goes
		    // to parseData.
		    lineNum = 8;
		}
		else if (lineNum >= 9) // 8760 weather data
		{   
		    // Weather lines are appended in file order; parseData returns null only when a value
		    // starting with "--" is still not numeric after one dash is dropped.
		    WeatherData wdata = parseData(line);
                    if (wdata==null)
                    {
                        JOptionPane.showMessageDialog(CC.mainParent,
                                "Error reading weather data.  Climate Consultant is closing.\nCheck the file ccdebug.txt in your Climate Consultant folder for line of data in error.",
                                "Error -- Invalid EPW File",
                                JOptionPane.ERROR_MESSAGE);
                        CC.debugOut("EPW File error in following line of Weather Data:");
                        CC.debugOut(line);
                        CC.mainParent.exitDialog(0);
                    }
                    data.addWeatherData(wdata);
            	}
		else if (line.startsWith("GROUND TEMP"))
		{
		    GroundTempData gtdata = parseGroundTemp(line);
		    if (gtdata==null)
                    {
                        JOptionPane.showMessageDialog(CC.mainParent,
                                "Error reading ground temperature data.  Climate Consultant is closing.",
                                "Error -- Invalid EPW File",
                                JOptionPane.ERROR_MESSAGE);
                        CC.debugOut("EPW File error in following line of Ground Temperature Data:");
                        CC.debugOut(line);
                        CC.mainParent.exitDialog(0);
                    }
                    data.setGroundTempData(gtdata);
		}
		
		lineNum++;
	    }
	}
	catch (IOException ex)
	{
	    System.out.println("I/O Error "+ex);
            JOptionPane.showMessageDialog(CC.mainParent,
                    "I/O Error "+ex+"\n\nTry another data file.",
                    "Error Reading Weather Data File",
                    JOptionPane.ERROR_MESSAGE);
            // Returning null instead of partial data tells the caller the file was unusable; the
            // finally block still closes the reader.
            return null;
	}
	finally
	{
	    if (fr != null)
	    {
		try
		{
		    // A close failure is only printed, and the data already parsed is still returned.
		    fr.close();
		}
		catch (IOException ex)
		{
		    System.out.println("Close failed "+ex);
		}
	    }
	}
	return data;
    }


    // Ground Temperatures
    //  GROUND TEMPERATURES,Number of Clusters,
    //  then per cluster: Depth of Temperatures (m), Soil Conductivity, Soil Density, Soil Specific Heat,
    //  January Ground Temperature, February Ground Temperature,
    //  March Ground Temperature, April Ground Temperature, May Ground Temperature, June Ground Temperature,
    //  July Ground Temperature, August Ground Temperature, September Ground Temperature, October Ground Temperature,
    //  November Ground Temperature, December Ground Temperature
    public GroundTempData parseGroundTemp(String line)
    {
        // Returns null if the count, a depth or any of the twelve monthly values is missing or not
        // numeric. Example: "GROUND TEMPERATURES,1,0.5,,,,t1,...,t12" gives one depth of 0.5 with
        // twelve temperatures; tokens after the last block are ignored.
        GroundTempData gtd = new GroundTempData();
        // fieldNum starts at 0 for the keyword; the increment at the end of the outer loop makes
        // it NDEPTH for the second token, and after the depth blocks it has moved past NDEPTH, so
        // later tokens are read and ignored.
        int fieldNum=0;

        // Delimiters are not returned, so each empty field is first given a blank so that it is
        // still read as a token and no later value shifts.
        StringTokenizer tok = new StringTokenizer(line.replaceAll(",(?=,|$)", ", "), ",");
        while (tok.hasMoreTokens())
        {
            if (tok.hasMoreTokens())
            {
                String field = tok.nextToken();

                if (fieldNum == NDEPTH)
                {
                    if (isFloat(field))
                    {
                        // The count is parsed as a float and truncated, so "2" and "2.9" both give
                        // two depth blocks and "0" gives none, leaving an object with no depths.
                        int n = (int)( Float.parseFloat(field) );
                        gtd.setnDepths(n);
                        fieldNum++;
                        // Each pass reads one block of sixteen tokens: the depth stored at index
                        // i, three soil values that are skipped, and twelve monthly temperatures
                        // stored at month index 0 to 11.
                        loop:
                        for (int i=0; i<gtd.getnDepths(); i++)
                        {
                            if (tok.hasMoreTokens())
                            {
                                field = tok.nextToken();
                                if (isFloat(field))
                                {
                                    gtd.setDepths(i, Float.parseFloat(field));
                                    fieldNum++;
                                    // soil conductivity, density and specific heat are not stored
                                    for (int k = 0; k < 3 && tok.hasMoreTokens(); k++)
                                        tok.nextToken();
                                    // A blank, non-numeric or missing month makes the whole line
                                    // fail, so a partial set of months is never returned.
                                    loop2:
                                    for (int j = 0; j < 12; j++)
                                    {
                                        if (tok.hasMoreTokens())
                                        {
                                            field = tok.nextToken();
                                            if (isFloat(field))
                                            {
                                                gtd.setGroundTemp(i, j, Float.parseFloat(field));
                                                fieldNum++;
                                            }
                                            else
                                            {
                                                return null;
                                            }
                                        }
                                        else
                                        {
                                            return null;
                                        }
                                    }  // loop2
                                }
                                else
                                {
                                    return null;
                                }
                            }
                            else
                            {
                                return null;
                            }
                        }   // loop
                    }
                    else
                    {
                        return null;
                    }
                }
            }
            else
            {
                 return null;
            }
            fieldNum++;
        }
        return gtd;
    }

    /**
     * Float.parseFloat trims surrounding whitespace and also accepts forms such as NaN, Infinity
     * and a trailing f or d, so these count as numeric; a blank field such as one padded in by
     * parseGroundTemp does not.
     */
    private boolean isFloat(String field)
    {
        try
        {
            float f = Float.parseFloat(field);
            return true;
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }
    /**
     * Integer.parseInt does not trim and rejects a decimal point, so " 5" and "5.0" both give
     * false; the parsed value is kept only so that the exception can occur.
     */
    private boolean isInt(String field)
    {
        try
        {
            float f = Integer.parseInt(field);
            return true;
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }

    /**
     * Returns null if latitude, longitude, time zone or elevation is present but not numeric, or
     * if there is a non-empty eleventh field. An empty field is skipped without calling a setter,
     * so that value keeps whatever LocationData starts with. Text fields are stored exactly as
     * split, with no trimming.
     */
    public LocationData parseLocation(String line)
    {
        String lastField = "";
        LocationData ld = new LocationData();
        // Commas are returned as tokens so empty fields can be counted: a comma right after a
        // comma is an empty field and advances fieldNum without setting anything. Example:
        // "LOCATION,Town,,Land" puts Town at CITY, skips STATE_OR_PROVINCE and puts Land at
        // COUNTRY.
        StringTokenizer tok = new StringTokenizer(line, ",", true);
	int fieldNum=0;
	while (tok.hasMoreTokens())
	{
	    String field = tok.nextToken();
	    // Each comma that directly follows another comma stands for one empty field, so three
	    // commas in a row advance the counter twice.
	    if (field.compareTo(lastField) == 0)
	    {
		fieldNum++;
	    }
	    lastField=field;
	    if (field.compareTo(",")!= 0)
	    {
		switch (fieldNum)
		{
		    case LOCATION : 
			break;
		    case CITY : 
			ld.setCity(field);
			break;
		    case STATE_OR_PROVINCE : 
			ld.setState(field);                                         
			break;
		    case COUNTRY : 
			ld.setCountry(field);                                         
			break;
		    case SOURCE : 
			ld.setSource(field);                                         
			break;
		    case WMO : 
			ld.setWMO(field);                                         
			break;
		    case LATITUDE : 
			// Numeric fields use isFloat first so a bad value ends the parse with null instead of
			// throwing.
			if (isFloat(field))
                            ld.setLatitude(Float.parseFloat(field));                                         
			else
                            return null;
                        break;
		    case LONGITUDE : 
			if (isFloat(field))
                            ld.setLongitude(Float.parseFloat(field));                                         
			else
                            return null;
                        break;
		    case TIME_ZONE : 
			if (isFloat(field))
                            ld.setTimeZone(Float.parseFloat(field));                                         
			else
                            return null;
                        break;
		    case ELEVATION : 
			if (isFloat(field))
                            ld.setElevation(Float.parseFloat(field));                                         
			else
                            return null;
                        break;
		    default: System.out.println("Something really wrong here");
                            return null;
		}
		fieldNum++;
	    }
	    lastField=field;
	}
	return ld;
    }

    /**
     * Fields are located the same way as in parseLocation, with an extra comma advancing fieldNum
     * past each empty field. Apart from the "--" case, a WeatherData is always returned, with only
     * the fields that have a case below set.
     */
    public WeatherData parseData(String line)
    {
        String lastField = "";
        WeatherData wd = new WeatherData();
        StringTokenizer tok = new StringTokenizer(line, ",", true);
        int fieldNum=0;
        while (tok.hasMoreTokens())
        {
            String field = tok.nextToken();
            float fVal = 0;
            if (field.compareTo(lastField) == 0)
            {
                fieldNum++;
            }
            lastField=field;
            if (field.compareTo(",")!= 0)
            {
                // The uncertainty flag string and the present weather codes are not numbers, so
                // they are not parsed; fVal stays 0 for them and no case below uses them.
                if ((fieldNum != UNCERTAINTY_FLAG) && (fieldNum != PRESENT_WEATHER_CODES))
                {
                    // Other non-numeric text, for example "abc", leaves fVal at 0, and that 0 is
                    // stored for the field.
                    if (isFloat(field))
                        fVal = Float.parseFloat(field);
                    else if (field.substring(0,2).compareTo("--")==0)
                    {
                        // A doubled minus sign is reduced to one: "--3.5" becomes "-3.5" and gives
                        // -3.5.
                        field = field.substring(1);
                        if (isFloat(field))
                        {
                            fVal = Float.parseFloat(field);
                        }
                        else
                        {
                            return null;
                        }
                    }
                }
                // Fields with no case here, and any field past DAYS_SINCE_LAST_SNOW_FALL, are
                // dropped. The (int) casts truncate toward zero, so a relative humidity of 45.7 is
                // stored as 45.
                switch (fieldNum)
                {
                    case YEAR: wd.setYear((int)fVal);
                               break;
                    case MONTH: wd.setMonth((int)fVal);
                                break;
                    case DAY: wd.setDay((int)fVal);
                                break;
                    case HOUR: wd.setHour((int)fVal);
                                break;
                    case MINUTE: wd.setMinute((int)fVal);
                                 break;
                    case DRY_BULB_TEMP: wd.setdryBulbTemp(fVal);
                                         break;
                    case DEW_POINT: wd.setDewPoint(fVal);
                                         break;
                    case RELATIVE_HUMIDITY: wd.setRelativeHumidity((int)fVal);
                                         break;
                    case ATMOSPHERIC_STATION_PRESSURE: 
                                        wd.setAtmosphericStationPressure((int)fVal);
                                         break;
                    case GLOBAL_HORIZONTAL_RADIATION: wd.setGlobalHorizontalRadiation(fVal);
                                         break;
                    case DIRECT_NORMAL_RADIATION: wd.setDirectNormalRadiation(fVal);
                                         break;
                    case DIFFUSE_HORIZONTAL_RADIATION: wd.setDiffuseHorizontalRadiation(fVal);
                                         break;
                    case GLOBAL_HORIZONTAL_ILLUMINANCE: wd.setGlobalHorizontalIlluminance((int)fVal);
                                         break;
                    case DIRECT_NORMAL_ILLUMINANCE: wd.setDirectNormalIlluminance((int)fVal);
                                         break;
                    case WIND_DIRECTION: wd.setWindDirection((int)fVal);
                                         break;
                    case WIND_SPEED: wd.setWindSpeed(fVal);
                                         break;
                    case TOTAL_SKY_COVER: wd.setTotalSkyCover((int)fVal);
                                         break;
                    case SNOW_DEPTH: wd.setSnowDepth(fVal);
                                         break;
                    case DAYS_SINCE_LAST_SNOW_FALL: wd.setSnowDays((int)fVal);
                                         break;
                }
                fieldNum++;
            }
            lastField=field;
        }
        return wd;
    }

}

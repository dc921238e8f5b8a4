/*
 * Reads a comma-separated file in which each non-empty line becomes a WeatherData appended to an
 * EPWData: field 0 is stored as the year, and month and day are set to 0 when those fields are
 * present.
 */
package climate3;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class ReadGuideLines
{
    public static final int NUMBER = 0;
    public static final int INCLUDE = 1;
    public static final int DESCRIPTION = 2;
    
    /**
     * Filled by the constructor with 3 through 16, so WEIGHT[0] is 3 and WEIGHT[13] is 16.
     */
    public int[] WEIGHT = new int[14];
    
    String _fileName;
    
    public ReadGuideLines(String fileName)
    {
        _fileName = fileName;
        for (int i=0; i < 14; i++)
        {
            WEIGHT[i] = i + 3;
        }
    }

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
		// The first nine lines and their lengths are printed for tracing.
		if (lineNum < 10)
		{
		    System.out.println("# "+lineNum+" "+line);	
		    System.out.println(" "+line.length());	
		}
		if (line.length() == 0)
		{
		    System.out.println("empty line");
		}
		else
		{
		    WeatherData wdata = parseData(line);
		    data.addWeatherData(wdata);
		}
		
		lineNum++;
	    }
	}
	catch (IOException ex)
	{
	    // A read error is only printed, so the lines parsed before it are still returned.
	    System.out.println("I/O Error "+ex);
	}
	finally
	{
	    if (fr != null)
	    {
		try
		{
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
		// Fields 1 and 2 are not parsed, so fVal stays 0 for them; any other field goes straight
		// to Float.parseFloat, whose NumberFormatException is caught neither here nor in read.
		if ( (fieldNum != 1) && (fieldNum != 2) )
		fVal = Float.parseFloat(field);
		switch (fieldNum)
		{
		    case 0: wd.setYear((int)fVal);
			       break;
		    case 1: wd.setMonth((int)fVal);
			        break;
		    case 2: wd.setDay((int)fVal);
			        break;
		    default: 
                        System.out.println("This should never happen");
		}
		fieldNum++;
	    }
	    lastField=field;
	}
	return wd;
    }
}

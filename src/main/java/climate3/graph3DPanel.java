/*
 * Builds the hour-by-month and hour-by-day grids behind a 3D surface plot of one climate variable
 * and passes them, with a color map, to the CCD3PlotPanel. The constructor zeroes both grids, sets
 * sparse row and column labels, wraps the grids in DefaultModel objects and places the plot panel
 * in the centre. setInput stores the plot type, variable, wind units and lighting and then calls
 * reset; paintComponent also calls reset on each repaint. reset reads the variables from CC,
 * converts them to English units when CC.bMetric is false, fills both grids, tallies a percentage
 * histogram and rebuilds the color bands before updating the panel.
 */
package climate3;

import heed.plot3d.DefaultModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

//	graph3DPanel
//
//	provides a 3D display of monthly or daily climatic data
//

public class graph3DPanel extends graph2DPanel {

//	surface and array elements
	float[][] objectArray = new float[12][24];
	/**
	 * Holds one row per day of a 365-day year, filled in month and day order by reset.
	 */
	float[][] objectArrayDaily = new float[365][24];

	/**
	 * Created once in the constructor; reset gives it new models and textures rather than
	 * replacing it.
	 */
	final CCD3PlotPanel plotPanel;

	DefaultModel monthDataModel;
	DefaultModel dayDataModel;

//	row and column names
	String[] ColumnNames = new String[24];

	String[] monthNames = new String[12];
	/**
	 * Sums to 365, matching the row count of objectArrayDaily; February has no leap day.
	 */
	int[] monthLengths = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

	String[] monthRowNames = new String[12];
	String[] dayRowNames = new String[365];

//		plot parameters 
	int plotType = 0;		// 0 = monthly, 1 = daily
	/**
	 * Indexes plotData, so values 0 to 10 pick one of the eleven variables assigned in reset; the
	 * comment lists only the first five.
	 */
	int varChoice = 0;	// 0 = temp, 1 wetBulb, 2 depress, 3 humidity, 4 wind
	int lightChoice = 0;
	/**
	 * Each entry counts values falling in one range band, and reset then turns the counts into
	 * whole percentages of totalPoints.
	 */
	int[] perPoints;	// points in each range
	int totalPoints ;
	int windUnits = 0;   // 0 = mph, 1 = mph * 88
	int tempChoice = 1;

//	Constructor
	public graph3DPanel(Font dF , Font pF) {

		super(dF , pF) ;
		int i, j;
		
		// Only four of the 24 hour columns are named; the others stay null.
		ColumnNames[5] = "6 AM";
		ColumnNames[11] = "Noon";
		ColumnNames[17] = "6 PM";
		ColumnNames[23] = "Midnight";
		
		// Only every other month gets a name; the remaining entries stay null.
		monthNames[0] = "JAN";
		monthNames[2] = "MAR";
		monthNames[4] = "MAY";
		monthNames[6] = "JUL";
		monthNames[8] = "SEP";
		monthNames[10] = "NOV";
		

//		set LayOut Layout and Plot Colors
		setLayout(new java.awt.BorderLayout());
		setBackground(CC.defaultColor) ;

//	    initialize the surface with zero data
//		and row and column names
//	
	    nItems = 11;
	    plotData = new dataItem[nItems];
	    varLabel = new String [nItems];	
	    varLabelM = new String [nItems];	
	    
		for (i = 0; i < 12; i++)	// months
			for (j = 0; j < 24; j++)	// hours
			{
				objectArray[i][j] = new Float((float) 0);	 
			}

//			daily
		for (i = 0; i < 365; i++)	// Rows length
			for (j = 0; j < 24 ; j++)
			{
				objectArrayDaily[i][j] = new Float((float) 0);
			}

		for (i = 0; i < monthNames.length; i++)
		{
			monthRowNames[i] = monthNames[i];
		}
			
			
		// Gives the first day of each month that month's entry from monthNames and leaves every
		// other day null; doy runs 0 to 364 because monthLengths sums to 365.
		int doy = 0;
		for ( i = 0; i < monthNames.length; i++)
		{
			int month_days = monthLengths[i];
			for (j = 0; j < month_days; j++)
			{
				if (j == 0)
					dayRowNames[doy] = monthNames[i];
				else
					dayRowNames[doy] = null;

				doy++;
			}
		}
					

		monthDataModel =
			new DefaultModel(objectArray, monthRowNames, ColumnNames);
		dayDataModel =
			new DefaultModel(objectArrayDaily, dayRowNames, ColumnNames);

		plotPanel = new CCD3PlotPanel(monthDataModel, CC.colorLevel);

		add(plotPanel, BorderLayout.CENTER);

	}

	// End constructor

	private float scale(float x)
	{
//		metric
		if (CC.bMetric)
		{
			// Metric values pass through unchanged.
			return x;
		}
		
//	english

		switch (varChoice)
		{
			// Temperature and wet bulb go from Celsius to Fahrenheit, for example 20 gives 20 * 9
			// / 5 + 32 = 68.
			case 0:
			case 1:
//			temperature
				return (x * 9.0f/5.0f) + 32.0f;
			// Depression is a difference between two temperatures, so it gets the 9/5 factor but
			// no 32 offset: 5 becomes 9.
			case 2:
				return (x * 9.0f/5.0f);
			case 3:
				return x;
			// Wind speed goes from metres per second to miles per hour, and windUnits 1 also
			// multiplies by 88, so 10 becomes 22.37 or 1968.5.
			case 4:
				if (windUnits == 0)
					return (x * 2.236932f);	// mph
				else
					return (x * 2.236932f * 88.0f);
			case 5:
			case 6:
			case 7:
				return(x * 0.317f);
			case 8:
			case 9:
				return (x/10.764f);
			case 10:
				return (x);
			// Any varChoice outside 0 to 10 plots as zero.
			default:
				return 0;
		}		
//		end switch		
	}

	/**
	 * Adds one to band i when varRange[varIndex][i] <= scale < varRange[varIndex][i + 1]; a value
	 * outside every band, or equal to the top edge, is not counted. For edges 0, 10, 20, a value
	 * of 10 falls in band 1.
	 */
	public void countPoints(int varIndex, float scale) {
		int i;
		float val = scale;
		for (i = 0; i < CC.colorLevel.length; i++) {
			if (val >= varRange[varIndex][i]
				&& val < varRange[varIndex][i + 1]) {
				perPoints[i]++;
				totalPoints++;
			}
		}
	}


	public void resetViewAngles(float rot_x, float rot_y, float rot_z) {
	}


//	end resetViewAngles()
	//
	// reset() is called from setInput() and from paintComponent()

	public void reset() {
		
		// Nothing is drawn until temperature data has been loaded into CC.
		if (CC.temperature == null)
			return;
	
//		for all variables, derive monthly data

		plotData[0] = CC.temperature;
		plotData[1] = CC.wetBulb;
		plotData[2] = CC.depression;
		plotData[3] = CC.relativeHumidity;
		plotData[4] = CC.windSpeed;
		plotData[5] = CC.totalHorizRad;
		plotData[6] = CC.directNormalRad;
		plotData[7] = CC.totalSurfaceRad;
		plotData[10] = CC.totalSkyCover;
		plotData[8] = CC.globalHorIllum;
		plotData[9] = CC.directNormalIllum;

		
		// Rebuilt on each call so the range edges follow the current unit setting; each row holds
		// nRange + 1 band edges.
		varRange = new float[nItems][nRange + 1];
		
		int i = 0;
		for (i = 0; i < nItems; i++)
		{
		    varLabel[i] = plotData[i].scaleLabel;		
		    varLabelM[i] = plotData[i].scaleLabelM;	
			for (int j = 0; j <= nRange; j++)
			{
				if (CC.bMetric)
					varRange[i][j] = plotData[i].minRangeM[j];
				else
				{
					// In English units, with wind selected and windUnits 1, the edges are
					// multiplied by 88 to match the extra factor that scale applies.
					if (varChoice == 4 && windUnits == 1) // mph*88
						varRange[i][j] = plotData[i].minRange[j] * 88.0f ;
					else
						varRange[i][j] = plotData[i].minRange[j] ;
				}
			}
		}


//	derive points for histogram plot
		perPoints = new int[varRange.length];
		totalPoints = 0;
		for (int j = 0; j < perPoints.length; j++)
		{
			perPoints[j] = 0;
		}

		float tempVal, minVal = 10000.0f, maxVal = -10000.0f;
		// Fills the month grid with hourly averages; these values feed the histogram and the
		// minimum and maximum only when plotType is 0.
		for (int m = 0; m < 12; m++)
			for (int h = 0; h < 24; h++) {
				if (CC.bMetric)
				{	
					tempVal = plotData[varChoice].getHourAve(m, h);
					objectArray[m][h] = new Float(tempVal);

			if (plotType == 0) {
				countPoints(varChoice, tempVal);
				if (tempVal < minVal)
					minVal = tempVal;
				if (tempVal > maxVal)
					maxVal = tempVal;
			}
//	new English units
				}
				else
				{
					tempVal = scale(plotData[varChoice].getHourAve(m, h));
					objectArray[m][h] = new Float(tempVal);

					if (plotType == 0) {
						countPoints(varChoice, tempVal);
						if (tempVal < minVal)
							minVal = tempVal;
						if (tempVal > maxVal)
							maxVal = tempVal;
					}
				}
			}
//			end set objectArray	

		int doy = 0;
		for (int m = 0; m < 12; m++)
		{
			// Day counts come from the temperature series for every variable, and doy advances
			// once per day across all months.
			for (int d = 0; d < CC.temperature.month[m].numDays; d++)
			{
				for (int h = 0; h < 24; h++) 
				{
					if (CC.bMetric)
					{
						tempVal = plotData[varChoice].month[m].day[d].hour[h].value;
						objectArrayDaily[doy][h] = new Float(tempVal);
						if (plotType == 1) 
						{
							countPoints(varChoice, tempVal);
							if (tempVal < minVal)
								minVal = tempVal;
							if (tempVal > maxVal)
								maxVal = tempVal;
						}
					}
//		new -- English units
					else
					{
						tempVal = scale(plotData[varChoice].month[m].day[d].hour[h].value);
						objectArrayDaily[doy][h] = new Float (tempVal);

						if (plotType == 1) 
						{
							countPoints(varChoice, tempVal);
							if (tempVal < minVal)
								minVal = tempVal;
							if (tempVal > maxVal)
								maxVal = tempVal;
						}
					}
				}
				doy++;
			}
		}
//			convert histogram points to %

		for (int i2 = 0; i2 < perPoints.length; i2++) {
			// Rounds each count to a whole percent, for example 30 of 288 points gives 10; with no
			// points counted, the zeros stay.
			if (totalPoints > 0)
				perPoints[i2] = Math.round(perPoints[i2] * 100.0f / totalPoints);
		}
//			end conversion

		monthDataModel =
			new DefaultModel(objectArray, monthRowNames, ColumnNames);
		dayDataModel =
			new DefaultModel(objectArrayDaily, dayRowNames, ColumnNames);

		// Widens the outer range edges to take in the observed extremes, so each plotted value
		// maps to a color.
		if (minVal < varRange[varChoice][0])
			varRange[varChoice][0] = minVal;
		if (maxVal > varRange[varChoice][5])
			varRange[varChoice][5] = maxVal;

		int nColors = 256;
		Color[] colors = new Color[nColors];
		int [] levels = new int[5];
		int total = 0;
		for (i = 0; i < 5; i++)
		{
			// Gives each of the five bands a share of the 256 colors in proportion to its width,
			// with at least one each. For edges 0, 10, 20, 30, 40, 50, each share rounds 51.2 down
			// to 51, the total is 255, and the last band takes the extra one.
			levels[i] =
				Math.round(
					(float) nColors
						* (varRange[varChoice][i + 1] - varRange[varChoice][i])
						/ (
							varRange[varChoice][5]
								- varRange[varChoice][0]));
			if (levels[i] < 1)
				levels[i] = 1;
			total += levels[i];
		}
		// The last band absorbs any rounding surplus or shortfall so the bands fill exactly 256
		// slots.
		if (total < nColors)
			levels[4] += nColors - total;
		if (total > nColors)
			levels[4] -= total - nColors;
//		now load up the color array
		int L = 0;
		for (i = 0; i < 5; i++)
		{
			for (int d = L; d < levels[i] + L; d++)
				colors[d] = CC.colorLevel[i];
			L += levels[i];
		}


		// The displayed model follows plotType, while the texture uses the widened outer edges as
		// its value limits.
		if (plotType == 0)
			plotPanel.updateControllerModel(monthDataModel);
		else
			plotPanel.updateControllerModel(dayDataModel);
			
		plotPanel.updateTopoTexture(colors, varRange[varChoice][0] , varRange[varChoice][5] , plotType, lightChoice);
		plotPanel.validateController();

//	end reset()
	}
	
	

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// The models are rebuilt on every repaint, so changes to the data in CC show on the next
		// paint.
		reset();
	}

	// used by side-by-side views to ensure reset update
	
	public void setInput(int iPlotType, int iVar, int iUnits, int iChange, int iLight)
	{

		if (CC.temperature == null)
			return;

		// Returns early and keeps the old settings if no temperature data exists.
		plotType = iPlotType;
	
		varChoice = iVar;
		lightChoice = iLight;
		
		tempChoice = 1;
		windUnits = iUnits;

		reset();
	}
	//	end setInput()

	private void jbInit() throws Exception {
	}

}

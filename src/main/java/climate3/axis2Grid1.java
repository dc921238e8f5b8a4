/*
 * Draws climate data series from a chart definition onto a grid of month columns with one or two
 * value axes. Each constructor takes the plots array from the customPlot, sets the grid's value
 * range through setMinMax, and then builds a drawing order in sortPlot. The range is given
 * directly, computed from each series' annual low and high, or read from and written back to the
 * chart's minV/maxV arrays. paint fills the background, calls the base paint, then walks the plots
 * in that order and hands each to one of four plotters chosen by its iFreq. Series values come
 * from the shared CC.dataList and are converted to imperial units unless the metric flag is set.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class axis2Grid1 extends grid {
	/**
	 * Series definitions shared with the chart; only the first n are drawn.
	 */
	plotItem[] plot;
	int n;
	int nAxis=1; //if nAxis > 1, use second scale
	/**
	 * Indices into plot in drawing order, filled by sortPlot; later entries are painted over
	 * earlier ones.
	 */
	int[] pOrder;
	customPlot chart;

	/**
	 * Column count, used to place the right border at cellWidth*cols.
	 */
	int cols;
	/**
	 * Two-axis form with explicit ranges; nAxis is forced to 2 whatever the chart holds, and the
	 * chart's stored limits are left untouched.
	 */
	public axis2Grid1(customPlot chart, int n, 
			Font df, int x1, int y1, int w, int h, int rows, int cols,
			int minV, int maxV, int minV2, int maxV2, Color b, Color f) {
		super(df, x1, y1, w, h, rows, cols, minV, maxV, minV2, maxV2, b, f);

		this.plot = chart.plot;
		this.chart = chart;
		this.n = n;
		this.cols = cols;
		nAxis = 2; 
		sortPlot();
	}

	/**
	 * Exchange sort over pOrder. Plots whose allHours() is true move ahead of those where it is
	 * false, and within the same group a higher plotType comes first, so bars (4) are drawn before
	 * points (3) and lines end up on top. Example: two plots of types 0 and 4, neither allHours,
	 * turn order [0,1] into [1,0]. With n of 0 or 1 the identity order stays.
	 */
	private void sortPlot() {
		int i, j, k;
		pOrder = new int[n];
		for(i=0;i<n;i++){
			pOrder[i] = i;
		}
		for(i=0;i<n-1;i++){
			for (j=i+1;j<n;j++){
				// Left alone: the pair is already in the wanted order, and testing this case first
				// keeps the plotType test from reordering across the two groups.
				if(plot[pOrder[i]].allHours() &&
						!plot[pOrder[j]].allHours()) {
				}
				else if(!plot[pOrder[i]].allHours() &&
						plot[pOrder[j]].allHours()) {
					k = pOrder[i];
					pOrder[i] = pOrder[j];
					pOrder[j] = k;
				}	
				else if(plot[pOrder[i]].plotType < plot[pOrder[j]].plotType) {
					k = pOrder[i];
					pOrder[i] = pOrder[j];
					pOrder[j] = k;
				}	
			}
		}
	}

	/**
	 * One-axis form with an explicit range; only the primary axis limits are set.
	 */
	public axis2Grid1(customPlot chart, int n, 
			Font df, int x1, int y1, int w, int h, int rows, int cols,
			int minV, int maxV, Color b, Color f) {
		super(df, x1, y1, w, h, rows, cols, minV, maxV, b, f);

		this.plot = chart.plot;
		this.chart = chart;
		this.n = n;
		this.cols = cols;
		nAxis = 1; 
		sortPlot();
	}

	/**
	 * Derives the range from the data. Each plot's annual low and high, converted by the global
	 * unit flag, widen the limits of its axis: axis 0 feeds the left pair and any other value
	 * feeds the second pair.
	 */
	public axis2Grid1(customPlot chart, int n, int nAxis,
			Font df, int x1, int y1, int w, int h, int rows, int cols,
			Color b, Color f) {
		super(df, x1, y1, w, h, rows, cols, b, f);

		this.plot = chart.plot;
		this.chart = chart;
		this.n = n;
		this.nAxis = nAxis;
		this.cols = cols;
		dataItem data;

		// Sentinels that the first plot on each axis replaces.
		float minVf = 1e10f;
		float maxVf = -1e10f;
		float minVf2 = 1e10f;
		float maxVf2 = -1e10f;

		int minV, maxV, minV2, maxV2;

		for(int i=0;i<n;i++) {
			data = CC.dataList[plot[i].dataIndex];
			if(plot[i].axis == 0) {
				if(minVf > scale(data.getannualLow(1.0f), data.scaleType))
					minVf = scale(data.getannualLow(1.0f), data.scaleType);
				if(maxVf < scale(data.getannualHigh(1.0f), data.scaleType))
					maxVf = scale(data.getannualHigh(1.0f), data.scaleType);
			}
			else {
				if(minVf2 > scale(data.getannualLow(1.0f), data.scaleType))
					minVf2 = scale(data.getannualLow(1.0f), data.scaleType);
				if(maxVf2 < scale(data.getannualHigh(1.0f), data.scaleType))
					maxVf2 = scale(data.getannualHigh(1.0f), data.scaleType);
			}
		}
		// Low limits round down and high limits round up to multiples of 10, e.g. 37 gives 30 and
		// 40.
		minV = (int)roundTo(minVf, 10, 0);
		maxV = (int)roundTo(maxVf, 10, 1);
		minV2 = (int)roundTo(minVf2, 10, 0);
		maxV2 = (int)roundTo(maxVf2, 10, 1);
		// The computed limits are also stored in the chart; with one axis the second-axis values
		// are not applied or stored.
		if (nAxis == 2) {
			setMinMax(minV, maxV, minV2, maxV2);
			chart.minV[0] = minV;
			chart.minV[1] = minV2;
			chart.maxV[0] = maxV;
			chart.maxV[1] = maxV2;

		}
		else {
			setMinMax(minV, maxV);
			chart.minV[0] = minV;
			chart.maxV[0] = maxV;
		}
		sortPlot();
	}

	/**
	 * Rebuilds from the chart's stored settings: axes marked for autoscale get fresh imperial and
	 * metric limits, then the pair matching CC.bMetric becomes the grid range.
	 */
	public axis2Grid1(customPlot chart, 
			Font df, int x1, int y1, int w, int h, int rows, int cols, 
			Color b, Color f) {
		super(df, x1, y1, w, h, rows, cols, b, f);

		this.plot = chart.plot;
		this.chart = chart;
		this.n = chart.nItems;
		this.nAxis = chart.nAxis;
		this.cols = cols;

		//double check for autoscale
		for(int j=0;j<nAxis;j++) {
			if (chart.bAutoScale[j]) {
				// Both unit systems are recomputed, so the chart's metric and imperial pairs both
				// match the current data.
				chart.minV[j] = getAutoMin(j, false);
				chart.maxV[j] = getAutoMax(j, false);
				chart.minVM[j] = getAutoMin(j, true);
				chart.maxVM[j] = getAutoMax(j,true);
			}
		}

		if (nAxis == 2) {
			if(CC.bMetric)
				setMinMax(chart.minVM[0], chart.maxVM[0], chart.minVM[1], chart.maxVM[1]);
			else
				setMinMax(chart.minV[0], chart.maxV[0], chart.minV[1], chart.maxV[1]);
		}
		else {
			if(CC.bMetric)
				setMinMax(chart.minVM[0], chart.maxVM[0]);
			else
				setMinMax(chart.minV[0], chart.maxV[0]);
		}
		sortPlot();
	}
	
	/**
	 * Lowest annual low among plots on the given axis, converted by the bMetric argument rather
	 * than the global flag, then rounded down to a multiple of 10.
	 */
	public int getAutoMin(int whichAxis, boolean bMetric) {
		float minVf = 1e10f;
		dataItem data;
		for(int i=0;i<n;i++) {
			data = CC.dataList[plot[i].dataIndex];
			if(plot[i].axis == whichAxis)
				if(minVf > scale(data.getannualLow(1.0f), data.scaleType, bMetric)) {
					minVf = scale(data.getannualLow(1.0f), data.scaleType, bMetric);
				}
		}
		int minV = (int)roundTo(minVf, 10, 0);
		return minV;
	}
	/**
	 * Highest annual high among plots on the given axis, converted by the bMetric argument, then
	 * rounded up to a multiple of 10.
	 */
	public int getAutoMax(int whichAxis, boolean bMetric) {
		float maxVf = -1e10f;
		dataItem data;
		for(int i=0;i<n;i++) {
			data = CC.dataList[plot[i].dataIndex];
			if(plot[i].axis == whichAxis)
				if(maxVf < scale(data.getannualHigh(1.0f), data.scaleType, bMetric))
					maxVf = scale(data.getannualHigh(1.0f), data.scaleType, bMetric);
		}
		int maxV = (int)roundTo(maxVf, 10, 1);
		return maxV;
	}
	/**
	 * Snaps value to a multiple of n: dir 0 rounds down, dir 1 rounds up. Subtracting 1 before
	 * dividing means an exact multiple stays put going up but drops a step going down; with n=10,
	 * 40 gives 40 or 30, and 37 gives 40 or 30.
	 */
	public  float roundTo(float value, int n, int dir){
		if(value < 0 && dir == 0) value -= n; // the cast below cuts toward zero
		// The int cast truncates toward zero, so for negatives the earlier shift keeps the result
		// at or below value: -15 becomes -25, -26/10 cuts to -2, giving -20.
		value =  (((int)((value-1)/n))+dir)*n;
		return(value);
	}
	/**
	 * Converts a stored metric value for display when CC.bMetric is false. Types 0 and 6 pass
	 * through unchanged, and an unknown type prints a message and yields 0.
	 */
	private float scale(float value, int scaleType) {
		//convert from m, Kg to ft, inches, lbs
		if(CC.bMetric) {
			//metric no scaling
			return(value);
		}
		else {
			float scaledValue = 0;
			switch(scaleType) {
			case 0: scaledValue = value; break; //F degree days
			case 6: scaledValue = value; break; //C degree days
			// Absolute temperature, e.g. 20 gives 68.
			case 1: scaledValue = (value)*9f/5f + 32f; break; //F
			// Temperature difference, so no offset: 20 gives 36.
			case 8: scaledValue = (value)*9f/5f; break; //total F
			case 2: scaledValue = (value*0.317f); break; //mm (inches/100)
			case 3: scaledValue = (value*.0929f); break; //cm (in^2)
			case 4: scaledValue = (value*2.236932f); break; //km/h (mph)
			case 5: scaledValue = (value*.3937f); break; //m (in)
			default: System.out.println("scaleType " + scaleType + " shouldn not happen");
			}
			return(scaledValue);
		}
	}

	/**
	 * Same conversion with the unit choice passed in, letting getAutoMin and getAutoMax fill both
	 * unit systems whatever the global setting.
	 */
	private float scale(float value, int scaleType, boolean bMetric) {
		//convert from m, Kg to ft, inches, lbs
		if(bMetric) {
			//metric no scaling
			return(value);
		}
		else {
			float scaledValue = 0;
			switch(scaleType) {
			case 0: scaledValue = value; break; //F degree days
			case 6: scaledValue = value; break; //C degree days
			case 1: scaledValue = (value)*9f/5f + 32f; break; //F
			case 8: scaledValue = (value)*9f/5f; break; //total F
			case 2: scaledValue = (value*0.317f); break; //mm (inches/100)
			case 3: scaledValue = (value*.0929f); break; //cm (in^2)
			case 4: scaledValue = (value*2.236932f); break; //km/h (mph)
			case 5: scaledValue = (value*.3937f); break; //m (in)
			default: System.out.println("scaleType " + scaleType + " shouldn not happen");
			}
			return(scaledValue);
		}
	}

	@Override
	public void paint(Graphics g) { 
		//assumes startmonth >= 0, stopmonth < 12
		g.setColor(backGround);
		g.fillRect(xLeft, yTop, width, height);
		Graphics2D g2 = (Graphics2D)g;
		// The hints stay on the Graphics object, so they apply to the base grid and to every
		// series drawn below.
		RenderingHints renderHints = 
				new RenderingHints(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
		renderHints.put(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHints(renderHints);

		// Runs after the background fill and before the series, so the data is drawn over the
		// grid.
		super.paint(g); 
		g2.setStroke(new BasicStroke(4));

		int xMax = xLeft;
		int yMax = yTop;
		// Left edge of each month column; only the first 12 slots are filled and read.
		int [] x = new int[20];			
		plotItem plotOrder;
		dataItem data;

		for(int k=0;k<12;k++)
			x[k] = xMax+(int)(k*cellWidth);

		for(int j=0;j<n;j++) {
			plotOrder = plot[pOrder[j]];
			data = CC.dataList[plotOrder.dataIndex];
			// Axis 0 plots use the left scale (maxValue, interval); any other axis uses maxValue2
			// and interval2.
			if(plotOrder.axis == 0) {
				// iFreq picks the plotter: 0 is an hourly track across the months, 1 a 24-hour
				// profile per month, 2 daily values, 3 one value per month.
				switch(plotOrder.iFreq) {
				case 0: //aveHourDay x-axis
					plotData0(g2, plotOrder, xMax, yMax, x, 
							maxValue, interval, chart.startMonth, chart.stopMonth);
					break;
				case 1: //aveDay
					plotData(g2, plotOrder, xMax, yMax, x, 
							maxValue, interval, chart.startMonth, chart.stopMonth);
					CC.debugOut("left plot " + j + " order " + pOrder[j] + " scale label " + data.scaleLabel +
							" " + data.name + " " + plotOrder.iValue + " maxval " + maxValue + " int " + interval);
					break;		
				case 2: //aveMonth
					plotData2(g2, plotOrder, xMax, yMax, x, 
							maxValue, interval, chart.startMonth, chart.stopMonth);
					CC.debugOut("left plot " + j + " order " + pOrder[j] + " scale label " + data.scaleLabel +
							" " + data.name + " " + plotOrder.iValue + " maxval " + maxValue + " int " + interval);
					break;	
				case 3: //month
					plotData3(g2, plotOrder, xMax, yMax, x, maxValue, interval);
					CC.debugOut("left plot " + j + " order " + pOrder[j] + " scale label " + data.scaleLabel +
							" " + data.name + " " + plotOrder.iValue + " maxval " + maxValue + " int " + interval);
					break;
				}
			}
			else {
				//right axis
				switch(plotOrder.iFreq) {
				case 0: //aveHourDay x-axis
					plotData0(g2, plotOrder, xMax, yMax, x, 
							maxValue2, interval2, chart.startMonth, chart.stopMonth);
					break;
				case 1: //aveDay
					plotData(g2, plotOrder, xMax, yMax, x, 
							maxValue2, interval2, chart.startMonth, chart.stopMonth);
					CC.debugOut("right plot " + j + " order " + pOrder[j] + " scale label " + data.scaleLabel +
							" maxval2 " + maxValue2 + " int2 " + interval2);
					break;		
				case 2: //aveMonth
					plotData2(g2, plotOrder, xMax, yMax, x, 
							maxValue2, interval2, chart.startMonth, chart.stopMonth);
					CC.debugOut("right plot " + j + " order " + pOrder[j] + " scale label " + data.scaleLabel +
							" maxval2 " + maxValue2 + " int2 " + interval2);
					break;	
				case 3: //month
					plotData3(g2, plotOrder, xMax, yMax, x, maxValue2, interval2);
					CC.debugOut("left plot " + j + " order " + pOrder[j] + " scale label " + data.scaleLabel +
							" maxval2 " + maxValue2 + " int2 " + interval2);
					break;
				}
			}
		}
		g2.setStroke(new BasicStroke());
		g2.setColor(Color.black);
		// Bottom and right edges are drawn last in a thin black stroke, so no series covers them.
		g2.drawLine(xLeft, yMax+height, xLeft+ (int)(cellWidth*cols), yMax+height);
		g2.drawLine(xLeft+ (int)(cellWidth*cols), yMax, xLeft+ (int)(cellWidth*cols), yMax+height);
		return;
	}

	/* 
	 * plots hourly data as track over entire year
	 * startmonth [0..11] endMonth[0..11]
	 */
	private void plotData0(Graphics2D g2, plotItem plot, int xMax, int yMax, 
			int[] x, int maxValue, int interval, int startMonth, int stopMonth) {
		// Every hourly value from startMonth to stopMonth is drawn in sequence. Each day gets a
		// slot of fbarWidth within its month column, and each hour gets 1/24 of that slot.
		int yPLast, yPLastT, h, d, i, yPointAve;
		float xInc;
		dataItem data;

		yPLast = yMax + height;
		yPLastT = 0;

		xInc = cellWidth/24f;
		data = CC.dataList[plot.dataIndex];
		float xPLast, xPh, hbarWidth, fbarWidth, xP;
		xPLast = x[0];
		boolean bFirst = true;

		for(i=startMonth; i <= stopMonth; i++) {
			// Day slot width, never below 1 pixel; e.g. a 62-pixel column and a 31-day month give
			// 2.
			fbarWidth = Math.max(cellWidth/data.month[i].numDays, 1);
			for(d=0; d < data.month[i].numDays; d++) {
				// With a multi-month range each month starts at its own column; otherwise days are
				// laid out from the first column.
				if (stopMonth > startMonth)
					xP = x[i] + (int)(d * fbarWidth);
				else
					xP = x[0] + (int)(d * fbarWidth); 

				g2.setColor(plot.cOut);
				// Line width grows with plotType, from 1 for type 0 to 5 for type 4.
				g2.setStroke(new BasicStroke(plot.plotType + 1));
				int maxh = 24;
				hbarWidth = fbarWidth/24f;
				for(h=0;h<maxh;h++) {
					xPh = xP + (int)(h*hbarWidth);
					// Value to pixel: each grid row of cellHeight covers interval units going down
					// from maxValue, e.g. maxValue 100, interval 10, cellHeight 30 and value 70
					// give 90 pixels below the top.
					yPointAve = yMax+Math.round((maxValue - scale(data.month[i].day[d].hour[h].value,
							data.scaleType))*cellHeight/interval);
					switch (plot.plotType) {
					case 0:case 1:case 2: //line, spline, dash
						// bFirst suppresses a segment from the initial xPLast, so the track starts
						// at the first sample.
						if(!bFirst)
							g2.drawLine((int)xPLast, yPLast, (int)xPh, yPointAve);
						break;

					case 3:                            //points
						g2.setColor(plot.cOut);
						g2.fillOval((int)xPh-2, yPointAve-2, 4, 4);
						g2.setColor(Color.black);
						g2.setStroke(new BasicStroke(1f));
						g2.drawOval((int)xPh-2, yPointAve-2, 4, 4);
						break;

					case 4:                            //bars
						// Bars rise from the bottom edge (yMax+height) to the value and are at
						// least 2 pixels wide.
						g2.fillRect((int)xPh,yPointAve,Math.max(Math.round(hbarWidth), 2), yMax + height-yPointAve);
						break;
					}                         
					// The last point carries across days and months, so the line stays continuous.
					bFirst = false;
					xPLast = xPh;                            
					yPLast = yPointAve;
				}
			}
		}
		return;
	}

	/* 
	 * plots hourly profile data for each month
	 * startmonth [0..11] endMonth[0..11]
	 */
	private void plotData(Graphics2D g2, plotItem plot, int xMax, int yMax, 
			int[] x, int maxValue, int interval, int startMonth, int stopMonth) {
		// Draws a 24-hour profile per month, stepping cellWidth/24 per hour across the month's
		// column. The value is the month's hourly average, minimum or maximum, or for iValue 3
		// each day's reading at that hour.
		int yPLast, yPLastT, h, d, i;
		int stopHour;
		float xInc;
		dataItem data;

		yPLast = yMax + height;
		yPLastT = 0;

		xInc = cellWidth/24f;
		data = CC.dataList[plot.dataIndex];
		float xPLast, xP;
		xPLast = x[0];
		boolean bFirst = true;

		for(i=startMonth; i <= stopMonth; i++) {
			if(stopMonth > startMonth) {
				xP = x[i];
				stopHour = 23;
			}    
			else {
				// A single-month view adds hour 24, which reads hour 0 of the following month so
				// the line reaches the column's right edge.
				xP = x[0];
				stopHour = 24;
			}
			// Bars never take the extra hour.
			if (plot.plotType == 4)
				stopHour = 23;

			for(h=0; h <= stopHour; h++) {
				int hh = h;
				int ii = i;
				// The month after startMonth, wrapping 11 to 0.
				if(h == 24) {
					hh = 0;
					ii = startMonth + 1;
					if(ii > 11)
						ii = 0;
				}
				g2.setColor(plot.cOut);
				g2.setStroke(new BasicStroke(plot.plotType + 1));
				int yPointAve = 0;
				int maxd = 1;
				// For iValue 3 every day of the month is drawn at the same x, giving a column of
				// samples per hour.
				if(plot.iValue == 3)
					maxd = data.month[ii].numDays;

				for(d=0;d<maxd;d++) {
					switch (plot.iValue) {
					case 0: 
						yPointAve = yMax+Math.round((maxValue - scale(data.month[ii].aveHour[hh],
								data.scaleType))*cellHeight/interval);
						break;
					case 1:
						yPointAve = yMax + Math.round((maxValue- scale(data.month[ii].minHour[hh],
								data.scaleType))*cellHeight/interval);
						break;
					case 2:
						yPointAve = yMax + Math.round((maxValue- scale(data.month[ii].maxHour[hh],
								data.scaleType))*cellHeight/interval);
						break;
					case 3: 
						yPointAve = yMax+Math.round((maxValue - scale(data.month[ii].day[d].hour[hh].value,
								data.scaleType))*cellHeight/interval);
						break;
					default: break;
					}
					switch (plot.plotType) {
					case 0:case 1:case 2: //line, spline, dash
						if(!bFirst)
							g2.drawLine((int)xPLast, yPLast, (int)xP, yPointAve);
						break;

					case 3:                            //points
						g2.setColor(plot.cOut);
						g2.fillOval((int)xP-2, yPointAve-2, 4, 4);
						g2.setColor(Color.black);
						g2.setStroke(new BasicStroke(1f));
						g2.drawOval((int)xP-2, yPointAve-2, 4, 4);
						break;

					case 4:                            //bars
						g2.fillRect((int)xP,yPointAve,Math.round(xInc+1), yMax + height-yPointAve);
						break;
					}
				}                         
				// Carry-over is updated once per hour, after the day loop, so with iValue 3 every
				// day's segment for the next hour starts from the last day's point.
				bFirst = false;
				xPLast = xP;                            
				yPLast = yPointAve;
				xP += xInc;
			}
		}
		return;
	}

	/*
	 * plots month data, aveDay, aveHour, minDay, maxDay
	 * startmonth [0..11] endMonth[0..11]
	 */

	private void plotData2(Graphics2D g2, plotItem plot, int xMax, int yMax, 
			int[] x, int maxValue, int interval, int startMonth, int stopMonth) {
		// Draws one value per day (average, daily low or daily high), or for iValue 3 all 24
		// hourly values spread across each day's slot.
		int yPLast, yPLastT, h, d, i;
		float xInc;
		dataItem data;

		yPLast = yMax + height;
		yPLastT = 0;

		xInc = cellWidth/24f;
		data = CC.dataList[plot.dataIndex];
		float xP;
		float xPLast;
		float xPh;
		float hbarWidth;
		float fbarWidth;
		xPLast = x[0];
		boolean bFirst = true;

		int stopDay;

		for(i=startMonth; i <= stopMonth; i++) {
			stopDay = data.month[i].numDays;
			// A single-month line or point plot runs one index past the month, and index numDays
			// reads day 0 of the next month (11 wraps to 0) to close the line; e.g. a 31-day month
			// draws d from 0 to 31.
			if((startMonth < stopMonth) || (plot.plotType == 4))
				stopDay--;

			fbarWidth = Math.max(cellWidth/data.month[i].numDays,1);
			for(d=0;d<=stopDay;d++) {
				int dd=d;
				int ii=i;
				if(d == data.month[i].numDays) {
					dd = 0;
					ii = i + 1;
					if(ii > 11)
						ii = 0;
				}
				if (stopMonth > startMonth)
					xP = x[i] + (int)(d * fbarWidth);
				else
					xP = x[0] + (int)(d * fbarWidth);

				g2.setColor(plot.cOut);
				g2.setStroke(new BasicStroke(plot.plotType + 1));
				int yPointAve = 0;
				int maxh = 1;
				if(plot.iValue == 3)
					maxh = 24;
				// The extra closing point is one sample, even for hourly data.
				if (d == data.month[i].numDays)
					maxh = 1;

				// Each day slot is split into maxh parts, one per hour when iValue is 3.
				hbarWidth = fbarWidth/maxh;
				for(h=0;h<maxh;h++) {
					xPh = xP + (int)(h*hbarWidth);
					switch (plot.iValue) {
					case 0: 
						yPointAve = yMax+Math.round((maxValue - scale(data.month[ii].day[dd].ave,
								data.scaleType))*cellHeight/interval);
						break;
					case 1:
						yPointAve = yMax + Math.round((maxValue- scale(data.month[ii].day[dd].dailyLow,
								data.scaleType))*cellHeight/interval);
						break;
					case 2:
						yPointAve = yMax + Math.round((maxValue- scale(data.month[ii].day[dd].dailyHigh,
								data.scaleType))*cellHeight/interval);
						break;
					case 3: 
						yPointAve = yMax+Math.round((maxValue - scale(data.month[ii].day[dd].hour[h].value,
								data.scaleType))*cellHeight/interval);
						break;
					default: break;
					}
					switch (plot.plotType) {
					case 0:case 1:case 2: //line, spline, dash
						if(!bFirst)
							g2.drawLine((int)xPLast, yPLast, (int)xPh, yPointAve);
						break;

					case 3:                            //points
						g2.setColor(plot.cOut);
						g2.fillOval((int)xPh-2, yPointAve-2, 4, 4);
						g2.setColor(Color.black);
						g2.setStroke(new BasicStroke(1f));
						g2.drawOval((int)xPh-2, yPointAve-2, 4, 4);
						break;

					case 4:                            //bars
						// Bars rise from the bottom edge and are at least 2 pixels wide, even when
						// the hour slice is narrower.
						g2.fillRect((int)xPh,yPointAve,Math.max(Math.round(hbarWidth), 2),yMax + height-yPointAve);
						break;
					}                         
					bFirst = false;
					xPLast = xPh;                            
					yPLast = yPointAve;
				}
			}
		}
	}
	/*
	 * for month data 0=ave, 1=aveDayLow, 2=aveDayHigh, 3=recordLow, 4=recordHigh,
	 * 5=designLow, 6=designHigh
	 *        
	 * plots monthly data for all 12 months
	 */

	private void plotData3(Graphics2D g2, plotItem plot, int xMax, int yMax, 
			int[] x, int maxValue, int interval) {
		// Draws one value per month for all 12 months, ignoring the chart's month range. Bars
		// start at the column's left edge and span its width; other types sit at the column
		// centre.
		int yPLast, yPLastT, i, yPointAve;
		float xInc;
		dataItem data;

		yPLast = yMax + height;
		yPLastT = 0;

		xInc = cellWidth ;
		data = CC.dataList[plot.dataIndex];
		float xP;
		float xPLast;
		xPLast = x[0];
		boolean bFirst = true;

		for(i=0;i<12;i++) {
			if(plot.plotType == 4) 
				xP = x[i];
			else
				xP = x[i] + cellWidth/2f;

			g2.setColor(plot.cOut);
			g2.setStroke(new BasicStroke(plot.plotType + 1));
			yPointAve = 0;

			switch (plot.iValue) {
			case 0: 
				yPointAve = yMax + Math.round((maxValue- scale(data.month[i].ave,
						data.scaleType))*cellHeight/interval);
				break;

			case 1: 
				yPointAve = yMax + Math.round((maxValue- scale(data.month[i].aveDayLow,
						data.scaleType))*cellHeight/interval);
				break;

			case 2: 
				yPointAve = yMax + Math.round((maxValue- scale(data.month[i].aveDayHigh,
						data.scaleType))*cellHeight/interval);
				break;

			case 3: 
				yPointAve = yMax + Math.round((maxValue- scale(data.month[i].recordLow,
						data.scaleType))*cellHeight/interval);
				break;

			case 4: 
				yPointAve = yMax + Math.round((maxValue- scale(data.month[i].recordHigh,
						data.scaleType))*cellHeight/interval);
				break;

			case 5: 
				yPointAve = yMax + Math.round((maxValue- scale(data.month[i].designLow,
						data.scaleType))*cellHeight/interval);
				break;

			case 6: 
				yPointAve = yMax + Math.round((maxValue- scale(data.month[i].designHigh,
						data.scaleType))*cellHeight/interval);
				break;
			default: break;
			}
			switch (plot.plotType) {
			case 0:case 1:case 2: //line, spline, dash
				if(!bFirst)
					g2.drawLine((int)xPLast, yPLast, (int)xP, yPointAve);
				break;

			case 3:                            //points
				// The colour is still cOut from the start of this iteration.
				g2.fillOval((int)xP-2, yPointAve-2, 4, 4);
				g2.setColor(Color.black);
				g2.setStroke(new BasicStroke(1f));
				g2.drawOval((int)xP-2, yPointAve-2, 4, 4);
				break;

			case 4:                            //bars
				// Bars use a 1-pixel stroke and get a black outline after the fill.
				g2.setStroke(new BasicStroke());
				g2.fillRect((int)xP,yPointAve, (int)xInc, yMax + height-yPointAve);
				g2.setColor(Color.black);
				g2.drawRect((int)xP,yPointAve, (int)xInc, yMax + height-yPointAve);
				break;
			}                         
			bFirst = false;
			xPLast = xP;                            
			yPLast = yPointAve;
			xP += xInc;
		}
		return;
	}
}

/*
 * Holds one climate quantity for a year as twelve month_obj entries, each with days of 24 hourly
 * values, and derives yearly statistics from them. The calc_all variants first let every month
 * compute its own figures, then derive yearly means of daily averages, highs and lows, annual
 * extremes from monthly records and, when percentages are given, design values taken as
 * percentiles over all hourly values. Getters multiply stored results by a caller factor. Plot
 * boundaries and labels are kept in parallel imperial and metric arrays chosen by CC.bMetric, and
 * calc_daily_monthly_ave also writes clamped limits into shared CC arrays.
 */
package climate3;

public class dataItem {

	public month_obj month[];
	
	/**
	 * Position of the hour last read by getValue(m, d, h, hBack), updated on every call so callers
	 * can see where the backward step landed.
	 */
	public int mB,hB,dB;
	
	/**
	 * Fixed divisor used by ave_mon_high and ave_mon_low, independent of how many months hold
	 * data.
	 */
	int numMonths = 12;
	
	public String name;
	
	int scaleType = 1;
	float mult = 1.0f;
	float constant = 0.0f;
	float minV,maxV,minVM,maxVM,ave,aveHigh,aveLow,designLow,designHigh,annualHigh,annualLow;
	
	/**
	 * Running extremes of the 31-day averages; calc_daily_monthly_ave updates them but never
	 * resets them, so repeated calls keep earlier extremes.
	 */
	float minMonthlyAve = 100;
	float maxMonthlyAve = -100;
	
	int nLevels = 5;
	
	String nLabels[] = new String[nLevels ];
	
	/**
	 * nLevels ranges need nLevels+1 boundaries; the M array holds the metric boundaries used when
	 * CC.bMetric is set.
	 */
	float minRange[] = new float[nLevels+1];
	float minRangeM[] = new float[nLevels+1];
	
	String scaleLabel,scaleLabelM;
	
	String 	monthName[] = {"Jan", "Feb", "Mar" , "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	/**
	 * The day counts sum to 365, which matches the 365*24 hourly buffers in design_low and
	 * design_high.
	 */
	int nDays[] = 		{31, 		28, 	31, 	  	 30, 	  31, 	30, 		 31, 	  31, 		30, 		 31, 	30, 		31}; 
	
	public void setMonth()
	{
		month = new month_obj[12];
		// init months
		for (int i = 0; i < month.length; i++)
			month[i] = new month_obj(monthName[i],nDays[i],i);
	}
	
	/**
	 * Passes 0 as the day count, so the constructor that uses it suits items holding only monthly
	 * averages set through setValue(m, v).
	 */
	public void setMonth0()
	{
		month = new month_obj[12];
		// init months
		for (int i = 0; i < month.length; i++)
			month[i] = new month_obj(monthName[i],0,i);
	}
	
	public void setSunRiseSet()
	{
		for (int i = 0; i < month.length; i++)
			month[i].setSunRiseSet();
	}
	
	public dataItem(float minV,String scaleLabel,String scaleLabelM,int scaleType,String name)
	{
		this.scaleLabel = scaleLabel;
		this.scaleLabelM = scaleLabelM;
		this.minV = minV;
		this.scaleType = scaleType;
		this.name = name;
		setMonth0();
	}
	
	public dataItem(float minV,float maxV,String scaleLabel,String scaleLabelM,int scaleType,String name)
	{
		this.minV = minV;
		this.maxV = maxV;
		this.scaleLabel = scaleLabel;
		this.scaleLabelM = scaleLabelM;
		this.scaleType = scaleType;
		this.name = name;
		setMonth();
	}
	
	public dataItem(float minV,float maxV,float minVM,float maxVM,String scaleLabel,String scaleLabelM,int scaleType,String name)
	{
		this.minV = minV;
		this.maxV = maxV;
		this.minVM = minVM;
		this.maxVM = maxVM;
		this.scaleLabel = scaleLabel;
		this.scaleLabelM = scaleLabelM;
		this.scaleType = scaleType;
		this.name = name;
		setMonth();
	}
	
	public void setScaleParm(float mult,float constant)
	{
		this.mult = mult;
		this.constant = constant;
	}
	
	/**
	 * Months must be computed first, because the yearly passes read the per-day and per-month
	 * results they produce.
	 */
	public void calc_all(float lowPer,float highPer)
	{
		for (int k = 0; k < month.length; k++)
			month[k].calc_all(lowPer,highPer);
		
		calc_ave();
		ave_daily_high();
		ave_daily_low();
		
		ann_high();
		ann_low();
		
		design_low(lowPer);
		design_high(highPer);
		
	}
	
	public void calc_all()
	{
		for (int k = 0; k < month.length; k++)
			month[k].calc_all();
		
		calc_ave();
		ave_daily_high();
		ave_daily_low();
		
		ann_high();
		ann_low();
		
		// Without percentages no design values are computed, so both are zeroed rather than left
		// from an earlier run.
		designLow = 0;
		designHigh = 0;
	}
	
	public void calc_all_angle()
	{
		for (int k = 0; k < month.length; k++)
			month[k].calc_angle_ave();
	}
	
	public void calc_all0()
	{
		for (int k = 0; k < month.length; k++)
			month[k].calc_all();
		
		calc_ave();
		ave_daily_high();
		ave_daily_low();

		ann_high();
		ann_low();
		
		designLow = 0;
		designHigh = 0;	
	}
	
	public void calc_all(boolean bDaily)
	{
		for (int k = 0; k < month.length; k++)
			month[k].calc_all(bDaily);
		calc_ave();
		ave_daily_high();
		ave_daily_low();

		ann_high();
		ann_low();
		
		designLow = 0;
		designHigh = 0;
	}
	
	/**
	 * Every day has equal weight, so longer months count slightly more than shorter ones; with no
	 * days the mean is 0.
	 */
	public void calc_ave()
	{
		float total = 0.0f;
		int n = 0;
		
		for (int i = 0; i < month.length; i++)
		{
			for (int j = 0; j < month[i].day.length; j++)
			{
				n++;
				total += month[i].day[j].ave;
			}
		}
		if (n > 0)
			ave = total/n;
		else ave = 0;
	}

	/**
	 * Overwrites annualHigh and annualLow with extremes of the monthly averages instead of the
	 * record values ann_high and ann_low use. The sentinels -1000 and 100000000 remain only if no
	 * month beats them, which triggers the printed messages.
	 */
	public void calc_monthly_ave()
	{
		float total = 0.0f;
		annualHigh = -1000;
		annualLow = 100000000;
		int n = 0;
		
		for (int i = 0; i < month.length; i++)
		{
				n++;
				total += month[i].ave;
				if (month[i].ave > annualHigh)
					annualHigh = month[i].ave; 
				if (month[i].ave < annualLow)
					annualLow = month[i].ave; 
		}
		if (n > 0)
			ave = total/n;
		else ave = 0;
		
		if (annualHigh <=  -1000)
			System.out.println("annual high " +  annualHigh);
		
		if (annualLow >=  9.999999E7f)
			System.out.println("annual low " +  annualLow);
	}
	
	
	public void ave_daily_high()
	{
		float total = 0.0f;
		int n = 0;
		
		for (int i = 0; i < month.length; i++)
		{
			for (int j = 0; j < month[i].day.length; j++)
			{
				n++;
				total += month[i].day[j].dailyHigh;
			}
		}
		if (n > 0)
			aveHigh = total/n;
		else aveHigh = 0;
	}
	
	public void ave_daily_low()
	{
		float total = 0.0f;
		int n = 0;
		
		for (int i = 0; i < month.length; i++)
		{
			for (int j = 0; j < month[i].day.length; j++)
			{
				n++;
				total += month[i].day[j].dailyLow;
			}
		}
		if (n > 0)
			aveLow = total/n;
		else aveLow = 0;
	}
	
	public void print_ave_day_low()
	{
		for (int i = 0; i < month.length; i++)
			for (int j = 0; j < month[i].day.length; j++)
			{
				System.out.println("month " + i + " day " + j);
				month[i].day[j].print_daily_low();
			}
	}
	
	/**
	 * Averages the monthly record highs over numMonths and stores the result in aveHigh, replacing
	 * any value ave_daily_high left there.
	 */
	public void ave_mon_high()
	{
		float total = 0.0f;
		
		for (int i = 0; i < month.length; i++)
		{
			total += month[i].recordHigh;
		}
		if (numMonths > 0)
			aveHigh = total/numMonths;
		else aveHigh = 0;
	}
	
	public void ave_mon_low()
	{
		float total = 0.0f;
		
		for (int i = 0; i < month.length; i++)
			total += month[i].recordLow;
		
		if (numMonths > 0)
			aveLow = total/numMonths;
		else aveLow = 0;
	}
	
	public void ann_high()
	{
		annualHigh = -1000;
		for (int i = 0; i < month.length; i++)
		{
			if (annualHigh < month[i].recordHigh)
				annualHigh = month[i].recordHigh;
		}
		if (annualHigh <= -1000)
			System.out.println("annual record high " +  annualHigh);
	}
	
	public void ann_low()
	{
		annualLow = 100000000;
		for (int j = 0; j < month.length; j++)
			if (annualLow > month[j].recordLow)
				annualLow = month[j].recordLow;
		
		if (annualLow >= 9.999999E7f)
			System.out.println("annual record low " +  annualLow);
	}
	
	/**
	 * Computes the yearly design low and then the same percentile inside each month.
	 */
	public void design_low_all(float percentLow)
	{
		design_low(percentLow);
		for (int k = 0; k < month.length; k++)
			month[k].design_low(percentLow);
	}
	
	/**
	 * Selects the hourly value at fraction percentLow from the bottom. The count is derived again
	 * from l, the number of hours actually copied, and raised to at least 1. Example: percentLow
	 * 0.01 with 8760 hours gives n = 87, so designLow is the 87th lowest hour. The selection sort
	 * costs about l squared over 2 comparisons.
	 */
	public void design_low(float percentLow)
	{
		int n = (int)(percentLow*(365*24));
        if (n <= 0) n = 1;
 		
//		set up one dimensional array with one slot per hour of the year
		float[] low = new float[365*24];
		int l = 0;
		
		for (int i = 0; i < month.length; i++)
		{
			for (int j = 0; j < month[i].day.length; j++)
			{
				for (int k = 0; k < 24; k++)
				{
					low[l] = month[i].day[j].hour[k].value;
					l++;
				}
			}
		}
		
		n = (int)(percentLow*l);
        if (n <= 0) n = 1;
		
//		sort data ascending
		for (int i = 0; i < l - 1; i++)
		{
			int k = i;
			for (int j = i+1; j < l; j++)
				if (low[j] < low[k]) k = j;
			if (k != i)
			{
				float temp = low[i];
				low[i] = low[k];
				low[k] = temp;
			}
		}
		
		designLow = low[n-1];
	}
	
	
	public void design_high_all(float percentHigh)
	{
		design_high(percentHigh);
		for (int k = 0; k < month.length; k++)
			month[k].design_high(percentHigh);
	}
	
	/**
	 * Mirror of design_low with a descending sort, so designHigh is the nth highest hourly value.
	 */
	public void design_high(float percentHigh)
	{
		int n = (int)(percentHigh*(365*24));
        if (n <= 0) n = 1;
 		
//		set up one dimensional array with one slot per hour of the year
		float[] high = new float[365*24];
		int l = 0;
		
		for (int i = 0; i < month.length; i++)
		{
			for (int j = 0; j < month[i].day.length; j++)
			{
				for (int k = 0; k < 24; k++)
				{
					high[l] = month[i].day[j].hour[k].value;
					l++;
				}
			}
		}
		
		n = (int)(percentHigh*l);
        if (n <= 0) n = 1;
		
//		sort data descending
		for (int i = 0; i < l - 1; i++)
		{
			int k = i;
			for (int j = i+1; j < l; j++)
				if (high[j] > high[k]) k = j;
			if (k != i)
			{
				float temp = high[i];
				high[i] = high[k];
				high[k] = temp;
			}
		}
		
		designHigh = high[n-1];
	}
	
	public void setValue(float v)
	{
		for (int i = 0; i < month.length; i++)
			for (int j = 0; j < month[i].day.length; j++)
				for (int k = 0; k < 24; k++)
					month[i].day[j].hour[k].value = v; 
	}
	
	/**
	 * An out-of-range day is only reported; the write still runs and can then fail on the array
	 * index.
	 */
	public void setValue(int m, int d, int h,float v)
	{
		if (d >= nDays[m])
			System.out.println(" day out of bounds m= " + m + " d = " + d + " h = " + h);
		month[m].day[d].hour[h].value = v;
	}
	
	public void setValue(int m, float v)
	{
		month[m].ave = v; 
	}
	
	public float getValue(int m, int d, int h)
	{
		return month[m].day[d].hour[h].value;
	}
	
	public float getValue(int m)
	{
		return month[m].ave;
	}
	
	/**
	 * Steps back hBack hours, crossing into the previous day, the last day of the previous month,
	 * or from January back to December of the same data. Example: m=2, d=0, h=3, hBack=5 reads
	 * month 1, its last day, hour 22. The index 24-(hBack-h) stays valid only while hBack-h is at
	 * most 24.
	 */
	public float getValue(int m, int d, int h, int hBack)
	{
		float value = 0;
		if (h >= hBack)
		{
			value = month[m].day[d].hour[h-hBack].value;
			mB = m;
			dB = d;
			hB = h-hBack;
		}
		else if (d != 0)
		{
			value = month[m].day[d-1].hour[24-(hBack-h)].value;
			mB = m;
			dB = d-1;
			hB = 24-(hBack-h);

		}
		else if (m != 0)
		{
			value = month[m-1].day[month[m-1].numDays - 1].hour[24-(hBack-h)].value;
			mB = m-1;
			dB = month[m-1].numDays - 1;
			hB = 24-(hBack-h);
		}
		else
		{
			value = month[11].day[month[11].numDays - 1].hour[24-(hBack-h)].value;
			mB = 11;
			dB = month[11].numDays - 1;
			hB = 24-(hBack-h);
		}
		return value;
	}
	public float getDailyLow(int m, int d,float sFact)
	{	
		return month[m].day[d].dailyLow*sFact;
	}
	
	public float getDailyHigh(int m, int d,float sFact)
	{	
		return month[m].day[d].dailyHigh*sFact;
	}
	
	/**
	 * Mean of hour h over all days of month m, or 0 for a month without days.
	 */
	public float getHourAve(int m, int h)
	{
		float have = 0;
		for (int d = 0; d < month[m].day.length; d++)
			have += month[m].day[d].hour[h].value;
		if (month[m].day.length > 0)
			return have/month[m].day.length;
		else return 0;
	}
	
	/**
	 * Each scaled getter returns the stored value times sFact and leaves the stored value
	 * unchanged.
	 */
	public float getave(float sFact)
	{	
		return ave*sFact;
	}
	
	public float getaveHigh(float sFact)
	{	
		return aveHigh*sFact;
	}
	public float getaveLow(float sFact)
	{	
		return aveLow*sFact;
	}
	public float getdesignHigh(float sFact)
	{	
		return designHigh*sFact;
	}
	public float getdesignLow(float sFact)
	{	
		return designLow*sFact;
	}
	public float getannualHigh(float sFact)
	{	
		return annualHigh*sFact;
	}
	public float getannualLow(float sFact)
	{	
		return annualLow*sFact;
	}
	public float getminV(float sFact)
	{	
		return minV*sFact;
	}
	public float getmaxV(float sFact)
	{	
		return maxV*sFact;
	}
	
	public void print(String title)
	{
		System.out.println(title);
		System.out.println("AveHigh " + aveHigh + " AveLow " + aveLow + " Annual High " + annualHigh + " Annual Low " + annualLow);
	}
	
	/**
	 * Copies nLevels+1 boundaries, so both arrays passed in must have at least that many entries.
	 */
	public void setPlotLevels(int minn[],int minnM[])
	{
		for (int i = 0; i <= nLevels; i++)
		{
			minRange[i] = minn[i];
			minRangeM[i] = minnM[i];
		}

	}
	
	public void setPlotLevels(float minn[],float minnM[])
	{
		for (int i = 0; i <= nLevels; i++)
		{
			minRange[i] = minn[i];
			minRangeM[i] = minnM[i];
		}

	}

	// range labels, using the metric ranges when CC.bMetric is set
	public void setPlotLabels()
	{
		for (int i = 0; i < nLevels; i++)
		{
			if (CC.bMetric)
			{
			if (i == 0)  
	        	nLabels[i] =  "< " + (int)Math.ceil(minRangeM[i+1]);
	        	else if (i == nLevels-1) 
					nLabels[i] = "> " + (int)Math.ceil(minRangeM[i]);
					else
		            nLabels[i] =  (int)Math.ceil(minRangeM[i]) + " - " + (int)Math.ceil(minRangeM[i+1]);
			}
			else
			{
				if (i == 0)  
		        	nLabels[i] =  "< " + (int)Math.ceil(minRange[i+1]);
		        	else if (i == nLevels-1) 
						nLabels[i] = "> " + (int)Math.ceil(minRange[i]);
						else
			            nLabels[i] =  (int)Math.ceil(minRange[i]) + " - " + (int)Math.ceil(minRange[i+1]);
				
			}
		}
	}
	
	public void setPlotLabels(String nLabels[])
	{
		for (int i = 0; i < nLevels; i++)
				this.nLabels[i] = nLabels[i];
	}
	
	/**
	 * Arrays grow only when more boundaries are needed. New arrays drop earlier labels, while a
	 * smaller count keeps the larger arrays and lets nLevels limit the loops.
	 */
	private void setLevelCount(int nLevels)
	{
		this.nLevels = nLevels;
		if (minRange.length < nLevels+1)
		{
			minRange = new float[nLevels+1];
			minRangeM = new float[nLevels+1];
			nLabels = new String[nLevels];
		}
	}
	
	public void setPlotLevels(int nLevels,int minn[],int minnM[])
	{
		setLevelCount(nLevels);
		
		for (int i = 0; i <= nLevels; i++)
		{
			this.minRange[i] = minn[i];
			this.minRangeM[i] = minnM[i];
		}

	}

	public void setPlotLevels(int nLevels,float minn[],float minnM[])
	{
		setLevelCount(nLevels);
		
		for (int i = 0; i <= nLevels; i++)
		{
			this.minRange[i] = minn[i];
			this.minRangeM[i] = minnM[i];
		}
	}
	
	/**
	 * For each day, averages the daily means over a 31-day window: the 15 days before the day and
	 * the day plus the 15 after it. The window wraps into neighbouring months and between December
	 * and January, and it also tracks yearly and per-month extremes of these averages.
	 */
	public void calc_daily_monthly_ave()
	{
		// for each month
		for (int m = 0; m < 12; m++)
			// for each day
			for (int d = 0; d < month[m].day.length; d++)
			{
				float total = 0;
				int tDay = 0;
				
				
				// set day back 15 days
				int dBeg = d - 15;
				// check if day < 0
				if (dBeg < 0)
				{
					// take the remaining days from the end of the previous month
					int mBeg = m - 1;
					
					if (mBeg < 0)
						mBeg = 11;
					
					int d1 = month[mBeg].day.length + dBeg;
					
					for (int d0 = d1; d0 < month[mBeg].day.length; d0++)
					{
						total += month[mBeg].day[d0].ave;
						tDay++;
					}
					
					// now collect from current month, day
					for (int d0 = 0; d0 < d; d0++)
					{
						total += month[m].day[d0].ave;
						tDay++;
					}
					
				}
				else
				{
					for (int d0 = dBeg; d0 < d; d0++)
					{
						total += month[m].day[d0].ave;
						tDay++;
					}
				}
				
				// now set day forward 15 days from the current day
				int dEnd = d + 15;
				// check if dEnd past end of current month
				if (dEnd >= month[m].day.length)
				{
					// continue into the next month
					dEnd = dEnd - month[m].day.length;
					
					int mEnd = m + 1;
					if (mEnd > 11)
						mEnd = 0;
					
					// now gather days from current month up to end
					for (int d0 = d; d0 < month[m].day.length; d0++)
					{
						total += month[m].day[d0].ave;
						tDay++;
					}
					
					// now gather days from next month to dEnd
					for (int d0 = 0; d0 <= dEnd; d0++)
					{
						total += month[mEnd].day[d0].ave;
						tDay++;
					}
				}
				else
				{
					// gather days from current day to dEnd
					for (int d0 = d; d0 <= dEnd; d0++)
					{
						total += month[m].day[d0].ave;
						tDay++;
					}
				}
				
				
				
				
				// tDay is always at least 1, because the forward pass includes day d itself.
				float a = total/tDay; 
				month[m].day[d].monthlyAve = total/tDay; 
				
				if (a < minMonthlyAve)
					minMonthlyAve = a;
				if (a > maxMonthlyAve)
						maxMonthlyAve = a;
				
				if (a < month[m].min30Ave)
					month[m].min30Ave = a;
				if (a > month[m].max30Ave)
					month[m].max30Ave = a;
			}
		
		// Keeps the yearly range inside the CC defaults at index 1, which the next lines convert
		// into index 0 with F = C*9/5 + 32, so 10 becomes 50.
		minMonthlyAve =  Math.max(minMonthlyAve,CC.adaptiveMinOutdoorTempdefault[1]); 
		maxMonthlyAve =  Math.min(maxMonthlyAve,CC.adaptiveMaxOutdoorTempdefault[1]); 
		
		CC.adaptiveMinOutdoorTemp[1] = minMonthlyAve;
		CC.adaptiveMaxOutdoorTemp[1] = maxMonthlyAve;
		
		// correct units
		CC.adaptiveMinOutdoorTemp[0] = CC.adaptiveMinOutdoorTemp[1]*9 /5 + 32; 
		CC.adaptiveMaxOutdoorTemp[0] = CC.adaptiveMaxOutdoorTemp[1]*9 /5 + 32; 
		
		// clamp each month's range to the overall limits
		for (int m = 0; m < 12; m++)
		{
			month[m].min30Ave =  Math.max(month[m].min30Ave,minMonthlyAve); 
			month[m].max30Ave =  Math.min(month[m].max30Ave,maxMonthlyAve); 
		}
		
	}

	public void print_day_avg(int m,int d)
	{
		System.out.println("avg m " + m);
			month[m].print_day_avg(d);
	}

	/**
	 * Equal extremes, such as a year of constant values or fields never computed and still 0,
	 * count as having no data.
	 */
	public boolean dataExists()
	{
		if (this.annualHigh == this.annualLow)
			return false;
		else return true;
	}

	/**
	 * Chooses the metric label when CC.bMetric is set, matching the range arrays setPlotLabels
	 * uses.
	 */
	public String getScaleLabel()
	{
		if (CC.bMetric)
			return this.scaleLabelM;
		else return this.scaleLabel;
	}
}

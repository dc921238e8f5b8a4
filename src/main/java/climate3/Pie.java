/*
 * Builds a 36-sector wind rose from hourly temperature, humidity, wind speed and direction: each
 * hour with nonzero wind goes to a PiePiece by direction, collecting a count, speed extremes and
 * sums of speed, temperature and humidity. The fill overloads walk day and hour ranges, wrapping
 * past year end and midnight, through loopDay, then calculateAvgData turns sums into averages.
 * Temperature extremes with dates, the top count and top speed are static, shared by all instances
 * and reset by each constructor.
 */
package climate3;

public class Pie {

	dataItem temp,humid,windS,windD;
	public static float wheelLow,wheelHigh,maxPieSpeed;
	public static int wheelLowD,wheelLowM,wheelHighD,wheelHighM,frequencyHigh,percentHigh;
        
	public PiePiece[]PP;
	
	public Pie(dataItem tmp,dataItem hum,dataItem ws,dataItem wd)
	{

		temp=tmp;
		humid=hum;
		windS=ws;
		windD=wd;
		
		// Starting low at 200 and high at -1 lets the first recorded hour replace both.
		wheelLow=200;
		wheelHigh=-1;
		frequencyHigh=-1;
		maxPieSpeed=-1;
		
		PP=new PiePiece[36];
		for(int i=0;i<36;i++)
			PP[i]=new PiePiece();
		
	}

	private float scale(float value, int type)
	{
		// Outside metric mode type 0 becomes 9/5 of the value plus 32 (20 gives 68) and type 1 is
		// multiplied by 2.236932 (10 gives about 22.37); other types pass through.
		if(CC.bMetric)
			return value;
		else
		{
			if(type==0)
				return value*9.0f/5.0f+32.0f;
			else if(type==1)
				return value * 2.236932f;
		}
		return value;
	}

	// fill routine from whole year
	public void fill(int sh,int eh)
	{
		for(int m=0;m<12;m++)
			for(int d=0;d<temp.month[m].numDays;d++)
			{
				loopDay(m,d,sh,eh);
			}

		calculateAvgData();
	}

	// fill routine from start month to end month

	public void fill(int startMonth, int endMonth,int sh,int eh)
	{
		fill(startMonth,0,endMonth,temp.month[endMonth].numDays-1,sh,eh);
	}

	public void fill(int startMonth,int startDay,int endMonth, int endDay,int sh,int eh)
	{
		// A start after the end, by month or by day within one month, wraps over year end through
		// loopMonths; for example months 10 to 1 visit months 10, 11 and 0, then days 0 to endDay
		// of month 1.
		int cm=startMonth, cd=startDay, ed=endDay, em=endMonth;

		if(cm<em)
		{
			while(cm<em)
			{
				for(cd=startDay;cd<temp.month[cm].numDays;cd++)
				{ loopDay(cm,cd,sh,eh); }
				cm++;
				startDay=0;
			}
			for(cd=0;cd<=ed;cd++)
				loopDay(cm,cd,sh,eh);
		}
		else if(cm>em)
		{ loopMonths(cm,em,startDay,cd,ed,sh,eh); }
		else if((cm==em)&&(cd>ed))
		{ loopMonths(cm,em,startDay,cd,ed,sh,eh); }
		else if(cm==em)
		{
			for(cd=startDay;cd<=endDay;cd++)
			{ loopDay(cm,cd,sh,eh); }
		}

		calculateAvgData();
	}

	// fill routine for a one month only

	public void fill(int m,int startDay,int endDay,int sh,int eh)
	{
		int d;
		for(d=startDay;d<=endDay;d++)
		{ loopDay(m,d,sh,eh); }

		calculateAvgData();
	}

	public void loopMonths(int cm,int em,int startDay,
			int cd,int ed,int sh,int eh)
	{
		while(cm<12)
		{
			for(cd=startDay;cd<temp.month[cm].numDays;cd++)
			{ loopDay(cm,cd,sh,eh); }
			cm++;
			startDay=0;
		}
		cm=0;
		while(cm<em)
		{
			for(cd=startDay;cd<temp.month[cm].numDays;cd++)
			{ loopDay(cm,cd,sh,eh); }
			cm++;
			startDay=0;
		}
		for(cd=0;cd<=ed;cd++)
		{ loopDay(cm,cd,sh,eh); }
	}

	public void loopDay(int m,int d,int sh,int eh)
	{
		int p,d0=d,m0=m;

		// An end hour before the start spans midnight: 22 to 2 becomes hours 22 to 26, and hours
		// above 23 map to the next day, rolling from month 11 to 0.
		if(eh<sh)
			eh+=24;

	    for(int hour=sh;hour<=eh;hour++)
		{
        		// Restored each hour because the rollover below changes d and m.
        		d=d0;m=m0;
        		int h=hour;
				if(h>23)
				{
					h-=24;d++;
					if(d>temp.month[m].numDays-1)
					{
						d=0;m++;
						if(m>11)
							m=0;
					}
	        	}
	        	
				// The direction over 10, rounded, picks the sector (184 gives 18); a result of 36
				// folds into 0.
				p=Math.round(windD.getValue(m,d,h)/10);
				if(p==36) p=0;
				// Calm hours are skipped and affect no sector or extreme.
				if(windS.getValue(m,d,h)!=0)
				{
					PP[p].numberOfHours++;
					
					if(wheelLow>scale(temp.getValue(m,d,h),0))
					{
						wheelLow=scale(temp.getValue(m,d,h),0);
						wheelLowD=d+1;
						wheelLowM=m+1;
					}
					if(wheelHigh<scale(temp.getValue(m,d,h),0))
					{
						wheelHigh=scale(temp.getValue(m,d,h),0);
						wheelHighD=d+1;
						wheelHighM=m+1;
					}
					if(PP[p].minimumWindSpeed>scale(windS.getValue(m,d,h),1))
						PP[p].minimumWindSpeed=scale(windS.getValue(m,d,h),1);
					if(PP[p].maximumwindSpeed<scale(windS.getValue(m,d,h),1))
						PP[p].maximumwindSpeed=scale(windS.getValue(m,d,h),1);
					if(PP[p].numberOfHours>frequencyHigh)
						frequencyHigh=PP[p].numberOfHours;
					if(p>=0)
					{
						if(scale(windS.getValue(m,d,h),1)>maxPieSpeed)
							maxPieSpeed=scale(windS.getValue(m,d,h),1);
					}
					sumAvgData(p,m,d,h);
				}
		}            
	}

	/**
	 * Adds one hour with the same rules as loopDay but leaves averaging to the caller.
	 */
	public void fillHour(int m,int d, int h)
	{
		int p=Math.round(windD.getValue(m,d,h)/10);
		if(p==36) p=0;
		if(windS.getValue(m,d,h)!=0)
		{
			PP[p].numberOfHours++;
					
			if(wheelLow>scale(temp.getValue(m,d,h),0))
			{
				wheelLow=scale(temp.getValue(m,d,h),0);
				wheelLowD=d+1;
				wheelLowM=m+1;
			}
			if(wheelHigh<scale(temp.getValue(m,d,h),0))
			{
				wheelHigh=scale(temp.getValue(m,d,h),0);
				wheelHighD=d+1;
				wheelHighM=m+1;
			}
			if(PP[p].minimumWindSpeed>scale(windS.getValue(m,d,h),1))
				PP[p].minimumWindSpeed=scale(windS.getValue(m,d,h),1);
			if(PP[p].maximumwindSpeed<scale(windS.getValue(m,d,h),1))
				PP[p].maximumwindSpeed=scale(windS.getValue(m,d,h),1);
			if(PP[p].numberOfHours>frequencyHigh)
				frequencyHigh=PP[p].numberOfHours;
			if(p>=0)
			{
				if(scale(windS.getValue(m,d,h),1)>maxPieSpeed)
					maxPieSpeed=scale(windS.getValue(m,d,h),1);
			}
			sumAvgData(p,m,d,h);
		}            
	}

	public void sumAvgData(int p,int m,int d,int h)
	{
		PP[p].averageWindSpeed+=scale(windS.getValue(m,d,h),1);
		PP[p].averageTemperature+=scale(temp.getValue(m,d,h),0);
		PP[p].averageHumidity+=humid.getValue(m,d,h);
	}

	/**
	 * Divides the sums in place, so it must run once after the hours are added.
	 */
	public void calculateAvgData()
	{
		int totalHours=0,i;

		for(i=0;i<36;i++)
		{
			if(PP[i].numberOfHours>0)
			{
				PP[i].averageWindSpeed=PP[i].averageWindSpeed/PP[i].numberOfHours;
				PP[i].averageTemperature=PP[i].averageTemperature/PP[i].numberOfHours;
				PP[i].averageHumidity=PP[i].averageHumidity/PP[i].numberOfHours;
				totalHours+=PP[i].numberOfHours;
			}
		}

		if(totalHours==0)
		{
			System.out.println("total hours = 0");
			return;
		}

		int percent;
		percentHigh=0;
		for(i=0;i<36;i++)
		{
			if(PP[i].numberOfHours>0)
			{						
				percent=Math.round(((float)PP[i].numberOfHours/(float)totalHours)*100);
				if(percent>percentHigh)
					percentHigh=percent;
			}

		}
		// Rounds the largest sector share up to a multiple of 10: 23 gives 30 and 30 stays 30.
		percentHigh=(((percentHigh-1)/10)*10)+10;
	}
        
	public void loopAnimDay(int m,int d,int sh,int eh)
	{
		loopDay(m,d,sh,eh);
		calculateAvgData();
	}
        
}

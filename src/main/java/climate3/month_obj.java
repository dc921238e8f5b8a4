/*
 * Holds one month of hourly readings as an array of day objects and derives monthly statistics
 * from them: mean, per-hour mean/min/max, mean daily high and low, extremes, percentile design
 * values and a 10-degree directional mode. A calc_all variant first has every day compute its own
 * figures, then runs the monthly methods, which read those per-day results (ave, numHours,
 * dailyHigh, dailyLow). The hourly values stay in each day's hour array, which all the methods
 * share. Results are kept in fields and returned scaled by the caller's factor.
 */
package climate3;

public class month_obj {
    /**
     * One entry per day; each entry exposes 24 hour readings plus its own ave, numHours, dailyHigh
     * and dailyLow.
     */
    day_obj day[];
    public int numDays;
    int index;     /* index of month 0,11 */
    float ave;
    float aveDayHigh;
    float aveDayLow;
    float activeDay;
    float min30Ave = 100.f; /* min of 30 day average */
    float max30Ave = -100.f; /* max of 30 day average */
    float recordHigh;
    float recordLow;
    float monthlyHigh;
    float monthlyLow;
    float designLow;
    float designHigh;
    float[] aveHour = new float[24]; /* average for this hour for all days */
    float[] minHour = new float[24]; /* min for this hour for all days */
    float[] maxHour = new float[24]; /* max for this hour for all days */


    /**
     * count becomes the 0-based month index; name is not used. With numD of zero or less, day is
     * left null.
     */
    public month_obj( String name, int numD, int count ) {
          int i;
          index = count;
          numDays = numD;

	  if (numDays <= 0)    return;

	  day = new day_obj[numDays];
	  for (i=0;i<day.length;i++)
	     day[i] = new day_obj();
    }

    public void setSunRiseSet(){
    angles sun;
    int i;
 
    sun = new angles(CC.latitude);
    // One angles object for CC.latitude is reused for every day; month and day are passed 1-based.
    for (i=0; i<day.length;i++){
      sun.calc(index+1,i+1,1.f);
      day[i].setSunRiseSet(sun.sunris,sun.sunset);
    }
  }


    public void print( String name ) {
          System.out.println(name);
          System.out.println("Ave "+ave+" aveDayHigh "+aveDayHigh+" aveDayLow "+aveDayLow
	            +" recordHigh "+recordHigh+" recordLow "+recordLow);
    }

    /**
     * lowPer and highPer are fractions of the month's hourly readings, e.g. 0.01 for the lowest or
     * highest 1 percent.
     */
    public void calc_all( float lowPer, float highPer ) {
          int i;
          for ( i = 0; i < day.length; i++ )
            day[i].calc_all();
          calc_ave();
          ave_day_high();
          ave_day_low();
          record_high();
          record_low();
          design_low( lowPer );
          design_high( highPer );
    }

    public void calc_all() {
          int i;
          for ( i = 0; i < day.length; i++ )
            day[i].calc_all();
          calc_ave();
          ave_day_high();
          ave_day_low();
          record_high();
          record_low();
          // Zeroed so the design getters do not return a value left from an earlier percentile
          // run.
          designHigh = 0.f;
          designLow = 0.f;
    }

public void calc_all(boolean bDaily){
  int i;
  for (i=0;i< day.length;i++) {
    if (bDaily)   day[i].calc_daily();
    else          day[i].calc_all();
  }
  calc_ave();    
  ave_day_high();
  ave_day_low();
  record_high();
  record_low();
  designHigh   = 0.f;
  designLow    = 0.f;
}

    /**
     * ave weights each day's mean by its hour count: a day averaging 10 over 24 hours and one
     * averaging 20 over 12 give (240+240)/36 = 13.33.
     */
    public void calc_ave() {
          int i, j;
          float totTemp = 0.f;
          
          int n=0;
          for ( i = 0; i < 24; i++ ) {
            aveHour[i] = 0;
            // Sentinels far outside real readings, so the first day always replaces them.
            minHour[i] = 100000.f;
            maxHour[i] = -100000.f;
          }
          for ( i = 0; i < day.length; i++ ) {
	    totTemp += day[i].ave * day[i].numHours;
	    n += day[i].numHours;
            for ( j = 0; j < 24; j++ ) {
              aveHour[j] += day[i].hour[j].value;
              if( day[i].hour[j].value < minHour[j] )
                minHour[j] = day[i].hour[j].value;
              if( day[i].hour[j].value > maxHour[j] )
                maxHour[j] = day[i].hour[j].value;
            }
          }
	  if (n > 0 )   ave = totTemp/n;
	  else          ave = 0.f;
          // Every day adds exactly one value per hour slot, so dividing by the day count gives the
          // hourly mean.
          for ( j = 0; j < 24; j++ )
            aveHour[j] /= day.length;
    }

    /* average of hourly values taken as angles in degrees */
    public void calc_angle_ave() {
          int i, j;
          float totTemp1 = 0.f, totTemp2 = 0.f;
          
          int n=0;
          for ( i = 0; i < day.length; i++ ) {
            for ( j = 0; j < 24; j++ ) {
	      totTemp1 += (float)Math.cos(day[i].hour[j].value*Math.PI/180.f);
	      totTemp2 += (float)Math.sin(day[i].hour[j].value*Math.PI/180.f);
	      n++;
            }
          }
	  // Averaging unit vectors keeps the wrap at 360: readings of 350 and 10 give a mean of 0, not
	  // 180. With no days n is 0 and the result is NaN.
	  float avg1 = totTemp1/n;
	  float avg2 = totTemp2/n;
	  ave = (float)Math.atan2(avg2,avg1)*180.f/(float)Math.PI;
	  // atan2 can be negative, so it is shifted up into the 0..360 range.
	  if (ave < 0.f) ave += 360.f;
    }

    public void ave_day_high( ) {
          int i;
          float tot = 0.f;
          
          for ( i = 0; i < day.length; i++ )
	    tot += day[i].dailyHigh;
	  // numDays equals day.length whenever day was allocated.
	  aveDayHigh = tot/numDays;
    }

    public void ave_day_low( ) {
          int i;
          float tot = 0.f;
          
          for ( i = 0; i < day.length; i++ )
	    tot += day[i].dailyLow;
	  aveDayLow = tot/numDays;
    }

    public void print_ave_day_low(  ) {
          int i;
          
	  for (i=0;i<day.length;i++) {
	    System.out.println("day " + (i + 1));

	    day[i].print_daily_low();
          } 
    }

    public void record_high( ) {
      int i;
      recordHigh = -1000.f;            
      for ( i = 0; i < day.length; i++ )
	if (recordHigh < day[i].dailyHigh)  recordHigh = day[i].dailyHigh;
      
      // Still at the sentinel only when no day raised it, which is reported on the console.
      if (recordHigh <= -1000.f)
	System.out.println("monthly recordHigh = " + recordHigh + "");

    }

    public void record_low( ) {
      int j;
      recordLow = (float)1.e+8;
      for ( j = 0; j < day.length; j++ )
	if (recordLow > day[j].dailyLow)  recordLow = day[j].dailyLow;

      // Compared just below 1e8 because the float nearest 1e8 is what remains when no day lowered
      // it.
      if (recordLow >= 9.999999E7f)
	System.out.println("monthly recordLow = " + recordLow + "" );
    }


    /**
     * designLow is the nn-th smallest hourly reading. For 30 days (720 readings) and percentLow
     * 0.01, nn = (int)7.2 = 7, so low[6] is returned. nn is at least 1 and must not exceed
     * day.length*24, so percentLow must be at most 1.
     */
    public void design_low( float percentLow ) {
      //array of low val for all hours
      int l=0;
      int nn;   /* value at which percentLow of data lower*/
      int i;
      int j;
      int k;
      int min;
      float val;
      
      nn = (int)(percentLow*day.length*24);
      if (nn <= 0)   nn = 1;
      
      float[] low = new float[day.length*24];
      for ( j = 0, l=0; j < day.length; j++ ) {
	for ( k = 0; k < 24; k++, l++) {
	  low[l] = day[j].hour[k].value;
	}
      }
      //find smallest
      for (i=0;i<l-1;i++){
	min = i;
        for (j=i+1;j<l;j++){
          if (low[j] < low[min]) min=j;
	}
	if (min != i) {
	  val = low[i];
	  low[i] = low[min];
	  low[min] = val;
	}
      }
      
      designLow = low[nn-1];

      
    }

    /**
     * Mirror of design_low: the readings are sorted in descending order and the nn-th largest
     * becomes designHigh.
     */
    public void design_high( float percentHigh ) {
      //array of high val for all hours
      int nl=0;
      int nn;
      int i, j;
      int k;
      int max;
      float val;
      
      nn = (int)(percentHigh*day.length*24);

      if (nn <= 0)   nn = 1;
      
      float[] high = new float[day.length*24];
      for ( j = 0, nl=0; j < day.length; j++ ) {
	for ( k = 0; k < 24; k++, nl++) {
	  high[nl] = day[j].hour[k].value;
	}
      }
      //find largest
      for (i=0;i<nl-1;i++){
	max = i;
        for (j=i+1;j<nl;j++){
          if (high[j] > high[max]) max=j;
	}
	if (max != i) {
	  val = high[i];
	  high[i] = high[max];
	  high[max] = val;
	}
      }
      
      designHigh = high[nn-1];
      
    }


    /**
     * Each getter multiplies the stored value by sFact; a factor of 1 returns it unchanged.
     */
    public float getave(float sFact) {
          return ave*sFact;
    }

    public float getaveHour(int h, float sFact) {
          return aveHour[h]*sFact;
    }

    public float getaveDayHigh(float sFact) {
          return aveDayHigh*sFact;
    }

    public float getaveDayLow(float sFact) {
          return aveDayLow*sFact;
    }

    public float getactiveDay(float sFact) {
          return activeDay*sFact;
    }

    public float getrecordHigh(float sFact) {
          return recordHigh*sFact;
    }

    public float getrecordLow(float sFact) {
          return recordLow*sFact;
    }

    public float getmonthlyHigh(float sFact) {
          return monthlyHigh*sFact;
    }

    public float getmonthlyLow(float sFact) {
          return monthlyLow*sFact;
    }

    public float getdesignHigh(float sFact) {
          return designHigh*sFact;
    }

    public float getdesignLow(float sFact) {
          return designLow*sFact;
    }

    public void setave( float ave ) {
          this.ave = ave;
    }

    /**
     * Only hours whose windS value is nonzero are counted. Their readings here are grouped into 36
     * bins of 10 degrees, and the start of the fullest bin is returned.
     */
    public float getMode(int m, dataItem windS) { /* get windD mode, counts density every 10 degrees */
					          /* returns in 0-360 degrees */
      int[] pp = new int[36];
      int p, k;
      int max;
      int d;
      float v;

      for (p=0;p<36;p++) pp[p] =0;
      for (d=0;d<day.length;d++){
	for (p=0;p<24;p++){
	  v = windS.getValue(m,d,p);
	  if (v != 0.f) {
	    // Rounds to the nearest bin: 354 gives 35, while 355 rounds to 36 and wraps to bin 0 with
	    // the readings near north.
	    k = Math.round(day[d].hour[p].value/10.f);
	    if (k >= 36) k = 0;
	    pp[k] += 1;
	  }
	}
      }
      //find max
      max =0; k = 0;
      for (p=0;p<36;p++){
        if (pp[p] > max) { max = pp[p]; k=p;}
      }
      return k*10;

    }


    public void print_day_avg(int d) {
          
      System.out.println("avg d "+d + "");

      day[d].print_calc_ave();

    }
}

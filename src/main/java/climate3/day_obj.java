package climate3;

/**
 * One day of 24 hourly values with derived average, low and high. Sunrise 0 and sunset 24 mean the
 * whole day counts until setSunRiseSet is called.
 */
public class day_obj {
	hour_obj[] hour;
	public int numHours = 0;
	float ave;
	float dailyLow;
	float dailyHigh;
	float activeHour;
	float monthlyAve;
	int hourLow;
	int hourHigh;
	public int value = 0;
	float sunrise = 0;
	float sunset = 24;

	public day_obj() {

		hour = new hour_obj[24];
		for (int h=0; h<hour.length; h++) {
			hour[h]= new hour_obj();
		};
	}

	public void setSunRiseSet(float rise, float set) {

		sunrise = rise;
		sunset = set;
	}

	/**
	 * Each call overwrites ave, dailyHigh and dailyLow, including any totals set by calc_daily.
	 */
	public void calc_all() {

		calc_ave();
		day_high();
		day_low();
	}

	// This method sets the daily total of the hourly values as the average, low and high
	public void calc_daily() {

		// All three statistics become the 24-hour sum, e.g. 24 hours of 50 give 1200.
		float totHr = 0;
		numHours = 24;

		for (int h=0; h<hour.length; h++) {
			totHr += hour[h].value;
		}
		dailyLow = totHr;
		dailyHigh = totHr;
		ave = totHr;
	}
	
	// This method calculates the averages for other than temperature and humidity 
	// for the active (daylight) hours of the day.
	public void calc_ave() {
		float totHr = 0;
		numHours = 0;
		for (int h=0; h<hour.length; h++) {
			totHr += hour[h].value;
			numHours+=1;
		}
		// The sum over all 24 hours is divided by daylight length, not by the hour count. For
		// example, a sum of 1200 with sunrise 6 and sunset 18 gives 100. Daylight of zero or less
		// yields 0.
		if(sunset-sunrise>0) {
			ave = totHr/(sunset-sunrise);
		}
		else ave=0.0f;
	}
	
	// This method prints the hourly values of the day.
	public void print_calc_ave() {
		
		// These locals shadow the fields, so this method changes no stored state.
		float totHr = 0;
		int numHours = 0;
		float dailyLow = (float)1.0e8; 
		int hourLow = 0;
		float ave;

		for (int h=0; h<hour.length; h++) {
			System.out.println(" avg h " + h + " value " + hour[h].value);
			if ((h>=sunrise)&&(h<=sunset)) {
				if(dailyLow > hour[h].value) {
					dailyLow = hour[h].value;
					hourLow = h;
				}
				numHours+=1;
			}
			totHr += hour[h].value;
		}
		if(sunset-sunset>0) {
			ave = totHr/(sunset-sunrise);
		}
		else ave=0.0f;
	}
	
	// This method calculates the high for other than temperature and humidity for
	// the active (daylight) hours of the day.
	public void day_high() {
		dailyHigh=-1000;
		hourHigh=0;
		for (int h=0; h<hour.length; h++) {
			if ((h>=Math.ceil(sunrise))&&(h<=Math.floor(sunset))) {
				// Only hours strictly between ceil(sunrise) and floor(sunset) count. For example,
				// sunrise 6.3 and sunset 18.7 give hours 8 to 17.
				if ((h>Math.ceil(sunrise))&&(h<Math.floor(sunset))) {
					if(dailyHigh<hour[h].value) {
						dailyHigh=hour[h].value;
						hourHigh=h;
					}
				}
			}
		}

		// -1000 means no hour qualified, and the high becomes 0. A true high of exactly -1000 is
		// treated the same way.
		if(dailyHigh==-1000) {
			dailyHigh=0.0f;
		}
	}
	
	// This method calculates the low for other than temperature and humidity for
	// the active (daylight) hours of the day.
	public void day_low() {
		dailyLow = (float)1.0e8;
		hourLow = 0;
		for (int h=0; h<hour.length; h++) {
			if ((h>=Math.ceil(sunrise))&&(h<=Math.floor(sunset))) {
				if ((h>Math.ceil(sunrise))&&(h<Math.floor(sunset))) {
					if(dailyLow>hour[h].value) {
						dailyLow=hour[h].value;
						hourLow=h;
					}
				}
			}
		}
		// 1.0e8 means no hour qualified, and the low becomes 0.
		if(dailyLow==(float)1.0e8) {
			System.out.println(" dailyLow " + dailyLow + " sunrise " + Math.ceil(sunrise) + " sunset " + Math.floor(sunset));
			dailyLow=0.0f;
		}
	}
	
	// This method prints the low for other than temperature and humidity for
	// the active (daylight) hours of the day.
	public void print_daily_low() {
			System.out.println("hour low " + hourLow + " dailyLow " + dailyLow + " sunrise " + Math.ceil(sunrise) + " sunset " + Math.floor(sunset));
	}

	// This method gets the average hourly value for a day of any weather variable
	// (other than temperature and humidity) for a specific scale factor
	public float getave(float sFact) {
		// For example, an average of 100 with a factor of .317 returns 31.7.
		return ave*sFact;
	}

	// This method gets the daily low for the day
	public float getdailyLow(float sFact) {

		return dailyLow*sFact;
	}

	// This method gets the daily high for the day
	public float getdailyHigh(float sFact) {

		return dailyHigh*sFact;
	}

	// This method gets the active hour value for the day
	public float getactiveHour(float sFact) {
		return activeHour*sFact;
	}

}

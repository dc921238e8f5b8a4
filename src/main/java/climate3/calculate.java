/*
 * Provides static psychrometric and unit-conversion helpers that work in inch-pound units (degrees
 * F, psia, pounds of water per pound of dry air). Display conversions depend on the global
 * CC.bMetric flag. The usual chain is calcPWS from temperature, then calcPW with relative
 * humidity, then calcHumidRatio, then calcDewPoint or calcWetBulb. Every humidity-ratio and
 * wet-bulb routine uses the static P.
 */
package climate3;

public class calculate {
    /**
     * Computed once when the class is initialized, from CC.elevation in metres; later changes to
     * CC.elevation do not affect P unless it is reassigned.
     */
    public static float P = calcPressure( CC.elevation ) ; // atmospheric pressure, psia
    
    /**
     * Takes Celsius and returns display units: unchanged when metric, otherwise converted to
     * Fahrenheit (20 becomes 68).
     */
    public static float scale( float value ) {
        if ( CC.bMetric )
            return value ;
        return ( value*9/5+32 ) ;
    }   
    
    /**
     * Takes display units and always returns Fahrenheit: with metric on, 20 becomes 68; otherwise
     * the value passes through.
     */
    public static float scaleF( float value ) {
        if ( CC.bMetric )
            return ( value*9/5+32 ) ;
        return value ;
    }   
    
    public static float scaleMtoF( float value ) {
        return ( value*9/5+32 ) ;
    }   
    
    public static float scaleFtoM( float value ) {
        return ( ( value-32 )*5/9 ) ;
    }   
    
    /**
     * Takes Fahrenheit and returns display units: with metric on, 68 becomes 20.
     */
    public static float scaleM( float value ) {
        if ( CC.bMetric )
            return ( ( value-32 )*5/9 ) ;
        return value ;
    }   
    
    /**
     * Converts a temperature difference, so there is no 32 offset: a 9-degree F spread becomes 5
     * degrees C.
     */
    public static float scaleDifM( float value ) {
        if ( CC.bMetric )
            return ( value*5/9 ) ;
        return value ;
    }

    /**
     * Type codes are 1 for temperature, 2 for pressure and 4 for wind speed; any other code is
     * returned unchanged. Wind is multiplied by 2.236932, so 10 becomes about 22.37.
     */
    public static float scale( float value, int i ) {
		if ( CC.bMetric )
			return value ;
		switch ( i ) {
		case 1: // temperature / dew point / wet bulb / ground temps
			return (value*9/5)+32 ;
		case 2: // barometric pressure
			return value*.317f ;
		case 4: // wind speed
			return value*2.236932f ;
		default :
			return value ;
		}
	}

	/**
	 * Uses the same factors as scale(value, i), but applies them only when metric is on.
	 */
	public static float scaleF ( float value, int i ) {
		if ( !CC.bMetric )
			return value ;
		switch ( i ) {
		case 1: // temperature / dew point / wet bulb
			return (value*9/5)+32 ;
		case 2: // barometric pressure
			return value*.317f ;
		case 4: // wind speed
			return value*2.236932f ;
		default :
			return value ;
		}
	}

	/**
	 * Standard-atmosphere pressure from altitude converted from metres to feet. At 0 m it gives
	 * 14.695657 psia; at 1000 m, afeet is about 3281, the base about 0.97744, and the result about
	 * 13.03 psia.
	 */
	public static float calcPressure(float altitude) {
		float P;
		float afeet;
		// AFEET = STATION ELEVATION IN FEET
		afeet = altitude*3.280833f;
		P = 14.695657f*(float) java.lang.Math.pow((1 - 0.0000068753*afeet),
				5.2559);
		return P;
	}

	/**
	 * Saturation vapour pressure in psia from a Fahrenheit temperature converted to Rankine. Below
	 * 32 F the first coefficient set is used, at or above 32 F the second. At 68 F the result is
	 * roughly 0.339 psia.
	 */
	public static double calcPWS(float temp) {
		double C1 = -1.021416462E04;
		double C2 = -4.89350301E00;
		double C3 = -5.37657944E-03;
		double C4 = 1.92023769E-07;
		double C5 = 3.55758316E-10;
		double C6 = -9.03446883E-14;
		double C7 = 4.1635019E00;
		double C8 = -1.044039708E04;
		double C9 = -1.12946496E01;
		double C10 = -2.70223550E-02;
		double C11 = 1.28903600E-05;
		double C12 = -2.47806800E-09;
		double C13 = 6.54596730E00;
		double PWS;
		float T;

		T = temp + 459.67f;
		if (temp < 32f)
			PWS = java.lang.Math.exp(C1 / T + C2 + C3 * T + C4 * T * T + C5 * T
					* T * T + C6 * T * T * T * T + C7 * java.lang.Math.log(T));
		else
			PWS = java.lang.Math.exp(C8 / T + C9 + C10 * T + C11 * T * T + C12
					* T * T * T + C13 * java.lang.Math.log(T));
		return (PWS);
	}

	/**
	 * RH is a percentage from 0 to 100, so 50 gives half of PWS.
	 */
	public static double calcPW(double PWS, float RH) {
		double PW;
		PW = PWS*(RH/100);
		return (PW);
	}

	/**
	 * Inverts calcHumidRatio: wRatio = .62198*PW/(P-PW) solved for PW, using the same static P.
	 */
	public static double calcPW(double wRatio) {
		double PW;
		// inverse of calcHumidRatio: wRatio = .62198*PW/(P-PW) solved for PW
		PW = P*wRatio/(.62198+wRatio);
		return (PW);
	}

	public static float calcRH(double PWS, double PW) {
		float RH;
		RH = (float) (PW*100/PWS);
		return RH;
	}

	/**
	 * Prints diagnostics only. It fits straight lines in temperature versus humidity-ratio space
	 * from fixed sample states, prints their intersection and a few sample points, and returns
	 * nothing.
	 */
	public static void calcSlope() {
		float T1 = 68.0f;
		float x1 = .5f;
		double PWS, PW, wRatio1, wRatio2;
		float slope, a, temp, temp1, wRatio, a1;
		float slope1;

		PWS = calcPWS(T1);
		PW = calcPW(PWS, 50);
		wRatio1 = calcHumidRatio(PW);
		PWS = calcPWS(36f);
		PW = calcPW(PWS, 100f);
		wRatio2 = calcHumidRatio(PW);
		slope = (float) (wRatio1 - wRatio2)/(T1 - (T1 + x1));
		a = (float) wRatio1 - slope*T1;
		System.out.println("left wRatio1 " + wRatio1 + " wRatio2 " + wRatio2
				+ " slope " + slope + " a " + a);

		// 64 with same slope 1 deg lower
		PWS = calcPWS(64f);
		// Humidity ratios for dry bulbs 68 and 69 at a 64 F wet bulb; their difference over a
		// 1-degree step gives slope1.
		wRatio1 = calcHumidRatio(68, 64, PWS);
		wRatio2 = calcHumidRatio(69, 64, PWS);
		slope1 = (float) (wRatio1 - wRatio2)/-1.0f;
		// calc for intercept
		// y = a1 + slope1*x
		// a1 = y - slope1*x
		a1 = (float) wRatio1 - slope1*68.0f;
		System.out.println("left1 wRatio1 " + wRatio1 + " wRatio2 " + wRatio2
				+ " slope1 " + slope1 + " a1 " + a1);

		// Intersection of w = a + slope*t and w = a1 + slope1*t; temp and temp1 are printed as a
		// cross-check that both lines give the same temperature.
		wRatio = (a*slope1 - a1*slope)/(slope1 - slope);
		temp = (wRatio - a)/slope;
		temp1 = (wRatio - a1)/slope1;
		System.out.println("intersection temp " + temp + " wRatio " + wRatio);
		System.out.println("intersection temp " + temp1 + " wRatio " + wRatio);
		for (int t = 64; t < 70; t++) {
			wRatio = a + slope*t;
			System.out.println(" temp " + t + " wRatio " + wRatio);
		}

		PWS = calcPWS(64f);
		wRatio1 = calcHumidRatio(74, 64, PWS);
		PWS = calcPWS(36f);
		PW = calcPW(PWS, 100f);
		wRatio2 = calcHumidRatio(PW);
		slope = (float) (wRatio1 - wRatio2)/-2.0f;

		System.out.println("right wRatio1 " + wRatio1 + " wRatio2 " + wRatio2
				+ " slope " + slope);

	}

	/**
	 * At sea level, PW 0.1696 psia (68 F at 50%) gives .62198*.1696/14.526, about 0.00726.
	 */
	public static double calcHumidRatio(double PW) {
		double wRatio;
		wRatio = .62198*PW/(P - PW);
		return (wRatio);
	}

	/**
	 * PWS must be the saturation pressure at the wet bulb WBT. WS is the saturated humidity ratio
	 * there, which the energy balance then corrects for the dry-bulb/wet-bulb difference.
	 */
	public static double calcHumidRatio(float temp, float WBT, double PWS) {
		double WS, wRatio;
		WS = .62198*(PWS/(P - PWS)); // humidity ratio for Wet Bulb temp
		// WS for wet bulb, temp for orig temp
		wRatio = (((1093 - .556*WBT)*WS) - .24*(temp - WBT))/
				(1093 + .444*temp - WBT);
		return (wRatio);
	}

	public static float calcDewPoint(float temp, double PW) {
		double alpha;
		float DPT;
		alpha = java.lang.Math.log(PW);
		// PW is in psia. At or above 32 F the first fit is used, below 32 F the second; the cap at
		// temp then applies after either branch, whatever the indentation suggests.
		if (temp >= 32)
			DPT = (float) (100.45 + 33.193 * alpha + 2.319 * alpha * alpha
					+ 0.17074 * alpha * alpha * alpha + 1.2063 * java.lang.Math
					.pow(PW, 0.1984));
			else
				DPT = (float) (90.12 + 26.142 * alpha + 0.8927 * alpha * alpha);
				if (DPT > temp)
					DPT = temp;
				return (DPT);
	}

	public static float calcDewPoint32(double PW) {
		double alpha;
		float DPT;
		// dew point formula for temperatures below 32
		alpha = java.lang.Math.log(PW);
		DPT = (float) (90.12 + 26.142 * alpha + 0.8927 * alpha * alpha);
		return (DPT);
	}

	/**
	 * Searches for the wet bulb by starting at the dry bulb. It steps down by 1/counter while the
	 * computed ratio is too high. When the ratio is too low, counter increments and it steps up;
	 * the integer term 1/(counter) is 0 once counter is 2 or more, so the upward step is
	 * 1/(counter-1). PWS stays fixed at the value passed in. Only upward steps raise counter, so
	 * the loop ends on convergence or after 49 upward corrections, returning 999 in the latter
	 * case.
	 */
	public static float calcWetBulb(float temp, double PWS, double wRatio) {
		double WS, WW, DIFFW;
		float WBT, FT;
		int counter = 1;
		WBT = 999;
		FT = temp; // start point

		// WS = humidity ratio for Wet Bulb temp
		// WS for wet bulb, temp for orig temp
		do {
			WS = .62198*(PWS/(P - PWS));
			WW = (((1093 - .556*FT)*WS) - .24*(temp - FT))/
			(1093 + .444*temp - FT);
			DIFFW = wRatio - WW; // could be negative
			if (DIFFW < -0.00005) { // is BIG
				FT = FT - 1.0f / counter; // - 1
			} else if (DIFFW > 0.00005) {
				counter = counter + 1;
				FT = FT + 1.0f / (counter - 1) - 1 / (counter);
			} else
				WBT = FT; // within .00005; success!
		} while (WBT == 999 && counter < 50);
		return (WBT);
	} // calcWetBulb

	// recomputes PWS at each trial wet bulb temperature
	public static float calcWetBulb(float temp, double wRatio) {
		double WS, PWS, WW, DIFFW;
		float WBT, FT;
		int counter = 1;
		WBT = 999;
		FT = temp; // start point

		// WS = humidity ratio for Wet Bulb temp
		// WS for wet bulb, temp for orig temp
		do {
			// Unlike the three-argument form, saturation pressure is re-evaluated at each trial
			// wet bulb.
			PWS = calcPWS(FT);
			WS = .62198*(PWS/(P - PWS));
			WW = (((1093 - .556*FT)*WS) - .24*(temp - FT))/
			(1093 + .444*temp - FT);
			DIFFW = wRatio - WW; // could be negative
			if (DIFFW < -0.00005) { // is BIG
				FT = FT - 1.0f / (counter); // - 1
			} else if (DIFFW > 0.00005) {
				counter = counter + 1;
				FT = FT + 1.0f / (counter - 1) - 1 / (counter);
			} else
				WBT = FT; // within .00005; success!
		} while (WBT == 999 && counter < 50);
		return (WBT);
	}
}

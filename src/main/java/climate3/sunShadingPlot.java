package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class sunShadingPlot extends scatterPlot{

	dataItem temp;

	public sunShadingPlot(dataItem data,Font df,
	                      int x, int y, int w, int h,
	                      float minXV, float maxXV,
	                      float minYV, float maxYV,
	                      Color b, Color f){

		super(df,x,y,w,h,minXV,maxXV,minYV,maxYV,b,f);
		temp = data;

	}

	// scale is local so it can handle F and C

	private float scale(float value){
		float result;
		// Converts Celsius to Fahrenheit when not metric, e.g. 20 becomes 68.
		if(CC.bMetric) result = value;
		else result = (value*9.0f/5.0f + 32.0f);
		return result;
	}

	public void paint(Graphics g,int startMonth,
			int stopMonth,int dinc,
			boolean bcheckDir){
		int k;
		int inc;
		int day;
		int startD,endD;
		int hour,fraction;
		int month;
		int m;
		float sunrise,sunset;
		float setBear;
		float alt,bear;
		float lastAlt,lastBear;
		float temperature;
		float maxTemp,minTemp;
		float minAltDec,minAltJun;

		Graphics2D g2 = (Graphics2D) g;

		if(bcheckDir) CC.debugOut("Opposite Direction");
		else CC.debugOut("Regular Direction");

		k = 0;

		sunrise = 0.0f;
		sunset = 0.0f;

		lastAlt = 0.0f;
		lastBear = 0.0f;

		g2.setColor(backGround);
		g2.fillRect(xLeft,yTop,width, height);

		super.paint(g);
		angles ang = new angles(CC.latitude);

		// find the highest noon altitude around
		// the December and June 21st

		minAltDec = 0.0f;
		// Starting at zero means a noon sun below the horizon never counts. These end up holding
		// the highest noon altitudes.
		minAltJun = 0.0f;

		startD = 1;
		endD = temp.month[5].numDays;

		// The panel only passes 0 or 6, so the December scan covers the 1st to the 21st and the
		// June scan the 21st to month end.
		if(startMonth == 12){
			startD = 21;
			endD = temp.month[11].numDays;
		}
		else{
			startD = 1;
			endD = 21;
		}

		for(day = startD;day <= endD;day++){
			ang.calc(12,day,12.0f);
			if(ang.getAlt() > minAltDec)
					minAltDec = ang.getAlt();
		}

		if(startMonth == 12){
			startD = 1;
			endD = 21;
		}
		else {
			startD = 21;
			endD = temp.month[5].numDays;
		}

		for(day = startD;day <= endD;day++){
			ang.calc(6,day,12.0f);
			if(ang.getAlt() > minAltJun)
					minAltJun = ang.getAlt();
		}

		CC.debugOut("min alt Dec "+minAltDec+
				" min alt Jun "+minAltJun);

		// loop over the months from startMonth to stopMonth
		inc = 1;
		// Loops over seven months inclusive, 0..6 or 6..12. Month 0 stands for December through
		// the check below.
		for(month = startMonth;month <= stopMonth;month += inc){
			// reverse the months in the tropics if necessary
			m = month;
			// In these tropics cases the half-year is mirrored: months up to 6 become 6-month (2
			// becomes 4), and later ones month-6 (12 becomes 6).
			if(((CC.bTropics) && (CC.latitude > 0.0f) && bcheckDir) ||
				 ((CC.bTropics) && (CC.latitude < 0.0f) && !bcheckDir)){
				if(m <= 6) m = 6 - month;
				else m = month - 6;
			}
			// Maps 0 to December, because temp.month is indexed by m-1.
			if(m < 1) m = 12;

			// loop over all the days of that month
			// avoid dense population and plot only a view.
			startD = 1;
			endD = temp.month[m-1].numDays;

			// December starts and June ends on the 21st
			if(m == 12) startD = 21;
			if(m == 6) endD = 21;

			// In the second half, June and December contribute only their 21st.
			if(startMonth == 6){
				if(m == 6) startD = 21;
				if(m == 12) endD = 21;
			}

			for(day = startD;day <= endD;day++){
				// Each month's 21st gets a traced track, starting from the sunrise bearing at zero
				// altitude.
				if(day == 21){

					ang.calc(m,day,0.0f);
					sunrise = ang.sunris;
					sunset = ang.sunset;
					ang.calc(m,day,sunrise);

					lastAlt = 0.0f;
					lastBear = ang.getBearing();

					// note lat < 0 and dir = false has top as east
					// note lat < 0 and dir = true has top as west

					if(((CC.latitude < 0.0f) && !CC.bTropics) ||
						 ((CC.latitude < 0.0f) && CC.bTropics && !bcheckDir) ||
						 ((CC.latitude > 0.0f) && CC.bTropics && bcheckDir) ){
							// Flips the bearing by 180 degrees so these views centre on north; 150
							// becomes -30, and exactly 0 is left alone.
							if(lastBear > 0.0f) lastBear += -180.0f;
							else if (lastBear < 0.0f) lastBear += 180.0f;
					}
				}

				// loop from hour 1 to 24
				for(hour = 1;hour <= 24;hour++){
					// divide hour by 4 and
					// loop over each quarter hour for
					// a finer plot

					for(fraction = 0;fraction < 4;fraction++){
						//  calculate the altitude and azimuth
						//  use a small epsilon to avoid truncation problems
						if(day == 21){
							// On the 21st each sample is taken 0.00001 hour earlier, e.g. hour 13
							// with fraction 2 gives 12.49999.
							if(CC.latitude >= 0)
								ang.calc(m,day,
									(hour - 1.00001f +
													0.25f*fraction));
							else
								ang.calc(m,day,
									(hour - 1.00001f +
													0.25f*fraction));

						}
						else ang.calc(m,day,(hour - 1.0f +
																	0.25f*fraction));
						// Each day is sampled 96 times, every quarter hour from 0:00 to 23:45. All
						// four samples in an hour use that hour's temperature.
						alt = ang.getAlt();
						bear = ang.getBearing();

						// set the azimuth center as north

						// note lat < 0 and dir = false has top as east
						// note lat < 0 and dir = true has top as west

						if(((CC.latitude < 0.0f) && !CC.bTropics) ||
							 ((CC.latitude < 0.0f) && CC.bTropics && !bcheckDir) ||
							 ((CC.latitude > 0.0f) && CC.bTropics && bcheckDir)){
									if(bear > 0.0f) bear += -180.0f;
									else if (bear < 0.0f) bear += 180.0f;
						}

						// if elevation is above the horizon plot it
						if(alt > 0.0f){

							// get the temperature for that hour and month
							temperature =
								scale(temp.month[m-1].day[day-1].
								hour[hour-1].value);

							// set color by comfort range
							Color c = Color.blue;
							// Blue means at or below the low comfort limit, orange above it, and
							// red above the high one. The comparisons are strict.
							maxTemp = CC.comfortHigh;
							minTemp = CC.comfortLow;
							if(CC.bMetric){
								maxTemp = CC.comfortHighM;
								minTemp = CC.comfortLowM;
							}
							if(temperature > minTemp) c = Color.orange;
							if(temperature > maxTemp) c = Color.red;
							// draw the sun track on the 21st
							if(day == 21){
								// A segment is drawn only when both ends are within the plot's
								// ±120 degree bearing range.
								if(Math.abs(lastBear) <= 120.0f &&
									Math.abs(bear) <= 120.0f)
									drawLine(g2,lastBear,lastAlt,
										bear,alt,foreGround);
								// The track advances only while the sun is above the horizon.
								lastBear = bear;
								lastAlt = alt;
							}
							// draw the other points
							if(day%dinc == 0){
								// Dots appear only on days divisible by dinc, e.g. 7, 14, 21 and
								// 28 for a step of 7.
								if(Math.abs(bear) <= 120.0f){
									// In the reversed tropics view, the 12:00 dot is kept only
									// above the December or June noon maximum found earlier. It is
									// still counted in k.
									if(CC.bTropics && (hour == 13) && (fraction == 0) && bcheckDir){
										if(((CC.latitude < 0.0f) && bcheckDir && (alt > minAltDec)) ||
										   ((CC.latitude > 0.0f) && bcheckDir && (alt > minAltJun)))
											drawPoint( g2, bear, alt, 4, c );
									} else
										drawPoint( g2, bear, alt, 4, c );
									k += 1;
								}
							}
						}
					}
				}
				if(day == 21){
					// Closes the track down to the horizon at the sunset bearing.
					ang.calc(m,day,sunset);
					setBear = ang.getBearing();
					if((CC.latitude < 0.0f && !CC.bTropics) ||
							(CC.latitude < 0.0f && CC.bTropics && !bcheckDir) ||
							(CC.latitude > 0.0f && CC.bTropics && bcheckDir)){
								if(setBear > 0.0f) setBear += -180.0f;
								else if (setBear < 0.0f) setBear += 180.0f;
					}
					if(Math.abs(lastBear) <= 120.0f &&
						Math.abs(setBear) <= 120.0f)
							drawLine(g2,lastBear,lastAlt,
								setBear,0.0f,foreGround);
				}
			}

			// Draws hourly black dots on the 21st. The ±120 test also checks the previous hour's
			// bearing, which is reset here so the first hour passes on its own bearing.
			lastBear = 0.0f;
			for(hour = 1;hour <= 24;hour++){
				ang.calc(m,21,hour - 1.0f);
				alt = ang.getAlt();
				bear = ang.getBearing();

				// note lat < 0 and dir = false has top as east
				// note lat < 0 and dir = true has top as west

				if(((CC.latitude < 0.0f) && !CC.bTropics) ||
					 ((CC.latitude < 0.0f) && CC.bTropics && !bcheckDir) ||
					 ((CC.latitude > 0.0f) && CC.bTropics && bcheckDir) ){
							if(bear > 0.0f) bear += -180.0f;
							else if (bear < 0.0f) bear += 180.0f;
				}


				if(alt > 0.0f){

					// draw sun position on the 21st for each hour
					if(Math.abs(lastBear) <= 120.0f &&
							Math.abs(bear) <= 120.0f)
							drawPoint(g2,bear,alt,6,Color.black);
					//label the hour values on the plot
					//for first, last, and middle month
					if((month == startMonth) ||
							(month == stopMonth) ||
							(month == ((startMonth+stopMonth+1)/2 ))){
						// Labels go only on the first, last and middle month: (0+6+1)/2 = 3 and
						// (6+12+1)/2 = 9.
						g.setFont(dialogFont);
						// xdir and ydir are label offsets chosen per hemisphere and month. Hour 13
						// is noon, since times are taken as hour-1.
						int xdir = 0;
						int ydir = 0;

						// note lat < 0 and dir = false has top as east
						// note lat < 0 and dir = true has top as west

						// northern hemisphere

						if(((CC.latitude > 0.0f) && !CC.bTropics)){
							if(m == 6){
								if(hour == 13) ydir = -1;
								else ydir = 0;
								if(hour == 13) xdir = -2;
								else if((hour > 10) && (hour < 13)) xdir = -3;
								else if(hour > 12) xdir = 1;
								else xdir = -2;
							}
							if(m == 12){
								ydir = 2;
								if(hour == 13) xdir = -2;
								else if(hour > 12) xdir = -2;
								else xdir = 0;
								} // m == 12
							}   // northern hemisphere

						// northern tropics
						if(((CC.latitude > 0.0f) && (CC.bTropics) && !bcheckDir) ||
							 ((CC.latitude < 0.0f) && (CC.bTropics) && bcheckDir)){
							if(m == 6){
								if(hour == 13) ydir = -1;
								else ydir = 0;
								if(hour == 13) xdir = -2;
								else if((hour > 10) && (hour < 13)) xdir = -3;
								else if(hour > 12) xdir = 1;
								else xdir = -2;
							}
							if(m == 12){
								if(hour == 13) ydir = 2;
								else ydir = 1;
								if(hour == 13) xdir = -2;
								else if(hour > 13) xdir = -3;
								else xdir = 1;
							}
						} // northern tropics

						// southern hemisphere
						if((CC.latitude < 0.0f) && (!CC.bTropics)){
							if(m == 12){
								if(hour == 13) ydir = -1;
								else ydir = 0;
								if(hour == 13) xdir = -2;
								else if(hour <= 12) xdir = 1;
								else if(hour > 13) xdir = -3;
								}
							if(m == 6){
								ydir = 2;
								if(hour == 13) xdir = -2;
								else if(hour > 12) xdir = 0;
								else if (hour <=12) xdir = -2;
							}
						} // southern hemisphere

						// southern tropics
						if((CC.latitude < 0.0f) && CC.bTropics && !bcheckDir ||
						   (CC.latitude > 0.0f) && CC.bTropics && bcheckDir){
							if(m == 12){
								if(hour == 13) ydir = -1;
								else ydir = 0;
								if(hour == 13) xdir = -2;
								else if(hour <= 12) xdir = 1;
								else if(hour > 13) xdir = -3;
								} // m == 12
							if(m == 6){
								if(hour == 13) ydir = 2;
								else ydir = 1;
								if(hour == 13) xdir = -2;
								else if((hour > 10)&&(hour <= 12)) xdir = -3;
								else if(hour <= 10) xdir = -2;
								else xdir = 1;
							}
						}	// southern tropics
						if(Math.abs(lastBear) <= 120.0f &&
								Math.abs(bear) <= 120.0f){
	 						// Month names are written only at the noon point. Hour numbers appear
	 						// only on the June and December tracks.
	 						if((hour-1) == 12){
								if (m == 12 || m == 6)
									drawText(g2,"Noon",
										bear,alt,Color.black,
										xdir,ydir);
							if(((CC.latitude < 0.0f) && !CC.bTropics) ||
								 ((CC.latitude < 0.0f) && CC.bTropics && !bcheckDir) ||
								 ((CC.latitude > 0.0f) && CC.bTropics && bcheckDir)) {
								// The DEC and JUN offsets swap sign between views, so ydir 0 gives
								// -1 for one and 1 for the other.
								if(m == 12) centerStringH(g2,"DEC",
										bear,alt,((float)(ydir - 2)/2.0f));
								if(m == 6) centerStringH(g2,"JUN",
										bear,alt,((float)(ydir + 2)/2.0f));
							}
							else {
								if(m == 12) centerStringH(g2,"DEC",
										bear,alt,((float)(ydir + 2)/2.0f));
								if(m == 6) centerStringH(g2,"JUN",
										bear,alt,((float)(ydir - 2)/2.0f));
							}
							if(m == 3) centerStringH(g2,"MAR",
										bear,alt,1.0f);
							if(m == 9) centerStringH(g2,"SEP",
										bear,alt,1.0f);
							}
							else if (m == 12 || m == 6 )
								drawText(g2,""+(hour-1),bear,alt,Color.black,xdir,ydir);
						}
					}
				}
				// Updated even when the sun is below the horizon, so the next hour's test sees
				// this bearing.
				lastBear = bear;
			}
		}
	}
}

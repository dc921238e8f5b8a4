/*
 * Holds one timestamped weather observation as mutable package-visible fields with matching
 * getters and setters, and renders it as a one-line string of date, dry-bulb temperature and
 * relative humidity. No setter checks its value. toString is the only method that reads several
 * fields together, and it also fills _date as a side effect.
 */
package climate3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class WeatherData {
	int _year;
	/**
	 * toString treats _month as one-based (1 to 12) and subtracts one to match GregorianCalendar's
	 * zero-based months.
	 */
	int _month;
	int _day;
	/**
	 * toString subtracts one from both _hour and _minute, so a stored hour of 24 with minute 60
	 * prints as 23:59.
	 */
	int _hour;
	int _minute;
	int _uncertaintyFlags;
	float _dryBulbTemp;
	float _dewPoint;
	int _relativeHumidity;
	int _atmosphericStationPressure;
	float _extraterrestrialHorizontalRadiation;
	float _extraterrestrialDirectNormalRadiation;
	float _horizontalInfraredRadiationfromSky;
	float _globalHorizontalRadiation;
	float _directNormalRadiation;
	float _diffuseHorizontalRadiation;
	int _globalHorizontalIlluminance;
	int _directNormalIlluminance;
	int _diffuseHorizontalIlluminance;
	float _zenithLuminance;
	int _windDirection;
	float _windSpeed;
	int _totalSkyCover;
	float _snowDepth;
	int _snowDays;
	/**
	 * Null until toString first runs; each toString call overwrites it from the date fields, so it
	 * never reflects setter calls made since.
	 */
	Date _date;

	public int getYear(){
		return _year;
	}
	public int getMonth(){
		return _month;
	}
	public int getDay(){
		return _day;
	}
	public int getHour(){
		return _hour;
	}
	public int getMinute(){
		return _minute;
	}
	public int getUncertaintyFlags(){
		return _uncertaintyFlags;
	}
	public float getdryBulbTemp(){
		return _dryBulbTemp;
	}
	public float getDewPoint(){
		return _dewPoint;
	}
	public int getRelativeHumidity(){
		return _relativeHumidity;
	}
	public int getAtmosphericStationPressure(){
		return _atmosphericStationPressure;
	}
	public float getExtraterrestrialHorizontalRadiation(){
		return _extraterrestrialHorizontalRadiation;
	}
	public float getExtraterrestrialDirectNormalRadiation(){
		return _extraterrestrialDirectNormalRadiation;
	}
	public float getHorizontalInfraredRadiationfromSky(){
		return _horizontalInfraredRadiationfromSky;
	}
	public float getGlobalHorizontalRadiation(){
		return _globalHorizontalRadiation;
	}
	public float getDirectNormalRadiation(){
		return _directNormalRadiation;
	}
	public float getDiffuseHorizontalRadiation(){
		return _diffuseHorizontalRadiation;
	}
	public int getGlobalHorizontalIlluminance(){
		return _globalHorizontalIlluminance;
	}
	public int getDirectNormalIlluminance(){
		return _directNormalIlluminance;
	}
	public int getDiffuseHorizontalIlluminance(){
		return _diffuseHorizontalIlluminance;
	}
	public float getZenithLuminance(){
		return _zenithLuminance;
	}
	public int getWindDirection(){
		return _windDirection;
	}
	public float getWindSpeed(){
		return _windSpeed;
	}
	public int getTotalSkyCover(){
		return _totalSkyCover;
	}
	public float getSnowDepth(){
		return _snowDepth;
	}
	public int getSnowDays(){
		return _snowDays;
	}

	public void setYear(int value){
		_year = value;
	}
	public void setMonth(int value){
		_month = value;
	}
	public void setDay(int value ){
		_day = value;
	}
	public void setHour(int value ){
		_hour = value;
	}
	public void setMinute(int value ){
		_minute = value;
	}
	public void setUncertaintyFlags(int value ){
		_uncertaintyFlags = value;
	}
	public void setdryBulbTemp(float value ){
		_dryBulbTemp = value;
	}
	public void setDewPoint(float value ){
		_dewPoint = value;
	}
	public void setRelativeHumidity(int value ){
		_relativeHumidity = value;
	}
	public void setAtmosphericStationPressure(int value ){
		_atmosphericStationPressure = value;
	}
	public void setExtraterrestrialHorizontalRadiation(float value ){
		_extraterrestrialHorizontalRadiation = value;
	}
	public void setExtraterrestrialDirectNormalRadiation(float value ){
		_extraterrestrialDirectNormalRadiation = value;
	}
	public void setHorizontalInfraredRadiationfromSky(float value ){
		_horizontalInfraredRadiationfromSky = value;
	}
	public void setGlobalHorizontalRadiation(float value ){
		_globalHorizontalRadiation = value;
	}
	public void setDirectNormalRadiation(float value ){
		_directNormalRadiation = value;
	}
	public void setDiffuseHorizontalRadiation(float value ){
		_diffuseHorizontalRadiation = value;
	}
	public void setGlobalHorizontalIlluminance(int value ){
		_globalHorizontalIlluminance = value;
	}
	public void setDirectNormalIlluminance(int value ){
		_directNormalIlluminance = value;
	}
	public void setDiffuseHorizontalIlluminance(int value ){
		_diffuseHorizontalIlluminance = value;
	}
	public void setZenithLuminance(float value ){
		_zenithLuminance = value;
	}
	public void setWindDirection(int value ){
		_windDirection = value;
	}
	public void setWindSpeed(float value ){
		_windSpeed = value;
	}
	public void setTotalSkyCover(int value ){
		_totalSkyCover = value;
	}
	public void setSnowDepth(float value ){
		_snowDepth = value;
	}
	public void setSnowDays(int value ){
		_snowDays = value;
	}

	@Override
	public String toString(){
		// GregorianCalendar is lenient by default, so out-of-range values roll over rather than
		// throw: hour 1 with minute 0 becomes hour 0, minute -1, which normalizes to 23:59 of the
		// previous day.
		GregorianCalendar gc = new GregorianCalendar(_year, _month - 1, _day, _hour - 1, _minute -1);
		_date = gc.getTime();
		// The pattern ends with a space and two more are appended below, so three spaces separate
		// the time from the temperature. A new formatter is built on each call, so no instance is
		// shared, and both it and the calendar use the JVM default time zone.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm ");
		String date = df.format(_date);
		// Year 2020, month 3, day 5, hour 14, minute 60, temperature 21.5 and humidity 60 give
		// "03/05/2020 13:59   21.5° 60%". The float is printed in its default string form, so a
		// whole value shows as 21.0.
		return date + "  " + getdryBulbTemp() + "\u00B0" + " " + _relativeHumidity + "%";
	}
}

/*
 * Mutable holder for a location's names, data source, WMO identifier, coordinates, time zone and
 * elevation. The setters store values exactly as given, with no checks.
 */
package climate3;

public class LocationData {

	String _city;
	String _stateProvince;
	String _country;
	String _source;
	String _wmo;
	/**
	 * Unset floats stay 0.0, so a zero latitude cannot be told apart from one that was never set.
	 */
	float _latitude;
	float _longitude;
	float _timeZone;
	float _elevation;
	
	public LocationData() {
		
	}
	

	public void setCity(String city) {
		_city = city;
	}


	public String getCity() {
		return _city;
	}


	public void setState(String state) {
		_stateProvince = state;
	}


	public String getState() {
		return _stateProvince;
	}


	public void setCountry(String country) {
		_country = country;
	}


	public String getCountry() {
		return _country;
	}


	public void setWMO(String WMO) {
		_wmo = WMO;
	}


	public String getWMO() {
		return _wmo;
	}


	public void setSource(String source) {
		_source = source;
	}


	public String getSource() {
		return _source;
	}


	public void setLatitude(float lat) {
		_latitude = lat;
	}


	public float getLatitude() {
		return _latitude;
	}


	public void setLongitude(float longitude) {
		_longitude = longitude;
	}


	public float getLongitude() {
		return _longitude;
	}


	public void setElevation(float elevation) {
		_elevation = elevation;
	}


	public float getElevation() {
		return _elevation;
	}


	public void setTimeZone(float timeZone) {
		_timeZone = timeZone;
	}


	public float getTimeZone() {
		return _timeZone;
	}


	@Override
	public String toString() {
		// Leaves out source and WMO and prints one value per line; unset names print as "null".
		return _city+"\n"+_stateProvince+"\n"+_country+"\n"+
			"TimeZone: "+_timeZone+"\n"+
			"Latitude: "+_latitude+"\n"+
			"Longitude: "+_longitude+"\n"+
			"Elevation: "+_elevation;
	}
	
}

/*
 * Holds one set of EPW data: location, ground temperatures and weather records, which stay in the
 * order they were added.
 */
package climate3;

import java.util.ArrayList;

public class EPWData {
    //
    // INSTANCE DATA
    //
    LocationData _locationData;
    GroundTempData _groundTempData;
    /**
     * Raw list; getWeatherData hands out this same list, so changes made by callers show up here.
     */
    ArrayList _weatherData = new ArrayList();
    //
    // INSTANCE METHODS
    //

    public void addWeatherData(WeatherData weatherData) {
        _weatherData.add(weatherData);
    }

    public ArrayList getWeatherData() {
        return _weatherData;
    }

    public void setLocationData(LocationData locationData) {
        _locationData = locationData;
    }

    public void setGroundTempData(GroundTempData groundTempData) {
        _groundTempData = groundTempData;
    }

    public LocationData getLocationData() {
        return _locationData;
    }

    public GroundTempData getGroundTempData() {
        return _groundTempData;
    }
}

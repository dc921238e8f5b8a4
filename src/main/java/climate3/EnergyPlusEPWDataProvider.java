package climate3;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.ResourceBundle;

/** The EnergyPlus weather data site: links to its .epw files are installed. */
class EnergyPlusEPWDataProvider extends BasicEPWDataProvider {

	EnergyPlusEPWDataProvider(ResourceBundle resourceBundle) {
		super("EnergyPlus Weather Data", siteURL(),
			Collections.singletonList(new EPWDataSourcePattern(
				"https?://" + VALID_URL_MIDDLE_REG_EX + "/(" + VALID_URL_MIDDLE_REG_EX.replace("[^", "[^/") + "\\.epw)",
				EPWDataSourceType.EPW)),
			resourceBundle);
	}

	static URL siteURL() {
		try {
			return new URL("https://energyplus.net/weather");
		} catch (MalformedURLException ex) {
			throw new RuntimeException(ex);
		}
	}
}

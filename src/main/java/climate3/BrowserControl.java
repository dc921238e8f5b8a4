package climate3;

import java.net.MalformedURLException;
import java.net.URL;

/** Opens a web address in the system's browser. */
public class BrowserControl {
	public static void displayURL(String url) {
		try {
			URLHandler.openURL(new URL(url));
		} catch (MalformedURLException e) {
			CC.debugOut("Bad URL " + url);
		}
	}
}

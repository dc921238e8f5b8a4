/*
 * Maps a URL string to a download source by trying a list of regular-expression patterns in order
 * and building an EPWDataSource from the first one that matches. The title, site URL, pattern list
 * and resource bundle are fixed at construction. The same bundle is handed to every source this
 * provider creates, and it also supplies the instructions text.
 */
package climate3;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;

/**
* Basic implementation of {@link climate3.EPWDataProvider}.
*/
class BasicEPWDataProvider implements EPWDataProvider {

	@Override
	public final String toString() {
		return super.toString() + "[title=" + _title + ",siteURL=" + _siteURL
			+ ",epwDataSourcePatternList=" + _epwDataSourcePatternList + "]";
	}

	BasicEPWDataProvider(String title, URL siteURL, List<EPWDataSourcePattern> epwDataSourcePatternList,
		ResourceBundle resourceBundle) {
		_title = title;
		_siteURL = siteURL;
		_epwDataSourcePatternList = epwDataSourcePatternList;
		_resourceBundle = resourceBundle;
	}

	@Override
	public final String getTitle() {
		return _title;
	}

	@Override
	public final URL getSiteURL() {
		return _siteURL;
	}

	@Override
	public String getInstructionsText(Locale locale /*dummy*/) {
		return _resourceBundle.getString("WeatherDataInstaller.instructionsText");
	}

	@Override
	public String getInstructionsText() {
		return getInstructionsText(Locale.ENGLISH);
	}

	@Override
	public final EPWDataSource epwDataSourceForURLSpec(String urlSpec) {
		// Stays null when no pattern matches, so callers get null for an unrecognised URL spec.
		EPWDataSource result = null;
		for (EPWDataSourcePattern epwDataSourcePattern : _epwDataSourcePatternList) {
			Matcher matcher = epwDataSourcePattern.matcher(urlSpec);
			if (! matcher.matches()) {
				continue;
			}
			try {
				URL url = EPWDataSourcePattern.urlForMatcher(matcher);
				File tempLocalFile = EPWDataSourcePattern.fileForMatcher(matcher);
				EPWDataSourceType epwDataSourceType = epwDataSourcePattern.getEPWDataSourceType();
				String extension = epwDataSourceType.extension();
				File localFile;
				// Only the file name is lowercased, so the extension is expected in lower case.
				// For example, with an extension of ".epw", "Site" becomes "Site.epw", while
				// "SITE.EPW" is kept as it is.
				if (! tempLocalFile.getName().toLowerCase().endsWith(extension)) {
					localFile = new File(tempLocalFile.getPath() + extension);
				} else {
					localFile = tempLocalFile;
				}
				result = new EPWDataSource(url, epwDataSourceType, localFile, _resourceBundle);
			} catch (MalformedURLException ex) {
				Logger.throwing(ex);
				throw new RuntimeException(ex);
			}
			break;
		}
		return result;
	}

	/**
	 * Matches one or more characters that are none of # % & * { } : < > ? +, a space or a
	 * backslash.
	 */
	protected static final String VALID_URL_MIDDLE_REG_EX = "[^#%&*{}:<>?+ \\\\]+";

	private final String _title;
	private final URL _siteURL;
	private final List<EPWDataSourcePattern> _epwDataSourcePatternList;
	private final ResourceBundle _resourceBundle;

}

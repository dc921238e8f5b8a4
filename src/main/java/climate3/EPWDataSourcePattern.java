package climate3;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A URL pattern of a weather data site. Group 1 of the pattern is the file name that the data is
 * installed under.
 */
class EPWDataSourcePattern {

	EPWDataSourcePattern(String regEx, EPWDataSourceType epwDataSourceType) {
		_pattern = Pattern.compile(regEx);
		_epwDataSourceType = epwDataSourceType;
	}

	Matcher matcher(String urlSpec) {
		return _pattern.matcher(urlSpec);
	}

	EPWDataSourceType getEPWDataSourceType() {
		return _epwDataSourceType;
	}

	static URL urlForMatcher(Matcher matcher) throws MalformedURLException {
		return new URL(matcher.group());
	}

	static File fileForMatcher(Matcher matcher) {
		return new File(matcher.group(1));
	}

	@Override
	public String toString() {
		return _pattern.pattern();
	}

	private final Pattern _pattern;
	private final EPWDataSourceType _epwDataSourceType;
}

package climate3;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ResourceBundle;

/** One weather data file on a site: where it is, and the local file it is installed as. */
class EPWDataSource {

	EPWDataSource(URL url, EPWDataSourceType epwDataSourceType, File localFile, ResourceBundle resourceBundle) {
		_url = url;
		_epwDataSourceType = epwDataSourceType;
		_localFile = localFile;
		_resourceBundle = resourceBundle;
	}

	String urlAsString() {
		return _url.toString();
	}

	/** Copies the file from its URL into epwDirectory and tells the delegate. */
	void installWeatherData(Frame parent, File epwDirectory, FileInstalledNotificationDelegate delegate)
		throws IOException {
		File file = new File(epwDirectory, _localFile.getName());
		try (InputStream in = _url.openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		if (_epwDataSourceType == EPWDataSourceType.EPW) {
			delegate.weatherDataFileInstalled(file);
		} else {
			delegate.textFileInstalled(file);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof EPWDataSource && ((EPWDataSource) o)._url.toString().equals(_url.toString())
			&& ((EPWDataSource) o)._localFile.equals(_localFile);
	}

	@Override
	public int hashCode() {
		return _url.toString().hashCode();
	}

	private final URL _url;
	private final EPWDataSourceType _epwDataSourceType;
	private final File _localFile;
	private final ResourceBundle _resourceBundle;
}

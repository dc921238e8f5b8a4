package climate3;

import java.io.File;

/** Told of each file that the weather data installer has installed. */
interface FileInstalledNotificationDelegate {
	void weatherDataFileInstalled(File file);

	void textFileInstalled(File file);
}

// Stand-in for Apple's com.apple.eio.FileManager, which is not served by any registry: only the
// member the program calls, opening a web address with java.awt.Desktop.
package com.apple.eio;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class FileManager {
	public static void openURL(String url) throws IOException {
		Desktop.getDesktop().browse(URI.create(url));
	}
}

package climate3;

import java.awt.Desktop;

/** Hands the desktop's Quit command to a CCMacQuitChecker, which decides whether to quit. */
final class CCMacQuitListener {
	static void listenWith(final CCMacQuitChecker checker) {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) return;
		Desktop.getDesktop().setQuitHandler((e, response) -> {
			if (checker.shouldQuit()) response.performQuit(); else response.cancelQuit();
		});
	}
}

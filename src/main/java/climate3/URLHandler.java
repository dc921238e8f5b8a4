package climate3;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import heed.logging.Logger;

public class URLHandler {

	/**
	 * Both flags are computed once, when the class loads, so openURL picks the same branch for the
	 * life of the JVM.
	 */
	static final boolean HAVE_JAVA_6 = haveJava6();
	static final boolean HAVE_MAC_OS_X = haveMacOSX();

	/**
	 * Determine if we're using Java 6
	 * <br>
	 * The java.awt.Desktop class is available from Java 6 on
	 * @return true if Java >= 6 otherwise false
	 */
	private final static boolean haveJava6() {
		final String javaVersion = System.getProperty("java.version");
		final String[] javaVersionComponents = javaVersion.split("[^0-9]+");
		final int javaMajorVersion = Integer.parseInt(javaVersionComponents[0]);
        // versions such as "9" or "11" have no minor component
        final int javaMinorVersion = javaVersionComponents.length > 1 ? Integer.parseInt(javaVersionComponents[1]) : 0;
        // Only a "1.x" version with x below 6 counts as pre-Java 6. For example, "1.5.0_22" gives
        // major 1 and minor 5, so false; "1.8.0" and "11.0.2" give true.
        if (javaMajorVersion <= 1 && javaMinorVersion < 6) {
    		return false;
    	} else {
    		return true;
    	}
	}

	/**
	 * Are we running on Mac OS X
	 * @return true if the OS name starts with "mac os x"
	 */
	private final static boolean haveMacOSX() {
		final String osName = System.getProperty("os.name");
    	return osName.toLowerCase().startsWith("mac os x");
	}

	/**
	 * Open the URL with the default handler for the desktop.
	 * <br>
	 * Implemented using java reflection
	 * <br>
	 * Equivalent (against a Desktop instance) to: <br>
	 * {@code if( desktop.isDesktopSupported() && desktop.isSupported(Desktop.Action.BROWSE) ) {
	 *              desktop.browse(uri);
	 *          }
	 *   }
	 */
	private final static void desktopBrowse(final URL url) {
 		try {
 			// The URL is converted before any reflection, so a URL that is not a valid URI fails
 			// here and Desktop is never touched.
 			final URI uri = url.toURI();
			// Desktop is reached by reflection so this class has no compile-time or load-time
			// dependency on java.awt.Desktop, which pre-Java 6 runtimes lack.
			final Class<?> desktopClass = Class.forName("java.awt.Desktop");
			final Method isDesktopSupportedMethod =
				desktopClass.getMethod("isDesktopSupported");
			final boolean desktopSupported =
				(Boolean)isDesktopSupportedMethod.invoke(null, null);
			// If the desktop is unsupported, the method returns quietly and nothing is opened.
			if (desktopSupported) {
				final Class desktopActionClass =
					Class.forName("java.awt.Desktop$Action");
				final Method isSupportedMethod =
					desktopClass.getMethod("isSupported",desktopActionClass);
				final Method getDesktopMethod =
					desktopClass.getMethod("getDesktop");
				final Object desktopObject = getDesktopMethod.invoke(null,null);
				final Field browseField =
					desktopActionClass.getField("BROWSE");
				// BROWSE is a static enum constant, so the object passed to get is ignored.
				final Object browseObject = browseField.get(desktopObject);
				final boolean browseSupported = (Boolean)
					isSupportedMethod.invoke(desktopObject, browseObject);
				// If BROWSE is unsupported, the method also returns without opening anything or
				// logging.
				if (browseSupported) {
					final Method browseMethod =
						desktopClass.getMethod("browse",URI.class);
					browseMethod.invoke(desktopObject, uri);
				}
			}
 		} catch (final URISyntaxException e) {
 			// Every checked failure is logged and then rethrown unchecked, so callers of openURL
 			// only ever see RuntimeException.
 			Logger.logSevere(URLHandler.class, "desktopBrowse", "URISyntaxException: {0}", e);
 			Logger.logThrowing(URLHandler.class, "desktopBrowse", e);
			throw new RuntimeException(e);
		} catch (final ClassNotFoundException e) {
			Logger.logSevere(URLHandler.class, "desktopBrowse", "ClassNotFoundException: {0}", e);
 			Logger.logThrowing(URLHandler.class, "desktopBrowse", e);
			throw new RuntimeException(e);
		} catch (final NoSuchMethodException e) {
			Logger.logSevere(URLHandler.class, "desktopBrowse", "NoSuchMethodException: {0}", e);
 			Logger.logThrowing(URLHandler.class, "desktopBrowse", e);
			throw new RuntimeException(e);
		} catch (final NoSuchFieldException e) {
			Logger.logSevere(URLHandler.class, "desktopBrowse", "NoSuchFieldException: {0}", e);
 			Logger.logThrowing(URLHandler.class, "desktopBrowse", e);
			throw new RuntimeException(e);
		} catch (final IllegalAccessException e) {
			Logger.logSevere(URLHandler.class, "desktopBrowse", "IllegalAccessException: {0}", e);
 			Logger.logThrowing(URLHandler.class, "desktopBrowse", e);
			throw new RuntimeException(e);
		} catch (final InvocationTargetException e) {
			Logger.logSevere(URLHandler.class, "desktopBrowse", "InvocationTargetException: {0}", e);
			// The cause is logged separately because InvocationTargetException wraps the exception
			// actually thrown by the Desktop method.
			Logger.logSevere(URLHandler.class, "desktopBrowse", "InvocationTargetException caused by: {0}", e.getCause());
 			Logger.logThrowing(URLHandler.class, "desktopBrowse", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Open the URL with the default handler using
	 * com.apple.eio.FileManager
	 * <br>
	 * Used as a fallback when not using Java >= 6
	 * <br>
	 * Implemented with java reflection
	 * <br>
	 * Equivalent to:
	 * {@code FileManager.openURL(url.toString())}
	 */
	private static final void fileManagerOpenURL(final URL url) {
		final String urlString = url.toString();
		try {
			// Apple's FileManager is loaded by reflection so the class still loads on platforms
			// that lack it. A ClassNotFoundException here becomes a RuntimeException.
			final Class fileMgr = Class.forName("com.apple.eio.FileManager");
			try {
				final Method openURL = fileMgr.getMethod("openURL", new Class[] {String.class});
				try {
			    	  // openURL is static, so the receiver is null; the URL goes in as its string
			    	  // form.
			    	  openURL.invoke(null, new Object[] {urlString});
				} catch (final IllegalAccessException e) {
					Logger.logSevere(URLHandler.class, "fileManagerOpenURL", "IllegalAccessException: {0}", e);
					Logger.logThrowing(URLHandler.class, "fileManagerOpenURL", e);
			 		throw new RuntimeException(e);
				} catch (final InvocationTargetException e) {
					Logger.logSevere(URLHandler.class, "fileManagerOpenURL", "InvocationTargetException: {0}", e);
					Logger.logThrowing(URLHandler.class, "fileManagerOpenURL", e);
					Logger.logSevere(URLHandler.class, "fileManagerOpenURL", "InvocationTargetException caused by: {0}", e.getCause());
					throw new RuntimeException(e);
				}
			} catch (final NoSuchMethodException e) {
				Logger.logSevere(URLHandler.class, "fileManagerOpenURL", "NoSuchMethodException: {0}", e);
				Logger.logThrowing(URLHandler.class, "fileManagerOpenURL", e);
				throw new RuntimeException(e);
			}
		} catch (final ClassNotFoundException e) {
			Logger.logSevere(URLHandler.class, "fileManagerOpenURL", "ClassNotFoundException: {0}", e);
			Logger.logThrowing(URLHandler.class, "fileManagerOpenURL", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Open the url in the default handler on windows via rundll32
	 * <br>
	 * If starting the process fails, a RuntimeException wrapping the IOException is thrown
	 */
	private static final void windowsOpenURL(final URL url) {
		Logger.logEntering(URLHandler.class, "windowsOpenURL", "url: {0}", url);
		final String WIN_CMD = "rundll32";
		final String WIN_OPTS = "url.dll,FileProtocolHandler";
		// Passing the URL as its own argument keeps it from being split or interpreted as part of
		// the command line.
		final ProcessBuilder pb = new ProcessBuilder(WIN_CMD, WIN_OPTS, url.toString());
		try {
			// start does not wait for the process, and its exit status is never checked; only a
			// failure to launch is reported.
			pb.start();
		} catch (IOException e) {
			Logger.logThrowing(URLHandler.class, "windowsOpenURL", e);
			Logger.logSevere(URLHandler.class, "windowsOpenURL", "Error opening URL: {0} with CMD: {1} {2} {3}", new Object[]{url, WIN_CMD, WIN_OPTS, url.toString()});
			throw new RuntimeException(e);
		}
		// This line is reached only if the process started.
		Logger.logExiting(URLHandler.class, "windowsOpenURL");
	}

    /**
     * Open the URL with the default handler for the desktop.
     * <br>
     * Supports default desktop handlers for Java >= 6
     * <br>
     * Supports Mac via com.apple.eio.FileManager if Java < 6
     * <br>
     * Supports Windows via rundll32 if Java < 6
     */
    public final static void openURL(final URL url) {
    	Logger.logEntering(URLHandler.class, "openURL", url);
		// The Java 6 check comes first, so the Mac and rundll32 paths run only on older runtimes.
		// Any older non-Mac system takes the rundll32 path, whatever the OS.
		if (HAVE_JAVA_6) {
    		desktopBrowse(url);
    	} else if (HAVE_MAC_OS_X) {
    		fileManagerOpenURL(url);
    	} else {
    		windowsOpenURL(url);
    	}
    	Logger.logExiting(URLHandler.class, "openURL");
    }

}

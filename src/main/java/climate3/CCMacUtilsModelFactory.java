package climate3;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.logging.Level;

// Mac OS X specific directory paths
/*
 * ~/Library Application Data Directory
 * ~/Library/Application Support/Climate Consultant/
 */
// local (global) application data directory paths
/*
 * /Applications/Climate Consultant.app/Contents/Java
 */
class CCMacUtilsModelFactory {
    // DEBUGGING ONLY
    // use a special user home directory
    private static final boolean TESTING = false;
    // relative application data path
    private static final String HOME_DIRECTORY_RELATIVE_APPLICATION_DATA_PATH = "/Library/Application Support/Climate Consultant";
    /**
     * When TESTING is false the real home directory is used. Switching it moves all user data to
     * the test directory.
     */
    private static final String USER_HOME_PATH = (TESTING) ? "/Users/example/TEMP/User Home Test" : System.getProperty("user.home");
    private static final String APPLICATION_BUNDLE_RELATIVE_APPLICATION_DATA_DIRECTORY_PATH = "Contents/Java";

    private static Path getApplicationSupportDirectoryPath() {
        // For example, user.home "/Users/x" gives "/Users/x/Library/Application Support/Climate
        // Consultant".
        return FileSystems.getDefault().getPath(USER_HOME_PATH, HOME_DIRECTORY_RELATIVE_APPLICATION_DATA_PATH);
    }

    // doesn't throw IOException
    private static String getPathToApplicationBundle() {
        try {
            // The class is looked up by reflection, so this class compiles and loads without it.
            // Any lookup or call failure becomes a RuntimeException.
            final Class fileManagerClass = Class.forName("com.apple.eio.FileManager");
            final Method method = fileManagerClass.getDeclaredMethod("getPathToApplicationBundle", new Class[]{});
            final Object[] noArgs = new Object[]{};
            // The method is static, so the receiver is null.
            return (String) method.invoke(null, noArgs);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException ex) {
            java.util.logging.Logger.getLogger(CCMacUtilsModelFactory.class.getName()).log(Level.SEVERE, "Exception: {0}", ex);
            throw new RuntimeException("getPathToApplicationBundle", ex);
        }
    }

    private static Path getApplicationDataDirectoryPath() {
        // place application data in the Java folder of the application bundle, not executable folder
        final String pathToApplicationBundle = getPathToApplicationBundle();
        CCMacUtilsModel._logger.log(Level.FINE, "pathToApplicationBundle: {0}", pathToApplicationBundle);
        // the application bundle is a valid path
        final Path applicationBundlePath = FileSystems.getDefault().getPath(pathToApplicationBundle);
        CCMacUtilsModel._logger.log(Level.FINE, "applicationBundlePath: {0}", applicationBundlePath);
        // the path to the data directory of the application
        // /Applications/Climate Consultant.app/Contents/Java
        final Path applicationDataDirectoryPath = applicationBundlePath.resolve(APPLICATION_BUNDLE_RELATIVE_APPLICATION_DATA_DIRECTORY_PATH);
        CCMacUtilsModel._logger.log(Level.FINE, "applicationDataDirectoryPath: {0}", applicationDataDirectoryPath);
        return applicationDataDirectoryPath;
    }

    /**
     * Each call builds a new model, which runs the directory and file setup again. An IOException
     * becomes a RuntimeException.
     */
    static final CCMacUtilsModel getCCMacUtilsModel() {
        CCMacUtilsModel ccMacUtilsModel;
        try {
            ccMacUtilsModel = new CCMacUtilsModel(getApplicationDataDirectoryPath(), getApplicationSupportDirectoryPath());
        } catch (IOException ex) {
            final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(CCMacUtilsModelFactory.class.getName());
            logger.log(Level.SEVERE, "IOException: ", ex);
            logger.throwing(CCMacUtilsModelFactory.class.getName(), "getCCMacUtilsModel", ex);
            throw new RuntimeException("CCMacUtilsModel", ex);
        }
        return ccMacUtilsModel;
    }
}

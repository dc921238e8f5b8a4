package climate3;

import javax.swing.UIManager;

/**
 * Operating system and look-and-feel checks. Each result is worked out on the first call and then
 * kept in a static field.
 */
public class S5LAFUtils {

    private static String osName = null;
    private static String osVersion = null;
    private static Boolean macOSX = null;
    private static Boolean windows = null;
    private static Boolean systemLAF = null;

    /**
     * Gets the name of the operating system in lowercase
     * and returns the string describing the operating system name
     */
    public static String getLowerCaseOSName() {

        // If the os.name property is absent, osName stays null and is looked up again on each
        // call.
        if (osName == null) {

            osName = System.getProperty("os.name");

            if (osName != null) {
                osName = osName.toLowerCase();
            }

        }

        return osName;

    }

    /**
     * Gets the operating system version and returns a string describing it
     */
    public static String getOSVersion() {

        if (osVersion == null) {
            osVersion = System.getProperty("os.version");
        }

        return osVersion;

    }

    /**
     * Returns true if the operating system is some version of Mac OS X
     */
    public static boolean isMacOSX() {

        if (macOSX == null) {

            String osName = getLowerCaseOSName();

            // A missing OS name counts as not Mac OS X.
            macOSX = (osName != null) && osName.startsWith("mac os x") ? Boolean.TRUE : Boolean.FALSE;
        }

        return macOSX.booleanValue();
    }

    /**
     * Returns true if the operating system is some version of Windows
     */
    public static boolean isWindows() {

      if (windows == null) {

          String osName = getLowerCaseOSName();

          windows = (osName != null) && osName.startsWith("windows") ? Boolean.TRUE : Boolean.FALSE;
      }

      return windows.booleanValue();
    }

    /**
     * Returns true if the look and feel of the current app is the same as the
     * operating system's default Look And Feel (i.e., native LAF)
     */
    public static boolean isSystemLAF() {

        // Cached on the first call, so a look and feel installed afterwards is not reflected.
        if (systemLAF == null) {

            systemLAF = UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()) ?
                        Boolean.TRUE : Boolean.FALSE;
        }


        return systemLAF.booleanValue();

    }

    /**
     * Returns true if the current look and feel is Mac OS X Aqua.
     */
    public static boolean isMacOSXLAF() {

      // True only on Mac OS X with the system look and feel in use at the first isSystemLAF call.
      if (isMacOSX() && isSystemLAF()) {
          return true;
      } else {
          return false;
      }

    }

    /**
     * Returns true if the current look and feel is Windows
     */
    public static boolean isWindowsLAF() {

        if (isWindows() && isSystemLAF()) {
            return true;
        } else {
            return false;
        }

    }
}

package climate3;

/**
 * Evaluated once at class initialisation against the lower-cased os.name.
 */
interface OSConstants {
    /** Is this the "Mac OS X" operating system. */
    public final static boolean HAVE_MAC_OS_X =
        System.getProperty("os.name").toLowerCase().startsWith("mac os x");
}//interface OSConstants

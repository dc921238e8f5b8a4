/*
 * Holds a fixed build timestamp string for the plot3d package.
 */
package heed.plot3d;

/**
 * Holds the build date and time.
 */
class Version
{
	static final String BUILD_DATE_TIME = "April 02, 2016 @ 5:39 PM";
}

package climate3;

/**
 * Implemented by code that may veto application shutdown.
 */
public interface CCMacQuitChecker {

	/**
	* Return false to interrupt shutdown.
	* @return false to interrupt shutdown.
	*/
	boolean shouldQuit();

}

/*
 * Holds one hour's float value, starting at 0.0.
 */
package climate3;

public class hour_obj {
	public float value;
	
	public hour_obj() {
		value = 0.0f;
	}
}

/*
 * Declares an empty public class with no fields or methods.
 */
package climate3;

public class Polygon2D {
}

/*
 * Byte sizes that the part renderers use to turn buffer positions into byte offsets.
 */
package heed.plot3d;

public interface Constants {
    int SIZEOF_FLOAT = Float.BYTES;

    int SIZEOF_INT = Integer.BYTES;

    int FLOAT_BYTES = SIZEOF_FLOAT;

    int INT_BYTES = SIZEOF_INT;
}

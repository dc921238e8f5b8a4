/*
 * A line's colour and width, which may scale between a minimum and a maximum.
 */
package heed.plot3d;

import java.awt.Color;

public interface Line {
    Color color();

    float width();

    float minWidth();

    float maxWidth();

    float scaledWidth(float scale);

    boolean scales();
}

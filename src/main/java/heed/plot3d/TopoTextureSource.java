/*
 * The colours and value range of a topographic texture.
 */
package heed.plot3d;

import java.awt.Color;

public interface TopoTextureSource {
    Color[] colors();

    boolean bordered();

    boolean smooth();

    int preferredTextureWidth();

    float topoMinValue();

    float topoMaxValue();
}

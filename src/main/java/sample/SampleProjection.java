/*
 * Perspective projection for the samples.
 */
package sample;

import heed.plot3d.DefaultProjection;

/**
 * Handed unchanged to the DefaultProjection constructor; the name gives it as the vertical view
 * angle in degrees.
 */
final class SampleProjection extends DefaultProjection {

    private static final float FIELD_OF_VIEW_Y_DEGREES = 30f;

    SampleProjection() {
        super(FIELD_OF_VIEW_Y_DEGREES);
    }
}

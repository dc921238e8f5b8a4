/*
 * A camera's rotation angles, position offsets and zoom, and the matrix built from them.
 */
package heed.plot3d;

public interface Camera {
    float tilt();

    float pan();

    float roll();

    float truck();

    float pedestal();

    float dolly();

    float zoom();

    float[] cameraMatrix();
}

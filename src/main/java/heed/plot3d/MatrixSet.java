/*
 * The matrices that part renderers draw with.
 */
package heed.plot3d;

public interface MatrixSet {
    float[] projectionMatrix();

    float[] viewMatrix();

    float[] billboardMatrix();
}

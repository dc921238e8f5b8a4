/*
 * Builds the projection matrix for a plot of the given size and value range, and follows the
 * drawable's aspect ratio.
 */
package heed.plot3d;

public interface Projection {
    void setup(Model model, float minValue, float maxValue, float referenceValue, float width, float depth, float height);

    void setAspectRatio(float aspectRatio);

    float distance();

    float[] projectionMatrix();
}

/*
 * Holds a plot's model, renderer and projection and the size and value range it is drawn at.
 */
package heed.plot3d;

public interface Controller {
    Model model();

    Renderer renderer();

    Projection projection();

    float minValue();

    float maxValue();

    float referenceValue();

    float width();

    float depth();

    float height();
}

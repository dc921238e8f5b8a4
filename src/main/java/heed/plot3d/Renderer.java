/*
 * Draws a whole plot of a model through OpenGL.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.plot3d.util.OpenGLInfo;

public interface Renderer {
    void setup(Model model, float minValue, float maxValue, float referenceValue, float width, float depth, float height);

    void init(GL2 gl, OpenGLInfo info, boolean forNewContext);

    void deinit(GL2 gl);

    void draw(GL2 gl, MatrixSet matrixSet);

    void reshape(int width, int height);
}

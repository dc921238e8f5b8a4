/*
 * Draws one part of a plot from the shared vertex and element buffers: it says how much room it
 * needs, fills its share in setup and draws it.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.plot3d.util.OpenGLInfo;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public interface PartRenderer {
    int vertexBufferSize(Model model);

    int elementBufferSize(Model model);

    void setup(Model model, float minValue, float maxValue, float referenceValue, float width, float depth, float height, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void init(GL2 gl, OpenGLInfo info, boolean forNewContext);

    void deinit(GL2 gl);

    void draw(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void reshape(int width, int height);
}

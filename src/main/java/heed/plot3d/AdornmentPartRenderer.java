/*
 * A part renderer that draws a plot's leader lines and reference plane.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public interface AdornmentPartRenderer {
    void drawRowLeaders(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void drawColumnLeaders(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void drawValueLeaders(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void drawReferencePlane(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);
}

/*
 * A part renderer that draws a plot's minor and major grid lines.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public interface GridPartRenderer {
    void willDrawGrids(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void drawMinorGrid(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void drawMajorGrid(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);

    void didDrawGrids(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer);
}

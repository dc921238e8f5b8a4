/*
 * Supplies the shared grid drawing for part renderers that draw minor and major grid lines with
 * OpenGL, and leaves setup, buffer sizing and the individual grid passes to subclasses. A draw
 * call runs four hooks in a fixed order: a prepare step, the minor grid, the major grid, then a
 * finish step. Subclasses can call drawGrid from their grid passes; it draws indexed lines either
 * from a bound element buffer or from a client-side IntBuffer.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public abstract class AbstractGridPartRenderer
implements PartRenderer, GridPartRenderer
{
    @Override
    public abstract int vertexBufferSize(Model model);

    @Override
    public abstract int elementBufferSize(Model model);

    @Override
    public abstract void setup(Model model, float minX, float maxX, float minY, float maxY, float minZ, float maxZ, FloatBuffer vertexBuf, IntBuffer elementBuf);

    @Override
    public abstract void init(GL2 gl, OpenGLInfo glInfo, boolean vbo);

    @Override
    public abstract void deinit(GL2 gl);

    @Override
    public abstract void drawMinorGrid(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuf, IntBuffer elementBuf);

    @Override
    public abstract void drawMajorGrid(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuf, IntBuffer elementBuf);

    public abstract void didDrawGrids(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuf, IntBuffer elementBuf);

    @Override
    public abstract void reshape(int x, int y);

    public abstract void willDrawGrids(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuf, IntBuffer elementBuf);










    /**
     * Sets colour and scaled line width, then issues one GL_LINES draw; lineCount is passed
     * straight through as the number of indices read, and elementBufOffset is always a byte
     * offset.
     */
    protected void drawGrid(final GL2 gl, final byte[] rgbaColor, final Line line, final float lineWidth, final int lineCount, final IntBuffer elementBuf, final int elementBufOffset)
    {
        gl.glColor4ubv(rgbaColor, 0);
        gl.glLineWidth(line.scaledWidth(lineWidth));
        if (elementBuf == null) {
            // With no client buffer, the offset is taken as a byte offset into the element array
            // buffer currently bound in GL.
            gl.glDrawElements(GL2.GL_LINES, lineCount, GL2.GL_UNSIGNED_INT, elementBufOffset);
        }
        else {
            final int oldPosition = elementBuf.position();
            // Buffer positions count ints, so the byte offset is divided by 4; for example, an
            // offset of 8 bytes starts reading at index 2.
            elementBuf.position(elementBufOffset/(Integer.SIZE/Byte.SIZE));
            gl.glDrawElements(GL2.GL_LINES, lineCount, GL2.GL_UNSIGNED_INT, elementBuf);
            // Restores the caller's position so a later draw that reuses the same buffer sees it
            // unchanged.
            elementBuf.position(oldPosition);
        }
    }











    @Override
    public void draw(final GL2 gl, final MatrixSet matrixSet, final FloatBuffer vertexBuf, final IntBuffer elementBuf)
    {
        Logger.entering();






        // Minor lines are drawn before major lines, so major lines are painted over any minor
        // lines they overlap.
        this.willDrawGrids(gl, matrixSet, vertexBuf, elementBuf);
        this.drawMinorGrid(gl, matrixSet, vertexBuf, elementBuf);
        this.drawMajorGrid(gl, matrixSet, vertexBuf, elementBuf);
        this.didDrawGrids(gl, matrixSet, vertexBuf, elementBuf);

        Logger.exiting();
    }
}

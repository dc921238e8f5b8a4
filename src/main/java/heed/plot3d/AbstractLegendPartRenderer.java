/*
 * Base for legend renderers that serve both the OpenGL path and an AWT painting path. Subclasses
 * must size buffers, set up geometry, init, deinit and paint into given bounds; the remaining
 * interface methods get no-op defaults here.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.plot3d.util.OpenGLInfo;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public abstract class AbstractLegendPartRenderer
implements PartRenderer, LegendPartRenderer, TopoRenderer
{
    @Override
    public abstract int vertexBufferSize(Model model);

    @Override
    public abstract int elementBufferSize(Model model);

    @Override
    public abstract void setup(
            Model model, final float xScale, final float yScale, final float zScale, final float glDepth,
            final float axisLength, final float axisWidth, FloatBuffer vertexBuf, IntBuffer elementBuf);

    @Override
    public abstract void init(GL2 gl, OpenGLInfo glInfo, boolean vbo);

    @Override
    public abstract void deinit(GL2 gl);

    @Override
    public abstract void paint(Graphics g, Model model, float xScale, float yScale, Rectangle bounds);

    /**
     * Default does nothing; only the overload that takes bounds has to draw anything.
     */
    @Override
    public void paint(Graphics g, Model model, float xScale, float yScale) { }

    /**
     * Default returns null, so callers must handle a legend that has no pre-rendered image.
     */
    @Override
    public BufferedImage legend(int w, int h, Model model, float xScale, float yScale) { return null; }

    /**
     * No GL drawing by default; a subclass that renders its legend in OpenGL overrides this.
     */
    @Override
    public void draw(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuf, IntBuffer elementBuf) { }

    /**
     * Ignores viewport size changes unless a subclass overrides it.
     */
    @Override
    public void reshape(int w, int h) { }
}

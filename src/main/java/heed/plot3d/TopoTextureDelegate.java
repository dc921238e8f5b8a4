/*
 * Sets up and binds a topographic texture around drawing.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.plot3d.util.OpenGLInfo;

public interface TopoTextureDelegate {
    float[] texGenCoefficients();

    void setup(Model model, float minValue, float maxValue, float width, float depth, float height);

    void init(GL2 gl, OpenGLInfo info, boolean forNewContext);

    void deinit(GL2 gl);

    void willDraw(GL2 gl);

    void didDraw(GL2 gl);
}

/*
 * Sets OpenGL state around drawing and restores it after.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.plot3d.util.OpenGLInfo;

public interface MaterialDelegate {
    void init(GL2 gl, OpenGLInfo info, boolean forNewContext);

    void deinit(GL2 gl);

    void willDraw(GL2 gl);

    void didDraw(GL2 gl);
}

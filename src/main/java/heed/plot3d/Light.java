/*
 * One OpenGL light.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

public interface Light {
    void apply(GL2 gl);
}

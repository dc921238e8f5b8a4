/*
 * A drawable that a controller can be built on.
 */
package heed.plot3d;

import com.jogamp.opengl.GLAutoDrawable;

public interface Canvas extends GLAutoDrawable {
}

/*
 * Captures the rendered frame as an image: each display callback reads the drawable's current
 * pixels into a BufferedImage that getImage then returns, while the other callbacks do nothing.
 */
package heed.plot3d;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.image.BufferedImage;

final class JOGLSnapshotEventListener
  implements GLEventListener
{
  private BufferedImage _image;

  final BufferedImage
  getImage()
  {
    // Null until display has run at least once.
    return this._image;
  }

  @Override
  public final void
  init(GLAutoDrawable drawable)
  {
    // do nothing
  }

  @Override
  public final void
  dispose(GLAutoDrawable drawable)
  {
    // do nothing
  }

  @Override
  public final void
  reshape(GLAutoDrawable drawable, int x, int y, int width, int height)
  {
    // do nothing
  }

  @Override
  public final void
  display(GLAutoDrawable drawable)
  {
    GLProfile profile = GLProfile.get(GLProfile.GL2);

    final AWTGLReadBufferUtil reader = new AWTGLReadBufferUtil(profile, false);

    // Needs a context that supports GL2; the true argument asks for rows in AWT's top-down order.
    this._image = reader.readPixelsToBufferedImage(drawable.getGL().getGL2(),  true);
  }
}

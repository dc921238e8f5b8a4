/*
 * Sets front specular and shininess and back diffuse material before grid drawing, then restores
 * the earlier lighting state afterwards. willDraw and didDraw must be called as a pair, because
 * the pop in one undoes the push in the other. init and deinit do nothing.
 */
package heed.plot3d;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import heed.plot3d.util.OpenGLInfo;

class DefaultGridMaterialDelegate implements MaterialDelegate {
   private static final float[] FRONT_MAT_SPECULAR = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };

   private static final float FRONT_MAT_SHININESS = 0.0f; // (Recall that the range of shininess is
                                                          // [0, 128].)

   // Note: Back faces only get a reduced diffuse.
   private static final float[] BACK_MAT_DIFFUSE = new float[] { 0.2f, 0.2f, 0.2f, 1.0f };

   @Override
   public void init(GL2 gl, OpenGLInfo info, boolean forNewContext) {}

   @Override
   public void deinit(GL2 gl) {}

   @Override
   public void willDraw(GL2 gl) {
      // Saving GL_LIGHTING_BIT also saves the material state, so didDraw's pop undoes the three
      // material calls.
      gl.glPushAttrib(GL2.GL_LIGHTING_BIT);
      gl.glMaterialfv(GL.GL_FRONT, GL2.GL_SPECULAR, FRONT_MAT_SPECULAR, 0);
      gl.glMaterialf(GL.GL_FRONT, GL2.GL_SHININESS, FRONT_MAT_SHININESS);
      gl.glMaterialfv(GL.GL_BACK, GL2.GL_DIFFUSE, BACK_MAT_DIFFUSE, 0);
   }

   @Override
   public void didDraw(GL2 gl) {
      gl.glPopAttrib();
   }
}

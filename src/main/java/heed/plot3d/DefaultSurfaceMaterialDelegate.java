/*
 * Sets fixed OpenGL material properties around surface drawing: willDraw saves the lighting
 * attribute group, then sets front specular, front shininess and back diffuse, and didDraw
 * restores that group, so the two calls must come in pairs; init and deinit only log.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;

class DefaultSurfaceMaterialDelegate implements MaterialDelegate
{
    private static final float[] FRONT_MAT_SPECULAR = new float[] {0.05f, 0.05f, 0.05f, 1f};
    private static final float FRONT_MAT_SHININESS = 10f;
    private static final float[] BACK_MAT_DIFFUSE = new float[] {0.2f, 0.2f, 0.2f, 1f};

    @Override
    public void init(GL2 gl, OpenGLInfo info, boolean forNewContext)
    {
        Logger.entering("forNewContext: {0}", forNewContext);

        Logger.exiting();
    }

    @Override
    public void deinit(GL2 gl)
    {
        Logger.entering();

        Logger.exiting();
    }

    @Override
    public void willDraw(GL2 gl)
    {
        gl.glPushAttrib(GL2.GL_LIGHTING_BIT);
        {
            gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_SPECULAR, FRONT_MAT_SPECULAR, 0);
            gl.glMaterialf(GL2.GL_FRONT, GL2.GL_SHININESS, FRONT_MAT_SHININESS);

            // Only the diffuse color is set for back faces; other material values keep whatever
            // was current when the group was pushed.
            gl.glMaterialfv(GL2.GL_BACK, GL2.GL_DIFFUSE, BACK_MAT_DIFFUSE, 0);
        }
    }

    @Override
    public void didDraw(GL2 gl)
    {
        // Restores the lighting group pushed in willDraw, undoing the material changes.
        gl.glPopAttrib();
    }

}

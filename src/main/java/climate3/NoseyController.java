/*
 * Variant of the plot controller, built from a Canvas, that on OpenGL startup reads the vendor,
 * renderer and version strings and the JOGL package, logs them together with OS and Java details,
 * and then calls super.init whatever happened. Unlike MyController it shows no version warning,
 * enables no camera changes and writes no static fields. Accessors return null or false until init
 * has run.
 */
package climate3;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;

import heed.logging.Logger;
import heed.plot3d.Canvas;
import heed.plot3d.DefaultController;
import heed.plot3d.Model;
import heed.plot3d.Projection;
import heed.plot3d.Renderer;

class NoseyController extends DefaultController {
    // >>>>-------- Fields of OpenGL-related objects and information:
    private String glVendor;
    /**
     * Null until init stores the glGetString results.
     */
    private String glRenderer;
    private String glVersion;
    private Package joglPackage;
    /**
     * Becomes true after the package lookup, before any logging, and is never reset.
     */
    private boolean glInitialized;


    NoseyController(final Canvas canvas, final Model model, final Renderer renderer, final Projection projector)
    {
        // Passes the Canvas straight to the base constructor and changes no settings.
        super(canvas, model, renderer, projector);
    }//NoseyController(Canvas, Model, Renderer, Projection)


    final String glVendor() { return glVendor; }
    final String glRenderer() { return glRenderer; }
    final String glVersion() { return glVersion; }
    final Package joglPackage() { return joglPackage; }
    final boolean isGLInitialized() { return glInitialized; }

    @Override
    public void init(final GLAutoDrawable drawable)
    {
        // A failed cast or lookup is logged by the catch and does not stop super.init.
        try {
            final GL2 gl = (GL2) drawable.getGL();
            glVendor   = gl.glGetString(GL2.GL_VENDOR);
            glRenderer = gl.glGetString(GL2.GL_RENDERER);
            glVersion  = gl.glGetString(GL2.GL_VERSION);
            // Looked up by package name rather than from GL2.class; a null result makes the
            // getName call below throw into the catch, with glInitialized already true.
            joglPackage = Package.getPackage("com.jogamp.opengl");
            glInitialized = true;

            Logger.logFiner(this, "init", "OS Name: {0}", System.getProperty("os.name"));
            Logger.logFiner(this, "init", "OS Version: {0}", System.getProperty("os.version"));
            Logger.logFiner(this, "init", "Java Version: {0}", System.getProperty("java.version"));
            Logger.logFiner(this, "init", "OpenGL Vendor: {0}", glVendor());
            Logger.logFiner(this, "init", "OpenGL Renderer: {0}", glRenderer());
            Logger.logFiner(this, "init", "OpenGL Version: {0}", glVersion());

            Logger.logFiner(this, "init", "joglPackageName: {0}", joglPackage.getName());
            Logger.logFiner(this, "init", "joglPackageSpecificationTitle: {0}", joglPackage.getSpecificationTitle());
            Logger.logFiner(this, "init", "joglPackageSpecificationVersion: {0}", joglPackage.getSpecificationVersion());
            Logger.logFiner(this, "init", "joglPackageSpecificationVendor: {0}", joglPackage.getSpecificationVendor());
            Logger.logFiner(this, "init", "joglPackageImplementationTitle: {0}", joglPackage.getImplementationTitle());
            Logger.logFiner(this, "init", "joglPackageImplementationVersion: {0}", joglPackage.getImplementationVersion());
            Logger.logFiner(this, "init", "joglPackageImplementationVendor: {0}", joglPackage.getImplementationVendor());
        }
        catch (Exception e) {
            Logger.logThrowing(this, "init", e);
        }
        super.init(drawable);
    }//init(GLAutoDrawable)

}//class NoseyController

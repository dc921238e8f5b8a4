/*
 * Wraps the base plot controller so that OpenGL startup first shows a modal warning when the
 * GL_VERSION_1_5 check fails. It then reads the vendor, renderer and version strings and the JOGL
 * package, logs them with OS and Java details, and copies the version and JOGL specification data
 * into static fields of CC. Failures in that reading are logged and swallowed, and super.init runs
 * in every case. The accessors return null or false until init has run.
 */
package climate3;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;

import heed.logging.Logger;
import heed.plot3d.DefaultController;
import heed.plot3d.Model;
import heed.plot3d.Projection;
import heed.plot3d.Renderer;

import java.awt.Component;

import javax.swing.JOptionPane;

class MyController extends DefaultController {
    // >>>>-------- Fields of OpenGL-related objects and information:
    private String glVendor;
    /**
     * These three hold the glGetString results from init and stay null before it.
     */
    private String glRenderer;
    private String glVersion;
    private Package joglPackage;
    /**
     * Set once the GL strings and package are read; nothing resets it, so a later failure in the
     * logging block leaves it true.
     */
    private boolean glInitialized;


    MyController(final GLAutoDrawable drawable, final Model model, final Renderer renderer, final Projection projection)
    {
        super(drawable, model, renderer, projection);
        // Camera changes are switched on here; NoseyController makes no such call.
        setAllowCameraChanges(true);
    }//MyController(GLAutoDrawable, Model, Renderer, Projection)


    final String glVendor() { return glVendor; }

    final String glRenderer() { return glRenderer; }

    final String glVersion() { return glVersion; }

    final Package joglPackage() { return joglPackage; }

    final boolean isGLInitialized() { return glInitialized; }

    @Override
    public void init(final GLAutoDrawable drawable)
    {
        // Warn (without stopping) when OpenGL 1.5 is not available.
        if (! drawable.getGL().isExtensionAvailable("GL_VERSION_1_5"))
        {
            final Component parent = null;
            final String[] message = {
                "Climate Consultant requires OpenGL version 1.5 or later.",
                "Updating your graphics drivers may resolve this problem (download from web).",
                "If you continue, the 3D charts may not display correctly (or at all)."
            };
            final String title = "OpenGL Version Warning";
            final int optionType = JOptionPane.YES_NO_OPTION;
            final int messageType = JOptionPane.WARNING_MESSAGE;
            final String exitOption = "Exit";
            final String continueOption = "Continue";
            final String[] options = {exitOption, continueOption};
            final String initialValue = exitOption;
            // Modal, so init waits here until the user closes it and then carries on.
            JOptionPane.showMessageDialog(parent, message, title, messageType);
        }//if opengl version >= 1.5
        
        // Any exception here, such as the cast failing when the context is not GL2, is logged by
        // the catch and skips the rest of the block.
        try {
            final GL2 gl = (GL2) drawable.getGL();
            glVendor   = gl.glGetString(GL2.GL_VENDOR);
            glRenderer = gl.glGetString(GL2.GL_RENDERER);
            glVersion  = gl.glGetString(GL2.GL_VERSION);
            // The version string is also copied to a static field of CC.
            CC.glVersion = glVersion;
            // If the class loader defined no package for GL2, this is null; the getName call below
            // then throws into the catch, after the GL strings are stored.
            joglPackage = GL2.class.getPackage();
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
            Logger.logFiner(this, "init", "joglPackageName: {0}", joglPackage.getName());

            // Reached only if every earlier line succeeded, so these static fields keep their
            // prior values after a failure.
            CC.joglSpecTitle = joglPackage.getSpecificationTitle();
            CC.joglVersion = joglPackage.getSpecificationVersion();
        }
        catch (Exception e) {
            Logger.logThrowing(this, "init", e);
        }
        // Runs after the catch so the base controller initializes even when the GL queries above
        // fail.
        super.init(drawable);
    }//init(GLAutoDrawable)

}//class MyController

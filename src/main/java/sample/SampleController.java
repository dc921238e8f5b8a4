/*
 * DefaultController for the samples that, once the superclass constructor has taken the drawable,
 * model, renderer and projection, turns on the setAllowCameraChanges and setEnableDebugGL flags.
 */
package sample;

import com.jogamp.opengl.GLAutoDrawable;

import heed.plot3d.DefaultController;
import heed.plot3d.Model;
import heed.plot3d.Projection;
import heed.plot3d.Renderer;

class SampleController extends DefaultController {

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param glAutoDrawable
     * @param model
     * @param renderer
     * @param projection
     */
    SampleController(final GLAutoDrawable glAutoDrawable,
            final Model model,
            final Renderer renderer,
            final Projection projection) {

        super(glAutoDrawable, model, renderer, projection);
        // These setters run after super, so they replace whatever values the superclass
        // constructor left.
        setAllowCameraChanges(true);
        setEnableDebugGL(true);
    }

}

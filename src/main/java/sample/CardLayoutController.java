/*
 * Controller that binds the plot drawable held in the second card of a CardPanel, along with one
 * model, the sheet renderer and the projection. It also wires the CardLayoutPanel's button so that
 * each press moves to the next card. The shorter constructor takes the card panel from the
 * CardLayoutPanel and passes it on to the full one.
 */
package sample;

import heed.Logger;
import heed.plot3d.Model;
import heed.plot3d.Panel;
import heed.plot3d.Projection;
import heed.plot3d.Renderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CardLayoutController extends SampleController {

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param model
     * @param altModel
     * @param sheetRenderer
     * @param ribbonRenderer
     * @param solidRibbonRenderer
     * @param projection
     * @param cardPanel
     * @param cardLayoutPanel
     */
    CardLayoutController(final Model model,
            final Model altModel,
            final Renderer sheetRenderer,
            final Renderer ribbonRenderer,
            final Renderer solidRibbonRenderer,
            final Projection projection,
            final CardPanel cardPanel,
            final CardLayoutPanel cardLayoutPanel) {

        // The second card must be a heed Panel, or this cast throws ClassCastException. Of the
        // models and renderers passed in, only model and sheetRenderer reach the superclass.
        super(((Panel) cardPanel.getSecond()).getGLAutoDrawable(), model, sheetRenderer, projection);

        final ActionListener al = new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent ae) {
                Logger.entering(ae);
                // This runs on the event thread as a button listener, so flipping cards here is a
                // plain Swing call; the entering/exiting pair marks its span in the log.
                cardLayoutPanel.next();
                Logger.exiting();
            }
        };

        cardLayoutPanel.getNextButton().addActionListener(al);

    }

    /**
     * Constructor.
     *
     * @param model
     * @param altModel
     * @param sheetRenderer
     * @param ribbonRenderer
     * @param solidRibbonRenderer
     * @param projection
     * @param cardLayoutPanel
     */
    CardLayoutController(final Model model,
            final Model altModel,
            final Renderer sheetRenderer,
            final Renderer ribbonRenderer,
            final Renderer solidRibbonRenderer,
            final Projection projection,
            final CardLayoutPanel cardLayoutPanel) {
        this(model, altModel, sheetRenderer, ribbonRenderer, solidRibbonRenderer, projection, cardLayoutPanel.getCardPanel(), cardLayoutPanel);
    }

}

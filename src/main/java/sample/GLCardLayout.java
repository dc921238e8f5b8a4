/*
 * CardLayout whose next() logs on entry, with the parent, and on exit around the standard flip;
 * the no-argument constructor means zero horizontal and vertical gaps.
 */
package sample;

import heed.Logger;

import java.awt.CardLayout;
import java.awt.Container;

class GLCardLayout extends CardLayout {

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param hgap
     * @param vgap
     */
    public GLCardLayout(final int hgap, final int vgap) {
        super(hgap, vgap);
    }

    /**
     * Constructor.
     */
    public GLCardLayout() {
        this(0, 0);
    }

    //--------------------------------------------------------------------------
    // Overriding CardLayout
    //--------------------------------------------------------------------------

    @Override
    public void next(final Container parent) { // NOT final
        Logger.entering(parent);
        // The superclass call shows the card after the visible one, and wraps from the last card
        // back to the first.
        super.next(parent);
        Logger.exiting();
    }

}

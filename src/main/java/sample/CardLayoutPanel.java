/*
 * Wraps a CardPanel built around the given component, with a Next Card button below it; both
 * next() and the button's listener end in CardPanel.next. The children are attached only when the
 * panel becomes displayable and detached when it stops being displayable, so the layout is set in
 * addNotify and not in the constructor.
 */
package sample;

import heed.Logger;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JPanel;

final class CardLayoutPanel extends JPanel {

    //--------------------------------------------------------------------------
    // Instance Variables
    //--------------------------------------------------------------------------

    private final CardPanel _cardPanel;
    private final CardButton _nextButton;

    //--------------------------------------------------------------------------
    // Instance Methods
    //--------------------------------------------------------------------------

    /**
     * Gets a string representing the state of this component.
     *
     * @return A string representing the state of this component.
     */
    @Override
    protected final String paramString() {
        // Each child prints through its own paramString, so this shows the card panel's contents
        // and the button text.
        return "components=" + Arrays.toString(getComponents());
    }

    final CardPanel getCardPanel() {
        return _cardPanel;
    }

    final CardButton getNextButton() {
        return _nextButton;
    }

    //--------------------------------------------------------------------------
    // Overriding JPanel
    //--------------------------------------------------------------------------

    @Override
    public final void addNotify() {
        setLayout(new BorderLayout());
        // With no constraint given, the card panel takes the BorderLayout center and fills
        // whatever space the south button leaves.
        add(_cardPanel);
        add(_nextButton, BorderLayout.SOUTH);
        // Children are added before the superclass call, so its pass over the tree makes them
        // displayable as well.
        super.addNotify();
    }

    @Override
    public final void removeNotify() {
        remove(_cardPanel);
        remove(_nextButton);
        super.removeNotify();
    }

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param panel
     */
    CardLayoutPanel(final JPanel panel) {
        super();
        _cardPanel = new CardPanel(panel);
        _nextButton = new CardButton("Next Card");
    }

    //--------------------------------------------------------------------------
    // Instance Methods
    //--------------------------------------------------------------------------

    final void next() {
        Logger.entering();
        _cardPanel.next();
        Logger.exiting();
    }
}

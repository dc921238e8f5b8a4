/*
 * Panel with three cards: a red label, the caller's component and a blue label, flipped in that
 * order by a GLCardLayout. The cards are created in the constructor. They are added under the
 * names first, second and third only when the panel becomes displayable, and removed again when it
 * stops being displayable.
 */
package sample;

import heed.Logger;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;

import javax.swing.JPanel;

final class CardPanel extends JPanel {

    //--------------------------------------------------------------------------
    // Instance Variables
    //--------------------------------------------------------------------------

    private final GLCardLayout _cardLayout = new GLCardLayout();
    private final Component _first;
    private final Component _second;
    private final Component _third;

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
        return "components=" + Arrays.toString(getComponents());
    }

    final Component getFirst() {
        return _first;
    }

    final Component getSecond() {
        return _second;
    }

    final Component getThird() {
        return _third;
    }

    //--------------------------------------------------------------------------
    // Overriding JPanel
    //--------------------------------------------------------------------------

    @Override
    public final void addNotify() {
        setLayout(_cardLayout);
        // The order of adding fixes the flip order: next() goes from first to second to third,
        // then wraps back to first.
        add(_first, "first");
        add(_second, "second");
        add(_third, "third");
        super.addNotify();
    }

    @Override
    public final void removeNotify() {
        remove(_first);
        remove(_second);
        remove(_third);
        super.removeNotify();
    }

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param second
     */
    CardPanel(final Component second) {
        super();
        // brighter() derives lighter shades of red and blue for the two outer cards.
        _first = new CardLabel("First", Color.RED.brighter());
        _second = second;
        _third = new CardLabel("Third", Color.BLUE.brighter());
    }

    //--------------------------------------------------------------------------
    // Instance Methods
    //--------------------------------------------------------------------------

    final void next() {
        Logger.entering();
        // Before addNotify has installed this layout, the call throws IllegalArgumentException,
        // because CardLayout checks that the panel uses it.
        _cardLayout.next(this);
        Logger.exiting();
    }

}

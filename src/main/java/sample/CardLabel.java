/*
 * Label with centered text and a chosen background color, which CardPanel uses for its first and
 * third cards.
 */
package sample;

import java.awt.Color;

import javax.swing.JLabel;

class CardLabel extends JLabel {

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
        // Only validity, visibility and text are reported, so a dump of a card panel shows which
        // card is visible at the moment.
        return "valid=" + isValid() + ",visible=" + isVisible() + ",text=" + getText();
    }

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param text
     * @param bg
     */
    CardLabel(final String text, final Color bg) {
        // JLabel.CENTER sets only the horizontal alignment.
        super(text, JLabel.CENTER);
        setBackground(bg);
        setOpaque(true);
    }

}

/*
 * Button whose string form shows only its label text, which keeps component dumps short;
 * CardLayoutPanel uses it as the button that advances the cards.
 */
package sample;

import javax.swing.JButton;

final class CardButton extends JButton {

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
        // Returning just the text makes toString print the class name and then the text in
        // brackets, e.g. sample.CardButton[Next Card].
        return getText();
    }

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param text
     */
    CardButton(final String text) {
        super(text);
    }

}

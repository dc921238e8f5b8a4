/*
 * Content panel of the sample frame: holds the card layout panel in its center.
 */
package sample;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

final class SampleGLPanel extends JPanel {

    private static final Dimension PREFERRED_SIZE = new Dimension(640, 480);

    SampleGLPanel(final CardLayoutPanel cardLayoutPanel) {
        super(new BorderLayout());
        setPreferredSize(PREFERRED_SIZE);
        add(cardLayoutPanel, BorderLayout.CENTER);
    }
}

/*
 * Builds the sample card layout with a six-colour map, shows it in a frame and checks that the
 * first card paints red at its top-left pixel. It then presses next to reach the 3D plot panel and
 * waits two seconds. It captures the plot and scans every pixel for a strongly green one and a
 * strongly red one. The frame is disposed in finally, so a failed assertion does not leave the
 * window open.
 */
package sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import heed.plot3d.DefaultRibbonRenderer;
import heed.plot3d.DefaultSheetRenderer;
import heed.plot3d.DefaultSolidRibbonRenderer;
import heed.plot3d.Panel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SamplePlotRenderTest {
    @Test
    public void nextCardShowsThePlotAndTheSheetIsDrawnInItsColours() throws Exception {
        final Color[] colors = {Color.GREEN, Color.YELLOW, Color.BLUE, Color.ORANGE, Color.RED, Color.GRAY};
        // The lambdas can only capture effectively final locals, so these references carry the
        // panel and frame out of invokeAndWait.
        final AtomicReference<Panel> plot = new AtomicReference<>();
        final AtomicReference<SampleGLFrame> frame = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            Panel panel = new Panel();
            CardLayoutPanel cards = new CardLayoutPanel(panel);
            new CardLayoutController(new SampleModel(), new AltSampleModel(), new DefaultSheetRenderer(colors),
                    new DefaultRibbonRenderer(colors), new DefaultSolidRibbonRenderer(colors), new SampleProjection(), cards).validate();
            frame.set(new SampleGLFrame(new SampleGLPanel(cards)));
            frame.get().setVisible(true);
            JLabel first = (JLabel) cards.getCardPanel().getFirst();
            BufferedImage card = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            // A 1x1 image keeps only the label's top-left pixel.
            first.paint(card.getGraphics());
            assertEquals("first card", Color.RED.getRGB(), card.getRGB(0, 0));
            cards.getNextButton().doClick();
            plot.set(panel);
        });
        try {
            // The wait runs on the test thread, leaving the event thread free to show the plot
            // meanwhile.
            Thread.sleep(2000);
            final AtomicReference<BufferedImage> image = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                assertTrue(plot.get().isShowing());
                image.set(plot.get().captureImage());
            });
            BufferedImage img = image.get();
            boolean green = false, red = false;
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    Color c = new Color(img.getRGB(x, y));
                    // More than 150 in one channel and less than 80 in the others accepts shaded
                    // versions of the pure colour; for example (200,60,40) counts as red.
                    green |= c.getGreen() > 150 && c.getRed() < 80 && c.getBlue() < 80;
                    red |= c.getRed() > 150 && c.getGreen() < 80 && c.getBlue() < 80;
                }
            }
            // Values 0..2 span the colour map: the low corner is green, the high one red.
            assertTrue("low end drawn", green);
            assertTrue("high end drawn", red);
        } finally {
            SwingUtilities.invokeAndWait(() -> frame.get().dispose());
        }
    }
}

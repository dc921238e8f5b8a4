/*
 * A part renderer that can also paint its legend with Java 2D.
 */
package heed.plot3d;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public interface LegendPartRenderer {
    void paint(Graphics g, Model model, float minValue, float maxValue, Rectangle bounds);

    void paint(Graphics g, Model model, float minValue, float maxValue);

    BufferedImage legend(int width, int height, Model model, float minValue, float maxValue);
}

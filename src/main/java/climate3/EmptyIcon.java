package climate3;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** An icon that paints nothing, keeping the space of a real one. */
public class EmptyIcon implements Icon {
	private final int width, height;

	public EmptyIcon(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
	}

	public int getIconWidth() { return width; }

	public int getIconHeight() { return height; }
}

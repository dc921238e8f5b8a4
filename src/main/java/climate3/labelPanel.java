/*
 * Builds a strip holding a left-aligned label in the given font on a white inner panel, framed by
 * an outer panel of the given colour.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class labelPanel extends JPanel{

Font dialogFont;

public labelPanel (Font f, String title, int top, int bottom, Color color) {
	super ();

	dialogFont = f;

	// The insets are top, 10 on the left, 0 at the bottom, and the bottom argument on the right.
	setBorder (BorderFactory.createEmptyBorder (top, 10, 0, bottom));
	setBackground (color);
	setLayout (new BorderLayout ());
	JPanel p = new JPanel ();
	p.setLayout (new GridLayout (1,1));
	JLabel label = new JLabel (title);
	label.setFont (dialogFont);
	label.setBackground (Color.white);
	label.setHorizontalAlignment (JLabel.LEFT);
	p.add (label);
	p.setBackground (Color.white);
	// WEST keeps the label at its preferred width, on the left.
	add (p, BorderLayout.WEST);
	}
}

package climate3;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** The opening page: what the program does and how to start. */
public class newFirstPanel extends JPanel {
    public newFirstPanel(Font dialogFont, Font plainFont) {
        setLayout(new BorderLayout());
        JLabel l = new JLabel("<html><center>Reads an EPW weather file and shows its climate in charts,"
            + " comfort models and design guidelines.<br>Press Next to read the instructions"
            + " and choose a project.</center></html>", SwingConstants.CENTER);
        l.setFont(plainFont);
        add(l, BorderLayout.CENTER);
    }
}

package climate3;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Shown in place of the design guidelines when the weather file gives no humidity range. */
public class noDataPanel extends JPanel {
    public noDataPanel(Font dialogFont, Font plainFont) {
        setLayout(new BorderLayout());
        JLabel l = new JLabel("NO HUMIDITY DATA GIVEN", SwingConstants.CENTER);
        l.setFont(dialogFont);
        add(l, BorderLayout.CENTER);
    }
}

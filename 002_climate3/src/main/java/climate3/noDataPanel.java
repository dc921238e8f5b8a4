package climate3;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** Shown in place of a chart when no weather data is loaded. */
public class noDataPanel extends JPanel {
    public noDataPanel(Font dialogFont, Font plainFont) {
        setLayout(new BorderLayout());
        JLabel l = new JLabel("No weather data loaded: choose File > Change Weather Data.", SwingConstants.CENTER);
        l.setFont(dialogFont);
        add(l, BorderLayout.CENTER);
    }
}

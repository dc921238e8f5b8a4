package climate3;

import javax.swing.JPanel;

/** Panel holding two input panels side by side; the criteria panels only declare one. */
public class doubleInputPanel extends JPanel {
}

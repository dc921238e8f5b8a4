package climate3;

import javax.swing.JTextArea;

/*
 * Bordering and positioning need to be done at usage.
 */
class DialogTextArea extends JTextArea {
    /**
     * Wraps long lines at word boundaries instead of breaking inside words.
     */
    private void setupUI() {
        setLineWrap(true);
        setWrapStyleWord(true);
    }
    // constructors

    DialogTextArea(String text, int rowCount, int columnCount) {
        super(text, rowCount, columnCount);
        setupUI();
    }

    DialogTextArea(int rowCount, int columnCount) {
        super(rowCount, columnCount);
        setupUI();
    }
}

/*
 * Prints the full window to the clipboard from the File menu and checks that the clipboard image
 * matches the size of the content pane's parent.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ClipboardTest {
    /** File > Print > Print to Clipboard, full window: the clipboard holds a picture of the window's panel. */
    @Test
    public void clipboardHoldsAnImageOfTheWindow() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "File", "Print", "Print to Clipboard");
        SwingUtilities.invokeAndWait(() -> {
            try {
                Image img = (Image) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
                assertEquals(f.content.getParent().getWidth(), img.getWidth(null));
                assertEquals(f.content.getParent().getHeight(), img.getHeight(null));
            } catch (Exception e) {
                // Wraps checked clipboard errors so the event-thread lambda can fail the test.
                throw new AssertionError(e);
            }
        });
    }
}

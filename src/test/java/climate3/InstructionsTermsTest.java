/*
 * Opens the instructions page and the Terms of Use dialog from the File menu. The instructions
 * must set currentPanel to -4 and show an introPanel, and BACK must hide the terms dialog. The
 * checks on Swing state run on the event thread through invokeAndWait.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class InstructionsTermsTest {
    /** File > Instructions shows the instructions page; File > Terms of Use opens the terms, closed with BACK. */
    @Test
    public void instructionsAndTermsShow() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "File", "Instructions");
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(-4, f.currentPanel);
            assertEquals(true, ProgramStart.find(f.getContentPane(), introPanel.class, x -> x.isShowing()) != null);
        });
        ProgramStart.menu(f, "File", "Terms of Use...");
        java.awt.Dialog d = ProgramStart.waitDialog("Terms of Use");
        ProgramStart.click(d, "BACK");
        SwingUtilities.invokeAndWait(() -> assertEquals(false, d.isShowing()));
    }
}

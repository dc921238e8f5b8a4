package climate3;

import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;

import org.junit.Test;

public class PrintDialogTest {
    /**
     * File > Print > Print... and Page Setup...: the printer job's dialogs open (with no printer
     * installed, the system's own "no print service" message stands in their place).
     */
    @Test
    public void printReachesThePrintDialog() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "File", "Print", "Print...");
        Window w = ProgramStart.waitWindow(x -> x instanceof Dialog && x != f && ((Dialog) x).isModal());
        assertTrue(w instanceof JDialog);
        javax.swing.SwingUtilities.invokeAndWait(w::dispose);
        ProgramStart.menu(f, "File", "Print", "Page Setup...");
        ProgramStart.waitWindow(x -> x instanceof Dialog && x != w && ((Dialog) x).isModal());
    }
}

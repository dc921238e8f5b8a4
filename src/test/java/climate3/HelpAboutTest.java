package climate3;

import java.awt.Dialog;
import java.awt.Frame;

import org.junit.Test;

public class HelpAboutTest {
    /** Help > User Help opens the help set's window; Help > About opens the About box. */
    @Test
    public void helpAndAboutOpen() throws Exception {
        mainFrame f = ProgramStart.start();
        ProgramStart.menu(f, "Help", "User Help");
        ProgramStart.waitWindow(w -> w instanceof Frame && "climate3 Help".equals(((Frame) w).getTitle()));
        ProgramStart.menu(f, "Help", "About");
        ProgramStart.waitWindow(w -> w instanceof mainFrame_AboutBox && "About".equals(((Dialog) w).getTitle()));
    }
}

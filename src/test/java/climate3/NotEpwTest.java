/*
 * Drives the running program through the weather data menu with a comma-separated file that is not
 * EPW, and checks the error dialog that the reader raises. It starts on the made-up EPW file,
 * declines to save, picks the bad file in the chooser, and reads the option pane's message.
 */
package climate3;

import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import org.junit.Test;

public class NotEpwTest {
    /** File > Change Weather Data: a file that is not EPW is refused with the reader's message. */
    @Test
    public void fileThatIsNotEpwIsRefused() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        File csv = ProgramStart.tempFile("notes.csv");
        // The file has a header row and one record but no EPW lines, so the assertion below
        // expects the read to fail at its location step first.
        Files.writeString(csv.toPath(), "Name,Street,Town,Region,Country,Phone,Notes,Date\nAnn,1 Main St,X,Y,Z,555,none,today\n");
        ProgramStart.menu(f, "File", "Change Weather Data");
        // Changing weather data first asks to save the open project. Answering No lets the next
        // click reach the open button on the main window.
        ProgramStart.click(ProgramStart.waitDialog("SAVE PROJECT"), "No");
        ProgramStart.click(f, "Open Existing EPW Weather Data File");
        ProgramStart.choose(csv);
        Dialog d = ProgramStart.waitDialog("Error -- Invalid EPW File");
        JOptionPane pane = ProgramStart.find(d, JOptionPane.class, p -> true);
        assertTrue(pane.getMessage().toString().startsWith("Error reading location data."));
    }
}

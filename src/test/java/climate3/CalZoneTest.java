/*
 * Drives the California climate zone dialog from the Units page, with the working folder set to a
 * temporary folder holding a made-up CZ03RV2.epw. First SEARCH with an empty ZIP code must raise
 * the Error dialog with its message. Then a click on zone 3's map point must make OPEN FILE load
 * that file as the current EPW.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CalZoneTest {
    /**
     * Units page > Select California Climate Zone Data File: an empty ZIP code is refused, and zone
     * marker 3 on the map opens CZ03RV2.epw from the working folder.
     */
    @Test
    public void zoneMarkerOpensItsFile() throws Exception {
        File dir = Files.createTempDirectory("ccwork").toFile();
        EpwFile.write(new File(dir, "CZ03RV2.epw"));
        // Set before start so the program's working folder is the folder holding the zone file.
        System.setProperty("user.dir", dir.getPath());
        mainFrame f = ProgramStart.start();
        ProgramStart.unitsPage(f);
        ProgramStart.click(f, "Select California Climate Zone Data File");
        calZoneDialog d = (calZoneDialog) ProgramStart.waitDialog("Select California Climate Zone");
        ProgramStart.click(d, "SEARCH");
        java.awt.Dialog error = ProgramStart.waitDialog("Error");
        SwingUtilities.invokeAndWait(() -> assertEquals("Invalid ZIP Code, try again.",
                ProgramStart.find(error, JOptionPane.class, p -> true).getMessage()));
        ProgramStart.click(error, "OK");
        // Waits until the map image has a size, since the click point below scales by d.factor.
        ProgramStart.waitWindow(w -> w == d && d.imageP.size > 0);
        // Image point 138,413 scaled by d.factor to where the map is drawn; one click, no popup
        // trigger.
        SwingUtilities.invokeAndWait(() -> d.imageP.dispatchEvent(new MouseEvent(d.imageP, MouseEvent.MOUSE_CLICKED,
                0, 0, (int) (138 * d.factor), (int) (413 * d.factor), 1, false)));
        ProgramStart.click(d, "OPEN FILE");
        ProgramStart.waitSummary(f);
        SwingUtilities.invokeAndWait(() -> assertEquals(new File(dir, "CZ03RV2.epw").getPath(), CC.EPWFileName));
    }
}

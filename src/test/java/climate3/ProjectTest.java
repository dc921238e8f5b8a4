/*
 * Builds a project from the made-up EPW file, switches it to small non-residential and metric, and
 * adds a custom plot. It saves once into a folder that does not exist to see File Error, then
 * saves for real. After switching back, it tries four bad copies, each of which must report File
 * Error and leave building type, weather file and the Back button unchanged. Finally it reopens
 * the real save and checks every setting.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProjectTest {
    /**
     * Opening a project first asks to save the current one, and answering No goes on to the
     * chooser.
     */
    private static void open(mainFrame f, File project) throws Exception {
        ProgramStart.menu(f, "File", "Open Existing Project...");
        ProgramStart.click(ProgramStart.waitDialog("SAVE PROJECT"), "No");
        ProgramStart.choose(project);
    }

    /**
     * A project saved with metric units, a non-residential building and a custom plot opens again
     * with all three. A failed save is reported; so is a missing, cut or damaged copy, which changes
     * nothing.
     */
    @Test
    public void savedProjectOpensWithItsSettings() throws Exception {
        mainFrame f = ProgramStart.start();
        File epw = EpwFile.write(ProgramStart.tempFile("test.epw"));
        ProgramStart.newProject(f, epw);
        ProgramStart.waitSummary(f);
        ProgramStart.menu(f, "File", "Change Building Type", "Small Non-Residential");
        ProgramStart.menu(f, "File", "Change Units", "Metric");
        ProgramStart.waitSummary(f);
        // One plot item, axis type 1 and a top of 30 on axis 0, stored as the only entry under the
        // name mine so that the save has to carry it.
        SwingUtilities.invokeAndWait(() -> {
            customPlot plot = new customPlot(1);
            plot.addPlotItem(new plotItem(0, 0, 0, Color.red));
            plot.axisType[0] = 1;
            plot.maxVM[0] = 30;
            CC.customPlots = new plotList(1, 1);
            CC.customPlots.addEntry(new doublePlot("mine", plot, null));
        });
        ProgramStart.menu(f, "File", "Save Project As...");
        // The parent folder is never created, so writing there fails and the program shows File
        // Error.
        ProgramStart.choose(ProgramStart.tempFile("no such folder/mine"));
        ProgramStart.click(ProgramStart.waitDialog("File Error"), "OK");
        File project = ProgramStart.tempFile("mine");
        ProgramStart.menu(f, "File", "Save Project As...");
        ProgramStart.choose(project);
        // The save adds the .cc5 extension to the chosen name.
        File saved = new File(project.getPath() + ".cc5");
        assertTrue(saved.exists());

        ProgramStart.menu(f, "File", "Change Building Type", "Residential");
        ProgramStart.menu(f, "File", "Change Units", "Imperial");
        ProgramStart.waitSummary(f);
        assertEquals(0, CC.buildingType);
        String text = Files.readString(saved.toPath());
        // There are four damaged inputs. Null leaves the copy unwritten, so the file is missing.
        // The others are the first 500 characters, all but the last four, and a copy where every
        // 68.0 is replaced by a word that is not a number.
        for (String damaged : new String[] {null, text.substring(0, 500), text.substring(0, text.length() - 4),
                text.replace("68.0", "warm")}) {
            File copy = ProgramStart.tempFile("copy.cc5");
            if (damaged != null) Files.writeString(copy.toPath(), damaged);
            open(f, copy);
            ProgramStart.click(ProgramStart.waitDialog("File Error"), "OK");
            assertEquals(0, CC.buildingType);
            // A failed open keeps the current weather file and leaves the Back button enabled.
            assertEquals(epw, f.wFile);
            assertTrue(f.back.isEnabled());
        }
        open(f, saved);
        // Waits for the reload to finish: building type 1, and the first summary cell at 16, the
        // metric January value.
        ProgramStart.waitWindow(w -> w == f && CC.buildingType == 1 && ProgramStart.summary(f) != null
                && "16".equals(ProgramStart.summary(f).dataField[11][0].getText()));
        SwingUtilities.invokeAndWait(() -> {
            // The project stores the weather file's absolute path.
            assertEquals(epw.getAbsolutePath(), CC.EPWFileName);
            assertEquals(1, CC.buildingType);
            assertEquals(0.005f, CC.designHighPer, 0);
            assertTrue(CC.bMetric);
            assertEquals(30, CC.customPlots.getPlot("mine").p1.maxVM[0]);
            assertEquals("16", ProgramStart.summary(f).dataField[11][0].getText());
        });
    }
}

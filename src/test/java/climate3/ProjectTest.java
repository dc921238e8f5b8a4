package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProjectTest {
    /** A project saved with metric units and a non-residential building opens again with both. */
    @Test
    public void savedProjectOpensWithItsSettings() throws Exception {
        mainFrame f = ProgramStart.start();
        File epw = EpwFile.write(ProgramStart.tempFile("test.epw"));
        ProgramStart.newProject(f, epw);
        ProgramStart.waitSummary(f);
        ProgramStart.menu(f, "File", "Change Building Type", "Small Non-Residential");
        ProgramStart.menu(f, "File", "Change Units", "Metric");
        ProgramStart.waitSummary(f);
        File project = ProgramStart.tempFile("mine");
        ProgramStart.menu(f, "File", "Save Project As...");
        ProgramStart.choose(project);
        File saved = new File(project.getPath() + ".cc5");
        assertTrue(saved.exists());

        ProgramStart.menu(f, "File", "Change Building Type", "Residential");
        ProgramStart.menu(f, "File", "Change Units", "Imperial");
        ProgramStart.waitSummary(f);
        assertEquals(0, CC.buildingType);
        ProgramStart.menu(f, "File", "Open Existing Project...");
        ProgramStart.click(ProgramStart.waitDialog("SAVE PROJECT"), "No");
        ProgramStart.choose(saved);
        ProgramStart.waitWindow(w -> w == f && CC.buildingType == 1 && ProgramStart.summary(f) != null
                && "16".equals(ProgramStart.summary(f).dataField[11][0].getText()));
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(epw.getAbsolutePath(), CC.EPWFileName);
            assertEquals(1, CC.buildingType);
            assertEquals(0.005f, CC.designHighPer, 0);
            assertTrue(CC.bMetric);
            assertEquals("16", ProgramStart.summary(f).dataField[11][0].getText());
        });
    }
}

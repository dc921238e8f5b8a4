package climate3;

import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class RadiationRangeTest {
    /**
     * Charts > Radiation Range in the southern hemisphere: the tilted surface first drawn at
     * "Bearing degrees from North" 0 is the one the same 0 gives when entered again.
     */
    @Test
    public void southernSurfaceFacesTheBearingShown() throws Exception {
        mainFrame f = ProgramStart.start();
        ProgramStart.newProject(f, EpwFile.write(ProgramStart.tempFile("south.epw"), "-33.90"));
        ProgramStart.waitSummary(f);
        ProgramStart.menu(f, "Charts", "Radiation Range");
        SwingUtilities.invokeAndWait(() -> {
            float first = CC.totalSurfaceRad.month[5].getave(1f);
            radLegend legend = ProgramStart.find(f.getContentPane(), radLegend.class, x -> x.isShowing());
            legend.paramPanel.inputField[2].postActionEvent();
            assertEquals(CC.totalSurfaceRad.month[5].getave(1f), first, 0.01);
        });
    }
}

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
            // At 9 a.m. the sun is behind a west wall, which gets half the sky's diffuse radiation.
            angles sun = new angles(CC.latitude);
            sun.calc(12, 21, 9);
            double diffuse = 300 - 150 * Math.sin(Math.toRadians(sun.getAlt()));
            assertEquals(diffuse / 2, new insol(90, 90, 0.2f).calcTotSurRad(12, 21, 9), 0.1);
        });
    }
}

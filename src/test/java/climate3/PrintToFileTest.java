/*
 * Paints the temperature range chart into an image, then prints the graphic panel to a PNG file
 * and a BMP file through the file chooser. Each saved file is compared with the painted image.
 * Print Graphic Panel Only is chosen first so that the files hold just the chart panel, and their
 * size can match it.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PrintToFileTest {
    static void assertSamePicture(BufferedImage shown, File file) throws Exception {
        // Polls up to 50 times, 100 ms apart, which is about five seconds, because the program
        // writes the file after the chooser closes.
        for (int i = 0; i < 50 && !file.exists(); i++) Thread.sleep(100);
        BufferedImage saved = ImageIO.read(file);
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
        // Samples every seventh column and row (0, 7, 14, ...). Each pixel is masked to its low 24
        // bits so that alpha differences between formats do not count.
        for (int x = 0; x < shown.getWidth(); x += 7)
            for (int y = 0; y < shown.getHeight(); y += 7)
                assertEquals(x + "," + y, shown.getRGB(x, y) & 0xffffff, saved.getRGB(x, y) & 0xffffff);
    }

    /** File > Print > Print to PNG / BMP File, graphic panel only: the files hold the chart shown. */
    @Test
    public void pngAndBmpFilesHoldTheChartShown() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Charts", "Temperature Range");
        ProgramStart.menu(f, "File", "Print Selection", "Print Graphic Panel Only");
        BufferedImage[] shown = new BufferedImage[1];
        // Paints the showing temp2DPanel on the event thread, and the array carries the image out
        // of the lambda.
        SwingUtilities.invokeAndWait(() -> shown[0] = ProgramStart.paint((JComponent) ProgramStart.find(f.getContentPane(), temp2DPanel.class, x -> x.isShowing())));
        File png = ProgramStart.tempFile("chart.png");
        ProgramStart.menu(f, "File", "Print", "Print to PNG File (newer Browsers)...");
        ProgramStart.choose(png);
        assertSamePicture(shown[0], png);
        File bmp = ProgramStart.tempFile("chart.bmp");
        ProgramStart.menu(f, "File", "Print", "Print to BMP File...");
        ProgramStart.choose(bmp);
        assertSamePicture(shown[0], bmp);
    }
}

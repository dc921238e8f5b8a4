/*
 * Serves a made-up EPW file from a local HttpServer and checks that the Install Weather Data
 * dialog downloads a pasted link into a temporary working folder and opens it. The summary must
 * then show 61 in field 11,0. If the port cannot be bound, assumeNoException skips the test rather
 * than failing it. The server is stopped in finally, so a failing assertion does not leave the
 * port held.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNoException;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DownloadTest {
    /**
     * Change Weather Data > Download New EPW Weather Data File: a pasted .epw link is downloaded
     * into the working folder and opened. The site is a web server on this machine.
     */
    @Test
    public void installedLinkIsDownloadedAndOpened() throws Exception {
        byte[] epw = Files.readAllBytes(EpwFile.write(ProgramStart.tempFile("test.epw")).toPath());
        HttpServer server;
        try {
            // Port 80 because the pasted link names no port; backlog 0 leaves the system default.
            server = HttpServer.create(new InetSocketAddress("localhost", 80), 0);
        } catch (Exception e) {
            assumeNoException("needs the http port on this machine", e);
            return;
        }
        // Only this path answers; the handler sends the whole file with its exact length and
        // closes the exchange.
        server.createContext("/weather/Testville.epw", x -> {
            x.sendResponseHeaders(200, epw.length);
            x.getResponseBody().write(epw);
            x.close();
        });
        server.start();
        try {
            File dir = Files.createTempDirectory("ccwork").toFile();
            // Set before start so the downloaded file lands in dir.
            System.setProperty("user.dir", dir.getPath());
            mainFrame f = ProgramStart.start();
            ProgramStart.unitsPage(f);
            ProgramStart.click(f, "Download New EPW Weather Data File");
            java.awt.Dialog d = ProgramStart.waitDialog("Install Weather Data");
            SwingUtilities.invokeAndWait(() -> ProgramStart.find(d, JTextArea.class, t -> t.isEditable())
                    .setText("http://localhost/weather/Testville.epw"));
            ProgramStart.click(d, "Install");
            ProgramStart.waitSummary(f);
            SwingUtilities.invokeAndWait(() -> {
                // The saved file keeps the link's last path segment as its name.
                assertEquals(new File(dir, "Testville.epw").getAbsolutePath(), CC.EPWFileName);
                assertEquals("61", ProgramStart.summary(f).dataField[11][0].getText());
            });
        } finally {
            server.stop(0);
        }
    }
}

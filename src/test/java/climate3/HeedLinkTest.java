package climate3;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;

import org.junit.Test;

public class HeedLinkTest {
    @Test
    public void argumentsAfterHeedFormTheLinkFileThatIsRead() throws Exception {
        System.setProperty("java.io.tmpdir", Files.createTempDirectory("cc").toString());
        climateConsultant.main(new String[] {"x", "-HEED", "a", "b"});
        assertEquals("a b", CC.heedLink);
        // No file "a b" exists: the start says so, and exits when the message is closed.
        ProgramStart.waitDialog("Link File Error");
    }
}

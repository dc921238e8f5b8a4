/*
 * Starts the program and checks on the event thread the top menus in their order, that the first
 * panel is showing, and that CC.heedLink is null.
 */
package climate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartTest {
    @Test
    public void mainOpensTheWindowWithItsMenusAndFirstPanel() throws Exception {
        mainFrame f = ProgramStart.start();
        SwingUtilities.invokeAndWait(() -> {
            List<String> menus = new ArrayList<>();
            JMenuBar bar = f.getJMenuBar();
            // Reads each top menu's text by index so that the list keeps the bar's order.
            for (int i = 0; i < bar.getMenuCount(); i++) menus.add(bar.getMenu(i).getText());
            assertEquals(List.of("File", "Criteria", "Charts", "Help"), menus);
            Component first = ProgramStart.find(f.getContentPane(), newFirstPanel.class, p -> true);
            assertTrue(first.isShowing());
            assertEquals(null, CC.heedLink);
        });
    }
}

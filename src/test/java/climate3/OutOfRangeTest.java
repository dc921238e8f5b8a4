/*
 * Types 500 into the first comfort criterion field and fires that field's action. It then checks
 * the error dialog's text, and that both the field and CC.comfortLow still hold 68.
 */
package climate3;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class OutOfRangeTest {
    /** Set Criteria: an entry outside the field's range is refused, the last value put back. */
    @Test
    public void outOfRangeCriterionIsRefused() throws Exception {
        mainFrame f = ProgramStart.startOnTestFile();
        ProgramStart.menu(f, "Criteria", "Set Criteria");
        // A one-element array lets the lambda on the event thread hand the found panel back to the
        // test thread.
        criteriaPanel5[] c = new criteriaPanel5[1];
        SwingUtilities.invokeAndWait(() -> {
            c[0] = ProgramStart.find(f.getContentPane(), criteriaPanel5.class, x -> x.isShowing());
            c[0].comfortPanel.inputField[0].setText("500");
            // This is posted later because the error dialog is modal. Firing it inside
            // invokeAndWait would keep the test thread blocked until the dialog closed, so
            // waitDialog below could never run.
            SwingUtilities.invokeLater(() -> c[0].comfortPanel.actionPerformed(new ActionEvent(c[0].comfortPanel.inputField[0], 0, "")));
        });
        Dialog d = ProgramStart.waitDialog("ERROR");
        SwingUtilities.invokeAndWait(() -> {
            String message = ProgramStart.find(d, JOptionPane.class, x -> true).getMessage().toString();
            assertEquals(true, message.startsWith("Illegal value -- must be between"));
            // After the refusal the field shows the previous value as float text, 68.0.
            assertEquals("68.0", c[0].comfortPanel.inputField[0].getText());
            assertEquals(68f, CC.comfortLow, 0.001);
        });
    }
}

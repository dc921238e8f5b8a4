package climate3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * JPanel which includes:
 * - an instructions text area
 * - a weather data source JLabel
 * - a browse JButton
 * - a weather data source paste link JButton
 * - a weather data source JTextArea
 */
final class WeatherDataInstallPanel extends JPanel {

    /**
     * Constructor
     * @param instructionsText text of the instructions to be displayed
     * @param instructionsColumnCount desired number of columns in the instructions text area
     */
    WeatherDataInstallPanel(String instructionsText, int instructionsRowCount, int instructionsColumnCount, String sourceLabelText, JButton browseButton, JButton pasteLinkButton, JTextArea weatherDataSourceTextArea) {
        // The body box is added without a constraint, so it fills the BorderLayout center.
        super(new BorderLayout());

        final InstructionTextArea instructionsTextArea = new InstructionTextArea(instructionsText, instructionsRowCount, instructionsColumnCount);

        final JLabel sourceLabel = new JLabel(sourceLabelText, SwingConstants.CENTER);

        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        final JPanel sourcePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

        // The label sits above the paste-link button, and this pair sits to the left of the text
        // area in the flow row.
        final JPanel weatherDataSourceLabelAndPasteLinkButtonBox = new JPanel(new BorderLayout());

        final Box body = new Box(BoxLayout.PAGE_AXIS);

        // Swing components have one parent, so adding the passed-in buttons and text area removes
        // them from any container that held them before.
        buttonPanel.add(browseButton);

        weatherDataSourceLabelAndPasteLinkButtonBox.add(sourceLabel, BorderLayout.NORTH);
        weatherDataSourceLabelAndPasteLinkButtonBox.add(pasteLinkButton, BorderLayout.SOUTH);

        sourcePanel.add(weatherDataSourceLabelAndPasteLinkButtonBox);

        sourcePanel.add(weatherDataSourceTextArea);

        // The order of adds sets the vertical order: instructions, browse button, then the source
        // row.
        body.add(instructionsTextArea);
        body.add(buttonPanel);
        body.add(sourcePanel);

        add(body);
    }

}

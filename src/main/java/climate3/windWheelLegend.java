package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Legend of the wind wheel: all months or one month, stepped by Next Month; animate it by month,
 * day or hour, pause and stop.
 */
public class windWheelLegend extends legendPanel {
    private final JButton[] animate = {new JButton("Animate Months"), new JButton("Animate Days"),
        new JButton("Animate Hours")};
    private final JButton pause = new JButton("Pause"), stop = new JButton("Stop");
    final JButton next = new JButton("Next Month");
    private boolean bPaused;
    /** The month shown under One Month, 0 for January. */
    int month;

    public windWheelLegend(Font dialogFont, Font plotFont, graph2DPanel plotPanel) {
        super(dialogFont, plotFont, plotPanel);
        setLayout(new BorderLayout());
        createChoicePanelNew("All Months", "One Month");
        choicePanel.setLayout(new GridLayout(0, 1));
        add("North", choicePanel);
        JPanel buttons = new JPanel(new GridLayout(6, 1));
        next.addActionListener(e -> {
            month = (month + 1) % 12;
            changeInput();
        });
        buttons.add(next);
        for (int i = 0; i < animate.length; i++) {
            final int choice = i;
            animate[i].addActionListener(e -> {
                stopAnimate();
                ((windWheelPanel) partnerPanel).startAnimate(choice);
            });
            buttons.add(animate[i]);
        }
        pause.addActionListener(e -> {
            bPaused = !bPaused;
            ((windWheelPanel) partnerPanel).pauseAnimate(bPaused);
        });
        stop.addActionListener(e -> stopAnimate());
        buttons.add(pause);
        buttons.add(stop);
        add("South", buttons);
        setPreferredSize(new Dimension(220, 240));
    }

    /** Shows the whole year, or the one month chosen. */
    public void changeInput() {
        windWheelPanel wheel = (windWheelPanel) partnerPanel;
        next.setEnabled(otherChoice == 1);
        wheel.setTimePeriod(0);
        if (otherChoice == 0) wheel.setInput(0, 11, 0, 0, 23);
        else wheel.setInput(month, month, 0, 0, 23);
    }

    public void stopAnimate() {
        bPaused = false;
        ((windWheelPanel) partnerPanel).stopAnimate();
    }
}

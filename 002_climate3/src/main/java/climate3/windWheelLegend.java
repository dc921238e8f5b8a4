package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Legend of the wind wheel: animate it by month, day or hour, pause and stop. */
public class windWheelLegend extends legendPanel {
    private final JButton[] animate = {new JButton("Animate Months"), new JButton("Animate Days"),
        new JButton("Animate Hours")};
    private final JButton pause = new JButton("Pause"), stop = new JButton("Stop");
    private boolean bPaused;

    public windWheelLegend(Font dialogFont, Font plotFont, graph2DPanel plotPanel) {
        super(dialogFont, plotFont, plotPanel);
        setLayout(new BorderLayout());
        JPanel buttons = new JPanel(new GridLayout(5, 1));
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
        setPreferredSize(new Dimension(220, 180));
    }

    public void stopAnimate() {
        bPaused = false;
        ((windWheelPanel) partnerPanel).stopAnimate();
    }
}

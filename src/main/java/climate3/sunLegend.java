package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JSlider;

/** Legend of the sun chart: the half year shown and the gnomon height. */
public class sunLegend extends legendPanel {
    final JSlider gnomon = new JSlider(10, 100, 40);

    public sunLegend(Font dialogFont, Font plotFont, graph2DPanel plotPanel) {
        super(dialogFont, plotFont, plotPanel);
        setLayout(new BorderLayout());
        createChoicePanelNew(" Dec 21 - Jun 21", " Jun 21 - Dec 21");
        add("Center", choicePanel);
        gnomon.setBorder(javax.swing.BorderFactory.createTitledBorder("GNOMON HEIGHT"));
        gnomon.addChangeListener(e -> changeInput());
        add("South", gnomon);
        plotPanel.setPartner(this);
        setPreferredSize(new Dimension(220, 160));
    }

    public void changeInput() {
        partnerPanel.setInput(otherChoice, gnomon.getValue());
    }
}

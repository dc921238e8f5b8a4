package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/** Legend of the snow depth chart: fit the scale to the data or use the default range. */
public class snowLegend extends legendPanel {

    public snowLegend(Font dialogFont, Font plotFont, graph2DPanel plotPanel) {
        super(dialogFont, plotFont, plotPanel);
        setLayout(new BorderLayout());
        createFitToDataPanel("SNOW DEPTH:", 0.0f, 0.0f, "");
        add("South", tempPanel);
        setPreferredSize(new Dimension(Math.max(220, tempPanel.getPreferredSize().width + 20), 100));
    }

    /** The default range: inches (minV to maxV) or cm (minVM to maxVM). */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (CC.bMetric) paintFitToDataPanel(CC.snowDepth.minVM, CC.snowDepth.maxVM, CC.snowDepth.scaleLabelM);
        else paintFitToDataPanel(CC.snowDepth.minV, CC.snowDepth.maxV, CC.snowDepth.scaleLabel);
    }

    public void changeInput() {
        partnerPanel.setInput(tempChoice);
    }
}

package climate3;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

/** Legend of the snow depth chart: fit the scale to the data or use the default range. */
public class snowLegend extends legendPanel {

    public snowLegend(Font dialogFont, Font plotFont, graph2DPanel plotPanel) {
        super(dialogFont, plotFont, plotPanel);
        setLayout(new BorderLayout());
        createFitToDataPanel("SNOW DEPTH:", 0.0f, 0.0f, "");
        add("South", tempPanel);
        setPreferredSize(new Dimension(Math.max(220, tempPanel.getPreferredSize().width + 20), 100));
    }

    public void changeInput() {
        partnerPanel.setInput(tempChoice);
    }
}

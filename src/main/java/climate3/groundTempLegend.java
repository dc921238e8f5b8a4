/*
 * Legend beside the ground temperature chart. It paints a white box with a DEPTH header and unit,
 * one colored line sample per data series labelled with that item's minV, and a two-line note
 * below the samples. The box grows with the number of series. The range controls live in the
 * inherited tempPanel, added at the bottom, and changeInput and reset pass the inherited
 * tempChoice to the partner graph panel through setInput.
 */
package climate3;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ItemListener;

public class groundTempLegend extends legendPanel implements ItemListener {

    /**
     * Indexed the same way as groundTempGrid.col, so each sample matches its curve in the chart.
     */
    Color[] col = {new Color(255, 255, 0), new Color(0, 255, 0), new Color(125, 200, 0),
        new Color(0, 150, 0), new Color(0, 50, 0)};

    public groundTempLegend(Font df, Font pf, graph2DPanel pp) {

        super(df, pf, pp);

        setLayout(new BorderLayout());

        createTempPanel();
        add("South", tempPanel);

        Dimension dimPanel = tempPanel.getPreferredSize();
        // Preferred width is at least 200 px, or the range panel width plus 20 if that is larger.
        setPreferredSize(new Dimension(Math.max(200, dimPanel.width + 20), 100));
    }

    private float scale(float value) {
        if (CC.bMetric) {
            return value;
        } else {
            return ((value * 9f / 5f) + 32f);
        }
    }

    public void paintComponent(Graphics g) {

        super.paintComponent(g);
        
        Graphics2D g2 = (Graphics2D) g;

        // The legend is drawn first, then paintTempPanel runs on every repaint.
        paintLegend(g2, CC.groundTemp);

        paintTempPanel();
    }

    public void paintLegend(Graphics2D g, dataItem[] temp) {

        int border = 20;
        int n;

        // With no data, nothing is drawn, not even the box.
        if (temp == null) {
            return;
        }
        
        n = temp.length;

        g.setFont(dialogFont);

        int x, y, w, l;
        x = width / 2;
        int i, charH = g.getFontMetrics().getAscent();

        int sHeight = g.getFontMetrics().getHeight();
        // Row height is the font height plus 5 px of spacing.
        sHeight += 5;
        y = height / 8 + (3 * sHeight);

        g.setColor(Color.white);
        // The box starts one row above y, 10 px in from each side, and is n + 5 rows tall: two
        // header rows, n samples, and rows for the note, e.g. 3 series give 8 rows minus 2 px.
        g.fillRect(border - 10, y - sHeight, width - (2 * (border - 10)), (n + 5) * sHeight - 2);
        g.setColor(Color.gray);
        g.drawRect(border - 10, y - sHeight, width - (2 * (border - 10)), (n + 5) * sHeight - 2);
        g.setColor(Color.black);

        int xPoint;
        int yText;

        xPoint = border + 5;
        yText = y - 2;
        centerStringH(g, "DEPTH", width / 2, yText);
        if (CC.bMetric) {
            centerStringH(g, "(meters)", width / 2, yText + sHeight - 2);
        } else {
            centerStringH(g, "(feet)", width / 2, yText + sHeight - 2);
        }

        y += 2 * sHeight;
        g.setStroke(new BasicStroke(2f));
        w = 50;
        xPoint += 10;
        // The width of four W characters fixes the right edge of the depth labels, so the labels
        // line up whatever their length.
        l = (g.getFontMetrics()).stringWidth("WWWW");
        
        for (i = 0; i < temp.length; i++) {
            g.setColor(col[i]);
            // A 50 px sample line ends at the center, is raised half the ascent so it lines up
            // with the label text, and has a dot at each end like the chart's monthly points.
            g.drawLine(width / 2 - w, y - charH / 2, width / 2, y - charH / 2);
            g.fillOval(width / 2 - w - 2, y - charH / 2 - 2, 4, 4);
            g.drawOval(width / 2 - w - 2, y - charH / 2 - 2, 4, 4);
            g.fillOval(width / 2 - 2, y - charH / 2 - 2, 4, 4);
            g.drawOval(width / 2 - 2, y - charH / 2 - 2, 4, 4);
            g.setColor(Color.black);
            if (CC.bMetric){
                rightJustify(g, "" + temp[i].minV, width / 2 + 5 + l, y - 2);
            } else {
                // minV is multiplied by 3.28 for the feet label, e.g. 2 shows as 6.56.
                rightJustify(g, "" + (3.28f*temp[i].minV), width / 2 + 5 + l, y - 2);
            }
            y += sHeight;
        }
        
        centerStringH(g, "(Surface is freshly", width/2, y + 2);
        centerStringH(g, "mown grass.)", width/2, y + sHeight);
        
        g.setStroke(new BasicStroke(1f));
    }

    // Pass the temperature scale choice to the graph panel
    public void changeInput() {
        partnerPanel.setInput(tempChoice);
    }

    public void reset() {
        // The choice is reset first, so the partner panel receives the reset value.
        resetTempChoice();
        partnerPanel.setInput(tempChoice);
    }

}

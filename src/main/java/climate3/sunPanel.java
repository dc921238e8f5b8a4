package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Sun chart: the shadow of a gnomon's tip through the day on the 21st of each month, coloured by
 * the hour's temperature against the comfort limits (sunPlot). Half 0 shows December to June,
 * half 1 June to December.
 */
public class sunPanel extends graph2DPanel {
    int half = 0;
    int gnomonHigh = 40;
    /** The chart last drawn; its arrows raise and lower the gnomon. */
    sunPlot plot;

    public sunPanel(Font df, Font pf) {
        super(df, pf);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (CC.temperature == null) return;
        int w = getWidth(), h = getHeight();
        plot = new sunPlot(CC.temperature, dialogFont, 10, 10, w - 20, h - 20,
            -(w - 20) / 2f, (w - 20) / 2f, 0f, h - 20, gnomonHigh, Color.white, Color.black);
        if (half == 0) plot.paint(g, 0, 6, 1);
        else plot.paint(g, 6, 12, 1);
    }

    /** A click on the up or down arrow moves the legend's gnomon slider by 5, which redraws. */
    @Override
    public void mouseClicked(MouseEvent e) {
        if (plot == null || plot.upArrow == null || !(partner instanceof sunLegend)) return;
        javax.swing.JSlider s = ((sunLegend) partner).gnomon;
        if (plot.upArrow.contains(e.getPoint())) s.setValue(s.getValue() + 5);
        else if (plot.downArrow.contains(e.getPoint())) s.setValue(s.getValue() - 5);
    }

    /** Chooses the half year. */
    @Override
    public void setInput(int half) {
        this.half = half;
        repaint();
    }

    /** Chooses the half year and the gnomon height in pixels. */
    @Override
    public void setInput(int half, int gnomonHigh) {
        this.gnomonHigh = gnomonHigh;
        setInput(half);
    }
}

/*
 * Draws the wind-velocity legend panel: a boxed key showing how recorded highs, average highs, the
 * mean, average lows and recorded lows are marked, plus a units label and a range readout. The
 * constructor builds a mph/fpm unit choice and a fit-to-data panel below the key. paintComponent
 * shows or hides those controls by CC.bMetric, paints the key, then hands the data minimum and
 * maximum to the range panel, multiplied by 2.236932 to turn m/s into mph when not metric. Unit
 * changes reach partnerPanel through changeInput and reset.
 */
package climate3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class windLegend extends legendPanel {
    
    public windLegend(
        Font dialogFont, Font plotFont, graph2DPanel plotPanel
    ) {
        super(dialogFont, plotFont, plotPanel);
        setLayout(new BorderLayout());
        // Combine objects in panels to fit bottom of legend
        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BorderLayout());
        // The upper label reads mph and the lower fpm; paintLegend prints mph when otherChoice is
        // 0 and fpm otherwise.
        String upperText, lowerText;
        upperText = " mph";
        lowerText = " fpm";
        // Create choice and define its behavior
        createChoicePanelNew(upperText, lowerText);
        southPanel.add("Center", choicePanel);
        // The range panel starts with a zero range and no label; paintComponent fills in the real
        // minimum, maximum and scale label on every repaint.
        createFitToDataPanel("WIND VELOCITY:", 0.0f, 0.0f, "");
        southPanel.add("South", tempPanel);
        add("South", southPanel);
        // Set preferred size based on panel's layout contents;
        Dimension dimPanel = tempPanel.getPreferredSize();
        // Width is at least 220 pixels, or the range panel's preferred width plus a 20-pixel
        // margin if that is wider; height is fixed at 100.
        setPreferredSize(new Dimension(Math.max(220, dimPanel.width + 20),
            100));
        // Metric mode starts with the range panel hidden; the non-metric branch of paintComponent
        // makes it visible again.
        if (CC.bMetric) {
            tempPanel.setVisible(false);
        }
    } // wind legend constructor
    
    /**
     * Returns the value unchanged in metric mode, otherwise converts m/s to mph, so 10 becomes
     * about 22.37.
     */
    private float scale(float value) {
        if (CC.bMetric) {
            return value;
        } else {
            return value*2.236932f;
        }
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Metric mode has only m/s, so the unit choice is hidden.
        if (CC.bMetric) {
            choicePanel.setVisible(false);
        } else {
            choicePanel.setVisible(true);
            tempPanel.setVisible(true);
        }
        Graphics2D g2 = (Graphics2D)g;
        paintLegend(g2, CC.windSpeed);
        // Show minimum and maximum wind speed
        if (CC.bMetric) {
            paintFitToDataPanel(CC.windSpeed.minV, CC.windSpeed.maxV,
                CC.windSpeed.scaleLabelM);
        } else {
            paintFitToDataPanel(CC.windSpeed.minV*2.236932f,
                CC.windSpeed.maxV*2.236932f, CC.windSpeed.scaleLabel);
        }
    } // paintComponent method
    
    /**
     * Lays the key out in rows one text line plus 5 pixels apart, starting three rows below an
     * eighth of the panel height; with a 15-pixel line and height 160, sHeight is 20, rows sit
     * near y = 80, 100, 120, 140, 160 and the white box spans 60 to 190. Marks are centred on a
     * column 40 pixels from the right edge, with labels right-justified 20 pixels left of it.
     * Nothing is drawn when windSpeed is null.
     */
    public void paintLegend(Graphics2D g, dataItem windSpeed) {
        int x, xPoint, y, yText, sHeight, charH, border = 20,
            barWidth = 20;
        if (windSpeed == null) return;
        // Set font
        g.setFont(dialogFont);
        x = width/2;
        charH = g.getFontMetrics().getAscent();
        sHeight = g.getFontMetrics().getHeight() + 5;
        y = height/8 + 3*sHeight;
        yText = y - 2;
        // Create a white area for legend
        g.setColor(Color.white);
        // The box is inset 10 pixels on each side, since border - 10 is 10.
        g.fillRect(border - 10, y - sHeight, width - 2*(border - 10),
            (int)(6.5*sHeight));
        g.setColor(Color.gray);
        // Draw a border around white area
        g.drawRect(border - 10, y - sHeight, width - 2*(border - 10),
            (int)(6.5*sHeight));
        // Set drawing color to black
        g.setColor(Color.black);
        xPoint = width - border - barWidth;
        // Identify recorded high with scale
        rightJustify(g, "RECORDED HIGH - ", xPoint - barWidth, yText);
        // Recorded extremes are small 4-pixel circles centred on the mark column.
        g.drawOval(xPoint - 2, y - charH/2 - 2, 4, 4);
        // Identify average high with scale
        g.setColor(Color.black);
        rightJustify(g, "AVERAGE HIGH - ", xPoint - barWidth,
            yText + sHeight);        
        g.setColor(CC.avgColor);
        g.fillRect(xPoint - barWidth/2, y + sHeight - charH/2, barWidth,
            sHeight - 3);
        g.setColor(Color.black);
        g.drawRect(xPoint - barWidth/2, y + sHeight - charH/2, barWidth,
            sHeight - 3);
        // Identify mean with scale
        rightJustify(g, "MEAN - ", xPoint - barWidth,
            yText + 2*sHeight);        
        g.setColor(CC.avgColor);
        // The mean box is shifted down 3 pixels from its row so it sits below the average-high
        // box.
        g.fillRect(xPoint - barWidth/2,
            y + 2*sHeight - charH/2 + 3,
            barWidth, sHeight - 3);
        g.setColor(Color.black);
        // Identify average low with scale
        rightJustify(g, "AVERAGE LOW - ", xPoint - barWidth,
            yText + 3*sHeight);        
        g.setColor(Color.black);
        // Outlines the mean box, then one tall box spanning two rows from the top of the
        // average-high box, so the pair reads as a band from average high down to average low.
        g.drawRect(xPoint - barWidth/2,
            y + 2*sHeight - charH/2 + 3,
            barWidth, sHeight - 3);
        g.drawRect(xPoint - barWidth/2, y + sHeight - charH/2, barWidth,
            2*sHeight);
        // Identify recorded low with scale
        rightJustify(g, "RECORDED LOW - ", xPoint - barWidth,
            yText + 4*sHeight);
        g.drawOval(xPoint - 2,
            y + 4*sHeight - charH/2 - 2, 4, 4);
        // Draw units
        if (CC.bMetric) {
            g.drawString("(m/s)", border + 3*barWidth, y + 5*sHeight);
        } else {
            // Non-metric units follow the unit choice: otherChoice 0 prints mph, any other value
            // prints fpm.
            if (otherChoice == 0) {
                g.drawString("(mph)", border + 3*barWidth, y + 5*sHeight);
            } else {
                g.drawString("(fpm)", border + 3*barWidth, y + 5*sHeight);
            }
        }
    } // paintLegend method
    
    public void changeInput() {
        // Sends the current temperature and unit choices to partnerPanel, then repaints so the
        // units label follows.
        partnerPanel.setInput(tempChoice, otherChoice);
        repaint();
    }
    
    public void reset() {
        // Restores the default choice and passes it to partnerPanel; no repaint is requested here.
        resetTempChoice();
        partnerPanel.setInput(tempChoice, otherChoice);
    }
    
} // windLegend class

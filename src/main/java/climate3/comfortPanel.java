/*
 * Draws the comfort chart of temperature against humidity ratio, colored by a chosen third weather
 * variable. Each paint loads four variables from CC and builds their value ranges before the
 * superclass paints. If humidity data exist, it then renders a comfortPlot into an offscreen
 * image, copies that onto the panel, and overlays axes and relative-humidity labels with a second,
 * grid-only comfortPlot. The temperature span comes from tempChoice and the metric flag.
 */
package climate3;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

public class comfortPanel extends psychroPanel {

  /**
   * Every zone starts selected, both in this panel and in CC.
   */
  public comfortPanel(Font df, Font pf, int iPlot) {
    super(df, pf, iPlot);
    for (int i = 0; i < nZones; i++) {
      bZoneSelection[i] = true;
      CC.bZoneSelection[i] = true;
    }
    nSelected = 16;
  }


  @Override
  public void paintComponent(Graphics g) {

    plotData[0] = CC.temperature;
    plotData[1] = CC.totalHorizRad;
    plotData[2] = CC.totalSkyCover;
    plotData[3] = CC.windSpeed;

    varRange = new float[4][nRange+1];

    for (int i=0;i<nItems;i++) {
      varLabel[i] = plotData[i].scaleLabel;
      varLabelM[i] = plotData[i].scaleLabelM;
      for (int j=0;j<=nRange;j++) {
        if (CC.bMetric)
          varRange[i][j] = plotData[i].minRangeM[j];
        else
          varRange[i][j] = plotData[i].minRange[j];
      }
      // Widens the range to cover the annual extremes, e.g. a range minimum of 0 with annualLow -5
      // becomes -5.
      if (varRange[i][0] > plotData[i].annualLow) varRange[i][0] = plotData[i].annualLow;
      if (varRange[i][nRange] < plotData[i].annualHigh) varRange[i][nRange] = plotData[i].annualHigh;
    }

    super.paintComponent(g);

    int w = getWidth();
    int h = getHeight();

    // A nonpositive or flat annual humidity range means no usable data, so a message is centered
    // and nothing is plotted.
    if (CC.relativeHumidity.annualHigh <= 0 || CC.relativeHumidity.annualHigh == CC.relativeHumidity.annualLow) {
      centerStringH(g, "NO HUMIDITY DATA GIVEN", w/2,h/2);
      return;
    }

    Color back = getBackground();

    // The plot area is recomputed only when the panel size changes, leaving 8 border widths and 7
    // border heights for margins.
    if (w != oldW || h != oldH) {
      width = w - 8 * borderX;
      height = h - 7 * borderY;
      oldW = w;
      oldH = h;
    }

    float[] range = new float[nRange + 1];
    for (int i = 0; i <= nRange; i++) {
      range[i] = varRange[varChoice][i];
    }

    float lowTemp;
    float highTemp;

    // tempChoice 0 uses the default bounds, and any other value uses the fitted bounds.
    if (tempChoice == 0) { // Default
      if (CC.bMetric) {
        lowTemp = CC.defaultLowM;
        highTemp = CC.defaultHighM;
      }
      else {
        lowTemp = CC.defaultLow;
        highTemp = CC.defaultHigh;
      }
    }
    else if (CC.bMetric) {
      lowTemp = CC.fitLowM;
      highTemp = CC.fitHighM;
    }
    else {
      lowTemp = CC.fitLow;
      highTemp = CC.fitHigh;
    }

    plot2d = new comfortPlot(CC.temperature,CC.relativeHumidity,plotData[varChoice],
        varChoice,range,dialogFont,
        xRef, yRef, width, height,
        lowTemp,highTemp,0f,.03f,Color.white,Color.black,iPlot);

    plot2d.setXOrigin(lowTemp);
    plot2d.setClip();

      // Filling with the background first makes unplotted pixels match the panel.
      virtualPlot = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Graphics2D gg = virtualPlot.createGraphics();
      gg.setColor(back);
      gg.fillRect(0, 0, w, h);

      plot2d.setZoneSelection(bZoneSelection, nSelected);
      // The month and hour choices are zero-based, so 1 is added before they are passed to the
      // plot.
      plot2d.paint(gg, startMonthChoice + 1, endMonthChoice + 1,
          startHourChoice + 1, endHourChoice + 1, bStrategy);
      gg.dispose();

      Graphics2D g2 = (Graphics2D) g;
      // The texture is anchored at the origin with the panel's size, so the image lands
      // one-to-one.
      TexturePaint texture = new TexturePaint(virtualPlot, new Rectangle(0, 0, w, h));
      Rectangle imageRect = new Rectangle(0, 0, w, h);

      g2.setPaint(texture);
      g2.fill(imageRect);

      grid2d = new comfortPlot(dialogFont, xRef, yRef, width, height, lowTemp, highTemp, 0f, .03f, Color.white, Color.black);
      grid2d.setXOrigin(lowTemp);
      if (CC.bMetric) {
        grid2d.writeXScale(g2,5f);
      } else {
        grid2d.writeXScale(g2,10f);
      }
      if (CC.bMetric) {
        grid2d.centerStringH(g2, "DRY-BULB TEMPERATURE, DEG. C",
            (lowTemp + highTemp) / 2, 0f, 2);
      } else {
        grid2d.centerStringH(g2, "DRY-BULB TEMPERATURE, DEG. F",
            (lowTemp + highTemp) / 2, 0f, 2);
      }      

      grid2d.writeYScale(g2,.004f);
      grid2d.centerStringV90(g2, "HUMIDITY RATIO", highTemp, .012f, 6f);
      // Even i gives labels 100%, 80%, 60%, 40% and 20%, each drawn only where its curve
      // temperature is positive and within 0.5 of highTemp.
      for (int i = 0; i < 10; i = i + 2) {
        if (plot2d.humidTemp[i] > 0 && plot2d.humidTemp[i] <= highTemp + .5f) {
          grid2d.centerStringH(g2, (100 - i * 10) + "%",
              plot2d.humidTemp[i], .0302f);
        }
      }
      // The label is right-justified, ending left of the 100% curve by plot2d.scaleDifM(5f).
      grid2d.rightJustify(g2, "RELATIVE HUMIDITY", plot2d.humidTemp[0]-plot2d.scaleDifM(5f), .0302f);

    // The legend is repainted so it stays in step with the new plot.
    if (legend != null) legend.repaint();
  }
}

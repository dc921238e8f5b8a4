/*
 * Lays out a color legend under a header row, with one row per color band holding a swatch, the
 * band's low value, a separator and its high value. Values come either as ready models or from a
 * TopoTextureSource, whose colors createModels spreads evenly across the value range, highest band
 * first. paintChildrenOffScreen draws the panel and its children into a given Graphics,
 * translating it to each child in turn.
 */
package heed.plot3d;

import heed.Logger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Paint;
import java.awt.Rectangle;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

class LegendPanel
  extends JPanel
{
  private static final int SCALE = 1;
  private static final int ICON_WIDTH = (SCALE * 30);
  private static final int ICON_HEIGHT = (SCALE * 12);
  private static final int ICON_BORDER_WIDTH = SCALE;
  private static final String RANGE_SEPARATOR_STRING = "~";
  private static final Paint ICON_BORDER_PAINT = Color.BLACK;
  private static final BasicStroke ICON_BORDER_STROKE =
    new BasicStroke(ICON_BORDER_WIDTH);

  private static PaintForNumericRangeModel[]
  createModels(float minValue, float maxValue, TopoTextureSource source)
  {
    // gather relevant info
    final Color[] colors = source.colors();
    final float sourceTopoMinValue = source.topoMinValue();
    final float sourceTopoMaxValue = source.topoMaxValue();
    // A NaN bound in the source means the range is not fixed, so the caller's value is used
    // instead.
    final float legendMinValue =
      (Float.isNaN(sourceTopoMinValue) ? minValue : sourceTopoMinValue);
    final float legendMaxValue =
      (Float.isNaN(sourceTopoMaxValue) ? maxValue : sourceTopoMaxValue);

    // determine the number of models
    final int modelCount = 
      (legendMaxValue == legendMinValue ? 1 : colors.length);

    // instantiate the models, highest range first
    final float stepValue = (legendMaxValue - legendMinValue) / modelCount;
    // With equal bounds there is a single model of zero width, which still reads colors[0], so the
    // source needs at least one color; with different bounds and no colors the array is empty and
    // only the header appears.
    final PaintForNumericRangeModel[] models =
      new PaintForNumericRangeModel[modelCount];
    for (int colorIndex = 0, lastIndex = modelCount - 1;
         colorIndex < modelCount;
         ++colorIndex)
    {
      float lowValue = legendMinValue + (colorIndex * stepValue);
      float highValue = lowValue + stepValue;
      // Bands are built from the lowest value up but stored in reverse, so the top row shows the
      // highest range: for 0 to 100 with four colors the step is 25, colorIndex 0 gives 0–25 at
      // models[3], and colorIndex 3 gives 75–100 at models[0].
      models[lastIndex - colorIndex] =
        new PaintForNumericRangeModel(colors[colorIndex], lowValue, highValue);
    }

    return models;
  }

  public final void
  paintChildrenOffScreen(Graphics g)
  {
    Logger.entering();
    final Rectangle bounds = new Rectangle();
    int x = 0;
    int y = 0;
    // The panel's own background and border are drawn first so the children paint on top.
    paintComponent(g);
    paintBorder(g);
    for (Component component : getComponents())
    {
      component.getBounds(bounds);
      Logger.fine("bounds: {0}", bounds);
      // Translating by the difference from the previous child's origin moves g to each child's
      // bounds in turn; afterwards g stays translated to the last child's origin.
      g.translate(bounds.x - x, bounds.y - y);
      component.paint(g);
      x = bounds.x;
      y = bounds.y;
    }
  }

  LegendPanel(
    PaintForNumericRangeModel[] models,
    NumberFormat numberFormat, int iconWidth,
    int iconHeight,
    Paint iconBorderPaint,
    BasicStroke iconBorderStroke,
    String rangeSeparatorString,
    String legendHeaderText)
  {
    super(new GridBagLayout());

    // add the legend header to the legend's panel
    GridBagConstraints topRowConstraints = new GridBagConstraints();
    // REMAINDER makes the header fill its own row.
    topRowConstraints.gridwidth = GridBagConstraints.REMAINDER;
    add(new LegendPanelTextLabel(legendHeaderText), topRowConstraints);

    GridBagConstraints column0Constraints = new GridBagConstraints();
    GridBagConstraints column3Constraints = new GridBagConstraints();
    column3Constraints.gridwidth = GridBagConstraints.REMAINDER;
    Border iconLabelBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);
    Border redBorder = BorderFactory.createMatteBorder(2, 2, 2, 2, Color.RED);
    setBorder(redBorder);
    // A single model gets a two-cell row, with the swatch right-aligned in column 0 and the low
    // value left-aligned at gridx 1, so the two sit together.
    if (models.length == 1)
    {
      column0Constraints.anchor = GridBagConstraints.LINE_END;
      column3Constraints.gridx = 1;
      column3Constraints.anchor = GridBagConstraints.LINE_START;

      final PaintForNumericRangeModel model = models[0];
      LegendPanelPaintIcon icon =
        new LegendPanelPaintIcon(
          iconWidth,
          iconHeight, 
          model.paint,
          iconBorderPaint,
          iconBorderStroke);

      // create the icon label
      LegendPanelPaintIconLabel iconLabel =
        new LegendPanelPaintIconLabel(icon, iconLabelBorder);

      add(iconLabel, column0Constraints);
      add(new LegendPanelTextLabel(numberFormat.format(model.minValue())), column3Constraints);
    }
    else
    {
      // Here each model becomes a four-cell row of swatch, low value, separator and high value,
      // and column3Constraints ends the row with REMAINDER so the next model starts below. The
      // constraint objects can be reused because GridBagLayout keeps its own copy on each add.
      column0Constraints.anchor = GridBagConstraints.LINE_START;
      column3Constraints.anchor = GridBagConstraints.LINE_END;
      GridBagConstraints column1Constraints = new GridBagConstraints();
      GridBagConstraints column2Constraints = new GridBagConstraints();
      column1Constraints.anchor = GridBagConstraints.LINE_END;

      // create the icons
      for (final PaintForNumericRangeModel model : models)
      {
        // create the icon
        LegendPanelPaintIcon icon =
          new LegendPanelPaintIcon(
            iconWidth,
            iconHeight, 
            model.paint,
            iconBorderPaint,
            iconBorderStroke);

        // create the icon label
        LegendPanelPaintIconLabel iconLabel =
          new LegendPanelPaintIconLabel(icon, iconLabelBorder);

        // add components to the legend's panel
        add(iconLabel, column0Constraints);
        add(new LegendPanelTextLabel(numberFormat.format(model.minValue())), column1Constraints);
        add(new LegendPanelTextLabel(rangeSeparatorString), column2Constraints);
        add(new LegendPanelTextLabel(numberFormat.format(model.maxValue())), column3Constraints);
      }
    }

    // Non-opaque, so whatever lies behind the panel shows through around the cells.
    setOpaque(false);
  }

  LegendPanel(PaintForNumericRangeModel[] models,
              String legendHeaderText)
  {
    // Fills in the class defaults: a 30 by 12 swatch with a one-pixel black outline, two-decimal
    // numbers and "~" between the ends of each range.
    this(models,
         LegendNumberFormatter.createNumberFormat(),
         ICON_WIDTH,
         ICON_HEIGHT, 
         ICON_BORDER_PAINT, 
         ICON_BORDER_STROKE, 
         RANGE_SEPARATOR_STRING,
         legendHeaderText);
  }

  LegendPanel(float minValue, float maxValue, TopoTextureSource source,
              String legendHeaderText)
  {
    this(createModels(minValue, maxValue, source), legendHeaderText);
  }
}

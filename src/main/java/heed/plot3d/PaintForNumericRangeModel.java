/*
 * A legend band: the paint of its swatch and the range of values it stands for.
 */
package heed.plot3d;

import java.awt.Paint;

final class PaintForNumericRangeModel
{
  final Paint paint;
  private final float minValue;
  private final float maxValue;

  PaintForNumericRangeModel(Paint paint, float minValue, float maxValue)
  {
    this.paint = paint;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  float minValue() { return minValue; }

  float maxValue() { return maxValue; }
}

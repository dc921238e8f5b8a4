/*
 * Builds the default-locale number format for legend values, with grouping on and exactly two
 * decimals, so 1234.5 becomes "1,234.50" in an English locale.
 */
package heed.plot3d;

import java.text.NumberFormat;

class LegendNumberFormatter
{
  static final NumberFormat
  createNumberFormat()
  {
    NumberFormat numberFormat = NumberFormat.getInstance();
    numberFormat.setMinimumIntegerDigits(1);
    numberFormat.setMinimumFractionDigits(2);
    numberFormat.setMaximumFractionDigits(2);
    numberFormat.setGroupingUsed(true);
    return numberFormat;
  }
}

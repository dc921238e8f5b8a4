package climate3;

import java.awt.Color;
import java.awt.Font;

/**
 * Snow depth by month: the wind grid's bars of average, average day high and low and record
 * values, for snow depth in cm (metric) or inches.
 */
public class snowGrid extends windGrid
{
      public snowGrid(dataItem data, Font df, int x1, int y1, int w,
           int h, int rows, int cols, int minV, int maxV, Color b, Color f)
      {
             super(data, df, x1, y1, w, h, rows, cols, minV, maxV, b, f, 0);
      }

      @Override
      protected float scale(float value)
      {
          return CC.bMetric ? value : value / 2.54F;
      }
}

/*
 * Holds an immutable set of options for a topographic texture: the color ramp, the border and
 * smoothing flags, a preferred texture width and an optional fixed value range. The full
 * constructor stores every value, and the shorter ones fill in the DEFAULT_ constants. The
 * accessors hand the values back unchanged. The colors array is copied on the way in and on the
 * way out, so neither the caller's array nor an array returned by colors() can alter this
 * instance.
 */
package heed.plot3d;

import java.awt.Color;
import java.util.Arrays;

public class DefaultTopoTextureSource
  implements TopoTextureSource
{
  public static final boolean DEFAULT_BORDERED = false;
  public static final boolean DEFAULT_SMOOTH = false;
  public static final boolean DEFAULT_SMOOTH_WITH_PREFERRED_TEXTURE_WIDTH =
    true;
  public static final int DEFAULT_PREFERRED_TEXTURE_WIDTH = 0;
  /**
   * NaN means no fixed bound; LegendPanel.createModels then falls back to the minimum and maximum
   * it is given.
   */
  public static final float DEFAULT_TOPO_MIN_VALUE = Float.NaN;
  public static final float DEFAULT_TOPO_MAX_VALUE = Float.NaN;

  private final Color[] colors;
  private final boolean bordered;
  private final boolean smooth;
  private final int preferredTextureWidth;
  private final float topoMinValue;
  private final float topoMaxValue;

  @Override
  public String toString()
  {
    return super.toString() +
      "[topoMinValue=" + this.topoMinValue +
      ",topoMaxValue=" + this.topoMaxValue +
      ",bordered=" + this.bordered +
      ",smooth=" + this.smooth +
      ",preferredTextureWidth=" + this.preferredTextureWidth +
      ",colors=" + Arrays.toString(this.colors) + "]";
  }

  public DefaultTopoTextureSource(
    Color[] colors,
    boolean bordered,
    boolean smooth,
    int preferredTextureWidth,
    float topoMinValue,
    float topoMaxValue)
  {
    // A null colors array fails here with a NullPointerException.
    this.colors = Arrays.copyOf(colors, colors.length);
    this.bordered = bordered;
    this.smooth = smooth;
    this.preferredTextureWidth = preferredTextureWidth;
    this.topoMinValue = topoMinValue;
    this.topoMaxValue = topoMaxValue;
  }

  public DefaultTopoTextureSource(Color[] colors,
                                  int preferredTextureWidth)
  {
    // Supplying a preferred width turns smoothing on, unlike the colors-only constructor, which
    // leaves smoothing off and the width at 0.
    this(colors,
         DEFAULT_BORDERED,
         DEFAULT_SMOOTH_WITH_PREFERRED_TEXTURE_WIDTH,
         preferredTextureWidth,
         DEFAULT_TOPO_MIN_VALUE,
         DEFAULT_TOPO_MAX_VALUE);
  }

  public DefaultTopoTextureSource(Color[] colors)
  {
    this(colors, DEFAULT_BORDERED, DEFAULT_SMOOTH, DEFAULT_PREFERRED_TEXTURE_WIDTH, DEFAULT_TOPO_MIN_VALUE, DEFAULT_TOPO_MAX_VALUE);
  }

  @Override
  public final Color[] colors()
  {
    // Returns a fresh copy on every call, so callers may modify it freely.
    return Arrays.copyOf(this.colors, this.colors.length);
  }

  @Override
  public final boolean bordered()
  {
    return this.bordered;
  }

  @Override
  public final boolean smooth()
  {
    return this.smooth;
  }

  @Override
  public final int preferredTextureWidth()
  {
    return this.preferredTextureWidth;
  }

  @Override
  public final float topoMinValue()
  {
    return this.topoMinValue;
  }

  @Override
  public final float topoMaxValue()
  {
    return this.topoMaxValue;
  }
}

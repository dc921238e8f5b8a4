/*
 * Snapshots the size, internal format, border and per-channel bit sizes of one mipmap level of the
 * texture bound to a GL target. Each value is read once with glGetTexLevelParameteriv into a final
 * field. The static isValid methods check a level without building an object, and the instance
 * isValid applies the same test to the stored values. A level counts as valid only when its width,
 * height and depth are all positive.
 */
package heed.plot3d.util;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GL2GL3;

public class TextureLevelInfo {

  private final int _target;
  private final int _level;
  private final int _width;
  private final int _height;
  private final int _depth;
  private final int _internalFormat;
  private final int _border;
  private final int _redSize;
  private final int _greenSize;
  private final int _blueSize;
  private final int _alphaSize;
  private final int _luminanceSize;
  private final int _intensitySize;

  /**
   * GL fills a one-element array at offset 0; if it writes nothing, the preset 0 is returned.
   */
  public static final int getTexLevelParameter(final GL2 gl, final int target, final int level, final int param) {
    final int[] result = new int[] {0};
    gl.glGetTexLevelParameteriv(target, level, param, result, 0);
    return result[0];
  }

  /**
   * The && chain skips the remaining queries once one dimension is not positive; depth is part of
   * the test, so any level passes only if GL reports a positive depth for it.
   */
  public static final boolean isValid(final GL2 gl, final int target, final int level) {
    return
        getTexLevelParameter(gl, target, level, GL2GL3.GL_TEXTURE_WIDTH) > 0 &&
            getTexLevelParameter(gl, target, level, GL2GL3.GL_TEXTURE_HEIGHT) > 0 &&
            getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_DEPTH) > 0;
  }

  /**
   * Checks level 0, the base image, which tells whether the bound texture has a base image at all.
   */
  public static final boolean isValid(final GL2 gl, final int target) {
    return isValid(gl, target, 0);
  }

  @Override
  public final String toString() {
    return
        "target=" + TextureUtil.textureTargetAsString(_target) + "(" + _target + ")," +
            "level=" + _level + "," +
            "width=" + _width + "," +
            "height=" + _height + "," +
            "depth=" + _depth + "," +
            "internalFormat=" + TextureUtil.textureInternalFormatAsString(_internalFormat) + "(" + _internalFormat + ")," +
            "border=" + _border + "," +
            "redSize=" + _redSize + "," +
            "greenSize=" + _greenSize + "," +
            "blueSize=" + _blueSize + "," +
            "alphaSize=" + _alphaSize + "," +
            "lumineanceSize=" + _luminanceSize + "," +
            "intensitySize=" + _intensitySize;
  }

  /**
   * The Object identity prefix, the class name and hash, separates snapshots that print equal
   * values.
   */
  public final String toDebugString () {
    return super.toString() + "[" + toString() + "]";
  }

  /**
   * All queries target the given level of the currently bound texture, so bind the texture before
   * constructing; the values are not refreshed afterwards.
   */
  public TextureLevelInfo(final GL2 gl, final int target, final int level) {
    _target = target;
    _level = level;
    _width = getTexLevelParameter(gl, target, level, GL2GL3.GL_TEXTURE_WIDTH);
    _height = getTexLevelParameter(gl, target, level, GL2GL3.GL_TEXTURE_HEIGHT);
    _depth = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_DEPTH);
    _internalFormat = getTexLevelParameter(gl, target, level, GL2GL3.GL_TEXTURE_INTERNAL_FORMAT);
    _border = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_BORDER);
    _redSize = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_RED_SIZE);
    _greenSize = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_GREEN_SIZE);
    _blueSize = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_BLUE_SIZE);
    _alphaSize = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_ALPHA_SIZE);
    _luminanceSize = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_LUMINANCE_SIZE);
    _intensitySize = getTexLevelParameter(gl, target, level, GL2.GL_TEXTURE_INTENSITY_SIZE);
  }

  /**
   * Defaults to level 0, the base mipmap level.
   */
  public TextureLevelInfo(final GL2 gl, final int target) {
    this(gl, target, 0);
  }

  public final int getTarget() {
    return _target;
  }

  public final int getLevel() {
    return _level;
  }

  public final int getWidth() {
    return _width;
  }

  public final int getHeight() {
    return _height;
  }

  public final int getDepth() {
    return _depth;
  }

  public final int getInternalFormat() {
    return _internalFormat;
  }

  public final int getBorder() {
    return _border;
  }

  public final int getRedSize() {
    return _redSize;
  }

  public final int getGreenSize() {
    return _greenSize;
  }

  public final int getBlueSize() {
    return _blueSize;
  }

  public final int getAlphaSize() {
    return _alphaSize;
  }

  public final int getLuminanceSize() {
    return _luminanceSize;
  }

  public final int getIntensitySize() {
    return _intensitySize;
  }

  /**
   * Legacy GL borders are 0 or 1 texels wide, and any nonzero width counts as bordered.
   */
  public final boolean isBorder() {
    return _border != 0;
  }

  /**
   * Same rule as the static isValid, but on values captured at construction, so it can differ from
   * current GL state.
   */
  public final boolean isValid() {
    return _width > 0 && _height > 0 && _depth > 0;
  }

}

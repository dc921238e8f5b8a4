/*
 * Captures a snapshot of the sampling parameters of the texture bound to one GL target. The
 * constructor queries each parameter once through the GL2 getters and keeps the result in a final
 * field, so the getters need no GL context later. Because the queries read bound state, the
 * texture of interest must be bound and a context current while the object is built. toString
 * prints each enum-valued field as its TextureUtil name plus the raw number, which makes the
 * snapshot readable in logs.
 */
package heed.plot3d.util;

import com.jogamp.opengl.GL2;

import java.util.Arrays;

public final class TextureInfo {

  private final int _target;
  private final int _wrapS;
  private final int _wrapT;
  private final int _wrapR;
  private final int _magFilter;
  private final int _minFilter;
  private final float[] _borderColor;
  private final float _priority;
  private final float _minLOD;
  private final float _maxLOD;
  private final int _baseLevel;
  private final int _maxLevel;
  private final float _lodBias;
  private final int _depthTextureMode;
  private final int _compareMode;
  private final int _compareFunc;
  private final boolean _generateMipmap;
  private final boolean _resident;

  /**
   * GL writes the answer into a one-element array at offset 0; if the query raises a GL error and
   * writes nothing, the preset 0 is returned.
   */
  public static final int getTexParameteri(final GL2 gl, final int target, final int param) {
    final int[] result = new int[] {0};
    gl.glGetTexParameteriv(target, param, result, 0);
    return result[0];
  }

  /**
   * Float counterpart of getTexParameteri; the preset 0.0f comes back if GL writes nothing.
   */
  public static final float getTexParameterf(final GL2 gl, final int target, final int param) {
    final float[] result = new float[] {0.0f};
    gl.glGetTexParameterfv(target, param, result, 0);
    return result[0];
  }

  /**
   * The border color has four components, so the buffer holds four floats, and each one stays 0 if
   * GL leaves it unwritten.
   */
  public static final float[] getTexBorderColor(final GL2 gl, final int target) {
    final float[] result = new float[] {0.0f, 0.0f, 0.0f, 0.0f};
    gl.glGetTexParameterfv(target, GL2.GL_TEXTURE_BORDER_COLOR, result, 0);
    return result;
  }

  /**
   * GL reports residency as an integer, and any nonzero value counts as resident.
   */
  public static final boolean isTextureResident(final GL2 gl, final int target) {
    final int[] results = new int[] {0};
    gl.glGetTexParameteriv(target, GL2.GL_TEXTURE_RESIDENT, results, 0);
    return results[0] != 0;
  }

  @Override
  public final String toString() {
    // Enum fields appear as name followed by the raw value in parentheses, and fields are joined
    // by commas without spaces.
    return
        "target=" + TextureUtil.textureTargetAsString(_target) + "(" + _target + ")," +
            "wrapS=" + TextureUtil.textureWrapAsString(_wrapS) + "(" + _wrapS + ")," +
            "wrapT=" + TextureUtil.textureWrapAsString(_wrapT) + "(" + _wrapT + ")," +
            "wrapR=" + TextureUtil.textureWrapAsString(_wrapR) + "(" + _wrapR + ")," +
            "magFilter=" + TextureUtil.textureFilterAsString(_magFilter) + "(" + _magFilter + ")," +
            "minFilter=" + TextureUtil.textureFilterAsString(_minFilter) + "(" + _minFilter + ")," +
            "borderColor=" + Arrays.toString(_borderColor) + "," +
            "priority=" + _priority + "," +
            "minLOD=" + _minLOD + "," +
            "maxLOD=" + _maxLOD + "," +
            "baseLevel=" + _baseLevel + "," +
            "maxLevel=" + _maxLevel + "," +
            "lodBias=" + _lodBias + "," +
            "depthTextureMode=" + TextureUtil.depthTextureModeAsString(_depthTextureMode) + "(" + _depthTextureMode + ")," +
            "compareMode=" + TextureUtil.textureCompareModeAsString(_compareMode) + "(" + _compareMode + ")," +
            "compareFunc=" + TextureUtil.textureCompareFuncAsString(_compareFunc) + "(" + _compareFunc + ")," +
            "generateMipmap=" + _generateMipmap + "," +
            "resident=" + _resident;
  }

  /**
   * Prefixes the Object identity string, the class name and hash, so two snapshots with equal
   * values can still be told apart.
   */
  public final String toDebugString() {
    return super.toString() + "[" + toString() + "]";
  }

  /**
   * Values are read once here and never refreshed, so later changes to the bound texture do not
   * show in this object.
   */
  public TextureInfo(final GL2 gl, final int target) {
    _target = target;
    _wrapS = getTexParameteri(gl, target, GL2.GL_TEXTURE_WRAP_S);
    _wrapT = getTexParameteri(gl, target, GL2.GL_TEXTURE_WRAP_T);
    _wrapR = getTexParameteri(gl, target, GL2.GL_TEXTURE_WRAP_R);
    _magFilter = getTexParameteri(gl, target, GL2.GL_TEXTURE_MAG_FILTER);
    _minFilter = getTexParameteri(gl, target, GL2.GL_TEXTURE_MIN_FILTER);
    // Stored array is private to this object, and getBorderColor hands out only copies of it.
    _borderColor = getTexBorderColor(gl, target);
    _priority = getTexParameterf(gl, target, GL2.GL_TEXTURE_PRIORITY);
    _minLOD = getTexParameterf(gl, target, GL2.GL_TEXTURE_MIN_LOD);
    _maxLOD = getTexParameterf(gl, target, GL2.GL_TEXTURE_MAX_LOD);
    _baseLevel = getTexParameteri(gl, target, GL2.GL_TEXTURE_BASE_LEVEL);
    _maxLevel = getTexParameteri(gl, target, GL2.GL_TEXTURE_MAX_LEVEL);
    _lodBias = getTexParameterf(gl, target, GL2.GL_TEXTURE_LOD_BIAS);
    _depthTextureMode = getTexParameteri(gl, target, GL2.GL_DEPTH_TEXTURE_MODE);
    _compareMode = getTexParameteri(gl, target, GL2.GL_TEXTURE_COMPARE_MODE);
    _compareFunc = getTexParameteri(gl, target, GL2.GL_TEXTURE_COMPARE_FUNC);
    // GL returns boolean state through integer queries, so any nonzero value means enabled.
    _generateMipmap = getTexParameteri(gl, target, GL2.GL_GENERATE_MIPMAP) != 0;
    _resident = getTexParameteri(gl, target, GL2.GL_TEXTURE_RESIDENT) != 0;
  }

  public final int getTarget() {
    return _target;
  }

  public final int getWrapS() {
    return _wrapS;
  }

  public final int getWrapT() {
    return _wrapT;
  }

  public final int getWrapR() {
    return _wrapR;
  }

  public final int getMagFilter() {
    return _magFilter;
  }

  public final int getMinFilter() {
    return _minFilter;
  }

  /**
   * A copy is returned, so callers who change it leave the snapshot as it was.
   */
  public final float[] getBorderColor() {
    return Arrays.copyOf(_borderColor, _borderColor.length);
  }

  public final float getPriority() {
    return _priority;
  }

  public final float getMinLOD() {
    return _minLOD;
  }

  public final float getMaxLOD() {
    return _maxLOD;
  }

  public final int getBaseLevel() {
    return _baseLevel;
  }

  public final int getMaxLevel() {
    return _maxLevel;
  }

  public final float getLODBias() {
    return _lodBias;
  }

  public final int getDepthTextureMode() {
    return _depthTextureMode;
  }

  public final int getCompareMode() {
    return _compareMode;
  }

  public final int getCompareFunc() {
    return _compareFunc;
  }

  public final boolean isGenerateMipmap() {
    return _generateMipmap;
  }

  public final boolean isResident() {
    return _resident;
  }
}

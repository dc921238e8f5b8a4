/*
 * Builds one-dimensional OpenGL textures that map a scalar value onto a list of colours, and
 * computes the same lookup on the CPU. Sizing starts with
 * calculatePreferredTextureWidthWithoutBorders, then maxRGBATexture1DWidthWithoutBorders, which
 * probes proxy textures for a width the driver accepts. Next, createABGRTopoTextureBuffer packs
 * the colours, and the public abgrTexImage1D uploads them with the same border flag and width.
 * wrap, clampMode and colorForValue mirror the texture's wrap-and-lookup on the CPU, so a value's
 * colour can be found without reading the texture back. The remaining helpers blend or HSB-filter
 * colours, turn GL enums into names for logging, and dump textures and buffers run by run at one
 * log level.
 */
package heed.plot3d.util;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.GLBuffers;

import heed.Logger;
import heed.plot3d.Constants;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * Holds no instance state; every member is static, and the GL methods act on whatever texture and
 * context the caller has current.
 */
public final class TextureUtil implements Constants {

  /**
   * Maps one channel value to another; filterHSBColor applies one instance per HSB channel.
   */
  public interface Filter {
    public float filter(final float x);
  }

  /**
   * Supplies one Filter per HSB channel; a null from any getter makes filterHSBColor skip that
   * channel.
   */
  public interface HSBColorFilter {
    public Filter hueFilter();
    public Filter saturationFilter();
    public Filter brightnessFilter();
  }

  public static final int CALCULATE_PREFERRED_TEXTURE_WIDTH = 0;
  
  /**
   * Mipmap level 0, the only level these methods define or read.
   */
  public static final int LEVEL0 = 0;
  /**
   * Values for the border argument of glTexImage1D: no border texel, or one texel at each end.
   */
  public static final int BORDER_NO = 0;
  public static final int BORDER_YES = 1;

  /**
   * Log level shared by all texture and buffer dumps, so one level setting turns them all on or
   * off.
   */
  private static final Level DUMP_LEVEL = Level.FINEST;
  
  /**
   * BORDER_ONE counts the border texels at one end; BORDER_TWO counts both ends, the amount a
   * bordered texture adds to its width.
   */
  private static final int BORDER_ZERO = 0;
  private static final int BORDER_ONE = 1;
  private static final int BORDER_TWO = BORDER_ONE+BORDER_ONE;

  /**
   * 2^30, the largest power of two an int can hold; roundUpToPowerOfTwo never returns more.
   */
  private static final int MAX_INTEGER_POWER_OF_TWO = 1024*1024*1024;
  
  /**
   * Per-end border count, the value glTexImage1D takes as its border argument.
   */
  private static int border(final boolean border) {
      return (border) ? BORDER_ONE : BORDER_ZERO;
  }

  /**
   * Total border texels added to the width, e.g. 2 for a bordered texture.
   */
  private static int borders(final boolean border) {
      return (border) ? BORDER_TWO : BORDER_ZERO;
  }

  /**
   * Reads GL_MAX_TEXTURE_SIZE from the current context into a one-element array.
   */
  private static int maxTextureSizeWithoutBorders(final GL2 gl) {
    final int[] result = {0};
    gl.glGetIntegerv(GL2.GL_MAX_TEXTURE_SIZE, result, 0);
    return result[0];
  }

  /**
   * Logs the index and value at each point where the value changes from the one before, starting
   * with element 0. It reads through the caller's buffer, so the buffer's position advances by
   * widthWithBorders.
   */
  private static void dumpBuffer0(final String label, final int widthWithBorders, final IntBuffer buffer) {
    Logger.entering("buffer: {0}", buffer);

    boolean firstEntry = true;
    int last = 0;
    for (int i=0; i<widthWithBorders; ++i) {
      final int current = buffer.get();
      if ((last != current) || firstEntry) {
        firstEntry = false;
        last = current;
        Logger.log(DUMP_LEVEL, String.format("<%s> color[%d]: [0x%08x]", label, i, current));
      }
    }
    
  }

  /**
   * Run-length log of a buffer, read through a read-only view so the caller's position is left
   * alone. A line is written when a value differs from the current run and names the index where
   * the next run starts; for A, A, B it logs "color[2]: [A] x 2", then "color[3]: [B] x 1" at the end.
   */
  private static void dumpBuffer(final String label, final IntBuffer b) {
    Logger.entering("buffer: {0}", b);

    final IntBuffer in = b.asReadOnlyBuffer();
    
    final int limit = in.limit();
    
    // An empty buffer logs nothing.
    if (limit > 0) {

      int current = in.get();

      int count = 1;

      for (int i=1; i<limit; ++i) {

        final int c2 = in.get();

        if (current == c2) {
          ++count;
        } else {
          Logger.log(DUMP_LEVEL, String.format("<%s> color[%d]: [0x%08x] x %d", label, i, current, count));
          current = c2;
          count = 1;
        }
      }
      Logger.log(DUMP_LEVEL, String.format("<%s> color[%d]: [0x%08x] x %d", label, limit, current, count));
    }

    Logger.exiting();
  }
  
  /**
   * Reads level 0 of the bound texture into w ints. With GL_UNSIGNED_INT_8_8_8_8, each int packs
   * one texel, red in the top byte and alpha in the bottom byte.
   */
  public static final void dumpTexture(final GL2 gl, final int target, final int w, final int border) {

      final IntBuffer ib = IntBuffer.allocate(w);

      gl.glGetTexImage(target, LEVEL0, GL2.GL_RGBA, GL2.GL_UNSIGNED_INT_8_8_8_8, ib);
      
      Logger.log(DUMP_LEVEL, "intBuffer: {0}", ib);
      dumpBuffer("out", ib.asReadOnlyBuffer());
  }

  /**
   * Like the other *AsString methods, gives the GL constant's name for log output, or the number
   * in brackets when it is not listed, e.g. 42 gives "[42]".
   */
  public static final String textureTargetAsString(final int texTarget) {
    final String result;
    switch (texTarget) {
      case GL2.GL_TEXTURE_1D:
        result = "GL_TEXTURE_1D";
      break;
      case GL2.GL_TEXTURE_2D:
        result = "GL_TEXTURE_2D";
      break;
      case GL2.GL_PROXY_TEXTURE_1D:
        result = "GL_PROXY_TEXTURE_1D";
      break;
      case GL2.GL_PROXY_TEXTURE_2D:
        result = "GL_PROXY_TEXTURE_2D";
      break;
      case GL2.GL_TEXTURE_3D:
        result = "GL_TEXTURE_3D";
      break;
      case GL2.GL_PROXY_TEXTURE_3D:
        result = "GL_PROXY_TEXTURE_3D";
      break;
      default:
        result = "[" + texTarget + "]";
      break;
    }
    return result;
  }

  public static final String textureFilterAsString(final int texfilter) {
    final String result;
    switch (texfilter) {
      case GL2.GL_NEAREST:
        result = "GL_NEAREST";
      break;
      case GL2.GL_LINEAR:
        result = "GL_LINEAR";
      break;
      case GL2.GL_NEAREST_MIPMAP_NEAREST:
        result = "GL_NEAREST_MIPMAP_NEAREST";
      break;
      case GL2.GL_LINEAR_MIPMAP_NEAREST:
        result = "GL_LINEAR_MIPMAP_NEAREST";
      break;
      case GL2.GL_NEAREST_MIPMAP_LINEAR:
        result = "GL_NEAREST_MIPMAP_LINEAR";
      break;
      case GL2.GL_LINEAR_MIPMAP_LINEAR:
        result = "GL_LINEAR_MIPMAP_LINEAR";
      break;
      default:
        result = "[" + texfilter + "]";
      break;
    }
    return result;
  }

  public static final String textureWrapAsString(final int texwrap) {
    final String result;
    switch (texwrap) {
      case GL2.GL_CLAMP:
        result = "GL_CLAMP";
      break;
      case GL2.GL_REPEAT:
        result = "GL_REPEAT";
      break;
      case GL2.GL_CLAMP_TO_BORDER:
        result = "GL_CLAMP_TO_BORDER";
      break;
      case GL2.GL_CLAMP_TO_EDGE:
        result = "GL_CLAMP_TO_EDGE";
      break;
      case GL2.GL_MIRRORED_REPEAT:
        result = "GL_MIRRORED_REPEAT";
      break;
      default:
        result = "[" + texwrap + "]";
      break;
    }
    return result;
  }

  public static final String textureInternalFormatAsString(final int internalFormat) {
    final String result;
    switch (internalFormat) {
      case GL2.GL_ALPHA:
        result = "GL_ALPHA";
      break;
      case GL2.GL_ALPHA4:
        result = "GL_ALPHA4";
      break;
      case GL2.GL_ALPHA8:
        result = "GL_ALPHA8";
      break;
      case GL2.GL_ALPHA12:
        result = "GL_ALPHA12";
      break;
      case GL2.GL_ALPHA16:
        result = "GL_ALPHA16";
      break;

      case GL2.GL_LUMINANCE:
        result = "GL_LUMINANCE";
      break;
      case GL2.GL_LUMINANCE4:
        result = "GL_LUMINANCE4";
      break;
      case GL2.GL_LUMINANCE8:
        result = "GL_LUMINANCE8";
      break;
      case GL2.GL_LUMINANCE12:
        result = "GL_LUMINANCE12";
      break;
      case GL2.GL_LUMINANCE16:
        result = "GL_LUMINANCE16";
      break;

      case GL2.GL_LUMINANCE_ALPHA:
        result = "GL_LUMINANCE_ALPHA";
      break;
      case GL2.GL_LUMINANCE4_ALPHA4:
        result = "GL_LUMINANCE4_ALPHA4";
      break;
      case GL2.GL_LUMINANCE6_ALPHA2:
        result = "GL_LUMINANCE6_ALPHA2";
      break;
      case GL2.GL_LUMINANCE8_ALPHA8:
        result = "GL_LUMINANCE8_ALPHA8";
      break;
      case GL2.GL_LUMINANCE12_ALPHA4:
        result = "GL_LUMINANCE12_ALPHA4";
      break;
      case GL2.GL_LUMINANCE12_ALPHA12:
        result = "GL_LUMINANCE12_ALPHA12";
      break;
      case GL2.GL_LUMINANCE16_ALPHA16:
        result = "GL_LUMINANCE16_ALPHA16";
      break;

      case GL2.GL_INTENSITY:
        result = "GL_INTENSITY";
      break;
      case GL2.GL_INTENSITY4:
        result = "GL_INTENSITY4";
      break;
      case GL2.GL_INTENSITY8:
        result = "GL_INTENSITY8";
      break;
      case GL2.GL_INTENSITY12:
        result = "GL_INTENSITY12";
      break;
      case GL2.GL_INTENSITY16:
        result = "GL_INTENSITY16";
      break;

      case GL2.GL_R3_G3_B2:
        result = "GL_R3_G3_B2";
      break;
      case GL2.GL_RGB:
        result = "GL_RGB";
      break;
      case GL2.GL_RGB4:
        result = "GL_RGB4";
      break;
      case GL2.GL_RGB5:
        result = "GL_RGB5";
      break;
      case GL2.GL_RGB8:
        result = "GL_RGB8";
      break;
      case GL2.GL_RGB10:
        result = "GL_RGB10";
      break;
      case GL2.GL_RGB12:
        result = "GL_RGB12";
      break;
      case GL2.GL_RGB16:
        result = "GL_RGB16";
      break;

      case GL2.GL_RGBA:
        result = "GL_RGBA";
      break;
      case GL2.GL_RGBA2:
        result = "GL_RGBA2";
      break;
      case GL2.GL_RGBA4:
        result = "GL_RGBA4";
      break;

      case GL2.GL_RGB5_A1:
        result = "GL_RGB5_A1";
      break;
      case GL2.GL_RGBA8:
        result = "GL_RGBA8";
      break;
      case GL2.GL_RGB10_A2:
        result = "GL_RGB10_A2";
      break;
      case GL2.GL_RGBA12:
        result = "GL_RGBA12";
      break;
      case GL2.GL_RGBA16:
        result = "GL_RGBA16";
      break;
      default:
        result = "[" + internalFormat + "]";
      break;
    }
    return result;
  }

  /**
   * Names texture-coordinate generation modes as used with glTexGen.
   */
  public static final String textureGenModeAsString(final int genmode) {
    final String result;
    switch (genmode) {
      case GL2.GL_EYE_LINEAR:
        result = "GL_EYE_LINEAR";
      break;
      case GL2.GL_OBJECT_LINEAR:
        result = "GL_OBJECT_LINEAR";
      break;
      case GL2.GL_SPHERE_MAP:
        result = "GL_SPHERE_MAP";
      break;
      default:
        result = "[" + genmode + "]";
      break;
    }
    return result;
  }

  /**
   * Names values of the depth texture mode; some share constants with
   * textureInternalFormatAsString.
   */
  public static final String depthTextureModeAsString(final int mode) {
    final String result;
    switch (mode) {
      case GL2.GL_LUMINANCE:
        result = "GL_LUMINANCE";
      break;
      case GL2.GL_INTENSITY:
        result = "GL_INTENSITY";
      break;
      case GL2.GL_ALPHA:
        result = "GL_ALPHA";
      break;
      case GL2.GL_RED:
        result = "GL_RED";
      break;
      default:
        result = "[" + mode + "]";
      break;
    }
    return result;
  }

  /**
   * Names texture compare modes; textureCompareFuncAsString below names the compare functions.
   */
  public static final String textureCompareModeAsString(final int mode) {
    final String result;
    switch (mode) {
      case GL2.GL_COMPARE_R_TO_TEXTURE:
        result = "GL_COMPARE_R_TO_TEXTURE";
      break;
      case GL2.GL_NONE:
        result = "GL_NONE";
      break;
      default:
        result = "[" + mode + "]";
      break;
    }
    return result;
  }

  public static final String textureCompareFuncAsString(final int func) {
    final String result;
    switch (func) {
      case GL2.GL_LEQUAL:
        result = "GL_LEQUAL";
      break;
      case GL2.GL_GEQUAL:
        result = "GL_GEQUAL";
      break;
      case GL2.GL_LESS:
        result = "GL_LESS";
      break;
      case GL2.GL_GREATER:
        result = "GL_GREATER";
      break;
      case GL2.GL_EQUAL:
        result = "GL_EQUAL";
      break;
      case GL2.GL_NOTEQUAL:
        result = "GL_NOTEQUAL";
      break;
      case GL2.GL_ALWAYS:
        result = "GL_ALWAYS";
      break;
      case GL2.GL_NEVER:
        result = "GL_NEVER";
      break;
      default:
        result = "[" + func + "]";
      break;
    }
    return result;
  }

  /**
   * Logs the level-0 properties read through TextureLevelInfo, then the texel data of the same
   * target.
   */
  public static final void dumpTexture(final GL2 gl, final int target) {

    final TextureLevelInfo texLevelInfo = new TextureLevelInfo(gl, target, LEVEL0);

    final int internalFormat = texLevelInfo.getInternalFormat();

    final String internalFormatString = TextureUtil.textureInternalFormatAsString(internalFormat) + " (" + internalFormat + ")";
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_WIDTH:           {0}", texLevelInfo.getWidth());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_HEIGHT:          {0}", texLevelInfo.getHeight());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_DEPTH:           {0}", texLevelInfo.getDepth());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_INTERNAL_FORMAT: {0}", internalFormatString);
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_BORDER:          {0}", texLevelInfo.getBorder());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_RED_SIZE:        {0}", texLevelInfo.getRedSize());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_GREEN_SIZE:      {0}", texLevelInfo.getGreenSize());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_BLUE_SIZE:       {0}", texLevelInfo.getBlueSize());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_ALPHA_SIZE:      {0}", texLevelInfo.getAlphaSize());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_LUMINANCE_SIZE:  {0}", texLevelInfo.getLuminanceSize());
    Logger.log(DUMP_LEVEL, "GL_TEXTURE_INTENSITY_SIZE:  {0}", texLevelInfo.getIntensitySize());

    // Read-back size in ints: 4 times the width plus 2 times the border; for width 256 and border
    // 1 that is 1026.
    final int outW = 4*texLevelInfo.getWidth() + 2*texLevelInfo.getBorder();
    final IntBuffer ib = IntBuffer.allocate(outW);

    gl.glGetTexImage(target, LEVEL0, GL2.GL_RGBA, GL2.GL_UNSIGNED_INT_8_8_8_8, ib);
    dumpBuffer("out", ib.asReadOnlyBuffer());

  }

  /**
   * Defines level 0 of target as GL_RGBA8 from packed 8_8_8_8 ints. That packed type reads each
   * texel as one native-order 32-bit int with red in the top byte, so on a little-endian host the
   * bytes in memory run A, B, G, R, the order loadABGRColorBytes writes. A null buffer is used for
   * proxy targets, where only the size is checked.
   */
  private static void abgrTexImage1D(final GL2 gl, final int target, final int widthWithBorders, final int border, final ByteBuffer buffer) {
    Logger.entering("target: {0}, widthWithBorders: {1}, border: {2}, buffer: {3}", target, widthWithBorders, border, buffer);
    
    OpenGLInfo.checkGLErrors(gl, "Entering");

    // With a null buffer there is nothing to dump; otherwise the input bytes are logged as ints.
    if (buffer != null) {
      dumpBuffer("in", buffer.asIntBuffer().asReadOnlyBuffer());
    }

    // Logs the bound 1D texture name for diagnosis only; it does not affect the upload.
    final int[] texBinding = {0};
    gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, texBinding, 0);
    Logger.finer("GL2.GL_TEXTURE_BINDING_1D: {0}", texBinding[0]);

    gl.glTexImage1D(target, LEVEL0, GL2.GL_RGBA8, widthWithBorders, border, GL2.GL_RGBA, GL2.GL_UNSIGNED_INT_8_8_8_8, buffer);

    // Reads the image back only after a real upload, since a proxy target holds no texels.
    if (buffer != null) {
      TextureUtil.dumpTexture(gl, target);
    }

    OpenGLInfo.checkGLErrors(gl, "Exiting");
    Logger.exiting();
  }

  /**
   * Asks the driver whether a bordered or plain RGBA8 texture of this width fits. A rejected proxy
   * reports width 0. The reported width is treated as including both borders, so an accepted
   * bordered 256 reads back as 258 and returns 256.
   */
  private static int proxyRGBATexture1DWidthWithoutBorders(final GL2 gl, final boolean hasBorder, final int widthWithoutBorders) {

    final int bordersTotal = borders(hasBorder);

    // set the texture parameters to a proxy texture
    TextureUtil.abgrTexImage1D(gl, GL2.GL_PROXY_TEXTURE_1D, widthWithoutBorders + bordersTotal, border(hasBorder), null);

    // get the actual dimensions, which may not be those requested
    final int[] texLevelParameterResult = {0};
    gl.glGetTexLevelParameteriv(GL2.GL_PROXY_TEXTURE_1D, LEVEL0, GL2.GL_TEXTURE_WIDTH, texLevelParameterResult, 0);

    final int resultWidthWithoutBorders = (0 == texLevelParameterResult[0]) ? 0 : texLevelParameterResult[0] - bordersTotal;

    return resultWidthWithoutBorders;
  }

  /**
   * Half a texel in 0..1 texture coordinates over the interior width; with 10 bordered texels it
   * is 0.5/8 = 0.0625.
   */
  private static float halfTexel(final int w, final boolean hasBorder) {
    final int borders = borders(hasBorder);
    return 0.5f / (float) (w-borders);
  }

  /**
   * Maps a coordinate to an interior colour, shifted past the leading border colour. With 10
   * bordered colours, 0.5 gives floor(4)+1 = 5. The clamp-to-border extremes -0.0625 and 1.0625
   * give floor(-0.5)+1 = 0 and floor(8.5)+1 = 9, the two range-border colours.
   */
  private static Color lookupColorCoord(final Color[] colors, final float coord, final boolean hasBorder) {
    final int borders = borders(hasBorder);
    final int index = (int) Math.floor(coord * (float) (colors.length-borders)) + border(hasBorder);
    return colors[index];
  }

  /**
   * A positive value with exactly one set bit has equal lowest and highest set bits; 12 (binary
   * 1100) gives 4 and 8, so false. Zero and negatives are false.
   */
  public static final boolean isPowerOfTwo(final int value) {
    Logger.entering(value);
    final boolean result = (value > 0)
                           && Integer.lowestOneBit(value) == Integer.highestOneBit(value);
    Logger.exiting(result);
    return result;
  }

  /**
   * Computes 2^ceil(log2(value)), with rint removing floating-point error from pow; 100 gives log2
   * about 6.64, ceil 7, result 128. Inputs above 2^30 are capped because 2^31 does not fit in an
   * int.
   */
  public static final int roundUpToPowerOfTwo(final int value) {
    Logger.entering(value);
    final double log2 = Math.log(2.0);
    final int result = (value > MAX_INTEGER_POWER_OF_TWO)
                       ? MAX_INTEGER_POWER_OF_TWO
                       : (int) Math.rint(Math.pow(2.0, Math.ceil(Math.log((double) value) / log2)));
    Logger.exiting(result);
    return result;
  }

  /**
   * Keeps colorCount when non-power-of-two textures are available or the count is already a power
   * of two. Otherwise it rounds count times multiplier up; 100 colours with multiplier 4 give 400,
   * then 512.
   */
  public static final int calculatePreferredTextureWidthWithoutBorders(final int colorCount, final boolean npotTextureAvailable, final int powerOfTwoTextureColorCountMultiplier) {
    Logger.entering("colorCount: {0}, npotTextureAvailable: {1}, powerOfTwoTextureColorCountMultiplier {2}", colorCount, npotTextureAvailable, powerOfTwoTextureColorCountMultiplier);
    final int result = (npotTextureAvailable || isPowerOfTwo(colorCount)) ? colorCount : roundUpToPowerOfTwo(colorCount * powerOfTwoTextureColorCountMultiplier);
    Logger.exiting(result);
    return result;
  }

  /**
   * Returns the slope and offset that map minCoord to minTexCoord and maxCoord to maxTexCoord
   * linearly. For z from 10 to 30 onto 0..1: s = 1/20 = 0.05, t = 0 - 0.05*10 = -0.5, so z = 20
   * gives 0.5. Equal min and max coordinates make the float division give infinite or NaN
   * coefficients.
   */
  public static final float[] texGenCoefficients(final float minCoord, final float maxCoord, final float minTexCoord, final float maxTexCoord) {
    Logger.entering("minCoord: {0}, maxCoord: {1}, minTexCoord: {2}, maxTexCoord: {3}", minCoord, maxCoord, minTexCoord, maxTexCoord);
    // Plane coefficients {A, B, C, D} with texCoord = A*x + B*y + C*z + D.
    // Only z is mapped, so A and B are 0.
    final float s = (maxTexCoord - minTexCoord) / (maxCoord - minCoord);
    final float t = minTexCoord - s*minCoord;
    final float[] result = {0.0f, 0.0f, s, t};
    Logger.exiting(Arrays.toString(result));
    return result;
  }

  /**
   * Maps the coordinate range onto the full 0..1 texture range.
   */
  public static final float[] texGenCoefficients(final float minCoord, final float maxCoord) {
    return texGenCoefficients(minCoord, maxCoord, 0.0f, 1.0f);
  }

  public static final float clamp(final float t, final float min, final float max) {
    return (t < min) ? min : ((t > max) ? max : t);
  }

  /**
   * CPU version of a GL wrap mode applied to one texture coordinate. width and hasBorder matter
   * only to the two half-texel clamp modes.
   */
  public static final float wrap(final float t, final int wrap, final int width, final boolean hasBorder) {

    final float result;
    switch (wrap) {
      case GL2.GL_REPEAT:
          // keep the fractional part
          double integralPart = Math.floor(t);
          final double fractionalPart = t - integralPart;
          result = (float) fractionalPart;
      break;
      case GL2.GL_MIRRORED_REPEAT:
          // mirror the fractional part on odd integral parts
          integralPart = Math.floor(t);
          // An odd integral part flips the fraction: 1.25 gives 0.75, 2.25 gives 0.25, and -0.25
          // (integral -1, odd) gives 0.75.
          final boolean integralPartIsOdd = ((int) integralPart & 0x01) == 0x01;
          final double fp = t - integralPart;
          result = (float) (integralPartIsOdd ? 1.0 - fp : fp);
      break;
      case GL2.GL_CLAMP_TO_BORDER: {
          // clamp to half a texel outside the range
          final float halfTexel = halfTexel(width, hasBorder);
          result = clamp(t, -halfTexel, 1.0f+halfTexel);
      }
      break;
      case GL2.GL_CLAMP_TO_EDGE: {
          // clamp to half a texel inside the range
          final float halfTexel = halfTexel(width, hasBorder);
          result = clamp(t, halfTexel, 1.0f-halfTexel);
      }
      break;
      case GL2.GL_CLAMP: {
          result = clamp(t, 0.0f, 1.0f);
      }
      break;
      // Unknown modes leave the coordinate unchanged.
      default:
        result = t;
      break;
    }

    return result;
  }

  /**
   * With range borders, clamp-to-border is preferred when the extension is available, else
   * GL_CLAMP. Without borders, clamp-to-edge is used so the end colours extend.
   */
  public static final int clampMode(final boolean hasRangeBorders, final boolean hasTextClampToBorderExtension) {
    return hasRangeBorders
             ? hasTextClampToBorderExtension
                 ? GL2.GL_CLAMP_TO_BORDER
                 : GL2.GL_CLAMP
             : GL2.GL_CLAMP_TO_EDGE;
  }

  /**
   * Mixes two RGBA byte colours, weighting each source by its ratio times its own alpha. The &
   * 0xff reads signed bytes as 0..255. Opaque red mixed at 0.5 with a fully transparent colour
   * gives weights 0.5 and 0. A = 0.5, R = 127.5/127.5 = 1, so the result is (255, 0, 0, 128), the
   * alpha from rint(127.5).
   */
  public static final void mixRGBAColors(final byte[] result, final byte[] src0, final byte[] src1, final float ratio1) {
    final float ratio0 = 1.0f - ratio1;
    final float tmpR = ratio0 * (float) (src0[3] & 0xff) / 255.0f;
    final float tmpRa = ratio1 * (float) (src1[3] & 0xff) / 255.0f;
    final float A = tmpR + tmpRa;
    final float fA = 1.0f / (A * 255.0f);

    final float R = ((float) (src0[0] & 0xff) * tmpR + (float) (src1[0] & 0xff) * tmpRa) * fA;
    final float G = ((float) (src0[1] & 0xff) * tmpR + (float) (src1[1] & 0xff) * tmpRa) * fA;
    final float B = ((float) (src0[2] & 0xff) * tmpR + (float) (src1[2] & 0xff) * tmpRa) * fA;

    result[0] = (byte) (int) Math.rint(R * 255.0f);
    result[1] = (byte) (int) Math.rint(G * 255.0f);
    result[2] = (byte) (int) Math.rint(B * 255.0f);
    result[3] = (byte) (int) Math.rint(A * 255.0f);
  }

  public static final float[] filterHSBColor(final float[] result, final float[] hsb, final HSBColorFilter filter) {

    // Reuses result when it holds at least three floats; it may be the same array as hsb. A
    // skipped channel keeps whatever res already held: the input value when res is hsb, 0 in a new
    // array.
    final float[] res = (result != null && result.length >= 3) ? result : new float[3];

    final Filter hueFilter = filter.hueFilter();
    final Filter saturationFilter = filter.saturationFilter();
    final Filter brightnessFilter = filter.brightnessFilter();

    if (hueFilter != null) {
      res[0] = hueFilter.filter(hsb[0]);
    }
    if (saturationFilter != null) {
      res[1] = saturationFilter.filter(hsb[1]);
    }
    if (brightnessFilter != null) {
      res[2] = brightnessFilter.filter(hsb[2]);
    }

    return res;
  }

  /*
   * NOTE: Filters the alpha-premultiplied RGB values and divides the result by alpha again.
   */
  public static Color filterHSBColor(final Color color, final HSBColorFilter filter, final float[] scratch) {
    
    // rgba and hsb may be the same scratch array. The order still works because alpha is copied to
    // a before RGBtoHSB overwrites indices 0..2, and rgba is refilled only after hsb has been
    // used.
    final float[] rgba = (scratch != null && scratch.length >= 4) ? scratch : new float[4];
    final float[] hsb = (scratch != null && scratch.length >= 3) ? scratch : new float[3];

    color.getComponents(rgba);

    final float a = rgba[3];

    // Premultiplies by alpha and scales to 0..255 ints for RGBtoHSB; red 1.0 at alpha 0.5 gives
    // rint(127.5) = 128.
    final float af = 255.0f * a;

    final int af0 = (int) Math.rint(rgba[0] * af);
    final int af1 = (int) Math.rint(rgba[1] * af);
    final int af2 = (int) Math.rint(rgba[2] * af);

    Color.RGBtoHSB(af0, af1, af2, hsb);
    
    filterHSBColor(hsb, hsb, filter);

    final Color filtered = Color.getHSBColor(hsb[0], hsb[1], hsb[2]);

    // getHSBColor gives an opaque colour, so dividing its components by the original alpha undoes
    // the premultiply. The float Color constructor throws IllegalArgumentException for components
    // outside 0..1, so filters must keep the divided values in range.
    final float fa = 1.0f / a;
    filtered.getComponents(rgba);

    final Color result = new Color(fa*rgba[0], fa*rgba[1], fa*rgba[2], a);

    return result;
  }

  /**
   * Filters colours index by index into a new array of the same length, sharing one scratch array
   * across all calls.
   */
  public static final Color[] filterHSBColors(final Color[] colors, final HSBColorFilter filter) {

    final Color[] result = new Color[colors.length];
    final float[] scratch = new float[4];
    for (int i=0; i<colors.length; ++i) {
      result[i] = filterHSBColor(colors[i], filter, scratch);
    }

    return result;
  }

  /**
   * Weighted sum of each RGB component with no clamping; the ratios need not add up to 1.
   */
  public static final float[] blendRGBAColorComponents(final float[] result, final float[] src, final float[] dst, final float srcRatio, final float dstRatio) {
    result[0] = src[0]*srcRatio + dst[0]*dstRatio;
    result[1] = src[1]*srcRatio + dst[1]*dstRatio;
    result[2] = src[2]*srcRatio + dst[2]*dstRatio;
    // the blended color is always opaque
    result[3] = 1.0f;
    return result;
  }

  /**
   * The destination weight is the complement, so srcRatio 0.25 gives 0.25*src + 0.75*dst.
   */
  public static final float[] blendRGBAColorComponents(final float[] result, final float[] src, final float[] dst, final float srcRatio) {
    return blendRGBAColorComponents(result, src, dst, srcRatio, 1.0f - srcRatio);
  }

  /**
   * Uses the source alpha as its weight, like GL blending with SRC_ALPHA and ONE_MINUS_SRC_ALPHA;
   * src red 1 at alpha 0.25 over dst red 0 gives 0.25.
   */
  public static final float[] blendRGBAColorComponentsSrcAlphaOneMinusSrcAlpha(final float[] result, final float[] src, final float[] dst) {
    return blendRGBAColorComponents(result, src, dst, src[3]);
  }

  /**
   * getComponents(null) returns new 0..1 float arrays. The Color constructor rejects blended
   * components above 1, so the ratios must keep each sum in range.
   */
  public static final Color blendColors(final Color src, final Color dst, final float srcRatio, final float dstRatio) {
    final float[] result = new float[4];
    blendRGBAColorComponents(result, src.getComponents(null), dst.getComponents(null), srcRatio, dstRatio);
    return new Color(result[0], result[1], result[2], result[3]);
  }

  public static final Color blendColors(final Color src, final Color dst, final float srcRatio) {
    final float[] result = new float[4];
    blendRGBAColorComponents(result, src.getComponents(null), dst.getComponents(null), srcRatio, 1.0f - srcRatio);
    return new Color(result[0], result[1], result[2], result[3]);
  }

  public static final Color blendColorsSrcAlphaOneMinusSrcAlpha(final Color src, final Color dst) {
    final float[] result = new float[4];
    blendRGBAColorComponentsSrcAlphaOneMinusSrcAlpha(result, src.getComponents(null), dst.getComponents(null));
    return new Color(result[0], result[1], result[2], result[3]);
  }

  /**
   * Blends every source colour against the same destination; the two overloads below do the same.
   */
  public static final Color[] blendColors(final Color[] src, final Color dst, final float srcRatio, final float dstRatio) {
    final Color[] result = new Color[src.length];
    for (int i=0; i<result.length; ++i) {
      result[i] = blendColors(src[i], dst, srcRatio, dstRatio);
    }
    return result;
  }

  public static final Color[] blendColors(final Color[] src, final Color dst, final float srcRatio) {
    final Color[] result = new Color[src.length];
    for (int i=0; i<result.length; ++i) {
      result[i] = blendColors(src[i], dst, srcRatio);
    }
    return result;
  }

  public static final Color[] blendColorsSrcAlphaOneMinusSrcAlpha(final Color[] src, final Color dst) {
    final Color[] result = new Color[src.length];
    for (int i=0; i<result.length; ++i) {
      result[i] = blendColorsSrcAlphaOneMinusSrcAlpha(src[i], dst);
    }
    return result;
  }

  /**
   * CPU lookup of a value's colour. It normalises the value over [topoMin, topoMax], wraps it with
   * the mode the texture would use (assuming the clamp-to-border extension), and indexes the
   * colours. For range 0..100 and 10 bordered colours, 50 gives 0.5, so index 5. A value of 150
   * gives 1.5, clamped to 1.0625, so index 9, the upper range colour.
   */
  public static final Color colorForValue(final float value, final Color[] colors, final boolean hasTexBorders, final float topoMin, final float topoMax) {

      final float topoValue = (value - topoMin) / (topoMax - topoMin);
      final int clampMode = clampMode(hasTexBorders, true);
      final float texCoord = wrap(topoValue, clampMode, colors.length, hasTexBorders);

      return lookupColorCoord(colors, texCoord, hasTexBorders);
  }

  public static final int maxRGBATexture1DWidthWithoutBorders(final GL2 gl, final boolean border, final int preferredWidthWithoutBorders) {
    Logger.entering("bordered:", border, "preferredWidthWithoutBorders:", preferredWidthWithoutBorders, "(preferredWidthWithoutBorders", (isPowerOfTwo(preferredWidthWithoutBorders) ? "IS" : "IS NOT"), "a power of two)");

    // halve the width until a proxy texture of that width is accepted
    // or the width reaches zero

    final int maxWidth = maxTextureSizeWithoutBorders(gl);

    // Starts from the smaller of the preferred width and the driver's maximum.
    int width = Math.min(preferredWidthWithoutBorders, maxWidth);

    int resultWidthWithoutBorders;
    do {
      resultWidthWithoutBorders = proxyRGBATexture1DWidthWithoutBorders(gl, border, width);
      // Halving comes after the probe, so the first try uses the starting width; 2048 is followed
      // by 1024, 512, and so on. The loop stops at the first accepted width or once width reaches
      // 0.
      width /= 2;
    } while ((0 == resultWidthWithoutBorders) && (0 < width));

    Logger.exiting(resultWidthWithoutBorders);
    
    return resultWidthWithoutBorders;
  }

  
  /*
   * -----------------------
   * OpenGL [A]BGR Functions
   * -----------------------
   */

  public static final void abgrTexImage1D(final GL2 gl, final boolean hasBorder, final int widthWithoutBorders, final ByteBuffer buffer) {
    // Uploads to GL_TEXTURE_1D, turning the interior width into the full width; 256 with a border
    // gives width 258 and border 1. The buffer must hold (width + borders) * 4 bytes, as
    // createABGRTopoTextureBuffer builds with the same arguments.
    Logger.entering("border: {0}, widthWithoutBorders: {1}, buffer: {2}", hasBorder, widthWithoutBorders, buffer);
    
    final int borders = borders(hasBorder);

    TextureUtil.abgrTexImage1D(gl,
                               GL2.GL_TEXTURE_1D,
                               widthWithoutBorders + borders,
                               border(hasBorder),
                               buffer);
   
   Logger.exiting();
  }

  /**
   * Color channel ints 0..255 become bytes; values above 127 turn negative as Java bytes but keep
   * the same bit pattern.
   */
  public static final void loadRGBAColorBytes(final byte[] out, final Color color) {
    out[0] = (byte) color.getRed();
    out[1] = (byte) color.getGreen();
    out[2] = (byte) color.getBlue();
    out[3] = (byte) color.getAlpha();
  }

  /**
   * A, B, G, R byte order to match the packed upload in abgrTexImage1D.
   */
  public static final void loadABGRColorBytes(final byte[] out, final Color color) {
    out[0] = (byte) color.getAlpha();
    out[1] = (byte) color.getBlue();
    out[2] = (byte) color.getGreen();
    out[3] = (byte) color.getRed();
  }

  public static final ByteBuffer createABGRTopoTextureBuffer(final Color[] colors, final boolean hasRangeBorder, final int widthWithoutBorders) {

    // create a texture buffer with the topography color RGBA values
    final int topoColorsDelta = (hasRangeBorder ? BORDER_TWO : BORDER_ZERO);
    // Lays out an optional below-range colour (colors[0]), then widthWithoutBorders texels spread
    // over the interior colours, then an optional above-range colour (the last). With 10 colours,
    // borders and width 16, the buffer is (16+2)*4 = 72 bytes.
    final ByteBuffer result = GLBuffers.newDirectByteBuffer((widthWithoutBorders+topoColorsDelta)*4);
    int indexColor = 0;
    final byte[] abgr = new byte[4];
    // abgr holds the colour being written and indexColor tracks which colour it is, so consecutive
    // texels of the same colour skip reloading.
    loadABGRColorBytes(abgr, colors[indexColor]);
    if (hasRangeBorder)
    {
        result.put(abgr); // add an overflow color to denote areas below min of range
        ++indexColor;
        loadABGRColorBytes(abgr, colors[indexColor]);
    }
    final int colorsDelta = (colors.length-topoColorsDelta);
    for (int i=0; i<widthWithoutBorders; ++i)
    {
        // Integer scaling spreads the interior colours evenly: with 8 interior colours over 16
        // texels, index = 1 + i*8/16, so each colour fills two texels. i*colorsDelta/width stays
        // below colorsDelta, keeping the index inside the interior.
        final int index = border(hasRangeBorder) + (i * colorsDelta / widthWithoutBorders);
        if (index == indexColor)
        {
            // no change
        }
        else
        {
            indexColor = index;
            loadABGRColorBytes(abgr, colors[index]);
        }
        result.put(abgr);
    }
    if (hasRangeBorder)
    {
        loadABGRColorBytes(abgr, colors[colors.length - BORDER_ONE]);
        result.put(abgr); // add an overflow color to denote areas above max of range
    }
    // Sets the position back to 0 and the limit to the bytes written, so the upload reads the
    // whole texture.
    result.flip();
    return result;
  }
  
}

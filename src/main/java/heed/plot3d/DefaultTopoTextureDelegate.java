/*
 * Keeps a one-dimensional OpenGL color-ramp texture built from a color array and maps heights onto
 * it through texture-generation coefficients. Setters only store values and mark either the
 * texture image or the coefficients stale, and the stale part is rebuilt on demand. setup records
 * the value range and the model-to-view mapping. init reads capability flags, makes a texture name
 * when needed and uploads the image. Each willDraw must be matched by a didDraw, because the pair
 * brackets drawing with an attribute push and pop. Configuration fields are volatile, so writes
 * from one thread are seen by the thread that next validates.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.TextureInfo;
import heed.plot3d.util.TextureUtil;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * A default implementation of class that implements the TopoTextureDelegate
 * protocol.
 * 
 */
public class DefaultTopoTextureDelegate implements TopoTextureDelegate, TopoTextureSource {

    /**
     * Both levels are FINEST, so the report and the trace messages appear only when that level is
     * enabled.
     */
    private static final Level REPORT_LEVEL = Level.FINEST;
    private static final Level LOG_LEVEL = Level.FINEST;

    /**
     * glGenTextures and glDeleteTextures are passed this count together with TOPO_TEXTURE_INDEX as
     * the array offset.
     */
    private static final int TOPO_TEXTURE_COUNT = 1;

    private static final int TOPO_TEXTURE_INDEX = 0;

    /**
     * Defaults used by the shorter constructors.
     */
    private static final boolean DEFAULT_BORDERED = false;

    private static final boolean DEFAULT_SMOOTH = false;
    /**
     * A preferred width of 0 tells validateTexture to work the width out from the color count.
     */
    private static final int DEFAULT_PREFERRED_TEXTURE_WIDTH = 0;
    /**
     * NaN means no explicit bound, and validateTexGen then falls back to the range given to setup.
     */
    private static final float DEFAULT_TOPO_MIN_VALUE = Float.NaN;
    private static final float DEFAULT_TOPO_MAX_VALUE = Float.NaN;
    /**
     * Passed to TextureUtil when the width is worked out, that is, only when the preferred width
     * is 0.
     */
    private static final int DEFAULT_POWER_OF_TWO_TEXTURE_COLOR_COUNT_MULTIPLIER = 20;

    /**
     * Shared counter that gives each instance a distinct id, used only in log lines and toString.
     */
    private static int _nextID = 0;

    private final int _id = _nextID++;

    /**
     * Holds the GL texture name. A value of 0 means no name is held, which init checks and deinit
     * restores.
     */
    private final int[] _textureIDs = new int[TOPO_TEXTURE_COUNT];
    /**
     * Always a private copy: the constructor, setColors and colors() copy the array, so outside
     * edits don't reach it.
     */
    private volatile Color[] _colors;
    private volatile boolean _bordered;
    private volatile boolean _smooth;
    private volatile int _preferredTextureWidth;
    private volatile float _topoMinValue;
    private volatile float _topoMaxValue;

    private volatile int _powerOfTwoTextureColorCountMultiplier;

    /**
     * Range last passed to setup, used for any topo bound that is NaN.
     */
    private volatile float _controllerMinValue;
    private volatile float _controllerMaxValue;

    /**
     * A model value v maps to view space as v * _modelToViewScale + _modelToViewOffset.
     */
    private volatile float _modelToViewScale;
    private volatile float _modelToViewOffset;

    /**
     * False means the image must be uploaded again on the next validateTexture.
     */
    private volatile boolean _validTexture;

    /**
     * Null means the coefficients must be computed again on the next validateTexGen.
     */
    private volatile float[] _texGenCoefficients;

    /**
     * Both flags are copied from OpenGLInfo in init. validateTexture reads the first and wrapS
     * reads the second, so their values before init are the field defaults of false.
     */
    private boolean _npotTextureAvailable;
    private boolean _haveTextureClampToBorder;

    /**
     * Logs the texture-related GL state: the 1D and 2D bindings, the S texgen mode and object
     * plane, all texture parameters TextureInfo reads for GL_TEXTURE_1D, and then a texture dump.
     * intParams slot 0 gets the 1D binding, slot 1 the 2D binding and slot 2 the texgen mode.
     */
    private final void report(GL2 gl, String msg) {
        Logger.entering();

        Logger.log(REPORT_LEVEL, "id: {0}, textureIDs: {1}",
                _id, Arrays.toString(_textureIDs));

        int[] intParams = { 0, 0, 0 };
        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, intParams, 0);
        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_2D, intParams, 1);
        gl.glGetTexGeniv(GL2.GL_S, GL2.GL_TEXTURE_GEN_MODE, intParams, 2);

        float[] floatParams = { 0.0F, 0.0F, 0.0F, 0.0F };
        gl.glGetTexGenfv(GL2.GL_S, GL2.GL_OBJECT_PLANE, floatParams, 0);

        TextureInfo textureInfo = new TextureInfo(gl, GL2.GL_TEXTURE_1D);
        int wrapS = textureInfo.getWrapS();
        int wrapT = textureInfo.getWrapT();
        int wrapR = textureInfo.getWrapR();
        int magFilter = textureInfo.getMagFilter();
        int minFilter = textureInfo.getMinFilter();
        float[] borderColor = textureInfo.getBorderColor();
        float priority = textureInfo.getPriority();
        float minLOD = textureInfo.getMinLOD();
        float maxLOD = textureInfo.getMaxLOD();
        int baseLevel = textureInfo.getBaseLevel();
        int maxLevel = textureInfo.getMaxLevel();
        float lodBias = textureInfo.getLODBias();
        int depthTextureMode = textureInfo.getDepthTextureMode();
        int compareMode = textureInfo.getCompareMode();
        int compareFunc = textureInfo.getCompareFunc();
        boolean generateMipmap = textureInfo.isGenerateMipmap();
        boolean resident = textureInfo.isResident();

        Logger.log(REPORT_LEVEL, "msg: {0}", msg);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_1D:              " + gl.glIsEnabled(GL2.GL_TEXTURE_1D));
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_2D:              " + gl.glIsEnabled(GL2.GL_TEXTURE_2D));
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_GEN_S:           " + gl.glIsEnabled(GL2.GL_TEXTURE_GEN_S));
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_GEN_T:           " + gl.glIsEnabled(GL2.GL_TEXTURE_GEN_T));
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_GEN_R:           " + gl.glIsEnabled(GL2.GL_TEXTURE_GEN_R));
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_BINDING_1D:      " + intParams[0]);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_BINDING_2D:      " + intParams[1]);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_GEN_MODE:        " + TextureUtil.textureGenModeAsString(intParams[2]) + " (" + intParams[2] + ")");
        Logger.log(REPORT_LEVEL, "GL_OBJECT_PLANE:            " + Arrays.toString(floatParams));
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_WRAP_S:          " + TextureUtil.textureWrapAsString(wrapS) + " (" + wrapS + ")");
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_WRAP_T:          " + TextureUtil.textureWrapAsString(wrapT) + " (" + wrapT + ")");
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_WRAP_R:          " + TextureUtil.textureWrapAsString(wrapR) + " (" + wrapR + ")");
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_MAG_FILTER:      " + TextureUtil.textureFilterAsString(magFilter) + " (" + magFilter + ")");
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_MIN_FILTER:      " + TextureUtil.textureFilterAsString(minFilter) + " (" + minFilter + ")");
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_BORDER_COLOR:    " + Arrays.toString(borderColor));
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_PRIORITY:        " + priority);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_MIN_LOD:         " + minLOD);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_MAX_LOD:         " + maxLOD);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_BASE_LEVEL:      " + baseLevel);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_MAX_LEVEL:       " + maxLevel);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_LOD_BIAS:        " + lodBias);
        Logger.log(REPORT_LEVEL, "GL_DEPTH_TEXTURE_MODE:      " + TextureUtil.depthTextureModeAsString(depthTextureMode) + " (" + depthTextureMode + ")");
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_COMPARE_FUNC:    " + TextureUtil.textureCompareFuncAsString(compareFunc) + " (" + compareFunc + ")");
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_COMPARE_MODE:    " + TextureUtil.textureCompareModeAsString(compareMode) + " (" + compareMode + ")");
        Logger.log(REPORT_LEVEL, "GL_GENERATE_MIPMAP:         " + generateMipmap);
        Logger.log(REPORT_LEVEL, "GL_TEXTURE_RESIDENT:        " + resident);

        TextureUtil.dumpTexture(gl, GL2.GL_TEXTURE_1D);

        Logger.exiting();
    }

    /**
     * Subclasses can override this to change the multiplier used when the width is worked out.
     */
    protected int powerOfTwoTextureColorCountMultiplier() {
        return _powerOfTwoTextureColorCountMultiplier;
    }

    /**
     * Only clears the flag. The upload needs a GL context, so it is deferred to the next
     * validateTexture.
     */
    protected final void invalidateTexture() {
        Logger.entering();

        _validTexture = false;

        Logger.exiting();
    }

    /**
     * Rebuilds and uploads the texture image only when the flag is false. Both callers, init and
     * willDraw, bind the topo texture to GL_TEXTURE_1D before calling, so the upload goes to that
     * texture.
     */
    protected void validateTexture(GL2 gl) {
        Logger.entering();

        Logger.log(LOG_LEVEL, "id: {0}, textureIDs: {1}",
                _id, Arrays.toString(_textureIDs));

        Logger.log(LOG_LEVEL, "validTexture: {0}", _validTexture);

        if (!_validTexture) {
            final Color[] colors = colors();
            Logger.log(LOG_LEVEL, "colors: {0}", Arrays.toString(colors));

            final boolean bordered = bordered();

            final int preferredTextureWidth = preferredTextureWidth();
            Logger.log(LOG_LEVEL, "preferredTextureWidth: {0}", preferredTextureWidth);

            // When bordered, two of the colors are counted as border entries. For example, 10
            // colors with a border leave 8.
            final int colorCountWithoutBorders = colors.length - (bordered ? 2 : 0);
            Logger.log(LOG_LEVEL, "colorCountWithoutBorders: {0}", colorCountWithoutBorders);

            final int tempPreferredTextureWidth;
            // There are three cases. A width of 0 is worked out from the color count, NPOT support
            // and the multiplier. A width that is not a power of two, on hardware without NPOT
            // support, is rounded up, so 100 becomes 128. Any other width is used as given.
            if (preferredTextureWidth == 0) {
                Logger.log(LOG_LEVEL, "WILL calculate preferred texture width");
                tempPreferredTextureWidth = TextureUtil.calculatePreferredTextureWidthWithoutBorders(colorCountWithoutBorders, _npotTextureAvailable, powerOfTwoTextureColorCountMultiplier());
            } else if (!_npotTextureAvailable && !TextureUtil.isPowerOfTwo(preferredTextureWidth)) {
                Logger.log(LOG_LEVEL, "WILL round texture width to next power of two");
                final int roundedUpToPowerOfTwo = TextureUtil.roundUpToPowerOfTwo(preferredTextureWidth);
                tempPreferredTextureWidth = roundedUpToPowerOfTwo;
            } else {
                Logger.log(LOG_LEVEL, "WILL use preferredTextureWidth");
                tempPreferredTextureWidth = preferredTextureWidth;
            }
            Logger.log(LOG_LEVEL, "tempPreferredTextureWidth: {0}", tempPreferredTextureWidth);

            // TextureUtil gets the GL here so the width it returns, from the border flag and the
            // preferred width, can take the implementation into account.
            final int textureWidth = TextureUtil.maxRGBATexture1DWidthWithoutBorders(gl, bordered, tempPreferredTextureWidth);

            Logger.log(LOG_LEVEL, "powerOfTwoTextureColorCountMultiplier: {0}", powerOfTwoTextureColorCountMultiplier());
            Logger.log(LOG_LEVEL, "colors: {0}", Arrays.toString(colors));
            Logger.log(LOG_LEVEL, "bordered: {0}", bordered);
            Logger.log(LOG_LEVEL, "tempPreferredTextureWidth: {0}", tempPreferredTextureWidth);
            Logger.log(LOG_LEVEL, "textureWidth: {0}", textureWidth);

            // The color buffer is built for the final width, so the colors are spread over
            // textureWidth texels and not over the color count.
            final ByteBuffer abgrTextureColorsBuffer = TextureUtil.createABGRTopoTextureBuffer(colors, bordered, textureWidth);
            Logger.log(LOG_LEVEL, "abgrTextureColorsBuffer: {0}", abgrTextureColorsBuffer);

            TextureUtil.abgrTexImage1D(gl, bordered, textureWidth, abgrTextureColorsBuffer);

            // Set only after the upload returns. If anything before it throws, the flag stays
            // false and the next call tries again.
            _validTexture = true;
        }

        // Runs whether or not the texture was rebuilt.
        report(gl, "EXITING: validateTexture");

        Logger.exiting();
    }

    /**
     * Only clears the cache. The coefficients are recomputed on the next texGenCoefficients call.
     */
    protected final void invalidateTexGen() {
        Logger.entering();

        _texGenCoefficients = null;

        Logger.exiting();
    }

    /**
     * Works out the coefficients lazily from the topo bounds, or the setup range for any bound
     * that is NaN, after mapping both into view space. For example, setup(min 0, max 100, height
     * 50) gives scale 0.5 and offset 0. NaN bounds then become 0..50 in view space, while bounds
     * 20 and 80 become 10..40.
     */
    protected void validateTexGen() {
        Logger.entering();

        Logger.log(LOG_LEVEL, "id: {0}, textureIDs: {1}",
                _id, Arrays.toString(_textureIDs));

        if (_texGenCoefficients == null) {
            Logger.log(LOG_LEVEL, "texGenCoefficients are NULL.");

            final float topoMinValue = topoMinValue();
            final float topoMaxValue = topoMaxValue();
            Logger.log(LOG_LEVEL, "topoMinValue: {0}, topoMaxValue: {1}",
                    Float.isNaN(topoMinValue) ? "[NaN]" : topoMinValue,
                    Float.isNaN(topoMaxValue) ? "[NaN]" : topoMaxValue);

            final float controllerMinValue = _controllerMinValue;
            final float controllerMaxValue = _controllerMaxValue;
            Logger.log(LOG_LEVEL, "controllerMinValue: {0}, controllerMaxValue: {1}",
                    controllerMinValue, controllerMaxValue);

            // Each bound falls back on its own, so one bound can be explicit while the other comes
            // from the controller.
            final float modelSpaceTopoMinValue = Float.isNaN(topoMinValue) ? controllerMinValue : topoMinValue;
            final float modelSpaceTopoMaxValue = Float.isNaN(topoMaxValue) ? controllerMaxValue : topoMaxValue;
            Logger.log(LOG_LEVEL, "modelSpaceTopoMinValue: {0}, modelSpaceTopoMaxValue: {1}",
                    modelSpaceTopoMinValue, modelSpaceTopoMaxValue);

            final float modelToViewScale = _modelToViewScale;
            final float modelToViewOffset = _modelToViewOffset;
            Logger.log(LOG_LEVEL, "modelToViewScale: {0}, modelToViewOffset: {1}",
                    modelToViewScale, modelToViewOffset);

            final float viewSpaceTopoMinValue = modelSpaceTopoMinValue * modelToViewScale + modelToViewOffset;
            final float viewSpaceTopoMaxValue = modelSpaceTopoMaxValue * modelToViewScale + modelToViewOffset;
            Logger.log(LOG_LEVEL, "viewSpaceTopoMinValue: {0}, viewSpaceTopoMaxValue: {1}",
                    viewSpaceTopoMinValue, viewSpaceTopoMaxValue);

            _texGenCoefficients = TextureUtil.texGenCoefficients(viewSpaceTopoMinValue, viewSpaceTopoMaxValue);
        }
        Logger.log(LOG_LEVEL, "texGenCoefficients: {0}", Arrays.toString(_texGenCoefficients));

        Logger.exiting();
    }

    /**
     * Subclasses can override this to return a different mode.
     */
    protected int texGenMode() {
        return GL2.GL_OBJECT_LINEAR;
    }

    /**
     * Calls validateTexGen first so the cache is filled, then returns a copy so callers cannot
     * change the cached array.
     */
    @Override
    public float[] texGenCoefficients() {
        Logger.entering();

        float[] coefficients;
        do {
            validateTexGen();
            coefficients = _texGenCoefficients;
        } while (coefficients == null);
        final float[] result = Arrays.copyOf(coefficients, coefficients.length);

        Logger.exiting(Arrays.toString(result));

        return result;
    }

    @Override
    public String toString() {
        return super.toString() + "[id=" + _id +
                ",textureIDs=" + Arrays.toString(_textureIDs) +
                ",colors=" + Arrays.toString(_colors) +
                ",bordered=" + _bordered +
                ",smooth=" + _smooth +
                ",preferredTextureWidth=" + _preferredTextureWidth +
                ",powerOfTwoTextureColorCountMultiplier=" + _powerOfTwoTextureColorCountMultiplier +
                ",topoMinValue=" + _topoMinValue +
                ",topoMaxValue=" + _topoMaxValue +
                ",modelToViewScale=" + _modelToViewScale +
                ",modelToViewOffset=" + _modelToViewOffset +
                ",validTexture=" + _validTexture +
                ",texGenCoefficients=" + Arrays.toString(_texGenCoefficients) +
                ",npotTextureAvailable=" + _npotTextureAvailable +
                ",haveTextureClampToBorder=" + _haveTextureClampToBorder +
                "]";
    }

    /**
     * Copies the colors, so a null array throws at colors.length. No GL work happens here, and the
     * texture name is made later in init.
     */
    public DefaultTopoTextureDelegate(Color[] colors,
            boolean bordered,
            boolean smooth,
            int preferredTextureWidth,
            float topoMinValue,
            float topoMaxValue) {

        _colors = Arrays.copyOf(colors, colors.length);
        _bordered = bordered;
        _smooth = smooth;
        _preferredTextureWidth = preferredTextureWidth;
        _topoMinValue = topoMinValue;
        _topoMaxValue = topoMaxValue;

        _powerOfTwoTextureColorCountMultiplier = DEFAULT_POWER_OF_TWO_TEXTURE_COLOR_COUNT_MULTIPLIER;
    }

    /**
     * Takes every property from the source, whose colors() may itself return a copy that this
     * constructor copies again.
     */
    public DefaultTopoTextureDelegate(TopoTextureSource source) {
        this(source.colors(),
                source.bordered(),
                source.smooth(),
                source.preferredTextureWidth(),
                source.topoMinValue(),
                source.topoMaxValue());
    }

    /**
     * Sets smooth to true exactly when a nonzero preferred width is given. Border is off and both
     * topo bounds are NaN.
     */
    public DefaultTopoTextureDelegate(Color[] colors,
            int preferredTextureWidth) {
        this(colors,
                DEFAULT_BORDERED,
                preferredTextureWidth != DEFAULT_PREFERRED_TEXTURE_WIDTH,
                preferredTextureWidth,
                DEFAULT_TOPO_MIN_VALUE,
                DEFAULT_TOPO_MAX_VALUE);
    }

    /**
     * Width 0 means the width is worked out and smooth is false.
     */
    public DefaultTopoTextureDelegate(Color[] colors) {
        this(colors, DEFAULT_PREFERRED_TEXTURE_WIDTH);
    }

    @Override
    public Color[] colors() {
        return Arrays.copyOf(_colors, _colors.length);
    }

    @Override
    public boolean bordered() {
        return _bordered;
    }

    @Override
    public boolean smooth() {
        return _smooth;
    }

    @Override
    public int preferredTextureWidth() {
        return _preferredTextureWidth;
    }

    @Override
    public float topoMinValue() {
        return _topoMinValue;
    }

    @Override
    public float topoMaxValue() {
        return _topoMaxValue;
    }

    /**
     * Minification is always nearest, while magnification is linear only when smooth is on.
     * willDraw applies both each frame.
     */
    public int minFilter() {
        return GL2.GL_NEAREST;
    }

    public int magFilter() {
        return smooth() ? GL2.GL_LINEAR : GL2.GL_NEAREST;
    }

    /**
     * The wrap mode depends on the border flag and on clamp-to-border support seen in init, so it
     * is only meaningful after init.
     */
    public int wrapS() {
        return TextureUtil.clampMode(bordered(), _haveTextureClampToBorder);
    }

    /**
     * Changes to colors, border, smoothing, width and multiplier mark the texture stale, so they
     * take effect at the next init or willDraw.
     */
    public final void setColors(Color[] colors) {
        Logger.entering(Arrays.toString(colors));

        _colors = Arrays.copyOf(colors, colors.length);
        invalidateTexture();

        Logger.exiting();
    }

    public final void setbordered(boolean bordered) {
        Logger.entering(bordered);

        _bordered = bordered;
        invalidateTexture();

        Logger.exiting();
    }

    public final void setSmooth(boolean smooth) {
        Logger.entering(smooth);

        _smooth = smooth;
        invalidateTexture();

        Logger.exiting();
    }

    public final void setPreferredTextureWidth(int preferredTextureWidth) {
        Logger.entering(preferredTextureWidth);

        _preferredTextureWidth = preferredTextureWidth;
        invalidateTexture();

        Logger.exiting();
    }

    /**
     * Changes to the topo bounds leave the image alone and only drop the cached coefficients.
     */
    public final void setTopoMinValue(float topoMinValue) {
        Logger.entering(topoMinValue);

        _topoMinValue = topoMinValue;
        invalidateTexGen();

        Logger.exiting();
    }

    public final void setTopoMaxValue(float topoMaxValue) {
        Logger.entering(topoMaxValue);

        _topoMaxValue = topoMaxValue;
        invalidateTexGen();

        Logger.exiting();
    }

    public final void setPowerOfTwoTextureColorCountMultiplier(int multiplier) {
        Logger.entering(multiplier);
        _powerOfTwoTextureColorCountMultiplier = multiplier;
        invalidateTexture();
        Logger.exiting();
    }

    /**
     * Stores the value range and works out the mapping so that minValue maps to 0 and maxValue to
     * height. For example, min 10, max 110 and height 50 give scale 0.5 and offset -5. With equal
     * min and max the float division is by zero, which gives an infinite or NaN scale.
     */
    @Override
    public void setup(Model model,
            float minValue,
            float maxValue,
            float width,
            float depth,
            float height) {

        Logger.entering("model: {0}, minValue: {1}, maxValue: {2}, width: {3}, depth: {4}, height: {5}",
                model, minValue, maxValue, width, depth, height);

        Logger.log(LOG_LEVEL, "id: {0}, textureIDs: {1}",
                _id, Arrays.toString(_textureIDs));

        _controllerMinValue = minValue;
        _controllerMaxValue = maxValue;

        _modelToViewScale = (height / (maxValue - minValue));
        _modelToViewOffset = -minValue * _modelToViewScale;

        Logger.log(LOG_LEVEL, "modelToViewScale: {0}, modelToViewOffset: {1}",
                _modelToViewScale, _modelToViewOffset);

        // The mapping changed, so the coefficients must be recomputed. The texture image does not
        // depend on it.
        invalidateTexGen();

        Logger.exiting();
    }

    /**
     * Copies the capability flags before validateTexture, which reads _npotTextureAvailable. A new
     * context does not keep names from the old one, so a fresh name is made then, and also when
     * none is held.
     */
    @Override
    public void init(GL2 gl, OpenGLInfo info, boolean forNewContext) {
        Logger.entering("forNewContext: {0}", forNewContext);

        Logger.log(LOG_LEVEL, "id: {0}, textureIDs: {1}", _id, Arrays.toString(_textureIDs));

        _haveTextureClampToBorder = info.isHaveTextureClampToBorder();

        _npotTextureAvailable = info.isNPOTTextureAvailable();

        if (forNewContext || _textureIDs[TOPO_TEXTURE_INDEX] == 0) {
            Logger.log(LOG_LEVEL, "WILL genTextures");
            gl.glGenTextures(TOPO_TEXTURE_COUNT, _textureIDs, TOPO_TEXTURE_INDEX);
            invalidateTexture();
            Logger.log(LOG_LEVEL, "DID glGenTextures: textureID: {0}", _textureIDs[TOPO_TEXTURE_INDEX]);
        }

        // The binding queries only feed the log.
        final int[] binding = { 0 };
        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "WILL glPushAttrib(GL_TEXTURE_BIT)");
        // Saves texture state, including the current 1D binding, so the bind and upload below
        // leave the caller's binding as it was after glPopAttrib.
        gl.glPushAttrib(GL2.GL_TEXTURE_BIT);

        Logger.log(LOG_LEVEL, "WILL glBindTexture({0})", _textureIDs[TOPO_TEXTURE_INDEX]);
        gl.glBindTexture(GL2.GL_TEXTURE_1D, _textureIDs[TOPO_TEXTURE_INDEX]);

        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "WILL validateTexture()");
        validateTexture(gl);
        Logger.log(LOG_LEVEL, "DID validateTexture()");

        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "WILL glPopAttrib()");
        gl.glPopAttrib();
        Logger.log(LOG_LEVEL, "DID glPopAttrib()");

        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.exiting(toString());
    }

    /**
     * Deletes the texture and zeroes the stored name, so a later init makes a new name even when
     * forNewContext is false.
     */
    @Override
    public void deinit(GL2 gl) {
        Logger.entering();

        gl.glDeleteTextures(TOPO_TEXTURE_COUNT, _textureIDs, TOPO_TEXTURE_INDEX);
        for (int index = 0; index < TOPO_TEXTURE_COUNT; index++) {
            _textureIDs[TOPO_TEXTURE_INDEX + index] = 0;
        }

        Logger.exiting();
    }

    /**
     * Pushes GL_TEXTURE_BIT, binds the topo texture, rebuilds it if stale, sets the filters and
     * wrap mode from the current settings and enables 1D texturing. didDraw must follow, to pop
     * that state.
     */
    @Override
    public void willDraw(GL2 gl) {
        Logger.entering();
        Logger.log(LOG_LEVEL, "id: {0}", _id);

        final int[] binding = { 0 };
        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "WILL glPushAttrib(GL_TEXTURE_BIT)");
        gl.glPushAttrib(GL2.GL_TEXTURE_BIT);
        report(gl, "PRE");

        Logger.log(LOG_LEVEL, "WILL glBindTexture({0})", _textureIDs[TOPO_TEXTURE_INDEX]);
        gl.glBindTexture(GL2.GL_TEXTURE_1D, _textureIDs[TOPO_TEXTURE_INDEX]);

        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "WILL validateTexture()");
        validateTexture(gl);

        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "DID validateTexture()");

        // Set on every draw because smooth and bordered can change between frames and these values
        // come from them.
        gl.glTexParameteri(GL2.GL_TEXTURE_1D, GL2.GL_TEXTURE_MIN_FILTER, minFilter());
        gl.glTexParameteri(GL2.GL_TEXTURE_1D, GL2.GL_TEXTURE_MAG_FILTER, magFilter());
        gl.glTexParameteri(GL2.GL_TEXTURE_1D, GL2.GL_TEXTURE_WRAP_S, wrapS());

        texGenMode();

        gl.glEnable(GL2.GL_TEXTURE_1D);

        report(gl, "MID");

        Logger.exiting();
    }

    /**
     * Disables 1D texturing and pops the attributes pushed by willDraw, which restores the earlier
     * binding. Calling it without a matching willDraw pops a stack entry this object did not push.
     */
    @Override
    public void didDraw(GL2 gl) {
        Logger.entering();
        Logger.log(LOG_LEVEL, "id: {0}", _id);

        final int[] binding = { 0 };
        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "WILL glPopAttrib()");
        gl.glDisable(GL2.GL_TEXTURE_1D);
        gl.glPopAttrib();

        gl.glGetIntegerv(GL2.GL_TEXTURE_BINDING_1D, binding, 0);
        Logger.log(LOG_LEVEL, "GL2.GL_TEXTURE_BINDING_1D: {0}", binding[0]);

        Logger.log(LOG_LEVEL, "DID glPopAttrib()");
        report(gl, "POST");

        Logger.exiting();
    }

}

/*
 * Probes an OpenGL drawable once, at construction, and keeps a fixed snapshot of what it reports:
 * version and extension flags queried through GL2, properties of the current GLContext, and the
 * buffer and sampling settings of the chosen capabilities. Each value is also written to the log,
 * along with profile and JOGL package details that are logged but not kept. A private probe
 * generates and deletes a buffer to decide whether the core buffer functions can be used or the
 * ARB variants are needed. Because the constructor issues GL calls, it must run while the
 * drawable's context is current. The static helpers need no instance: they drain the GL error
 * queue and turn GL error, pixel format and pixel type codes into readable names for log messages.
 */
package heed.plot3d.util;

import com.jogamp.common.util.VersionNumber;
import com.jogamp.common.util.VersionNumberString;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilitiesImmutable;
import com.jogamp.opengl.GLContext;
import com.jogamp.opengl.GLException;
import com.jogamp.opengl.GLProfile;

import heed.Logger;

import java.util.logging.Level;

/**
 * Stores various information about an OpenGL drawable, and provides some methods to check for OpenGL errors.
 */
public final class OpenGLInfo {
    /**
     * Level used for every property-dump line the constructor logs, so the whole dump can be
     * turned on or off by the logger's threshold without touching the code.
     */
    private final static Level LOG_LEVEL = Level.FINEST;
    /**
     * The probe asks for exactly one buffer name, and the array holding it is sized by this count.
     */
    private static final int GEN_BUFFERS_TEST_ID_COUNT = 1;
    /**
     * Offset into the probe's name array where glGenBuffers writes and glDeleteBuffers reads; with
     * a count of one it addresses the array's only slot.
     */
    private static final int GEN_BUFFERS_TEST_ID = 0;

    /**
     * Returns false only when all five core buffer entry points resolve and a real generate/delete
     * round trip completes without a GLException; in every other case it returns true, so callers
     * fall back to the ARB functions.
     */
    private static boolean mustUseARBVertexBufferObjectFunctions(final GL2 gl) {
        // Starts as true so that a missing function or a thrown exception both leave the ARB path
        // selected without needing an extra branch.
        boolean r = true;

        // All five functions must resolve; if, for example, glMapBuffer is missing, the block is
        // skipped and the result stays true.
        if (gl.isFunctionAvailable("glGenBuffers") && gl.isFunctionAvailable("glBindBuffer")
                && gl.isFunctionAvailable("glBufferData") && gl.isFunctionAvailable("glMapBuffer")
                && gl.isFunctionAvailable("glUnmapBuffer")) {

            try {
                final int[] genBufferTestIDs = new int[GEN_BUFFERS_TEST_ID_COUNT];
                // The name is deleted immediately after it is generated, so the probe leaves no
                // buffer object behind in the context.
                gl.glGenBuffers(GEN_BUFFERS_TEST_ID_COUNT, genBufferTestIDs, GEN_BUFFERS_TEST_ID);
                gl.glDeleteBuffers(GEN_BUFFERS_TEST_ID_COUNT, genBufferTestIDs, GEN_BUFFERS_TEST_ID);
                // Reached only if neither GL call threw, which is the single way the result
                // becomes false.
                r = false;
            } catch (GLException ex) {
                // The exception is logged and swallowed rather than rethrown, so construction
                // continues and the result stays true.
                Logger.throwing(ex);
                Logger.stackTrace(ex);
            }
        }

        return r;
    }

    private final boolean _haveGL11; // Basic OpenGL 1.1 features
    private final boolean _haveGL12; // Basic OpenGL 1.2 features
    private final boolean _haveGL13; // Basic OpenGL 1.3 features
    private final boolean _haveGL14; // Basic OpenGL 1.4 features
    private final boolean _haveGL15; // Basic OpenGL 1.5 features
    private final boolean _haveGL20; // Basic OpenGL 2.0 features
    private final boolean _haveGL21; // Basic OpenGL 2.1 features

    private final boolean _haveVertexBufferObject; // GL has VBO capabilities

    /**
     * True when the GL 1.3 flag or the ARB multisample extension is reported; a 1.2 driver that
     * exposes the extension still counts.
     */
    private final boolean _haveMultisample;
    private final boolean _haveTextureClampToBorder; // true if texture border clamping is supported

    private final boolean _mustUseARBVertexBufferObjectFunctions; // must use ARB VBO functions

    // drawable.getContext().getGLVendorVersionNumber():
    private final VersionNumberString _glVendorVersionNumberString;
    // drawable.getContext().getGLVersion():
    private final String _glVersionString;
    // drawable.getContext().getGLVersionNumber():
    private final VersionNumber _glVersionNumber;
    // drawable.getContext().getGLSLVersionString():
    private final String _glslVersionString;
    // drawable.getContext().getGLSLVersionNumber():
    private final VersionNumber _glslVersionNumber;
    // drawable.getContext().getGLExtensionsString():
    private final String _glExtensionsString;
    // drawable.getContext().getPlatformExtensionsString():
    private final String _platformExtensionsString;
    // drawable.getContext().getDefaultPixelDataFormat():
    private final int _defaultPixelDataFormat;
    // drawable.getContext().getDefaultPixelDataType():
    private final int _defaultPixelDataType;
    // drawable.getContext().getMaxRenderbufferSamples():
    private final int _maxRenderbufferSamples;
    // drawable.getContext().hasBasicFBOSupport():
    private final boolean _hasBasicFBOSupport;
    // drawable.getContext().hasFullFBOSupport():
    private final boolean _hasFullFBOSupport;
    // drawable.getContext().hasFP32CompatAPI():
    private final boolean _hasFP32CompatAPI;
    // drawable.getContext().hasGLSL():
    private final boolean _hasGLSL;
    // drawable.getContext().hasNoDefaultVAO():
    private final boolean _hasNoDefaultVAO;
    // drawable.getContext().isCPUDataSourcingAvail():
    private final boolean _isCPUDataSourcingAvail;
    // drawable.getContext().isCreated():
    private final boolean _isCreated;
    // drawable.getContext().isCreatedWithARBMethod():
    private final boolean _isCreatedWithARBMethod;
    // drawable.getContext().isGL2():
    private final boolean _isGL2;
    // drawable.getContext().isGL3():
    private final boolean _isGL3;
    // drawable.getContext().isGL4():
    private final boolean _isGL4;
    // drawable.getContext().isGLCompatibilityProfile():
    private final boolean _isGLCompatibilityProfile;
    // drawable.getContext().isGLCoreProfile():
    private final boolean _isGLCoreProfile;
    // drawable.getContext().isGLcore():
    private final boolean _isGLcore;
    // drawable.getContext().isHardwareRasterizer():
    private final boolean _isHardwareRasterizer;
    // drawable.getContext().isNPOTTextureAvailable():
    private final boolean _isNPOTTextureAvailable;
    // drawable.getContext().isTextureFormatBGRA8888Available():
    private final boolean _isTextureFormatBGRA8888Available;

    // drawable.getChosenGLCapabilities().getRedBits():
    private final int _redBits;
    // drawable.getChosenGLCapabilities().getGreenBits():
    private final int _greenBits;
    // drawable.getChosenGLCapabilities().getBlueBits():
    private final int _blueBits;
    // drawable.getChosenGLCapabilities().getAlphaBits():
    private final int _alphaBits;
    // drawable.getChosenGLCapabilities().getDepthBits():
    private final int _depthBits;
    // drawable.getChosenGLCapabilities().getStencilBits():
    private final int _stencilBits;
    // drawable.getChosenGLCapabilities().getAccumRedBits():
    private final int _accumRedBits;
    // drawable.getChosenGLCapabilities().getAccumGreenBits():
    private final int _accumGreenBits;
    // drawable.getChosenGLCapabilities().getAccumBlueBits():
    private final int _accumBlueBits;
    // drawable.getChosenGLCapabilities().getAccumAlphaBits():
    private final int _accumAlphaBits;
    // drawable.getChosenGLCapabilities().isPBuffer():
    private final boolean _isPBuffer;
    // drawable.getChosenGLCapabilities().isFBO():
    private final boolean _isFBO;
    // drawable.getChosenGLCapabilities().isOnscreen():
    private final boolean _isOnscreen;
    // drawable.getChosenGLCapabilities().getNumSamples():
    private final int _numSamples;
    // drawable.getChosenGLCapabilities().getDoubleBuffered():
    private final boolean _doubleBuffered;
    // drawable.getChosenGLCapabilities().getHardwareAccelerated():
    private final boolean _hardwareAccelerated;
    // drawable.getChosenGLCapabilities().getSampleBuffers():
    private final boolean _sampleBuffers;
    // drawable.getChosenGLCapabilities().getStereo():
    private final boolean _stereo;
    // drawable.getChosenGLCapabilities().getSampleExtension():
    private final String _sampleExtension;

    /**
     * Every field is final and must be assigned exactly once here, so a new field needs its own
     * assignment in this constructor. Order matters: GL2 probes run first, then the context is
     * read, then the chosen capabilities; the profile and JOGL package values are only logged. The
     * drawable's GL must be a GL2 implementation, because getGL2 is called on it.
     */
    public OpenGLInfo(final GLAutoDrawable drawable) {
        Logger.entering();

        final GL2 gl = drawable.getGL().getGL2();
        // Reports any errors left over from earlier GL work under the label "Starting", so they
        // are not confused with errors raised by the probes that follow.
        checkGLErrors(gl, "Starting");

        // Version support is read with the same extension query as real extensions, using
        // GL_VERSION_x_y names; each flag is evaluated on its own, so a driver could report a
        // later version while an earlier name tests false.
        _haveGL11 = gl.isExtensionAvailable("GL_VERSION_1_1");
        _haveGL12 = gl.isExtensionAvailable("GL_VERSION_1_2");
        _haveGL13 = gl.isExtensionAvailable("GL_VERSION_1_3");
        _haveGL14 = gl.isExtensionAvailable("GL_VERSION_1_4");
        _haveGL15 = gl.isExtensionAvailable("GL_VERSION_1_5");
        _haveGL20 = gl.isExtensionAvailable("GL_VERSION_2_0");
        _haveGL21 = gl.isExtensionAvailable("GL_VERSION_2_1");

        _haveVertexBufferObject = _haveGL15 || gl.isExtensionAvailable("GL_ARB_vertex_buffer_object");

        _haveMultisample = _haveGL13 || gl.isExtensionAvailable("GL_ARB_multisample");
        _haveTextureClampToBorder = _haveGL13 || gl.isExtensionAvailable("GL_ARB_texture_border_clamp");

        // This probe makes real GL calls, so it depends on the context being current while the
        // constructor runs.
        _mustUseARBVertexBufferObjectFunctions = OpenGLInfo.mustUseARBVertexBufferObjectFunctions(gl);

        // All log calls from here on use LOG_LEVEL, so they cost only message formatting when that
        // level is disabled.
        Logger.log(LOG_LEVEL,"drawable: {0}", drawable);

        Logger.log(LOG_LEVEL,"GL");
        Logger.log(LOG_LEVEL,"haveGL11: {0}", _haveGL11);
        Logger.log(LOG_LEVEL,"haveGL12: {0}", _haveGL12);
        Logger.log(LOG_LEVEL,"haveGL13: {0}", _haveGL13);
        Logger.log(LOG_LEVEL,"haveGL14: {0}", _haveGL14);
        Logger.log(LOG_LEVEL,"haveGL15: {0}", _haveGL15);
        Logger.log(LOG_LEVEL,"haveGL20: {0}", _haveGL20);
        Logger.log(LOG_LEVEL,"haveGL21: {0}", _haveGL21);
        Logger.log(LOG_LEVEL,"haveVertexBufferObject:      {0}", _haveVertexBufferObject);
        Logger.log(LOG_LEVEL,"haveMultisample:             {0}", _haveMultisample);
        Logger.log(LOG_LEVEL,"haveTextureClampToBorder:    {0}", _haveTextureClampToBorder);
        Logger.log(LOG_LEVEL,"mustUseARBVertexBufferObjectFunctions:  {0}", _mustUseARBVertexBufferObjectFunctions);

        // GLContext
        final GLContext context = drawable.getContext();
        _glVendorVersionNumberString = context.getGLVendorVersionNumber();
        _glVersionString = context.getGLVersion();
        _glVersionNumber = context.getGLVersionNumber();
        _glslVersionString = context.getGLSLVersionString();
        _glslVersionNumber = context.getGLSLVersionNumber();
        _glExtensionsString = context.getGLExtensionsString();
        _platformExtensionsString = context.getPlatformExtensionsString();
        // Pixel data format and type are stored as raw GL enum ints; the private string helpers in
        // this class can turn such codes into names.
        _defaultPixelDataFormat = context.getDefaultPixelDataFormat();
        _defaultPixelDataType = context.getDefaultPixelDataType();
        _maxRenderbufferSamples = context.getMaxRenderbufferSamples();
        _hasBasicFBOSupport = context.hasBasicFBOSupport();
        _hasFullFBOSupport = context.hasFullFBOSupport();
        _hasFP32CompatAPI = context.hasFP32CompatAPI();
        _hasGLSL = context.hasGLSL();
        _hasNoDefaultVAO = context.hasNoDefaultVAO();
        _isCPUDataSourcingAvail = context.isCPUDataSourcingAvail();
        _isCreated = context.isCreated();
        _isCreatedWithARBMethod = context.isCreatedWithARBMethod();
        _isGL2 = context.isGL2();
        _isGL3 = context.isGL3();
        _isGL4 = context.isGL4();
        _isGLCompatibilityProfile = context.isGLCompatibilityProfile();
        _isGLCoreProfile = context.isGLCoreProfile();
        _isGLcore = context.isGLcore();
        _isHardwareRasterizer = context.isHardwareRasterizer();
        _isNPOTTextureAvailable = context.isNPOTTextureAvailable();
        // Only this flag and the version, clamp and buffer flags from the probes are exposed
        // through getters; the other cached values are kept for this snapshot and the log.
        _isTextureFormatBGRA8888Available = context.isTextureFormatBGRA8888Available();

        Logger.log(LOG_LEVEL,"Context:");
        Logger.log(LOG_LEVEL,"context: {0}", context);
        Logger.log(LOG_LEVEL,"context.getGLVendorVersionNumber:         {0}", _glVendorVersionNumberString);
        Logger.log(LOG_LEVEL,"context.getGLVersionString:               {0}", _glVersionString);
        Logger.log(LOG_LEVEL,"context.getGLVersionNumber:               {0}", _glVersionNumber);
        Logger.log(LOG_LEVEL,"context.getGLSLVersionString:             {0}", _glslVersionString);
        Logger.log(LOG_LEVEL,"context.getGLSLVersionNumber:             {0}", _glslVersionNumber);
        Logger.log(LOG_LEVEL,"context.getGLExtensionsString:            {0}", _glExtensionsString);
        Logger.log(LOG_LEVEL,"context.getPlatformExtensionsString:      {0}", _platformExtensionsString);
        Logger.log(LOG_LEVEL,"context.getDefaultPixelDataFormat:        {0}", _defaultPixelDataFormat);
        Logger.log(LOG_LEVEL,"context.getDefaultPixelDataType:          {0}", _defaultPixelDataType);
        Logger.log(LOG_LEVEL,"context.getMaxRenderbufferSamples:        {0}", _maxRenderbufferSamples);
        Logger.log(LOG_LEVEL,"context.hasBasicFBOSupport:               {0}", _hasBasicFBOSupport);
        Logger.log(LOG_LEVEL,"context.hasFullFBOSupport:                {0}", _hasFullFBOSupport);
        Logger.log(LOG_LEVEL,"context.hasFP32CompatAPI:                 {0}", _hasFP32CompatAPI);
        Logger.log(LOG_LEVEL,"context.hasGLSL:                          {0}", _hasGLSL);
        Logger.log(LOG_LEVEL,"context.hasNoDefaultVAO:                  {0}", _hasNoDefaultVAO);
        Logger.log(LOG_LEVEL,"context.isCPUDataSourcingAvail:           {0}", _isCPUDataSourcingAvail);
        Logger.log(LOG_LEVEL,"context.isCreated:                        {0}", _isCreated);
        Logger.log(LOG_LEVEL,"context.isCreatedWithARBMethod:           {0}", _isCreatedWithARBMethod);
        Logger.log(LOG_LEVEL,"context.isGL2:                            {0}", _isGL2);
        Logger.log(LOG_LEVEL,"context.isGL3:                            {0}", _isGL3);
        Logger.log(LOG_LEVEL,"context.isGL4:                            {0}", _isGL4);
        Logger.log(LOG_LEVEL,"context.isGLCompatibilityProfile:         {0}", _isGLCompatibilityProfile);
        Logger.log(LOG_LEVEL,"context.isGLCoreProfile:                  {0}", _isGLCoreProfile);
        Logger.log(LOG_LEVEL,"context.isGLcore:                         {0}", _isGLcore);
        Logger.log(LOG_LEVEL,"context.isHardwareRasterizer:             {0}", _isHardwareRasterizer);
        Logger.log(LOG_LEVEL,"context.isNPOTTextureAvailable:           {0}", _isNPOTTextureAvailable);
        Logger.log(LOG_LEVEL,"context.isTextureFormatBGRA8888Available: {0}", _isTextureFormatBGRA8888Available);

        // GLCapabilities
        final GLCapabilitiesImmutable capabilities = drawable.getChosenGLCapabilities();
        _redBits = capabilities.getRedBits();
        _greenBits = capabilities.getGreenBits();
        _blueBits = capabilities.getBlueBits();
        _alphaBits = capabilities.getAlphaBits();
        _depthBits = capabilities.getDepthBits();
        _stencilBits = capabilities.getStencilBits();
        _accumRedBits = capabilities.getAccumRedBits();
        _accumGreenBits = capabilities.getAccumGreenBits();
        _accumBlueBits = capabilities.getAccumBlueBits();
        _accumAlphaBits = capabilities.getAccumAlphaBits();
        // Only the FBO and PBuffer flags swap order between the assignments and the field
        // declarations; fields are assigned by name, so the order has no effect.
        _isFBO = capabilities.isFBO();
        _isPBuffer = capabilities.isPBuffer();
        _isOnscreen = capabilities.isOnscreen();
        // Sample count as chosen; it is recorded together with the sampleBuffers flag, and the two
        // are cached and logged independently.
        _numSamples = capabilities.getNumSamples();
        _doubleBuffered = capabilities.getDoubleBuffered();
        _hardwareAccelerated = capabilities.getHardwareAccelerated();
        _sampleBuffers = capabilities.getSampleBuffers();
        _stereo = capabilities.getStereo();
        _sampleExtension = capabilities.getSampleExtension();

        Logger.log(LOG_LEVEL,"Capabilities");
        Logger.log(LOG_LEVEL,"capabilities:                     {0}", capabilities);
        Logger.log(LOG_LEVEL,"capabilities.redBits:             {0}", _redBits);
        Logger.log(LOG_LEVEL,"capabilities.greenBits:           {0}", _greenBits);
        Logger.log(LOG_LEVEL,"capabilities.blueBits:            {0}", _blueBits);
        Logger.log(LOG_LEVEL,"capabilities.alphaBits:           {0}", _alphaBits);
        Logger.log(LOG_LEVEL,"capabilities.depthBits:           {0}", _depthBits);
        Logger.log(LOG_LEVEL,"capabilities.stencilBits:         {0}", _stencilBits);
        Logger.log(LOG_LEVEL,"capabilities.accumRedBits:        {0}", _accumRedBits);
        Logger.log(LOG_LEVEL,"capabilities.accumGreenBits:      {0}", _accumGreenBits);
        Logger.log(LOG_LEVEL,"capabilities.accumBlueBits:       {0}", _accumBlueBits);
        Logger.log(LOG_LEVEL,"capabilities.accumAlphaBits:      {0}", _accumAlphaBits);
        Logger.log(LOG_LEVEL,"capabilities.isFBO:               {0}", _isFBO);
        Logger.log(LOG_LEVEL,"capabilities.isPBuffer:           {0}", _isPBuffer);
        Logger.log(LOG_LEVEL,"capabilities.isOnscreen:          {0}", capabilities.isOnscreen());
        Logger.log(LOG_LEVEL,"capabilities.numSamples:          {0}", _numSamples);
        Logger.log(LOG_LEVEL,"capabilities.doubleBuffered:      {0}", _doubleBuffered);
        Logger.log(LOG_LEVEL,"capabilities.hardwareAccelerated: {0}", _hardwareAccelerated);
        Logger.log(LOG_LEVEL,"capabilities.sampleBuffers:       {0}", _sampleBuffers);
        Logger.log(LOG_LEVEL,"capabilities.stereo:              {0}", _stereo);
        Logger.log(LOG_LEVEL,"capabilities.sampleExtension: {0}", _sampleExtension);

        // GLProfile
        final GLProfile profile = capabilities.getGLProfile();
        Logger.log(LOG_LEVEL,"Profile");
        Logger.log(LOG_LEVEL,"profile: {0}", profile);
        Logger.log(LOG_LEVEL,"profile.getName:                {0}", profile.getName());
        Logger.log(LOG_LEVEL,"profile.getImplName:            {0}", profile.getImplName());
        Logger.log(LOG_LEVEL,"profile.getGLImplBaseClassName: {0}", profile.getGLImplBaseClassName());
        Logger.log(LOG_LEVEL,"profile.isGL2:                  {0}", profile.isGL2());
        Logger.log(LOG_LEVEL,"profile.isGL3:                  {0}", profile.isGL3());
        Logger.log(LOG_LEVEL,"profile.isGL4:                  {0}", profile.isGL4());
        Logger.log(LOG_LEVEL,"profile.hasGLSL:                {0}", profile.hasGLSL());
        Logger.log(LOG_LEVEL,"profile.isHardwareRasterizer:   {0}", profile.isHardwareRasterizer());

        // JOGL
        Logger.log(LOG_LEVEL,"JOGL");
        // Package.getPackage returns null when the package is not known to the calling class
        // loader, so the guard below skips the JOGL block instead of throwing.
        final Package joglPackage = Package.getPackage("com.jogamp.opengl");
        if (joglPackage != null) {
            // Manifest attributes such as the specification or implementation version can
            // themselves be null and are then logged as null.
            Logger.log(LOG_LEVEL,"joglPackageName:                  {0}", joglPackage.getName());
            Logger.log(LOG_LEVEL,"joglPackageSpecificationTitle:    {0}", joglPackage.getSpecificationTitle());
            Logger.log(LOG_LEVEL,"joglPackageSpecificationVersion:  {0}", joglPackage.getSpecificationVersion());
            Logger.log(LOG_LEVEL,"joglPackageSpecificationVendor:   {0}", joglPackage.getSpecificationVendor());
            Logger.log(LOG_LEVEL,"joglPackageImplementationTitle:   {0}", joglPackage.getImplementationTitle());
            Logger.log(LOG_LEVEL,"joglPackageImplementationVersion: {0}", joglPackage.getImplementationVersion());
            Logger.log(LOG_LEVEL,"joglPackageImplementationVendor:  {0}", joglPackage.getImplementationVendor());
        }

        // Logger.exiting pairs with the Logger.entering call at the top of the constructor.
        Logger.exiting();
    }

    // Getters

    public final boolean isHaveGL12() {
        // True when the GL_VERSION_1_2 name passed the extension query during construction; the
        // value never changes afterwards.
        return _haveGL12;
    }

    public final boolean isHaveTextureClampToBorder() {
        // True when GL 1.3 was reported or the ARB texture border clamp extension is present, as
        // decided once in the constructor.
        return _haveTextureClampToBorder;
    }

    public final boolean isHaveVertexBufferObject() {
        // Cached result of the constructor's check; it does not say which function set must be
        // used, which is what the ARB probe decides.
        return _haveVertexBufferObject;
    }

    public final boolean isNPOTTextureAvailable() {
        // Mirrors the context's NPOT texture answer as it stood when this object was built.
        return _isNPOTTextureAvailable;
    }

    // Static utility methods

    /**
     * Returns a textual description of the error associated to <code>glError</code>.
     *
     * @param glError the OpenGL error code
     * @return the textual description of the OpenGL error
     */
    private static String getGLErrorAsString(final int glError) {
        // Matches only the classic GL error codes; any other value falls to the default branch,
        // which appends the raw decimal code so the log still shows exactly what glGetError
        // returned.
        switch (glError) {
            case GL2.GL_NO_ERROR:
                return "GL_NO_ERROR";

            case GL2.GL_INVALID_ENUM:
                return "GL_INVALID_ENUM";

            case GL2.GL_INVALID_VALUE:
                return "GL_INVALID_VALUE";

            case GL2.GL_INVALID_OPERATION:
                return "GL_INVALID_OPERATION";

            case GL2.GL_OUT_OF_MEMORY:
                return "GL_OUT_OF_MEMORY";

            case GL2.GL_TABLE_TOO_LARGE:
                return "GL_TABLE_TOO_LARGE";

            default:
                return "UNKNOWN ERROR NO: " + glError;
        }
    }

    /**
     * Checks and logs OpenGL errors if any.
     *
     * @param gl    the GL2 object
     * @param state The state.
     */
    public static final void checkGLErrors(final GL2 gl, final String state) {
        // A null GL only produces a warning; no exception is thrown, so callers can invoke this
        // check unconditionally.
        if (gl != null) {
            // The first read decides whether anything is logged at all; when it returns
            // GL_NO_ERROR the method is silent.
            int err = gl.glGetError();
            if (err != GL2.GL_NO_ERROR) {
                // Seeding the builder with the first error means separators are only placed
                // between entries, never before the first one.
                StringBuilder errorList = new StringBuilder(getGLErrorAsString(err));

                // glGetError returns and clears one error flag per call, so the loop keeps calling
                // until GL_NO_ERROR; the queue is then empty and stale errors cannot show up in
                // the next check. If it yields GL_INVALID_ENUM and then GL_INVALID_VALUE, the list
                // reads "GL_INVALID_ENUM, GL_INVALID_VALUE".
                for (err = gl.glGetError(); err != GL2.GL_NO_ERROR; err = gl.glGetError()) {
                    errorList.append(", ").append(getGLErrorAsString(err));
                }

                // The state text fills the first placeholder, so callers should phrase it to
                // follow "when", as the constructor's "Starting" does.
                Logger.warning("checkGLErrors: glGetError returned the following error codes when {0}: {1}.", state, errorList);
            }
        } else {
            Logger.warning("checkGLErrors: gl was null when {0}.", state);
        }
    }

    /**
     * Checks and logs OpenGL errors if any.
     *
     * @param gl       the GL2 object
     * @param caller   The caller class object.
     * @param function The qualified function name.
     * @param state    The state.
     */
    public static final void checkGLErrors(final GL2 gl, final Object caller, final String function, final String state) {
        checkGLErrors(gl, state);
    }

    /**
     * @param pixelDataFormat an OpenGL pixel data format
     * @return a String representation of the pixel data format
     */
    private static String stringForPixelDataFormat(final int pixelDataFormat) {
        // Each case assigns the name and breaks to the single return; an unmatched value yields
        // "Unknown Format (n)" with n as the decimal code.
        String result;
        switch (pixelDataFormat) {
            case GL2.GL_COLOR_INDEX:
                result = "GL_COLOR_INDEX";
                break;

            case GL2.GL_STENCIL_INDEX:
                result = "GL_STENCIL_INDEX";
                break;

            case GL2.GL_DEPTH_COMPONENT:
                result = "GL_DEPTH_COMPONENT";
                break;

            case GL2.GL_RED:
                result = "GL_RED";
                break;

            case GL2.GL_GREEN:
                result = "GL_GREEN";
                break;

            case GL2.GL_BLUE:
                result = "GL_BLUE";
                break;

            case GL2.GL_ALPHA:
                result = "GL_ALPHA";
                break;

            case GL2.GL_RGB:
                result = "GL_RGB";
                break;

            case GL2.GL_RGBA:
                result = "GL_RGBA";
                break;

            case GL2.GL_LUMINANCE:
                result = "GL_LUMINANCE";
                break;

            case GL2.GL_LUMINANCE_ALPHA:
                result = "GL_LUMINANCE_ALPHA";
                break;

            case GL2.GL_BGR:
                result = "GL_BGR";
                break;

            case GL2.GL_BGRA:
                result = "GL_BGRA";
                break;

            default:
                result = "Unknown Format (" + pixelDataFormat + ")";
                break;
        }
        return result;
    }

    /**
     * @param pixelDataType an OpenGL pixel data type
     * @return a String representation of the pixel data type
     */
    private static String stringForPixelDataType(final int pixelDataType) {
        // Same pattern as the format helper: known GL pixel types map to their enum names, and
        // anything else becomes "Unknown Type (n)".
        String result;
        switch (pixelDataType) {
            case GL2.GL_BITMAP:
                result = "GL_BITMAP";
                break;

            case GL2.GL_BYTE:
                result = "GL_BYTE";
                break;

            case GL2.GL_UNSIGNED_BYTE:
                result = "GL_UNSIGNED_BYTE";
                break;

            case GL2.GL_SHORT:
                result = "GL_SHORT";
                break;

            case GL2.GL_UNSIGNED_SHORT:
                result = "GL_UNSIGNED_SHORT";
                break;

            case GL2.GL_INT:
                result = "GL_INT";
                break;

            case GL2.GL_UNSIGNED_INT:
                result = "GL_UNSIGNED_INT";
                break;

            case GL2.GL_FLOAT:
                result = "GL_FLOAT";
                break;

            case GL2.GL_UNSIGNED_BYTE_3_3_2:
                result = "GL_UNSIGNED_BYTE_3_3_2";
                break;

            case GL2.GL_UNSIGNED_BYTE_2_3_3_REV:
                result = "GL_UNSIGNED_BYTE_2_3_3_REV";
                break;

            case GL2.GL_UNSIGNED_SHORT_5_6_5:
                result = "GL_UNSIGNED_SHORT_5_6_5";
                break;

            case GL2.GL_UNSIGNED_SHORT_5_6_5_REV:
                result = "GL_UNSIGNED_SHORT_5_6_5_REV";
                break;

            case GL2.GL_UNSIGNED_SHORT_4_4_4_4:
                result = "GL_UNSIGNED_SHORT_4_4_4_4";
                break;

            case GL2.GL_UNSIGNED_SHORT_4_4_4_4_REV:
                result = "GL_UNSIGNED_SHORT_4_4_4_4_REV";
                break;

            case GL2.GL_UNSIGNED_SHORT_5_5_5_1:
                result = "GL_UNSIGNED_SHORT_5_5_5_1";
                break;

            case GL2.GL_UNSIGNED_SHORT_1_5_5_5_REV:
                result = "GL_UNSIGNED_SHORT_1_5_5_5_REV";
                break;

            case GL2.GL_UNSIGNED_INT_8_8_8_8:
                result = "GL_UNSIGNED_INT_8_8_8_8";
                break;

            case GL2.GL_UNSIGNED_INT_8_8_8_8_REV:
                result = "GL_UNSIGNED_INT_8_8_8_8_REV";
                break;

            case 36342:
                result = "GL_UNSIGNED_INT_10_10_10_2";
                break;

            case GL2.GL_UNSIGNED_INT_2_10_10_10_REV:
                result = "GL_UNSIGNED_INT_2_10_10_10_REV";
                break;

            default:
                result = "Unknown Type (" + pixelDataType + ")";
                break;
        }
        return result;
    }
}

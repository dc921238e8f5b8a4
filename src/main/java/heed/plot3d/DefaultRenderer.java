/*
 * Builds one shared vertex buffer and one index buffer from a model by having up to five part
 * renderers fill them, then draws the plot with OpenGL through those parts. The call order is
 * setup (fill the buffers), then init in a live GL context (lighting, optional upload into vertex
 * buffer objects, part init), then draw and reshape as often as needed, and deinit at teardown.
 * setup only marks the uploaded copy stale, and the upload happens in the next init or draw. Topo
 * texture settings are forwarded to the part renderers that implement TopoRenderer.
 */
package heed.plot3d;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.GLBuffers;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * A DefaultRenderer is the interface between a model and JOGL
 * (Java bindings to OpenGL).
 * It saves the vertex information built from the model into OpenGL vertex buffer objects,
 * when supported by the hardware.
 * This class defers actual primitive drawing to elemental PartRenderer(s),
 * which make drawing decisions appropriate for the plot-part.
 * Drawing happens later via the draw() method.
 * This class requires that a graphics context be initialized,
 * and therefore can't be finished until the init() method is called in context.
 */
public class DefaultRenderer
        implements Renderer, TopoRenderer
{
    // I'm not sure why this would ever be false.
    private static final boolean WANT_VERTEX_BUFFER_OBJECTS = true;

    private static final boolean WANT_DEBUG_BOX = false;
    private static final boolean WANT_DEBUG_PLANES = false;

    /**
     * There are two buffer objects, one for vertex data and one for element indices, and the two
     * constants that follow index their names in vertexBufferObjectIDs.
     */
    private static final int VBO_COUNT = 2;
    private static final int VBO_VERTICES = 0;
    private static final int VBO_ELEMENTS = 1;

    private final int[] vertexBufferObjectIDs = new int[Math.max(1,VBO_COUNT)];

    /**
     * Volatile, so a part renderer set on one thread is seen by the thread that later runs init or
     * draw.
     */
    private volatile PartRenderer _surfacePartRenderer;
    private volatile PartRenderer _gridPartRenderer;
    private volatile PartRenderer _adornmentPartRenderer;
    private volatile PartRenderer _billboardPartRenderer;
    private volatile PartRenderer _legendPartRenderer;
    private volatile LightingDelegate _lightingDelegate;

    // Vertex and element data built from the model,
    // kept until it is uploaded into vertex buffer objects.

    private volatile FloatBuffer _vertexBuffer;
    private volatile IntBuffer _elementBuffer;
    /**
     * False after setup, true once validateVertexBufferObjects has uploaded the current buffers.
     */
    private volatile boolean _vertexBufferObjectsValid;
    /**
     * Set only in init, from what the context reports, so draw must not run before init.
     */
    private boolean _useVertexBufferObjects;

    private final FloatBuffer _cubeColors;
    private final FloatBuffer _cubeVerts;
    private final ByteBuffer _cubeEdges;

    /**
     * Lists every collaborator and buffer, and the buffers print as null once they have been
     * uploaded.
     */
    @Override
    public String toString()
    {
        return super.toString()
                + "["
                + "surfacePartRenderer=" + _surfacePartRenderer
                + ",gridPartRenderer=" + _gridPartRenderer
                + ",adornmentPartRenderer=" + _adornmentPartRenderer
                + ",billboardPartRenderer=" + _billboardPartRenderer
                + ",legendPartRenderer=" + _legendPartRenderer
                + ",lightingDelegate=" + _lightingDelegate
                + ",vertexBuffer=" + _vertexBuffer
                + ",elementBuffer=" + _elementBuffer
                + ",useVertexBufferObjects=" + _useVertexBufferObjects
                + "]";
    }

    /**
     * Only clears the flag, because the upload needs a GL context and is left to the next init or
     * draw.
     */
    private void invalidateVertexBufferObjects()
    {
        Logger.entering();
        _vertexBufferObjectsValid = false;
        Logger.exiting();
    }

    /**
     * Requires setup to have filled both buffers; otherwise _vertexBuffer is null and the limit()
     * call throws.
     */
    private void validateVertexBufferObjects(GL2 gl)
    {
        Logger.entering();
        if (_vertexBufferObjectsValid == false)
        {
            Logger.fine("WILL glBufferData");
            // Names from an earlier upload are released first; zero names are ignored by GL.
            gl.glDeleteBuffers(VBO_COUNT, vertexBufferObjectIDs, 0);
            gl.glGenBuffers(VBO_COUNT, vertexBufferObjectIDs, 0);
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, vertexBufferObjectIDs[VBO_VERTICES]);
            // The size is in bytes: after the flip in setup, limit is the float count written, so
            // 300 floats upload as 1200 bytes.
            gl.glBufferData(GL.GL_ARRAY_BUFFER, _vertexBuffer.limit() * Float.BYTES, _vertexBuffer, GL.GL_STATIC_DRAW);
            // Unbinding after each upload leaves no buffer bound when init returns, and draw binds
            // them again itself.
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
            gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, vertexBufferObjectIDs[VBO_ELEMENTS]);
            // Element indices are ints, which are the same 4 bytes wide as Float.BYTES.
            gl.glBufferData(GL.GL_ELEMENT_ARRAY_BUFFER, _elementBuffer.limit() * Float.BYTES, _elementBuffer, GL.GL_STATIC_DRAW);
            gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, 0);
            Logger.fine("DID glBufferData");
            // The client copies are dropped once uploaded, so from then on draw passes null
            // buffers to the parts while the buffer objects are bound.
            _vertexBuffer = null;
            _elementBuffer = null;
            _vertexBufferObjectsValid = true;
        }
        Logger.exiting();
    }

    public final void setLightingDelegate(LightingDelegate delegate)
    {
        _lightingDelegate = delegate;
    }

    public LightingDelegate lightingDelegate()
    {
        return _lightingDelegate;
    }

    public void setSurfacePartRenderer(PartRenderer renderer)
    {
        _surfacePartRenderer = renderer;
    }

    public PartRenderer surfacePartRenderer()
    {
        return _surfacePartRenderer;
    }

    public void setGridPartRenderer(PartRenderer renderer)
    {
        _gridPartRenderer = renderer;
    }

    public PartRenderer gridPartRenderer()
    {
        return _gridPartRenderer;
    }

    public void setAdornmentPartRenderer(PartRenderer renderer)
    {
        _adornmentPartRenderer = renderer;
    }

    public PartRenderer adornmentPartRenderer()
    {
        return _adornmentPartRenderer;
    }

    public void setBillboardPartRenderer(PartRenderer renderer)
    {
        _billboardPartRenderer = renderer;
    }

    public PartRenderer billboardPartRenderer()
    {
        return _billboardPartRenderer;
    }

    public void setLegendPartRenderer(PartRenderer renderer)
    {
        _legendPartRenderer = renderer;
    }

    public PartRenderer legendPartRenderer()
    {
        return _legendPartRenderer;
    }

    /**
     * Sums each present part's float count, and a null part adds nothing; a surface needing 1200
     * and a grid needing 300 with no other parts gives 1500.
     */
    protected int vertexBufferSize(Model model)
    {
        int total = 0;
        if (_surfacePartRenderer != null)
            total += _surfacePartRenderer.vertexBufferSize(model);
        if (_gridPartRenderer != null)
            total += _gridPartRenderer.vertexBufferSize(model);
        if (_adornmentPartRenderer != null)
            total += _adornmentPartRenderer.vertexBufferSize(model);
        if (_billboardPartRenderer != null)
            total += _billboardPartRenderer.vertexBufferSize(model);
        if (_legendPartRenderer != null)
            total += _legendPartRenderer.vertexBufferSize(model);
        return total;
    }

    /**
     * Same summing as vertexBufferSize, here in int indices for the element buffer.
     */
    protected int elementBufferSize(Model model)
    {
        int total = 0;
        if (_surfacePartRenderer != null)
            total += _surfacePartRenderer.elementBufferSize(model);
        if (_gridPartRenderer != null)
            total += _gridPartRenderer.elementBufferSize(model);
        if (_adornmentPartRenderer != null)
            total += _adornmentPartRenderer.elementBufferSize(model);
        if (_billboardPartRenderer != null)
            total += _billboardPartRenderer.elementBufferSize(model);
        if (_legendPartRenderer != null)
            total += _legendPartRenderer.elementBufferSize(model);
        return total;
    }

    /**
     * Makes a direct buffer, which native OpenGL calls can read without copying through the Java
     * heap.
     */
    protected FloatBuffer createVertexBuffer(Model model)
    {
        return GLBuffers.newDirectFloatBuffer(vertexBufferSize(model));
    }

    protected IntBuffer createElementBuffer(Model model)
    {
        return GLBuffers.newDirectIntBuffer(elementBufferSize(model));
    }

    /**
     * Create the vertex and element buffers for the given model
     * and let each part renderer fill in its share of them.
     * The vertex buffer objects are rebuilt from these buffers on the next init() or draw().
     */
    @Override
    public void setup(
            Model model,
            float minValue,
            float maxValue,
            float referenceValue,
            float length,
            float depth,
            float height)
    {
        // Fresh buffers are allocated on every setup, sized from the same per-part totals the
        // parts fill.
        _vertexBuffer = createVertexBuffer(model);
        _elementBuffer = createElementBuffer(model);
        // All parts write into the same two buffers, called in this fixed order: surface, grid,
        // adornment, billboard, legend.
        if (_surfacePartRenderer != null)
            _surfacePartRenderer.setup(model, minValue, maxValue, referenceValue, length, depth, height, _vertexBuffer, _elementBuffer);
        if (_gridPartRenderer != null)
            _gridPartRenderer.setup(model, minValue, maxValue, referenceValue, length, depth, height, _vertexBuffer, _elementBuffer);
        if (_adornmentPartRenderer != null)
            _adornmentPartRenderer.setup(model, minValue, maxValue, referenceValue, length, depth, height, _vertexBuffer, _elementBuffer);
        if (_billboardPartRenderer != null)
            _billboardPartRenderer.setup(model, minValue, maxValue, referenceValue, length, depth, height, _vertexBuffer, _elementBuffer);
        if (_legendPartRenderer != null)
            _legendPartRenderer.setup(model, minValue, maxValue, referenceValue, length, depth, height, _vertexBuffer, _elementBuffer);
        // The flip sets limit to the amount written and position to 0, and the upload relies on
        // that limit as its size.
        _vertexBuffer.flip();
        _elementBuffer.flip();
        // Forces the next init or draw to upload the new data, even if an older upload exists.
        invalidateVertexBufferObjects();
    }

    /**
     * OpenGL setup for a context.
     * The default implementation sets smooth shading, initializes lighting,
     * uploads the vertex buffer objects when supported,
     * and initializes the part renderers.
     */
    @Override
    public void init(
            GL2 gl,
            OpenGLInfo info,
            boolean forNewContext)
    {
        Logger.entering();
        // Smooth shading interpolates vertex colors across each polygon.
        gl.glShadeModel(GL2.GL_SMOOTH);
        // Saving the transform state and modelview matrix, and loading identity, lets the lighting
        // delegate place its lights in eye space; the caller's matrix mode and matrix come back
        // afterwards.
        gl.glPushAttrib(GL2.GL_TRANSFORM_BIT);
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glLoadIdentity();
        // There is no null check because the constructor always installs a delegate through
        // configureLighting; passing null to setLightingDelegate later would make init and deinit
        // throw.
        _lightingDelegate.init(gl, info, forNewContext);
        gl.glPopMatrix();
        gl.glPopAttrib();
        // Buffer objects are used only when the context reports support; otherwise the client-side
        // buffers stay alive and are handed to the parts on each draw.
        _useVertexBufferObjects = (WANT_VERTEX_BUFFER_OBJECTS && info.isHaveVertexBufferObject());
        Logger.fine("useVertexBufferObjects: {0}", _useVertexBufferObjects);
        // Uploading before the parts' init means the buffer objects already exist when the parts
        // set themselves up.
        if (_useVertexBufferObjects)
            validateVertexBufferObjects(gl);
        if (_surfacePartRenderer != null)
            _surfacePartRenderer.init(gl, info, forNewContext);
        if (_gridPartRenderer != null)
            _gridPartRenderer.init(gl, info, forNewContext);
        if (_adornmentPartRenderer != null)
            _adornmentPartRenderer.init(gl, info, forNewContext);
        if (_billboardPartRenderer != null)
            _billboardPartRenderer.init(gl, info, forNewContext);
        if (_legendPartRenderer != null)
            _legendPartRenderer.init(gl, info, forNewContext);
        Logger.exiting();
    }

    @Override
    public void deinit(
            GL2 gl)
    {
        Logger.entering();
        // Lighting is torn down first, then each present part in the same order as init.
        _lightingDelegate.deinit(gl);
        if (_surfacePartRenderer != null)
            _surfacePartRenderer.deinit(gl);
        if (_gridPartRenderer != null)
            _gridPartRenderer.deinit(gl);
        if (_adornmentPartRenderer != null)
            _adornmentPartRenderer.deinit(gl);
        if (_billboardPartRenderer != null)
            _billboardPartRenderer.deinit(gl);
        if (_legendPartRenderer != null)
            _legendPartRenderer.deinit(gl);
        if (_useVertexBufferObjects)
        {
            gl.glDeleteBuffers(VBO_COUNT, vertexBufferObjectIDs, 0);
            vertexBufferObjectIDs[VBO_VERTICES] = 0;
            vertexBufferObjectIDs[VBO_ELEMENTS] = 0;
        }
        Logger.exiting();
    }

    /**
     * Draw the model in OpenGL.
     * When vertex buffer objects are in use, they are bound before
     * the part renderers draw.
     */
    @Override
    public void draw(
            GL2 gl,
            MatrixSet matrixSet)
    {
        Logger.entering();
        OpenGLInfo.checkGLErrors(gl, "ENTERING");
        // Re-checks validity, so a setup that ran after init is uploaded here on the first draw.
        if (_useVertexBufferObjects)
        {
            validateVertexBufferObjects(gl);
            // Both buffers stay bound while every part draws.
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, vertexBufferObjectIDs[VBO_VERTICES]);
            gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, vertexBufferObjectIDs[VBO_ELEMENTS]);
        }
        // Each check is labelled with the step just finished, so a GL error can be traced to the
        // part that raised it.
        OpenGLInfo.checkGLErrors(gl, "WILL surfacePartRenderer.draw");
        if (_surfacePartRenderer != null)
            _surfacePartRenderer.draw(gl, matrixSet, _vertexBuffer, _elementBuffer);
        OpenGLInfo.checkGLErrors(gl, "DID surfacePartRenderer.draw");
        if (_gridPartRenderer != null)
            _gridPartRenderer.draw(gl, matrixSet, _vertexBuffer, _elementBuffer);
        OpenGLInfo.checkGLErrors(gl, "DID gridPartRenderer.draw");
        if (_adornmentPartRenderer != null)
            _adornmentPartRenderer.draw(gl, matrixSet, _vertexBuffer, _elementBuffer);
        OpenGLInfo.checkGLErrors(gl, "DID adornmentPartRenderer.draw");
        if (_billboardPartRenderer != null)
            _billboardPartRenderer.draw(gl, matrixSet, _vertexBuffer, _elementBuffer);
        OpenGLInfo.checkGLErrors(gl, "DID billboardPartRenderer.draw");
        if (_legendPartRenderer != null)
            _legendPartRenderer.draw(gl, matrixSet, _vertexBuffer, _elementBuffer);
        OpenGLInfo.checkGLErrors(gl, "DID legendPartRenderer.draw");
        if (_useVertexBufferObjects)
        {
            gl.glBindBuffer(GL.GL_ARRAY_BUFFER, 0);
            gl.glBindBuffer(GL.GL_ELEMENT_ARRAY_BUFFER, 0);
        }
        OpenGLInfo.checkGLErrors(gl, "DID glBindBuffer 0");
        OpenGLInfo.checkGLErrors(gl, "EXITING");
        Logger.exiting();
    }

    /**
     * Pass the new canvas size on to the part renderers.
     */
    @Override
    public void reshape(
            int width,
            int height)
    {
        // Only present parts are told the new size.
        if (_surfacePartRenderer != null)
            _surfacePartRenderer.reshape(width, height);
        if (_gridPartRenderer != null)
            _gridPartRenderer.reshape(width, height);
        if (_adornmentPartRenderer != null)
            _adornmentPartRenderer.reshape(width, height);
        if (_billboardPartRenderer != null)
            _billboardPartRenderer.reshape(width, height);
        if (_legendPartRenderer != null)
            _legendPartRenderer.reshape(width, height);
    }

    /**
     * Installs one light with w = 0, which OpenGL treats as a directional light shining from (1,
     * 1, 4).
     */
    public void configureLighting()
    {
        DefaultLight light0 = new DefaultLight();
        light0.setPosition(new float[]{1.0f, 1.0f, 4.0f, 0.0f});
        DefaultLightingDelegate lightingDelegate = new DefaultLightingDelegate(
                1, true);
        lightingDelegate.setLightModelLocalViewer(true);
        lightingDelegate.setLightModelSeparateSpecularColor(true);
        lightingDelegate.setLightModelTwoSided(true);
        // Mid grey ambient light with full alpha.
        lightingDelegate.setLightModelAmbient(new float[]{0.5f,0.5f,0.5f,1.0f});
        lightingDelegate.setLight(0, light0);
        setLightingDelegate(lightingDelegate);
    }

    /**
     * Forwards the texture settings only to parts that implement TopoRenderer; the grid part is
     * not checked, so it never receives them.
     */
    @Override
    public void setTopoTextureDelegateAndSource(TopoTextureDelegate textureDelegate, TopoTextureSource textureSource)
    {
        // EWW BOGUS Cast!  Do we really want it this way?
        PartRenderer surfacePartRenderer = surfacePartRenderer();
        PartRenderer adornmentPartRenderer = adornmentPartRenderer();
        PartRenderer billboardPartRenderer = billboardPartRenderer();
        PartRenderer legendPartRenderer = legendPartRenderer();
        if (surfacePartRenderer != null && surfacePartRenderer instanceof TopoRenderer)
            ((TopoRenderer)surfacePartRenderer).setTopoTextureDelegateAndSource(textureDelegate, textureSource);
        if (adornmentPartRenderer != null && adornmentPartRenderer instanceof TopoRenderer)
            ((TopoRenderer)adornmentPartRenderer).setTopoTextureDelegateAndSource(textureDelegate, textureSource);
        if (billboardPartRenderer != null && billboardPartRenderer instanceof TopoRenderer)
            ((TopoRenderer)billboardPartRenderer).setTopoTextureDelegateAndSource(textureDelegate, textureSource);
        if (legendPartRenderer != null && legendPartRenderer instanceof TopoRenderer)
            ((TopoRenderer)legendPartRenderer).setTopoTextureDelegateAndSource(textureDelegate, textureSource);
    }

    /**
     * The same object serves as both delegate and source, so its type has to implement
     * TopoTextureSource as well.
     */
    public void setTopoTextureDelegate(DefaultTopoTextureDelegate textureDelegate)
    {
        setTopoTextureDelegateAndSource(textureDelegate, textureDelegate);
    }

    /**
     * Wraps the source in a new default delegate and passes both along.
     */
    public void setTopoTextureSource(TopoTextureSource textureSource)
    {
        setTopoTextureDelegateAndSource(new DefaultTopoTextureDelegate(textureSource), textureSource);
    }

    /**
     * Builds a source from the color list and the preferred texture width, then goes through
     * setTopoTextureSource.
     */
    public void setTopoColors(Color[] colors, int preferredTextureWidth)
    {
        setTopoTextureSource(new DefaultTopoTextureSource(colors, preferredTextureWidth));
    }

    public void setTopoColors(Color[] colors)
    {
        setTopoTextureSource(new DefaultTopoTextureSource(colors));
    }

    /**
     * Any part may be null, and every method skips null parts; the lighting delegate is always
     * installed here.
     */
    public DefaultRenderer(
            PartRenderer surfacePartRenderer,
            PartRenderer gridPartRenderer,
            PartRenderer adornmentPartRenderer,
            PartRenderer billboardPartRenderer,
            PartRenderer legendPartRenderer)
    {
        _surfacePartRenderer = surfacePartRenderer;
        _gridPartRenderer = gridPartRenderer;
        _adornmentPartRenderer = adornmentPartRenderer;
        _billboardPartRenderer = billboardPartRenderer;
        _legendPartRenderer = legendPartRenderer;
        configureLighting();
        // Every cube corner gets this quarter opacity.
        float alpha = 0.25f;
        // Eight corners of four RGBA floats each make 32 values; bit 0 of a corner's index is x,
        // bit 1 is y and bit 2 is z, and each set bit adds full red, green or blue.
        float[] CUBE_COLORS =
                {
                        0.0f, 0.0f, 0.0f, alpha, // -x, -y, -z -- black
                        1.0f, 0.0f, 0.0f, alpha, // +x, -y, -z -- red
                        0.0f, 1.0f, 0.0f, alpha, // -x, +y, -z -- green
                        1.0f, 1.0f, 0.0f, alpha, // +x, +y, -z -- red+green
                        0.0f, 0.0f, 1.0f, alpha, // -x, -y, +z -- blue
                        1.0f, 0.0f, 1.0f, alpha, // +x, -y, +z -- red+blue
                        0.0f, 1.0f, 1.0f, alpha, // -x, +y, +z -- blue+green
                        1.0f, 1.0f, 1.0f, alpha, // +x, +y, +z -- white
                };
        // Twenty-five corner indices forming one connected line path over the cube's corners.
        byte[] CUBE_EDGES =
                {
                        0, 2, 3, 1, 0,
                        1, 5, 4, 1,
                        3, 7, 5, 3,
                        2, 6, 7, 2,
                        0, 4, 6, 4,
                        5, 7, 6
                };
        // Room for 8 corners of three coordinates each.
        _cubeVerts = GLBuffers.newDirectFloatBuffer(24);
        _cubeColors = GLBuffers.newDirectFloatBuffer(CUBE_COLORS.length);
        _cubeEdges = GLBuffers.newDirectByteBuffer(CUBE_EDGES.length);
        _cubeColors.put(CUBE_COLORS);
        _cubeEdges.put(CUBE_EDGES);
        // The flips set position 0 and limit to the data length, so the color and edge buffers can
        // be read from the start.
        _cubeColors.flip();
        _cubeEdges.flip();
    }

    /**
     * Leaves out the legend part by passing null, which every method skips.
     */
    public DefaultRenderer(
            PartRenderer surfacePartRenderer,
            PartRenderer gridPartRenderer,
            PartRenderer adornmentPartRenderer,
            PartRenderer billboardPartRenderer)
    {
        this(surfacePartRenderer, gridPartRenderer, adornmentPartRenderer, billboardPartRenderer, null);
    }
}

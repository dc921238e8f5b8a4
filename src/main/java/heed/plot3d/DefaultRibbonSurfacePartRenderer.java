/*
 * Turns a model's grid of values into a ribbon-style surface. Each pair of adjacent model rows
 * becomes a strip of flat-shaded quads, one quad per cell, drawn from packed vertex and element
 * buffers. setup fills the caller's buffers, which are sized by vertexBufferSize and
 * elementBufferSize, through buildVertices and buildElements. It also records where its data
 * starts and how many indices it wrote. draw later points OpenGL at those same buffers and issues
 * the quads, so setup must run before draw. The texture and material delegates are set up,
 * initialized, bracketed around drawing and torn down in step with this renderer.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.VectorMath;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

/**
 * This is the 3D surface part renderer which renders the faces of
 * 3D surfaces.
 */
public class DefaultRibbonSurfacePartRenderer
    implements
        Constants,
        PartRenderer,
        TopoRenderer
{
    /**
     * Each vertex has seven floats: three for position, one texture coordinate and three for the
     * normal.
     */
    private static final int PACKED_VERTEX_LENGTH = 7; // x, y, z, texture coordinate, normal x, y, z
    /**
     * Byte distance between consecutive vertices: 7 floats × 4 bytes = 28.
     */
    private static final int PACKED_VERTEX_STRIDE = 28;

    /**
     * Each column of a strip contributes two vertices, one on the strip's first model row (base)
     * and one on the next row (rear).
     */
    private static final int CELL_VERTEX_COUNT = 2;
    /**
     * Floats per column of a strip: 2 vertices × 7 floats = 14; vertexBufferSize multiplies this
     * by the number of strips and columns.
     */
    private static final int CELL_VERTEX_LENGTH = 14;

    /**
     * Also used as the number of indices per quad, since each GL_QUADS element has four corners.
     */
    private static final int ELEMENT_LENGTH = 4; // size in bytes of a float or an int

    /**
     * Within a column's pair the base vertex comes first, so buildElements finds either corner as
     * column × 2 plus this offset.
     */
    private static final int BASE_VERTEX_OFFSET = 0; // base vertex in a cell
    private static final int REAR_VERTEX_OFFSET = 1; // rear vertex in a cell

    /**
     * Public accessors for the packed stride in bytes and the vertex count per column.
     */
    public static final int cellVertexStride() {
        return PACKED_VERTEX_STRIDE;
    }

    public static final int cellVertexCount() {
        return CELL_VERTEX_COUNT;
    }

    /**
     * Returns length evenly spaced coordinates from 0 to value inclusive. The end points are
     * assigned directly, so the last one is exactly value despite rounding in i × dx. For length 4
     * and value 3, dx is 1 and the result is {0, 1, 2, 3}. With length 1 both end points land in
     * slot 0, which ends up holding value.
     */
    private static final float[] buildGridArray(int length, float value) {
        int n = length - 1;
        float dx = value / n;
        float[] result = new float[length];

        result[0] = 0.0f;
        result[n] = value;

        for (int i = 1; i < n; ++i) {
            result[i] = i * dx;
        }

        return result;
    }

    /**
     * Writes width × 2 vertices per strip for m strips, each as seven floats at the buffer's
     * current position, advancing it. m and n count cell rows and columns, so height and width are
     * m + 1 and n + 1, and the lookups yv[i + 1], xv[n] and row[j + 1] stay in range.
     */
    private static final void buildVertices(
        Model model,
        float minZ,
        float maxZ,
        float surfaceX,
        float surfaceY,
        float surfaceZ,
        FloatBuffer vertexBuffer,
        int height,
        int width,
        int m,
        int n,
        float[] texGenCoefficients
    ) {
        Logger.entering();

        // Grid spacing along x and y, used only as edge lengths when computing the normal.
        float dx = surfaceX / n;
        float dy = surfaceY / m;
        // Maps model values from [minZ, maxZ] onto [0, surfaceZ] as value × dz + tz. For minZ 10,
        // maxZ 20 and surfaceZ 5, dz is 0.5 and tz is −5, so a value of 14 becomes 2. Equal minZ
        // and maxZ divide by zero, so the two are expected to differ.
        float dz = surfaceZ / (maxZ - minZ);
        float tz = -minZ * dz;

        float[] xv = buildGridArray(width, surfaceX);
        float[] yv = buildGridArray(height, surfaceY);

        // Reused for every vertex: vertex holds x, y, z and the texture coordinate, and normal
        // holds three components. FloatBuffer.put copies the arrays, so overwriting them
        // afterwards does not affect what was written.
        float[] vertex = new float[4];
        float[] normal = new float[3];

        for (int i = 0; i < m; ++i) {
            // One model row indexed by column; n + 1 of its values are read.
            float[] row = model.rowAtIndex(i);

            for (int j = 0; j < n; ++j) {
                float x = xv[j];
                float y0 = yv[i];
                float y1 = yv[i + 1];

                // Height at this column and at the next column of the same model row; the
                // difference between them tilts the cell's normal.
                float z0 = row[j] * dz + tz;
                float z1s = row[j + 1] * dz + tz;

                // Base
                vertex[0] = x;
                vertex[1] = y0;
                vertex[2] = z0;

                // The texture coordinate is the dot product of (x, y, z, 1) with the four
                // coefficients, evaluated at the base vertex.
                vertex[3] = x * texGenCoefficients[0] + y0 * texGenCoefficients[1] + z0 * texGenCoefficients[2] + texGenCoefficients[3];

                // The normal comes from the step to the next column (dx, 0, z1s − z0) and the step
                // to the next row (0, dy, 0), so it depends only on the slope along x within this
                // model row.
                VectorMath.normal(normal, dx, 0, z1s - z0, 0, dy, 0);

                vertexBuffer.put(vertex);
                vertexBuffer.put(normal);

                // Rear
                vertex[1] = y1;

                // The rear vertex differs from the base only in y: it keeps the base's height,
                // texture coordinate and normal.
                vertexBuffer.put(vertex);
                vertexBuffer.put(normal);
            }

            // Base
            vertex[0] = xv[n];
            // Closes the strip at the last column, which has no next column. It reuses the normal
            // left from cell n − 1, or the zero vector the array was created with when n is 0.
            vertex[1] = yv[i];
            vertex[2] = row[n] * dz + tz;
            vertex[3] = vertex[0] * texGenCoefficients[0] + vertex[1] * texGenCoefficients[1] + vertex[2] * texGenCoefficients[2] + texGenCoefficients[3];

            vertexBuffer.put(vertex);
            vertexBuffer.put(normal);

            // Rear
            vertex[1] = yv[i + 1];

            vertexBuffer.put(vertex);
            vertexBuffer.put(normal);
        }

        Logger.exiting();
    }

    /**
     * Writes one quad of four indices per cell and returns the number of indices written, m × n ×
     * 4. rowLength is the vertex count per strip (width × 2), and vertexBufferStart is added to
     * every index.
     */
    private static final int buildElements(
        IntBuffer elementBuffer,
        int m,
        int n,
        int vertexBufferStart,
        int rowLength
    ) {
        Logger.entering();

        // For reusing array
        int[] element = new int[ELEMENT_LENGTH];

        for (int i = 0; i < m; ++i) {
            // First vertex of strip i; with width 3, rowLength is 6, so strip 1 starts 6 past the
            // start value.
            int row = vertexBufferStart + i * rowLength;

            for (int j = 0; j < n; ++j) {
                // Corners go base j, base j + 1, rear j + 1, rear j, walking around the quad's
                // outline. With width 3 and start 0, cell (1, 0) becomes 6, 8, 9, 7.
                int next = j + 1;

                // Quad between the cell's column and the next one
                element[0] = row + j * CELL_VERTEX_COUNT + BASE_VERTEX_OFFSET;
                element[1] = row + next * CELL_VERTEX_COUNT + BASE_VERTEX_OFFSET;
                element[2] = row + next * CELL_VERTEX_COUNT + REAR_VERTEX_OFFSET;
                element[3] = row + j * CELL_VERTEX_COUNT + REAR_VERTEX_OFFSET;

                elementBuffer.put(element);
            }
        }

        Logger.exiting(m * n * ELEMENT_LENGTH);

        return m * n * ELEMENT_LENGTH;
    }

    /**
     * Points the position, texture coordinate and normal arrays at the packed vertices. A null
     * buffer means the data lives in a bound OpenGL buffer object, so offset is passed as a byte
     * offset. Otherwise JOGL reads from the Java buffer's current position, so the position is
     * moved to the float index offset / 4 for each pointer and restored afterwards, leaving the
     * caller's position unchanged.
     */
    private static final void prepareVertexBufferForDrawing(
        GL2 gl,
        FloatBuffer vertexBuffer,
        int offset
    ) {
        Logger.entering();

        if (vertexBuffer == null) {
            gl.glVertexPointer(3, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, offset);
            gl.glTexCoordPointer(1, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, offset + 3 * ELEMENT_LENGTH);
            gl.glNormalPointer(GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, offset + 4 * ELEMENT_LENGTH);
        } else {
            int position = vertexBuffer.position();
            vertexBuffer.position(offset / ELEMENT_LENGTH);
            gl.glVertexPointer(3, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(offset / ELEMENT_LENGTH + 3);
            gl.glTexCoordPointer(1, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(offset / ELEMENT_LENGTH + 4);
            gl.glNormalPointer(GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(position);
        }

        Logger.exiting();
    }

    /**
     * Issues count indices as GL_QUADS, four per quad. As with the vertex pointers, a null
     * elementBuffer means a bound element array buffer addressed by byte offset. Otherwise the
     * buffer's position is moved to the int index offset / 4 for the call and then restored.
     */
    private static final void drawElements(
        GL2 gl,
        IntBuffer elementBuffer,
        int offset,
        int count
    ) {
        Logger.entering();

        if (elementBuffer == null) {
            gl.glDrawElements(GL2.GL_QUADS, count, GL2.GL_UNSIGNED_INT, offset);
        } else {
            int position = elementBuffer.position();
            elementBuffer.position(offset / ELEMENT_LENGTH);
            gl.glDrawElements(GL2.GL_QUADS, count, GL2.GL_UNSIGNED_INT, elementBuffer);
            elementBuffer.position(position);
        }

        Logger.exiting();
    }


    // =======================================================================
    // Attributes
    // =======================================================================

    /**
     * The texture delegate to get topography texture configurations of the surface.
     */
    private volatile TopoTextureDelegate topoTextureDelegate;

    /**
     * The material delegate to get topography material configurations of the surface.
     */
    private volatile MaterialDelegate materialDelegate;

    /**
     * The buffer offset of the vertex buffer.
     */
    private volatile int vertexBufferOffset;

    /**
     * The buffer offset of the element buffer.
     */
    private volatile int elementBufferOffset;

    /**
     * The number of elements.
     */
    private volatile int elementCount;


    private OpenGLInfo openGLInfo;

    /**
     * Sets the delegate to get the texture coordinates.
     * @param delegate The delegate to get the texture coordinates.
     */
    public final void setTopoTextureDelegate(TopoTextureDelegate delegate) {
        this.topoTextureDelegate = delegate;
    }

    /**
     * Sets the material delegate for rendering.
     * @param delegate The delegate to get the material.
     */
    public final void setMaterialDelegate(MaterialDelegate delegate) {
        this.materialDelegate = delegate;
    }

    public TopoTextureDelegate topoTextureDelegate() {
        return this.topoTextureDelegate;
    }

    public MaterialDelegate materialDelegate() {
        return this.materialDelegate;
    }

    /* (non-Javadoc)
     * @see heed.plot3d.TopoRenderer#setTopoTextureDelegateAndSource(heed.plot3d.TopoTextureDelegate, heed.plot3d.TopoTextureSource)
     */
    @Override
    public final void setTopoTextureDelegateAndSource(
        TopoTextureDelegate topoTextureDelegate,
        TopoTextureSource topoTextureSource  // not used
    ) {
        setTopoTextureDelegate(topoTextureDelegate);
    }

    @Override
    public int vertexBufferSize(Model model) {
        // Floats needed: one strip per pair of adjacent model rows and 14 floats per column. For 3
        // rows and 4 columns this is 2 × 4 × 14 = 112, matching what buildVertices writes.
        return (model.rowCount() - 1) * model.columnCount() * CELL_VERTEX_LENGTH;
    }

    @Override
    public int elementBufferSize(Model model) {
        // Indices needed: four per cell. For 3 rows and 4 columns this is 2 × 3 × 4 = 24, matching
        // what buildElements returns.
        return (model.rowCount() - 1) * (model.columnCount() - 1) * ELEMENT_LENGTH;
    }

    @Override
    public void setup(
        Model model,
        float modelMinValue,
        float modelMaxValue,
        float surfaceReferenceValue,
        float surfaceX,
        float surfaceY,
        float surfaceZ,
        FloatBuffer vertexBuffer,
        IntBuffer elementBuffer
    ) {
        Logger.entering(
            "model: {0}, minValue: {1}, maxValue: {2}, width: {3}, depth: {4}, height: {5}, vertexBuffer: {6}, elementBuffer: {7}",
            model,
            modelMinValue,
            modelMaxValue,
            surfaceX,
            surfaceY,
            surfaceZ,
            vertexBuffer,
            elementBuffer
        );

        // The delegate is set up before its texture-generation coefficients are read below.
        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();
        if (topoTextureDelegate != null) {
            topoTextureDelegate.setup(model, modelMinValue, modelMaxValue, surfaceX, surfaceY, surfaceZ);
        }

        // height and width count model rows and columns; m and n count the strips and cells
        // between them, one fewer each.
        int height = model.rowCount();
        int width = model.columnCount();
        int n = width - 1;
        int m = height - 1;

        // Byte offsets where this renderer's data begins. They are taken before the build steps
        // advance both buffer positions, and draw uses them to find the data again.
        vertexBufferOffset = vertexBuffer.position() * ELEMENT_LENGTH;
        elementBufferOffset = elementBuffer.position() * ELEMENT_LENGTH;

        float[] texGenCoefficients = topoTextureDelegate != null ? topoTextureDelegate.texGenCoefficients() : new float[4];

        Logger.fine("texGenCoefficients: {0}", Arrays.toString(texGenCoefficients));

        // Set vertices
        buildVertices(model, modelMinValue, modelMaxValue, surfaceX, surfaceY, surfaceZ, vertexBuffer, height, width, m, n, texGenCoefficients);

        // Set vertex indices
        elementCount = buildElements(elementBuffer, m, n, 0, width * CELL_VERTEX_COUNT);

        Logger.exiting();
    }

    @Override
    public void init(GL2 gl, OpenGLInfo openGLInfo, boolean newContext) {
        Logger.entering();

        // Keeps the context info, then lets each delegate that is set prepare its own state for
        // this context.
        this.openGLInfo = openGLInfo;

        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();
        MaterialDelegate materialDelegate = materialDelegate();
        if (topoTextureDelegate != null) {
            topoTextureDelegate.init(gl, openGLInfo, newContext);
        }
        if (materialDelegate != null) {
            materialDelegate().init(gl, openGLInfo, newContext);
        }

        Logger.exiting();
    }

    @Override
    public void deinit(GL2 gl) {
        Logger.entering();

        // Tears the delegates down in the same order init set them up: texture first, then
        // material.
        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();
        MaterialDelegate materialDelegate = materialDelegate();

        if (topoTextureDelegate != null) {
            topoTextureDelegate.deinit(gl);
        }
        if (materialDelegate != null) {
            materialDelegate().deinit(gl);
        }

        Logger.exiting();
    }

    @Override
    public void draw(
        GL2 gl,
        MatrixSet matrixSet,
        FloatBuffer vertexBuffer,
        IntBuffer elementBuffer
    ) {
        Logger.entering();

        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();
        MaterialDelegate materialDelegate = materialDelegate();

        OpenGLInfo.checkGLErrors(gl, "Starting");

        // Saves lighting state, which includes the shade model, and polygon state, which includes
        // the cull face and polygon offset. Everything changed below is then restored by the
        // glPopAttrib at the end.
        gl.glPushAttrib(GL2.GL_LIGHTING_BIT | GL2.GL_POLYGON_BIT);

        // Flat shading gives each quad a single lit color instead of blending between columns
        // whose normals differ.
        gl.glShadeModel(GL2.GL_FLAT);

        if (topoTextureDelegate != null) {
            topoTextureDelegate.willDraw(gl);
        }
        if (materialDelegate != null) {
            materialDelegate.willDraw(gl);
        }

        // Enable arrays
        gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL2.GL_NORMAL_ARRAY);

        // Set up the pointers to vertices
        prepareVertexBufferForDrawing(gl, vertexBuffer, vertexBufferOffset);

        // Render the elements
        drawElements(gl, elementBuffer, elementBufferOffset, elementCount);

        // --------------------------------------------------
        // Render the edges
        // --------------------------------------------------
        gl.glCullFace(GL2.GL_FRONT);
        // Second pass over the same quads with front faces culled and a negative polygon offset;
        // both settings revert at glPopAttrib.
        gl.glPolygonOffset(-1, -1);
        drawElements(gl, elementBuffer, elementBufferOffset, elementCount);

        // Disable arrays
        gl.glDisableClientState(GL2.GL_NORMAL_ARRAY);
        // Client array states are not part of the attribute stack pushed above, so they are
        // switched off explicitly.
        gl.glDisableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);

        // Delegates finish in the reverse of their willDraw order: material first, then texture.
        if (materialDelegate != null) {
            materialDelegate.didDraw(gl);
        }

        if (topoTextureDelegate != null) {
            topoTextureDelegate.didDraw(gl);
        }

        gl.glPopAttrib();
        OpenGLInfo.checkGLErrors(gl, "Ending");

        Logger.exiting();
    }

    @Override
    public void reshape(int width, int height) {
    }

    /**
     * Either delegate may be null; init, deinit and draw skip a missing one, though setup needs
     * the texture delegate. The other constructors supply a default material delegate and, when
     * given colors, a default texture delegate.
     */
    public DefaultRibbonSurfacePartRenderer(MaterialDelegate materialDelegate, TopoTextureDelegate topoTextureDelegate) {
        setMaterialDelegate(materialDelegate);
        setTopoTextureDelegate(topoTextureDelegate);
    }

    public DefaultRibbonSurfacePartRenderer(
        TopoTextureDelegate topoTextureDelegate
    ) {
        this(new DefaultSurfaceMaterialDelegate(), topoTextureDelegate);
    }

    public DefaultRibbonSurfacePartRenderer(
        Color[] colors,
        int textureResolution
    ) {
        this(new DefaultSurfaceMaterialDelegate(), new DefaultTopoTextureDelegate(colors, textureResolution));
    }

    public DefaultRibbonSurfacePartRenderer(
        Color[] colors
    ) {
        this(new DefaultSurfaceMaterialDelegate(), new DefaultTopoTextureDelegate(colors));
    }
}

/*
 * Draws the minor and major grid lines over a surface whose vertices are already in the vertex
 * buffer; this renderer reserves no vertex space and writes only line indices. setup fills the
 * element buffer with the minor grid's segments, followed directly by the major grid's, and
 * records each part's byte offset and index count. Drawing runs willDrawGrids, then drawMinorGrid
 * and drawMajorGrid, then didDrawGrids. willDrawGrids sets the vertex and normal pointers and
 * saves and adjusts line, depth and lighting state, and didDrawGrids restores that state. reshape
 * derives the line width scale from the canvas size and must run for that scale to be nonzero.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.TextureUtil;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * This is the 3D surface part renderer which renders the grid lines
 * of 3D surfaces.
 */
public class DefaultSheetGridPartRenderer
    extends AbstractGridPartRenderer
    implements Constants
{
    /**
     * Vertex layout of the surface these lines index: two vertices per model column in each row,
     * with a 16-byte stride for positions.
     */
    private static final int SURFACE_PART_RENDERER_CELL_VERTEX_COUNT = 2;
    private static final int SURFACE_PART_RENDERER_CELL_VERTEX_STRIDE = 16;

    private static final int ELEMENT_LENGTH = 2; // indices per line segment

    /**
     * Drawable size at which line widths are used unscaled; reshape divides the actual size by it.
     */
    private static final int DEFAULT_BASIS_CANVAS_SIZE = 300;

    private static final boolean DEFAULT_LIGHTING_ENABLED = false;
    private static final boolean DEFAULT_LINE_WIDTHS_SCALE = true;
    private static final boolean DEFAULT_LINE_SMOOTH = true;

    private static final Color DEFAULT_MINOR_GRID_LINE_COLOR = Color.WHITE;
    private static final Color DEFAULT_MAJOR_GRID_LINE_COLOR = Color.WHITE;

    private static final float DEFAULT_MINOR_GRID_LINE_WIDTH = 1.0f;
    private static final float DEFAULT_MAJOR_GRID_LINE_WIDTH = 2.0f;

    /**
     * Minimum and maximum widths passed to each default line alongside its nominal width.
     */
    private static final float DEFAULT_MINOR_GRID_LINE_MIN_WIDTH = 1.0f / 4;
    private static final float DEFAULT_MAJOR_GRID_LINE_MIN_WIDTH = 1.0f / 2;

    private static final float DEFAULT_MINOR_GRID_LINE_MAX_WIDTH = 10;
    private static final float DEFAULT_MAJOR_GRID_LINE_MAX_WIDTH = 20;


    // =======================================================================
    // Methods
    // =======================================================================

    /**
     * Builds the line elements of either the minor or the major grid.
     * @param elementBuffer The buffer for the elements.
     * @param m The number of rows.
     * @param n The number of columns.
     * @param rowNames The row names; named rows belong to the major grid.
     * @param columnNames The column names; named columns belong to the major grid.
     * @param major true for building the major grid; otherwise false.
     * @return the number of elements of this grid.
     */
    private static final int buildGridElements(IntBuffer elementBuffer, int m, int n, String[] rowNames, String[] columnNames, boolean major) {
        // For reusing array
        int[] element = new int[ELEMENT_LENGTH];

        // Segments per column line and per row line: one fewer than the grid points each one
        // joins.
        int rowStepCount = m - 1;
        int columnStepCount = n - 1;

        // Index distance between consecutive model rows, two vertices per column, so grid point
        // (i, j) is vertex i × 2n + 2j. For n = 4, point (1, 2) is vertex 12.
        int rowLineCount = n * 2;

        int lineCount = 0;

        // Lines along the rows
        for (int i = 0; i < m; ++i) {
            // A row goes to this pass only when its name test equals major, so across the minor
            // and major calls every row is emitted exactly once.
            if (DefaultModel.haveNameAtIndex(rowNames, i) == major) {
                int index = i * rowLineCount;

                // Joins each point to the next column's point, 2 indices ahead; for n = 4, row 1
                // gives the segments 8–10, 10–12 and 12–14.
                for (int j = 0; j < columnStepCount; ++j) {
                    element[0] = index;
                    index += 2;
                    element[1] = index;

                    elementBuffer.put(element);
                    ++lineCount;
                }
            }
        }

        // Lines along the columns
        for (int j = 0; j < n; ++j) {
            // The name test splits columns between the two passes in the same way as rows.
            if (DefaultModel.haveNameAtIndex(columnNames, j) == major) {
                int index = j * 2;

                // Joins each point to the next row's point, 2n indices ahead; for n = 4 and m = 3,
                // column 1 gives the segments 2–10 and 10–18.
                for (int i = 0; i < rowStepCount; ++i) {
                    element[0] = index;
                    index += rowLineCount;
                    element[1] = index;

                    elementBuffer.put(element);
                    ++lineCount;
                }
            }
        }

        // Returns indices, two per segment. For m = 3 and n = 4 with no names, the minor pass
        // writes 3 × 3 + 4 × 2 = 17 segments, or 34 indices, and the major pass writes none.
        return lineCount * ELEMENT_LENGTH;
    }



    // =======================================================================
    // Attributes
    // =======================================================================

    /**
     * The width and height of the surface renderer's drawable that grid line will be
     * drawn at its width. Default is 300.
     */
    private volatile float basisCanvasSize;

    /**
     * Whether the lighting effect is enabled on grid lines. Default is <code>false</code>.
     */
    private volatile boolean lightingEnabled;

    /**
     * Whether the grid lines are rendered with anti-aliasing.
     */
    private volatile boolean lineSmooth;

    /**
     * The minor grid line shape.
     */
    private volatile Line minorGridLine;

    /**
     * Major grid line shape.
     */
    private volatile Line majorGridLine;

    /**
     * RGBA bytes of each line's color, refilled in place whenever a line is set; the draw methods
     * pass them to drawGrid.
     */
    private final byte[] minorLineRGBAColorBytes = {0, 0, 0, 0};
    private final byte[] majorLineRGBAColorBytes = {0, 0, 0, 0};

    /**
     * The material delegate.
     */
    private volatile MaterialDelegate materialDelegate;

    /**
     * Byte offset (float position × 4) recorded by setup and used for the normal pointer.
     */
    private volatile int vertexBufferOffset;

    /**
     * Byte offsets where each grid's indices start in the element buffer; the major part follows
     * directly after the minor part.
     */
    private volatile int minorGridElementBufferOffset;
    private volatile int majorGridElementBufferOffset;

    /**
     * Index counts, two per line segment, as returned by buildGridElements.
     */
    private volatile int minorGridElementCount;
    private volatile int majorGridElementCount;

    private OpenGLInfo openGLInfo;

    /**
     * Set only by reshape, so it stays 0 until the first reshape.
     */
    private float lineWidthScale;


    public final void setBasisCanvasSize(float value) {
        basisCanvasSize = value;
    }

    public final void setlightingEnabled(boolean value) {
        this.lightingEnabled = value;
    }

    public final void setLineSmooth(boolean value) {
        this.lineSmooth = value;
    }

    public final void setMinorGridLine(Line shape) {
        minorGridLine = shape;
        // The color bytes are updated at once from shape.color(), so shape must not be null.
        TextureUtil.loadRGBAColorBytes(minorLineRGBAColorBytes, shape.color());
    }

    public final void setMajorGridLine(Line shape) {
        majorGridLine = shape;
        TextureUtil.loadRGBAColorBytes(majorLineRGBAColorBytes, shape.color());
    }

    public final void setMaterialDelegate(MaterialDelegate delegate) {
        materialDelegate = delegate;
    }



    public float basisCanvasSize() {
        return basisCanvasSize;
    }

    public boolean lightingEnabled() {
        return lightingEnabled;
    }

    public boolean lineSmooth() {
        return lineSmooth;
    }

    public Line minorGridLine() {
        return minorGridLine;
    }

    /**
     * Returns the major grid line shape.
     * @return The major grid line.
     */
    public Line majorGridLine() {
        return majorGridLine;
    }

    public MaterialDelegate materialDelegate() {
        return materialDelegate;
    }


    @Override
    public int vertexBufferSize(Model model) {
        // No vertices of its own; the lines index the surface vertices already in the buffer.
        return 0;
    }

    @Override
    public int elementBufferSize(Model model) {
        int m = model.rowCount();
        int n = model.columnCount();

        // Room for both passes: m rows of n − 1 segments plus n columns of m − 1 segments is 2mn −
        // m − n segments, two indices each. For m = 3 and n = 4 this gives (24 − 7) × 2 = 34.
        return (m * n * 2 - (m + n)) * ELEMENT_LENGTH ;
    }

    @Override
    public void setup(
        Model model,
        float surfaceMinValue,
        float surfaceMaxValue,
        float surfaceReferenceValue,
        float surfaceX,
        float surfaceY,
        float surfaceZ,
        FloatBuffer vertexBuffer,
        IntBuffer elementBuffer
    ) {
        // Only byte offsets are recorded; nothing is written to the vertex buffer, and the surface
        // sizes and value range go unread.
        vertexBufferOffset = vertexBuffer.position() * 4;

        minorGridElementBufferOffset = elementBuffer.position() * 4;

        int m = model.rowCount();
        int n = model.columnCount();
        String[] rowNames = model.rowNames();
        String[] columnNames = model.columnNames();

        // Minor pass first; buildGridElements advances the element buffer position, so the major
        // pass is written right after it.
        minorGridElementCount = buildGridElements(elementBuffer, m, n, rowNames, columnNames, false);

        // Major indices start count × 4 bytes past the minor ones; 34 minor indices put them 136
        // bytes later.
        majorGridElementBufferOffset = minorGridElementBufferOffset + minorGridElementCount * 4;

        majorGridElementCount = buildGridElements(elementBuffer, m, n, rowNames, columnNames, true);
    }

    @Override
    public void init(GL2 gl, OpenGLInfo openGLInfo, boolean newContext) {
        Logger.entering("forNewContext: {0}", newContext);

        this.openGLInfo = openGLInfo;

        Logger.exiting();
    }

    @Override
    public void deinit(GL2 gl) {
        Logger.entering();

        Logger.exiting();
    }

    @Override
    public void willDrawGrids(
        GL2 gl,
        MatrixSet matrixSet,
        FloatBuffer vertexBuffer,
        IntBuffer elementBuffer
    ) {
        // Enable arrays
        gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL2.GL_NORMAL_ARRAY);

        // A null vertex buffer means a bound buffer object addressed by byte offsets. Otherwise
        // the pointers come from the Java buffer's position, which is moved to vertexBufferOffset
        // / 4 for the normals and then restored. Normals are read as tightly packed (stride 0).
        if (vertexBuffer == null) {
            gl.glVertexPointer(3, GL2.GL_FLOAT, SURFACE_PART_RENDERER_CELL_VERTEX_STRIDE, 0L);
            gl.glNormalPointer(GL2.GL_FLOAT, 0, vertexBufferOffset);
        } else {
            gl.glVertexPointer(3, GL2.GL_FLOAT, SURFACE_PART_RENDERER_CELL_VERTEX_STRIDE, vertexBuffer);
            int position = vertexBuffer.position();
            vertexBuffer.position(vertexBufferOffset / 4);
            gl.glNormalPointer(GL2.GL_FLOAT, 0, vertexBuffer);
            vertexBuffer.position(position);
        }

        // Saves the current color, line width and smoothing, lighting and depth state, so
        // didDrawGrids can undo everything changed here with one glPopAttrib.
        gl.glPushAttrib(
            GL2.GL_CURRENT_BIT |
            GL2.GL_LINE_BIT |
            GL2.GL_LIGHTING_BIT |
            GL2.GL_DEPTH_BUFFER_BIT
        );
        // Grid lines leave the depth buffer unchanged.
        gl.glDepthMask(false);

        // ------------------------------------------------------------------
        // Set the state of grid line smooth
        // ------------------------------------------------------------------
        if (lineSmooth) {
            gl.glEnable(GL2.GL_LINE_SMOOTH);
        } else {
            gl.glDisable(GL2.GL_LINE_SMOOTH);
        }

        // Apply the material or disable lighting
        if (lightingEnabled()) {
            // Enabling lighting requires a material delegate to have been set; the default
            // constructor leaves it null.
            materialDelegate.willDraw(gl);
        } else {
            gl.glDisable(GL2.GL_LIGHTING);
        }
    }

    @Override
    public void drawMinorGrid(
        GL2 gl,
        MatrixSet matrixSet,
        FloatBuffer vertexBuffer,
        IntBuffer elementBuffer
    ) {
        // Draws the minor segments through the inherited drawGrid, passing the minor color bytes,
        // line shape, current width scale, and this part's index count and offset.
        drawGrid(gl, minorLineRGBAColorBytes, minorGridLine, lineWidthScale, minorGridElementCount, elementBuffer, minorGridElementBufferOffset);
    }

    @Override
    public void drawMajorGrid(
        GL2 gl,
        MatrixSet matrixSet,
        FloatBuffer vertexBuffer,
        IntBuffer elementBuffer
    ) {
        drawGrid(gl, majorLineRGBAColorBytes, majorGridLine, lineWidthScale, majorGridElementCount, elementBuffer, majorGridElementBufferOffset);
    }

    @Override
    public void didDrawGrids(
        GL2 gl,
        MatrixSet matrixSet,
        FloatBuffer vertexBuffer,
        IntBuffer elementBuffer
    ) {
        // The material is finished before glPopAttrib restores the state pushed in willDrawGrids.
        if (lightingEnabled()) {
            materialDelegate.didDraw(gl);
        }

        // Restore attributes and disable arrays
        gl.glPopAttrib();
        // Client array states are not covered by glPopAttrib, so they are disabled explicitly.
        gl.glDisableClientState(GL2.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
    }

    @Override
    public void reshape(int width, int height) {
        // The scale is the shorter canvas side divided by basisCanvasSize: a 600 × 450 canvas with
        // the default 300 gives 1.5.
        lineWidthScale = Math.min(width, height) / basisCanvasSize();
        Logger.fine("lineWidthScale: {0}", lineWidthScale);
    }


    /**
     * Constructs an object of this type.
     */
    public DefaultSheetGridPartRenderer() {
        // Defaults are no lighting, smoothed lines, white minor lines of width 1 and white major
        // lines of width 2; no material delegate is set.
        setBasisCanvasSize(DEFAULT_BASIS_CANVAS_SIZE);

        setlightingEnabled(DEFAULT_LIGHTING_ENABLED);
        setLineSmooth(DEFAULT_LINE_SMOOTH);

        setMinorGridLine(
            new DefaultLine(
                DEFAULT_MINOR_GRID_LINE_COLOR,
                DEFAULT_MINOR_GRID_LINE_WIDTH,
                DEFAULT_MINOR_GRID_LINE_MIN_WIDTH,
                DEFAULT_MINOR_GRID_LINE_MAX_WIDTH
            )
        );

        setMajorGridLine(
            new DefaultLine(
                DEFAULT_MAJOR_GRID_LINE_COLOR,
                DEFAULT_MAJOR_GRID_LINE_WIDTH,
                DEFAULT_MAJOR_GRID_LINE_MIN_WIDTH,
                DEFAULT_MAJOR_GRID_LINE_MAX_WIDTH
            )
        );
    }

    @Override
    public String toString() {
        return super.toString() +
            "[basisCanvasSize=" + basisCanvasSize +
            ",lightingEnabled=" + lightingEnabled +
            ",lineSmooth=" + lineSmooth +
            ",minorGridLine=" + minorGridLine +
            ",majorGridLine=" + majorGridLine +
            ",materialDelegate=" + materialDelegate +
            "]";
    }
}

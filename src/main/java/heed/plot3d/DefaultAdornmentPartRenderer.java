/*
 * Builds and draws the adornments of a 3D value plot: a vertical leader line for each named row
 * and column, a small triangular marker at the model's minimum, maximum and reference values, and
 * an outline of the reference plane. Callers size their shared buffers with vertexBufferSize and
 * elementBufferSize. setup then appends packed vertices (xyz position then rgba color) and
 * per-section indices, and records each section's byte offset and element count in fields. draw
 * later replays those sections as lines, triangles and a line loop, reading from client-side
 * buffers or, for a buffer passed as null, from the bound GL buffer object. reshape derives the
 * factor by which line widths follow canvas size.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.TextureUtil;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class DefaultAdornmentPartRenderer implements Constants, PartRenderer, AdornmentPartRenderer, TopoRenderer {

    /**
     * Size of each value marker triangle before billboarding: it reaches 0.025 back along x from
     * its tip and 0.0125 above and below it.
     */
    private static final float VALUE_LEADER_WIDTH = 0.025f;
    private static final float VALUE_LEADER_HALF_HEIGHT = 0.0125f;
    private static final int PACKED_VERTEX_LENGTH = 7;// floats per vertex: xyz position + rgba color
    private static final int PACKED_VERTEX_STRIDE = PACKED_VERTEX_LENGTH * 4;// bytes per vertex
    /**
     * Vertex and index counts per adornment, used mainly to size the buffers; the three Z markers
     * match the min, max and reference value triangles, 3 vertices each, 9 in total.
     */
    private static final int LEADER_VERTEX_COUNT = 2;
    private static final int LEADER_LINE_COUNT = 1;
    private static final int REFERENCE_PLANE_VERTEX_COUNT = 4;
    private static final int REFERENCE_PLANE_ELEMENT_COUNT = 4;
    private static final int Z_MARKER_VERTEX_COUNT = 3;
    private static final int Z_MARKER_LINE_COUNT = 3;
    private static final int Z_MARKER_COUNT = 3;
    private static final int Z_MARKER_VERTEX_COUNT_TOTAL = Z_MARKER_VERTEX_COUNT * Z_MARKER_COUNT;
    private static final int Z_MARKER_LINE_COUNT_TOTAL = Z_MARKER_LINE_COUNT * Z_MARKER_COUNT;
    private static final boolean DEFAULT_LINE_SMOOTH = true;
    private static final boolean DEFAULT_LINE_WIDTHS_SCALE = true;
    private static final int DEFAULT_BASIS_CANVAS_SIZE = 300;
    private static final float DEFAULT_VERTICAL_LEADERS_BASELINE = -0.1f;
    private static final Color DEFAULT_VERTICAL_LEADERS_COLOR = Color.BLACK;
    private static final float DEFAULT_VERTICAL_LEADERS_LINE_WIDTH = 0.5f;
    private static final float DEFAULT_VERTICAL_LEADERS_MIN_LINE_WIDTH = 0.25f;
    private static final float DEFAULT_VERTICAL_LEADERS_MAX_LINE_WIDTH = 5.0f;
    /**
     * A null color here means setup picks the color from the topo texture colors at the matching
     * value.
     */
    private static final Color DEFAULT_MIN_VALUE_COLOR = null;
    private static final Color DEFAULT_MAX_VALUE_COLOR = null;
    private static final Color DEFAULT_REFERENCE_PLANE_COLOR = null;
    private static final float DEFAULT_REFERENCE_PLANE_LINE_WIDTH = 0.5f;
    private static final float DEFAULT_REFERENCE_PLANE_MIN_LINE_WIDTH = 0.25f;
    private static final float DEFAULT_REFERENCE_PLANE_MAX_LINE_WIDTH = 5.0f;

    /**
     * Settings are volatile so a write made on any thread is visible to the thread that later runs
     * setup or draw.
     */
    private volatile boolean _lineSmooth = DEFAULT_LINE_SMOOTH;
    private volatile boolean _lineWidthsScale = DEFAULT_LINE_WIDTHS_SCALE;
    private volatile float _basisCanvasSize = DEFAULT_BASIS_CANVAS_SIZE;
    private volatile Color _minValueColor = DEFAULT_MIN_VALUE_COLOR;
    private volatile Color _maxValueColor = DEFAULT_MAX_VALUE_COLOR;
    private volatile float _rowLeadersBaseline = DEFAULT_VERTICAL_LEADERS_BASELINE;
    private volatile float _columnLeadersBaseline = DEFAULT_VERTICAL_LEADERS_BASELINE;
    private volatile DefaultLine _rowLeadersLine
        = new DefaultLine(DEFAULT_VERTICAL_LEADERS_COLOR, DEFAULT_VERTICAL_LEADERS_LINE_WIDTH,
            DEFAULT_VERTICAL_LEADERS_MIN_LINE_WIDTH, DEFAULT_VERTICAL_LEADERS_MAX_LINE_WIDTH);
    private volatile DefaultLine _columnLeadersLine
        = new DefaultLine(DEFAULT_VERTICAL_LEADERS_COLOR, DEFAULT_VERTICAL_LEADERS_LINE_WIDTH,
            DEFAULT_VERTICAL_LEADERS_MIN_LINE_WIDTH, DEFAULT_VERTICAL_LEADERS_MAX_LINE_WIDTH);
    private volatile DefaultLine _referencePlaneLine
        = new DefaultLine(DEFAULT_REFERENCE_PLANE_COLOR, DEFAULT_REFERENCE_PLANE_LINE_WIDTH,
            DEFAULT_REFERENCE_PLANE_MIN_LINE_WIDTH, DEFAULT_REFERENCE_PLANE_MAX_LINE_WIDTH);
    private volatile TopoTextureSource _topoTextureSource;
    /**
     * Heights in the plot's scaled space (0 at minValue, height at maxValue), computed by setup
     * and used to place the markers and the plane; the reference height is NaN when setup got a
     * NaN reference value.
     */
    private volatile float _viewSpaceMinValue;
    private volatile float _viewSpaceMaxValue;
    private volatile float _viewSpaceReferenceValue;
    private volatile float _valueLeaderDepth;
    /**
     * Per-section results of setup: index counts and byte offsets into the vertex and element
     * buffers, which drawing uses to rebase the array pointers and index reads.
     */
    private volatile int _rowLeadersElementCount;
    private volatile int _rowLeadersVertexBufferOffset;
    private volatile int _rowLeadersElementBufferOffset;
    private volatile int _columnLeadersElementCount;
    private volatile int _columnLeadersVertexBufferOffset;
    private volatile int _columnLeadersElementBufferOffset;
    private volatile int _minValueLeaderElementCount;
    private volatile int _minValueLeaderVertexBufferOffset;
    private volatile int _minValueLeaderElementBufferOffset;
    private volatile int _maxValueLeaderElementCount;
    private volatile int _maxValueLeaderVertexBufferOffset;
    private volatile int _maxValueLeaderElementBufferOffset;
    private volatile int _referenceValueLeaderElementCount;
    private volatile int _referenceValueLeaderVertexBufferOffset;
    private volatile int _referenceValueLeaderElementBufferOffset;
    private volatile int _referencePlaneElementCount;
    private volatile int _referencePlaneVertexBufferOffset;
    private volatile int _referencePlaneElementBufferOffset;
    /**
     * Ratio of the canvas's smaller side to basisCanvasSize, written by reshape and applied at
     * draw time when lineWidthsScale is on.
     */
    private float _lineWidthScale;

    public boolean lineSmooth() {
        return _lineSmooth;
    }

    public boolean lineWidthsScale() {
        return _lineWidthsScale;
    }

    public float basisCanvasSize() {
        return _basisCanvasSize;
    }

    public Color minValueColor() {
        return _minValueColor;
    }

    public Color maxValueColor() {
        return _maxValueColor;
    }

    public float rowLeadersBaseline() {
        return _rowLeadersBaseline;
    }

    public float columnLeadersBaseline() {
        return _columnLeadersBaseline;
    }

    public DefaultLine rowLeadersLine() {
        return _rowLeadersLine;
    }

    public DefaultLine columnLeadersLine() {
        return _columnLeadersLine;
    }

    public DefaultLine referencePlaneLine() {
        return _referencePlaneLine;
    }

    public TopoTextureSource topoTextureSource() {
        return _topoTextureSource;
    }

    /**
     * Smoothing, width scaling and line widths are read at draw time, but colors and baselines are
     * written into the vertex buffer by setup, so changing them needs another setup to show.
     */
    public final void setLineSmooth(boolean smooth) {
        _lineSmooth = smooth;
    }

    public final void setLineWidthsScale(boolean scale) {
        _lineWidthsScale = scale;
    }

    public final void setBasisCanvasSize(float size) {
        _basisCanvasSize = size;
    }

    public final void setMinValueColor(Color color) {
        _minValueColor = color;
    }

    public final void setMaxValueColor(Color color) {
        _maxValueColor = color;
    }

    public final void setRowLeadersBaseline(float baseline) {
        _rowLeadersBaseline = baseline;
    }

    public final void setColumnLeadersBaseline(float baseline) {
        _columnLeadersBaseline = baseline;
    }

    public final void setRowLeadersLine(DefaultLine line) {
        _rowLeadersLine = line;
    }

    public final void setColumnLeadersLine(DefaultLine line) {
        _columnLeadersLine = line;
    }

    public final void setReferencePlaneLine(DefaultLine line) {
        _referencePlaneLine = line;
    }

    /**
     * Only the source is kept; setup reads its colors, bordered flag and topo range on each call.
     */
    @Override
    public final void setTopoTextureDelegateAndSource(TopoTextureDelegate delegate, TopoTextureSource source) {
        _topoTextureSource = source;
    }

    /**
     * Appends one vertical line per non-null row name, at x 0 and spaced evenly over depth along
     * y, from the baseline up to the scaled value at that row's column 0. Indices start at 0
     * because drawing rebases the vertex pointer at this section's offset. Example: depth 2 and 5
     * rows give step 0.5, so row 3 sits at y 1.5. Returns the number of indices written, two per
     * line.
     */
    private static int setupRowLeaders(Model model, Color color, float baseline, float depth, float scale, float offset, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        int count = 0;
        final String[] rowNames = model.rowNames();
        if (rowNames != null) {
            final float[] vertex = new float[3];
            // getComponents returns the color components plus alpha in the color's own space; for
            // colors built from RGB values that is the four rgba floats the packed layout expects.
            final float[] rgbaColor = color.getComponents(null);
            final int[] elements = new int[LEADER_VERTEX_COUNT];
            final float step = depth / (model.rowCount() - 1);
            for (int rowIndex=0; rowIndex<rowNames.length; ++rowIndex) {
                final String name = rowNames[rowIndex];
                if (name != null) {
                    // vertex[0] is never written, so every row leader lies on x 0.
                    vertex[1] = rowIndex * step;
                    vertex[2] = baseline;
                    vertexBuffer.put(vertex);
                    vertexBuffer.put(rgbaColor);
                    // Top end uses the same mapping as setup: value 25 with scale 0.1 and offset
                    // -1 gives z 1.5.
                    vertex[2] = model.valueAtRowColumn(rowIndex, 0) * scale + offset;
                    vertexBuffer.put(vertex);
                    vertexBuffer.put(rgbaColor);
                    elements[0] = count++;
                    elements[1] = count++;
                    elementBuffer.put(elements);
                }
            }
        }
        return count;
    }

    /**
     * Same as the row leaders with axes swapped: lines sit at y 0, spaced over width along x, and
     * rise to the value at row 0 of each named column.
     */
    private static int setupColumnLeaders(Model model, Color color, float baseline, float width, float scale, float offset, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        int count = 0;
        final String[] columnNames = model.columnNames();
        if (columnNames != null) {
            final float[] vertex = new float[3];
            final float[] rgbaColor = color.getComponents(null);
            final int[] elements = new int[LEADER_VERTEX_COUNT];
            final float step = width / (model.columnCount() - 1);
            for (int columnIndex=0; columnIndex<columnNames.length; ++columnIndex) {
                final String name = columnNames[columnIndex];
                if (name != null) {
                    vertex[0] = columnIndex * step;
                    vertex[2] = baseline;
                    vertexBuffer.put(vertex);
                    vertexBuffer.put(rgbaColor);
                    vertex[2] = model.valueAtRowColumn(0, columnIndex) * scale + offset;
                    vertexBuffer.put(vertex);
                    vertexBuffer.put(rgbaColor);
                    elements[0] = count++;
                    elements[1] = count++;
                    elementBuffer.put(elements);
                }
            }
        }
        return count;
    }

    /**
     * Writes one triangle with its tip at the origin and its base 0.025 back along negative x, so
     * after translation the tip points at the marked height. Returns 3, the index count.
     */
    private static int setupValueLeader(Color color, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        final float[] vertex = new float[] { 0.0f, 0.0f, 0.0f };
        final float[] rgbaColor = color.getComponents(null);
        vertexBuffer.put(vertex);
        vertexBuffer.put(rgbaColor);
        vertex[0] = -VALUE_LEADER_WIDTH;
        vertex[1] = VALUE_LEADER_HALF_HEIGHT;
        vertexBuffer.put(vertex);
        vertexBuffer.put(rgbaColor);
        vertex[1] = -VALUE_LEADER_HALF_HEIGHT;
        vertexBuffer.put(vertex);
        vertexBuffer.put(rgbaColor);
        final int[] elements = new int[] { 0, 1, 2 };
        elementBuffer.put(elements);
        return elements.length;
    }

    /**
     * Writes the corners (0,0), (width,0), (width,depth), (0,depth) at height baseline, in loop
     * order so GL_LINE_LOOP traces the rectangle's outline; setup passes the reference value's
     * scaled height as baseline.
     */
    private static int setupReferencePlane(Color color, float width, float depth, float baseline, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        final float[] vertex = new float[] { 0.0f, 0.0f, baseline };
        final float[] rgbaColor = color.getComponents(null);
        vertexBuffer.put(vertex);
        vertexBuffer.put(rgbaColor);
        vertex[0] = width;
        vertexBuffer.put(vertex);
        vertexBuffer.put(rgbaColor);
        vertex[1] = depth;
        vertexBuffer.put(vertex);
        vertexBuffer.put(rgbaColor);
        vertex[0] = 0.0f;
        vertexBuffer.put(vertex);
        vertexBuffer.put(rgbaColor);
        final int[] elements = new int[] { 0, 1, 2, 3 };
        elementBuffer.put(elements);
        return elements.length;
    }

    /**
     * Points the vertex and color arrays at a section that starts vertexBufferOffset bytes in,
     * both with the 28-byte stride and color 3 floats (12 bytes) after position. With a null
     * buffer the offset goes to GL as a byte offset into the bound array buffer; otherwise the
     * buffer is moved to the matching float index, since the pointer calls read from its current
     * position.
     */
    private static void prepareVertexBufferForDrawing(GL2 gl, FloatBuffer vertexBuffer, int vertexBufferOffset) {
        if (vertexBuffer == null) {
            gl.glVertexPointer(3, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBufferOffset);
            gl.glColorPointer(4, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBufferOffset + 3 * Float.BYTES);
        } else {
            int savedVertexBufferPosition = vertexBuffer.position();
            vertexBuffer.position(vertexBufferOffset / Float.BYTES);
            gl.glVertexPointer(3, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(vertexBufferOffset / Float.BYTES + 3);
            gl.glColorPointer(4, GL2.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBuffer);
            // Restoring the position leaves the caller's buffer as it was for other users of the
            // same buffer.
            vertexBuffer.position(savedVertexBufferPosition);
        }
    }

    /**
     * Same two paths for indices: a byte offset into the bound element buffer, or the client
     * buffer moved to offset / 4 ints and restored afterwards.
     */
    private static void drawElements(GL2 gl, IntBuffer elementBuffer, int mode, int elementCount, int elementOffset) {
        if (elementBuffer == null) {
            gl.glDrawElements(mode, elementCount, GL2.GL_UNSIGNED_INT, elementOffset);
        } else {
            int savedElementBufferPosition = elementBuffer.position();
            elementBuffer.position(elementOffset / Integer.BYTES);
            gl.glDrawElements(mode, elementCount, GL2.GL_UNSIGNED_INT, elementBuffer);
            elementBuffer.position(savedElementBufferPosition);
        }
    }

    /**
     * Sets the line width, scaled by the reshape factor when lineWidthsScale is on, then draws the
     * section's index pairs as separate segments.
     */
    private void drawVerticalLeaders(GL2 gl, FloatBuffer vertexBuffer, IntBuffer elementBuffer, Line line, int elementCount, int vertexBufferOffset, int elementBufferOffset) {
        gl.glLineWidth(lineWidthsScale() ? line.scaledWidth(_lineWidthScale) : line.width());
        prepareVertexBufferForDrawing(gl, vertexBuffer, vertexBufferOffset);
        drawElements(gl, elementBuffer, GL2.GL_LINES, elementCount, elementBufferOffset);
    }

    /**
     * Moves to x 0, y depth and z at the value's scaled height, then applies the billboard matrix
     * so the flat triangle turns toward the viewer; push and pop keep this transform out of later
     * drawing.
     */
    private static void drawValueLeader(GL2 gl, float[] billboardMatrix, FloatBuffer vertexBuffer, IntBuffer elementBuffer, float viewSpaceValue, float depth, int elementCount, int vertexBufferOffset, int elementBufferOffset) {
        prepareVertexBufferForDrawing(gl, vertexBuffer, vertexBufferOffset);
        gl.glPushMatrix();
        gl.glTranslatef(0.0f, depth, viewSpaceValue);
        gl.glMultMatrixf(billboardMatrix, 0);
        drawElements(gl, elementBuffer, GL2.GL_TRIANGLES, elementCount, elementBufferOffset);
        gl.glPopMatrix();
    }

    /**
     * Must be paired with didDraw. glPushAttrib saves lighting and line state, so disabling
     * lighting, enabling smoothing and the glLineWidth calls in the draw methods are all undone by
     * glPopAttrib; client array state is outside it and is turned off explicitly in didDraw.
     */
    public void willDraw(GL2 gl) {
        gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL2.GL_COLOR_ARRAY);
        gl.glPushAttrib(GL2.GL_LIGHTING_BIT | GL2.GL_LINE_BIT);
        gl.glDisable(GL2.GL_LIGHTING);
        if (lineSmooth())
            gl.glEnable(GL2.GL_LINE_SMOOTH);
    }

    /**
     * matrixSet is not read by the leader and plane draws; only drawValueLeaders uses its
     * billboard matrix.
     */
    @Override
    public void drawRowLeaders(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        drawVerticalLeaders(gl, vertexBuffer, elementBuffer, rowLeadersLine(), _rowLeadersElementCount, _rowLeadersVertexBufferOffset, _rowLeadersElementBufferOffset);
    }

    @Override
    public void drawColumnLeaders(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        drawVerticalLeaders(gl, vertexBuffer, elementBuffer, columnLeadersLine(), _columnLeadersElementCount, _columnLeadersVertexBufferOffset, _columnLeadersElementBufferOffset);
    }

    @Override
    public void drawValueLeaders(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        final float[] billboardMatrix = matrixSet.billboardMatrix();
        // every value leader holds the same element indices, so the min leader's elements serve all of them
        drawValueLeader(gl, billboardMatrix, vertexBuffer, elementBuffer, _viewSpaceMinValue, _valueLeaderDepth, _minValueLeaderElementCount, _minValueLeaderVertexBufferOffset, _minValueLeaderElementBufferOffset);
        drawValueLeader(gl, billboardMatrix, vertexBuffer, elementBuffer, _viewSpaceMaxValue, _valueLeaderDepth, _maxValueLeaderElementCount, _maxValueLeaderVertexBufferOffset, _minValueLeaderElementBufferOffset);
        // The NaN check skips the reference marker when setup had no numeric reference value.
        if (!Float.isNaN(_viewSpaceReferenceValue)) {
            drawValueLeader(gl, billboardMatrix, vertexBuffer, elementBuffer, _viewSpaceReferenceValue, _valueLeaderDepth, _referenceValueLeaderElementCount, _referenceValueLeaderVertexBufferOffset, _minValueLeaderElementBufferOffset);
        }
    }

    @Override
    public void drawReferencePlane(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        if (!Float.isNaN(_viewSpaceReferenceValue)) {
            gl.glLineWidth(lineWidthsScale() ? _referencePlaneLine.scaledWidth(_lineWidthScale) : _referencePlaneLine.width());
            prepareVertexBufferForDrawing(gl, vertexBuffer, _referencePlaneVertexBufferOffset);
            drawElements(gl, elementBuffer, GL2.GL_LINE_LOOP, _referencePlaneElementCount, _referencePlaneElementBufferOffset);
        }
    }

    /**
     * Reverses willDraw: pops the saved lighting and line state, then turns off the two client
     * arrays it enabled.
     */
    public void didDraw(GL2 gl) {
        gl.glPopAttrib();
        gl.glDisableClientState(GL2.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
    }


    // AdornmentPartRenderer, PartRenderer

    @Override
    public int vertexBufferSize(Model model) {
        // Returns a size in floats, not bytes: 7 per vertex, for two vertices per row and column
        // leader, 9 marker vertices and 4 plane corners. Example: leader counts of 4 and 3 from
        // majorGridLineCount give 7 × (14 + 9 + 4) = 189 floats.
        int rowLeaderCount = DefaultModel.majorGridLineCount(model.rowNames());
        int columnLeaderCount = DefaultModel.majorGridLineCount(model.columnNames());
        return PACKED_VERTEX_LENGTH * ((rowLeaderCount + columnLeaderCount) * LEADER_VERTEX_COUNT
            + Z_MARKER_VERTEX_COUNT_TOTAL + REFERENCE_PLANE_VERTEX_COUNT);
    }

    /**
     * Returns a count of ints: two per leader line and per marker line, plus four for the plane
     * loop. Example: leader counts of 4 and 3 give (7 + 9) × 2 + 4 = 36.
     */
    @Override
    public int elementBufferSize(Model model) {
        int rowLeaderCount = DefaultModel.majorGridLineCount(model.rowNames());
        int columnLeaderCount = DefaultModel.majorGridLineCount(model.columnNames());
        return ((rowLeaderCount + columnLeaderCount) * LEADER_LINE_COUNT + Z_MARKER_LINE_COUNT_TOTAL) * LEADER_VERTEX_COUNT
            + REFERENCE_PLANE_ELEMENT_COUNT;
    }

    /**
     * Needs a non-null topo texture source and buffers with room from their current positions;
     * sections are appended there, so recorded offsets count from the buffer start and positions
     * end past this part's data. It has to run before draw, and again whenever the model, range,
     * colors or baselines change.
     */
    @Override
    public void setup(Model model, float minValue, float maxValue, float referenceValue, float width, float depth, float height, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        Logger.entering("model: {0}, minValue: {1}, maxValue: {2}, width: {3}, depth: {4}, height: {5}, vertexBuffer: {6}, elementBuffer: {7}",
            model, minValue, maxValue, width, depth, height, vertexBuffer, elementBuffer);
        // Maps minValue to 0 and maxValue to height: with min 10, max 30 and height 2, scale is
        // 0.1 and offset -1, so 25 lands at 1.5.
        final float scale = height / (maxValue - minValue);
        final float offset = -minValue * scale;
        _viewSpaceMinValue = model.minValue() * scale + offset;
        _viewSpaceMaxValue = model.maxValue() * scale + offset;
        // A NaN reference value stays NaN through this arithmetic; drawing checks for it to skip
        // the reference marker and plane.
        _viewSpaceReferenceValue = referenceValue * scale + offset;
        _valueLeaderDepth = depth;
        final TopoTextureSource topoTextureSource = topoTextureSource();
        final Color[] colors = topoTextureSource.colors();
        final boolean bordered = topoTextureSource.bordered();
        final float topoTextureSourceTopoMinValue = topoTextureSource.topoMinValue();
        final float topoTextureSourceTopoMaxValue = topoTextureSource.topoMaxValue();
        // A NaN topo limit in the source means the plot range given to setup is used instead.
        final float topoMinValue = Float.isNaN(topoTextureSourceTopoMinValue) ? minValue : topoTextureSourceTopoMinValue;
        final float topoMaxValue = Float.isNaN(topoTextureSourceTopoMaxValue) ? maxValue : topoTextureSourceTopoMaxValue;
        final Color tempMinValueColor = minValueColor();
        final Color tempMaxValueColor = maxValueColor();
        final Color tempReferencePlaneColor = _referencePlaneLine.color();
        // An explicit marker color wins; otherwise the color is looked up for the model's min or
        // max in the topo colors.
        final Color minValueColor = (tempMinValueColor != null) ? tempMinValueColor
                : TextureUtil.colorForValue(model.minValue(), colors, bordered, topoMinValue, topoMaxValue);
        final Color maxValueColor = (tempMaxValueColor != null) ? tempMaxValueColor
                : TextureUtil.colorForValue(model.maxValue(), colors, bordered, topoMinValue, topoMaxValue);
        // The plane line's own color is used only when it is set and the reference value is a
        // number; otherwise it is looked up in the topo colors. The result colors both the
        // reference marker and the plane.
        final Color referencePlaneColor = (tempReferencePlaneColor != null && !Float.isNaN(referenceValue))
                ? tempReferencePlaneColor
                : TextureUtil.colorForValue(referenceValue, colors, bordered, topoMinValue, topoMaxValue);

        // Each offset is taken before its section is written and converted to bytes, the unit both
        // drawing paths expect.
        _rowLeadersVertexBufferOffset = vertexBuffer.position() * Float.BYTES;
        _rowLeadersElementBufferOffset = elementBuffer.position() * Integer.BYTES;
        _rowLeadersElementCount = DefaultAdornmentPartRenderer.setupRowLeaders(model, rowLeadersLine().color(), rowLeadersBaseline(), depth, scale, offset, vertexBuffer, elementBuffer);

        _columnLeadersVertexBufferOffset = vertexBuffer.position() * Float.BYTES;
        _columnLeadersElementBufferOffset = elementBuffer.position() * Integer.BYTES;
        _columnLeadersElementCount = DefaultAdornmentPartRenderer.setupColumnLeaders(model, columnLeadersLine().color(), columnLeadersBaseline(), width, scale, offset, vertexBuffer, elementBuffer);

        _minValueLeaderVertexBufferOffset = vertexBuffer.position() * Float.BYTES;
        _minValueLeaderElementBufferOffset = elementBuffer.position() * Integer.BYTES;
        // Each value marker gets its own vertices, and so its own color, but the same indices 0,
        // 1, 2.
        _minValueLeaderElementCount = DefaultAdornmentPartRenderer.setupValueLeader(minValueColor, vertexBuffer, elementBuffer);

        _maxValueLeaderVertexBufferOffset = vertexBuffer.position() * Float.BYTES;
        _maxValueLeaderElementBufferOffset = elementBuffer.position() * Integer.BYTES;
        _maxValueLeaderElementCount = DefaultAdornmentPartRenderer.setupValueLeader(maxValueColor, vertexBuffer, elementBuffer);

        _referenceValueLeaderVertexBufferOffset = vertexBuffer.position() * Float.BYTES;
        _referenceValueLeaderElementBufferOffset = elementBuffer.position() * Integer.BYTES;
        _referenceValueLeaderElementCount = DefaultAdornmentPartRenderer.setupValueLeader(referencePlaneColor, vertexBuffer, elementBuffer);

        _referencePlaneVertexBufferOffset = vertexBuffer.position() * Float.BYTES;
        _referencePlaneElementBufferOffset = elementBuffer.position() * Integer.BYTES;
        _referencePlaneElementCount = DefaultAdornmentPartRenderer.setupReferencePlane(referencePlaneColor, width, depth, _viewSpaceReferenceValue, vertexBuffer, elementBuffer);
        Logger.exiting();
    }


    // PartRenderer

    @Override
    public void init(GL2 gl, OpenGLInfo info, boolean forNewContext) {}

    /**
     * No GL objects are created here; buffers come in with each draw call, so init and deinit have
     * nothing to do.
     */
    @Override
    public void deinit(GL2 gl) {}

    @Override
    public void draw(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        // willDraw must come first and didDraw last so the GL state changed in between is
        // restored.
        Logger.entering();
        willDraw(gl);
        drawRowLeaders(gl, matrixSet, vertexBuffer, elementBuffer);
        drawColumnLeaders(gl, matrixSet, vertexBuffer, elementBuffer);
        drawValueLeaders(gl, matrixSet, vertexBuffer, elementBuffer);
        drawReferencePlane(gl, matrixSet, vertexBuffer, elementBuffer);
        didDraw(gl);
        Logger.exiting();
    }

    @Override
    public void reshape(int width, int height) {
        // Example: a 600 × 450 canvas with basis 300 gives 450 / 300 = 1.5, passed to each line's
        // scaledWidth. basisCanvasSize is read only here, so a new basis applies from the next
        // reshape.
        _lineWidthScale = Math.min(width, height) / basisCanvasSize();
    }

    /**
     * The source given here is the one setup reads colors and topo range from.
     */
    public DefaultAdornmentPartRenderer(TopoTextureSource topoTextureSource) {
        setTopoTextureDelegateAndSource(null, topoTextureSource);
    }

    /**
     * Wraps the colors in a DefaultTopoTextureSource.
     */
    public DefaultAdornmentPartRenderer(Color[] colors) {
        this(new DefaultTopoTextureSource(colors));
    }
}

/*
 * Draws the grid lines of a ribbon surface as GL_LINES index lists over vertex data laid out by
 * the surface part renderer, and adds no vertices of its own. setup writes three consecutive index
 * runs into the shared element buffer: horizontal minor lines, then vertical lines of unnamed
 * columns (minor), then vertical lines of named columns (major). It records each run's byte offset
 * and index count. Each frame, willDrawGrids sets the vertex and normal pointers and pushes GL
 * state, drawMinorGrid and drawMajorGrid draw the runs with each Line's color bytes and
 * lineWidthScale, and didDrawGrids restores the state. reshape derives lineWidthScale from the
 * canvas size.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.TextureUtil;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class DefaultRibbonGridPartRenderer extends AbstractGridPartRenderer implements Constants {
    
    /**
     * Indices per line segment: a start vertex and an end vertex.
     */
    private static final int ELEMENT_LENGTH = 2;
    private static final int UNIQUE_EDGES_PER_CELL = 3;
    /**
     * Horizontal segments per cell step: one from each of the cell's first two vertices to the
     * same vertex of the next column's cell.
     */
    private static final int LINES_PER_ROW = 2;
    
    /**
     * Canvas edge length at which reshape yields a line width scale of exactly 1.
     */
    private static final int DEFAULT_BASIS_CANVAS_SIZE = 300;
    private static final boolean DEFAULT_LIGHTING_ENABLED = false;
    private static final boolean DEFAULT_LINE_SMOOTH = true;
    
    private static final Color DEFAULT_HORIZONTAL_MINOR_GRID_LINE_COLOR = Color.WHITE;
    private static final Color DEFAULT_VERTICAL_MINOR_GRID_LINE_COLOR = Color.WHITE;
    private static final Color DEFAULT_MAJOR_GRID_LINE_COLOR = Color.WHITE;
    
    /**
     * The nominal, minimum and maximum widths below are passed to DefaultLine for each kind of
     * grid line.
     */
    private static final float DEFAULT_HORIZONTAL_MINOR_GRID_LINE_WIDTH = 0.5f;
    private static final float DEFAULT_VERTICAL_MINOR_GRID_LINE_WIDTH = 1f;
    private static final float DEFAULT_MAJOR_GRID_LINE_WIDTH = 2f;
    
    private static final float DEFAULT_HORIZONTAL_MINOR_GRID_LINE_MIN_WIDTH = 0.125f;
    private static final float DEFAULT_VERTICAL_MINOR_GRID_LINE_MIN_WIDTH = 0.25f;
    private static final float DEFAULT_MAJOR_GRID_LINE_MIN_WIDTH = 0.5f;
    
    private static final float DEFAULT_HORIZONTAL_MINOR_GRID_LINE_MAX_WIDTH = 5f;
    private static final float DEFAULT_VERTICAL_MINOR_GRID_LINE_MAX_WIDTH = 10f;
    private static final float DEFAULT_MAJOR_GRID_LINE_MAX_WIDTH = 20f;
    
    //grid element buffer builders
    
    private static int buildVerticalGridElements(
            IntBuffer elementBuffer,
            int rowCount,
            int columnCount, 
            String[] rowNames, 
            String[] columnNames,
            int surfacePartRendererCellVertexCount,
            boolean wantMajor) 
    {
        // Emits one segment per column per row step, from the column's first cell vertex to its
        // second in that row. It keeps only columns whose named state equals wantMajor, so the
        // minor and major calls split the columns between them with no overlap. It returns the
        // number of indices written.
        final int[] packedElement = new int[ELEMENT_LENGTH];
        final int rowStepCount = rowCount - 1;
        final int columnStepCount = columnCount - 1;
        
        //rows are major order
        final int rowVertexCount = columnCount * surfacePartRendererCellVertexCount;
        int lineCount = 0;
        
        // Columns are visited in order, so a run lists all segments of one column before moving to
        // the next column.
        for (int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
            final boolean haveName = DefaultModel.haveNameAtIndex(columnNames, columnIndex);
            
            //named columns go to the major grid, the rest to the minor grid
            if (haveName != wantMajor) {
                continue;
            }
            
            final int colBaseElement = columnIndex * surfacePartRendererCellVertexCount;
            
            // Only the first rowCount - 1 rows start a segment, so a model with a single row
            // yields no segments.
            for (int rowIndex = 0; rowIndex < rowStepCount; ++rowIndex) {
                // Example: with 3 columns and 4 vertices per cell a row holds 12 vertices, so
                // column 2 in row 1 gives base 8 + 12 = 20 and the segment 20 to 21.
                final int element = colBaseElement + rowIndex * rowVertexCount;
                packedElement[0] = element;
                packedElement[1] = element + 1;
                elementBuffer.put(packedElement);
                ++lineCount;
            }
        }
        
        // Two indices were put per segment, so this is the number of ints written, which is the
        // unit setup uses to advance the next run's offset.
        return lineCount * LINES_PER_ROW;
    }
    
    /**
     * For every cell step in the first rowCount - 1 rows, emits two segments to the next column.
     * One joins the cell's first vertex to the next cell's first vertex, and the other joins the
     * two second vertices. Column names play no part here. Example: with 4 vertices per cell and 3
     * columns, row 0, column 1 has base 4 and gives segments 4-8 and 5-9.
     */
    private static int buildHorizontalMinorGridElements(
            IntBuffer elementBuffer,
            int rowCount, 
            int columnCount, 
            String[] rowNames,
            String[] columnNames,
            int surfacePartRendererCellVertexCount) {
        final int[] packedElement = new int[ELEMENT_LENGTH];
        final int rowStepCount = rowCount - 1;
        final int columnStepCount = columnCount - 1;
        
        //in dealing with horizontal grid elements, the columns have all the cell vertices together
        //rows are major order
        final int rowVertexCount = columnCount * surfacePartRendererCellVertexCount;
        int lineCount = 0;
        
        for (int rowIndex = 0; rowIndex < rowStepCount; ++rowIndex) {
            final int rowBaseElement = rowIndex * rowVertexCount;    
            
            for (int columnIndex = 0; columnIndex < columnStepCount; ++columnIndex) {
                final int cellBaseElement = rowBaseElement + columnIndex * surfacePartRendererCellVertexCount;
                
                packedElement[0] = cellBaseElement;
                packedElement[1] = cellBaseElement + surfacePartRendererCellVertexCount;
                elementBuffer.put(packedElement);
                // Shifting both ends by one moves from the first cell vertex to the second.
                packedElement[0]++;
                packedElement[1]++;
                elementBuffer.put(packedElement);
            }
        }
        
        // Taken from the loop bounds, not counted: 3 rows and 4 columns give 2 * 3 * 2 = 12
        // segments, returned as 24 indices.
        lineCount = rowStepCount * columnStepCount * LINES_PER_ROW;
            
        return lineCount * ELEMENT_LENGTH;
    }
    
    /**
     * Vertical lines of columns that have no name.
     */
    private static int buildVerticalMinorGridElements(
            IntBuffer elementBuffer,
            int rowCount, 
            int columnCount, 
            String[] rowNames,
            String[] columnNames,
            int surfacePartRendererCellVertexCount)
    {
        return buildVerticalGridElements(elementBuffer, rowCount, columnCount, rowNames, columnNames, surfacePartRendererCellVertexCount, false);
    }
    
    /**
     * Vertical lines of named columns, which make up the whole major grid.
     */
    private static int buildMajorGridElements(
            IntBuffer elementBuffer,
            int rowCount, 
            int columnCount, 
            String[] rowNames,
            String[] columnNames,
            int surfacePartRendererCellVertexCount)
    {
        return buildVerticalGridElements(elementBuffer, rowCount, columnCount, rowNames, columnNames, surfacePartRendererCellVertexCount, true);
    }
    
    //properties
    
    private volatile float basisCanvasSize;
    /**
     * These properties are volatile, so values set from another thread become visible to the
     * drawing calls, which read them each frame.
     */
    private volatile boolean lightingEnabled;
    private volatile boolean lineSmooth;
    private volatile Line horizontalMinorGridLine;
    private volatile Line verticalMinorGridLine;
    private volatile Line majorGridLine;
    /**
     * Called around the grid draws only while lighting is enabled.
     */
    private volatile MaterialDelegate materialDelegate = new DefaultGridMaterialDelegate();
    /**
     * The delegate that received willDraw in the current frame, or null if none did.
     */
    private MaterialDelegate drawingMaterialDelegate;
    
    //constants
    
    private final int surfacePartRendererCellVertexCount;
    /**
     * Describes the vertex data the indices point into: the vertex count per cell, used in index
     * arithmetic, and the byte stride between packed vertices, passed to glVertexPointer.
     */
    private final int surfacePartRendererPackedVertexStride;
    
    //setup attributes
    
    private volatile int vertexBufferOffset;
    /**
     * Offsets are in bytes into their buffer and counts are in indices. setup fills them and the
     * draw calls read them, so setup must run before drawing.
     */
    private volatile int horizontalMinorGridElementBufferOffset;
    private volatile int verticalMinorGridElementBufferOffset;
    private volatile int majorGridElementBufferOffset;
    private volatile int horizontalMinorGridElementCount;
    private volatile int verticalMinorGridElementCount;
    private volatile int majorGridElementCount;

    //drawing properties
    
    private final byte[] horizontalMinorGridLineRGBAColorBytes = {0,0,0,0};
    /**
     * RGBA bytes of each line's color, refilled in place by the line setters and handed to
     * drawGrid.
     */
    private final byte[] verticalMinorGridLineRGBAColorBytes = {0,0,0,0};
    private final byte[] majorGridLineRGBAColorBytes = {0,0,0,0};
    
    //init
    
    private OpenGLInfo openGLInfo;
    
    //reshape
    
    private float lineWidthScale;
    
    //public methods
    
    public final void setBasisCanvasSize(float size) {
        // Takes effect at the next reshape, which divides by it. With float division, 0 gives an
        // infinite scale, or NaN on a zero-sized canvas.
        this.basisCanvasSize = size;
    }
    
    public final void setLightingEnabled(boolean enabled) {
        this.lightingEnabled = enabled;
    }
    
    public final void setLineSmooth(boolean smooth) {
        this.lineSmooth = smooth;
    }
    
    public final void setHorizontalMinorGridLine(Line line) {
        this.horizontalMinorGridLine = line;
        // A null line leaves the old color bytes in place and makes drawMinorGrid skip the
        // horizontal lines.
        if (line != null) TextureUtil.loadRGBAColorBytes(this.horizontalMinorGridLineRGBAColorBytes, line.color());
    }
    
    public final void setVerticalMinorGridLine(Line line) {
        this.verticalMinorGridLine = line;
        // As above: a null line makes drawMinorGrid skip the vertical lines.
        if (line != null) TextureUtil.loadRGBAColorBytes(this.verticalMinorGridLineRGBAColorBytes, line.color());
    }
    
    public final void setMajorGridLine(Line line) {
        this.majorGridLine = line;
        if (line != null) TextureUtil.loadRGBAColorBytes(this.majorGridLineRGBAColorBytes, line.color());
    }
    
    public final void setMaterialDelegate(MaterialDelegate delegate) {
        this.materialDelegate = delegate;
    }
    
    public float basisCanvasSize() { return this.basisCanvasSize; }
    public boolean lightingEnabled() { return this.lightingEnabled; }
    public boolean lineSmooth() { return this.lineSmooth; }
    public Line horozontalMinorGridLine() { return this.horizontalMinorGridLine; }
    public Line verticalMinorGridLine() { return this.verticalMinorGridLine; }
    public Line majorGridLine() { return this.majorGridLine; }
    public MaterialDelegate materialDelegate() { return this.materialDelegate; }
    
    //AbstractGridPartRenderer methods
    
    @Override
    public int vertexBufferSize(Model model) {
        // Reserves no vertex space, because every index refers to vertices already in the buffer
        // in the layout the constructor values describe.
        return 0;
    }
    
    @Override
    public int elementBufferSize(Model model) {
        // Sizes setup's three runs together. Each column lands in exactly one vertical run, so
        // minor plus major vertical segments total rowStepCount * columnCount. Example: 3 rows and
        // 4 columns give 12 horizontal and 8 vertical segments, which is 40 ints.
        final int rowStepCount = model.rowCount() - 1;
        final int columnStepCount = model.columnCount() - 1;
        
        final int horizontalGridLineCount = rowStepCount
                * columnStepCount
                * LINES_PER_ROW;
        
        final int verticalGridLineCount = rowStepCount * model.columnCount();
        
        return (horizontalGridLineCount + verticalGridLineCount) * ELEMENT_LENGTH;
    }
    
    @Override
    public void setup(
            Model model, 
            float minValue,
            float maxValue,
            float referenceValue,
            float width,
            float depth,
            float height,
            FloatBuffer vertexBuffer,
            IntBuffer elementBuffer)
    {
        // Both offsets are byte counts: buffer position times 4 for floats and for ints. The
        // builders put from the element buffer's current position, so the three runs follow one
        // another from here.
        this.vertexBufferOffset = vertexBuffer.position() * Float.SIZE / Byte.SIZE;
        this.horizontalMinorGridElementBufferOffset = elementBuffer.position() * Integer.SIZE / Byte.SIZE;
        
        //prep build params needed by the elements
        
        final int rowCount = model.rowCount();
        final int columnCount = model.columnCount();
        final String[] rowNames = model.rowNames();
        final String[] columnNames = model.columnNames();
        
        //element building
        //right at the beginning of the element buffer region
        
        this.horizontalMinorGridElementCount = buildHorizontalMinorGridElements(
                elementBuffer, 
                rowCount, 
                columnCount, 
                rowNames, 
                columnNames, 
                this.surfacePartRendererCellVertexCount);
        
        //then right after that the vertical grid
        
        this.verticalMinorGridElementBufferOffset = 
                this.horizontalMinorGridElementBufferOffset + 
                this.horizontalMinorGridElementCount * Integer.SIZE / Byte.SIZE;
        
        // The offset just computed advances by the previous run's index count times 4 bytes, which
        // matches where put left the buffer position.
        this.verticalMinorGridElementCount = buildVerticalMinorGridElements(
                elementBuffer, 
                rowCount, 
                columnCount, 
                rowNames, 
                columnNames, 
                this.surfacePartRendererCellVertexCount);
        
        //and then the major grid
        
        this.majorGridElementBufferOffset = 
                this.verticalMinorGridElementBufferOffset + 
                this.verticalMinorGridElementCount * Integer.SIZE / Byte.SIZE;
        
        // Built last, so the element buffer position ends just after all three runs.
        this.majorGridElementCount = buildMajorGridElements(
                elementBuffer, 
                rowCount, 
                columnCount, 
                rowNames, 
                columnNames, 
                this.surfacePartRendererCellVertexCount);
    }
    
    //GridPartRenderer delegate methods

    @Override
    public void init(GL2 gl, OpenGLInfo openGLInfo, boolean newGL) {
        // Only keeps the OpenGL info; nothing else is created here, so deinit has nothing to
        // release.
        Logger.entering("forNewContext: {0}", newGL);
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
            MatrixSet matrices,
            FloatBuffer vertexBuffer,
            IntBuffer elementBuffer) 
    {
        //bind all buffers up front
        
        gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
        // Both client arrays stay enabled until didDrawGrids disables them, so the two calls must
        // come in pairs around the draw calls.
        gl.glEnableClientState(GL2.GL_NORMAL_ARRAY);
        
        // A null vertex buffer selects buffer-object mode, where the pointers are byte offsets:
        // vertices start at 0 with the surface stride, and normals are tightly packed from
        // vertexBufferOffset.
        if (vertexBuffer == null) {
            gl.glVertexPointer(3, GL2.GL_FLOAT, this.surfacePartRendererPackedVertexStride, 0L);
            gl.glNormalPointer(GL2.GL_FLOAT, 0, this.vertexBufferOffset);
        } else {
            gl.glVertexPointer(3, GL2.GL_FLOAT, this.surfacePartRendererPackedVertexStride, vertexBuffer);
            final int bufferPosition = vertexBuffer.position();
            // The stored byte offset is divided by 4 to get a float position. glNormalPointer
            // reads the buffer from its current position, and the caller's position is restored
            // afterwards.
            vertexBuffer.position(this.vertexBufferOffset * Byte.SIZE / Float.SIZE);
            gl.glNormalPointer(GL2.GL_FLOAT, 0, vertexBuffer);
            vertexBuffer.position(bufferPosition);
        }
        
        // Saves the current color, line and lighting state, so the smoothing, width, color and
        // lighting changes made for the grids are undone by glPopAttrib in didDrawGrids.
        gl.glPushAttrib(GL2.GL_CURRENT_BIT | GL2.GL_LINE_BIT | GL2.GL_LIGHTING_BIT);
        
        if (this.lineSmooth) {
            gl.glEnable(GL2.GL_LINE_SMOOTH);
        }
        
        // The material delegate wraps the draws when lighting is on. Otherwise lighting is
        // switched off for the lines inside the pushed attributes.
        if (this.lightingEnabled()) {
            this.drawingMaterialDelegate = this.materialDelegate;
            this.drawingMaterialDelegate.willDraw(gl);
        } else {
            this.drawingMaterialDelegate = null;
            gl.glDisable(GL2.GL_LIGHTING);
        }
    }
    
    @Override
    public void drawMinorGrid(
            GL2 gl, 
            MatrixSet matrices,
            FloatBuffer vertexBuffer,
            IntBuffer elementBuffer) 
    {
        //horizontal and vertical minor lines are drawn each with their own color and width
    
        if (this.horizontalMinorGridLine != null) {
            // Each set uses its own color bytes, line and index run.
            this.drawGrid(
                gl, 
                this.horizontalMinorGridLineRGBAColorBytes,
                this.horizontalMinorGridLine,
                this.lineWidthScale,
                this.horizontalMinorGridElementCount,
                elementBuffer,
                this.horizontalMinorGridElementBufferOffset);
        }
        
        if (this.verticalMinorGridLine != null) {
            this.drawGrid(
                gl, 
                this.verticalMinorGridLineRGBAColorBytes,
                this.verticalMinorGridLine,
                this.lineWidthScale,
                this.verticalMinorGridElementCount,
                elementBuffer,
                this.verticalMinorGridElementBufferOffset);
        }
    }
    
    @Override
    public void drawMajorGrid(
            GL2 gl, 
            MatrixSet matrices,
            FloatBuffer vertexBuffer,
            IntBuffer elementBuffer) 
    {
        // Draws the named-column run, whose count is 0 when no column has a name.
        if (this.majorGridLine != null) {
            this.drawGrid(
                gl, 
                this.majorGridLineRGBAColorBytes,
                this.majorGridLine,
                this.lineWidthScale,
                this.majorGridElementCount,
                elementBuffer,
                this.majorGridElementBufferOffset);
        }
    }
    
    @Override
    public void didDrawGrids(
            GL2 gl, 
            MatrixSet matrices,
            FloatBuffer vertexBuffer,
            IntBuffer elementBuffer) 
    {
        // Undoes willDrawGrids in reverse order: delegate, attributes, then client arrays. The
        // delegate that received willDraw in this frame is the one that receives didDraw.
        if (this.drawingMaterialDelegate != null) {
            this.drawingMaterialDelegate.didDraw(gl);
            this.drawingMaterialDelegate = null;
        }
        
        gl.glPopAttrib();
        gl.glDisableClientState(GL2.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
    }
    
    @Override
    public void reshape(int canvasWidth, int canvasHeight) {
        // Example: a 600 x 450 canvas with basis 300 gives 450 / 300 = 1.5. Until reshape runs,
        // the scale is the field default of 0.
        this.lineWidthScale = Math.min(canvasWidth, canvasHeight) / this.basisCanvasSize();
        Logger.fine("lineWidthScale: {0}", this.lineWidthScale);
    }
    
    /**
     * The cell vertex count and stride must describe the vertex buffer that the built indices
     * address. Defaults go through the setters so the color byte arrays are filled as well.
     */
    public DefaultRibbonGridPartRenderer(
            int surfacePartRendererCellVertexCount,
            int surfacePartRendererPackedVertexStride) 
    {
        //constants
        
        this.surfacePartRendererCellVertexCount = surfacePartRendererCellVertexCount;
        this.surfacePartRendererPackedVertexStride = surfacePartRendererPackedVertexStride;
        
        //default properties
        
        this.setBasisCanvasSize(DEFAULT_BASIS_CANVAS_SIZE);
        
        this.setLightingEnabled(DEFAULT_LIGHTING_ENABLED);
        this.setLineSmooth(DEFAULT_LINE_SMOOTH);
        
        this.setHorizontalMinorGridLine(new DefaultLine(
                DEFAULT_HORIZONTAL_MINOR_GRID_LINE_COLOR,
                DEFAULT_HORIZONTAL_MINOR_GRID_LINE_WIDTH,
                DEFAULT_HORIZONTAL_MINOR_GRID_LINE_MIN_WIDTH,
                DEFAULT_HORIZONTAL_MINOR_GRID_LINE_MAX_WIDTH));
        
        this.setVerticalMinorGridLine(new DefaultLine(
                DEFAULT_VERTICAL_MINOR_GRID_LINE_COLOR,
                DEFAULT_VERTICAL_MINOR_GRID_LINE_WIDTH,
                DEFAULT_VERTICAL_MINOR_GRID_LINE_MIN_WIDTH,
                DEFAULT_VERTICAL_MINOR_GRID_LINE_MAX_WIDTH));
        
        this.setMajorGridLine(new DefaultLine(
                DEFAULT_MAJOR_GRID_LINE_COLOR,
                DEFAULT_MAJOR_GRID_LINE_WIDTH,
                DEFAULT_MAJOR_GRID_LINE_MIN_WIDTH,
                DEFAULT_MAJOR_GRID_LINE_MAX_WIDTH));
    }
    
    //Object methods
    
    @Override
    public String toString() {
        // Lists the configurable properties only, not the offsets or counts from setup.
        return super.toString()
            + "[basisCanvasSize=" + basisCanvasSize
            + ",lightingEnabled=" + this.lightingEnabled
            + ",lineSmooth=" + this.lineSmooth
            + ",horizontalMinorGridLine=" + this.horizontalMinorGridLine
            + ",verticalMinorGridLine=" + this.verticalMinorGridLine
            + ",majorGridLine=" + this.majorGridLine
            + ",materialDelegate=" + this.materialDelegate
            + "]";
    }
    
}//end of class

/*
 * Builds and draws a height-field surface with OpenGL vertex arrays. Each grid point gets a corner
 * vertex, and each point that has a next row and a next column also gets a center vertex at the
 * mean height of its cell; every cell is drawn as four triangles fanning around that center. setup
 * scales the model rows into the vertex buffer: 8 floats of position and texture coordinate per
 * grid point, then 24 floats of normals. It also writes triangle indices into the element buffer,
 * grouped into four cycles by the parity of the cell's row and column. Each corner vertex carries
 * four normals, one per cycle, placed through GRID_MODULUS_QUADRANT_NORMAL_OFFSETS so that in
 * every cycle it holds the face normal of the quadrant facing the cell being drawn. draw issues
 * one glDrawElements per cycle, moving only the normal pointer, and reads offsets and counts that
 * setup stored, so setup must run before draw.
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
 * A PartRenderer that renders the surface as four triangles around a center
 * vertex per cell. The cells are drawn in four cycles, as in a checkerboard
 * pattern, so that each cycle can use its own set of corner vertex normals.
 */
public class DefaultSheetSurfacePartRenderer implements Constants, PartRenderer,
        TopoRenderer {

    /*-------------------------------------------------------------*/
    /*------------------ P R I V A T E ----------------------------*/
    /*-------------------------------------------------------------*/

    /**
     * The number of vertices per cell
     */
    final static int CELL_VERTEX_COUNT = 2;

    /**
     * Eight floats per grid point: x, y, z and texture coordinate of the corner vertex, then the
     * same four for the center vertex.
     */
    private final static int CELL_VERTICES_LENGTH = CELL_VERTEX_COUNT * 4;

    /**
     * The vertex stride in bytes: x, y, z and one texture coordinate
     */
    final static int CELL_VERTEX_STRIDE = 16;

    /**
     * Normals stored per vertex, one per drawing cycle; also the number of triangles per cell.
     */
    private final static int VERTEX_NORMAL_COUNT = 4;

    /**
     * Four normals for the corner vertex, one per cycle, and four for the
     * center vertex
     */
    private final static int CELL_NORMAL_COUNT = 2 * VERTEX_NORMAL_COUNT;

    /**
     * 24 floats of normals per grid point: corner normals at floats 0 to 11 and center normals at
     * 12 to 23, so a pointer with the 48-byte stride, started k * 3 floats in, reads slot k of
     * every vertex.
     */
    private final static int CELL_NORMALS_LENGTH = CELL_NORMAL_COUNT * 3;

    /**
     * The normal stride in bytes: four normals of three floats per vertex
     */
    private final static int CELL_NORMALS_STRIDE = 48;

    /**
     * Cycle index k equals rowCycle * 2 + columnCycle, the order in which buildElements writes
     * cells and draw walks the cycles.
     */
    private final static int CYCLE_0_INDEX = 0;
    private final static int CYCLE_1_INDEX = 1;
    private final static int CYCLE_2_INDEX = 2;
    private final static int CYCLE_3_INDEX = 3;

    /**
     * Note: These need to agree with GRID_MODULUS_QUADRANT_NORMAL_OFFSETS array
     */
    private final static int CYCLE_0_NORMAL_OFFSET = 0;
    /**
     * Float offsets of normal slots 1 to 3 within a vertex's four normals; draw's byte offset
     * cycleIndex * 3 * 4 selects the same slot.
     */
    private final static int CYCLE_1_NORMAL_OFFSET = 3;
    private final static int CYCLE_2_NORMAL_OFFSET = 6;
    private final static int CYCLE_3_NORMAL_OFFSET = 9;

    /**
     * Offset of the corner vertex within the vertices of a cell
     */
    private final static int CORNER_VERTEX_OFFSET = 0;

    /**
     * The center vertex follows the corner vertex within the vertices of a cell
     */
    private final static int CENTER_VERTEX_OFFSET = 4;

    /**
     * Cycle normal b/c cycle 0 centers on (0,0), cycle 1 on (0,1), cycle 2 on
     * (1, 0), cycle 3 (1, 1)
     */
    private final static int CORNER_VERTEX_NORMAL_OFFSET = CORNER_VERTEX_OFFSET * 3;

    /**
     * Center normals start at float 12 (4 * 3), directly after the four corner normals.
     */
    private final static int CENTER_VERTEX_NORMAL_OFFSET = CENTER_VERTEX_OFFSET * 3;

    private final static int CELL_TRIANGLE_COUNT = VERTEX_NORMAL_COUNT;

    /**
     * Twelve indices per cell: four triangles of three indices each.
     */
    private final static int CELL_ELEMENT_LENGTH = CELL_TRIANGLE_COUNT * 3;

    private final static int ROW_CYCLE_COUNT = 2;

    private final static int COLUMN_CYCLE_COUNT = 2;

    /**
     * Four cycles: even or odd cell row combined with even or odd cell column.
     */
    private final static int CYCLE_COUNT = ROW_CYCLE_COUNT * COLUMN_CYCLE_COUNT;

    /**
     * Marks a missing neighbour column; a missing neighbour row is passed as null instead.
     */
    private final static int NON_EXISTENT_INDEX = -1;

    /**
     * Whether front and back faces would be drawn in separate passes
     */
    private final static boolean WANT_SEPARATE_FRONT_AND_BACK_PASSES = false;

    /**
     * The corner normal offsets of a cell, indexed by the row modulus (0 or 2)
     * plus the column modulus (0 or 1)
     */
    private final static int[][] GRID_MODULUS_QUADRANT_NORMAL_OFFSETS = {
            { CYCLE_0_NORMAL_OFFSET, CYCLE_1_NORMAL_OFFSET,
                    CYCLE_3_NORMAL_OFFSET, CYCLE_2_NORMAL_OFFSET },
            { CYCLE_1_NORMAL_OFFSET, CYCLE_0_NORMAL_OFFSET,
                    CYCLE_2_NORMAL_OFFSET, CYCLE_3_NORMAL_OFFSET },
            { CYCLE_2_NORMAL_OFFSET, CYCLE_3_NORMAL_OFFSET,
                    CYCLE_1_NORMAL_OFFSET, CYCLE_0_NORMAL_OFFSET },
            { CYCLE_3_NORMAL_OFFSET, CYCLE_2_NORMAL_OFFSET,
                    CYCLE_0_NORMAL_OFFSET, CYCLE_1_NORMAL_OFFSET }, };

    /**
     * Writes the unit cross product a × b at resultOffset. Callers order a and b so that the z
     * component is a positive product of cell sizes; for example, a = (cx, 0, dx) and b = (0, cy,
     * dy) give (-dx*cy, -cx*dy, cx*cy), which points up when cx and cy are positive. A zero-length
     * product, as from a zero cell size, makes invH infinite and the result non-finite.
     */
    private static void normal(float[] result, int resultOffset, float aX,
            float aY, float aZ, float bX, float bY, float bZ) {
        float lhX = aY * bZ - aZ * bY;
        float lhY = aZ * bX - aX * bZ;
        float lhZ = aX * bY - aY * bX;
        float invH = 1.0f / VectorMath.hypot3(lhX, lhY, lhZ);
        result[resultOffset + 0] = lhX * invH;
        result[resultOffset + 1] = lhY * invH;
        result[resultOffset + 2] = lhZ * invH;
    }

    /**
     * Sums sourceCount consecutive 3-float normals starting at sourceOffsets, then writes the
     * normalized sum. Every sum is complete before any write, so result may overlap the sources,
     * as it does for the center-normal caller. Normals that cancel to zero give a non-finite
     * result.
     */
    private static void averageNormals(float[] result, int resultOffset,
            float[] sources, int sourceOffsets, int sourceCount) {
        float sumX = 0;
        float sumY = 0;
        float sumZ = 0;
        for (int sourceIndex = 0; sourceIndex < sourceCount; sourceIndex++) {
            int sourceNormalsOffset = sourceOffsets + sourceIndex * 3;
            sumX += sources[sourceNormalsOffset + 0];
            sumY += sources[sourceNormalsOffset + 1];
            sumZ += sources[sourceNormalsOffset + 2];
        }
        float invH = 1.0f / VectorMath.hypot3(sumX, sumY, sumZ);
        result[resultOffset + 0] = sumX * invH;
        result[resultOffset + 1] = sumY * invH;
        result[resultOffset + 2] = sumZ * invH;
    }

    /**
     * Build vertices and normals for one cell. The grid cell Y is held constant
     * during a call.
     * 
     * @param cellVertices
     * @param cellNormals
     * @param normalsOffsets
     * @param northRowZs
     *            the previous row, or null for the first row
     * @param rowCenterZs
     *            the current row
     * @param southRowZs
     *            the next row, or null for the last row
     * @param northColumnIndex
     *            the previous column index, or NON_EXISTENT_INDEX
     * @param rowCenterColumnIndex
     *            the current column index
     * @param southColumnIndex
     *            the next column index, or NON_EXISTENT_INDEX
     * @param rowCenterX
     *            the grid X
     * @param rowCenterY
     *            the grid Y
     * @param cellSizeX
     *            the difference between the grid X values of adjacent columns
     * @param cellSizeY
     *            the difference between the grid Y values of adjacent rows
     * @param rowCenterOffsetX
     *            half of cellSizeX
     * @param rowCenterOffsetY
     *            half of cellSizeY
     * @param textureCoefficients
     */
    private static void buildCellVerticesAndNormals(float[] cellVertices,
            float[] cellNormals, int[] normalsOffsets, float[] northRowZs,
            float[] rowCenterZs, float[] southRowZs, int northColumnIndex,
            int rowCenterColumnIndex, int southColumnIndex, float rowCenterX,
            float rowCenterY, float cellSizeX, float cellSizeY,
            float rowCenterOffsetX, float rowCenterOffsetY,
            float[] textureCoefficients) {

        // fill in the corner vertex

        float cornerZ = rowCenterZs[rowCenterColumnIndex];

        {
            int cornerVertexOffset = CORNER_VERTEX_OFFSET;
            cellVertices[cornerVertexOffset + 0] = rowCenterX;
            cellVertices[cornerVertexOffset + 1] = rowCenterY;
            cellVertices[cornerVertexOffset + 2] = cornerZ;
            // The texture coordinate is the dot product of textureCoefficients with (x, y, z, 1);
            // for example, coefficients (0, 0, 0.5, 0) and z = 2 give 1.
            cellVertices[cornerVertexOffset + 3] = rowCenterX
                    * textureCoefficients[0] + rowCenterY
                    * textureCoefficients[1] + cornerZ
                    * textureCoefficients[2] + textureCoefficients[3];
        }

        // cross triangles for normal pairs

        float forwardXVector;
        float backwardYVector;

        // Each pair below is the height difference to the two neighbours bounding one quadrant
        // around the corner. A missing neighbour counts as level (difference 0), so edge quadrants
        // still get a normal from the flat in-plane edge vector.
        forwardXVector = southColumnIndex == NON_EXISTENT_INDEX ? 0
                : rowCenterZs[southColumnIndex] - cornerZ;
        backwardYVector = southRowZs == null ? 0 : southRowZs[rowCenterColumnIndex]
                - cornerZ;
        // Quadrant toward the next column and next row, stored at normalsOffsets[0]. The slot this
        // lands in depends on parity: for an even-row, even-column point the table row {0, 3, 9,
        // 6} puts it in slot 0, so cycle 0, which draws the cell starting at this point, shades
        // this corner with that cell's own quadrant.
        normal(cellNormals, normalsOffsets[0], cellSizeX, 0, forwardXVector, 0,
                cellSizeY, backwardYVector);

        // Quadrant toward the previous column and next row, stored at normalsOffsets[1]; its
        // vectors are (0, cellSizeY, dy) and (-cellSizeX, 0, dx), ordered to keep z positive.
        forwardXVector = northColumnIndex == NON_EXISTENT_INDEX ? 0
                : rowCenterZs[northColumnIndex] - cornerZ;
        backwardYVector = southRowZs == null ? 0 : southRowZs[rowCenterColumnIndex]
                - cornerZ;
        normal(cellNormals, normalsOffsets[1], 0, cellSizeY, backwardYVector,
                -cellSizeX, 0, forwardXVector);

        // Quadrant toward the previous column and previous row, stored at normalsOffsets[2].
        forwardXVector = northColumnIndex == NON_EXISTENT_INDEX ? 0
                : rowCenterZs[northColumnIndex] - cornerZ;
        backwardYVector = northRowZs == null ? 0 : northRowZs[rowCenterColumnIndex]
                - cornerZ;
        normal(cellNormals, normalsOffsets[2], -cellSizeX, 0, forwardXVector,
                0, -cellSizeY, backwardYVector);

        // Quadrant toward the next column and previous row, stored at normalsOffsets[3].
        forwardXVector = southColumnIndex == NON_EXISTENT_INDEX ? 0
                : rowCenterZs[southColumnIndex] - cornerZ;
        backwardYVector = northRowZs == null ? 0 : northRowZs[rowCenterColumnIndex]
                - cornerZ;
        normal(cellNormals, normalsOffsets[3], 0, -cellSizeY, backwardYVector,
                cellSizeX, 0, forwardXVector);

        // cells on the last row or column have no center vertex

        if (southRowZs != null && southColumnIndex != NON_EXISTENT_INDEX) {

            // fill in the center vertex for this cell

            float northWestCornerZ = rowCenterZs[rowCenterColumnIndex];
            // Heights of the other three corners of this cell: same row next column, next row same
            // column, and next row next column.
            float northEastCornerZ = rowCenterZs[southColumnIndex];
            float southWestCornerZ = southRowZs[rowCenterColumnIndex];
            float southEastCornerZ = southRowZs[southColumnIndex];

            // The center sits half a cell along x and y from the grid point.
            float centerVertexX = rowCenterX + rowCenterOffsetX;
            float centerVertexY = rowCenterY + rowCenterOffsetY;
            // The center height is the mean of the four corners; for example, heights 1, 2, 3 and
            // 6 give 3.
            float centerVertexZ = (northWestCornerZ + northEastCornerZ
                    + southWestCornerZ + southEastCornerZ) / 4;

            {
                int centerVertexOffset = CENTER_VERTEX_OFFSET;
                cellVertices[centerVertexOffset + 0] = centerVertexX;
                cellVertices[centerVertexOffset + 1] = centerVertexY;
                cellVertices[centerVertexOffset + 2] = centerVertexZ;
                cellVertices[centerVertexOffset + 3] = centerVertexX
                        * textureCoefficients[0] + centerVertexY
                        * textureCoefficients[1] + centerVertexZ
                        * textureCoefficients[2] + textureCoefficients[3];
            }

            // calculate the normal for each of four sub-triangles of this cell

            {
                // Height deltas from the center to each corner; the corners lie at
                // (±rowCenterOffsetX, ±rowCenterOffsetY) from the center.
                float nWDeltaZ = cornerZ - centerVertexZ;
                float nEDeltaZ = northEastCornerZ - centerVertexZ;
                float sEDeltaZ = southEastCornerZ - centerVertexZ;
                float sWDeltaZ = southWestCornerZ - centerVertexZ;

                int centerVertexNormalOffset = CENTER_VERTEX_NORMAL_OFFSET;
                // Each sub-triangle normal crosses two consecutive corner vectors going around the
                // center, which keeps z at 2 * rowCenterOffsetX * rowCenterOffsetY, positive for
                // positive offsets.
                normal(cellNormals, centerVertexNormalOffset + 0 * 3,
                        -rowCenterOffsetX, -rowCenterOffsetY, nWDeltaZ,
                        rowCenterOffsetX, -rowCenterOffsetY, nEDeltaZ);
                normal(cellNormals, centerVertexNormalOffset + 1 * 3,
                        rowCenterOffsetX, -rowCenterOffsetY, nEDeltaZ,
                        rowCenterOffsetX, rowCenterOffsetY, sEDeltaZ);
                normal(cellNormals, centerVertexNormalOffset + 2 * 3,
                        rowCenterOffsetX, rowCenterOffsetY, sEDeltaZ,
                        -rowCenterOffsetX, rowCenterOffsetY, sWDeltaZ);
                normal(cellNormals, centerVertexNormalOffset + 3 * 3,
                        -rowCenterOffsetX, rowCenterOffsetY, sWDeltaZ,
                        -rowCenterOffsetX, -rowCenterOffsetY, nWDeltaZ);

                // then we average those normals to create one, and apply it to
                // all four triangles

                averageNormals(cellNormals,
                        centerVertexNormalOffset + 0 * 3, cellNormals,
                        centerVertexNormalOffset + 0 * 3, VERTEX_NORMAL_COUNT);

                // Copying the averaged normal into slots 1 to 3 makes the center normal the same
                // in every cycle, so the shared center shades the same in each pass.
                for (int centerVertexNormalIndex = 1; centerVertexNormalIndex < VERTEX_NORMAL_COUNT; centerVertexNormalIndex++) {
                    int centerVertexNormalDestOffset = centerVertexNormalOffset
                            + centerVertexNormalIndex * 3;
                    cellNormals[centerVertexNormalDestOffset + 0] = cellNormals[centerVertexNormalOffset
                            + 0 * 3 + 0];
                    cellNormals[centerVertexNormalDestOffset + 1] = cellNormals[centerVertexNormalOffset
                            + 0 * 3 + 1];
                    cellNormals[centerVertexNormalDestOffset + 2] = cellNormals[centerVertexNormalOffset
                            + 0 * 3 + 2];
                }
            }
        }
    }

    /**
     * Build vertices and normals for one row of cells. The grid cell Y is held
     * constant during a call.
     * 
     * @param vertexBuffer
     * @param normalBuffer
     * @param northRowZs
     * @param rowCenterZs
     * @param southRowZs
     * @param columnCount
     * @param rowModulusMask
     *            0 or 2, alternating per row
     * @param rowCenterXs
     *            the grid X values for a row of cells
     * @param rowCenterY
     *            the grid Y value for a row of cells
     * @param cellSizeX
     *            the difference between the grid X values of adjacent columns
     * @param cellSizeY
     *            the difference between the grid Y values of adjacent rows
     * @param rowCenterOffsetX
     * @param rowCenterOffsetY
     * @param textureCoefficients
     * @param cellVerticesBuffer
     *            a work array
     * @param cyclesBuffer
     *            a work array
     */
    private static void buildCellRowVerticesAndNormals(
            FloatBuffer vertexBuffer, FloatBuffer normalBuffer,
            float[] northRowZs, float[] rowCenterZs, float[] southRowZs,
            int columnCount, int rowModulusMask, float[] rowCenterXs,
            float rowCenterY, float cellSizeX, float cellSizeY,
            float rowCenterOffsetX, float rowCenterOffsetY,
            float[] textureCoefficients, float[] cellVerticesBuffer,
            float[] cyclesBuffer) {
        // Column parity (0 or 1); it is added to rowModulusMask to select the table row that maps
        // quadrants to cycle slots.
        int columnModulusMask = 0;
        // These three indices slide one column per step and are passed as the previous, current
        // and next column; the first column has no previous one.
        int westColumnIndex = NON_EXISTENT_INDEX;
        int northColumnIndex = 0;
        int southColumnIndex = 1;

        // Handles every column but the last, which is handled after the loop with no next column.
        // With columnCount 1 the loop is skipped and only that final call runs.
        for (; southColumnIndex < columnCount; southColumnIndex++) {
            buildCellVerticesAndNormals(cellVerticesBuffer, cyclesBuffer,
                    GRID_MODULUS_QUADRANT_NORMAL_OFFSETS[rowModulusMask
                            + columnModulusMask], northRowZs, rowCenterZs,
                    southRowZs, westColumnIndex, northColumnIndex,
                    southColumnIndex, rowCenterXs[northColumnIndex],
                    rowCenterY, cellSizeX, cellSizeY, rowCenterOffsetX,
                    rowCenterOffsetY, textureCoefficients);

            // The full 8 and 24 floats are appended for every grid point, so each point keeps a
            // fixed stride. For last-row or last-column points the center slots still hold the
            // previous cell's values, and buildElements never indexes those centers.
            vertexBuffer.put(cellVerticesBuffer);
            normalBuffer.put(cyclesBuffer);

            westColumnIndex = northColumnIndex;
            northColumnIndex = southColumnIndex;
            // Toggling 0 and 1 keeps the table row in step with column parity.
            columnModulusMask ^= 1;
        }

        // The last column gets NON_EXISTENT_INDEX as its next column, so its forward quadrants are
        // level and no center is computed for it.
        buildCellVerticesAndNormals(cellVerticesBuffer, cyclesBuffer,
                GRID_MODULUS_QUADRANT_NORMAL_OFFSETS[rowModulusMask
                        + columnModulusMask], northRowZs, rowCenterZs,
                southRowZs, westColumnIndex, northColumnIndex,
                NON_EXISTENT_INDEX, rowCenterXs[northColumnIndex],
                rowCenterY, cellSizeX, cellSizeY, rowCenterOffsetX,
                rowCenterOffsetY, textureCoefficients);

        vertexBuffer.put(cellVerticesBuffer);
        normalBuffer.put(cyclesBuffer);
    }

    /**
     * Builds evenly spaced grid line positions from 0 to gridSpan; the last
     * one is set to exactly gridSpan.
     * 
     * @param gridLineCount
     * @param gridSpan
     * @return the grid line positions
     */
    private static float[] buildGridArray(int gridLineCount, float gridSpan) {
        float[] result;
        // Example: 5 lines over a span of 2 give a cellSpan of 0.5 and positions 0, 0.5, 1, 1.5,
        // 2. Pinning the end keeps the last value free of multiplication rounding. A single line
        // gives a zero divisor, and result[0] ends up as gridSpan.
        int xCellCount = gridLineCount - 1;
        float cellSpan = gridSpan / xCellCount;
        result = new float[gridLineCount];
        result[0] = 0;
        result[xCellCount] = gridSpan;
        for (int xGridIndex = 1; xGridIndex < xCellCount; xGridIndex++) {
            result[xGridIndex] = xGridIndex * cellSpan;
        }
        return result;
    }

    /**
     * Writes the vertices of all cells followed by their normals, leaving the
     * vertex buffer positioned after the normals.
     * 
     * @param model
     * @param minValue
     * @param maxValue
     * @param displayWidth
     * @param displayDepth
     * @param displayHeight
     * @param vertexBuffer
     * @param rowCount
     * @param columnCount
     * @param rowCellCount
     * @param columnCellCount
     * @param textureCoefficients
     */
    private static void buildVerticesAndNormals(Model model, float minValue, float maxValue,
            float displayWidth, float displayDepth, float displayHeight, FloatBuffer vertexBuffer, int rowCount,
            int columnCount, int rowCellCount, int columnCellCount, float[] textureCoefficients) {
        // The cell size is the span divided by the number of cells, the same spacing
        // buildGridArray uses for positions.
        float cellWidth = displayWidth / columnCellCount;
        float cellHeight = displayDepth / rowCellCount;
        float rowCenterOffsetX = cellWidth / 2;
        float rowCenterOffsetY = cellHeight / 2;

        // Maps minValue to 0 and maxValue to displayHeight, with z' = z * scale - minValue *
        // scale. For example, min 10, max 30 and height 2 give a scale of 0.1 and an offset of -1,
        // so 20 maps to 1. Equal min and max make the scale non-finite.
        float modelScale = displayHeight / (maxValue - minValue);
        float modelOffset = -minValue * modelScale;
        
        float[] rowCenterXs = buildGridArray(columnCount, displayWidth);
        float[] rowCenterYs = buildGridArray(rowCount, displayDepth);
        
        // Work arrays reused for every grid point; their contents are copied into the buffers
        // after each cell.
        float[] cellVerticesBuffer = new float[CELL_VERTICES_LENGTH];
        float[] cellNormalsBuffer = new float[CELL_NORMALS_LENGTH];

        // The duplicate shares content with vertexBuffer but has its own position. This lets
        // vertices be appended from the current position while normals are appended from
        // rowCount * columnCount * 8 floats past it.
        FloatBuffer normalBuffer = vertexBuffer.duplicate();
        normalBuffer.position(vertexBuffer.position() + rowCount * columnCount * CELL_VERTICES_LENGTH);

        // Row parity is kept as 0 or 2, so adding column parity 0 or 1 picks one of the four table
        // rows.
        int rowModulusMask = 0;
        int rowIndex = 0;
        float[] northRowZs = null;
        float[] rowCenterZs = model.rowAtIndex(rowIndex);
        // Rows are scaled in place in the arrays that rowAtIndex returns, one row ahead of use, so
        // each row is scaled exactly once.
        for (int xGridIndex = 0; xGridIndex < rowCenterZs.length; xGridIndex++) {
            rowCenterZs[xGridIndex] = rowCenterZs[xGridIndex] * modelScale
                    + modelOffset;
        }
        int southRowIndex = rowIndex + 1;
        // Each step builds the current row with both neighbouring rows known, then shifts current
        // to previous and next to current; the first row has null as its previous row.
        for (; southRowIndex < rowCount; southRowIndex++) {
            float[] southRowZs = model.rowAtIndex(southRowIndex);
            // Uses the first row's length, so every row must be at least that long.
            for (int xGridIndex = 0; xGridIndex < rowCenterZs.length; xGridIndex++) {
                southRowZs[xGridIndex] = southRowZs[xGridIndex] * modelScale
                        + modelOffset;
            }
            buildCellRowVerticesAndNormals(vertexBuffer, normalBuffer,
                    northRowZs, rowCenterZs, southRowZs, columnCount,
                    rowModulusMask, rowCenterXs, rowCenterYs[rowIndex],
                    cellWidth, cellHeight, rowCenterOffsetX, rowCenterOffsetY,
                    textureCoefficients, cellVerticesBuffer, cellNormalsBuffer);
            // Toggles between 0 and 2 for the next row.
            rowModulusMask ^= 2;
            northRowZs = rowCenterZs;
            rowCenterZs = southRowZs;
            rowIndex = southRowIndex;
        }
        // The last row is built with no next row, which makes its backward quadrants level and
        // gives it no centers.
        float[] southRowZs = null;
        buildCellRowVerticesAndNormals(vertexBuffer, normalBuffer, northRowZs,
                rowCenterZs, southRowZs, columnCount, rowModulusMask,
                rowCenterXs, rowCenterYs[rowIndex], cellWidth, cellHeight,
                rowCenterOffsetX, rowCenterOffsetY, textureCoefficients,
                cellVerticesBuffer, cellNormalsBuffer);
        // leave the vertex buffer positioned after the normals
        vertexBuffer.position(normalBuffer.position());
    }

    /**
     * This method builds the cell elements: four triangles around the center
     * vertex of each cell, grouped by cycle.
     * 
     * @param elementBuffer
     * @param rowCellCount
     * @param columnCellCount
     * @param verticesOffset
     * @param rowVertexCount
     */
    private static void buildElements(IntBuffer elementBuffer,
            int rowCellCount, int columnCellCount, int verticesOffset,
            int rowVertexCount) {
        // Holds one triangle at a time while it is put into the buffer.
        int[] elementBufferArray = new int[3];
        // rows cycle in the outer loop, columns in the inner one
        for (int rowCycleIndex = 0; rowCycleIndex < ROW_CYCLE_COUNT; rowCycleIndex++) {
            for (int columnCycleIndex = 0; columnCycleIndex < COLUMN_CYCLE_COUNT; columnCycleIndex++) {
                // Stepping by 2 over cell rows and columns means no two cells in one cycle share a
                // grid point. That is what lets each corner vertex hold a single normal per cycle.
                for (int cellRowIndex = rowCycleIndex; cellRowIndex < rowCellCount; cellRowIndex += 2) {
                    // Grid point i of a row owns vertex 2i (corner) and vertex 2i+1 (center), so
                    // rowVertexCount is columnCount * 2. A cell's corners are the corner vertices
                    // of points (r, c), (r, c+1), (r+1, c) and (r+1, c+1).
                    int rowStartOffset = verticesOffset + cellRowIndex
                            * rowVertexCount;
                    for (int nWCellColumnIndex = columnCycleIndex; nWCellColumnIndex < columnCellCount; nWCellColumnIndex += 2) {
                        int sWVertexIndex = rowStartOffset + nWCellColumnIndex
                                * CELL_VERTEX_COUNT;
                        int sEVertexIndex = sWVertexIndex + CELL_VERTEX_COUNT;
                        int nWVertexIndex = sWVertexIndex + rowVertexCount;
                        int nEVertexIndex = sEVertexIndex + rowVertexCount;
                        // The center vertex belonging to the cell's first grid point.
                        int rowCenterIndex = sWVertexIndex + 1;
                        // The four triangles fan around the center, each sharing an edge with the
                        // next. Example: with columnCount 3 and verticesOffset 0, rowVertexCount
                        // is 6, and cell (0, 0) gives triangles (1, 0, 2), (1, 2, 8), (1, 8, 6)
                        // and (1, 6, 0).
                        elementBufferArray[0] = rowCenterIndex;
                        elementBufferArray[1] = sWVertexIndex;
                        elementBufferArray[2] = sEVertexIndex;
                        elementBuffer.put(elementBufferArray);
                        elementBufferArray[0] = rowCenterIndex;
                        elementBufferArray[1] = sEVertexIndex;
                        elementBufferArray[2] = nEVertexIndex;
                        elementBuffer.put(elementBufferArray);
                        elementBufferArray[0] = rowCenterIndex;
                        elementBufferArray[1] = nEVertexIndex;
                        elementBufferArray[2] = nWVertexIndex;
                        elementBuffer.put(elementBufferArray);
                        elementBufferArray[0] = rowCenterIndex;
                        elementBufferArray[1] = nWVertexIndex;
                        elementBufferArray[2] = sWVertexIndex;
                        elementBuffer.put(elementBufferArray);
                    }
                }
            }
        }
    }

    /**
     * Sets the vertex and texture coordinate pointers, from the bound buffer
     * when vertexBuffer is null.
     * 
     * @param vertexBuffer
     * @param verticesOffset
     *            in bytes
     */
    private static void prepareVertexBufferForDrawing(GL2 gl2,
            FloatBuffer vertexBuffer, int verticesOffset) {
        // With no client buffer, the integer-offset overloads are used, reading from the bound
        // array buffer at byte offsets.
        if (vertexBuffer == null) {
            gl2.glVertexPointer(3, GL2.GL_FLOAT, CELL_VERTEX_STRIDE, verticesOffset);
            // The texture coordinate is the fourth float, 12 bytes after x, with the same 16-byte
            // stride.
            gl2.glTexCoordPointer(1, GL2.GL_FLOAT, CELL_VERTEX_STRIDE,
                    verticesOffset + 3 * 4);
        } else {
            // For a client-side buffer the pointer starts at the buffer's position, so the
            // position is moved to the float index (bytes / 4) and restored afterwards.
            int oldPosition = vertexBuffer.position();
            vertexBuffer.position(verticesOffset / 4);
            gl2.glVertexPointer(3, GL2.GL_FLOAT, CELL_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(verticesOffset / 4
                    + 3);
            gl2.glTexCoordPointer(1, GL2.GL_FLOAT, CELL_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(oldPosition);
        }
    }

    /**
     * Index count of each cycle, set by setup and read by draw.
     */
    private final int[] _cycleElementCounts = new int[CYCLE_COUNT];

    /**
     * Byte offset where each cycle's indices begin, starting at _elementsOffset and advancing by the previous
     * cycle's count * 4.
     */
    private final int[] _cycleElementsOffsets = new int[CYCLE_COUNT];
    
    /*-------------------------------------------------------------*/
    /*------------------ M A N A G E D ----------------------------*/
    /*-------------------------------------------------------------*/

    private volatile MaterialDelegate _materialDelegate;
    
    /**
     * Like the material delegate this is volatile, so a set from any thread is visible to the next
     * read in setup, init, deinit or draw.
     */
    private volatile TopoTextureDelegate _topoTextureDelegate;
    
    /**
     * Byte offset of the first vertex, taken from the vertex buffer's position at setup.
     */
    private volatile int _verticesOffset;
    
    private volatile int _textureVerticesOffset;
    
    /**
     * Byte offset of the first normal, directly after all vertex records.
     */
    private volatile int _normalsOffset;
    
    /**
     * Byte offset of the element buffer's position at setup.
     */
    private volatile int _elementsOffset;

    public final void setMaterialDelegate(MaterialDelegate delegate) {
        _materialDelegate = delegate;
    }
    
    public final void setTopoTextureDelegate(TopoTextureDelegate delegate) {
        _topoTextureDelegate = delegate;
    }

    public TopoTextureDelegate topoTextureDelegate() {
        return _topoTextureDelegate;
    }

    public MaterialDelegate materialDelegate() {
        return _materialDelegate;
    }

    /**
     * 
     * 
     * @see heed.plot3d.TopoRenderer#setTopoTextureDelegateAndSource(heed.plot3d.TopoTextureDelegate
     *      , heed.plot3d.TopoTextureSource)
     */
    @Override
    public final void setTopoTextureDelegateAndSource(TopoTextureDelegate delegate, TopoTextureSource source) {
        // Stores only the delegate.
        setTopoTextureDelegate(delegate);
    }

    @Override
    public int vertexBufferSize(Model model) {

        int rowCount = model.rowCount();
        int columnCount = model.columnCount();

        // 32 floats per grid point: 8 of vertex data and 24 of normals. For example, a 3 by 4 grid
        // needs 12 * 32 = 384 floats.
        int result = rowCount * columnCount * (CELL_VERTICES_LENGTH + CELL_NORMALS_LENGTH);

        return result;
    }

    /**
     * @return the number of element indices, four triangles per cell
     */
    @Override
    public int elementBufferSize(Model model) {
        // A grid of n rows has n - 1 cell rows. For example, 3 by 4 points give 2 * 3 cells and 72
        // indices.
        int rowCellCount = model.rowCount() - 1;
        int columnCellCount = model.columnCount() - 1;
        int result = rowCellCount * columnCellCount * CELL_ELEMENT_LENGTH;
        return result;
    }

    @Override
    public void setup(Model model, float minValue, float maxValue, float referenceValue, float width,
            float depth, float height, FloatBuffer vertexBuffer,
            IntBuffer elementBuffer) {

        // The texture delegate is set up first; its texGenCoefficients feed every vertex's texture
        // coordinate below.
        TopoTextureDelegate textureDelegate = topoTextureDelegate();
        Logger.fine( "topoTextureDelegate: {0}", textureDelegate);
        if (textureDelegate != null) {
            textureDelegate.setup(model, minValue, maxValue, width, depth, height);
        }

        // set up vertices and normals
        int rowCount = model.rowCount();
        int columnCount = model.columnCount();
        int rowCellCount = rowCount - 1;
        int columnCellCount = columnCount - 1;

        // One corner-plus-center record per grid point, including points on the last row and
        // column.
        int vertexCount = rowCount * columnCount;
        int verticesLength = vertexCount * CELL_VERTICES_LENGTH;
        
        // Offsets are kept in bytes (float position * 4). draw passes them directly to the
        // bound-buffer calls and divides them by 4 for client buffers.
        _verticesOffset = vertexBuffer.position() * 4;
        _normalsOffset = _verticesOffset + verticesLength
                * 4;
        _elementsOffset = elementBuffer.position() * 4;

        float[] textureCoefficients = textureDelegate != null ? textureDelegate.texGenCoefficients()
                : new float[4];
        Logger.fine("texGenCoefficients: {0}", Arrays.toString(textureCoefficients));
        buildVerticesAndNormals(model, minValue, maxValue, width, depth, height,
                        vertexBuffer, rowCount, columnCount, rowCellCount,
                        columnCellCount, textureCoefficients);
        // indices are relative to the first vertex, where the vertex pointer
        // starts
        buildElements(elementBuffer,rowCellCount,  columnCellCount, 0,
                columnCount * CELL_VERTEX_COUNT);

        // Cell rows 0, 2, 4 and so on count as even, so 5 cell rows give 3 even and 2 odd. Each
        // cycle count multiplies the matching row and column parities; for example, 5 by 4 cells
        // give 72, 72, 48 and 48 indices.
        int oddRowCellCount = rowCellCount / 2;
        int nCycleRowCellCount = rowCellCount - oddRowCellCount;
        int oddColumnCellCount = columnCellCount / 2;
        int nCycleColumnCellCount = columnCellCount - oddColumnCellCount;
        
        _cycleElementCounts[CYCLE_0_INDEX] = nCycleRowCellCount
                * nCycleColumnCellCount * CELL_ELEMENT_LENGTH;
        _cycleElementCounts[CYCLE_1_INDEX] = nCycleRowCellCount
                * oddColumnCellCount * CELL_ELEMENT_LENGTH;
        _cycleElementCounts[CYCLE_2_INDEX] = oddRowCellCount
                * nCycleColumnCellCount * CELL_ELEMENT_LENGTH;
        _cycleElementCounts[CYCLE_3_INDEX] = oddRowCellCount * oddColumnCellCount
                * CELL_ELEMENT_LENGTH;

        // Cycles lie back to back in the order buildElements wrote them, so each offset adds the
        // previous count * 4 bytes: 0, 288, 576 and 768 past _elementsOffset for the example above.
        _cycleElementsOffsets[CYCLE_0_INDEX] = _elementsOffset;
        _cycleElementsOffsets[CYCLE_1_INDEX] = _cycleElementsOffsets[CYCLE_0_INDEX]
                + _cycleElementCounts[CYCLE_0_INDEX] * 4;
        _cycleElementsOffsets[CYCLE_2_INDEX] = _cycleElementsOffsets[CYCLE_1_INDEX]
                + _cycleElementCounts[CYCLE_1_INDEX] * 4;
        _cycleElementsOffsets[CYCLE_3_INDEX] = _cycleElementsOffsets[CYCLE_2_INDEX]
                + _cycleElementCounts[CYCLE_2_INDEX] * 4;

        Logger.exiting();
    }

    @Override
    public void init(GL2 gl, OpenGLInfo info, boolean forNewContext) {
        // Forwards to each delegate that is present.
        Logger.entering( "forNewContext: {0}", forNewContext);
        MaterialDelegate materialDelegate = materialDelegate();
        TopoTextureDelegate textureDelegate = topoTextureDelegate();
        if (materialDelegate != null) {
            materialDelegate().init(gl, info, forNewContext);
        }
        if (textureDelegate != null) {
            textureDelegate.init(gl, info, forNewContext);
        }
        Logger.exiting();
    }

    @Override
    public void deinit(GL2 gl) {
        // Releases each delegate that is present.
        Logger.entering();
        MaterialDelegate materialDelegate = materialDelegate();
        TopoTextureDelegate delegate = topoTextureDelegate();
        if (materialDelegate != null) {
            materialDelegate().deinit(gl);
        }
        if (delegate != null) {
            delegate.deinit(gl);
        }
        Logger.exiting();
    }

    /**
     * Nothing here depends on the viewport size.
     */
    @Override
    public void reshape(int width, int height) {
    }

    /**
     * Points the normal array at one cycle's slot and draws that cycle's triangles. A null buffer
     * makes the integer offsets address bound buffer objects. Otherwise the client buffer's
     * position is moved to offset / 4 for the call and then restored, leaving the caller's
     * position unchanged.
     */
    private final void drawCycleElements(GL2 gl, FloatBuffer vertexBuffer, IntBuffer elementBuffer, int cycleElementCount, int elementsOffset,  
            int cycleNormalsOffset) {

        if (vertexBuffer == null) {
            // The 48-byte stride steps over a vertex's four normals, so starting k * 12 bytes in
            // reads slot k of every corner and center vertex.
            gl.glNormalPointer(GL2.GL_FLOAT, CELL_NORMALS_STRIDE, cycleNormalsOffset);
        } else {
            int oldPosition = vertexBuffer.position();
            vertexBuffer.position(cycleNormalsOffset / 4);
            gl.glNormalPointer(GL2.GL_FLOAT, CELL_NORMALS_STRIDE, vertexBuffer);
            vertexBuffer.position(oldPosition);
        }

        if (elementBuffer == null) {
            gl.glDrawElements(GL2.GL_TRIANGLES, cycleElementCount,
                    GL2.GL_UNSIGNED_INT, elementsOffset);
        } else {
            int oldPosition = elementBuffer.position();
            elementBuffer.position(elementsOffset / 4);
            gl.glDrawElements(GL2.GL_TRIANGLES, cycleElementCount, GL2.GL_UNSIGNED_INT, elementBuffer);
            elementBuffer.position(oldPosition);
        }

    }

    /**
     * Draws the surface in four cycles, each with its own set of corner
     * normals. Face culling is disabled while drawing.
     * 
     * @param gl
     */
    @Override
    public void draw(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
        Logger.entering();
        Logger.entering("vertexBuffer: {0}, elementBuffer: {1}", vertexBuffer, elementBuffer);
        TopoTextureDelegate textureDelegate = topoTextureDelegate();
        MaterialDelegate materialDelegate = materialDelegate();
        OpenGLInfo.checkGLErrors(gl, "Starting");
        // Culling is turned off so both sides of the sheet are drawn; pushing the polygon
        // attributes lets glPopAttrib restore the caller's culling state.
        gl.glPushAttrib(GL2.GL_POLYGON_BIT);
        gl.glDisable(GL2.GL_CULL_FACE);
        if (materialDelegate != null) {
            materialDelegate.willDraw(gl);
        }
        if (textureDelegate != null) {
            textureDelegate.willDraw(gl);
        }
        
        // The vertex and texture pointers are set once; only the normal pointer changes between
        // cycles.
        gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL2.GL_NORMAL_ARRAY);
        prepareVertexBufferForDrawing(gl, vertexBuffer, _verticesOffset);
        
        for (int cycleIndex = 0; cycleIndex < CYCLE_COUNT; cycleIndex++) {
            // For example, cycle 2 starts 24 bytes past _normalsOffset, which is slot 2 of each
            // vertex.
            int cycleNormalsOffset = _normalsOffset + cycleIndex * 3 * 4;
            drawCycleElements(gl, vertexBuffer, elementBuffer,  _cycleElementCounts[cycleIndex], _cycleElementsOffsets[cycleIndex], cycleNormalsOffset);
        }
        // Client states and delegates are undone in reverse order before the attributes are
        // popped.
        gl.glDisableClientState(GL2.GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
        if (textureDelegate != null) {
            textureDelegate.didDraw(gl);
        }
        if (materialDelegate != null) {
            materialDelegate.didDraw(gl);
        }
        gl.glPopAttrib();
        OpenGLInfo.checkGLErrors(gl, "Ending");
        Logger.exiting();
        
    }

    /**
     * @param materialDelegate
     * @param textureDelegate
     */
    public DefaultSheetSurfacePartRenderer(
            MaterialDelegate materialDelegate, TopoTextureDelegate textureDelegate) {
        // init, deinit and draw skip a delegate that is null.
        setMaterialDelegate(materialDelegate);
        setTopoTextureDelegate(textureDelegate);
    }
 
    /**
     * @param textureDelegate
     */
    public DefaultSheetSurfacePartRenderer(
            TopoTextureDelegate textureDelegate) {
        // Pairs the texture delegate with a new default material delegate.
        this(new DefaultSurfaceMaterialDelegate(),
                textureDelegate);
    }

    /**
     * @param textureSource
     */
    public DefaultSheetSurfacePartRenderer(TopoTextureSource textureSource) {
        // Wraps the source in a new default texture delegate.
        this(new DefaultSurfaceMaterialDelegate(),
                new DefaultTopoTextureDelegate(textureSource));
    }

    /**
     * @param colors
     * @param preferredTextureWidth
     */
    public DefaultSheetSurfacePartRenderer(Color[] colors, int preferredTextureWidth) {
        // The colours and preferred width go to a new default texture delegate.
        this(new DefaultSurfaceMaterialDelegate(),
                new DefaultTopoTextureDelegate(colors, preferredTextureWidth));
    }

    /**
     * @param colors
     * 
     * @see #DefaultSheetSurfacePartRenderer(Color[], int)
     */
    public DefaultSheetSurfacePartRenderer(Color[] colors) {
        // Same as the constructor above, without a preferred texture width.
        this(new DefaultSurfaceMaterialDelegate(),
                new DefaultTopoTextureDelegate(colors));
    }
}

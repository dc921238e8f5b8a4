/*
 * Turns a grid of heights into a solid made of boxes. For each pair of neighbouring rows, each
 * step between columns becomes a block. The block's top slopes in x between two heights, and its
 * walls drop to a base plane just below zero. setup fills a float buffer with top vertices, base
 * vertices and normals, and fills an int buffer with six runs of quad indices, keeping their byte
 * offsets in fields. draw then issues one glDrawElements per face group from those offsets.
 * Callers must reserve vertexBufferSize and elementBufferSize first and call setup before draw.
 * One delegate pair shades the top and the aux pair shades the sides and bottom.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.TextureUtil;
import heed.plot3d.util.VectorMath;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class DefaultSolidRibbonSurfacePartRenderer
    implements Constants, PartRenderer, TopoRenderer
{
    /**
     * Stores the four delegates as given. init, deinit and draw skip any that is null, but setup
     * reads texGenCoefficients from topoTextureDelegate without a check, so that one must be
     * non-null before setup runs.
     */
    public DefaultSolidRibbonSurfacePartRenderer(MaterialDelegate materialDelegate,
                                                 TopoTextureDelegate topoTextureDelegate,
                                                 MaterialDelegate auxMaterialDelegate,
                                                 TopoTextureDelegate auxTopoTextureDelegate)
    {
        setMaterialDelegates(materialDelegate, auxMaterialDelegate);
        setTopoTextureDelegates(topoTextureDelegate, auxTopoTextureDelegate);
    }

    /**
     * The same delegate also serves as the TopoTextureSource for the aux texture, so the side
     * faces use its colour list, blended by createAuxTopoTextureDelegate.
     */
    public DefaultSolidRibbonSurfacePartRenderer(MaterialDelegate materialDelegate,
                                                 DefaultTopoTextureDelegate topoTextureDelegate)
    {
        this(materialDelegate,
             topoTextureDelegate,
             createAuxSurfaceMaterialDelegate(),
             createAuxTopoTextureDelegate(topoTextureDelegate));
    }

    public DefaultSolidRibbonSurfacePartRenderer(DefaultTopoTextureDelegate topoTextureDelegate)
    {
        this(new DefaultSurfaceMaterialDelegate(),
             topoTextureDelegate,
             createAuxSurfaceMaterialDelegate(),
             createAuxTopoTextureDelegate(topoTextureDelegate));
    }

    /**
     * The aux texture colours come from topoTextureSource, which need not be the object behind
     * topoTextureDelegate.
     */
    public DefaultSolidRibbonSurfacePartRenderer(TopoTextureDelegate topoTextureDelegate,
                                                 TopoTextureSource topoTextureSource)
    {
        this(new DefaultSurfaceMaterialDelegate(),
                             topoTextureDelegate,
                             createAuxSurfaceMaterialDelegate(),
                             createAuxTopoTextureDelegate(topoTextureSource));
    }

    /**
     * Both texture delegates start from the same colour list and width, and only the aux one gets
     * the colours blended with white.
     */
    public DefaultSolidRibbonSurfacePartRenderer(Color[] topoColors, int preferredTextureWidth)
    {
        this(new DefaultSurfaceMaterialDelegate(),
             new DefaultTopoTextureDelegate(topoColors, preferredTextureWidth),
             createAuxSurfaceMaterialDelegate(),
             createAuxTopoTextureDelegate(topoColors, preferredTextureWidth));
    }

    public DefaultSolidRibbonSurfacePartRenderer(Color[] topoColors)
    {
        this(topoColors, 0);
    }

    /**
     * A top vertex holds x, y, z and one texture coordinate, which is four floats or 16 bytes.
     * Base vertices use the same 16-byte layout, so one vertex pointer and one index space cover
     * both kinds.
     */
    public static final int cellVertexStride()
    {
        return TOP_CELL_VERTEX_STRIDE;
    }

    /**
     * Each top cell has a front vertex at its row's y and a rear vertex at the next row's y.
     */
    public static final int cellVertexCount()
    {
        return TOP_CELL_VERTEX_COUNT;
    }

    /**
     * Spreads count coordinates evenly from 0 to extent and sets the last one to extent exactly,
     * so rounding in index * quadSize cannot leave it short. For example, count 5 and extent 2
     * give quadSize 0.5 and the entries 0, 0.5, 1, 1.5, 2. Count must be at least 2: with count 1,
     * quadCount is 0 and the single entry is overwritten with extent.
     */
    private static float[] buildGridArray(int count, float extent)
    {
        int quadCount = count - 1;
        float quadSize = extent / (float) quadCount;
        float[] array = new float[count];

        array[0] = 0.0f;
        array[quadCount] = extent;

        for (int index = 1;
             index < quadCount;
             ++index) {

            array[index] = (float) index * quadSize;
        }

        return array;
    }

    /**
     * Writes three regions into one buffer. Top vertices go first, two per (row strip, column) in
     * row-major order, starting at the buffer's position. Base vertices follow, one per grid
     * point. Normals, one per top vertex, are written at normalBufferIndex through a second view
     * of the buffer. The caller must have computed normalBufferIndex as the byte offset just past
     * the base vertices, because the two write paths meet there.
     */
    private static void buildVertices(Model model,
                                      float modelMinValue, float modelMaxValue,
                                      float sizeX, float sizeY, float sizeZ,
                                      FloatBuffer vertices,
                                      int rowCount, int columnCount,
                                      int rowQuadCount, int columnQuadCount,
                                      int vertexBufferIndex,
                                      int baseVertexBufferIndex,
                                      int normalBufferIndex,
                                      float[] texGenCoefficients)
    {
        float quadSizeX = sizeX / (float) columnQuadCount;
        float quadSizeY = sizeY / (float) rowQuadCount;
        // Maps model values linearly onto 0..sizeZ, so modelMaxValue must differ from
        // modelMinValue. For example, min 10, max 30 and sizeZ 2 give a scale of 0.1 and an origin
        // of -1, so the value 20 lands at z = 1.
        float quadSizeZ = sizeZ / (modelMaxValue - modelMinValue);
        float quadOriginZ = -modelMinValue * quadSizeZ;
        float[] positionX = buildGridArray(columnCount, sizeX);
        float[] positionY = buildGridArray(rowCount, sizeY);
        float[] data = new float[4];
        float[] normal = new float[3];
        // The duplicate shares the buffer's contents but has its own position, so normals can go
        // to their region while vertices moves on through the top and base regions.
        FloatBuffer tmp = vertices.duplicate();

        // normalBufferIndex is in bytes, and dividing by 4 turns it into a float index.
        tmp.position(normalBufferIndex / 4);

        for (int rowIndex = 0;
             rowIndex < rowQuadCount;
             ++rowIndex) {

            // Only this row's heights are read, and both the front and the rear vertex of a cell
            // use them. As a result each strip's top is flat across y and slopes only along x. The
            // row array must hold at least columnCount values.
            float[] row = model.rowAtIndex(rowIndex);
            int nextRowIndex = rowIndex + 1;
            float positionX0;
            float positionY0;
            float positionZ0;

            for (int columnIndex = 0;
                 columnIndex < columnQuadCount;
                 ++columnIndex) {

                float positionZ1;

                positionZ0 = row[columnIndex] * quadSizeZ + quadOriginZ;
                positionZ1 = row[columnIndex + 1] * quadSizeZ + quadOriginZ;
                positionX0 = positionX[columnIndex];
                positionY0 = positionY[rowIndex];

                data[0] = positionX0;
                data[1] = positionY0;
                data[2] = positionZ0;
                // The texture coordinate is the plane a*x + b*y + c*z + d from texGenCoefficients.
                // For example, the coefficients (0, 0, 0.5, 0) give z / 2.
                data[3] = positionX0 * texGenCoefficients[0] +
                          positionY0 * texGenCoefficients[1] +
                          positionZ0 * texGenCoefficients[2] +
                          texGenCoefficients[3];

                vertices.put(data);

                // The rear vertex keeps x, z and the texture coordinate, which was computed with
                // the front y, and only moves to the next row's y.
                data[1] = positionY[nextRowIndex];

                vertices.put(data);

                // This is the normal of the top quad from this column to the next. It comes from
                // the quad's x edge, which carries the rise between the two heights, and its y
                // edge, which is flat.
                VectorMath.normal(normal,
                                  quadSizeX, 0.0f, positionZ1 - positionZ0,
                                  0.0f, quadSizeY, 0.0f);

                // Both vertices of the cell get this normal. Under flat shading, OpenGL takes a
                // quad's normal from its last vertex, and that is the rear vertex of the quad's
                // left column. That vertex holds exactly the slope just computed.
                tmp.put(normal);
                tmp.put(normal);
            }

            // The last column gets vertices so the quads to its left can end there, but no quad
            // starts at it. It therefore reuses the normal left in normal from the previous
            // column. With a single column, that array is still all zeros.
            positionX0 = positionX[columnQuadCount];
            positionY0 = positionY[rowIndex];
            positionZ0 = row[columnQuadCount] * quadSizeZ + quadOriginZ;

            data[0] = positionX0;
            data[1] = positionY0;
            data[2] = positionZ0;
            data[3] = positionX0 * texGenCoefficients[0] +
                      positionY0 * texGenCoefficients[1] +
                      positionZ0 * texGenCoefficients[2] +
                      texGenCoefficients[3];

            vertices.put(data);

            data[1] = positionY[nextRowIndex];

            vertices.put(data);
            tmp.put(normal);
            tmp.put(normal);
        }
        
        // Base vertices all sit at BASE_Z. Only x, y and the texture coordinate change in the loop
        // below.
        data[2] = BASE_Z;

        // The base covers every grid row, one more than there are top strips, so strip r can take
        // its front wall from base row r and its rear wall from base row r + 1.
        for (int rowIndex = 0;
             rowIndex < rowCount;
             ++rowIndex) {
        
            float positionY0;

            positionY0 = positionY[rowIndex];
            data[1] = positionY0;

            for (int columnIndex = 0;
                columnIndex < columnCount;
                ++columnIndex) {
        
                float positionX0;

                positionX0 = positionX[columnIndex];

                data[0] = positionX0;
                data[3] = positionX0 * texGenCoefficients[0] +
                          positionY0 * texGenCoefficients[1] +
                          BASE_Z * texGenCoefficients[2] +
                          texGenCoefficients[3];

                vertices.put(data);
            }
        }

        // Moves the caller's buffer past the normals, which are the last region written, so
        // whatever is written next follows this part.
        vertices.position(tmp.position());
    }

    /**
     * Fills a four-entry quad from the first top-vertex index of a row strip, the first
     * base-vertex index of that row and of the next row, and two adjacent column numbers.
     */
    interface ElementBuilder
    {
        void build(int[] buffer,
                   int topRow, int bottomRow, int nextBottomRow,
                   int column, int nextColumn);
    }

    /**
     * Runs builder once per quad cell and appends its four indices to elements. Indices count
     * 16-byte vertices from the part's own vertex offset. Top vertex (r, c, side) is r *
     * columnCount * 2 + c * 2 + side, and base vertex (r, c) is baseVertexCount + r * columnCount
     * + c. For example, in a 3x3 grid baseVertexCount is 12, so row 1 has topRow 6, bottomRow 15
     * and nextBottomRow 18.
     */
    private static int buildElements(IntBuffer elements,
                                     int columnCount,
                                     int rowQuadCount, int columnQuadCount,
                                     int baseVertexCount,
                                     ElementBuilder builder)
    {
        int data[] = new int[ELEMENT_LENGTH];
        int vertexCount = columnCount * TOP_CELL_VERTEX_COUNT;
        int baseCount = columnCount * BASE_CELL_VERTEX_COUNT;

        for (int rowIndex = 0;
             rowIndex < rowQuadCount;
             ++rowIndex) {

            int topRow = rowIndex * vertexCount;
            // Base indices start after all top vertices because the base region directly follows
            // the top region with the same stride.
            int bottomRow = rowIndex * baseCount + baseVertexCount;
            int nextBottomRow = bottomRow + baseCount;

            for (int columnIndex = 0;
                 columnIndex < columnQuadCount;
                 ++columnIndex) {

                int nextColumnIndex = columnIndex + 1;

                builder.build(data, topRow, bottomRow, nextBottomRow, columnIndex, nextColumnIndex);

                elements.put(data);
            }
        }

        // Returns the number of indices rather than quads, which is rowQuadCount * columnQuadCount
        // * 4. Callers multiply it by 4 to get the byte length of the run.
        int elementCount = rowQuadCount * columnQuadCount * ELEMENT_LENGTH;

        return elementCount;
    }
    
    /**
     * Points the vertex, texture and normal arrays at this part's data. Texture coordinates share
     * the vertex stride, and normals are packed 12 bytes apart.
     */
    private static void prepareVertexBufferForDrawing(GL2 gl,
                                                      FloatBuffer vertexBuffer,
                                                      int vertexBufferIndex,
                                                      int normalBufferIndex)
    {
        Logger.entering();

        // With no client buffer, the offsets are read as byte offsets into the buffer object bound
        // to GL_ARRAY_BUFFER.
        if (vertexBuffer == null) {

            gl.glVertexPointer(3, GL2.GL_FLOAT, cellVertexStride(), vertexBufferIndex);
            // The texture coordinate is the fourth float of each vertex, 12 bytes in.
            gl.glTexCoordPointer(1, GL2.GL_FLOAT, cellVertexStride(), vertexBufferIndex + 12);
            gl.glNormalPointer(GL2.GL_FLOAT, CELL_NORMAL_STRIDE, normalBufferIndex);
        }
        else {

            int oldPosition = vertexBuffer.position();

            // For client arrays JOGL reads from the buffer's current position, so the byte offsets
            // become float positions. The position the caller had is put back afterwards.
            vertexBuffer.position(vertexBufferIndex / 4);
            gl.glVertexPointer(3, GL2.GL_FLOAT, cellVertexStride(), vertexBuffer);
            vertexBuffer.position(vertexBufferIndex / 4 + 3);
            gl.glTexCoordPointer(1, GL2.GL_FLOAT, cellVertexStride(), vertexBuffer);
            vertexBuffer.position(normalBufferIndex / 4);
            gl.glNormalPointer(GL2.GL_FLOAT, CELL_NORMAL_STRIDE, vertexBuffer);
            vertexBuffer.position(oldPosition);
        }

        Logger.exiting();
    }
    
    /**
     * Draws one run of quads. As with the vertex pointers, a null buffer means indexBufferIndex is
     * a byte offset into the bound element buffer object. Otherwise the position is moved to the
     * run's start in ints and then restored.
     */
    private static void drawElements(GL2 gl, IntBuffer elementBuffer, int indexBufferIndex, int indexCount)
    {
        Logger.entering();

        if (elementBuffer == null) {

            gl.glDrawElements(GL2.GL_QUADS, indexCount, GL2.GL_UNSIGNED_INT, indexBufferIndex);
        }
        else {

            int oldPosition = elementBuffer.position();

            elementBuffer.position(indexBufferIndex / 4);
            gl.glDrawElements(GL2.GL_QUADS, indexCount, GL2.GL_UNSIGNED_INT, elementBuffer);
            elementBuffer.position(oldPosition);
        }

        Logger.exiting();
    }

    /**
     * Aux material for the sides and bottom. It raises the global ambient and the front ambient
     * and lowers the diffuse term. These light model and material settings fall under
     * GL_LIGHTING_BIT, so the glPopAttrib in draw undoes them.
     */
    public static final MaterialDelegate createAuxSurfaceMaterialDelegate()
    {
        return new DefaultSurfaceMaterialDelegate()
        {
            @Override
            public final void willDraw(GL2 gl)
            {
                super.willDraw(gl);

                float[] lightModelAmbient = { 0.75f, 0.75f, 0.75f, 1.0f };
                float[] ambient = { 1.0f, 1.0f, 1.0f, 1.0f };
                float[] diffuse = { 0.2f, 0.2f, 0.2f, 1.0f };

                gl.glLightModelfv(GL2.GL_LIGHT_MODEL_AMBIENT, lightModelAmbient, 0);

                gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_AMBIENT, ambient, 0);
                gl.glMaterialfv(GL2.GL_FRONT, GL2.GL_DIFFUSE, diffuse, 0);
            }
        };
    }

    /**
     * Passes the colours, white and DEFAULT_AUX_TOPO_DELEGATE_BLENDING to TextureUtil.blendColors
     * to get the side-face colour list.
     */
    public static final DefaultTopoTextureDelegate createAuxTopoTextureDelegate(Color[] topoColors, int preferredTextureWidth)
    {
        return new DefaultTopoTextureDelegate(TextureUtil.blendColors(topoColors, Color.white, DEFAULT_AUX_TOPO_DELEGATE_BLENDING),
                                              preferredTextureWidth);
    }

    public static final DefaultTopoTextureDelegate createAuxTopoTextureDelegate(TopoTextureSource source)
    {
        return createAuxTopoTextureDelegate(source.colors(), source.preferredTextureWidth());
    }

    public final void setMaterialDelegates(MaterialDelegate materialDelegate,
                                           MaterialDelegate auxMaterialDelegate)
    {
        this._materialDelegate = materialDelegate;
        this._auxMaterialDelegate = auxMaterialDelegate;
    }

    public final void setTopoTextureDelegates(TopoTextureDelegate topoTextureDelegate,
                                              TopoTextureDelegate auxTopoTextureDelegate)
    {
        this._topoTextureDelegate = topoTextureDelegate;
        this._auxTopoTextureDelegate = auxTopoTextureDelegate;
    }

    /**
     * This also replaces the aux material with a fresh default one, so any aux delegate set
     * earlier is dropped.
     */
    public final void setMaterialDelegate(MaterialDelegate materialDelegate)
    {
        setMaterialDelegates(materialDelegate, createAuxSurfaceMaterialDelegate());
    }

    public MaterialDelegate materialDelegate()
    {
        return this._materialDelegate;
    }

    public TopoTextureDelegate topoTextureDelegate()
    {
        return this._topoTextureDelegate;
    }

    public MaterialDelegate auxMaterialDelegate()
    {
        return this._auxMaterialDelegate;
    }

    public TopoTextureDelegate auxTopoTextureDelegate()
    {
        return this._auxTopoTextureDelegate;
    }

    /**
     * Builds a new aux texture from the source. When the main delegate is a
     * DefaultTopoTextureDelegate, the new one copies its min and max topo values so both textures
     * map values over the same range.
     */
    @Override
    public final void setTopoTextureDelegateAndSource(TopoTextureDelegate topoTextureDelegate,
                                                      TopoTextureSource topoTextureSource)
    {
        DefaultTopoTextureDelegate auxTopoTextureDelegate = createAuxTopoTextureDelegate(topoTextureSource);

        if (topoTextureDelegate instanceof DefaultTopoTextureDelegate) {

            auxTopoTextureDelegate.setTopoMinValue(((DefaultTopoTextureDelegate) topoTextureDelegate).topoMinValue());
            auxTopoTextureDelegate.setTopoMaxValue(((DefaultTopoTextureDelegate) topoTextureDelegate).topoMaxValue());
        }

        setTopoTextureDelegates(topoTextureDelegate, auxTopoTextureDelegate);
    }

    /**
     * Size in floats: 8 for the vertices plus 6 for the normals per top cell, and 4 per base
     * point. Top cells count every column, including the last. For example, a 3x3 model gives 6 *
     * 14 + 9 * 4 = 120 floats.
     */
    @Override
    public int vertexBufferSize(Model model)
    {
        int topCellCount = (model.rowCount() - 1) * model.columnCount();
        int baseCellCount = model.rowCount() * model.columnCount();
        int size = topCellCount * (TOP_CELL_VERTEX_LENGTH + CELL_NORMAL_LENGTH) + baseCellCount * BASE_CELL_VERTEX_LENGTH;

        return size;
    }

    /**
     * Size in ints: six faces of four indices for each quad cell. For example, a 3x3 model gives 2
     * * 2 * 4 * 6 = 96.
     */
    @Override
    public int elementBufferSize(Model model)
    {
        int size = (model.rowCount() - 1) * (model.columnCount() - 1) * ELEMENT_LENGTH * CUBE_FACE_COUNT;

        return size;
    }

    /**
     * Writes this part's vertices and indices at the current positions of both buffers and leaves
     * both positions just past the data written. The byte offsets and index counts that draw needs
     * are stored in fields. The texture delegates are set up first, so the texGen coefficients are
     * read only after the main delegate has seen this model and range.
     */
    @Override
    public void setup(final Model model,
                      float modelMinValue, float modelMaxValue, float referenceValue,
                      float sizeX, float sizeY, float sizeZ,
                      FloatBuffer vertices,
                      IntBuffer elements)
    {
        Logger.entering("model: {0}, minValue: {1}, maxValue: {2}, width: {3}, depth: {4}, height: {5}, " +
                        "vertexBuffer: {6}, elementBuffer: {7}",
                        model, modelMinValue, modelMaxValue, sizeX, sizeY, sizeZ, vertices, elements);

        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();

        Logger.fine("topoTextureDelegate: {0}", topoTextureDelegate);

        TopoTextureDelegate auxTopoTextureDelegate = auxTopoTextureDelegate();

        Logger.fine("auxTopoTextureDelegate: {0}", auxTopoTextureDelegate);

        if (topoTextureDelegate != null) {

            topoTextureDelegate.setup(model, modelMinValue, modelMaxValue, sizeX, sizeY, sizeZ);
        }

        if (auxTopoTextureDelegate != null) {

            auxTopoTextureDelegate.setup(model, modelMinValue, modelMaxValue, sizeX, sizeY, sizeZ);
        }

        int rowCount = model.rowCount();
        int columnCount = model.columnCount();
        int columnQuadCount = columnCount - 1;
        int rowQuadCount = rowCount - 1;
        // Top cells include the last column, which has vertices but starts no quad.
        int topCellCount = (rowCount - 1) * columnCount;
        int baseCellCount = rowCount * columnCount;

        // All offsets are in bytes from the buffer's start. For example, a 3x3 model at position 0
        // gives the base region at 6 * 8 * 4 = 192 and the normals at 192 + 9 * 16 = 336, ending
        // at 480 bytes, which is 120 floats.
        this._vertexOffset = vertices.position() * 4;
        this._baseVertexOffset = this._vertexOffset + topCellCount * TOP_CELL_VERTEX_LENGTH * 4;
        this._normalOffset = this._baseVertexOffset + baseCellCount * BASE_CELL_VERTEX_LENGTH * 4;

        // Must be non-null here, because texGenCoefficients is called on it unconditionally.
        float[] texGenCoefficients = topoTextureDelegate != null ? topoTextureDelegate.texGenCoefficients() : new float[4];

        buildVertices(model,
                      modelMinValue, modelMaxValue,
                      sizeX, sizeY, sizeZ,
                      vertices,
                      rowCount, columnCount,
                      rowQuadCount, columnQuadCount,
                      this._vertexOffset,
                      this._baseVertexOffset,
                      this._normalOffset,
                      texGenCoefficients);

        // Top elements
        this._topElementOffset = elements.position() * 4;

        // Index of the first base vertex, counted in vertices from _vertexOffset.
        int baseVertexCount = topCellCount * cellVertexCount();

        // Each top quad runs front c, front c + 1, rear c + 1, rear c. Its last vertex, rear c,
        // carries the normal that buildVertices computed for the slope from c to c + 1.
        this._topElementCount = buildElements(elements,
                                              columnCount,
                                              rowQuadCount, columnQuadCount,
                                              baseVertexCount,
                                              new ElementBuilder()
                                              {
                                                  @Override
                                                  public final void build(int[] buffer,
                                                                          int topRow, int bottomRow, int nextBottomRow,
                                                                          int column, int nextColumn)
                                                  {
                                                      buffer[0] = topRow + column * TOP_CELL_VERTEX_COUNT + ELEMENT_FRONT_OFFSET;
                                                      buffer[1] = topRow + nextColumn * TOP_CELL_VERTEX_COUNT + ELEMENT_FRONT_OFFSET;
                                                      buffer[2] = topRow + nextColumn * TOP_CELL_VERTEX_COUNT + ELEMENT_REAR_OFFSET;
                                                      buffer[3] = topRow + column * TOP_CELL_VERTEX_COUNT + ELEMENT_REAR_OFFSET;
                                                  }
                                              });

        // Front elements
        this._frontElementOffset = this._topElementOffset + this._topElementCount * 4;
        // The front wall at the strip's own y joins base row r to the front top vertices, from
        // column c to c + 1.
        this._frontElementCount = buildElements(elements,
                                                columnCount,
                                                rowQuadCount, columnQuadCount,
                                                baseVertexCount,
                                                new ElementBuilder()
                                                {
                                                    @Override
                                                    public final void build(int[] buffer,
                                                                            int topRow, int bottomRow, int nextBottomRow,
                                                                            int column, int nextColumn)
                                                    {
                                                        buffer[0] = bottomRow + column * BASE_CELL_VERTEX_COUNT;
                                                        buffer[1] = bottomRow + nextColumn * BASE_CELL_VERTEX_COUNT;
                                                        buffer[2] = topRow + nextColumn * TOP_CELL_VERTEX_COUNT + ELEMENT_FRONT_OFFSET;
                                                        buffer[3] = topRow + column * TOP_CELL_VERTEX_COUNT + ELEMENT_FRONT_OFFSET;
                                                    }
                                                });

        // Rear elements
        this._rearElementOffset = this._frontElementOffset + this._frontElementCount * 4;
        // The rear wall at the next row's y joins base row r + 1 to the rear top vertices. It runs
        // in the opposite column order to the front wall.
        this._rearElementCount = buildElements(elements,
                                               columnCount,
                                               rowQuadCount, columnQuadCount,
                                               baseVertexCount,
                                               new ElementBuilder()
                                               {
                                                   @Override
                                                   public final void build(int[] buffer,
                                                                           int topRow, int bottomRow, int nextBottomRow,
                                                                           int column, int nextColumn)
                                                   {
                                                       buffer[0] = nextBottomRow + nextColumn * BASE_CELL_VERTEX_COUNT;
                                                       buffer[1] = nextBottomRow + column * BASE_CELL_VERTEX_COUNT;
                                                       buffer[2] = topRow + column * TOP_CELL_VERTEX_COUNT + ELEMENT_REAR_OFFSET;
                                                       buffer[3] = topRow + nextColumn * TOP_CELL_VERTEX_COUNT + ELEMENT_REAR_OFFSET;
                                                   }
                                               });

        // Left elements
        this._leftElementOffset = this._rearElementOffset + this._rearElementCount * 4;
        // The left wall lies at column c's x. It joins the two base points below that column to
        // its front and rear top vertices.
        this._leftElementCount = buildElements(elements,
                                               columnCount,
                                               rowQuadCount, columnQuadCount,
                                               baseVertexCount,
                                               new ElementBuilder()
                                               {
                                                   @Override
                                                   public final void build(int[] buffer,
                                                                           int topRow, int bottomRow, int nextBottomRow,
                                                                           int column, int nextColumn)
                                                   {
                                                       buffer[0] = nextBottomRow + column * BASE_CELL_VERTEX_COUNT;
                                                       buffer[1] = bottomRow + column * BASE_CELL_VERTEX_COUNT;
                                                       buffer[2] = topRow + column * TOP_CELL_VERTEX_COUNT + ELEMENT_FRONT_OFFSET;
                                                       buffer[3] = topRow + column * TOP_CELL_VERTEX_COUNT + ELEMENT_REAR_OFFSET;
                                                   }
                                               });

        // Right elements
        this._rightElementOffset = this._leftElementOffset + this._leftElementCount * 4;
        // The right wall is the same as the left wall but at column c + 1, with the order
        // reversed.
        this._rightElementCount = buildElements(elements,
                                                columnCount,
                                                rowQuadCount, columnQuadCount,
                                                baseVertexCount,
                                                new ElementBuilder()
                                                {
                                                    @Override
                                                    public final void build(int[] buffer,
                                                                            int topRow, int bottomRow, int nextBottomRow,
                                                                            int column, int nextColumn)
                                                    {
                                                        buffer[0] = bottomRow + nextColumn * BASE_CELL_VERTEX_COUNT;
                                                        buffer[1] = nextBottomRow + nextColumn * BASE_CELL_VERTEX_COUNT;
                                                        buffer[2] = topRow + nextColumn * TOP_CELL_VERTEX_COUNT + ELEMENT_REAR_OFFSET;
                                                        buffer[3] = topRow + nextColumn * TOP_CELL_VERTEX_COUNT + ELEMENT_FRONT_OFFSET;
                                                    }
                                                });

        // Bottom elements
        this._bottomElementOffset = this._rightElementOffset + this._rightElementCount * 4;
        // The bottom uses only base vertices, the four grid points of the cell at BASE_Z.
        this._bottomElementCount = buildElements(elements,
                                                 columnCount,
                                                 rowQuadCount, columnQuadCount,
                                                 baseVertexCount,
                                                 new ElementBuilder()
                                                 {
                                                     @Override
                                                     public final void build(int[] buffer,
                                                                             int topRow, int bottomRow, int nextBottomRow,
                                                                             int column, int nextColumn)
                                                     {
                                                         buffer[0] = nextBottomRow + column * BASE_CELL_VERTEX_COUNT;
                                                         buffer[1] = nextBottomRow + nextColumn * BASE_CELL_VERTEX_COUNT;
                                                         buffer[2] = bottomRow + nextColumn * BASE_CELL_VERTEX_COUNT;
                                                         buffer[3] = bottomRow + column * BASE_CELL_VERTEX_COUNT;
                                                     }
                                                 });

        Logger.exiting();
    }

    /**
     * Stores the GL info and initialises every non-null delegate with the same context flag.
     */
    @Override
    public void init(GL2 gl, OpenGLInfo openGLInfo, boolean newContext)
    {
        Logger.entering("forNewContext: {0}", newContext);

        this._openGLInfo = openGLInfo;

        MaterialDelegate materialDelegate = materialDelegate();
        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();
        MaterialDelegate auxMaterialDelegate = auxMaterialDelegate();
        TopoTextureDelegate auxTopoTextureDelegate = auxTopoTextureDelegate();

        if (materialDelegate != null) {

            materialDelegate().init(gl, openGLInfo, newContext);
        }

        if (topoTextureDelegate != null) {

            topoTextureDelegate.init(gl, openGLInfo, newContext);
        }

        if (auxMaterialDelegate != null) {

            auxMaterialDelegate().init(gl, openGLInfo, newContext);
        }

        if (auxTopoTextureDelegate != null) {

            auxTopoTextureDelegate.init(gl, openGLInfo, newContext);
        }

        Logger.exiting();
    }

    /**
     * Releases each non-null delegate in the same order that init used.
     */
    @Override
    public void deinit(GL2 gl)
    {
        Logger.entering();

        MaterialDelegate materialDelegate = materialDelegate();
        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();
        MaterialDelegate auxMaterialDelegate = auxMaterialDelegate();
        TopoTextureDelegate auxTopoTextureDelegate = auxTopoTextureDelegate();

        if (materialDelegate != null) {

            materialDelegate().deinit(gl);
        }

        if (topoTextureDelegate != null) {

            topoTextureDelegate.deinit(gl);
        }

        if (auxMaterialDelegate != null) {

            auxMaterialDelegate().deinit(gl);
        }

        if (auxTopoTextureDelegate != null) {

            auxTopoTextureDelegate.deinit(gl);
        }

        Logger.exiting();
    }

    /**
     * Logs buffer entries at the fine level through a read-only view, so the caller's position and
     * contents stay untouched.
     */
    private static void dumpBuffer(FloatBuffer buffer)
    {
        Logger.entering("FloatBuffer");

        FloatBuffer tmp = buffer.asReadOnlyBuffer();
        int count = tmp.limit();

        for (int index = 0;
             index < count;
             ++index) {

            Logger.fine("buffer[{0}]: {1}", index, tmp.get());
        }

        Logger.exiting();
    }

    private static void dumpBuffer(IntBuffer buffer)
    {
        Logger.entering("IntBuffer");

        IntBuffer tmp = buffer.asReadOnlyBuffer();
        int count = tmp.limit();

        for (int index = 0;
             index < count;
             ++index) {

            Logger.fine("buffer[{0}]: {1}", index, tmp.get());
        }

        Logger.exiting();
    }

    /**
     * Draws the top with the main material, the main texture and per-vertex normals. It then
     * switches to the aux pair for the five side and bottom runs. The delegates' didDraw calls run
     * in the reverse order of their willDraw calls. setup must have run for the offsets and counts
     * to be valid.
     */
    @Override
    public void draw(final GL2 gl, MatrixSet matrixSet,
                     FloatBuffer vertices,
                     IntBuffer elements)
    {
        Logger.entering();

        MaterialDelegate materialDelegate = materialDelegate();
        TopoTextureDelegate topoTextureDelegate = topoTextureDelegate();

        OpenGLInfo.checkGLErrors(gl, "Starting");

        // Saves the lighting and polygon state so that the flat shade model and the aux material
        // changes are undone by glPopAttrib at the end.
        gl.glPushAttrib(GL2.GL_LIGHTING_BIT | GL2.GL_POLYGON_BIT);

        gl.glShadeModel(GL2.GL_FLAT);

        if (materialDelegate != null) {

            materialDelegate.willDraw(gl);
        }

        if (topoTextureDelegate != null) {

            topoTextureDelegate.willDraw(gl);
        }

        gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL2.GL_NORMAL_ARRAY);

        // A single vertex pointer serves every face run, because all indices count from
        // _vertexOffset.
        prepareVertexBufferForDrawing(gl, vertices, _vertexOffset, _normalOffset);
        drawElements(gl, elements, _topElementOffset, _topElementCount);

        // The main texture is released before the aux texture is enabled, so only one of them is
        // active per draw run.
        if (topoTextureDelegate != null) {

            topoTextureDelegate.didDraw(gl);
        }

        if (_auxMaterialDelegate != null) {

            _auxMaterialDelegate.willDraw(gl);
        }

        if (_auxTopoTextureDelegate != null) {

            _auxTopoTextureDelegate.willDraw(gl);
        }

        // Side and bottom faces use one constant normal per face
        gl.glDisableClientState(GL2.GL_NORMAL_ARRAY);
        // The normal array covers only top vertices, while walls and bottom index base vertices
        // beyond it. Each run therefore gets a fixed normal. Front walls lie at a strip's smaller
        // y and face -y, rear walls face +y, left walls face -x, right walls face +x and the
        // bottom faces -z.
        gl.glNormal3f(0.0f, -1.0f, 0.0f);
        drawElements(gl, elements, _frontElementOffset, _frontElementCount);
        gl.glNormal3f(0.0f, 1.0f, 0.0f);
        drawElements(gl, elements, _rearElementOffset, _rearElementCount);
        gl.glNormal3f(-1.0f, 0.0f, 0.0f);
        drawElements(gl, elements, _leftElementOffset, _leftElementCount);
        gl.glNormal3f(1.0f, 0.0f, 0.0f);
        drawElements(gl, elements, _rightElementOffset, _rightElementCount);
        gl.glNormal3f(0.0f, 0.0f, -1.0f);
        drawElements(gl, elements, _bottomElementOffset, _bottomElementCount);

        gl.glDisableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);

        if (_auxTopoTextureDelegate != null) {

            _auxTopoTextureDelegate.didDraw(gl);
        }

        if (_auxMaterialDelegate != null) {

            _auxMaterialDelegate.didDraw(gl);
        }

        if (materialDelegate != null) {

            materialDelegate.didDraw(gl);
        }

        // Restores the shade model, lighting and material state saved at the start of draw.
        gl.glPopAttrib();

        OpenGLInfo.checkGLErrors(gl, "Ending");
        Logger.exiting();
    }

    /**
     * Nothing in this part depends on the viewport size.
     */
    @Override
    public void reshape(int x, int y)
    {
    }

    /**
     * Volatile makes each field's latest write visible to other threads. Each field is still read
     * separately, so the values are not read as one consistent group.
     */
    private volatile MaterialDelegate _materialDelegate;
    private volatile TopoTextureDelegate _topoTextureDelegate;
    private volatile MaterialDelegate _auxMaterialDelegate;
    private volatile TopoTextureDelegate _auxTopoTextureDelegate;
    /**
     * Byte offsets of the top vertices, the base vertices and the normals within the vertex
     * buffer, set by setup.
     */
    private volatile int _vertexOffset;
    private volatile int _baseVertexOffset;
    private volatile int _normalOffset;
    /**
     * Byte offsets of the six index runs within the element buffer. Each one starts where the
     * previous run ends.
     */
    private volatile int _topElementOffset;
    private volatile int _frontElementOffset;
    private volatile int _rightElementOffset;
    private volatile int _rearElementOffset;
    private volatile int _leftElementOffset;
    private volatile int _bottomElementOffset;
    /**
     * Index counts for each run, four per quad. draw passes them straight to glDrawElements.
     */
    private volatile int _topElementCount;
    private volatile int _frontElementCount;
    private volatile int _rightElementCount;
    private volatile int _rearElementCount;
    private volatile int _leftElementCount;
    private volatile int _bottomElementCount;
    private OpenGLInfo _openGLInfo;

    /**
     * Blend factor passed to TextureUtil.blendColors when the aux colour list is made.
     */
    private static final float DEFAULT_AUX_TOPO_DELEGATE_BLENDING = 0.33f;

    // Strides are in bytes, lengths in floats
    private static final int TOP_CELL_VERTEX_STRIDE = 16;
    /**
     * Two vertices per top cell, front and rear, at 4 floats each, which makes
     * TOP_CELL_VERTEX_LENGTH 8.
     */
    private static final int TOP_CELL_VERTEX_COUNT = 2;
    private static final int TOP_CELL_VERTEX_LENGTH = 8;
    private static final int BASE_CELL_VERTEX_STRIDE = 16;
    /**
     * One base vertex per grid point, 4 floats, stored at the same 16-byte stride as top vertices.
     */
    private static final int BASE_CELL_VERTEX_COUNT = 1;
    private static final int BASE_CELL_VERTEX_LENGTH = 4;
    /**
     * Normals are 3 floats, 12 bytes, and there is one per top vertex, so 6 floats per cell.
     */
    private static final int CELL_NORMAL_STRIDE = 12;
    private static final int CELL_NORMAL_COUNT = 2;
    private static final int CELL_NORMAL_LENGTH = 6;
    /**
     * Four indices per GL_QUADS face.
     */
    private static final int ELEMENT_LENGTH = 4;
    /**
     * Added to a top cell's first index to choose its front (0) or rear (1) vertex.
     */
    private static final int ELEMENT_FRONT_OFFSET = 0;
    private static final int ELEMENT_REAR_OFFSET = 1;
                                         
    /**
     * Six index runs per quad cell: top, front, rear, left, right and bottom.
     */
    private static final int CUBE_FACE_COUNT = 6;
    /**
     * Lies just below z = 0, where modelMinValue maps, so even cells at the minimum value get
     * walls of non-zero height.
     */
    private static final float BASE_Z = -0.005f;
}

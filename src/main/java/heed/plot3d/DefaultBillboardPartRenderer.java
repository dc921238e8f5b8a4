/*
 * Draws a 3D plot's text labels as camera-facing textured quads that all sample one shared texture
 * atlas. The labels are row names, column names and up to three value labels: model minimum, model
 * maximum and a reference value. setup measures each string, packs the strings into atlas slots,
 * writes one four-vertex quad per label into the caller's vertex and element buffers, rasterizes
 * the atlas into a byte array and marks the GL texture stale. init creates the texture name and
 * records NPOT support, and validateTexture, called from both init and draw, uploads the atlas
 * only while it is marked stale. draw sorts the billboards against the current view matrix and
 * draws each quad at its label position through the billboard matrix. State passes between these
 * calls through the volatile fields, so draw shows nothing until setup has built the billboard
 * list.
 */
package heed.plot3d;

import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.TextureInfo;
import heed.plot3d.util.TextureLevelInfo;
import heed.plot3d.util.TextureUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

public class DefaultBillboardPartRenderer implements Constants, PartRenderer, TopoRenderer, TextureConstants {

    private static final boolean WANT_TEXTURE_PROXY_TESTS             = false;

    /**
     * Side length of the throwaway image that setup creates only to obtain a font render context
     * and a default font, so text can be measured before the atlas size is known.
     */
    private static final int PROXY_BUFFERED_IMAGE_SIZE                = 64;

    /**
     * Floats per packed vertex: a 2D position (x, y), texture coordinates (s, t) and a normal (i,
     * j, k), in the order the PV_*_OFFSET constants below index them.
     */
    private static final int PACKED_VERTEX_LENGTH                     = 7;
    /**
     * Byte distance between consecutive vertices, handed to the GL pointer calls so the
     * interleaved position, texture and normal arrays share one buffer.
     */
    private static final int PACKED_VERTEX_STRIDE                     = PACKED_VERTEX_LENGTH * SIZEOF_FLOAT;
    /**
     * Each label is one quad with one element index per vertex, so a label's element indices equal
     * its vertex indices.
     */
    private static final int BILLBOARD_VERTEX_COUNT                   = 4;
    private static final int BILLBOARD_ELEMENT_COUNT                  = BILLBOARD_VERTEX_COUNT;
    /**
     * Room reserved for the minimum, maximum and reference value labels, even when some of them
     * are not shown.
     */
    private static final int VALUE_BILLBOARD_COUNT                    = 3;

    private static final int PV_X_OFFSET                              = 0;
    private static final int PV_Y_OFFSET                              = PV_X_OFFSET + 1;
    private static final int PV_S_OFFSET                              = PV_Y_OFFSET + 1;
    private static final int PV_T_OFFSET                              = PV_S_OFFSET + 1;
    private static final int PV_I_OFFSET                              = PV_T_OFFSET + 1;
    private static final int PV_J_OFFSET                              = PV_I_OFFSET + 1;
    private static final int PV_K_OFFSET                              = PV_J_OFFSET + 1;

    /**
     * Anchor fractions of a label's text bounds; the anchor point ends up at the label's position
     * in space.
     */
    private static final float ANCHOR_ZERO                            = 0;
    private static final float ANCHOR_ONE_HALF                        = 0.5f;
    private static final float ANCHOR_ONE                             = 1;

    /**
     * All labels share this one atlas texture.
     */
    private static final int BILLBOARD_TEXTURE_INDEX                  = 0;
    private static final int BILLBOARD_TEXTURE_COUNT                  = 1;

    /**
     * Labels are rasterized at five times the font size and mapped to view space at
     * DEFAULT_TEXTURE_SCALE units per texel, so a 12-point font renders at 60 points and a
     * 100-texel-wide slot spans 0.1 view units.
     */
    private static final float DEFAULT_FONT_SCALE                     = 5;
    private static final float DEFAULT_TEXTURE_SCALE                  = 0.001f;
    /**
     * Used as the z coordinate of row and column labels, placing them just below the plot's base
     * plane.
     */
    private static final float DEFAULT_ROW_COLUMN_BASELINE            = -0.1f;
    /**
     * A null color means setup takes the topo color that the value itself maps to.
     */
    private static final Color DEFAULT_MIN_VALUE_COLOR                = null;
    private static final Color DEFAULT_MAX_VALUE_COLOR                = null;
    private static final Color DEFAULT_REFERENCE_VALUE_COLOR          = null;
    /**
     * Texel gaps in the atlas: the margin pads each slot and the padding separates neighbouring
     * slots and columns.
     */
    private static final int   DEFAULT_TEXT_MARGIN                    = 8;
    private static final int   DEFAULT_TEXT_PADDING                   = 8;
    /**
     * A mipmapped filter, which is why validateTexture turns on mipmap generation for it.
     */
    private static final int   DEFAULT_MIN_FILTER                     = GL_LINEAR_MIPMAP_LINEAR;
    private static final NumberFormat DEFAULT_VALUE_FORMAT            = createDefaultValueFormat();

    /**
     * Formats with grouping and exactly two fraction digits in the default locale, so 1234.5
     * becomes "1,234.50" in an English locale.
     */
    private static NumberFormat createDefaultValueFormat() {
        final NumberFormat valueFormat = NumberFormat.getNumberInstance();
        valueFormat.setGroupingUsed(true);
        valueFormat.setMinimumIntegerDigits(1);
        valueFormat.setMinimumFractionDigits(2);
        valueFormat.setMaximumFractionDigits(2);
        return valueFormat;
    }

    /**
     * The 4-byte ABGR type is backed by a DataBufferByte, which processPretextures relies on when
     * it casts the raster's data buffer.
     */
    private static BufferedImage createBufferedImage(final int width, final int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
    }

    /**
     * Keeps the style and family and multiplies only the point size, e.g. 12 by 5 gives 60.
     */
    private static Font scaleFont(final Font font, final float scaleFactor) {
        return font.deriveFont(font.getSize() * scaleFactor);
    }

    /**
     * Negative zero compares equal to 0, so it is replaced by positive zero and the label does not
     * carry the minus sign that NumberFormat keeps for negative zero.
     */
    private static float filterNegativeZeroValue(final float value) {
        return value == 0 ? 0 : value;
    }

    /**
     * Spreads grid-line labels evenly from the origin to (x, y) at height z, building one
     * pretexture per non-null string. The array is sized by DefaultModel.majorGridLineCount, the
     * same count that vertexBufferSize and elementBufferSize use.
     */
    private static Pretexture[] createRowColumnPretextures(final Font font, final String[] strings, final float x, final float y, final float z, final FontRenderContext fontRenderContext, final int margin) {
        final Pretexture[] pretextures = new Pretexture[DefaultModel.majorGridLineCount(strings)];
        final int gridLineCount = strings.length;
        final int gridLineIntervalCount = Math.max(gridLineCount - 1, 1);
        // The spacing divides by the number of gaps between lines: for 5 names and y = 2, dy is
        // 0.5, and the labels sit at 0, 0.5, 1, 1.5 and 2.
        final float dx = x / gridLineIntervalCount;
        final float dy = y / gridLineIntervalCount;
        int pretexturesIndex = 0;
        for (int gridLineIndex = 0; gridLineIndex < gridLineCount; gridLineIndex++) {
            final String value = strings[gridLineIndex];
            // Null names make no label and take no slot, so pretexturesIndex advances only for
            // real strings.
            if (value != null) {
                pretextures[pretexturesIndex++] = new Pretexture(font, Color.BLACK, value, gridLineIndex * dx, gridLineIndex * dy, z, ANCHOR_ONE_HALF, ANCHOR_ZERO, ANCHOR_ZERO, ANCHOR_ZERO, fontRenderContext, margin);
            }
        }
        return pretextures;
    }

    /**
     * Builds the value labels at (0, y, zs[i]). A null value leaves a null entry at the same
     * index, so values, colors and zs stay aligned by index.
     */
    private static Pretexture[] createValuePretextures(final Font font, final Color[] colors, final String[] values, final float y, final float[] zs, final FontRenderContext fontRenderContext, final int margin) {
        final Pretexture[] pretextures = new Pretexture[zs.length];
        for (int i = 0; i < zs.length; i++) {
            final float z = zs[i];
            if (values[i] != null) {
                pretextures[i] = new Pretexture(font, colors[i], values[i], 0, y, z, ANCHOR_ONE, ANCHOR_ONE_HALF, 0.05f, ANCHOR_ZERO, fontRenderContext, margin);
            }
        }
        return pretextures;
    }

    /**
     * Sizes one atlas column: the widest text plus margin, by the summed text heights plus margin
     * and padding per entry minus one trailing padding. Null entries count toward the margin and
     * padding term. With heights 20 and 22, margin 16 and padding 8, the height is 42 + 2 × 24 − 8
     * = 82.
     */
    private static Dimension texturesRequiredSize(final Pretexture[] pretextures, final int margin, final int padding) {
        int width = 0;
        int height = 0;
        for (Pretexture pretexture : pretextures) {
            if (pretexture != null) {
                final int pretextureWidth = (int)Math.ceil(pretexture._textBounds.getWidth());
                if (width < pretextureWidth) {
                    width = pretextureWidth;
                }
                height += (int)Math.ceil(pretexture._textBounds.getHeight());
            }
        }
        return new Dimension(width + margin, height + pretextures.length * (margin + padding) - padding);
    }

    /**
     * Stacks the non-null pretextures in one vertical column that starts margin texels inside (x,
     * y). It sets only each slot's location and keeps the slot size already stored in
     * _textureBounds.
     */
    private static void layoutPretextures(final Pretexture[] pretextures, final int x, final int y, final int margin, final int bothMargins, final int padding) {
        final Rectangle[] cumulativeBounds = new Rectangle[pretextures.length];
        int nextY = y + margin;
        for (Pretexture pretexture : pretextures) {
            if (pretexture != null) {
                pretexture._textureBounds.setLocation(x + margin, nextY);
                // The next slot starts below this slot's height plus the padding.
                nextY += pretexture._textureBounds.height + padding;
            }
        }
    }

    /**
     * Paints each label's string into its atlas slot in its own font and color.
     */
    private static void drawPretextures(final Graphics g, final Pretexture[] pretextures, final int margin) {
        for (Pretexture pretexture : pretextures) {
            if (pretexture != null) {
                g.setFont(pretexture._font);
                g.setColor(pretexture._color);
                // Subtracting the text bounds' origin moves the string so its bounds' top-left
                // corner lands margin texels inside the slot. For baseline-relative bounds, whose
                // y is negative, this pushes the baseline down by the ascent.
                final int x = pretexture._textureBounds.x + margin - (int)Math.floor(pretexture._textBounds.getX());
                final int y = pretexture._textureBounds.y + margin - (int)Math.floor(pretexture._textBounds.getY());
                g.drawString(pretexture._string, x, y);
            }
        }
    }

    /**
     * Writes one quad counter-clockwise from the bottom-left corner: (x0, y0), (x1, y0), (x1, y1),
     * (x0, y1). It appends one element index per vertex and returns the next free vertex index.
     * packedVertex is reused, so the normal slots set by the caller carry into every vertex.
     */
    private static int buildBillboard(final float x0, final float x1, final float y0, final float y1, final float s0, final float s1, final float t0, final float t1, final FloatBuffer vertexBuffer, final IntBuffer elementBuffer, final float[] packedVertex, int vertexIndex) {
        packedVertex[PV_X_OFFSET] = x0;
        packedVertex[PV_Y_OFFSET] = y0;
        packedVertex[PV_S_OFFSET] = s0;
        // The bottom edge takes t1 because image row 0 is the top of the BufferedImage and GL
        // reads the first uploaded row as t = 0, so the text stays upright.
        packedVertex[PV_T_OFFSET] = t1;
        vertexBuffer.put(packedVertex);
        elementBuffer.put(vertexIndex++);
        packedVertex[PV_X_OFFSET] = x1;
        packedVertex[PV_S_OFFSET] = s1;
        vertexBuffer.put(packedVertex);
        elementBuffer.put(vertexIndex++);
        packedVertex[PV_Y_OFFSET] = y1;
        packedVertex[PV_T_OFFSET] = t0;
        vertexBuffer.put(packedVertex);
        elementBuffer.put(vertexIndex++);
        packedVertex[PV_X_OFFSET] = x0;
        packedVertex[PV_S_OFFSET] = s0;
        vertexBuffer.put(packedVertex);
        elementBuffer.put(vertexIndex++);
        return vertexIndex;
    }

    /**
     * Turns each non-null pretexture into a Billboard plus one quad, continuing from
     * firstVertexIndex, and returns the next free vertex index so the next group of labels can
     * follow on.
     */
    private static int buildBillboards(final ArrayList<Billboard> billboards, final Pretexture[] pretextures, final int textureWidth, final int textureHeight, final float textureScale, final FloatBuffer vertexBuffer, final IntBuffer elementBuffer, final int elementOffset, final int firstVertexIndex, final float[] packedVertex) {
        int vertexIndex = firstVertexIndex;
        for (Pretexture pretexture : pretextures) {
            if (pretexture != null) {
                // The billboard stores a byte offset into the element buffer. vertexIndex counts
                // from the start of this renderer's region, which matches element indices because
                // the vertex pointer is later set at _vertexOffset.
                final Billboard billboard = new Billboard(pretexture._x, pretexture._y, pretexture._z, elementOffset + vertexIndex * SIZEOF_INT);
                billboards.add(billboard);
                // The anchor is a fraction of the text size in view units plus a fixed view-space
                // shift. With fraction 0.5, 100 texels of text, scale 0.001 and no shift, anchorX
                // is 0.05, so a 116-texel slot spans x from −0.05 to 0.066.
                final float anchorX = pretexture._anchorXBoundsRelative * (float)pretexture._textBounds.getWidth() * textureScale + pretexture._anchorXViewSpace;
                final float anchorY = pretexture._anchorYBoundsRelative * (float)pretexture._textBounds.getHeight()  * textureScale + pretexture._anchorYViewSpace;
                final float x0 = -anchorX;
                final float x1 = x0 + pretexture._textureBounds.width * textureScale;
                final float y1 = anchorY;
                final float y0 = y1 - pretexture._textureBounds.height * textureScale;
                // Texture coordinates are slot edges divided by atlas size: a slot at x = 8 and
                // 116 wide in a 512-texel atlas gives s from 0.015625 to 0.2421875.
                final float s0 = (float)pretexture._textureBounds.x / textureWidth;
                final float s1 = (float)(pretexture._textureBounds.x + pretexture._textureBounds.width) / textureWidth;
                final float t0 = (float)pretexture._textureBounds.y / textureHeight;
                final float t1 = (float)(pretexture._textureBounds.y + pretexture._textureBounds.height) / textureHeight;
                vertexIndex = buildBillboard(x0, x1, y0, y1, s0, s1, t0, t1, vertexBuffer, elementBuffer, packedVertex, vertexIndex);
            }
        }
        return vertexIndex;
    }

    /**
     * Points the GL vertex, texture-coordinate and normal arrays at this renderer's interleaved
     * vertices, which start vertexOffset bytes into the data.
     */
    private static void prepareVertexBufferForDrawing(final GL2 gl, final FloatBuffer vertexBuffer, final int vertexOffset) {
        // Without a client buffer, the offsets are byte offsets into the buffer object currently
        // bound for vertex arrays.
        if (vertexBuffer == null) {
            gl.glVertexPointer(  2, GL_FLOAT, PACKED_VERTEX_STRIDE, vertexOffset                         );
            gl.glTexCoordPointer(2, GL_FLOAT, PACKED_VERTEX_STRIDE, vertexOffset + PV_S_OFFSET * SIZEOF_FLOAT);
            gl.glNormalPointer(          GL_FLOAT, PACKED_VERTEX_STRIDE, vertexOffset + PV_I_OFFSET * SIZEOF_FLOAT);
        } else {
            // The buffer position picks the array start for each client-side pointer, so it is
            // moved per attribute and then restored for the caller.
            final int savedVertexBufferPosition = vertexBuffer.position();
            vertexBuffer.position(vertexOffset    / SIZEOF_FLOAT + PV_X_OFFSET);
            gl.glVertexPointer(2,     GL_FLOAT,    PACKED_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(vertexOffset    / SIZEOF_FLOAT + PV_S_OFFSET);
            gl.glTexCoordPointer(2,   GL_FLOAT,    PACKED_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(vertexOffset    / SIZEOF_FLOAT + PV_I_OFFSET);
            gl.glNormalPointer(       GL_FLOAT,    PACKED_VERTEX_STRIDE, vertexBuffer);
            vertexBuffer.position(savedVertexBufferPosition);
        }
    }

    /**
     * Draws one quad from its four element indices, starting elementOffset bytes in, either from
     * the bound element buffer object or from the client buffer.
     */
    private static void drawElements(final GL2 gl, final IntBuffer elementBuffer, final int elementOffset) {
        if (elementBuffer == null) {
            gl.glDrawElements(GL_QUADS, BILLBOARD_ELEMENT_COUNT, GL_UNSIGNED_INT, elementOffset);
        } else {
            final int savedElementBufferPosition = elementBuffer.position();
            elementBuffer.position(elementOffset / SIZEOF_INT);
            gl.glDrawElements(GL_QUADS, BILLBOARD_ELEMENT_COUNT, GL_UNSIGNED_INT, elementBuffer);
            elementBuffer.position(savedElementBufferPosition);
        }
    }

    /**
     * Logs the texture's level info and opens an error dialog when TextureLevelInfo reports the
     * bound texture invalid, then logs residency.
     */
    private static void checkTexture(final GL2 gl, final int target, final String comment) {
        Logger.entering("target: {0}, label: {1}", TextureUtil.textureTargetAsString(target), comment);
        if (!TextureLevelInfo.isValid(gl, target)) {
            Logger.severe("Texture is not valid: {0}", new TextureLevelInfo(gl, target));
            JOptionPane.showMessageDialog(null, "Texture is not valid", "Texture Error", JOptionPane.ERROR_MESSAGE);
        }
        Logger.fine("resident: {0}", TextureInfo.isTextureResident(gl, GL_TEXTURE_2D));
        Logger.exiting();
    }

    /**
     * Sets up the state shared by all billboard quads: client arrays on, alpha blending for the
     * text's transparent background, lighting off, and the atlas bound. It must be paired with
     * didDraw.
     */
    private static void willDraw(final GL2 gl, final int[] textureIDs) {
        gl.glEnableClientState(GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL_NORMAL_ARRAY);
        // Saves the texture, color-buffer and lighting state that the following calls change;
        // didDraw pops it.
        gl.glPushAttrib(GL_TEXTURE_BIT | GL_COLOR_BUFFER_BIT | GL_LIGHTING_BIT);
        gl.glEnable(GL_BLEND);
        gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        gl.glDisable(GL_LIGHTING);
        gl.glBindTexture(GL_TEXTURE_2D, textureIDs[0]);
        gl.glEnable(GL_TEXTURE_2D);
        checkTexture(gl, GL_TEXTURE_2D, " willDraw");
    }

    /**
     * Moves the origin to the label's position and applies the billboard matrix, so the quad's
     * local x/y plane is placed through that matrix around the anchor point.
     */
    private static void drawBillboard(final GL2 gl, final float[] br, final FloatBuffer vertexBuffer, final IntBuffer elementBuffer, final Billboard billboard) {
        gl.glPushMatrix();
        gl.glTranslatef(billboard._x, billboard._y, billboard._z);
        gl.glMultMatrixf(br, 0);
        drawElements(gl, elementBuffer, billboard._elementOffset);
        gl.glPopMatrix();
    }

    /**
     * Undoes willDraw: it turns texturing off, pops the saved attributes and disables the three
     * client arrays.
     */
    private static void didDraw(final GL2 gl) {
        gl.glDisable(GL_TEXTURE_2D);
        gl.glPopAttrib();
        gl.glDisableClientState(GL_NORMAL_ARRAY);
        gl.glDisableClientState(GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL_VERTEX_ARRAY);
    }

    /**
     * These getters return the current settings; setup reads most of them and validateTexture
     * reads the min filter.
     */
    public TopoTextureSource topoTextureSource()                                                 { return _topoTextureSource; }

    public Font rowNameFont()                                                                    { return _rowNameFont; }

    public Font columnNameFont()                                                                 { return _columnNameFont; }

    public Font valueFont()                                                                      { return _valueFont; }

    public float fontScale()                                                                     { return _fontScale; }

    public float textureScale()                                                                  { return _textureScale; }

    public float rowBaseline()                                                                   { return _rowBaseline; }

    public float columnBaseline()                                                                { return _columnBaseline; }

    public Color minValueColor()                                                                 { return _minValueColor; }

    public Color maxValueColor()                                                                 { return _maxValueColor; }

    public Color referenceValueColor()                                                           { return _referenceValueColor; }

    public int textMargin()                                                                      { return _textMargin; }

    public int textPadding()                                                                     { return _textPadding; }

    public int minFilter()                                                                       { return _minFilter; }

    public NumberFormat valueFormat()                                                            { return _valueFormat; }

    /**
     * Keeps only the source. The colors and topo range it supplies are read at the next setup.
     */
    @Override
    public final void setTopoTextureDelegateAndSource(TopoTextureDelegate delegate, TopoTextureSource source) { _topoTextureSource = source; }

    /**
     * Font, scale, baseline, margin, padding and format changes reach the labels only at the next
     * setup, which rebuilds the atlas and quads.
     */
    public final void setRowNameFont(Font font)                                                    { _rowNameFont = font; }

    public final void setColumnNameFont(Font font)                                                 { _columnNameFont = font; }

    public final void setValueNameFont(Font font)                                                  { _valueFont = font; }

    public final void setFontScale(float fontScale)                                              { _fontScale = fontScale; }

    public final void setTextureScale(float textureScale)                                        { _textureScale = textureScale; }

    public final void setRowBaseline(float rowBaseline)                                          { _rowBaseline = rowBaseline; }

    public final void setColumnBaseline(float columnBaseline)                                    { _columnBaseline = columnBaseline; }

    public final void setTextMargin(int textMargin)                                              { _textMargin = textMargin; }

    public final void setTextPadding(int textPadding)                                            { _textPadding = textPadding; }

    /**
     * Read only by validateTexture while the texture is stale, so a new filter applies after the
     * next setup invalidates it.
     */
    public final void setMinFilter(int minFilter)                                                { _minFilter = minFilter; }

    public final void setValueFormat(NumberFormat valueFormat)                                   { _valueFormat = valueFormat; }

    /**
     * Holds the atlas texture name; 0 means none has been generated, which init checks and deinit
     * restores.
     */
    private final int[] _textureIDs             = new int[BILLBOARD_TEXTURE_COUNT];

    /**
     * Volatile fields publish values written by setup and the setters to the GL thread running
     * init and draw.
     */
    private volatile TopoTextureSource _topoTextureSource;
    private volatile Font _rowNameFont;
    private volatile Font _columnNameFont;
    private volatile Font _valueFont;

    private volatile float _fontScale           = DEFAULT_FONT_SCALE;
    private volatile float _textureScale        = DEFAULT_TEXTURE_SCALE;
    private volatile float _rowBaseline         = DEFAULT_ROW_COLUMN_BASELINE;
    private volatile float _columnBaseline      = DEFAULT_ROW_COLUMN_BASELINE;
    private volatile Color _minValueColor       = DEFAULT_MIN_VALUE_COLOR;
    private volatile Color _maxValueColor       = DEFAULT_MAX_VALUE_COLOR;
    private volatile Color _referenceValueColor = DEFAULT_REFERENCE_VALUE_COLOR;
    private volatile int   _textMargin          = DEFAULT_TEXT_MARGIN;
    private volatile int   _textPadding         = DEFAULT_TEXT_PADDING;
    private volatile int   _minFilter           = DEFAULT_MIN_FILTER;
    private volatile NumberFormat _valueFormat  = DEFAULT_VALUE_FORMAT;

    /**
     * Set in init and read in processPretextures, so a setup that runs before the first init
     * rounds the atlas to power-of-two sizes.
     */
    private volatile boolean _npotTextureAvailable;
    /**
     * Atlas pixels as ABGR bytes, built by setup and uploaded by validateTexture.
     */
    private volatile Buffer _buffer;
    /**
     * Null until setup runs; draw sorts this list in place.
     */
    private volatile ArrayList<Billboard> _billboards;
    /**
     * False after setup (via invalidateTexture) until validateTexture has uploaded _buffer.
     */
    private volatile boolean _validTexture;
    private volatile int _textureWidth;
    private volatile int _textureHeight;
    /**
     * Byte offsets of this renderer's region in the shared vertex and element buffers, captured
     * from the buffers' positions at setup.
     */
    private volatile int _vertexOffset;
    private volatile int _elementOffset;

    /**
     * Uploads the atlas only while it is stale, keeping the texture's parameters and binding from
     * leaking into other rendering.
     */
    protected void validateTexture(final GL2 gl) {
        Logger.entering();
        if (!_validTexture) {
            OpenGLInfo.checkGLErrors(gl, "WILL glTexImage2D");
            gl.glPushAttrib(GL_TEXTURE_BIT);
            gl.glBindTexture(GL_TEXTURE_2D, _textureIDs[0]);
            final int minFilter = minFilter();
            // mipmapping min filters need generated mipmaps
            if (minFilter != GL_NEAREST && minFilter != GL_LINEAR) {
                gl.glTexParameteri(GL_TEXTURE_2D, GL_GENERATE_MIPMAP, GL_TRUE);
            }
            // Clamping stops filtering at the atlas border from blending in texels from the
            // opposite edge.
            gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
            gl.glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, minFilter);
            Logger.fine("textureInfo: {0}", new TextureInfo(gl, GL_TEXTURE_2D));
            // The packed 8_8_8_8 type makes GL read each four-byte ABGR pixel as one 32-bit value,
            // whose top byte is red on a little-endian host.
            gl.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, _textureWidth, _textureHeight, 0, GL_RGBA, GL_UNSIGNED_INT_8_8_8_8, _buffer);
            checkTexture(gl, GL_TEXTURE_2D, "actual");
            // Popping GL_TEXTURE_BIT restores the texture binding that was current before this
            // upload.
            gl.glPopAttrib();
            OpenGLInfo.checkGLErrors(gl, "DID glTexImage2D");
            // Marked valid even if checkTexture reported a problem, so a failed upload is not
            // retried until the next invalidation.
            _validTexture = true;
        }
        Logger.exiting();
    }

    /**
     * Makes the next validateTexture call upload _buffer again.
     */
    protected final void invalidateTexture() { _validTexture = false; }

    /**
     * Builds quads in a fixed order of rows, then columns, then values, passing the running vertex
     * index from group to group so every quad gets distinct indices.
     */
    private ArrayList<Billboard> createBillboards(final Pretexture[] rowPretextures, final Pretexture[] columnPretextures, final Pretexture[] valuePretextures, final int textureWidth, final int textureHeight, final float textureScale, final FloatBuffer vertexBuffer, final IntBuffer elementBuffer, final int elementOffset) {
        int vertexIndex = 0;
        final float[] packedVertex = new float[PACKED_VERTEX_LENGTH];
        // Every vertex gets the normal (0, 0, 1), facing out of the quad's local plane;
        // buildBillboard leaves these slots untouched.
        packedVertex[PV_I_OFFSET] = 0;
        packedVertex[PV_J_OFFSET] = 0;
        packedVertex[PV_K_OFFSET] = 1;
        final ArrayList<Billboard> billboards = new ArrayList<>();
        if (rowPretextures != null) {
            vertexIndex = buildBillboards(billboards, rowPretextures,    textureWidth, textureHeight, textureScale, vertexBuffer, elementBuffer, elementOffset, vertexIndex, packedVertex);
        }
        if (columnPretextures != null) {
            vertexIndex = buildBillboards(billboards, columnPretextures, textureWidth, textureHeight, textureScale, vertexBuffer, elementBuffer, elementOffset, vertexIndex, packedVertex);
        }
        buildBillboards(billboards, valuePretextures, textureWidth, textureHeight, textureScale, vertexBuffer, elementBuffer, elementOffset, vertexIndex, packedVertex);
        return billboards;
    }

    /**
     * Moves the reference label at least one text height away from the min and max labels. With
     * min 0, max 2 and text height 0.03, a reference of 0.01 becomes 0.03, −0.01 becomes −0.03,
     * and 1 stays 1.
     */
    protected float safeViewSpaceReferenceValue(float viewSpaceMinValue, float viewSpaceMaxValue, float viewSpaceReferenceValue, float viewSpaceTextHeight) {
        if (viewSpaceReferenceValue < viewSpaceMinValue) {
            final float maxSafeValue = viewSpaceMinValue - viewSpaceTextHeight;
            return viewSpaceReferenceValue < maxSafeValue ? viewSpaceReferenceValue : maxSafeValue;
        } else if (viewSpaceReferenceValue > viewSpaceMaxValue) {
            final float minSafeValue = viewSpaceMaxValue + viewSpaceTextHeight;
            return viewSpaceReferenceValue > minSafeValue ? viewSpaceReferenceValue : minSafeValue;
        } else {
            final float minSafeValue = viewSpaceMinValue + viewSpaceTextHeight;
            final float maxSafeValue = viewSpaceMaxValue - viewSpaceTextHeight;
            // When the range is under two text heights, minSafe exceeds maxSafe, and inputs at or
            // above minSafe return maxSafe.
            return viewSpaceReferenceValue < minSafeValue ? minSafeValue : viewSpaceReferenceValue > maxSafeValue ? maxSafeValue : viewSpaceReferenceValue;
        }
    }

    /**
     * Fonts may be null here; setup replaces null fonts with the default font of its measuring
     * image.
     */
    public DefaultBillboardPartRenderer(final TopoTextureSource topoTextureSource, final Font rowNameFont, final Font columnNameFont, final Font valueFont) {
        super();

        _topoTextureSource = topoTextureSource;
        _rowNameFont = rowNameFont;
        _columnNameFont = columnNameFont;
        _valueFont = valueFont;
    }

    /**
     * Builds a default topo texture source from the colors and keeps it for the value-label
     * colors.
     */
    public DefaultBillboardPartRenderer(final Color[] colors, Font rowNameFont, Font columnNameFont, Font valueFont) {
        this(new DefaultTopoTextureSource(colors), rowNameFont, columnNameFont, valueFont);
    }

    /**
     * Counts floats: (row labels + column labels + 3 value labels) × 4 vertices × 7 floats, so 5
     * rows and 4 columns need (5 + 4 + 3) × 28 = 336.
     */
    @Override
    public int vertexBufferSize(final Model model)   { return (DefaultModel.majorGridLineCount(model.rowNames()) + DefaultModel.majorGridLineCount(model.columnNames()) + VALUE_BILLBOARD_COUNT) * BILLBOARD_VERTEX_COUNT * PACKED_VERTEX_LENGTH; }

    /**
     * The same label count × 4 element indices, e.g. 48 for 5 rows and 4 columns.
     */
    @Override
    public int elementBufferSize(final Model model)  { return (DefaultModel.majorGridLineCount(model.rowNames()) + DefaultModel.majorGridLineCount(model.columnNames()) + VALUE_BILLBOARD_COUNT) * BILLBOARD_VERTEX_COUNT; }

    /**
     * Sizes the atlas, places each label's slot, writes the quads, then rasterizes the labels and
     * keeps the pixels in _buffer. Layout must come first, because both the quad texture
     * coordinates and the drawing read the slot positions it sets.
     */
    private void processPretextures(final Pretexture[] rowPretextures, final Pretexture[] columnPretextures, final Pretexture[] valuePretextures, final int bothTextMargins, final FloatBuffer vertexBuffer, final IntBuffer elementBuffer) {

        Logger.entering();

        final Dimension rowTexturesRequiredSize    = rowPretextures    != null ? texturesRequiredSize(rowPretextures,    bothTextMargins, _textPadding) : new Dimension();
        final Dimension columnTexturesRequiredSize = columnPretextures != null ? texturesRequiredSize(columnPretextures, bothTextMargins, _textPadding) :  new Dimension();
        final Dimension valueTexturesRequiredSize = texturesRequiredSize(valuePretextures, bothTextMargins, _textPadding);

        // The atlas holds the row, column and value columns side by side with padding between
        // them, and is as tall as the tallest column. For widths 116, 90 and 70 and padding 8, the
        // width is 292.
        _textureWidth = rowTexturesRequiredSize.width + columnTexturesRequiredSize.width + valueTexturesRequiredSize.width + 2 * _textPadding;
        _textureHeight = Math.max(Math.max(rowTexturesRequiredSize.height, columnTexturesRequiredSize.height), valueTexturesRequiredSize.height);

        // Without NPOT support, sizes are rounded up to powers of two, e.g. 292 becomes 512. The
        // extra area stays blank, and texture coordinates divide by the rounded size.
        if (!_npotTextureAvailable) {
            if (!TextureUtil.isPowerOfTwo(_textureWidth)) {
                _textureWidth = TextureUtil.roundUpToPowerOfTwo(_textureWidth);
            }
            if (!TextureUtil.isPowerOfTwo(_textureHeight)) {
                _textureHeight = TextureUtil.roundUpToPowerOfTwo(_textureHeight);
            }
        }

        Logger.config("npotTextureAvailable: {0}",        _npotTextureAvailable);
        Logger.config("rowTexturesRequiredSize: {0}",    rowTexturesRequiredSize);
        Logger.config("columnTexturesRequiredSize: {0}", columnTexturesRequiredSize);
        Logger.config("valueTexturesRequiredSize: {0}",  valueTexturesRequiredSize);
        Logger.config("textureWidth: {0}, textureHeight: {1}", _textureWidth, _textureHeight);

        if (rowPretextures != null) {
            layoutPretextures(   rowPretextures,                                             0,                                                                                     0, _textMargin, bothTextMargins, _textPadding);
        }
        if (columnPretextures != null) {
            // Column and value labels start past the earlier columns plus one padding gap each,
            // matching the width sum above.
            layoutPretextures(columnPretextures, rowTexturesRequiredSize.width + _textPadding, 0, _textMargin, bothTextMargins, _textPadding);
        }
        layoutPretextures(valuePretextures,      rowTexturesRequiredSize.width + columnTexturesRequiredSize.width + _textPadding * 2,      0, _textMargin, bothTextMargins, _textPadding);

        _billboards = createBillboards(rowPretextures, columnPretextures, valuePretextures, _textureWidth, _textureHeight, _textureScale, vertexBuffer, elementBuffer, _elementOffset);

        final BufferedImage textureBufferedImage = createBufferedImage(_textureWidth, _textureHeight);
        final Graphics textureGraphics = textureBufferedImage.createGraphics();
        if (rowPretextures != null) {
            drawPretextures(    textureGraphics,    rowPretextures, _textMargin);
        }
        if (columnPretextures != null) {
            drawPretextures( textureGraphics, columnPretextures, _textMargin);
        }
        drawPretextures(textureGraphics,   valuePretextures, _textMargin);
        textureGraphics.dispose();
        // Wraps the image's byte raster in a buffer for glTexImage2D; the bytes are in the image's
        // ABGR order.
        _buffer = ByteBuffer.wrap(((DataBufferByte)textureBufferedImage.getData().getDataBuffer()).getData());

        Logger.exiting();
    }

    /**
     * Builds the labels for one model: formats the value strings, places them by value height,
     * picks their colors, measures the text and hands everything to processPretextures. It leaves
     * the texture stale so the next init or draw uploads the new atlas.
     */
    @Override
    public void setup(final Model model, final float minValue, final float maxValue, final float referenceValue, final float width, final float depth, final float height, final FloatBuffer vertexBuffer, final IntBuffer elementBuffer) {

        Logger.entering();

        // Positions are in floats and ints; they are stored as byte offsets because the pointer
        // and draw calls take byte offsets.
        _vertexOffset   = vertexBuffer.position()   * SIZEOF_FLOAT;
        _elementOffset =   elementBuffer.position() * SIZEOF_INT;

        final float modelMinValue = model.minValue();
        final float modelMaxValue = model.maxValue();
        final String modelMinValueString = _valueFormat.format(filterNegativeZeroValue(modelMinValue));
        final String modelMaxValueString = _valueFormat.format(filterNegativeZeroValue(modelMaxValue));
        // Min and max are compared as formatted strings, so values that print the same, such as
        // 1.001 and 1.004, give one label.
        final boolean wantMaxValue = !modelMinValueString.equals(modelMaxValueString);
        final String referenceValueString = Float.isNaN(referenceValue) ? null : _valueFormat.format(filterNegativeZeroValue(referenceValue));
        // The reference label is dropped when the value is NaN or when it prints the same as the
        // min or max label.
        final boolean wantReferenceValue = referenceValueString != null && !referenceValueString.equals(modelMinValueString) && !referenceValueString.equals(modelMaxValueString);
        final String[] values = new String[] {modelMinValueString, wantMaxValue ? modelMaxValueString : null, wantReferenceValue ? referenceValueString : null};


        // Maps values linearly so minValue lands at 0 and maxValue at height. With min 10, max 30
        // and height 2, the scale is 0.1, the offset is −1, and 25 maps to 1.5.
        final float scale = height / (maxValue - minValue);
        final float offset = -minValue * scale;

        final float viewSpaceModelMinValue = modelMinValue * scale + offset;
        final float viewSpaceModelMaxValue = modelMaxValue * scale + offset;
        final float viewSpaceReferenceValue = referenceValue * scale + offset;

        final TopoTextureSource topoTextureSource = topoTextureSource();
        final Color[] colors = topoTextureSource.colors();
        final boolean bordered = topoTextureSource.bordered();
        final float topoTextureSourceTopoMinValue = topoTextureSource.topoMinValue();
        final float topoTextureSourceTopoMaxValue = topoTextureSource.topoMaxValue();
        // A NaN topo bound from the source falls back to the plot's value range.
        final float topoMinValue = Float.isNaN(topoTextureSourceTopoMinValue) ? minValue : topoTextureSourceTopoMinValue;
        final float topoMaxValue = Float.isNaN(topoTextureSourceTopoMaxValue) ? maxValue : topoTextureSourceTopoMaxValue;
        final Color tempMinValueColor       = minValueColor();
        final Color tempMaxValueColor       = maxValueColor();
        final Color tempReferenceValueColor = referenceValueColor();
        final Color minValueColor       = tempMinValueColor       != null ? tempMinValueColor       : TextureUtil.colorForValue(modelMinValue, colors, bordered, topoMinValue, topoMaxValue);
        final Color maxValueColor       = tempMaxValueColor       != null ? tempMaxValueColor       : TextureUtil.colorForValue(modelMaxValue, colors, bordered, topoMinValue, topoMaxValue);
        // Without a set color, the reference color comes from the topo colors only for a real
        // value; otherwise the set color, possibly null, is used.
        final Color referenceValueColor = tempReferenceValueColor == null && !Float.isNaN(referenceValue) ? TextureUtil.colorForValue(referenceValue, colors, bordered, topoMinValue, topoMaxValue)  : tempReferenceValueColor;
        final Color[] valueColors = new Color[] {minValueColor, maxValueColor, referenceValueColor};

        final float fontScale = fontScale();
        final float textureScale = textureScale();
        final int textMargin = textMargin();
        final int textPadding = textPadding();
        final int bothTextMargins = 2 * textMargin;


        // The image is used only to get a font render context and default font for measuring, and
        // is disposed right after.
        final BufferedImage proxyBufferedImage = createBufferedImage(PROXY_BUFFERED_IMAGE_SIZE, PROXY_BUFFERED_IMAGE_SIZE);
        final Graphics proxyGraphics = proxyBufferedImage.createGraphics();
        ((Graphics2D)proxyGraphics).getRenderingHints();
        final FontRenderContext proxyFontRenderContext = ((Graphics2D)proxyGraphics).getFontRenderContext();
        final Font proxyFont = proxyGraphics.getFont();
        proxyGraphics.dispose();

        // These assignments change the renderer's fonts permanently, so later setups see the
        // default font rather than null.
        if (_rowNameFont == null) {
            _rowNameFont = proxyFont;
        }
        if (_columnNameFont == null) {
            _columnNameFont = proxyFont;
        }
        if (_valueFont == null) {
            _valueFont = proxyFont;
        }

        final String[] rowNames = model.rowNames();
        final String[] columnNames = model.columnNames();
        // Row labels run along depth at x = 0 and column labels along width at y = 0, each at its
        // baseline z.
        final Pretexture[] rowPretextures = rowNames != null ? createRowColumnPretextures(scaleFont(rowNameFont(), fontScale), rowNames, 0,     depth, rowBaseline(), proxyFontRenderContext, bothTextMargins) : null;
        final Pretexture[] columnPretextures = columnNames != null ? createRowColumnPretextures(scaleFont(columnNameFont(), fontScale), columnNames, width, 0,     columnBaseline(), proxyFontRenderContext, bothTextMargins) : null;

        final Font valueFont = scaleFont(valueFont(), fontScale);
        final float safeViewSpaceReferenceValue;
        if (wantReferenceValue) {
            // The text height in view units is the measured height of the min label times the
            // texture scale.
            final float viewSpaceTextHeight = (float)(valueFont.getStringBounds(modelMinValueString, proxyFontRenderContext).getHeight() * textureScale);
            safeViewSpaceReferenceValue = safeViewSpaceReferenceValue(viewSpaceModelMinValue, viewSpaceModelMaxValue, viewSpaceReferenceValue, viewSpaceTextHeight);
        } else {
            safeViewSpaceReferenceValue = Float.NaN;
        }
        // The NaN third z is never used, because its value string is null whenever
        // wantReferenceValue is false, so no label is built for it.
        final float[] zValues = new float[] {viewSpaceModelMinValue, viewSpaceModelMaxValue, safeViewSpaceReferenceValue};
        final Pretexture[] valuePretextures = createValuePretextures(valueFont, valueColors, values, depth, zValues, proxyFontRenderContext, bothTextMargins);

        processPretextures(rowPretextures, columnPretextures, valuePretextures, bothTextMargins, vertexBuffer, elementBuffer);

        // Must follow processPretextures so the new _buffer is uploaded rather than the previous
        // atlas kept.
        invalidateTexture();

        Logger.exiting();
    }

    @Override
    public void init(final GL2 gl, final OpenGLInfo openGLInfo, final boolean forNewContext) {
        Logger.entering();
        OpenGLInfo.checkGLErrors(gl, "ENTRY");
        if (forNewContext  || _textureIDs[0] == 0) {
            gl.glGenTextures(_textureIDs.length, _textureIDs, 0);
            invalidateTexture();
        }
        // Recorded after generation but used only by later setups, because the current atlas size
        // was fixed when it was built.
        _npotTextureAvailable = openGLInfo.isNPOTTextureAvailable();
        validateTexture(gl);
        Logger.exiting();
    }

    @Override
    public void deinit(final GL2 gl) {
        Logger.entering();
        gl.glDeleteTextures(_textureIDs.length, _textureIDs, 0);
        for (int i = 0; i < _textureIDs.length; i++) {
            _textureIDs[i] = 0;
        }
        Logger.exiting();
    }

    @Override
    public void draw(final GL2 gl, final MatrixSet matrixSet, final FloatBuffer vertexBuffer, final IntBuffer elementBuffer) {

        Logger.entering();

        OpenGLInfo.checkGLErrors(gl, "Entering");
        validateTexture(gl);

        final float[] viewMatrix = matrixSet.viewMatrix();
        final float[] br = matrixSet.billboardMatrix();

        prepareVertexBufferForDrawing(gl,   vertexBuffer, _vertexOffset);

        // Null until setup has run, so nothing is drawn before then.
        if (_billboards != null) {
            for (Billboard billboard : _billboards) {
                if (billboard != null) {
                    // Each billboard gets the view matrix first so the sort below can order the
                    // billboards by Billboard's natural ordering.
                    billboard.preSort(viewMatrix);
                }
            }
            Collections.sort(_billboards);

            willDraw(gl, _textureIDs);
            for (Billboard billboard : _billboards) {
                drawBillboard(gl, br, vertexBuffer, elementBuffer, billboard);
            }
            didDraw(gl);
        }

        OpenGLInfo.checkGLErrors(gl, "Exiting");

        Logger.exiting();
    }

    /**
     * No state here depends on the viewport size, so nothing is recomputed on resize.
     */
    @Override
    public void reshape(final int width, final int height) { }
}

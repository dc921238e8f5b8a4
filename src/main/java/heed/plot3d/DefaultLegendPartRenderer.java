/*
 * Draws a legend as one textured quad in pixel coordinates over the viewport. setup() lays out a
 * LegendPanel in a frame that is never shown, paints it upside down into an ARGB image and keeps
 * its pixels. It also writes four vertices and four indices into the caller's buffers and records
 * their byte offsets. init() gets a texture name and uploads the pixels through validateTexture,
 * which pads to power-of-two sizes when NPOT textures are unavailable. draw() loads a
 * pixel-to-clip projection, scales texture coordinates to the used part of the texture and draws
 * the quad with alpha blending. setup must run before init or draw, because size and buffer come
 * from it.
 */
package heed.plot3d;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import heed.Logger;
import heed.plot3d.util.OpenGLInfo;
import heed.plot3d.util.TextureUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.swing.JFrame;

/**
 * Provide an implementation of {@link LegendPartRenderer} that uses a simple texture to render the
 * content.
 */
public class DefaultLegendPartRenderer extends AbstractLegendPartRenderer implements Constants {
   /**
    * Each vertex has two position components, x and y.
    */
   private static final int ELEMENT_COUNT = 2;

   /**
    * Each packed vertex holds x, y, s and t, which is four floats.
    */
   private static final int PACKED_VERTEX_LENGTH = ELEMENT_COUNT + 2; // elements + tex coords

   /**
    * Texture coordinates start two floats into each packed vertex.
    */
   private static final int TEX_COORD_OFFSET = ELEMENT_COUNT * FLOAT_BYTES;

   private static final int PACKED_VERTEX_STRIDE = PACKED_VERTEX_LENGTH * FLOAT_BYTES;

   /**
    * Four vertices of four floats each, 16 floats in all.
    */
   private static final int VERTEX_BUFFER_SIZE = 4 * PACKED_VERTEX_LENGTH;

   /**
    * Four indices make up the single quad.
    */
   private static final int ELEMENT_BUFFER_SIZE = 4;

   // This implementation only uses one texture object.
   private static final int TEXTURE_COUNT = 1;

   private static final int TEXTURE_INDEX = 0;

   private static final int MIN_FILTER = GL.GL_LINEAR;

   static final int TEXTURE_SCALE = 1;

   /**
    * A value of 0 means no texture name is held. init generates a name in that case.
    */
   private final int[] textureIDs = new int[TEXTURE_COUNT];

   private volatile TopoTextureSource topoTextureSource;

   private volatile String unitsName;

   private volatile int vertexBufferOffset;

   private volatile int elementBufferOffset;

   /**
    * Pixel size of the laid-out legend, set by setup. It is both the image size and the quad size.
    */
   private volatile Dimension size;

   /**
    * Pixels of the painted legend, uploaded with GL_BGRA format.
    */
   private volatile Buffer buffer;

   private volatile boolean validTexture;

   /**
    * Viewport size, stored by reshape and used to build the projection.
    */
   private int viewportWidth;

   private int viewportHeight;

   private boolean _npotTextureAvailable;

   /**
    * Allocated texture size, which may be larger than size after power-of-two rounding. draw()
    * uses the ratio of the two.
    */
   private int textureWidth;

   private int textureHeight;

   // Indices into a column-major 4x4 matrix.
   private static final int IX = 0;

   private static final int IY = 1;

   private static final int IZ = 2;

   private static final int IW = 3;

   private static final int JX = 4;

   private static final int JY = 5;

   private static final int JZ = 6;

   private static final int JW = 7;

   private static final int KX = 8;

   private static final int KY = 9;

   private static final int KZ = 10;

   private static final int KW = 11;

   private static final int TX = 12;

   private static final int TY = 13;

   private static final int TZ = 14;

   private static final int TW = 15;

   /**
    * Builds a column-major orthographic matrix: x' = 2x/w - 1, y' = 2y/h - 1, z' = z - 1. With a
    * width of 800, x=0 maps to -1, x=400 to 0 and x=800 to 1. The quad's z=0 lands on the near
    * plane at -1.
    */
   private static float[] projectionMatrix(int viewportWidth, int viewportHeight) {
      float[] mat = new float[16];
      mat[0] =  2.0F / viewportWidth;
      mat[1] =  0.0F;
      mat[2] =  0.0F;
      mat[3] =  0.0F;
      mat[4] =  0.0F;
      mat[5] =  2.0F / viewportHeight;
      mat[6] =  0.0F;
      mat[7] =  0.0F;
      mat[8] =  0.0F;
      mat[9] =  0.0F;
      mat[10] = 1.0F;
      mat[11] = 0.0F;
      mat[12] = -1.0F;
      mat[13] = -1.0F;
      mat[14] = -1.0F;
      mat[15] = 1.0F;
      return mat;
   }

   /**
    * A null buffer means the offset is treated as a byte offset into the currently bound buffer
    * object. Otherwise the client array's position is moved to the offset for each pointer call.
    */
   private static void prepareVertexBufferForDrawing(GL2 gl, FloatBuffer vertexBuffer, int vertexBufferOffset) {
      if (vertexBuffer == null) {
         gl.glVertexPointer(ELEMENT_COUNT, GL.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBufferOffset);
         gl.glTexCoordPointer(2, GL.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBufferOffset + TEX_COORD_OFFSET);
      }
      else {
         int savedPosition = vertexBuffer.position();
         // Converts the byte offset to a float index: 64 bytes gives position 16.
         vertexBuffer.position(vertexBufferOffset / FLOAT_BYTES);
         gl.glVertexPointer(ELEMENT_COUNT, GL.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBuffer);
         vertexBuffer.position((vertexBufferOffset + TEX_COORD_OFFSET) / FLOAT_BYTES);
         gl.glTexCoordPointer(2, GL.GL_FLOAT, PACKED_VERTEX_STRIDE, vertexBuffer);
         // Restores the caller's position so that other users of the shared buffer are not
         // affected.
         vertexBuffer.position(savedPosition);
      }
   }

   /**
    * Works like prepareVertexBufferForDrawing but for indices. GL_QUADS with four indices draws
    * one quad.
    */
   private static void drawElements(GL2 gl, IntBuffer elementBuffer, int elementBufferOffset, int elementCount) {
      if (elementBuffer == null) {
         gl.glDrawElements(GL2.GL_QUADS, elementCount, GL2.GL_UNSIGNED_INT, elementBufferOffset);
      }
      else {
         int savedPosition = elementBuffer.position();
         elementBuffer.position(elementBufferOffset / INT_BYTES);
         gl.glDrawElements(GL2.GL_QUADS, elementCount, GL2.GL_UNSIGNED_INT, elementBuffer);
         elementBuffer.position(savedPosition);
      }
   }

   /**
    * Uploads only while the texture is marked invalid. It needs size and buffer from setup and a
    * texture name from init. The texture binding change is undone by the GL_TEXTURE_BIT pop.
    */
   protected void validateTexture(GL2 gl) {
      if (!validTexture) {
         OpenGLInfo.checkGLErrors(gl, "ENTER");
         gl.glPushAttrib(GL2.GL_TEXTURE_BIT);
         gl.glBindTexture(GL.GL_TEXTURE_2D, textureIDs[TEXTURE_INDEX]);
         // Clamp to edge; the default GL_REPEAT would wrap the opposite edge into the border
         // texels when the texture is scaled.
         gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_S, GL2.GL_CLAMP_TO_EDGE);
         gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_WRAP_T, GL2.GL_CLAMP_TO_EDGE);
         gl.glTexParameteri(GL.GL_TEXTURE_2D, GL.GL_TEXTURE_MIN_FILTER, MIN_FILTER);
         textureWidth = size.width;
         textureHeight = size.height;
         // Example: for a 200x64 legend without NPOT support, the width is rounded up to 256 and
         // the height of 64 is kept. A 256x64 texture is allocated, the 200x64 image is copied to
         // its corner, and draw() scales s by 200/256, which is 0.78125.
         if (_npotTextureAvailable || (TextureUtil.isPowerOfTwo(textureWidth) && TextureUtil.isPowerOfTwo(textureHeight))) {
            // NPOT support is available or both texture dimensions are power-of-two.
            // Copy the whole buffer over with glTexImage2D().
            gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA, textureWidth, textureHeight, 0, GL2.GL_BGRA, GL.GL_UNSIGNED_BYTE, buffer);
         }
         else {
            // Otherwise we need to use a power-of-two texture (with a non-power-of-two width,
            // and/or height). Therefore, we need to:
            // 1. Calculate power-of-two dimensions.
            // 2. Realloc the texture using these dimensions.
            // 3. Copy the image applying the original non-power-of-two dimensions.
            // 4. Scale it down.
            if (!TextureUtil.isPowerOfTwo(textureWidth)) {
               textureWidth = TextureUtil.roundUpToPowerOfTwo(textureWidth);
            }
            if (!TextureUtil.isPowerOfTwo(textureHeight)) {
               textureHeight = TextureUtil.roundUpToPowerOfTwo(textureHeight);
            }
            // Passing null data allocates texture storage without filling it.
            gl.glTexImage2D(GL.GL_TEXTURE_2D, 0, GL.GL_RGBA, textureWidth, textureHeight, 0, GL2.GL_BGRA, GL.GL_UNSIGNED_BYTE, null);
            // The original size is used here so that rows are read at the image's real width.
            gl.glTexSubImage2D(GL.GL_TEXTURE_2D, 0, 0, 0, size.width, size.height, GL2.GL_BGRA, GL.GL_UNSIGNED_BYTE, buffer);
         }
         gl.glPopAttrib();
         OpenGLInfo.checkGLErrors(gl, "EXIT");
         validTexture = true;
      }
   }

   /**
    * Forces the next validateTexture call to upload the pixels again.
    */
   protected final void invalidateTexture() {
      validTexture = false;
   }

   public final void setUnitsName(String name) {
      unitsName = name;
   }

   public final String unitsName() {
      return unitsName;
   }

   /**
    * Only the source is kept, and it takes effect at the next setup. The delegate argument is not
    * stored.
    */
   @Override
   public final void setTopoTextureDelegateAndSource(final TopoTextureDelegate delegate, final TopoTextureSource source) {
      topoTextureSource = source;
   }

   @Override
   public int vertexBufferSize(Model model) {
      return VERTEX_BUFFER_SIZE;
   }

   @Override
   public int elementBufferSize(Model model) {
      return ELEMENT_BUFFER_SIZE;
   }

   /**
    * The panel's range comes from the model. Of the numeric arguments, only minValue and maxValue
    * are read, and only for logging.
    */
   @Override
   public void setup(Model model, float minValue, float maxValue, float referenceValue, float width, float depth, float height, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
      Logger.entering("minValue: {0}, maxValue: {1}", minValue, maxValue);
      LegendPanel legendPanel = new LegendPanel(model.minValue(), model.maxValue(), topoTextureSource, unitsName);
      // pack() lays the panel out at its preferred size without showing the frame, and that size
      // becomes the image and quad size.
      JFrame proxyFrame = new JFrame();
      proxyFrame.getContentPane().add(legendPanel);
      proxyFrame.pack();
      size = legendPanel.getSize();
      BufferedImage bufferedImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
      Graphics2D graphics = bufferedImage.createGraphics();
      // Maps y to height - y, so the panel's top row ends up as the last image row. That last row
      // lands at t=1, the top of the quad.
      AffineTransform xform = new AffineTransform();
      xform.translate(0.0, size.height);
      xform.scale(1.0, -1.0);
      graphics.transform(xform);
      legendPanel.paintChildrenOffScreen(graphics);
      graphics.dispose();
      // Posted, because dispose waits for the event thread, which may be waiting for the controller.
      EventQueue.invokeLater(proxyFrame::dispose);
      this.buffer = IntBuffer.wrap(((DataBufferInt)bufferedImage.getData().getDataBuffer()).getData());
      // Store byte offsets for drawing.
      vertexBufferOffset = vertexBuffer.position() * FLOAT_BYTES;
      // Offsets are taken from the buffers' current positions, so the caller chooses where the
      // data goes. The puts below then advance the positions by 16 floats and 4 ints.
      elementBufferOffset = elementBuffer.position() * INT_BYTES;
      // Each corner is (x, y, s, t), listed counter-clockwise from the origin. The quad is the
      // legend's pixel size, placed at the bottom-left of the viewport.
      float[] vertices = { 0.0f, 0.0f, 0.0f, 0.0f, size.width, 0.0f, 1.0f, 0.0f, size.width, size.height, 1.0f, 1.0f, 0.0f, size.height, 0.0f, 1.0f };
      int[] elements = { 0, 1, 2, 3 };
      vertexBuffer.put(vertices);
      elementBuffer.put(elements);
      // The image is new, so the texture must be uploaded again.
      invalidateTexture();
      Logger.exiting();
   }

   /**
    * A new context makes earlier texture names invalid, and a name of 0 means none exists yet. In
    * either case a name is generated before uploading.
    */
   @Override
   public void init(GL2 gl, OpenGLInfo openGLInfo, boolean forNewContext) {
      Logger.entering();
      _npotTextureAvailable = openGLInfo.isNPOTTextureAvailable();
      // Generate new textures for a new context or if none exist yet.
      if (forNewContext || textureIDs[TEXTURE_INDEX] == 0) {
         gl.glGenTextures(TEXTURE_COUNT, textureIDs, 0);
         invalidateTexture();
      }
      validateTexture(gl);
      Logger.exiting();
   }

   @Override
   public void deinit(GL2 gl) {
      Logger.entering();
      // Free our texture objects.
      gl.glDeleteTextures(TEXTURE_COUNT, textureIDs, 0);
      // Mark the handles as free.
      for (int index = 0; index < TEXTURE_COUNT; index++) {
         // Resetting the names to 0 makes the next init generate fresh ones.
         textureIDs[TEXTURE_INDEX + index] = 0;
      }
      Logger.exiting();
   }

   @Override
   public void reshape(int width, int height) {
      Logger.entering("width: {0}, height: {1}", width, height);
      // Stored for projectionMatrix. The legend keeps its pixel size whatever the viewport size
      // is.
      super.reshape(width, height);
      viewportWidth = width;
      viewportHeight = height;
      Logger.exiting();
   }

   /**
    * The legend is drawn only through GL, so this method paints nothing.
    */
   @Override
   public void paint(Graphics g, Model model, float minValue, float maxValue, Rectangle bounds) {}

   /**
    * Each matrix push and the attribute push are matched by a pop at the end. Lighting is turned
    * off so that texture colors appear unshaded, and blending lets transparent legend pixels show
    * the scene behind them. matrixSet is not read.
    */
   @Override
   public void draw(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
      Logger.entering();
      OpenGLInfo.checkGLErrors(gl, "ENTRY");
      validateTexture(gl);
      // Projection matrix.
      gl.glMatrixMode(GL2.GL_PROJECTION);
      gl.glPushMatrix();
      gl.glLoadMatrixf(projectionMatrix(viewportWidth, viewportHeight), 0);
      // Model-view matrix.
      gl.glMatrixMode(GL2.GL_MODELVIEW);
      gl.glPushMatrix();
      gl.glLoadIdentity();
      // Texture matrix.
      gl.glMatrixMode(GL2.GL_TEXTURE);
      gl.glPushMatrix();
      // Maps s and t from 0..1 onto the part of a padded texture that holds the image. Without
      // padding the scale is 1.
      gl.glScalef((float)size.width / (float)textureWidth, (float)size.height / (float)textureHeight, 1.0f);
      gl.glEnableClientState(GL2.GL_VERTEX_ARRAY);
      gl.glEnableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
      // This push restores the blend, lighting and texture-enable state that is changed below.
      gl.glPushAttrib(GL2.GL_LIGHTING_BIT | GL2.GL_COLOR_BUFFER_BIT | GL2.GL_TEXTURE_BIT);
      gl.glEnable(GL.GL_BLEND);
      gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
      gl.glDisable(GL2.GL_LIGHTING);
      gl.glBindTexture(GL.GL_TEXTURE_2D, textureIDs[TEXTURE_INDEX]);
      gl.glEnable(GL.GL_TEXTURE_2D);
      prepareVertexBufferForDrawing(gl, vertexBuffer, vertexBufferOffset);
      drawElements(gl, elementBuffer, elementBufferOffset, ELEMENT_BUFFER_SIZE);
      gl.glDisable(GL.GL_TEXTURE_2D);
      gl.glPopAttrib();
      gl.glDisableClientState(GL2.GL_TEXTURE_COORD_ARRAY);
      gl.glDisableClientState(GL2.GL_VERTEX_ARRAY);
      gl.glMatrixMode(GL2.GL_PROJECTION);
      gl.glPopMatrix();
      gl.glMatrixMode(GL2.GL_MODELVIEW);
      gl.glPopMatrix();
      gl.glMatrixMode(GL2.GL_TEXTURE);
      gl.glPopMatrix();
      OpenGLInfo.checkGLErrors(gl, "EXIT");
      Logger.exiting();
   }

   /**
    * The source supplies the colors and is passed to the LegendPanel at each setup.
    */
   public DefaultLegendPartRenderer(TopoTextureSource topoTextureSource) {
      this.topoTextureSource = topoTextureSource;
   }

   public DefaultLegendPartRenderer(Color[] legendColors) {
      this(new DefaultTopoTextureSource(legendColors));
   }
}

/*
 * Connects a JOGL drawable to a plot's model, renderer and projection, turns mouse drags and wheel
 * moves into axis rotations and camera changes, and draws through the legacy fixed-function matrix
 * stacks. Most setters only store a value and clear the setup or view validity flag.
 * validateInternal does the real work later, when it is called from init, display or the
 * background validate: it rebuilds the renderer and projection setup, then the view and billboard
 * matrices. A rebuilt setup also marks the renderer invalid, so the next display on the GL thread
 * first deinitializes any replaced renderer and then initializes the current one again. The
 * validity flags and the model, renderer and projection references are read and changed under the
 * instance lock, while the camera, matrix arrays and component are fixed in the constructor.
 */
package heed.plot3d;

import com.jogamp.nativewindow.NativeSurface;
import com.jogamp.opengl.DebugGL2;
import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLException;
import com.jogamp.opengl.TraceGL2;

import heed.Logger;
import heed.plot3d.util.Matrix44;
import heed.plot3d.util.OpenGLInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Objects;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

  /**
   * Default {@link Controller} implementation of the {@link GLEventListener},
   * {@link MouseListener}, and {@link MouseMotionListener} interfaces. Simple
   * mouse logic is provided to control the (legacy) view matrix. This logic is
   * intended to be a demonstration of one possibility of controlling the state
   * in the {@link Controller} instance.
   */
public class DefaultController
    extends MouseAdapter
    implements MouseMotionListener, MouseWheelListener, GLEventListener,
               Controller, MatrixSet
{
  /**
   * A null optional value means minValue, maxValue and referenceValue fall back to the model's own
   * values.
   */
  protected static final Float
    DEFAULT_OPTIONAL_MIN_VALUE                = null;
  protected static final Float
    DEFAULT_OPTIONAL_MAX_VALUE                = null;
  protected static final Float
    DEFAULT_OPTIONAL_REFERENCE_VALUE          = null;

  protected static final float
    DEFAULT_WIDTH                             = 1.0f;
  protected static final float
    DEFAULT_DEPTH                             = 1.0f;
  protected static final float
    DEFAULT_HEIGHT                            = 0.25f;

  /**
   * Passed through the view's X rotation as the angle minus 90, so the default of 45 degrees
   * becomes a -45 degree rotation about X.
   */
  protected static final float
    DEFAULT_X_AXIS_ROTATION                   = 45.0f;
  protected static final float
    DEFAULT_Z_AXIS_ROTATION                   = 45.0f;

  protected static final boolean
    DEFAULT_ALLOW_CAMERA_CHANGES              = false;

  protected static final float
    DEFAULT_CAMERA_ZOOM                       = 1.0f;
  /**
   * Zoom is kept within [1/16, 16]; the constructor clamps the default zoom of 1 into this range,
   * where it is left unchanged.
   */
  protected static final float
    DEFAULT_CAMERA_MIN_ZOOM                   = 0.0625f;
  protected static final float
    DEFAULT_CAMERA_MAX_ZOOM                   = 16.0f;

  /**
   * Zoom change per pixel of Alt-drag or per wheel notch; a 100 pixel drag to the right doubles
   * the zoom captured at the press, 1 * (1 + 100 * 0.01) = 2.
   */
  protected static final float
    MOUSE_CAMERA_ZOOM_DELTA_SCALE             = 0.01f;
  /**
   * Camera units per pixel of drag, so a 200 pixel Shift-drag moves the truck by 1.0.
   */
  protected static final float
    MOUSE_CAMERA_MOVEMENT_SCALE               = 0.005f;

  /**
   * Degrees of axis rotation per pixel of plain drag; 10 pixels down adds 5 degrees to the X
   * rotation.
   */
  protected static final float
    MOUSE_AXIS_ROTATION_SCALE                 = 0.5f;

  // *** State Mutable Instance Variables ***
  // These instance variables may only be accessed and changed in a
  // synchronized context. It is not necessary to master cases like
  // _renderer, whose contents might change, so long as the instance
  // itself is protected from change. The instances are NOT protected
  // from change.
  private boolean
    _viewValid;
  /**
   * Cleared when the model, plot size or value range changes; validateSetupInternal then pushes
   * those values into the renderer and projection again.
   */
  private boolean
    _setupValid;
  /**
   * Cleared after each setup pass, so that validateRenderer calls the renderer's init again on the
   * next GL callback.
   */
  private boolean
    _rendererValid;
  private Model
    _model;
  private Renderer
    _renderer;
  private Projection
    _projection;
  /**
   * Holds the renderer replaced by setRenderer until validateRenderer can deinit it, which needs a
   * GL context.
   */
  private Renderer
    _oldRenderer;
  /**
   * This is the caller's plot width limit.
   */
  private float
    _width;
  /**
   * This is the caller's plot depth limit.
   */
  private float
    _depth;
  /**
   * This is the caller's plot height limit.
   */
  private float
    _height;
  /**
   * Rotation, in degrees, around the X axis of the plot. Values outside
   * the [ -180.0..180.0 ] range are legal, but they rotate more than one
   * full rotation.
   */
  private float
    _xAxisRotation;
  /**
   * Rotation, in degrees, around the vertical (Z) axis of the plot. Values
   * outside the [ -180.0..180.0 ] range are valid, but the rotation repeats
   * beyond 360 total rotation.
   */
  private float
    _zAxisRotation;
  /**
   * {@code true} enables camera changes like zoom, pedestal, truck, and dolly.
   * {@code false} ignores the camera.
   */
  private boolean
    _allowCameraChanges;
  /**
   * Bounds used by clampedCameraZoom; the two setters below keep the minimum at or below the
   * maximum.
   */
  private float
    _cameraMinZoom;
  private float
    _cameraMaxZoom;
  /**
   * Set if the application wants to override the current Model values
   * or if the {@link Model} is not available.
   */
  private Float
    _optionalMinValue;
  /**
   * Null means maxValue() uses the model's value; any non-null value overrides it.
   */
  private Float
    _optionalMaxValue;
  private Float
    _optionalReferenceValue;
  /**
   * Built in init from the drawable; stays null until the GL context is first initialized.
   */
  private OpenGLInfo
    _openGLInfo;

  /**
   * Values captured in mousePressed; mouseDragged adds its drag offset to these captured values
   * rather than to the current ones, so each drag event sets an absolute value measured from the
   * press point.
   */
  private int
    _mousePressedX;
  private int
    _mousePressedY;
  private float
    _mousePressedXAxisRotation;
  private float
    _mousePressedZAxisRotation;
  private float
    _mousePressedCameraZoom;
  private float
    _mousePressedCameraTruck;
  private float
    _mousePressedCameraPedestal;
  private float
    _mousePressedCameraDolly;

  // *** State Immutable Instance Variables ***
  // These variables are safe WITHOUT synchronization after they
  // are assigned in the constructor. Change of the local instance
  // is not protected by synchronization context.
  private final DefaultCamera
    _plot3DCamera;
  /**
   * Rebuilt in place by validateViewInternal and loaded into the modelview stack by display;
   * viewMatrix() hands out copies only.
   */
  private final float[]
    _viewMatrix;
  /**
   * Inverse of the view's two rotations, rebuilt together with the view matrix.
   */
  private final float[]
    _billboardMatrix;
  private final GLAutoDrawable
    _glAutoDrawable;
  /**
   * The same drawable object seen as an AWT component; the constructor casts it, so the drawable
   * must be a Component.
   */
  private final Component
    _component;

  // Debug options, read when the OpenGL context is initialized.
  /**
   * <i>The default value should be {@code false} in production
   * builds.</i> The value may be temporarily set to true to use
   * {@code DebugGL} to debug the generation and propagnation of
   * {@code GLErrors}.
   */
  private boolean
    _enableDebugGL = false;
  /**
   * <i>The default value should be {@code false} in production
   * builds.</i> The value may be temporarily set to true to use
   * {@code TraceGL} to trace the OpenGL calls.
   */
  private boolean
    _enableTraceGL = false;

  /**
   * True when both are null or both hold the same value; Float.equals compares bit patterns, so
   * NaN matches NaN while 0.0f and -0.0f differ.
   */
  private static boolean
  equal(Float a, Float b)
  {
    boolean
      result = Objects.equals(a, b) || ((a != null) && a.equals(b));
    return result;
  }

  /**
   * For example clamp(20, 0.0625, 16) gives 16. A NaN value fails both comparisons and is returned
   * unchanged.
   */
  private static float
  clamp(float value, float minValue, float maxValue)
  {
    return ((value < minValue) ? minValue :
            ((value > maxValue) ? maxValue :
             value));
  }

  private void
  showVersion()
  {
    final int
      SLEEP_MILLIS = 10000;

    final JDialog
      dialog = new JDialog((JFrame) null, "Controller Build");
    JPanel
      panel = new JPanel();
    JLabel
      label = new JLabel("April 02, 2016 @ 5:39 PM");
    panel.add(label);
    dialog.add(panel);
    
    dialog.addWindowListener
      (new WindowAdapter() {
          @Override
          public final void
          windowOpened(WindowEvent event)
          {
            final Thread
              thread =
              new Thread(new Runnable() {
                  @Override
                  public final void
                  run()
                  {
                    try {
                      Thread.sleep(SLEEP_MILLIS);
                    } catch (InterruptedException e) {
                      Logger.warning("Sleep interrupted.");
                    }
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public final void
                        run()
                        {
                          dialog.setVisible(false);
                        }
                      });
                  }
                });
            thread.start();
          }
        });
    dialog.setResizable(false);
    dialog.pack();
    dialog.setLocation(40, 40);
    dialog.setVisible(true);
  }

  /**
   * Keeps the value range from being empty. Equal limits of 5 become 5..6. When the step between
   * floats near the minimum is larger than 1, adding 1 could leave the value unchanged, so the
   * minimum itself is added instead, making 1e8 into 1e8..2e8.
   */
  private float
  safeMaxValue(float minValue, float maxValue)
  {
    if (maxValue != minValue) {
      return maxValue;
    } else {
      float
        range;

      if (Math.ulp(minValue) > 1.0f) {
        range = minValue;
      } else {
        range = 1.0f;
      }

      return (minValue + range);
    }
  }

  /**
   * Runs on the GL thread with a current context, which the renderer's deinit and init calls need.
   */
  private synchronized void
  validateRenderer(GL2 gl,
                   OpenGLInfo openGLInfo,
                   boolean forNewContext)
  {
    Logger.entering("forNewContext: {0}", forNewContext);

    // The replaced renderer is released first, so its GL resources are freed before the new
    // renderer allocates its own.
    if (_oldRenderer != null) {
      _oldRenderer.deinit(gl);
      _oldRenderer = null;
    }

    // A new context always forces init, because resources from an earlier context cannot be used
    // in it, even when the renderer is otherwise still valid.
    if (!_rendererValid || forNewContext) {
      _renderer.init(gl, openGLInfo, forNewContext);
      _rendererValid = true;
    }

    Logger.exiting();
  }

  private synchronized void
  invalidateRenderer()
  {
    _rendererValid = false;
  }

  /**
   * Returns true only when the matrices were rebuilt, which tells validate that a repaint is
   * needed.
   */
  private synchronized boolean
  validateViewInternal()
  {
    Logger.entering();
    if (_viewValid) {
      Logger.exiting(false);
      return false;
    }

    Matrix44.loadIdentity(_viewMatrix);

    // Matrix44 calls multiply onto the current matrix, so the steps below take effect on points in
    // reverse order: first center the plot box, then rotate about Z, then about X, then push the
    // result away from the eye by the projection distance.
    Matrix44.translate(_viewMatrix, 0.0f, 0.0f, -_projection.distance());

    // Subtracting 90 degrees means an X rotation of 90 applies no X turn at all; the default of 45
    // tilts the plot by -45 degrees.
    double
      radians = Math.toRadians(xAxisRotation() - 90.0f),
      rotate_sin_x = Math.sin(radians),
      rotate_cos_x = Math.cos(radians);

    Matrix44.xAxisRotate(_viewMatrix, rotate_sin_x, rotate_cos_x);

    radians = Math.toRadians(zAxisRotation());
    double
      rotate_sin_z = Math.sin(radians),
      rotate_cos_z = Math.cos(radians);

    Matrix44.zAxisRotate(_viewMatrix, rotate_sin_z, rotate_cos_z);

    // Moves the center of the plot box to the origin so the rotations pivot around it; the default
    // 1 x 1 x 0.25 box is shifted by (-0.5, -0.5, -0.125).
    Matrix44.translate
      (_viewMatrix, (width() * -0.5f), (depth() * -0.5f), (height() * -0.5f));

    // Negating the sine while keeping the cosine gives each rotation by the opposite angle, and
    // applying Z before X reverses the view's order. The combined matrix turns geometry back to
    // face the viewer.
    Matrix44.loadIdentity(_billboardMatrix);

    // The billboard matrix undoes the view rotations: the negated angles,
    // applied in reverse order.
    Matrix44.zAxisRotate(_billboardMatrix, -rotate_sin_z, rotate_cos_z);

    Matrix44.xAxisRotate(_billboardMatrix, -rotate_sin_x, rotate_cos_x);

    _viewValid = true;
    Logger.exiting(true);
    return true;
  }

  private synchronized boolean
  validateSetupInternal()
  {
    Logger.entering("setupValid: {0}", _setupValid);
    if (_setupValid) {
      Logger.exiting(false);
      return false;
    }

    // The max goes through safeMaxValue, so the renderer and projection never receive an empty
    // range even if the model reports equal limits.
    float
      minValue = minValue(),
      maxValue = safeMaxValue(minValue, maxValue()),
      referenceValue = referenceValue(),
      width = width(),
      depth = depth(),
      height = height();

    _renderer.setup(_model, minValue, maxValue,
                    referenceValue, width, depth, height);

    _projection.setup(_model, minValue, maxValue,
                      referenceValue, width, depth, height);

    // The renderer's setup changed its inputs, so it must be initialized again on the GL thread,
    // which display does through validateRenderer.
    _setupValid = true;
    invalidateRenderer();
    Logger.exiting(true);
    return true;
  }

  /**
   * IMPORTANT: Always call the methods in this special order or there
   * is a risk of a NPE, IAE, OOME, or other unwanted failure.
   */
  private synchronized boolean
  validateInternal()
  {
    // The non-short-circuit | makes sure the view is rebuilt even when setup was also rebuilt;
    // with || a true setup result would skip the view pass. Setup runs first so the view reads the
    // projection after its setup.
    Logger.entering();
    // Order is important
    final boolean
      result = (validateSetupInternal() | validateViewInternal());
    Logger.exiting(result);
    return result;
  }

  /**
   * Clamps against the current bounds; a zoom of 0.01 becomes 0.0625 under the default bounds.
   */
  private float
  clampedCameraZoom(float cameraZoom)
  {
    return clamp(cameraZoom, _cameraMinZoom, _cameraMaxZoom);
  }

  private void
  setCameraZoomClamped(float cameraZoom)
  {
    _plot3DCamera.setZoom(clampedCameraZoom(cameraZoom));
  }

  /**
   * @see Controller
   */
  protected final synchronized void
  invalidateView()
  {
    Logger.entering();
    _viewValid = false;
    Logger.exiting();
  }

  /**
   * @see Controller
   */
  protected final synchronized void
  invalidateSetup()
  {
    Logger.entering();
    _setupValid = false;
    Logger.exiting();
  }

  /**
   * @see Controller
   */
  protected final synchronized void
  invalidateSetupAndView()
  {
    Logger.entering();
    // Both calls take the same lock again, which Java permits because monitors are reentrant.
    invalidateSetup();
    invalidateView();
    Logger.exiting();
  }

  /**
   * @see Controller
   */
  @SuppressWarnings("serial")
  public final void
  validate()
  {
    Logger.entering();

    // Validation runs on a SwingWorker thread instead of the caller's thread; the repaint then
    // lets the next display use the rebuilt state.
    new SwingWorker<Void, Void>() {
        @Override
        protected final Void
        doInBackground()
        {
          Logger.entering();

            // When INFO is loggable, the level is set to INFO, so finer log output from the
            // validation is dropped while it runs; a level stricter than INFO is left as it is.
            Level
              savedLevel = Logger.getLevel();

            if (Logger.isLoggable(Level.INFO)) {
              Logger.setLevel(Level.INFO);
            }

          // Failures are logged and not rethrown, so a bad model or renderer cannot end the worker
          // with an exception.
          try {
            if (validateInternal()) {
              _component.repaint();
            }
          } catch (final Exception e) {
            Logger.throwing(e);
            Logger.stackTrace(e);
          }

          // Restores the level changed above once validation is over.
          Logger.setLevel(savedLevel);

          Logger.exiting();
          return null;
        }
      }.execute();

    Logger.exiting();
  }

  /**
   * @see Controller
   */
  public final void
  setModel(Model model)
  {
    Logger.entering(model);
    // Compares references, not contents, so passing the same model again does nothing even if its
    // data changed; invalidateSetupAndView is the way to force a rebuild.
    if (_model != model) {
        _model = model;
        invalidateSetupAndView();
    }
    Logger.exiting();
  }

  /**
   * @see Controller
   */
  public final synchronized void
  setRenderer(Renderer renderer)
  {
    Logger.entering(renderer);
    if (_renderer != renderer) {
      // The previous renderer is kept so validateRenderer can deinit it later on the GL thread;
      // the new one gets a fresh setup and then init.
      if (_oldRenderer == null) {
        _oldRenderer = _renderer;
      }
      _renderer = renderer;
      invalidateSetup();
    }
    Logger.exiting();
  }

  /**
   * @see Controller
   */
  public final void
  setProjection(Projection projection)
  {
    // A new projection marks both setup and view invalid, so it receives the current values
    // before the view reads its distance.
    if (_projection != projection) {
      _projection = projection;
      invalidateSetupAndView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setWidth(float value)
  {
    // Plot size feeds both the renderer setup and the centering step of the view matrix, so both
    // are invalidated.
    if (_width != value) {
      _width = value;
      invalidateSetupAndView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setDepth(float value)
  {
    if (_depth != value) {
      _depth = value;
      invalidateSetupAndView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setHeight(float value)
  {
    if (_height != value) {
      _height = value;
      invalidateSetupAndView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setXAxisRotation(float angle)
  {
    // Only the view depends on rotation, so setup stays valid and rotating stays cheap.
    if (_xAxisRotation != angle) {
      _xAxisRotation = angle;
      invalidateView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setZAxisRotation(float angle)
  {
    if (_zAxisRotation != angle) {
      _zAxisRotation = angle;
      invalidateView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setCameraTruck(float x)
  {
    // Camera setters do not touch flags here; the camera's delegate, built in the constructor,
    // marks the view invalid when the value changes.
    _plot3DCamera.setTruck(x);
  }

  /**
   * @see Controller
   */
  public final void
  setCameraPedestal(float y)
  {
    _plot3DCamera.setPedestal(y);
  }

  /**
   * @see Controller
   */
  public final void
  setCameraDolly(float z)
  {
    _plot3DCamera.setDolly(z);
  }

  /**
   * @see Controller
   */
  public final void
  setCameraZoom(float zoom)
  {
    setCameraZoomClamped(zoom);
  }

  /**
   * @see Controller
   */
  public final void
  setAllowCameraChanges(boolean allow)
  {
    // Toggling this changes which matrices display loads into the projection stack.
    if (_allowCameraChanges != allow) {
      _allowCameraChanges = allow;
      invalidateView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setCameraMinZoom(float times)
  {
    // Raising the minimum above the maximum drags the maximum up with it; with bounds 0.0625..16,
    // a minimum of 20 makes both 20, and the current zoom is then clamped up to 20.
    if (_cameraMinZoom != times) {
      _cameraMinZoom = times;
      if (_cameraMaxZoom < _cameraMinZoom) {
        _cameraMaxZoom = _cameraMinZoom;
      }
      // Clamp in case the current zoom is now out of bounds.
      setCameraZoomClamped(cameraZoom());
    }
  }

  /**
   * @see Controller
   */
  public final void
  setCameraMaxZoom(float times)
  {
    // The mirror rule: a maximum below the minimum pulls the minimum down to it.
    if (_cameraMaxZoom != times) {
      _cameraMaxZoom = times;
      if (_cameraMinZoom > _cameraMaxZoom) {
        _cameraMinZoom = _cameraMaxZoom;
      }
      // Clamp in case the current zoom is now out of bounds.
      setCameraZoomClamped(cameraZoom());
    }
  }

  /**
   * @see Controller
   */
  public final void
  setMinValue(Float value)
  {
    // The boxed form lets null restore the model's value; the float overloads below always store
    // an override.
    if (!equal(_optionalMinValue, value)) {
      _optionalMinValue = value;
      invalidateSetupAndView();
    }
  }
  /**
   * @see Controller
   */
  public final void
  setMaxValue(Float value)
  {
    if (!equal(_optionalMaxValue, value)) {
      _optionalMaxValue = value;
      invalidateSetupAndView();
    }
  }
  /**
   * @see Controller
   */
  public final void
  setReferenceValue(Float value)
  {
    if (!equal(_optionalReferenceValue, value)) {
      _optionalReferenceValue = value;
      invalidateSetupAndView();
    }
  }

  /**
   * @see Controller
   */
  public final void
  setMinValue(float value)
  {
    setMinValue(Float.valueOf(value));
  }
  /**
   * @see Controller
   */
  public final void
  setMaxValue(float value)
  {
    setMaxValue(Float.valueOf(value));
  }
  /**
   * @see Controller
   */
  public final void
  setReferenceValue(float value)
  {
    setReferenceValue(Float.valueOf(value));
  }

  /**
   * @see Controller
   */
  public float
  xAxisRotation()
  {
    return _xAxisRotation;
  }

  /**
   * @see Controller
   */
  public float
  zAxisRotation()
  {
    return _zAxisRotation;
  }

  /**
   * @see Controller
   */
  public boolean
  isAllowCameraChanges()
  {
    return _allowCameraChanges;
  }

  /**
   * @see Controller
   */
  public float[]
  cameraMatrix()
  {
    return _plot3DCamera.cameraMatrix();
  }

  /**
   * @see Controller
   */
  public float
  cameraTruck()
  {
    return _plot3DCamera.truck();
  }

  /**
   * @see Controller
   */
  public float
  cameraPedestal()
  {
    return _plot3DCamera.pedestal();
  }

  /**
   * @see Controller
   */
  public float
  cameraDolly()
  {
    return _plot3DCamera.dolly();
  }

  /**
   * @see Controller
   */
  public float
  cameraZoom()
  {
    return _plot3DCamera.zoom();
  }

  /**
   * @see Controller
   */
  public float
  cameraMinZoom()
  {
    return _cameraMinZoom;
  }

  /**
   * @see Controller
   */
  public float
  cameraMaxZoom()
  {
    return _cameraMaxZoom;
  }

  /**
   * @see Controller
   */
  public OpenGLInfo
  openGLInfo()
  {
    return _openGLInfo;
  }

  /**
   * Tells whether {@code DebugGL} is used to check OpenGL
   * calls for errors.
   * <p>
   * Set before calling {@code init()}.
   *
   * @return {@code true} if the debug mode is enabled.
   * @see #setEnableDebugGL(boolean)
   */
  public final synchronized boolean
  isEnableDebugGL()
  {
    return _enableDebugGL;
  }

  /**
   * Sets the GLDebug option.
   * <p>
   * Set before calling {@code init()}.
   *
   * @param enable {@code true} to enable {@code DebugGL}
   * @see #isEnableDebugGL()
   */
  public final synchronized void
  setEnableDebugGL(boolean enable)
  {
    _enableDebugGL = enable;
  }

  /**
   * Tells whether {@code TraceGL} is used to log OpenGL
   * calls to the logger's print stream.
   * <p>
   * Set before calling {@code init()}.
   *
   * @return {@code true} if the trace mode is enabled.
   * @see #setEnableTraceGL(boolean)
   */
  public final synchronized boolean
  isEnableTraceGL()
  {
    return _enableTraceGL;
  }

  /**
   * Sets the GLTrace option.
   * <p>
   * Set before calling {@code init()}.
   *
   * @param enable {@code true} to enable {@code TraceGL}
   * @see #isEnableTraceGL()
   */
  public final synchronized void
  setEnableTraceGL(boolean enable)
  {
    _enableTraceGL = enable;
  }

  /**
   * Returns the color used to clear the drawable; by default the
   * background of the component. Implementations can override it.
   *
   * @return the RGBA components of the clear color
   */
  protected float[]
  clearColor()
  {
    // Converts the background color to four RGBA floats in the range 0..1, the form glClearColor
    // takes.
    return _component.getBackground().getRGBComponents(null);
  }

  /**
   * @see Controller
   */
  public void
  setTopoTextureDelegateAndSource(TopoTextureDelegate textureDelegate,
                                  TopoTextureSource textureSource)
  {
    // Has an effect only when the current renderer is a TopoRenderer; with any other renderer the
    // call is ignored without error.
    if (_renderer instanceof TopoRenderer) {
      ((TopoRenderer) _renderer).
        setTopoTextureDelegateAndSource(textureDelegate, textureSource);
      invalidateSetup();
    }
  }

  /**
   * @see Controller
   */
  public void
  setTopoColors(DefaultTopoTextureDelegate textureDelegate)
  {
    // The delegate also serves as the texture source.
    setTopoTextureDelegateAndSource(textureDelegate, textureDelegate);
  }

  /**
   * @see Controller
   */
  public void
  setTopoColors(TopoTextureSource textureSource)
  {
    // Wraps the source in a default delegate so both arguments come from the same source.
    setTopoTextureDelegateAndSource
      (new DefaultTopoTextureDelegate(textureSource), textureSource);
  }

  /**
   * @see Controller
   */
  public void
  setTopoColors(Color[] colors,
                int preferredTextureWidth)
  {
    setTopoColors
      (new DefaultTopoTextureSource(colors, preferredTextureWidth));
  }

  /**
   * @see Controller
   */
  public void
  setTopoColors(Color[] colors)
  {
    setTopoColors(new DefaultTopoTextureSource(colors));
  }

  /**
   * @see MouseListener
   */
  @Override
  public void
  mousePressed(MouseEvent event)
  {
    // Captures the press point and the current rotations and camera values that a following drag
    // is measured from.
    _mousePressedX =
      event.getX();
    _mousePressedY =
      event.getY();
    _mousePressedXAxisRotation =
      xAxisRotation();
    _mousePressedZAxisRotation =
      zAxisRotation();
    _mousePressedCameraZoom =
      cameraZoom();
    _mousePressedCameraTruck =
      cameraTruck();
    _mousePressedCameraPedestal =
      cameraPedestal();
    _mousePressedCameraDolly =
      cameraDolly();
  }

  /**
   * @see MouseMotionListener
   */
  @Override
  public void
  mouseMoved(MouseEvent event)
  {
  }

  /**
   * @see MouseMotionListener
   */
  @Override
  public void
  mouseDragged(MouseEvent event)
  {
    // Screen offsets from the press point; Y grows downward in AWT coordinates.
    float
      deltaX = (float) (event.getX() - _mousePressedX),
      deltaY = (float) (event.getY() - _mousePressedY);

    boolean
      reRender = false;
    // When camera changes are off, the modifier keys are ignored and every drag rotates the plot.
    final boolean
      allowCameraChanges = isAllowCameraChanges();
    // Modifiers are checked in order Alt, Shift, Meta, so Alt with Shift zooms instead of moving
    // the camera.
    if (allowCameraChanges && event.isAltDown()) {
      reRender = true;
      setCameraZoom
        (_mousePressedCameraZoom *
         (1.0f +
          deltaX * MOUSE_CAMERA_ZOOM_DELTA_SCALE));
    } else if (allowCameraChanges && event.isShiftDown()) {
      reRender = true;
      final float
        scale = MOUSE_CAMERA_MOVEMENT_SCALE;

      setCameraTruck(_mousePressedCameraTruck + deltaX * scale);
      // Subtracting deltaY makes dragging upward raise the pedestal, since screen Y grows
      // downward.
      setCameraPedestal(_mousePressedCameraPedestal - deltaY * scale);
    } else if (allowCameraChanges && event.isMetaDown()) {
      reRender = true;
      final float
        scale = MOUSE_CAMERA_MOVEMENT_SCALE;

      // Dragging upward increases the dolly value.
      setCameraDolly(_mousePressedCameraDolly - deltaY * scale);
    } else {
      reRender = true;

      // Vertical drag tilts about X and horizontal drag turns about Z, at half a degree per pixel.
      setXAxisRotation
        (_mousePressedXAxisRotation + deltaY * MOUSE_AXIS_ROTATION_SCALE);
      setZAxisRotation
        (_mousePressedZAxisRotation + deltaX * MOUSE_AXIS_ROTATION_SCALE);
    }

    if (reRender) {
      _component.repaint();
    }
  }

  /**
   * @see MouseWheelListener
   */
  @Override
  public void
  mouseWheelMoved(MouseWheelEvent event)
  {
    // Wheel notches; positive values mean the wheel was rotated toward the user.
    float
      rotation = (float) event.getWheelRotation();
    final boolean
      shiftIsDown = event.isShiftDown(),
      allowCameraChanges = isAllowCameraChanges();

    boolean
      reRender = false;

    // Each notch scales the current zoom by 1.01 or 0.99; with Shift the direction is reversed, so
    // zoom 2 with one positive notch becomes 1.98 rather than 2.02.
    if (allowCameraChanges && event.isAltDown()) {
      reRender = true;
      if (shiftIsDown) {
        setCameraZoom
          (cameraZoom() * (1.0f - (rotation * MOUSE_CAMERA_ZOOM_DELTA_SCALE)));
      } else {
        setCameraZoom
          (cameraZoom() * (1.0f + (rotation * MOUSE_CAMERA_ZOOM_DELTA_SCALE)));
      }
    } else if (allowCameraChanges && event.isMetaDown()) {
      reRender = true;
      if (shiftIsDown) {
        // With Meta, Shift selects a horizontal truck move and no Shift a vertical pedestal move,
        // each 0.01 per notch; note these steps use the zoom scale, not the drag movement scale.
        setCameraTruck
          (cameraTruck() + (-rotation) * MOUSE_CAMERA_ZOOM_DELTA_SCALE);
      } else {
        setCameraPedestal
          (cameraPedestal() + rotation * MOUSE_CAMERA_ZOOM_DELTA_SCALE);
      }
    } else {
      reRender = true;

      // Without camera modifiers each notch turns the plot by one degree, about Z with Shift and
      // about X otherwise.
      if (shiftIsDown) {
        setZAxisRotation
          (zAxisRotation() - rotation);
      } else {
        setXAxisRotation
          (xAxisRotation() - rotation);
      }
    }

    if (reRender) {
      _component.repaint();
    }
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized Model
  model()
  {
    return _model;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized Renderer
  renderer()
  {
    return _renderer;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized Projection
  projection()
  {
    return _projection;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized float
  minValue()
  {
    Logger.entering();

    // With no override a model must be set, because its value is read directly.
    final float
      result = ((_optionalMinValue == null) ?
                _model.minValue() :
                _optionalMinValue.floatValue());

    Logger.exiting(result);

    return result;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized float
  maxValue()
  {
    Logger.entering();

    final float
      result = ((_optionalMaxValue == null) ?
                _model.maxValue() :
                _optionalMaxValue.floatValue());

    Logger.exiting(result);

    return result;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized float
  referenceValue()
  {
    final float
      result = ((_optionalReferenceValue == null) ?
                _model.referenceValue() :
                _optionalReferenceValue.floatValue());

    return result;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized float
  width()
  {
    return _width;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized float
  depth()
  {
    return _depth;
  }

  /**
   * @see Controller
   */
  @Override
  public final synchronized float
  height()
  {
    return _height;
  }

  /**
   * @see MatrixSet
   */
  @Override
  public final synchronized float[]
  projectionMatrix()
  {
    // Returns the projection's own array rather than a copy.
    return _projection.projectionMatrix();
  }

  /**
   * @see MatrixSet
   */
  @Override
  public final synchronized float[]
  viewMatrix()
  {
    // Copies are taken under the lock, so callers get a consistent matrix and cannot change the
    // one display loads.
    return Arrays.copyOf(_viewMatrix, _viewMatrix.length);
  }

  /**
   * @see MatrixSet
   */
  @Override
  public final synchronized float[]
  billboardMatrix()
  {
    return Arrays.copyOf(_billboardMatrix, _billboardMatrix.length);
  }

  // START GLEVENTLISTENER SUPPORT
  /**
   * @see GLEventListener
   */
  @Override
  public void
  init(GLAutoDrawable drawable)
  {
    Logger.entering(drawable);
    
    // Any failure during setup is logged and swallowed so the exception does not escape into the
    // JOGL callback.
    try {
      // Set before init, since the pipeline is wrapped only here; with both options on, TraceGL2
      // wraps the DebugGL2 pipeline.
      if (isEnableDebugGL()) {
        Logger.warning("Enabling DebugGL Mode");
        drawable.setGL(new DebugGL2(drawable.getGL().getGL2()));
      }

      if (isEnableTraceGL()) {
        final PrintStream
          printStream = Logger.getPrintStream();

        // Tracing needs a stream; without one the option is skipped silently apart from the
        // missing warning.
        if (printStream != null) {
            Logger.warning("Enabling TraceGL Mode");
            drawable.setGL
              (new TraceGL2(drawable.getGL().getGL2(), printStream));        
        }
      }

      final NativeSurface dw = drawable.getNativeSurface();
      Logger.fine("nativeSurface: {0}", dw);
      Logger.fine("width: {0}, height: {1}",
                  dw.getSurfaceWidth(), dw.getSurfaceHeight());

      // Builds setup and view before the first draw so the renderer's init sees valid setup
      // values.
      validateInternal();

      final Renderer
        renderer = _renderer;
      final boolean
        rendererValid = _rendererValid;

      // Created here because capability queries need a live context; openGLInfo() returns null
      // until this runs.
      _openGLInfo = new OpenGLInfo(drawable);
      final GL2 gl = drawable.getGL().getGL2();

      OpenGLInfo.checkGLErrors(gl, "ENTERING");

      Logger.config("glIsEnabled(GL2.GL_MULTISAMPLE): {0}",
                    gl.glIsEnabled(GL2.GL_MULTISAMPLE));

      final int
        SAMPLE_BUFFERS_INDEX = 0,
        SAMPLES_INDEX        = 1;
      final int[]
        intResults = { 0, 0 };
      // The third argument is the index into the array where the result is written, so each query
      // fills its own slot.
      gl.glGetIntegerv(GL2.GL_SAMPLE_BUFFERS, intResults, SAMPLE_BUFFERS_INDEX);
      gl.glGetIntegerv(GL2.GL_SAMPLES, intResults, SAMPLES_INDEX);

      Logger.config("GL_SAMPLE_BUFFERS: {0}", intResults[SAMPLE_BUFFERS_INDEX]);
      Logger.config("GL_SAMPLES: {0}", intResults[SAMPLES_INDEX]);

      final int
        ALIASED_LINE_WIDTHS_RANGE        = 0, // MIN == [0], MAX == [1]
        SMOOTH_LINE_WIDTHS_RANGE         = 2, // MIN == [2], MAX == [3]
        SMOOTH_LINE_WIDTH_GRANULARITY    = 4;
      final float[]
        floatResults = {
          0, 0, // ALIASED_LINE_WIDTHS_RANGE
          0, 0, // SMOOTH_LINE_WIDTHS_RANGE
          0     // SMOOTH_LINE_WIDTH_GRANULARITY
        };
      // The two range queries each write two floats, minimum then maximum, which is why the
      // offsets are 0 and 2 and granularity sits at 4.
      gl.glGetFloatv(GL2.GL_ALIASED_LINE_WIDTH_RANGE,
                     floatResults, ALIASED_LINE_WIDTHS_RANGE);
      gl.glGetFloatv(GL2.GL_SMOOTH_LINE_WIDTH_RANGE,
                     floatResults, SMOOTH_LINE_WIDTHS_RANGE);
      gl.glGetFloatv(GL2.GL_SMOOTH_LINE_WIDTH_GRANULARITY,
                     floatResults, SMOOTH_LINE_WIDTH_GRANULARITY);

      Logger.config("GL_ALIASED_LINE_WIDTHS_RANGE: {0}..{1}",
                    floatResults[ALIASED_LINE_WIDTHS_RANGE+0],
                    floatResults[ALIASED_LINE_WIDTHS_RANGE+1]);
      Logger.config("GL_SMOOTH_LINE_WIDTHS_RANGE: {0}..{1}",
                    floatResults[SMOOTH_LINE_WIDTHS_RANGE+0],
                    floatResults[SMOOTH_LINE_WIDTHS_RANGE+1]);
      Logger.config("GL_SMOOTH_LINE_WIDTH_GRANULARITY: {0}",
                    floatResults[SMOOTH_LINE_WIDTH_GRANULARITY]);


      Logger.config("Runtime Available Processors: {0}",
                    Runtime.getRuntime().availableProcessors());

      float[]
        clearColor = clearColor();
      gl.glClearColor(clearColor[0], clearColor[1],
                      clearColor[2], clearColor[3]);
      // Depth testing, back-face culling and the scissor test stay on for every frame; reshape
      // sets the scissor box to the viewport.
      gl.glEnable(GL2.GL_DEPTH_TEST);
      gl.glEnable(GL2.GL_CULL_FACE);
      gl.glEnable(GL2.GL_SCISSOR_TEST);
      gl.glEnable(GL2.GL_POLYGON_OFFSET_FILL);

      // Pushes filled polygons slightly deeper in depth, so lines or points drawn at the same
      // depth can still pass the depth test.
      gl.glPolygonOffset(1.0f, 1.0f);

      // Passing true forces the renderer's init for this new context, even if it was initialized
      // in an earlier one.
      validateRenderer(gl, _openGLInfo, true);

      OpenGLInfo.checkGLErrors(gl, "EXITING");

    } catch (final GLException e) {
      Logger.throwing(e);
      Logger.stackTrace(e);
    } catch (final Exception e) {
      Logger.throwing(e);
      Logger.stackTrace(e);
    }

    Logger.exiting(drawable);
    return;
  }

  /**
   * @see GLEventListener
   */
  @Override
  public void
  display(GLAutoDrawable drawable)
  {
    Logger.entering();

    try {
      NativeSurface dw = drawable.getNativeSurface();

      // Rebuilds any invalid setup or view before the matrices are read below.
      validateInternal();

      float[]
        projectionMatrix = _projection.projectionMatrix(),
        cameraMatrix     = _plot3DCamera.cameraMatrix(),
        viewMatrix       = _viewMatrix;
      Renderer
        renderer = _renderer;
      GL2 gl = drawable.getGL().getGL2();

      OpenGLInfo.checkGLErrors(gl, "ENTERING");

      // Deinitializes a replaced renderer and initializes the current one if setup made it
      // invalid, before anything is drawn.
      validateRenderer(gl, _openGLInfo, false);

      gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);

      gl.glMatrixMode(GL2.GL_PROJECTION);
      // With camera changes on, the projection stack holds camera times projection; otherwise the
      // camera state is ignored entirely.
      if (isAllowCameraChanges()) {
        gl.glLoadMatrixf(cameraMatrix, 0);
        gl.glMultMatrixf(projectionMatrix, 0);        
      } else {
        gl.glLoadMatrixf(projectionMatrix, 0);
      }

      gl.glMatrixMode(GL2.GL_MODELVIEW);
      // The view matrix array is loaded directly, not through the copying getter.
      gl.glLoadMatrixf(viewMatrix, 0);

      // The renderer receives this controller as the MatrixSet for matrix access.
      renderer.draw(gl, this);

      OpenGLInfo.checkGLErrors(gl, "EXITING");

    } catch (final GLException e) {
      Logger.throwing(e);
      Logger.stackTrace(e);
    } catch (final Exception e) {
      Logger.throwing(e);
      Logger.stackTrace(e);
    }

    Logger.exiting();
    return;
  }

  @Override
  public void
  reshape(GLAutoDrawable drawable, int x, int y, int width, int height)
  {
    Logger.entering("x: {0}, y: {1}, width: {2}, height: {3}",
                    x, y, width, height);

    try {
      Projection projection;
      Renderer renderer;

      // The lock gives a consistent pair of projection and renderer.
      synchronized(this) {
        projection = projection();
        renderer   = renderer();
      }
      // Limits clearing and drawing to the new viewport, since the scissor test was enabled in
      // init.
      drawable.getGL().glScissor(x, y, width, height);
      
      // For example an 800 x 600 surface gives an aspect ratio of about 1.333.
      projection.setAspectRatio((float) width / (float) height);

      renderer.reshape(width, height);
      // Marks the view for rebuilding on the next display after the size change.
      invalidateView();
    } catch (final GLException e) {
      Logger.throwing(e);
      Logger.stackTrace(e);
    } catch (final Exception e) {
      Logger.throwing(e);
      Logger.stackTrace(e);
    }

    Logger.exiting();
    return;
  }

  @Override
  public void
  dispose(GLAutoDrawable drawable)
  {
    Logger.entering(drawable);
    // Only logs the calling stack; no GL resources are released here.
    Logger.stackTrace(new Throwable());
    Logger.exiting();
    return;
  }
  // END GLEVENTLISTENER SUPPORT

  public
  DefaultController(GLAutoDrawable glAutoDrawable,
                    Model model,
                    Renderer renderer,
                    Projection projection)
  {
    Logger.info("Build Timestamp: {0}", "April 02, 2016 @ 5:39 PM");
    Logger.entering("<POST LOGGER SETUP> glAutoDrawable: {0}, " +
                    "model: {1}, renderer: {2}, projection: {3}",
                    glAutoDrawable, model, renderer, projection);

    // Only truck, pedestal, dolly and zoom changes mark the view invalid; the other camera
    // notifications are ignored.
    final DefaultCamera.Delegate
      cameraDelegate = new DefaultCamera.Delegate() {
        @Override
        public void matrixChanged(DefaultCamera camera) {}
        @Override
        public void tiltChanged(DefaultCamera camera) {}
        @Override
        public void panChanged(DefaultCamera camera) {}
        @Override
        public void rollChanged(DefaultCamera camera) {}
        @Override
        public void truckChanged(DefaultCamera camera) {
          invalidateView();
        }
        @Override
        public void pedestalChanged(DefaultCamera camera) {
          invalidateView();
        }
        @Override
        public void dollyChanged(DefaultCamera camera) {
          invalidateView();
        }
        @Override
        public void zoomChanged(DefaultCamera camera) {
          invalidateView();
        }
      };

    // Camera and matrix arrays are created once and kept for the controller's lifetime.
    _plot3DCamera =
      new DefaultCamera(cameraDelegate);
    _viewMatrix =
      Matrix44.matrixf();
    _billboardMatrix =
      Matrix44.matrixf();

    _glAutoDrawable = glAutoDrawable;
    // Throws ClassCastException unless the drawable is also an AWT Component.
    _component = (Component) glAutoDrawable;

    _model = model;
    _renderer = renderer;
    _projection = projection;
    _width = DEFAULT_WIDTH;
    _depth = DEFAULT_DEPTH;
    _height = DEFAULT_HEIGHT;
    _optionalMinValue = DEFAULT_OPTIONAL_MIN_VALUE;
    _optionalMaxValue = DEFAULT_OPTIONAL_MAX_VALUE;
    _optionalReferenceValue = DEFAULT_OPTIONAL_REFERENCE_VALUE;
    _xAxisRotation = DEFAULT_X_AXIS_ROTATION;
    _zAxisRotation = DEFAULT_Z_AXIS_ROTATION;
    _allowCameraChanges = DEFAULT_ALLOW_CAMERA_CHANGES;
    _cameraMinZoom = DEFAULT_CAMERA_MIN_ZOOM;
    _cameraMaxZoom = DEFAULT_CAMERA_MAX_ZOOM;

    // Default zoom only applies if it is within bounds.
    setCameraZoomClamped(DEFAULT_CAMERA_ZOOM);

    // Registers for GL callbacks and for mouse, motion and wheel events on the same component, so
    // the controller starts reacting as soon as it is built.
    _glAutoDrawable.addGLEventListener(this);
    _component.addMouseListener(this);
    _component.addMouseMotionListener(this);
    _component.addMouseWheelListener(this);

    Logger.exiting();
  }
}

/*
 * Wraps exactly one JOGL drawable, either a GLCanvas or a GLJPanel, inside a Swing JPanel so it
 * can be laid out, captured as an image and printed like any other component. Every public
 * constructor funnels into one private constructor, which stores both drawable references, adds
 * whichever is non-null to the panel and logs its state through query. The capability-based
 * constructors build the drawable first, with capabilitiesForNumSamples turning a sample count
 * into a capabilities request. captureImage and printComponent sit on top of getGLAutoDrawable and
 * getComponent, which prefer the canvas when one is held.
 */
package heed.plot3d;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLCapabilitiesChooser;
import com.jogamp.opengl.GLCapabilitiesImmutable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLCanvas;
import com.jogamp.opengl.awt.GLJPanel;

import heed.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.logging.Level;

import javax.swing.JPanel;

/**
 * A Java Swing {@link JPanel} component wrapping a single
 * {@link GLAutoDrawable} (i.e. JOGL's {@link GLJPanel} or {@link GLCanvas}).
 * 
 * <p>
 * The {@link GLAutoDrawable JOGL drawable} held by this panel can be acquired
 * via {@link #getGLAutoDrawable()}.
 * </p>
 * 
 * <p>
 * The {@link Component AWT/Swing component} held by this panel can be
 * acquired via {@link #getComponent()}.
 * </p>
 * 
 * <p>
 * Check to see if this {@link Panel} contains a {@link GLCanvas} via
 * {@link #hasGLCanvas()} and retrieve it via {@link #getGLCanvas()}.
 * </p>
 * 
 * <p>
 * Check to see if this {@link Panel} contains a {@link GLJPanel} via
 * {@link #hasGLJPanel()} and retrieve it via {@link #getGLJPanel()}.
 * </p>
 */
@SuppressWarnings("serial")
public class Panel extends JPanel
{
	/**
	 * Sample count used by the constructors that take no count, so a default Panel asks for
	 * 4-sample multisampling.
	 */
	final private static int DEFAULT_MULTISAMPLE_NUM_SAMPLES = 4;
	/**
	 * Level at which query writes each drawable property.
	 */
	final private static Level QUERY_LEVEL = Level.FINEST;
	
	/**
	 * Logs the canvas's realization state, context, capabilities, listeners, surface scales, size
	 * and threading flags between an entering and an exiting record. The caller's log level is put
	 * back afterwards even if a getter throws.
	 */
	private void query( final String title ,
						final GLCanvas glCanvas )
	{
		Logger.entering( title );
		{
			// Saved so the finally block can restore whatever level was active before the
			// temporary change below.
			final Level propagatedLogLevel = Logger.getLevel();
			try
			{
				// The level is lowered to QUERY_LEVEL only when CONFIG is already loggable; otherwise
				// it is left as it was.
				if( Logger.isLoggable( Level.CONFIG ) )
				{
					Logger.setLevel( QUERY_LEVEL );
				}
				
				// Each getter fills a two-element array, one value per axis, which Arrays.toString
				// then formats as a pair such as [1.0, 1.0].
				final float[] maximumSurfaceScales = { 0.0f , 0.0f };
				final float[] minimumSurfaceScales = { 0.0f , 0.0f };
				final float[] requestedSurfaceScales = { 0.0f , 0.0f };
				final boolean isRealized = glCanvas.isRealized();
				Logger.log( QUERY_LEVEL , "isRealized: {0}" , isRealized );
				Logger.log( QUERY_LEVEL , "getAutoSwapBufferMode: {0}" , glCanvas.getAutoSwapBufferMode() );
				// Chosen capabilities are read only once the drawable is realized; before that the
				// literal NOT REALIZED is logged in their place.
				Logger.log( QUERY_LEVEL , "getChosenGLCapabilities: {0}" , isRealized ? glCanvas.getChosenGLCapabilities() : "NOT REALIZED" );
				Logger.log( QUERY_LEVEL , "getContext: {0}" , glCanvas.getContext() );
				Logger.log( QUERY_LEVEL , "getContextCreationFlags: {0}" , glCanvas.getContextCreationFlags() );
				Logger.log( QUERY_LEVEL , "getDefaultCloseOperation: {0}" , glCanvas.getDefaultCloseOperation() );
				Logger.log( QUERY_LEVEL , "getExclusiveContextThread: {0}" , glCanvas.getExclusiveContextThread() );
				Logger.log( QUERY_LEVEL , "getFactory: {0}" , glCanvas.getFactory() );
				Logger.log( QUERY_LEVEL , "getGL: {0}" , glCanvas.getGL() );
				{
					final int glEventListenerCount = glCanvas.getGLEventListenerCount();
					Logger.log( QUERY_LEVEL , "getGLEventListenerCount: {0}" , glEventListenerCount );
					// Logs each listener with its index and its init state, so a drawable with no
					// listeners logs only the count.
					for( int c = 0 ; c < glEventListenerCount ; c++ )
					{
						final GLEventListener glEventListener = glCanvas.getGLEventListener( c );
						Logger.log( QUERY_LEVEL , "getGLEventListener({0}): {1}" , c , glEventListener );
						Logger.log( QUERY_LEVEL , "getGLEventListenerInitState: {0}" , glCanvas.getGLEventListenerInitState( glEventListener ) );
					}
				}
				Logger.log( QUERY_LEVEL , "getGLProfile: {0}" , glCanvas.getGLProfile() );
				Logger.log( QUERY_LEVEL , "getGraphicsConfiguration: {0}" , glCanvas.getGraphicsConfiguration() );
				// The native handle is logged in hex, so a handle of 255 appears as 0xff.
				Logger.log( QUERY_LEVEL , "getHandle: {0}" , "0x" + Long.toHexString( glCanvas.getHandle() ) );
				Logger.log( QUERY_LEVEL , "getMaximumSurfaceScale: {0}" , Arrays.toString( glCanvas.getMaximumSurfaceScale( maximumSurfaceScales ) ) );
				Logger.log( QUERY_LEVEL , "getMinimumSurfaceScale: {0}" , Arrays.toString( glCanvas.getMinimumSurfaceScale( minimumSurfaceScales ) ) );
				Logger.log( QUERY_LEVEL , "getNativeSurface: {0}" , glCanvas.getNativeSurface() );
				Logger.log( QUERY_LEVEL , "getRequestedGLCapabilities: {0}" , glCanvas.getRequestedGLCapabilities() );
				Logger.log( QUERY_LEVEL , "getRequestedSurfaceScale: {0}" , Arrays.toString( glCanvas.getRequestedSurfaceScale( requestedSurfaceScales ) ) );
				Logger.log( QUERY_LEVEL , "getShallUseOffscreenLayer: {0}" , glCanvas.getShallUseOffscreenLayer() );
				Logger.log( QUERY_LEVEL , "getSurfaceHeight: {0}" , glCanvas.getSurfaceHeight() );
				Logger.log( QUERY_LEVEL , "getSurfaceWidth: {0}" , glCanvas.getSurfaceWidth() );
				Logger.log( QUERY_LEVEL , "getUpstreamLock: {0}" , glCanvas.getUpstreamLock() );
				Logger.log( QUERY_LEVEL , "getUpstreamWidget: {0}" , glCanvas.getUpstreamWidget() );
				Logger.log( QUERY_LEVEL , "isGLOriented: {0}" , glCanvas.isGLOriented() );
				Logger.log( QUERY_LEVEL , "isOffscreenLayerSurfaceEnabled: {0}" , glCanvas.isOffscreenLayerSurfaceEnabled() );
				Logger.log( QUERY_LEVEL , "isThreadGLCapable: {0}" , glCanvas.isThreadGLCapable() );
			}
			catch( final Exception exception )
			{
				// Records the failure and its stack trace, then rethrows, so the caller still sees
				// the exception. In that case the exiting record below is never written.
				Logger.throwing( exception );
				Logger.stackTrace( exception );
				throw exception;
			}
			finally
			{
				// Runs on both normal and exceptional exit, so the temporary level never
				// leaks to later logging.
				Logger.setLevel( propagatedLogLevel );
			}
		}
		Logger.exiting();
	}
	
	/**
	 * Logs the same properties as the GLCanvas variant, except the two offscreen-layer flags,
	 * using the same save, adjust and restore handling of the log level.
	 */
	private void query( final String title ,
						final GLJPanel glJPanel )
	{
		Logger.entering( title );
		{
			final Level propagatedLogLevel = Logger.getLevel();
			try
			{
				if( Logger.isLoggable( Level.CONFIG ) )
				{
					Logger.setLevel( QUERY_LEVEL );
				}
				
				final float[] maximumSurfaceScales = { 0.0f , 0.0f };
				final float[] minimumSurfaceScales = { 0.0f , 0.0f };
				final float[] requestedSurfaceScales = { 0.0f , 0.0f };
				final boolean isRealized = glJPanel.isRealized();
				Logger.log( QUERY_LEVEL , "isRealized: {0}" , isRealized );
				Logger.log( QUERY_LEVEL , "getAutoSwapBufferMode: {0}" , glJPanel.getAutoSwapBufferMode() );
				Logger.log( QUERY_LEVEL , "getChosenGLCapabilities: {0}" , isRealized ? glJPanel.getChosenGLCapabilities() : "NOT REALIZED" );
				Logger.log( QUERY_LEVEL , "getContext: {0}" , glJPanel.getContext() );
				Logger.log( QUERY_LEVEL , "getContextCreationFlags: {0}" , glJPanel.getContextCreationFlags() );
				Logger.log( QUERY_LEVEL , "getDefaultCloseOperation: {0}" , glJPanel.getDefaultCloseOperation() );
				Logger.log( QUERY_LEVEL , "getExclusiveContextThread: {0}" , glJPanel.getExclusiveContextThread() );
				Logger.log( QUERY_LEVEL , "getFactory: {0}" , glJPanel.getFactory() );
				Logger.log( QUERY_LEVEL , "getGL: {0}" , glJPanel.getGL() );
				{
					final int glEventListenerCount = glJPanel.getGLEventListenerCount();
					Logger.log( QUERY_LEVEL , "getGLEventListenerCount: {0}" , glEventListenerCount );
					for( int c = 0 ; c < glEventListenerCount ; c++ )
					{
						final GLEventListener glEventListener = glJPanel.getGLEventListener( c );
						Logger.log( QUERY_LEVEL , "getGLEventListener({0}): {1}" , c , glEventListener );
						Logger.log( QUERY_LEVEL , "getGLEventListenerInitState: {0}" , glJPanel.getGLEventListenerInitState( glEventListener ) );
					}
				}
				Logger.log( QUERY_LEVEL , "getGLProfile: {0}" , glJPanel.getGLProfile() );
				Logger.log( QUERY_LEVEL , "getGraphicsConfiguration: {0}" , glJPanel.getGraphicsConfiguration() );
				Logger.log( QUERY_LEVEL , "getHandle: {0}" , "0x" + Long.toHexString( glJPanel.getHandle() ) );
				Logger.log( QUERY_LEVEL , "getMaximumSurfaceScale: {0}" , Arrays.toString( glJPanel.getMaximumSurfaceScale( maximumSurfaceScales ) ) );
				Logger.log( QUERY_LEVEL , "getMinimumSurfaceScale: {0}" , Arrays.toString( glJPanel.getMinimumSurfaceScale( minimumSurfaceScales ) ) );
				Logger.log( QUERY_LEVEL , "getNativeSurface: {0}" , glJPanel.getNativeSurface() );
				Logger.log( QUERY_LEVEL , "getRequestedGLCapabilities: {0}" , glJPanel.getRequestedGLCapabilities() );
				Logger.log( QUERY_LEVEL , "getRequestedSurfaceScale: {0}" , Arrays.toString( glJPanel.getRequestedSurfaceScale( requestedSurfaceScales ) ) );
				Logger.log( QUERY_LEVEL , "getSurfaceHeight: {0}" , glJPanel.getSurfaceHeight() );
				Logger.log( QUERY_LEVEL , "getSurfaceWidth: {0}" , glJPanel.getSurfaceWidth() );
				Logger.log( QUERY_LEVEL , "getUpstreamLock: {0}" , glJPanel.getUpstreamLock() );
				Logger.log( QUERY_LEVEL , "getUpstreamWidget: {0}" , glJPanel.getUpstreamWidget() );
				Logger.log( QUERY_LEVEL , "isGLOriented: {0}" , glJPanel.isGLOriented() );
				Logger.log( QUERY_LEVEL , "isThreadGLCapable: {0}" , glJPanel.isThreadGLCapable() );
			}
			catch( final Exception exception )
			{
				Logger.throwing( exception );
				Logger.stackTrace( exception );
				throw exception;
			}
			finally
			{
				Logger.setLevel( propagatedLogLevel );
			}
		}
		Logger.exiting();
	}
	
	/**
	 * Builds a GLJPanel from the request and chooser, logging both arguments and the result.
	 * Unlike makeGLCanvas, no graphics device is taken.
	 */
	private static GLJPanel makeGLJPanel( final GLCapabilitiesImmutable userCapabilitiesRequest ,
										  final GLCapabilitiesChooser chooser )
	{
		Logger.entering( "userCapabilitiesRequest: {0}, chooser: {1}" , userCapabilitiesRequest , chooser );
		
		final GLJPanel result = new GLJPanel( userCapabilitiesRequest , chooser );
		
		Logger.exiting( result );
		return result;
	}
	
	/**
	 * Builds a GLCanvas for the given request, chooser and device, logging the arguments and the
	 * result.
	 */
	private static GLCanvas makeGLCanvas( final GLCapabilitiesImmutable userCapabilitiesRequest ,
										  final GLCapabilitiesChooser chooser ,
										  final GraphicsDevice device )
	{
		Logger.entering( "userCapabilitiesRequest: {0}, chooser: {1}, device: {2}" , userCapabilitiesRequest , chooser , device );
		
		final GLCanvas result = new GLCanvas( userCapabilitiesRequest , chooser , device );
		
		Logger.exiting( result );
		return result;
	}
	
	/**
	 * Converts a sample count into a capabilities request for the GL2 profile with sample buffers
	 * on. For example, 4 yields a request for 4 samples, while 1, 0 or any negative count yields
	 * null.
	 */
	private static GLCapabilitiesImmutable capabilitiesForNumSamples( final int numSamples )
	{
		Logger.entering( numSamples );
		
		GLCapabilitiesImmutable result;
		if( numSamples > 1 )
		{
			final GLCapabilities capabilities = new GLCapabilities( GLProfile.get( "GL2" ) );
			capabilities.setSampleBuffers( true );
			capabilities.setNumSamples( numSamples );
			result = capabilities;
		}
		else
		{
			// A single sample means no multisampling, so no request is made and null is passed on
			// to the drawable's constructor.
			result = null;
		}
		
		Logger.exiting( result );
		return result;
	}
	
	/**
	 * At most one of these two fields is added as a child. When both are non-null, only the canvas
	 * is added, and the getters below prefer it.
	 */
	private final GLCanvas _glCanvas;
	private final GLJPanel _glJPanel;
	
	@Override
	protected String paramString()
	{
		// Appends both drawable references to the standard JPanel parameter string used by
		// toString.
		return super.paramString() + "glCanvas=" + _glCanvas + ",glJPanel=" + _glJPanel;
	}
	
	/**
	 * Common target of every public constructor. A null layout becomes a BorderLayout, so the
	 * single added drawable fills the panel.
	 */
	private Panel( final LayoutManager layout ,
			  	   final GLCanvas glCanvas ,
			  	   final GLJPanel glJPanel )
	{
		super( layout != null ? layout : new BorderLayout() );
		Logger.entering( "<POST SUPER> glCanvas: {0}, glJPanel: {1}" , glCanvas , glJPanel );
		
		_glCanvas = glCanvas;
		_glJPanel = glJPanel;
		// If both references are null, nothing is added, and getComponent and getGLAutoDrawable
		// will return null.
		if( _glCanvas != null )
		{
			/**
			 * Post-construct and layout.
			 */
			add( _glCanvas );
			// Logged right after add, so the output shows the canvas as it is once it sits in this
			// panel.
			query( "GLCanvas Added:" , glCanvas );
		}
		else if( _glJPanel != null )
		{
			/**
			 * Post-construct and layout.
			 */
			add( _glJPanel );
			// Same post-add logging as for the canvas, here for the GLJPanel.
			query( "GLJPanel Added" , glJPanel );
		}
		
		Logger.exiting();
	}
	
	/**
	 * Constructs a new pane that uses the specified layout manager and contains
	 * the specified {@link GLCanvas}.
	 */
	public Panel( final LayoutManager layout ,
				 final GLCanvas glCanvas )
	{
		this( layout , glCanvas , null );
	}
	
	/**
	 * Constructs a new pane that uses the specified layout manager and contains
	 * the specified {@link GLJPanel}.
	 */
	public Panel( final LayoutManager layout ,
				 final GLJPanel glJPanel )
	{
		this( layout , null , glJPanel );
	}
	
	/**
	 * Constructs a new pane that uses the default border layout manager and
	 * contains the specified {@link GLCanvas}.
	 */
	public Panel( final GLCanvas glCanvas )
	{
		this( null , glCanvas );
	}
	
	/**
	 * Constructs a new pane that uses the default border layout manager and
	 * contains the specified {@link GLJPanel}.
	 */
	public Panel( final GLJPanel glJPanel )
	{
		this( null , glJPanel );
	}
	
	/**
	 * Constructs a new pane that uses the specified layout manager and contains
	 * a newly created {@link GLCanvas} (if {@code useGLCanvas} is true) or
	 * {@link GLJPanel} (otherwise) built from the given capabilities request
	 * and chooser.
	 * 
	 * @param layoutManager
	 * @param userCapabilitiesRequest
	 * @param chooser
	 * @param device
	 * @param useGLCanvas
	 */
	public Panel( final LayoutManager layoutManager ,
				 final GLCapabilitiesImmutable userCapabilitiesRequest ,
				 final GLCapabilitiesChooser chooser ,
				 final GraphicsDevice device ,
				 final boolean useGLCanvas )
	{
		// Only the branch chosen by useGLCanvas builds a drawable; the other argument is null, so
		// exactly one of canvas or GLJPanel is created.
		this( layoutManager ,
			  useGLCanvas ? makeGLCanvas( userCapabilitiesRequest , chooser , device ) : null ,
			  useGLCanvas ? null : makeGLJPanel( userCapabilitiesRequest , chooser ) );
	}
	
	public Panel( final GLCapabilitiesImmutable userCapabilitiesRequest ,
				 final GLCapabilitiesChooser chooser ,
				 final GraphicsDevice device ,
				 final boolean useGLCanvas )
	{
		this( null , userCapabilitiesRequest , chooser , device , useGLCanvas );
	}
	
	public Panel( final LayoutManager layoutManager ,
				 final GLCapabilitiesImmutable userCapabilitiesRequest ,
				 final boolean useGLCanvas )
	{
		// Passing null for the chooser and device leaves those choices to the drawable's own
		// constructor.
		this( layoutManager , userCapabilitiesRequest , null , null , useGLCanvas );
	}
	
	public Panel( final GLCapabilitiesImmutable userCapabilitiesRequest ,
				 final boolean useGLCanvas )
	{
		this( null , userCapabilitiesRequest , useGLCanvas );
	}
	
	public Panel( final int numSamples ,
				 final boolean useGLCanvas )
	{
		// Sample counts of 1 or less give a null capabilities request, as traced in
		// capabilitiesForNumSamples.
		this( capabilitiesForNumSamples( numSamples ) , useGLCanvas );
	}
	
	public Panel( final int numSamples )
	{
		// A sample count alone always yields a GLJPanel, never a canvas.
		this( numSamples , false );
	}
	
	public Panel( final boolean useGLCanvas )
	{
		// Uses the default of 4 samples with the caller's choice of drawable type.
		this( DEFAULT_MULTISAMPLE_NUM_SAMPLES , useGLCanvas );
	}
	
	public Panel()
	{
		// Equivalent to a 4-sample GLJPanel inside a BorderLayout.
		this( DEFAULT_MULTISAMPLE_NUM_SAMPLES , false );
	}
	
	/**
	 * Returns this {@link Panel}'s {@link GLCanvas} if it exists. Otherwise,
	 * the method returns null.
	 */
	public GLCanvas getGLCanvas()
	{
		return _glCanvas;
	}
	
	/**
	 * Returns this {@link Panel}'s {@link GLJPanel} if it exists. Otherwise,
	 * the method returns null.
	 */
	public GLJPanel getGLJPanel()
	{
		return _glJPanel;
	}
	
	/**
	 * Returns true if a {@link GLCanvas} is associated with this {@link Panel}.
	 */
	public boolean hasGLCanvas()
	{
		return _glCanvas != null;
	}
	
	/**
	 * Returns true if a {@link GLJPanel} is associated with this {@link Panel}.
	 */
	public boolean hasGLJPanel()
	{
		return _glJPanel != null;
	}
	
	/**
	 * Returns the associated {@link GLAutoDrawable} (i.e. {@link GLJPanel} or
	 * {@link GLCanvas}).
	 */
	public GLAutoDrawable getGLAutoDrawable()
	{
		Logger.entering();
		
		// The ternary's common type is not GLAutoDrawable, so the explicit cast is needed. The
		// canvas is chosen when present, otherwise the GLJPanel, which may itself be null.
		final GLAutoDrawable result = (GLAutoDrawable) ( hasGLCanvas() ? getGLCanvas() : getGLJPanel() );
		
		Logger.exiting( result );
		return result;
	}
	
	/**
	 * Returns the associated {@link Component} (i.e. {@link GLJPanel} or
	 * {@link GLCanvas}).
	 */
	public Component getComponent()
	{
		Logger.entering();
		
		// Same preference as getGLAutoDrawable: the canvas if present, otherwise the GLJPanel.
		final Component result = hasGLCanvas() ? getGLCanvas() : getGLJPanel();
		
		Logger.exiting( result );
		return result;
	}
	
	/**
	 * Captures and returns the image of the associated {@link GLAutoDrawable}.
	 */
	public final BufferedImage captureImage()
	{
		// The listener is attached for exactly one display pass, so the image reflects a fresh
		// render of the current scene.
		final GLAutoDrawable glAutoDrawable = getGLAutoDrawable();
		final JOGLSnapshotEventListener listener = new JOGLSnapshotEventListener();
		glAutoDrawable.addGLEventListener( listener );
		// Renders synchronously with the snapshot listener attached. Removing the listener right
		// after this call keeps later repaints from producing further snapshots.
		glAutoDrawable.display();
		glAutoDrawable.removeGLEventListener( listener );
		
		// Returns whatever image the listener holds after that display pass.
		return listener.getImage();
	}
	
	/**
	 * Overrides the encapsulated {@link javax.swing.JComponent} printing method
	 * to print the associated {@link GLAutoDrawable} (i.e. {@link GLJPanel} or
	 * {@link GLCanvas}) by using a capture image.
	 */
	@Override
	public final void printComponent( final Graphics g )
	{
		// Prints the panel itself first; the captured image is then drawn over the area of the
		// drawable.
		super.printComponent( g );
		
		final BufferedImage image = captureImage();
		final Component component = getComponent();
		
		// Location is relative to this panel, which matches the coordinate space of g during
		// printComponent.
		final Point location = component.getLocation();
		final Dimension size = component.getSize();
		// The image is scaled to the component's current size. For example, a 400x300 drawable at
		// (0,0) is drawn into a 400x300 rectangle at that origin.
		g.drawImage( image , location.x , location.y , size.width , size.height , null );
	}
}

/*
 * Wraps a 3D plot panel in a Swing component and wires it to a single controller that draws a data
 * model with one of several renderers. Three renderers share one topo texture built from a colour
 * array. The update methods swap the texture, colours, lighting, value range, model or size on
 * those renderers and the controller, and validateController re-runs the validation the
 * constructor performs after its own setup. The projection is created once and holds fixed camera
 * settings.
 */
package climate3;

import com.jogamp.opengl.GL2;

import heed.plot3d.DefaultCamera;
import heed.plot3d.DefaultLightingDelegate;
import heed.plot3d.DefaultModel;
import heed.plot3d.DefaultProjection;
import heed.plot3d.DefaultRibbonGridPartRenderer;
import heed.plot3d.DefaultRibbonRenderer;
import heed.plot3d.DefaultSheetRenderer;
import heed.plot3d.DefaultSheetSurfacePartRenderer;
import heed.plot3d.DefaultSolidRibbonRenderer;
import heed.plot3d.DefaultTopoTextureSource;
import heed.plot3d.LightingDelegate;
import heed.plot3d.MaterialDelegate;
import heed.plot3d.MatrixSet;
import heed.plot3d.Panel;
import heed.plot3d.PartRenderer;
import heed.plot3d.Renderer;
import heed.plot3d.TopoTextureDelegate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.swing.JPanel;

public class CCD3PlotPanel extends JPanel {

	/**
	 * Created in the constructor after the renderers and projection, because it needs the panel's
	 * GL drawable, the initial renderer and the projection.
	 */
	MyController controller;
	final MyProjection projection;
	final DefaultSheetRenderer sheetRenderer;
	final DefaultSolidRibbonRenderer solidRibbonRenderer;
	final DefaultRibbonRenderer ribbonRenderer;
	/**
	 * Replaced rather than mutated by updateTopoTexture, which then points all three renderers at
	 * the new instance.
	 */
	DefaultTopoTextureSource topoTexture;

	public CCD3PlotPanel(DefaultModel plotDataModel, Color[] initTopoColors) {
		super(new BorderLayout());
		Panel panel = new Panel();
		add(panel, BorderLayout.CENTER);
		setBackground(CC.defaultColor);

		// Set colors of plot	
		topoTexture = new DefaultTopoTextureSource(initTopoColors, false, false, 0, 0.0f, 0.0f);
		sheetRenderer = new DefaultSheetRenderer(topoTexture);
		solidRibbonRenderer = new DefaultSolidRibbonRenderer(topoTexture);
		PartRenderer gridPartRenderer = solidRibbonRenderer.gridPartRenderer();
		if (gridPartRenderer instanceof DefaultRibbonGridPartRenderer) {
			DefaultRibbonGridPartRenderer defaultRibbonGridPartRenderer = (DefaultRibbonGridPartRenderer) gridPartRenderer;
			// Remove minor horizontal grid lines
			defaultRibbonGridPartRenderer.setHorizontalMinorGridLine(null);
		}
		ribbonRenderer = new DefaultRibbonRenderer(topoTexture);

		LightingDelegate sheetLightingDelegate = sheetRenderer.lightingDelegate();
		if (sheetLightingDelegate instanceof DefaultLightingDelegate) {
			DefaultLightingDelegate defaultLightingDelegate = (DefaultLightingDelegate) sheetLightingDelegate;
			defaultLightingDelegate.setLightingEnabled(false);
		}
		LightingDelegate solidRibbonLightingDelegate = solidRibbonRenderer.lightingDelegate();
		if (solidRibbonLightingDelegate instanceof DefaultLightingDelegate) {
			DefaultLightingDelegate defaultLightingDelegate = (DefaultLightingDelegate) solidRibbonLightingDelegate;
			defaultLightingDelegate.setLightingEnabled(false);
		}

		// Sheet rendering is the initial mode, which matches iPlot 0 in updateTopoTexture.
		Renderer renderer = sheetRenderer;
		// Repeats, through the shared helper, the lighting switch-off just applied to the sheet
		// and solid-ribbon delegates.
		changeLighting(false);

		projection = new MyProjection();
		controller = new MyController(panel.getGLAutoDrawable(), plotDataModel, renderer, projection);

		// Validate
		controller.setReferenceValue(0f);
		controller.validate();
	}

	/**
	 * Only the sheet and solid-ribbon renderers have their lighting switched, and the plain ribbon
	 * renderer is left as it is. Delegates of any other type are skipped without error.
	 */
	public void changeLighting(boolean b) {
		LightingDelegate sheetLightingDelegate = sheetRenderer.lightingDelegate();
		if (sheetLightingDelegate instanceof DefaultLightingDelegate) {
			DefaultLightingDelegate defaultLightingDelegate = (DefaultLightingDelegate) sheetLightingDelegate;
			defaultLightingDelegate.setLightingEnabled(b);
		}
		LightingDelegate solidRibbonLightingDelegate = solidRibbonRenderer.lightingDelegate();
		if (solidRibbonLightingDelegate instanceof DefaultLightingDelegate) {
			DefaultLightingDelegate defaultLightingDelegate = (DefaultLightingDelegate) solidRibbonLightingDelegate;
			defaultLightingDelegate.setLightingEnabled(b);
		}
	}

	public void updateTopoColors(Color[] c) {
		sheetRenderer.setTopoColors(c);
		solidRibbonRenderer.setTopoColors(c);
		ribbonRenderer.setTopoColors(c);
	}

	/**
	 * Any iLight other than 0 turns lighting on, and any iPlot other than 0 selects the solid
	 * ribbon renderer. For example, iPlot 2 with iLight 0 draws solid ribbons unlit. The ribbon
	 * renderer gets the new texture but is never chosen here.
	 */
	public void updateTopoTexture(Color[] c, float minv, float maxv, int iPlot, int iLight) {
		topoTexture = new DefaultTopoTextureSource(c, false, false, 0, minv, maxv);
		sheetRenderer.setTopoTextureSource(topoTexture);
		solidRibbonRenderer.setTopoTextureSource(topoTexture);
		ribbonRenderer.setTopoTextureSource(topoTexture);
		
		if (iLight == 0) changeLighting(false);
		else changeLighting(true);
		
		if (iPlot == 0) controller.setRenderer(sheetRenderer);
		else controller.setRenderer(solidRibbonRenderer);
	}
	
	public void updateControllerRange(float minv, float maxv) {
		controller.setMinValue(minv);
		controller.setMaxValue(maxv);
	}
	
	public void updateControllerProjection() {
		controller.setProjection(projection);
	}
	
	public void updateControllerModel(DefaultModel plotDataModel) {
		controller.setModel(plotDataModel);
	}

	/**
	 * Fixes the plot box at unit width and depth with a height of one quarter, so the vertical
	 * extent is drawn flatter than the base.
	 */
	public void updateControllerSize() {
		controller.setWidth(1.0f);
		controller.setDepth(1.0f);
		controller.setHeight(0.25f); 
	}

	public void validateController() {
		controller.validate();
	}
	
	/**
	 * Passes a field of view of 10 to DefaultProjection, then zooms the camera to 0.85, applies no
	 * truck offset and raises it with a 0.30 pedestal.
	 */
	class MyProjection extends DefaultProjection {
		private static final int FIELD_OF_VIEW = 10;
		private static final float CAMERA_ZOOM = 0.85f;
		private static final float CAMERA_TRUCK = 0f;
		private static final float CAMERA_PEDESTAL = 0.30f;
		public MyProjection() {
			super(FIELD_OF_VIEW);
			DefaultCamera camera = camera();
			camera.setZoom(CAMERA_ZOOM);
			camera.setTruck(CAMERA_TRUCK);
			camera.setPedestal(CAMERA_PEDESTAL);
		}
	}

	/**
	 * Test SheetSurfacePartRenderer that issues no GL commands.
	 */
	@SuppressWarnings("unused")
	class TestSheetSurfacePartRenderer extends DefaultSheetSurfacePartRenderer {
	
		public TestSheetSurfacePartRenderer(MaterialDelegate materialDelegate, TopoTextureDelegate textureDelegate) {
			super(materialDelegate, textureDelegate);
		}
	
		@Override
		public void draw(GL2 gl, MatrixSet matrixSet, FloatBuffer vertexBuffer, IntBuffer elementBuffer) {
		}
	
	}
}

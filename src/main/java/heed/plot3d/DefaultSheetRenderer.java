/*
 * Builds a DefaultRenderer from sheet surface, sheet grid, adornment and billboard part renderers,
 * adding a legend part only when a withLegend flag is true. The constructors differ only in how
 * colours reach the parts: a texture delegate with a separate source, one
 * DefaultTopoTextureDelegate handed to every part, a source wrapped in a new delegate, or a plain
 * colour array. The billboard part always receives null for its last three arguments.
 */
package heed.plot3d;

import java.awt.Color;

/**
 * <p>An extension of <code>DefaultRenderer</code> that draws the surface and grid as a sheet, together with the
 * default adornment, billboard and, optionally, legend parts.</p>
 */
public class DefaultSheetRenderer extends DefaultRenderer
{
	/**
	 * The surface part reads colours through the delegate, while adornment and billboard take the
	 * source itself.
	 */
	public DefaultSheetRenderer (TopoTextureDelegate textureDelegate, TopoTextureSource textureSource)
	{
		super(
			new DefaultSheetSurfacePartRenderer(textureDelegate),
			new DefaultSheetGridPartRenderer(),
			new DefaultAdornmentPartRenderer(textureSource),
			new DefaultBillboardPartRenderer(textureSource, null, null, null)
			);
	}

	/**
	 * When withLegend is false, null is passed as the legend part instead of calling the four-part
	 * super constructor.
	 */
	public DefaultSheetRenderer (TopoTextureDelegate textureDelegate, TopoTextureSource textureSource, boolean withLegend)
	{
		super(
			new DefaultSheetSurfacePartRenderer(textureDelegate),
			new DefaultSheetGridPartRenderer(),
			new DefaultAdornmentPartRenderer(textureSource),
			new DefaultBillboardPartRenderer(textureSource, null, null, null),
			withLegend ? new DefaultLegendPartRenderer(textureSource) : null
			);
	}

	/**
	 * The cast fixes which surface renderer constructor is chosen; the same object then feeds
	 * every other part.
	 */
	public DefaultSheetRenderer (DefaultTopoTextureDelegate textureDelegate)
	{
		super(
			new DefaultSheetSurfacePartRenderer((TopoTextureDelegate) textureDelegate),
			new DefaultSheetGridPartRenderer(),
			new DefaultAdornmentPartRenderer(textureDelegate),
			new DefaultBillboardPartRenderer(textureDelegate, null, null, null)
			);
	}

	public DefaultSheetRenderer (DefaultTopoTextureDelegate textureDelegate, boolean withLegend)
	{
		super(
			new DefaultSheetSurfacePartRenderer((TopoTextureDelegate) textureDelegate),
			new DefaultSheetGridPartRenderer(),
			new DefaultAdornmentPartRenderer(textureDelegate),
			new DefaultBillboardPartRenderer(textureDelegate, null, null, null),
			withLegend ? new DefaultLegendPartRenderer(textureDelegate) : null
			);
	}

	/**
	 * Wraps the source in a fresh DefaultTopoTextureDelegate and hands both to the
	 * delegate-and-source constructor.
	 */
	public DefaultSheetRenderer (TopoTextureSource textureSource)
	{
		this(new DefaultTopoTextureDelegate(textureSource), textureSource);
	}

	public DefaultSheetRenderer (TopoTextureSource textureSource, boolean withLegend)
	{
		this(new DefaultTopoTextureDelegate(textureSource), textureSource, withLegend);
	}

	/**
	 * Only the surface part receives imageWidth; the other parts get the colour array alone.
	 */
	public DefaultSheetRenderer (Color[] surfaceColors, int imageWidth)
	{
		super(
			new DefaultSheetSurfacePartRenderer(surfaceColors, imageWidth),
			new DefaultSheetGridPartRenderer(),
			new DefaultAdornmentPartRenderer(surfaceColors),
			new DefaultBillboardPartRenderer(surfaceColors, null, null, null)
			);
	}

	/**
	 * The surface part is built without an image width here.
	 */
	public DefaultSheetRenderer (Color[] surfaceColors, boolean withLegend)
	{
		super(
			new DefaultSheetSurfacePartRenderer(surfaceColors),
			new DefaultSheetGridPartRenderer(),
			new DefaultAdornmentPartRenderer(surfaceColors),
			new DefaultBillboardPartRenderer(surfaceColors, null, null, null),
			withLegend ? new DefaultLegendPartRenderer(surfaceColors) : null
			);
	}

	public DefaultSheetRenderer (Color[] surfaceColors)
	{
		super(
			new DefaultSheetSurfacePartRenderer(surfaceColors),
			new DefaultSheetGridPartRenderer(),
			new DefaultAdornmentPartRenderer(surfaceColors),
			new DefaultBillboardPartRenderer(surfaceColors, null, null, null)
			);
	}
}

/*
 * Assembles a ribbon-plot renderer from four part renderers and hands them to DefaultRenderer: a
 * solid ribbon surface, a ribbon grid, adornments and billboards. The constructors differ only in
 * how the texture or colour input is shared among the parts. The grid part is always built with
 * the values of the surface class's static cellVertexCount() and cellVertexStride().
 */
package heed.plot3d;

import java.awt.Color;

/**
 * In every constructor the billboard part receives null for its last three arguments.
 */
public class DefaultSolidRibbonRenderer extends DefaultRenderer {

    /**
     * @see #DefaultSolidRibbonRenderer(Color[])
     */
    public DefaultSolidRibbonRenderer(TopoTextureDelegate textureDelegate,
            TopoTextureSource textureSource) {
        // The delegate goes only to the surface; the adornment and billboard parts take the
        // source.
        super(new DefaultSolidRibbonSurfacePartRenderer(textureDelegate,
                textureSource), new DefaultRibbonGridPartRenderer(
                DefaultSolidRibbonSurfacePartRenderer.cellVertexCount(),
                DefaultSolidRibbonSurfacePartRenderer.cellVertexStride()),
                new DefaultAdornmentPartRenderer(textureSource),
                new DefaultBillboardPartRenderer(textureSource, null,null,null));
    }

    /**
     * @param textureDelegate
     *            used as both the texture delegate and the texture source
     */
    public DefaultSolidRibbonRenderer(
            DefaultTopoTextureDelegate textureDelegate) {
        // The same object serves as delegate and source for the surface, adornment and billboard
        // parts.
        super(new DefaultSolidRibbonSurfacePartRenderer(textureDelegate, textureDelegate),
                new DefaultRibbonGridPartRenderer(
                        DefaultSolidRibbonSurfacePartRenderer.cellVertexCount(),
                        DefaultSolidRibbonSurfacePartRenderer.cellVertexStride()),
                                new DefaultAdornmentPartRenderer(textureDelegate), 
                                new DefaultBillboardPartRenderer(textureDelegate, null,null,null));
    }

    /**
     * @param textureSource
     */
    public DefaultSolidRibbonRenderer(TopoTextureSource textureSource) {
        // Wraps the source in a new default texture delegate and passes both to the first
        // constructor.
        this(new DefaultTopoTextureDelegate(textureSource), textureSource);
    }

    /**
     * @param colors
     * @param preferredTextureWidth
     */
    public DefaultSolidRibbonRenderer(Color[] colors, int preferredTextureWidth) {
        // Colours go to the surface, adornment and billboard parts; only the surface gets the
        // preferred texture width.
        super(new DefaultSolidRibbonSurfacePartRenderer(colors, preferredTextureWidth),
                new DefaultRibbonGridPartRenderer(
                        DefaultSolidRibbonSurfacePartRenderer.cellVertexCount(),
                        DefaultSolidRibbonSurfacePartRenderer.cellVertexStride()),
                new DefaultAdornmentPartRenderer(colors),
                new DefaultBillboardPartRenderer(colors, null,null,null));
    }

    /**
     * @param colors
     * 
     * @see #DefaultSolidRibbonRenderer(Color[], int)
     */
    public DefaultSolidRibbonRenderer(Color[] colors) {
        // The same parts as above, built without a preferred texture width.
        super(new DefaultSolidRibbonSurfacePartRenderer(colors),
                new DefaultRibbonGridPartRenderer(
                        DefaultSolidRibbonSurfacePartRenderer.cellVertexCount(),
                        DefaultSolidRibbonSurfacePartRenderer.cellVertexStride()),
                new DefaultAdornmentPartRenderer(colors),
                new DefaultBillboardPartRenderer(colors, null,null,null));
    }
}

/*
 * Assembles a ribbon renderer from a surface, grid, adornment and billboard part renderer and
 * hands them to DefaultRenderer. Every constructor builds the grid part from
 * DefaultRibbonSurfacePartRenderer's cell vertex count and stride, so the grid indices line up
 * with the surface vertex layout. The constructors differ only in the coloring input: a topo
 * texture delegate and source, a color ramp with texture width, or a color map. That input is
 * passed to the surface, adornment and billboard parts, and the billboard part's other three
 * arguments are always null.
 */
package heed.plot3d;

import java.awt.Color;

public class DefaultRibbonRenderer extends DefaultRenderer {
    
    /**
     * The delegate feeds the surface part, and the source feeds the adornment and billboard parts.
     */
    public DefaultRibbonRenderer(
        TopoTextureDelegate topoTextureDelegate,
        TopoTextureSource topoTextureSource) 
    {
        super(
            new DefaultRibbonSurfacePartRenderer(topoTextureDelegate),
            new DefaultRibbonGridPartRenderer(
                DefaultRibbonSurfacePartRenderer.cellVertexCount(),
                DefaultRibbonSurfacePartRenderer.cellVertexStride()),
            new DefaultAdornmentPartRenderer(topoTextureSource),
            new DefaultBillboardPartRenderer(topoTextureSource, null, null, null));
    }
    
    /**
     * The same delegate object also serves as the adornment and billboard argument.
     */
    public DefaultRibbonRenderer(DefaultTopoTextureDelegate topoTextureDelegate) {
        super(
            new DefaultRibbonSurfacePartRenderer(topoTextureDelegate),
            new DefaultRibbonGridPartRenderer(
                DefaultRibbonSurfacePartRenderer.cellVertexCount(),
                DefaultRibbonSurfacePartRenderer.cellVertexStride()),
            new DefaultAdornmentPartRenderer(topoTextureDelegate),
            new DefaultBillboardPartRenderer(topoTextureDelegate, null, null, null));
    }
    
    public DefaultRibbonRenderer(TopoTextureSource topoTextureSource) {
        // Wraps the source in a new delegate and passes both to the two-argument constructor.
        this(new DefaultTopoTextureDelegate(topoTextureSource), topoTextureSource);
    }
    
    /**
     * All three coloring parts get the ramp, and only the surface part gets the texture width.
     */
    public DefaultRibbonRenderer(Color[] ramp, int textureWidth) {
        super(
            new DefaultRibbonSurfacePartRenderer(ramp, textureWidth), 
            new DefaultRibbonGridPartRenderer(
                DefaultRibbonSurfacePartRenderer.cellVertexCount(),
                DefaultRibbonSurfacePartRenderer.cellVertexStride()),
            new DefaultAdornmentPartRenderer(ramp),
            new DefaultBillboardPartRenderer(ramp, null, null, null));
    }
    
    /**
     * Same as the ramp form, using a color map and no texture width.
     */
    public DefaultRibbonRenderer(Color[] colorMap) {
        super(
            new DefaultRibbonSurfacePartRenderer(colorMap), 
            new DefaultRibbonGridPartRenderer(
                DefaultRibbonSurfacePartRenderer.cellVertexCount(),
                DefaultRibbonSurfacePartRenderer.cellVertexStride()),
            new DefaultAdornmentPartRenderer(colorMap),
            new DefaultBillboardPartRenderer(colorMap, null, null, null));
    }
    
}//end of class

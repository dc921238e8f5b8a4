/*
 * Carries one piece of text to be turned into a texture: its font, color, 3D position and anchor
 * values, plus bounds measured once at construction. The text bounds combine tight horizontal ink
 * extents with the font's logical vertical extents. The texture size is derived from those bounds
 * plus a margin.
 */
package heed.plot3d;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

/**
 * A cargo structure for pretexture arguments.
 */
class Pretexture
{
	final Font _font;
	final Color _color;
	final String _string;
	final float _x , _y , _z;
	final float _anchorXBoundsRelative;
	final float _anchorYBoundsRelative;
	final float _anchorXViewSpace;
	final float _anchorYViewSpace;
	/**
	 * The x and width come from TextLayout; the y and height come from the font's string bounds.
	 */
	final Rectangle2D _textBounds;
	/**
	 * Always has its origin at (0,0), with the texture's width and height rounded up to whole
	 * pixels.
	 */
	final Rectangle _textureBounds;
	
	/**
	 * Both measurements depend on the given FontRenderContext, so the same string and font can
	 * give different bounds under different rendering hints.
	 */
	Pretexture( final Font font ,
				final Color color ,
				final String string ,
				final float x ,
				final float y ,
				final float z ,
				final float anchorXBoundsRelative ,
				final float anchorYBoundsRelative ,
				final float anchorXViewSpace ,
				final float anchorYViewSpace ,
				final FontRenderContext fontRenderContext ,
				final int bothTextMargins )
	{
		_font = font;
		_color = color;
		_string = string;
		_x = x;
		_y = y;
		_z = z;
		_anchorXBoundsRelative = anchorXBoundsRelative;
		_anchorYBoundsRelative = anchorYBoundsRelative;
		_anchorXViewSpace = anchorXViewSpace;
		_anchorYViewSpace = anchorYViewSpace;
		
		final TextLayout textLayout = new TextLayout( string , font , fontRenderContext );
		final Rectangle2D textLayoutBounds = textLayout.getBounds();
		final Rectangle2D stringBounds = font.getStringBounds( string , fontRenderContext );
		_textBounds = new Rectangle2D.Double( textLayoutBounds.getX() , // Drawing width must be set from text-layout method
			  								  stringBounds.getY() , // Bound height must be used to correctly position baseline
			  								  textLayoutBounds.getWidth() , // Drawing width must be set from text-layout method
			  								  stringBounds.getHeight() ); // Bound height must be used to correctly position baseline
		// For example, a layout width of 37.2, a string-bounds height of 14.6 and margins of 4
		// give a texture of 42 by 19 pixels.
		final int width = (int) Math.ceil( textLayoutBounds.getWidth() ) + bothTextMargins;
		final int height = (int) Math.ceil( stringBounds.getHeight() ) + bothTextMargins;
		_textureBounds = new Rectangle( 0 , 0 , width , height );
	}
	
	@Override
	public String toString()
	{
		return super.toString() +
			   "[font=" + _font + "," +
			   "color=" + _color + "," +
			   "string=" + _string + "," +
			   "x=" + _x + "," +
			   "y=" + _y + "," +
			   "z=" + _z + "," +
			   "anchorXBoundsRelative=" + _anchorXBoundsRelative + "," +
			   "anchorYBoundsRelative=" + _anchorYBoundsRelative + "," +
			   "anchorXViewSpace=" + _anchorXViewSpace + "," +
			   "anchorYViewSpace=" + _anchorYViewSpace + "," +
			   "textBounds=" + _textBounds + "," +
			   "textureBounds=" + _textureBounds + "]";
	}
}

/*
 * A renderer that colours by value through a topographic texture.
 */
package heed.plot3d;

public interface TopoRenderer {
    void setTopoTextureDelegateAndSource(TopoTextureDelegate delegate, TopoTextureSource source);
}

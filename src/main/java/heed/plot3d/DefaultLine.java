/*
 * Holds a mutable line style made of a color, a preferred width and a minimum and maximum width,
 * all in volatile fields. scaledWidth multiplies the preferred width by a scale and clamps the
 * result into the min/max range, and scales reports whether that range leaves any room to vary.
 * The setters check nothing, so the code does not require min ≤ max or positive widths.
 */
package heed.plot3d;

import java.awt.Color;

/**
* Default {@code Line} implementation, with support for mutating individual
* properties like color, width, min and max.
*/
public class DefaultLine implements Line {

    // === INSTANCE VARIABLES ==========================================================

    private volatile Color color;
    /**
     * Preferred width before scaling; scaledWidth clamps the scaled value, not this one.
     */
    private volatile float width;
    private volatile float minWidth;
    private volatile float maxWidth;

    // === PUBLIC ============================================= , . , . , . , . , ======

    /**
     * Sets color returned by {@link #color()}.
     * <p>
     * @param color new color; may be {@code null}
     * @see #color()
     */
    public final void setColor(final Color color) {
        this.color = color;
    }

    /**
     * Sets width returned by {@link #width()}.
     * <p>
     * @param width preferred width
     * @see #width()
     */
    public final void setWidth(final float width) {
        this.width = width;
    }

    /**
     * Sets min width for the line
     * <p>
     * @param minWidth minimum width
     */
    public final void setMinWidth(final float minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Sets max width for the line
     * <p>
     * @param maxWidth maximum width
     */
    public final void setMaxWidth(final float maxWidth) {
        this.maxWidth = maxWidth;
    }

    // === Line =============================================== , . , . , . , . , ======

    /**
     * {@inheritDoc}
     */
    @Override
    public Color color() {
        return color;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float width() {
        return width;
    }

    @Override
    public float minWidth() {
        return minWidth;
    }

    @Override
    public float maxWidth() {
        return maxWidth;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float scaledWidth(
            final float scale) {
        float scaledWidth = width() * scale;
        // Clamps the product, testing min first. For width 2, min 1 and max 4, scale 3 gives 6 and
        // returns 4, scale 0.25 gives 0.5 and returns 1, and scale 1.5 returns 3. If min exceeds
        // max, a product below min still returns min.
        return minWidth > scaledWidth ? minWidth : maxWidth < scaledWidth ? maxWidth : scaledWidth;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean scales() {
        // Strictly less than: when min equals max, scaledWidth always returns that single width,
        // so the line does not scale.
        return minWidth() < maxWidth();
    }

    /**
     * Sole constructor.
     * <p>
     * @param color initial color returned by {@link #color()}; may be {@code null}
     * @param width initial preferred width returned by {@link #width()}
     * @param minWidth minimum width
     * @param maxWidth maximum width
     */
    public DefaultLine(final Color color,
            final float width,
            final float minWidth,
            final float maxWidth) {
        // The final setters are used, so subclass overrides cannot change what the constructor
        // stores.
        setColor(color);
        setWidth(width);
        setMinWidth(minWidth);
        setMaxWidth(maxWidth);
    }

    // === Object ============================================= , . , . , . , . , ======

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return super.toString()
                + "[color=" + color //$NON-NLS-1$
                + ",width=" + width //$NON-NLS-1$
                + ",minWidth=" + minWidth //$NON-NLS-1$
                + ",maxWidth=" + maxWidth //$NON-NLS-1$
                + "]"; //$NON-NLS-1$
    }
}

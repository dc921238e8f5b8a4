/*
 * Builds a projection matrix, combined with its camera's matrix, for a scene box of given width,
 * depth and height. A field of view of zero selects parallel projection; any other value selects
 * perspective. setup turns the box into symmetric "set" bounds and near/far planes. setAspectRatio
 * derives "current" bounds by widening one axis to fit the viewport, and updateMatrix builds the
 * matrix from them. The matrix is rebuilt only when setBounds applies an aspect ratio, when
 * setAspectRatio gets a new ratio, or when cameraChanged is called. It stays null until one of
 * these runs.
 */
package heed.plot3d;

import heed.plot3d.util.Matrix44;

import java.util.Arrays;

/**
 * Projection instance with support for parallel (orthographic) or perspective
 * projection depending on specified field of view.
 */
public class DefaultProjection
         implements Projection {

    // === CONSTANTS ===================================================================

    private static final float NEAR_FAR_SCALE_FACTOR = 1.0001f;

    // === INSTANCE VARIABLES ==========================================================

    private final DefaultCamera camera = new DefaultCamera();
    /**
     * Zero means parallel projection; other values are the full vertical angle in degrees.
     */
    private volatile float fieldOfViewYDegrees;

    /**
     * "set" bounds are exactly what setBounds received; the "current" bounds below are those
     * bounds adjusted to the viewport aspect ratio.
     */
    private volatile float setLeft;
    private volatile float setRight;
    private volatile float setBottom;
    private volatile float setTop;
    private volatile float setAspectRatio;

    private volatile float currentLeft;
    private volatile float currentRight;
    private volatile float currentBottom;
    private volatile float currentTop;
    private volatile float currentAspectRatio;

    // our own distance for use in objects needing to solve the perspective eq
    private volatile float near;
    private volatile float far;
    private volatile float distance;

    // the heart and soul of this class
    private volatile float[] matrix;

    // === PRIVATE ============================================ , . , . , . , . , ======

    private static final double sinToTan(final double sin) {
        // Divides sin by sqrt(1 - sin²), which equals tan for angles below 90°; for example, sin
        // 0.5 gives 0.5 / 0.866 ≈ 0.577, the tangent of 30°.
        return sin / Math.sqrt(1.0 - sin * sin);
    }

    private final void updateMatrix() {
        final float[] tempMatrix = camera.cameraMatrix();
        // Uses the current (aspect-adjusted) bounds, not the set ones.
        if (fieldOfViewYDegrees == 0.0f) {
            Matrix44.orthographic(tempMatrix,
                    currentLeft, currentRight,
                    currentBottom, currentTop,
                    near, far);
        } else {
            Matrix44.perspective(tempMatrix,
                    currentLeft, currentRight,
                    currentBottom, currentTop,
                    near, far);
        }
        // Stores a new array reference, which projectionMatrix copies for callers.
        matrix = Matrix44.postMult(tempMatrix, camera.cameraMatrix());
    }

    // same orthographic values regardless of perspective/parallel
    protected void setBounds(final float left,
                             final float right,
                             final float bottom,
                             final float top,
                             final float near,
                             final float far,
                             final float distance) {
        // Both sets start out equal; setAspectRatio may later change only the current ones.
        currentLeft = setLeft = left;
        currentRight = setRight = right;
        currentBottom = setBottom = bottom;
        currentTop = setTop = top;
        // Width over height; for example, left -2, right 2, bottom -1, top 1 give 2.
        setAspectRatio = (setRight - setLeft) / (setTop - setBottom);
        this.near = near;
        this.far = far;
        this.distance = distance;
        // use current aspect ratio if we have one!
        final float aspectRatio = currentAspectRatio != 0.0f ? currentAspectRatio : setAspectRatio;
        // Cleared so the ratio is applied again to the new bounds.
        currentAspectRatio = 0.0f;
        setAspectRatio(aspectRatio);
    }

    protected void setup(final float width,
                         final float depth,
                         final float height) {
        // Half the footprint diagonal, so the horizontal extent holds the box under any turn about
        // the vertical axis. For example, width 3 and depth 4 give a diagonal of 5 and an xRadius
        // of 2.5; with height 12, yzRadius is hypot(5, 12) / 2 = 6.5.
        final double xyHypot = Math.hypot(width, depth);
        final float xRadius = (float)(xyHypot / 2.0);
        // overkill, but for rotation less distance = more zoomed we need this
        // budget
        final float yzRadius = (float)(Math.hypot(xyHypot, height) / 2.0);
        // In parallel mode the near and far planes are ±yzRadius around the center and the
        // distance is 0.
        if (fieldOfViewYDegrees == 0.0f) {
            setBounds(-xRadius, xRadius,
                    -yzRadius, yzRadius,
                    -yzRadius, yzRadius,
                    0.0f);
        } else {
            // Places the eye so that a radius of yzRadius fills half the vertical field of view.
            // With fov 60° and radius 6.5: distance 13, near ≈ 6.499 and far ≈ 19.501.
            final double sinHalfFieldOfViewY = Math.sin(Math.toRadians(fieldOfViewYDegrees / 2.0f));
            final float distance = (float)(yzRadius / sinHalfFieldOfViewY);
            final float halfDepth = yzRadius * NEAR_FAR_SCALE_FACTOR;
            final float near = distance - halfDepth;
            final float far = distance + halfDepth;
            // With the example above, top ≈ 6.499 × 0.577 ≈ 3.752 and right = 6.499 × 2.5 / (13 −
            // 6) ≈ 2.321.
            final float top = (float)(near * sinToTan(sinHalfFieldOfViewY));
            final float right = near * xRadius / (distance - height / 2.0f);
            setBounds(-right, right, -top, top, near, far, distance);
        }
    }

    // === Projection ========================================= , . , . , . , . , ======

    /**
     * {@inheritDoc}
     */
    public DefaultCamera camera() {
        return camera;
    }

    /**
     * Camera changes reach the matrix only through this call.
     */
    public void cameraChanged() {
        updateMatrix();
    }

    public float fieldOfViewYDegrees() {
        return fieldOfViewYDegrees;
    }

    /**
     * Records the angle only; setup must run again to rebuild bounds and planes for the new mode.
     */
    public final void setFieldOfViewYDegrees(final float degrees) {
        fieldOfViewYDegrees = degrees;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setup(final Model model,
                      final float minValue,
                      final float maxValue,
                      final float referenceValue,
                      final float width,
                      final float depth,
                      final float height) {
        // Since mean is the midpoint, maxDist × 2 × scale works out to height. For example, min
        // -2, max 6 and height 10 give mean 2, scale 1.25 and maxDist 4, which pass 10 on. When
        // min equals max, height is passed on directly.
        final float mean = (minValue + maxValue) / 2.0f;
        final float scale = height / (maxValue - minValue);
        final float maxDist = Math.max(maxValue - mean, mean - minValue);
        setup(width, depth, maxValue != minValue ? maxDist * 2.0f * scale : height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAspectRatio(final float aspectRatio) {
        // A repeated ratio does nothing, and the matrix is not rebuilt.
        if (aspectRatio != currentAspectRatio) {
            if (aspectRatio == setAspectRatio) {
                currentLeft = setLeft;
                currentRight = setRight;
                currentBottom = setBottom;
                currentTop = setTop;
            } else {
                // Keeps one set axis and recenters the other on zero. With set bounds -2..2 by
                // -1..1 (ratio 2): aspect 3 widens x to -3..3, and aspect 1 grows y to -2..2.
                if (aspectRatio > setAspectRatio) {
                    final float halfWidth = aspectRatio * (setTop - setBottom) / 2.0f;
                    currentLeft = -halfWidth;
                    currentRight = halfWidth;
                    currentBottom = setBottom;
                    currentTop = setTop;
                } else {
                    final float halfHeight = (setRight - setLeft) / (aspectRatio * 2.0f);
                    currentLeft = setLeft;
                    currentRight = setRight;
                    currentBottom = -halfHeight;
                    currentTop = halfHeight;
                }
            }
            // Stored so that later calls with the same ratio return early.
            currentAspectRatio = aspectRatio;
            updateMatrix();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float distance() {
        return distance;
    }

    /**
     * {@inheritDoc}
     *
     * The underlying implementation returns a copy of the matrix each call.
     */
    @Override
    public float[] projectionMatrix() {
        // The matrix is null until setBounds, setAspectRatio or cameraChanged has built it, and
        // copying null throws.
        return Arrays.copyOf(matrix, matrix.length);
    }

    /**
     * Sole constructor.
     * <p>
     * @param fieldOfViewYDegrees vertical field of view in degrees; zero for
     *                            parallel projection
     */
    public DefaultProjection(final float fieldOfViewYDegrees) {
        // Only the angle is set; bounds, planes and the matrix stay empty until setup runs.
        setFieldOfViewYDegrees(fieldOfViewYDegrees);
    }

    // === Object ======================================= , . , . , . , . , ======

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return super.toString()
                + "[camera=" + camera //$NON-NLS-1$
                + ",fieldOfViewYDegrees=" + fieldOfViewYDegrees //$NON-NLS-1$
                + ",setLeft=" + setLeft //$NON-NLS-1$
                + ",setRight=" + setRight //$NON-NLS-1$
                + ",setBottom=" + setBottom //$NON-NLS-1$
                + ",setTop=" + setTop //$NON-NLS-1$
                + ",setAspectRatio=" + setAspectRatio //$NON-NLS-1$
                + ",currentLeft=" + currentLeft //$NON-NLS-1$
                + ",currentRight=" + currentRight //$NON-NLS-1$
                + ",currentBottom=" + currentBottom //$NON-NLS-1$
                + ",currentTop=" + currentTop //$NON-NLS-1$
                + ",currentAspectRatio=" + currentAspectRatio //$NON-NLS-1$
                + ",near=" + near //$NON-NLS-1$
                + ",far=" + far //$NON-NLS-1$
                + ",distance=" + distance //$NON-NLS-1$
                + "]"; //$NON-NLS-1$
    }
}

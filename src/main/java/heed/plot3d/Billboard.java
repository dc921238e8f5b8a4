/*
 * Holds a point in model space and an offset into an element buffer, and gives it a sort key for
 * depth ordering. preSort must run with the current view matrix before sorting, because compareTo
 * orders only by that key.
 */
package heed.plot3d;

import heed.plot3d.util.Matrix44;

class Billboard
implements Comparable<Billboard>
{
    final float _x;
    final float _y;
    final float _z;
    final int _elementOffset;

    private float _key;

    /**
     * Transforms the point as a homogeneous position (w = 1) and keeps the z component of the
     * result as the sort key.
     */
    final void preSort(final float[] view)
    {
        final float[] in = { 0.f, 0.f, 0.f, 0.f };
        final float[] out = { 0.f, 0.f, 0.f, 0.f };
        in[0] = this._x;
        in[1] = this._y;
        in[2] = this._z;
        in[3] = 1.f;

        Matrix44.apply(view, in, out);
        this._key = out[2];
    }

    @Override
    public final int compareTo(final Billboard other) {
        // Any billboard sorts after null.
        if (other == null) return 1;
        // Sorts in ascending key order; if either key is NaN, the result is 1 in both directions.
        return (this._key == other._key) ?
            0 :
            (this._key < other._key) ? -1 : 1;
    }

    Billboard(final float x, final float y, final float z, final int elementOffset)
    {
        this._x = x;
        this._y = y;
        this._z = z;
        this._elementOffset = elementOffset;
    }

    @Override
    public String toString()
    {
        return super.toString() + "[x=" +_x + ",y=" + _y + "z=" + _z + ",elementOffset=" + _elementOffset + ",key="+_key+"]";
    }
}

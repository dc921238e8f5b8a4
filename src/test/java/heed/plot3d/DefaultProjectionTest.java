package heed.plot3d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DefaultProjectionTest {
    @Test
    public void modelFindsItsRangeAndReference() {
        Model model = new DefaultModel(new float[][] { { 3, -2, 5 }, null, { 6, 1 } }, null, new String[] { "a" });
        assertEquals(3, model.rowCount());
        assertEquals(3, model.columnCount());
        assertEquals(-2f, model.minValue(), 0f);
        assertEquals(6f, model.maxValue(), 0f);
        assertEquals(0f, model.referenceValue(), 0f);
        assertEquals(Float.NaN, new DefaultModel(new float[][] { { 1, 5 } }, null, null).referenceValue(), 0f);
    }

    @Test
    public void parallelProjectionFitsTheBoxAndFollowsTheAspectRatio() {
        Model model = new DefaultModel(new float[][] { { -2, 6 } }, null, null);
        Projection projection = new DefaultProjection(0f);
        // Width 3 and depth 4 give a footprint radius of 2.5; with height 12 the vertical radius is 6.5.
        projection.setup(model, model.minValue(), model.maxValue(), model.referenceValue(), 3f, 4f, 12f);
        float[] m = projection.projectionMatrix();
        assertEquals(2f / 5f, m[0], 1e-6f);
        assertEquals(2f / 13f, m[5], 1e-6f);
        assertEquals(-2f / 13f, m[10], 1e-6f);
        assertEquals(0f, projection.distance(), 0f);

        // A square viewport widens x to the vertical extent.
        projection.setAspectRatio(1f);
        m = projection.projectionMatrix();
        assertEquals(2f / 13f, m[0], 1e-6f);
        assertEquals(2f / 13f, m[5], 1e-6f);

        // A new setup rebuilds the matrix at that ratio, also for values that are all equal.
        projection.setup(model, 1f, 1f, 1f, 6f, 8f, 24f);
        assertEquals(2f / 26f, projection.projectionMatrix()[0], 1e-6f);
    }

    @Test
    public void perspectiveProjectionPlacesTheEye() {
        Model model = new DefaultModel(new float[][] { { -2, 6 } }, null, null);
        Projection projection = new DefaultProjection(60f);
        projection.setup(model, -2f, 6f, 0f, 3f, 4f, 12f);
        assertEquals(13f, projection.distance(), 1e-4f);
    }
}

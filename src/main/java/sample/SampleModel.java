/*
 * Fixed two-by-two data set for the samples, handed to DefaultModel with null for its other two
 * arguments.
 */
package sample;

import heed.plot3d.DefaultModel;

final class SampleModel extends DefaultModel {

    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------

    private static final int ROW_COUNT = 2;
    private static final int COLUMN_COUNT = 2;

    //--------------------------------------------------------------------------
    // Static Methods
    //--------------------------------------------------------------------------

    private static float[][] makeSampleData0() {

        final float[][] result = new float[ROW_COUNT][];

        for (int i = 0; i < ROW_COUNT; i++) {

            final float[] row = new float[COLUMN_COUNT];

            for (int j = 0; j < COLUMN_COUNT; j++) {
                // Halving i + j gives 0 and 0.5 in row 0 and 0.5 and 1 in row 1, which is half of
                // the values in makeSampleData.
                row[j] = (i + j) / 2f;
            }

            result[i] = row;
        }

        return result;
    }

    private static float[][] makeSampleData() {

        // Each value is the row index plus the column index: row 0 holds 0 and 1, row 1 holds 1
        // and 2, so the surface rises along both axes from 0 to 2.
        return new float[][]{{0f, 1f}, {1f, 2f}};
    }

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     */
    SampleModel() {
        super(makeSampleData(), null, null);
    }
}

/*
 * Second fixed data set for the samples: a three-by-three grid that falls from its corner, with
 * row and column names, handed to DefaultModel.
 */
package sample;

import heed.plot3d.DefaultModel;

final class AltSampleModel extends DefaultModel {

    AltSampleModel() {
        super(new float[][]{{2f, 1.5f, 1f}, {1.5f, 1f, 0.5f}, {1f, 0.5f, 0f}},
                new String[]{"A", "B", "C"},
                new String[]{"1", "2", "3"});
    }
}

/*
 * A grid of values in rows and columns, with optional row and column names and the value range
 * that renderers and projections scale the plot to.
 */
package heed.plot3d;

public interface Model {
    int rowCount();

    int columnCount();

    float[] rowAtIndex(int index);

    float valueAtRowColumn(int rowIndex, int columnIndex);

    String[] rowNames();

    String[] columnNames();

    float minValue();

    float maxValue();

    float referenceValue();
}

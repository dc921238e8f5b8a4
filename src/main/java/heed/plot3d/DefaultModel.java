/*
 * Holds a fixed grid of float values with optional row and column names. The constructor copies
 * the rows and names, keeps null rows as null, takes the longest row as the column count, and
 * finds the min and max in one pass. It sets the reference value to zero when zero lies in that
 * range and to NaN otherwise. All fields are final and the getters return copies, so an instance
 * does not change after construction. Two static helpers look at name arrays where entries may be
 * null.
 */
package heed.plot3d;

import heed.Logger;

import java.util.Arrays;

/**
 * Simple {@code Model} implementation.
 */
public class DefaultModel
         implements Model {

    /**
     * Checks null, then length, then the slot; the index must not be negative, because a negative
     * index passes the length test and then fails the array access.
     */
    public static final boolean haveNameAtIndex(final String[] names,
                                                final int index) {
        return names != null && names.length > index && names[index] != null;
    }

    /**
     * Counts non-null names only; for example, {"a", null, "b"} gives 2 and a null array gives 0.
     */
    public static final int majorGridLineCount(final String[] names) {
        int count = 0;
        if (names != null) {
            for (final String s : names) {
                if (s != null) {
                    count++;
                }
            }
        }
        return count;
    }

    // === INSTANCE VARIABLES ==========================================================

    private final float[][] _values;
    private final String[] _rowNames;
    private final String[] _columnNames;
    /**
     * Number of rows, null rows included.
     */
    private final int _rowCount;
    /**
     * Length of the longest row; shorter rows do not reach this width.
     */
    private final int _columnCount;
    private final float _minValue;
    private final float _maxValue;
    private final float _referenceValue;

    // === Model ============================================== , . , . , . , . , ======

    /**
     * {@inheritDoc}
     */
    @Override
    public int rowCount() {
        return _rowCount;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int columnCount() {
        return _columnCount;
    }

    /**
     * {@inheritDoc}
     *
     * The underlying implementation returns a copy of the internal buffer each
     * call.
     */
    @Override
    public float[] rowAtIndex(final int index) {
        // A null row comes back as null; otherwise the caller gets a copy it may change freely.
        final float[] row = _values[index];
        return row == null ? null : Arrays.copyOf(row, row.length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float valueAtRowColumn(final int rowIndex,
                                  final int columnIndex) {
        // Rows can be shorter than columnCount, so a column index that fits the longest row can
        // still be out of bounds for this row, and a null row throws.
        return _values[rowIndex][columnIndex];
    }

    /**
     * {@inheritDoc}
     *
     * The underlying implementation returns a copy of the internal buffer each
     * call.
     */
    @Override
    public String[] rowNames() {
        return _rowNames == null ? null : Arrays.copyOf(_rowNames, _rowNames.length);
    }

    /**
     * {@inheritDoc}
     *
     * The underlying implementation returns a copy of the internal buffer each
     * call.
     */
    @Override
    public String[] columnNames() {
        return _columnNames == null ? null : Arrays.copyOf(_columnNames, _columnNames.length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float minValue() {
        return _minValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float maxValue() {
        return _maxValue;
    }

    @Override
    public float referenceValue() {
        return _referenceValue;
    }

    /**
     * Sole constructor.
     * <p>
     * The arrays are copied at construction time; further changes to them will
     * not be reflected in this instance.
     * <p>
     * @param values   values["row"]["column"]; individual row arrays may have
     *                 distinct lengths; may not be {@code null} or empty
     *                 and must have low dimension greater than zero
     *                 (each element of the parameter array must have
     *                 at least one element) (checked only as required)
     * @param rowNames length and order correspond to rows in {@code values};
     *                 may be {@code null}
     * @param columnNames length and order correspond to columns in
     *                 {@code values}; may be {@code null}
     */
    public DefaultModel(final float[][] values,
            final String[] rowNames,
            final String[] columnNames) {
        Logger.entering();
        final int rowCount = values.length;
        final float[][] valuesCopy = new float[rowCount][];
        // Seeds min and max from the first element, which is why the first row must be non-null
        // and non-empty; otherwise this line throws.
        float minValue = values[0][0];
        float maxValue = minValue;
        float[] row;
        int columnCount = 0;
        int i = 0;
        // i runs with the loop, so each copy keeps its row position, including null rows.
        for (final float[] value : values) {
            if (value != null) {
                row = Arrays.copyOf(value, value.length);
                final int currentColumnCount = value.length;
                if (columnCount < currentColumnCount) {
                    columnCount = currentColumnCount;
                }
                for (final float element : value) {
                    // An element below the current min can never also be above the current max, so
                    // else-if is enough. For {{3, 1, 5}}: seed 3, then 1 becomes the min and 5 the
                    // max.
                    if (minValue > element) {
                        minValue = element;
                    } else if (maxValue < element) {
                        maxValue = element;
                    }
                }
            } else {
                row = null;
            }
            valuesCopy[i++] = row;
        }
        _values = valuesCopy;
        _rowNames = rowNames == null ? null : Arrays.copyOf(rowNames, rowNames.length);
        _columnNames = columnNames == null ? null : Arrays.copyOf(columnNames, columnNames.length);
        _rowCount = rowCount;
        _columnCount = columnCount;
        _minValue = minValue;
        _maxValue = maxValue;
        // Zero is the reference only when the range contains it: min -2 and max 4 give 0, and min
        // 1 and max 5 give NaN.
        _referenceValue = minValue <= 0.0f && 0.0f <= maxValue ? 0.0f
                : Float.NaN;

    Logger.exiting();
}

// === Object ============================================= , . , . , . , . , ======

/**
 * {@inheritDoc}
 */
@Override
public String toString() {
    return new StringBuilder().append(super.toString()).append("[").append("values=").append(Arrays.deepToString(_values)).append(",").append("rowNames=").append(Arrays.toString(_rowNames)).append(",").append("columnNames=").append(Arrays.toString(_columnNames)).append(",").append("rowCount=").append(_rowCount).append(",").append("columnCount=").append(_columnCount).append(",").append("minValue=").append(_minValue).append(",").append("maxValue=").append(_maxValue).append(",")
    .append("referenceValue=").append(_referenceValue).append("]").toString();
}
}

/*
 * A wrapping text area with a lowered bevel and inner padding. It refreshes its clipboard model
 * after each copy so that observers learn what was just placed on the clipboard.
 */
package climate3;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

//
// DIALOG WIDGETS
//
class DataSourceTextArea extends DialogTextArea {
    // the DataSourceTextArea border is inset from the client area
    private static final int SOURCE_TEXT_MARGIN = 4;
    private final ClipboardModel _clipboardModel;

    @Override
    public String toString() {
        return super.toString() + "[" + "clipboardModel=" + _clipboardModel + "]";
    }

    // constructors
    DataSourceTextArea(int rowCount, int columnCount, ClipboardModel clipboardModel) {
        super(rowCount, columnCount);
        _clipboardModel = clipboardModel;
        setFont(UIManager.getFont("TextField.font"));
        // The bevel is the outer border and the 4-pixel empty border pads the text inside it.
        final Border filledLoweredBevelBorder = BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN, SOURCE_TEXT_MARGIN));
        setBorder(filledLoweredBevelBorder);
    }

    @Override
    public void copy() {
        super.copy();
        // Must follow super.copy, which places the selection on the clipboard; the model then
        // notifies observers only if the trimmed text changed.
        _clipboardModel.update();
    }
}

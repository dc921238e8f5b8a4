package climate3;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Observable;

/*
 * Exceptions wrapped in RuntimeExceptions in this class:
 *
 * IllegalStateException (from Clipboard.getData())
 * UnsupportedFlavorException
 * IOException
 */
class ClipboardModel extends Observable {
    // the clipboard
    private final Clipboard _clipboard;
    // provides EPW data sources for the clipboard text
    private final EPWDataProvider _epwDataProvider;
    // used to prevent sending sending update() notifications on every keystroke
    // initialised to null
    private String _cachedClipboardText;
    // from documentation: StringSelection.java
    // The window system automatically synchronizes the contents of the clipboard

    // with the X selection if the X selection owner's locale is consistent with

    // the locale of the default JVM for the host system. Indeed, notification

    // when the contents of the clipboard changes is not guaranteed if the locale

    // is inconsistent with the system default. It is therefore recommended that

    // the system default locale is used when transfers to/from the clipboard are

    // expected.

    private static String getClipboardText(Clipboard clipboard) {
        // Returns null when the clipboard holds no text. Otherwise the text is trimmed, so changes
        // in surrounding whitespace alone do not count as a change. All exceptions are rethrown
        // unchecked.
        try {
            if (!clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
                return null;
            }
            try {
                final String result = ((String) clipboard.getData(DataFlavor.stringFlavor)).trim();
                return result;
            } catch (UnsupportedFlavorException ex) {
                Logger.throwing(ex);
                throw new RuntimeException(ex);
            } catch (IOException ex) {
                // not likely
                Logger.throwing(ex);
                throw new RuntimeException(ex);
            }
        } catch (IllegalStateException ex) {
            Logger.throwing(ex);
            throw new RuntimeException(ex);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "["
                + "clipboard=" + _clipboard
                + "," + "epwDataProvider=" + _epwDataProvider
                + "," + "cachedClipboardText=" + _cachedClipboardText
                + "]";
    }
    // constructors

    ClipboardModel(Clipboard clipboard, EPWDataProvider epwDataProvider) {
        _clipboard = clipboard;
        _epwDataProvider = epwDataProvider;
        _cachedClipboardText = null;
    }

    final void update() {
        final String clipboardText = getClipboardText(_clipboard);
        // Null-safe comparison: null equals only null.
        final boolean equal = (_cachedClipboardText == null) ? clipboardText == null : _cachedClipboardText.equals(clipboardText);
        // notify observers only if data has changed
        if (!equal) {
            // The cache is updated before notifying, so a nested update() sees the new text and
            // does not notify again.
            _cachedClipboardText = clipboardText;
            // Observers receive null when the clipboard has no text.
            final EPWDataSource epwDataSource = (clipboardText == null) ? null : _epwDataProvider.epwDataSourceForURLSpec(clipboardText);
            // Without setChanged(), notifyObservers() sends nothing.
            setChanged();
            notifyObservers(epwDataSource);
        }
    }
}

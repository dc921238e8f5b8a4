/*
 * When URLHandler.HAVE_JAVA_6 is set, makes the dialog document-modal and sets the macOS client
 * property that requests sheet display; otherwise it does nothing.
 */
package climate3;

import java.awt.Dialog;

import javax.swing.JDialog;

final class MacSheetSupport {
	public static final void enableDocumentModalSheet(final JDialog dialog) {
		if (URLHandler.HAVE_JAVA_6) {
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			dialog.getRootPane().putClientProperty(
				"apple.awt.documentModalSheet",
				Boolean.TRUE
			);
		}
	}
}

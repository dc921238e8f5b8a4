/*
 * Configures a native AWT file dialog in load or save mode and filters what it lists, so only
 * plausible targets are offered. The filename filter closes over the lowercased extensions, the
 * mode and showNoneOption. selectFile then shows the dialog and joins its directory and file name
 * into the result.
 */
package climate3;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FilenameFilter;

final class HEED_FileDialog extends FileDialog {
	HEED_FileDialog(
		final Frame parent,
		final String dialogTitle,
		final int mode,
		final File defaultDirectory,
		final String defaultFileName,
		final String[] acceptableFileExtensions,
		final boolean showNoneOption) {
		super(parent, dialogTitle, mode);
		if (defaultDirectory != null) {
			this.setDirectory(defaultDirectory.getPath());
		}
		if (defaultFileName != null) {
			this.setFile(defaultFileName);
		}
		final String[] lowerCaseAcceptableFileExtensions =
			new String[acceptableFileExtensions == null ? 0 : acceptableFileExtensions.length];
		for (int i = 0; i < lowerCaseAcceptableFileExtensions.length; ++i) {
			lowerCaseAcceptableFileExtensions[i] =
				acceptableFileExtensions[i].toLowerCase();
		}
		final FilenameFilter filter = new FilenameFilter() {
			// Returns showNoneOption when no extension matches, so passing true lets every name
			// through this test. An empty but non-null array behaves the same way.
			private boolean matchesAnyAcceptableExtension(
				final String baseFileName) {
				for (final String acceptableFileExtension : lowerCaseAcceptableFileExtensions) {
					if (baseFileName.toLowerCase().endsWith(acceptableFileExtension)) {
						return true;
					}
				}
				return showNoneOption;
			}

			private boolean isWritePermissionAcceptable(final File theFile) {
				return mode == FileDialog.LOAD || theFile.canWrite();
			}

			// Names that do not exist yet are accepted, so a new save target can be typed in.
			// Existing ones must be visible regular files, and in save mode they must also be
			// writable.
			private boolean isFileAcceptable(final File testFile) {
				return !testFile.exists() ||
					(testFile.isFile() && !testFile.isHidden() &&
					isWritePermissionAcceptable(testFile));
			}

			@Override
			public boolean accept(final File dir, final String baseFileName) {
				return (isWritePermissionAcceptable(dir) &&
					(acceptableFileExtensions == null ||
						matchesAnyAcceptableExtension(baseFileName)) &&
					isFileAcceptable(new File(dir, baseFileName)));
			}
		};
		this.setFilenameFilter(filter);
	}

	final File selectFile() {
		this.setVisible(true);
		final String theFileName = this.getFile();
		final String theDirectory = this.getDirectory();
		// The dialog is modal, so setVisible blocks until it closes. A cancelled dialog leaves the
		// file name null, which gives null here.
		return (theFileName == null || theDirectory == null)
			? null
			: new File(theDirectory, theFileName);
	}
}

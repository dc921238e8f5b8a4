/*
 * Wraps a Swing file chooser that is set up from parallel arrays of extensions and descriptions,
 * so a caller gets a chosen File or null from one call. The constructor sets the title, the
 * preselected file and one filter per extension and description pair, and the first filter becomes
 * active. selectSaveFile and selectLoadFile then show the matching modal dialog and read the
 * selection.
 */
package climate3;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

final class HEED_FileChooser extends JFileChooser {
	private final File _defaultFile;

	private FileFilter createFileFilter(
		final String fileExtension,
		final String fileDescription) {
		// Matches by case-insensitive suffix without adding a dot: with extension "png",
		// "Chart.PNG" passes. Directories always pass, so the user can still navigate into
		// folders.
		return new FileFilter() {
			@Override
			public final boolean accept(final File file) {
				return (file.isDirectory() ||
					file.getName().toLowerCase().endsWith(fileExtension));
			}

			@Override
			public final String getDescription() {
				return fileDescription;
			}
		};
	}

	HEED_FileChooser(
		final String dialogTitle,
		final File defaultDirectory,
		final String defaultFileName,
		final String[] acceptableFileExtensions,
		final String[] acceptableFileDescriptions,
		final boolean showNoneOption) {
		super(defaultDirectory);
		if (dialogTitle != null && dialogTitle.length() > 0) {
			this.setDialogTitle(dialogTitle);
		}
		_defaultFile = (defaultFileName == null || defaultFileName.length() <= 0)
			? null : new File(defaultFileName);
		if (_defaultFile != null) {
			this.setSelectedFile(_defaultFile);
		}
		final boolean makeAcceptAllFileFilterAvailable;
		// No filters are built when the extension list is missing or empty, or when it is not the
		// same length as the descriptions, so the all-files entry is forced on. Only with usable
		// arrays does showNoneOption decide.
		if (acceptableFileExtensions == null
				|| acceptableFileDescriptions == null
				|| acceptableFileExtensions.length !=
						acceptableFileDescriptions.length
				|| acceptableFileExtensions.length <= 0) {
			makeAcceptAllFileFilterAvailable = true;
		} else {
			makeAcceptAllFileFilterAvailable = showNoneOption;
			final FileFilter defaultFilter =
				createFileFilter(
					acceptableFileExtensions[0].toLowerCase(),
					acceptableFileDescriptions[0]
				);
			if (defaultFilter != null) {
				this.setFileFilter(defaultFilter);
				this.addChoosableFileFilter(defaultFilter);
			}
			for (
				int i = 1, iMax = acceptableFileExtensions.length;
				i < iMax;
				++i) {
				this.addChoosableFileFilter(
					createFileFilter(
						acceptableFileExtensions[i].toLowerCase(),
						acceptableFileDescriptions[i]
					)
				);
			}
		}
		this.setAcceptAllFileFilterUsed(makeAcceptAllFileFilterAvailable);
		this.setFileHidingEnabled(true);
	}

	final File selectSaveFile(final Component parent) {
		// Any result other than approval, such as cancelling or closing the dialog, gives null.
		return (this.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION)
			? this.getSelectedFile()
			: null;
	}

	final File selectLoadFile(final Component parent) {
		return (this.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			? this.getSelectedFile() : null;
	}
}

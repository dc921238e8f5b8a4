/*
 * Picks the file dialog by platform: the native AWT dialog on macOS and the Swing chooser
 * elsewhere. Both paths return the selected File, or null on cancel.
 */
package climate3;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

public class HEED_FileSelector {
	public static File selectSaveFile(
		final Frame parent,
		final String dialogTitle,
		final File defaultDirectory,
		final String defaultFileName,
		final String[] acceptableFileExtensions,
		final String[] acceptableFileDescriptions,
		final boolean showNoneOption,
		final boolean runningOnMacOSX) {
		// The native dialog takes no descriptions, so acceptableFileDescriptions only matter on
		// the Swing path.
		if (runningOnMacOSX) {
			return new HEED_FileDialog(
				parent,
				dialogTitle,
				FileDialog.SAVE,
				defaultDirectory,
				defaultFileName,
				acceptableFileExtensions,
				showNoneOption
			).selectFile();
		} else {
			return new HEED_FileChooser(
				dialogTitle,
				defaultDirectory,
				defaultFileName,
				acceptableFileExtensions,
				acceptableFileDescriptions,
				showNoneOption
			).selectSaveFile(parent);
		}
	}

	public static File selectLoadFile(
		final Frame parent,
		final String dialogTitle,
		final File defaultDirectory,
		final String defaultFileName,
		final String[] acceptableFileExtensions,
		final String[] acceptableFileDescriptions,
		final boolean showNoneOption,
		final boolean runningOnMacOSX) {
		// Uses the same split as selectSaveFile but opens in load mode, so existing files do not
		// need write permission to be listed.
		if (runningOnMacOSX) {
			return new HEED_FileDialog(
				parent,
				dialogTitle,
				FileDialog.LOAD,
				defaultDirectory,
				defaultFileName,
				acceptableFileExtensions,
				showNoneOption
			).selectFile();
		} else {
			return new HEED_FileChooser(
				dialogTitle,
				defaultDirectory,
				defaultFileName,
				acceptableFileExtensions,
				acceptableFileDescriptions,
				showNoneOption
			).selectLoadFile(parent);
		}
	}
}

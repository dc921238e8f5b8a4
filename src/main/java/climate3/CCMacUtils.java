/*
 * Provides static helpers for OS X: native AWT file dialogs for climate, project and CSV export
 * files, folder lookups, and name checks that force the right extension. Whether the platform is
 * OS X is read once from the os.name property at class load, and only in that case is a
 * CCMacUtilsModel obtained from its factory. Otherwise the model is null and every folder lookup
 * returns null. The climate and project dialogs start in folders taken from that model.
 */
package climate3;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Path;

/**
* <p>Mac OS X utilities.</p>
*/
public final class CCMacUtils {

	private static final String OSNAME_PROPERTY_ID = "os.name";
	private static final String MAC_OS_X_ID = "mac os x";
	/**
	 * Lowercasing before the prefix test matches "Mac OS X" in any letter case, and a missing
	 * property counts as not OS X.
	 */
	private static final boolean RUNNING_ON_MAC_OS_X = System.getProperty(OSNAME_PROPERTY_ID, "")
		.toLowerCase().startsWith(MAC_OS_X_ID);

	/**
	 * This is null off OS X, so each method that reads it checks for null first.
	 */
	private static final CCMacUtilsModel model = RUNNING_ON_MAC_OS_X
		? CCMacUtilsModelFactory.getCCMacUtilsModel() : null;

	public static void setDisplayExceptions(boolean value) {
	}

	public static boolean isDisplayExceptions() {
		return false;
	}

	public static void setPropagateExceptions(boolean value) {
	}

	public static boolean isPropagateExceptions() {
		return true;
	}

	public static boolean isMacOSX() {
		return RUNNING_ON_MAC_OS_X;
	}

	/**
	 * Returns true exactly when a model was obtained. The folder contents themselves are not
	 * examined, and the two checks below follow the same rule.
	 */
	public static boolean isSampleDataValid() {
		if (model != null) {
			return true;
		}
		return false;
	}

	public static boolean isResumeFolderValid() {
		if (model != null) {
			return true;
		}
		return false;
	}

	public static boolean isProjectFolderValid() {
		if (model != null) {
			return true;
		}
		return false;
	}

	////////////////////////////////////////////////////////////////////////////////

	public static Path getClimateDirectoryPath() {
		// Each of the three path getters reads from the model and returns null when there is no
		// model. The File and String variants below are derived from these and pass that null
		// through.
		return model != null ? model.getClimateDataDirectoryPath() : null;
	}

	public static Path getResumeDirectoryPath() {
		return model != null ? model.getResumeDataDirectoryPath() : null;
	}

	public static Path getProjectDirectoryPath() {
		return model != null ? model.getProjectDataDirectoryPath() : null;
	}

	public static File getClimateFolder() {
		Path path = getClimateDirectoryPath();
		return path != null ? path.toFile() : null;
	}

	public static File getResumeFolder() {
		Path path = getResumeDirectoryPath();
		return path != null ? path.toFile() : null;
	}

	public static File getProjectFolder() {
		Path path = getProjectDirectoryPath();
		return path != null ? path.toFile() : null;
	}

	public static String getClimatePath() {
		Path path = getClimateDirectoryPath();
		return path != null ? path.toString() : null;
	}

	public static String getResumePath() {
		Path path = getResumeDirectoryPath();
		return path != null ? path.toString() : null;
	}

	public static String getProjectPath() {
		Path path = getProjectDirectoryPath();
		return path != null ? path.toString() : null;
	}

	////////////////////////////////////////////////////////////////////////////////

	public static final void prepareSampleData() {
	}

	////////////////////////////////////////////////////////////////////////////////

	public static File getEPWFileChoice(Component parent, boolean forSave, String defaultFile) {
		// A parent that is not a Frame, including null, gives the dialog no owner.
		Frame parentFrame = parent instanceof Frame ? (Frame) parent : null;
		String title;
		int mode;
		if (forSave) {
			title = "Save EPW Climate File";
			mode = FileDialog.SAVE;
		} else {
			title = "Open EPW Climate File";
			mode = FileDialog.LOAD;
		}
		FileDialog fileDialog = new FileDialog(parentFrame, title, mode);
		// A null climate path leaves the starting directory to the dialog's implementation-defined
		// default.
		fileDialog.setDirectory(getClimatePath());
		// A supplied default name is corrected to end in .epw; without one, only a save dialog is
		// pre-filled with a name.
		if (defaultFile != null) {
			fileDialog.setFile(validateEPWFilename(defaultFile));
		} else if (forSave) {
			fileDialog.setFile("My EPW File.epw");
		}
		fileDialog.setFilenameFilter(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(".epw");
			}
		});
		fileDialog.setVisible(true);
		// getFile returns null when the user cancels, and that becomes a null result.
		String fileName = fileDialog.getFile();
		if (fileName == null) {
			return null;
		}
		// Only names chosen for saving are re-validated, because a user may type a name without
		// the extension. Names chosen for opening are used as chosen.
		return new File(
			fileDialog.getDirectory(),
			forSave ? validateEPWFilename(fileName) : fileName);
	}

	public static File getClimateFileChoice(Component parent) {
		FileDialog fileDialog = new FileDialog(
			parent instanceof Frame ? (Frame) parent : null, "Open EPW Climate File");
		fileDialog.setDirectory(getClimatePath());
		fileDialog.setFilenameFilter(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(".epw");
			}
		});
		fileDialog.setVisible(true);
		String file = fileDialog.getFile();
		File result = file != null ? new File(fileDialog.getDirectory(), file) : null;
		// Unlike getEPWFileChoice, this also returns null when the chosen file does not exist on
		// disk.
		return result != null && result.exists() ? result : null;
	}

	public static File getProjectFileChoice(Component parent, boolean forSave, String defaultFile) {
		Frame parentFrame = parent instanceof Frame ? (Frame) parent : null;
		String title;
		int mode;
		if (forSave) {
			title = "Save Project File";
			mode = FileDialog.SAVE;
		} else {
			title = "Open Project File";
			mode = FileDialog.LOAD;
		}
		FileDialog fileDialog = new FileDialog(parentFrame, title, mode);
		fileDialog.setDirectory(getProjectPath());
		if (defaultFile != null) {
			fileDialog.setFile(validateProjectFilename(defaultFile));
		} else if (forSave) {
			fileDialog.setFile("My Project.cc5");
		}
		fileDialog.setFilenameFilter(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(".cc5");
			}
		});
		fileDialog.setVisible(true);
		String fileName = fileDialog.getFile();
		if (fileName == null) {
			return null;
		}
		return new File(
			fileDialog.getDirectory(),
			forSave ? validateProjectFilename(fileName) : fileName);
	}

	/**
	 * Always opens a save dialog in the default directory with a fixed suggested name. forSave
	 * only decides whether the .csv extension is enforced on the result.
	 */
	public static File getExportFileChoice(Component parent, boolean forSave, String defaultFile) {
		Frame parentFrame = parent instanceof Frame ? (Frame) parent : null;
		String title = "Export Weather Data to CSV File";
		int mode = FileDialog.SAVE;
		FileDialog fileDialog = new FileDialog(parentFrame, title, mode);
		fileDialog.setDirectory(null);
		fileDialog.setFile("My CSV File.csv");
		fileDialog.setFilenameFilter(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(".csv");
			}
		});
		fileDialog.setVisible(true);
		String fileName = fileDialog.getFile();
		if (fileName == null) {
			return null;
		}
		return new File(
			fileDialog.getDirectory(),
			forSave ? validateCSVFilename(fileName) : fileName);
	}

	////////////////////////////////////////////////////////////////////////////////

	// Validation

	private static String validateEPWFilename(String fileName) {
		// Delegates to the model's static helper with the extension to enforce. The three
		// validators differ only in that extension.
		return CCMacUtilsModel.getValidFileName(fileName, ".epw");
	}

	private static String validateProjectFilename(String fileName) {
		return CCMacUtilsModel.getValidFileName(fileName, ".cc5");
	}

	private static String validateCSVFilename(String fileName) {
		return CCMacUtilsModel.getValidFileName(fileName, ".csv");
	}

	////////////////////////////////////////////////////////////////////////////////

	public static final Image getApplicationBundleResourcesImage(String imageName) {
		// This is a static call that does not depend on the model instance, so it is not guarded
		// by the OS X check.
		return CCMacUtilsModel.getApplicationBundleResourcesImage(imageName);
	}

	////////////////////////////////////////////////////////////////////////////////

	protected CCMacUtils() {}

}

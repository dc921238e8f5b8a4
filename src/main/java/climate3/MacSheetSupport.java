package climate3;

import java.awt.Dialog;

import javax.swing.JDialog;

final class MacSheetSupport {
	private static final boolean HAVE_JAVA_6 = haveJava6();

	/**
	 * "1.5.0_22" gives false. "1.6.0" and "11.0.2" give true. Only the first two numbers
	 * are read.
	 */
	private static boolean haveJava6() {
		final String javaVersion = System.getProperty("java.version");
		final String[] javaVersionComponents = javaVersion.split("[^0-9]+");
		final int javaMajorVersion =
			Integer.parseInt(javaVersionComponents[0]);
		if (javaMajorVersion > 1) {
			return true;
		}
		final int javaMinorVersion =
			Integer.parseInt(javaVersionComponents[1]);
		return javaMinorVersion >= 6;
	}

	/**
	 * Does nothing before Java 6, where the modality type API is absent. The client property asks
	 * the Mac look and feel to show the dialog as a sheet on its owner.
	 */
	public static final void enableDocumentModalSheet(final JDialog dialog) {
		if (HAVE_JAVA_6) {
			dialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			dialog.getRootPane().putClientProperty(
				"apple.awt.documentModalSheet",
				Boolean.TRUE
			);
		}
	}
}

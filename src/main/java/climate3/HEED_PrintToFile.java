/*
 * Renders an AWT or Swing component into an RGB image and then either saves it through a save
 * dialog or places it on the system clipboard. Every export path goes through
 * printImageForComponent, which draws the component at a whole-number scale. The PNG and BMP
 * helpers only fix the format name and description passed to doPrintToFile. doPrintToFile builds
 * the title and default name before asking HEED_FileSelector for a target.
 */
package climate3;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;

import javax.imageio.ImageIO;

class HEED_PrintToFile {
	/**
	 * Each format name serves both as the ImageIO writer name and as the dialog filter extension,
	 * which is matched after lowercasing.
	 */
	public static final String FORMAT_NAME_PNG = "PNG";
	public static final String FORMAT_NAME_BMP = "BMP";

	public static final String FORMAT_DESCRIPTION_PNG = "PNG";
	public static final String FORMAT_DESCRIPTION_BMP = "BMP";

	private static BufferedImage printImageForComponent(
		final Component component,
		final int contentScaleFactor) {
		// Pixel size is the component size times the factor: for example, a 400 by 300 component
		// at factor 2 gives an 800 by 600 image. A zero width or height makes the BufferedImage
		// constructor throw.
		final int imageWidth = component.getWidth()*contentScaleFactor,
			imageHeight = component.getHeight()*contentScaleFactor;
		final BufferedImage bufferedImage = new BufferedImage(
			imageWidth,
			imageHeight,
			BufferedImage.TYPE_INT_RGB
		);
		final Graphics2D graphics = bufferedImage.createGraphics();
		if (contentScaleFactor != 1) {
			// Scaling the graphics lets printAll draw in its usual coordinates while still filling
			// the larger image.
			graphics.scale(contentScaleFactor, contentScaleFactor);
		}
		component.printAll(graphics);
		graphics.dispose();
		return bufferedImage;
	}

	/**
	 * Reads a private field named "scale" from the default screen device by reflection and returns
	 * it when it holds an Integer. A missing field, refused access or any other kind of value
	 * yields 1.
	 */
	public static int macOSXContentScaleFactor() {
		final GraphicsDevice graphicsDevice = GraphicsEnvironment.
			getLocalGraphicsEnvironment().
			getDefaultScreenDevice();
		try {
			final Field field =
				graphicsDevice.getClass().getDeclaredField("scale");
			if (field == null) {
				return 1;
			}
			field.setAccessible(true);
			final Object scale = field.get(graphicsDevice);
			return (scale instanceof Integer) ? ((Integer)scale).intValue() : 1;
		}
		catch (final NoSuchFieldException nsfe) {
			return 1;
		}
		catch (final SecurityException se) {
			return 1;
		}
		catch (final IllegalArgumentException iae) {
			return 1;
		}
		catch (final IllegalAccessException iae) {
			return 1;
		}
	}

	public static void doPrintToFile(
		final Component component,
		final int contentScaleFactor,
		final String formatName,
		final String formatDescription,
		final String defaultFileName,
		final String customDialogTitle,
		final Frame dialogParent,
		final boolean runningOnMacOSX) throws IOException {
		final String dialogTitle;
		if (customDialogTitle != null) {
			dialogTitle = customDialogTitle;
		} else {
			final String dialogTitleTemplate = "Save {0} File";
			dialogTitle = MessageFormat.format(
				dialogTitleTemplate,
				formatDescription
			);
		}
		// The suffix check ignores case, so for PNG "chart" becomes "chart.png" while "Chart.PNG"
		// is kept as it is. defaultFileName must be non-null.
		final String fileNameSuffix= "." + formatName.toLowerCase();
		final String fileName =
			defaultFileName.toLowerCase().endsWith(fileNameSuffix) ?
			defaultFileName : defaultFileName + fileNameSuffix;
		final String[] filterExtensions = new String[] { formatName };
		final String[] filterDescriptions =
			new String[] { formatDescription };
		// showNoneOption is false, so the Swing chooser offers only this one format. If the user
		// cancels, nothing is rendered or written.
		final File file =
			HEED_FileSelector.selectSaveFile(
				dialogParent,
				dialogTitle,
				null,
				fileName,
				filterExtensions,
				filterDescriptions,
				false,
				runningOnMacOSX
			);
		if (file != null) {
			ImageIO.write(
				printImageForComponent(component, contentScaleFactor),
				formatName,
				file
			);
		}
	}

	public static void doPrintToBMPFile(
		final Component component,
		final int contentScaleFactor,
		final String defaultFileName,
		final Frame dialogParent,
		final boolean runningOnMacOSX) throws IOException {
		doPrintToFile(
			component,
			contentScaleFactor,
			HEED_PrintToFile.FORMAT_NAME_BMP,
			HEED_PrintToFile.FORMAT_DESCRIPTION_BMP,
			defaultFileName,
			null,
			dialogParent,
			runningOnMacOSX
		);
	}

	public static void doPrintToPNGFile(
		final Component component,
		final int contentScaleFactor,
		final String defaultFileName,
		final Frame dialogParent,
		final boolean runningOnMacOSX) throws IOException {
		doPrintToFile(
			component,
			contentScaleFactor,
			HEED_PrintToFile.FORMAT_NAME_PNG,
			HEED_PrintToFile.FORMAT_DESCRIPTION_PNG,
			defaultFileName,
			null,
			dialogParent,
			runningOnMacOSX
		);
	}

	public static void doPrintToClipboard(
		final Component component,
		final int contentScaleFactor) {
		final TransferableImage transferableImage =
			new TransferableImage(
				printImageForComponent(component, contentScaleFactor)
			);
		// Losing clipboard ownership triggers no action.
		final ClipboardOwner clipboardOwner = new ClipboardOwner() {
			@Override
			public final void lostOwnership(
				final Clipboard clipboard,
				final Transferable transferable) {
			}
		};
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
			transferableImage,
			clipboardOwner
		);
	}
}

package climate3;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

/**
 * A convenience class for managing printing in Java. Default printing
 * mode is always Landscape.
 */
class PrintSample {

    private PageFormat pageFormat;

    /**
     * Starts from the last format used when there is one, otherwise from the printer default, and
     * forces landscape either way.
     */
    private void preparePageFormatForLandscapePrinterJob(final PrinterJob printerJob) {
        pageFormat = (pageFormat != null) ?
            printerJob.defaultPage(pageFormat) :
            printerJob.defaultPage(); //Portrait
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
    }//preparePageFormatForLandscapePrinterJob

    void doPageSetup() {
        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        preparePageFormatForLandscapePrinterJob(printerJob);
        // If the dialog is cancelled, the format passed in comes back, so landscape stays.
        pageFormat = printerJob.validatePage(printerJob.pageDialog(pageFormat));
    }//doPageSetup

    /**
     * Prints the component on a single page, scaled to fit the imageable area with its aspect
     * ratio kept and centred.
     */
    void doPrint(final String jobName, final String title, final Component component) {
        // create a printable object whose print method prints a component
        final Printable p = new Printable() {
            @Override
            public int print(final Graphics g, final PageFormat pf, final int pageIndex)
                throws PrinterException {

                // NO_SUCH_PAGE indicates that the requested page number is
                // greater than the last page in the document (pageIndex > 0).
                if (pageIndex > 0) { return NO_SUCH_PAGE; }

                // compute scaling for the page graphics to fit printable area
                final FontMetrics metrics = g.getFontMetrics();
                final int stringWidth = metrics.stringWidth(title);
                final int h = metrics.getHeight();
                final int labelY = 0;
                final int y = labelY + 0;
                final int elementWidth = component.getWidth();
                final int elementHeight = component.getHeight();
                final double printableWidth = pf.getImageableWidth();
                final double printableHeight = pf.getImageableHeight() - y;
                final double scalex = printableWidth / (double)elementWidth;
                final double scaley = printableHeight / (double)elementHeight;
                // The smaller factor keeps the aspect ratio. A 600x400 component on a 720x468 area
                // gives min(1.2, 1.17) = 1.17.
                final double s = Math.min(scalex, scaley);

                // compute top left corner of the scaled image
                final double x = pf.getImageableX() + ((printableWidth - elementWidth * s) / 2.0d);
                // Adds half of the leftover space on each axis, which centres the image.
                final double ty = y + pf.getImageableY() + (printableHeight - y - elementHeight * s) / 2.0d;

                // transform the graphics context to draw the image scaled and at the
                // correct position
                final Graphics2D g2d = (Graphics2D)g.create();
                // Translating before scaling keeps the offset in page units.
                g2d.translate(x, ty);
                g2d.scale(s, s);
                // draw the image
                component.printAll(g2d);
                // Disposes only the copy; the caller's Graphics is left as it was.
                g2d.dispose();

                //tell the caller that this page is part of the printed document
                return PAGE_EXISTS;
            }//print(Graphics, PageFormat, int)
        };

        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setJobName(jobName);
        preparePageFormatForLandscapePrinterJob(printerJob);
        // Checked against the chosen printer so the imageable area matches what it can print.
        pageFormat = printerJob.validatePage(pageFormat);
        printerJob.setPrintable(p, pageFormat);
        // Printing starts only if the user confirms the dialog.
        if (printerJob.printDialog()) {
            try {
                printerJob.print();
            }
            catch (PrinterAbortException pae) {} // cancelled by the user
            catch (PrinterException pe) {
                JOptionPane.showMessageDialog(component, "Printing failed: " + pe.getMessage(),
                    jobName, JOptionPane.ERROR_MESSAGE);
            }
        }
    }//doPrint
}//PrintSample

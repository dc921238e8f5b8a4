/*
 * Entry point for the card-layout plot sample. main sets up the heed Logger and its log file,
 * records JOGL package details, and builds the model, renderers and projection on the calling
 * thread. It then creates the components on the event dispatch thread: the plot Panel becomes the
 * second card of a CardLayoutPanel, a CardLayoutController binds it and is validated, and the
 * result is wrapped in a panel and a frame that is shown. The panel class itself does nothing but
 * log in its constructor and in addNotify.
 */
package sample;

import heed.Logger;
import heed.plot3d.DefaultRibbonRenderer;
import heed.plot3d.DefaultSheetRenderer;
import heed.plot3d.DefaultSolidRibbonRenderer;
import heed.plot3d.Panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SamplePlot3DPanel extends JPanel {

    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------

    private static final boolean USE_GL_JPANEL = false;

    //--------------------------------------------------------------------------
    // Overriding JPanel
    //--------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public SamplePlot3DPanel() {

        // The BorderLayout is set through the superclass constructor; after that the constructor
        // only logs, with a marker argument showing that it ran after super.
        super(new BorderLayout());

        Logger.entering("<POST SUPER>");

        Logger.exiting();
    }

    @Override
    public void addNotify() {

        Logger.entering();

        // DO NOT INVOKE SUPERS addNotify!
        Logger.exiting();
    }

    //--------------------------------------------------------------------------
    // Static Methods
    //--------------------------------------------------------------------------
    /**
     * Main method.
     *
     * @param args
     *
     */
    public static void main(String[] args) {

        // Logging is opened up to Level.FINEST, the lowest standard level, with thread names and
        // stack traces turned on, before any other call logs.
        Logger.setLevel(Level.FINEST);
        Logger.setShowThread(true);
        Logger.setEnableStackTraces(true);

        try {
            final File logFile = new File("plot3d.log");

            // Deleting any old file and then creating it starts each run with an empty log;
            // createNewFile throws IOException if the file cannot be made.
            if (logFile.exists()) {
                logFile.delete();
            }

            logFile.createNewFile();

            // The outer PrintStream is built with autoflush on, so each println reaches the file
            // at once.
            Logger.setPrintStream(new PrintStream(new PrintStream(logFile), true));

            Logger.timeStamp();

        } catch (IOException ex) {
            // On failure the error goes to java.util.logging and main carries on without setting
            // the file stream.
            java.util.logging.Logger.getLogger(SamplePlot3DPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        Logger.config("java.library.path: {0}", java.lang.System.getProperty("java.library.path"));

        // Package.getPackage returns null when the caller's class loader has not yet defined that
        // package, so the details are logged only when it is found.
        final Package p = Package.getPackage("com.jogamp.opengl");

        if (p != null) {
            Logger.config("joglPackageName: {0}", p.getName());
            Logger.config("joglPackageSpecificationTitle: {0}", p.getSpecificationTitle());
            Logger.config("joglPackageSpecificationVersion: {0}", p.getSpecificationVersion());
            Logger.config("joglPackageSpecificationVendor: {0}", p.getSpecificationVendor());
            Logger.config("joglPackageImplementationTitle: {0}", p.getImplementationTitle());
            Logger.config("joglPackageImplementationVersion: {0}", p.getImplementationVersion());
            Logger.config("joglPackageImplementationVendor: {0}", p.getImplementationVendor());
        }

        // The models, renderers and projection are built on the main thread and reach the Runnable
        // through these final locals.
        final SampleModel model = new SampleModel();
        Logger.fine("model: {0}", model);

        final AltSampleModel altModel = new AltSampleModel();
        Logger.fine("altModel: {0}", altModel);

        final Color[] topoMapColors = new Color[]{Color.GREEN, Color.YELLOW, Color.BLUE, Color.ORANGE, Color.RED, Color.GRAY};
        final Color[] altTopoMapColors = new Color[]{Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};
        // The same six-color array is given to all three renderers.
        final DefaultSheetRenderer sheetRenderer = new DefaultSheetRenderer(topoMapColors);

        final DefaultRibbonRenderer ribbonRenderer = new DefaultRibbonRenderer(topoMapColors);

        final DefaultSolidRibbonRenderer solidRibbonRenderer = new DefaultSolidRibbonRenderer(topoMapColors);

        final SampleProjection projection = new SampleProjection();

        // invokeLater makes all component creation and the showing of the frame happen on the
        // event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public final void run() {

                Logger.entering();

                Logger.fine("WILL new Panel()");
                final Panel panel = new Panel();
                Logger.fine("DID new Panel()");
                Logger.fine("panel: {0}", panel);

                Logger.fine("WILL new CardLayoutPanel()");
                // The plot Panel becomes the second card, which is the component that
                // CardLayoutController casts back to Panel to get its drawable.
                final CardLayoutPanel cardLayoutPanel = new CardLayoutPanel(panel);
                Logger.fine("DID new CardLayoutTestPanel()");
                Logger.fine("cardLayoutPanel: {0}", cardLayoutPanel);

                Logger.fine("WILL new CardLayoutController()");
                final CardLayoutController controller = new CardLayoutController(model, altModel, sheetRenderer, ribbonRenderer, solidRibbonRenderer, projection, cardLayoutPanel);
                Logger.fine("DID new CardLayoutController()");
                Logger.fine("controller: {0}", controller);

                Logger.fine("WILL validate controller");
                controller.validate();
                Logger.fine("controller: {0}", controller);

                final SampleGLPanel sampleGLPanel = new SampleGLPanel(cardLayoutPanel);
                Logger.finer("sampleGLPanel: {0}", sampleGLPanel);

                final SampleGLFrame sampleGLFrame = new SampleGLFrame(sampleGLPanel);
                Logger.finer("sampleGLFrame: {0}", sampleGLFrame);

                Logger.fine("WILL sampleGLFrame.setVisible(true)");
                sampleGLFrame.setVisible(true);
                Logger.fine("DID sampleGLFrame.setVisible(true)");

                Logger.finer("sampleGLFrame: {0}", sampleGLFrame);

                Logger.exiting();
            } // end run
        });
    }
}

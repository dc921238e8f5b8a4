/*
 * Sets up the per-user support folders for climate, resume and project data and a log folder, then
 * seeds them from files in an application data directory. The constructor first derives four paths
 * from the support directory and then starts the shared static logger, whose file handler needs
 * the log path. Next it creates the data folders, unpacks the sample jar into the climate folder
 * and copies the link CSV into the resume folder, skipping any file already present so that user
 * data survives repeat launches. An IOException is logged through handleIOException and rethrown
 * from the constructor. The static helpers use the logger but none of the instance paths.
 */
package climate3;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

public final class CCMacUtilsModel {
    // Mac OS X specific directory paths
    /*
     * ~/Library Application Data Directory
     * ~/Library/Application Support/Climate Consultant/
     */
    // local (global) application data directory paths
    /*
     * /Applications/Climate Consultant.app/Contents/Java
     */
    static final boolean DEBUG = true;
    /**
     * Level.ALL lets every record through the logger, including the many FINE traces below; each
     * handler still applies its own level.
     */
    private static final Level LOG_LEVEL = Level.ALL;
    // relative data directories
    private static final String LOG_DIRECTORY_NAME = "log";
    // data directory names
    private static final String CLIMATE_DATA_DIRECTORY_NAME = "Climate Data";
    private static final String RESUME_DATA_DIRECTORY_NAME = "Resume Data";
    private static final String PROJECT_DATA_DIRECTORY_NAME = "Project Data";
    // zip and jar files
    private static final String SAMPLE_DATA_JAR_FILE_NAME = "SampleData.jar";
    //
    // DATA FILES
    // relative application data path
    //
    private static final String CC_2030_LINK_CSV_FILE_NAME = "cc2030link.csv";
    /**
     * Package-visible, so other classes in the package log through this same logger.
     */
    static final java.util.logging.Logger _logger = java.util.logging.Logger.getLogger(CCMacUtilsModel.class.getName());
    /**
     * Static, so a logger set up by any instance is reused by later ones; it is set only after the
     * file handler is attached.
     */
    private static volatile boolean _loggerValidated;

    /**
     * Returns at once when already set up; otherwise it attaches a file handler in the log folder
     * and records runtime details at CONFIG level.
     */
    private synchronized void validateLogger() {
        if (_loggerValidated) {
            return;
        }
        _logger.setLevel(LOG_LEVEL);
        if (DEBUG) {
            try {
                // The folder must exist before FileHandler opens the file, or the handler fails
                // with an IOException.
                Files.createDirectories(_logDirectoryPath);
                final String logFilePath = _logDirectoryPath.resolve("log.txt").toString();
                // No append flag is given, so each new handler starts the file over rather than
                // adding to the last run's log.
                final FileHandler fileHandler = new FileHandler(logFilePath);
                fileHandler.setFormatter(new SimpleFormatter());
                _logger.addHandler(fileHandler);
                _loggerValidated = true;
            } catch (IOException ex) {
                _logger.severe(ex.getMessage());
                _logger.throwing(CCMacUtilsModel.class.getName(), "validateLogger", ex);
            }
            _logger.info("Logging enabled.");
            _logger.log(Level.CONFIG, "DEBUG: {0}", DEBUG);
            _logger.log(Level.CONFIG, "Java Vendor: {0}", System.getProperty("java.vendor"));
            _logger.log(Level.CONFIG, "Java Version: {0}", System.getProperty("java.version"));
            _logger.log(Level.CONFIG, "OS Name:{0}", System.getProperty("os.name"));
            _logger.log(Level.CONFIG, "OS Version: {0}", System.getProperty("os.version"));
            _logger.log(Level.CONFIG, "OS Arch: {0}", System.getProperty("os.arch"));
        }
    }

    // The exception is rethrown so that calling classes have to deal with it.
    void handleIOException(String callerClassName, String callerMethodName, IOException ex) throws IOException {
        // Makes sure the logger is set up even if this is reached before the constructor has
        // finished it.
        validateLogger();
        _logger.severe(ex.getMessage());
        _logger.throwing(callerClassName, callerMethodName, ex);
        // Rethrows the same exception, so the caller still fails after it has been logged.
        throw ex;
    }

    /**
     * Expand the sample data jar file of the application data directory into
     * the climate data directory.
     */
    private static void expandSampleDataJarFile(Path applicationDataDirectoryPath, Path climateDataDirectoryPath) throws IOException {
        _logger.entering(CCMacUtilsModel.class.getName(), "expandJarFile", new Object[]{applicationDataDirectoryPath, climateDataDirectoryPath});
        final Path sampleDataJarFilePath = applicationDataDirectoryPath.resolve(SAMPLE_DATA_JAR_FILE_NAME);
        _logger.log(Level.FINE, "sampleDataJarFilePath: {0}", sampleDataJarFilePath);
        // Both streams are closed by try-with-resources, even when an entry fails partway.
        try (final InputStream inputStream = Files.newInputStream(sampleDataJarFilePath)) {
            _logger.log(Level.FINE, "inputStream: {0}", inputStream);
            try (final JarInputStream jarInputStream = new JarInputStream(inputStream)) {
                _logger.log(Level.FINE, "jarInputStream: {0}", jarInputStream);
                for (JarEntry jarEntry = jarInputStream.getNextJarEntry(); jarEntry != null; jarEntry = jarInputStream.getNextJarEntry()) {
                    _logger.log(Level.FINE, "jarEntry: {0}", jarEntry);
                    // Entry names are resolved under the climate folder, so an entry "A/b.epw"
                    // lands at climate folder/A/b.epw.
                    final Path jarEntryPath = climateDataDirectoryPath.resolve(jarEntry.getName());
                    _logger.log(Level.FINE, "jarEntryPath: {0}", jarEntryPath);
                    if (jarEntry.isDirectory()) {
                        final boolean directory = Files.isDirectory(jarEntryPath);
                        _logger.log(Level.FINE, "directory: {0}", directory);
                        if (!directory) {
                            // fails silently if the directory already exists
                            Files.createDirectories(jarEntryPath);
                        }
                    } else {
                        final boolean exists = Files.exists(jarEntryPath);
                        // A size of -1 marks a missing file and is used only in the log line.
                        final long size = (exists) ? Files.size(jarEntryPath) : -1L;
                        _logger.log(Level.FINE, "exists: {0}, size: {1}, jarEntrySize: {2}", new Object[]{exists, size, jarEntry.getSize()});
                        // copy only files that don't exist yet
                        if (!exists) {
                            _logger.log(Level.FINE, "expandJarFile: copying: {0} to {1}", new Object[]{jarEntry.getName(), jarEntryPath});
                            // Copies only the bytes of the current entry, after which
                            // getNextJarEntry moves on. The parent folder must already exist, so a
                            // directory entry has to precede its files, and the exists check
                            // avoids the FileAlreadyExistsException this copy would throw.
                            Files.copy(jarInputStream, jarEntryPath);
                        }
                    }
                }
            }
        }
    }

    /**
     * Install the cc2030Data CSV file into the global resumeDataDirectoryPath.
     */
    private void installCC2030LinkCSVFile(Path applicationDataDirectoryPath, Path resumeDataDirectoryPath) throws IOException {
        _logger.entering(CCMacUtilsModel.class.getName(), "expandJarFile: applicationDataDirectoryPath: {0}, resumeDataDirectoryPath: {1}", new Object[]{applicationDataDirectoryPath, resumeDataDirectoryPath});
        final Path cc2030LinkCSVFileSourcePath = applicationDataDirectoryPath.resolve(CC_2030_LINK_CSV_FILE_NAME);
        _logger.log(Level.FINE, "cc2030LinkCSVFilePath: {0}", cc2030LinkCSVFileSourcePath);
        final Path cc2030LinkCSVFileTargetPath = resumeDataDirectoryPath.resolve(CC_2030_LINK_CSV_FILE_NAME);
        _logger.log(Level.FINE, "cc2030LinkCSVFileTargetPath: {0}", cc2030LinkCSVFileTargetPath);
        // An existing target is kept as is; a missing source raises NoSuchFileException, which
        // reaches the constructor.
        if (!Files.exists(cc2030LinkCSVFileTargetPath)) {
            Files.copy(cc2030LinkCSVFileSourcePath, cc2030LinkCSVFileTargetPath);
        }
    }

    @Override
    public String toString() {
        return String.format("<<%s>,climateDataDirectoryPath=%s,resumeDataDirectoryPath=%s,projectDataDirectoryPath=%s,logDirectoryPath=%s,logger=%s>", super.toString(), _climateDataDirectoryPath, _resumeDataDirectoryPath, _projectDataDirectoryPath, _logDirectoryPath, _logger);
    }
    //
    // INSTANCE DATA
    //
    private final Path _climateDataDirectoryPath;
    private final Path _resumeDataDirectoryPath;
    private final Path _projectDataDirectoryPath;
    /**
     * Created by validateLogger rather than by the constructor's directory step.
     */
    private final Path _logDirectoryPath;
    //
    // CONSTRUCTORS
    //

    public CCMacUtilsModel(Path applicationDataDirectoryPath, Path applicationSupportDirectoryPath) throws IOException {
        _climateDataDirectoryPath = applicationSupportDirectoryPath.resolve(CLIMATE_DATA_DIRECTORY_NAME);
        _resumeDataDirectoryPath = applicationSupportDirectoryPath.resolve(RESUME_DATA_DIRECTORY_NAME);
        _projectDataDirectoryPath = applicationSupportDirectoryPath.resolve(PROJECT_DATA_DIRECTORY_NAME);
        // All four paths must be set before validateLogger, which reads the log path.
        _logDirectoryPath = applicationSupportDirectoryPath.resolve(LOG_DIRECTORY_NAME);
        validateLogger();
        //
        // initialise application data directories
        //
        try {
            // createDirectories also makes missing parents, so a fresh support directory is built
            // here.
            Files.createDirectories(_climateDataDirectoryPath);
            Files.createDirectories(_resumeDataDirectoryPath);
            Files.createDirectories(_projectDataDirectoryPath);
            //
            // install data files
            // doesn't overwrite (or delete) files that already exist
            expandSampleDataJarFile(applicationDataDirectoryPath, _climateDataDirectoryPath);
            // Runs only after the folders exist, since both installs copy into them.
            installCC2030LinkCSVFile(applicationDataDirectoryPath, _resumeDataDirectoryPath);
        } catch (IOException ex) {
            // handleIOException always rethrows, so the exiting trace below is reached only on
            // success.
            handleIOException(CCMacUtilsModel.class.getName(), "CCMacUtilsModel", ex);
        }
        //
        // conclude
        //
        _logger.exiting(CCMacUtilsModel.class.getName(), "CCMacUtilsModel", this.toString());
    }

    public final Path getClimateDataDirectoryPath() {
        return _climateDataDirectoryPath;
    }

    public final Path getResumeDataDirectoryPath() {
        return _resumeDataDirectoryPath;
    }

    public final Path getProjectDataDirectoryPath() {
        return _projectDataDirectoryPath;
    }

    // return a valid file name of the given extension
    public static String getValidFileName(String fileName, String extension) {
        _logger.entering(CCMacUtilsModel.class.getName(), "getValidFileName: fileName: {0}, extension: {1}", new Object[]{fileName, extension});
        // create the dotted file extension
        final String dottedExtension = (extension.startsWith(".")) ? extension : new StringBuilder().append(".").append(extension).toString();
        _logger.log(Level.FINE, "dottedExtension: {0}", dottedExtension);
        // convert everything to lowercase when comparing
        final String lowerCaseDottedExtension = dottedExtension.toLowerCase();
        _logger.log(Level.FINE, "lowerCaseDottedExtension: {0}", lowerCaseDottedExtension);
        // The comparison is case-insensitive, but the returned name keeps the caller's case, and
        // an appended extension keeps its given case.
        final String result = (fileName.toLowerCase().endsWith(lowerCaseDottedExtension)) ? fileName : new StringBuilder().append(fileName).append(dottedExtension).toString();
        _logger.exiting(CCMacUtilsModel.class.getName(), "getValidFileName", result);
        return result;
    }

    // the NSImage:// scheme loads a named image from the application bundle resources
    public static final Image getApplicationBundleResourcesImage(String imageName) {
        _logger.entering(CCMacUtilsModel.class.getName(), "getBundleResourcesImage", imageName);
        // Toolkit.getImage returns at once and may load the pixels later, so a bad name shows up
        // only when the image is drawn.
        final Image image = Toolkit.getDefaultToolkit().getImage("NSImage://" + imageName);
        _logger.exiting(CCMacUtilsModel.class.getName(), "getBundleResourcesImage", image);
        return image;
    }
}

package climate3;

import heed.logging.AbstractHandler;
import heed.logging.Level;

import java.awt.Frame;
import java.io.File;

class Sample
{

    /**
     * Sends every log record, at all levels, to standard error.
     */
    public static void sampleSetup() {
        // Set up a handler of our own (just spits out all records to the console)
        heed.logging.Logger.setHandler(new AbstractHandler() {
            public void publish(String formattedLogRecord) {
                System.err.println(formattedLogRecord);
            }
        });
        heed.logging.Logger.setLevel(Level.ALL);
    }
    
    public static void sampleRun1(Frame parent, File directory) {
    }
}

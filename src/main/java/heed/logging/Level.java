/*
 * The logging levels under this package's name, for callers that set the level of
 * heed.logging.Logger.
 */
package heed.logging;

public class Level extends java.util.logging.Level {
    protected Level(String name, int value) {
        super(name, value);
    }
}

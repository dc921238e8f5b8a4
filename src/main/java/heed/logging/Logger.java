/*
 * Static facade over java.util.logging that logs at a chosen level under an explicit class and
 * method name. A static block sets up a logger named after this package, cut off from parent
 * handlers and feeding a console handler that uses HEEDFormatter at level ALL. The current
 * formatter, handler and logger start as these defaults; the setters swap them, and null restores
 * the default. Every log call goes to whichever logger is current when it runs. The Object
 * overloads take the class from the object's runtime type and forward to the Class overloads.
 */
package heed.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

public class Logger
{

	/**
	 * This is the package name in which this logger class resides. It is used as the name of the internal logger used for logging.
	 */
	private static final String PACKAGE_NAME                                                = Logger.class.getPackage().getName();
        
        /**
         * This is the default formatter instance.
         */
	private static final Formatter          defaultFormatter                                = new HEEDFormatter();
        
        /**
         * This is the default handler instance.
         */
	private static final Handler            defaultHandler                                  = new ConsoleHandler();
        
        /**
         * This is the default logger instance.
         */
	private static final java.util.logging.Logger defaultLogger                             = java.util.logging.Logger.getLogger(PACKAGE_NAME);
        
        /**
         * This field holds the reference to the current formatter. It is initially the default formatter and may be exchanged by calls to the
         * {@link #setFormatter(Formatter)} method. 
         */
	private static volatile Formatter       currentFormatter;
        
        /**
         * This field holds the reference to the current handler. It is initially the default handler and may be exchanged by calls to the
         * {@link #setHandler(Handler)} method.
         */  
	private static volatile Handler         currentHandler;
        
        /**
         * This field holds the reference to the current logger. It is initially the default logger and may be exchanged by calls to the
         * {@link #setLogger(java.util.logging.Logger)} method.
         */
	private static volatile java.util.logging.Logger        currentLogger;
	
        static
	{
            defaultHandler.setFormatter(defaultFormatter);
            // Level ALL leaves filtering to the logger's level, so setLevel alone decides what is
            // printed.
            defaultHandler.setLevel(Level.ALL);
            
            // Without this, records would also reach the root logger's handlers and print a second
            // time in their format.
            defaultLogger.setUseParentHandlers(false);
            defaultLogger.addHandler(defaultHandler);
            
            // The current references start equal to the defaults, which the setters' identity
            // checks and null fallbacks rely on.
            currentFormatter    = defaultFormatter;
            currentHandler      = defaultHandler;
            currentLogger       = defaultLogger;
	}

	/**
	 * Installs the formatter on the default handler only, so a handler set through setHandler
	 * keeps its own formatter. AbstractHandler subclasses built afterwards with no argument do
	 * pick up the new one.
	 */
	public final static void setFormatter(Formatter newFormatter)
	{
            if (newFormatter == currentFormatter)
                return;

            // Null selects defaultFormatter, so setFormatter(null) undoes an earlier replacement.
            if (newFormatter != null)
                currentFormatter = newFormatter;
            else
                currentFormatter = defaultFormatter;

            defaultHandler.setFormatter(currentFormatter);
	}

	/**
	 * Handlers are swapped on defaultLogger, not on currentLogger, so after setLogger a new
	 * handler sees only records logged through the default logger.
	 */
	public final static void setHandler(Handler newHandler)
	{
            if (newHandler == currentHandler)
                return;

            // The old handler is detached first, so only the handler installed here stays
            // attached. For example, setHandler(h) replaces the console handler with h, and
            // setHandler(null) removes h and reattaches the console handler.
            defaultLogger.removeHandler(currentHandler);

            if (newHandler != null)
                currentHandler = newHandler;
            else
                currentHandler = defaultHandler;

            defaultLogger.addHandler(currentHandler);
	}

	/**
	 * Only the reference changes; the new logger keeps its own handlers and level, and nothing set
	 * earlier through setHandler or setLevel moves to it.
	 */
	public final static void setLogger(java.util.logging.Logger newLogger)
	{
            if (newLogger == currentLogger)
                return;

            if (newLogger != null)
                currentLogger = newLogger;
            else
                currentLogger = defaultLogger;
	}

	public final static void setLevel(Level level)
	{
            // Applies to whichever logger is current now, so a logger set later keeps its own
            // level. A null level makes the logger inherit its parent's level.
            currentLogger.setLevel(level);
	}

	/**
	 *
	 * @return the current formatter
	 */
	public final static Formatter formatter()
	{
            return currentFormatter;
	}

        /**
         *
         * @return the current log handler.
         */
	public final static Handler handler()
	{
            return currentHandler;
	}

        /**
         *
         * @return the current logger
         */
	public final static java.util.logging.Logger logger()
	{
            return currentLogger;
	}

	/**
	 *
	 * @return the current logger's level
	 */
	public final static Level level()
	{
            // Returns null when the logger has no level of its own and inherits one from its
            // parent.
            return currentLogger.getLevel();
	}

	/**
	 * logp records the class and method names as given, so nothing is inferred from the stack;
	 * without parameters the message is logged as is.
	 */
	public final static void logSevere(Class cls, String methodName, String message)	{ currentLogger.logp(Level.SEVERE, cls.getName(), methodName, message); }
        
        /**
         * The parameter fills {0} when formatMessage expands the message; "Failed to open {0}"
         * with "a.txt" gives "Failed to open a.txt".
         */
        public final static void logSevere(Class cls, String methodName, String message, Object param)	{ currentLogger.logp(Level.SEVERE, cls.getName(), methodName, message, param);}
        
        /**
         * Array elements fill {0}, {1} and so on; a String[] argument selects this overload rather
         * than the single-parameter one.
         */
        public final static void logSevere(Class cls, String methodName, String message, Object[] params)	{ currentLogger.logp(Level.SEVERE, cls.getName(), methodName, message, params); }
	
        public final static void logWarning(Class cls, String methodName, String message)               { currentLogger.logp(Level.WARNING, cls.getName(), methodName, message); }
        
        public final static void logWarning(Class cls, String methodName, String message, Object param)  { currentLogger.logp(Level.WARNING, cls.getName(), methodName, message, param); }
        
        public final static void logWarning(Class cls, String methodName, String message, Object[] params) { currentLogger.logp(Level.WARNING, cls.getName(), methodName, message, params); }
	
        public final static void logInfo(Class cls, String methodName, String message)                  { currentLogger.logp(Level.INFO, cls.getName(), methodName, message); }
        
        public final static void logInfo(Class cls, String methodName, String message, Object param)    { currentLogger.logp(Level.INFO, cls.getName(), methodName, message, param); }
        
        public final static void logInfo(Class cls, String methodName, String message, Object[] params)   { currentLogger.logp(Level.INFO, cls.getName(), methodName, message, params); }
	
        public final static void logConfig(Class cls, String methodName, String message)                { currentLogger.logp(Level.CONFIG, cls.getName(), methodName, message); }
	
        public final static void logConfig(Class cls, String methodName, String message, Object param)  { currentLogger.logp(Level.CONFIG, cls.getName(), methodName, message, param); }
	
        public final static void logConfig(Class cls, String methodName, String message, Object[] params) { currentLogger.logp(Level.CONFIG, cls.getName(), methodName, message, params); }
	
        /**
         * FINE, FINER and FINEST records appear only if the current logger's level, its own or
         * inherited, is that low; the default handler itself accepts every level.
         */
        public final static void logFine(Class cls, String methodName, String message)                  { currentLogger.logp(Level.FINE, cls.getName(), methodName, message); }
        
        public final static void logFine(Class cls, String methodName, String message, Object param)    { currentLogger.logp(Level.FINE, cls.getName(), methodName, message, param); }
        
        public final static void logFine(Class cls, String methodName, String message, Object[] params)   { currentLogger.logp(Level.FINE, cls.getName(), methodName, message, params); }
	
        public final static void logFiner(Class cls, String methodName, String message)                 { currentLogger.logp(Level.FINER, cls.getName(), methodName, message); }
        
        public final static void logFiner(Class cls, String methodName, String message, Object param)  { currentLogger.logp(Level.FINER, cls.getName(), methodName, message, param); }
        
        public final static void logFiner(Class cls, String methodName, String message, Object[] params) { currentLogger.logp(Level.FINER, cls.getName(), methodName, message, params); }
	
        public final static void logFinest(Class cls, String methodName, String message)                { currentLogger.logp(Level.FINEST, cls.getName(), methodName, message); }
	
        public final static void logFinest(Class cls, String methodName, String message, Object param)  { currentLogger.logp(Level.FINEST, cls.getName(), methodName, message, param); }
	
        public final static void logFinest(Class cls, String methodName, String message, Object[] params) { currentLogger.logp(Level.FINEST, cls.getName(), methodName, message, params); }
	
        /**
         * The standard entering call logs at FINER the message "ENTRY", "ENTRY {0}" with one
         * parameter, or one placeholder per element for an array.
         */
        public final static void logEntering(Class cls, String methodName)                              { currentLogger.entering(cls.getName(), methodName); }
        
        public final static void logEntering(Class cls, String methodName, Object param)                { currentLogger.entering(cls.getName(), methodName, param); }
	
        public final static void logEntering(Class cls, String methodName, Object[] params)             { currentLogger.entering(cls.getName(), methodName, params); }
	
        /**
         * Unlike the standard forms, these prefix the caller's own message, so "id={0}" with 7
         * becomes "ENTRY id=7" at FINER.
         */
        public final static void logEntering(Class cls, String methodName, String message, Object param) { currentLogger.logp(Level.FINER, cls.getName(), methodName, "ENTRY " + message, param); }
        
        public final static void logEntering(Class cls, String methodName, String message, Object[] params) { currentLogger.logp(Level.FINER, cls.getName(), methodName, "ENTRY " + message, params); }
	
        /**
         * The standard exiting call logs "RETURN" at FINER, or "RETURN {0}" with the result.
         */
        public final static void logExiting(Class cls, String methodName) { currentLogger.exiting(cls.getName(), methodName); }
        
        public final static void logExiting(Class cls, String methodName, Object param) { currentLogger.exiting(cls.getName(), methodName, param); }
        
        /**
         * The standard throwing call logs "THROW" at FINER with the throwable attached, which
         * HEEDFormatter appends after the message.
         */
        public final static void logThrowing(Class cls, String methodName, Throwable thrown) { currentLogger.throwing(cls.getName(), methodName, thrown); }	

        /**
         * The Object overloads name the runtime class, so a call from a subclass instance reports
         * the subclass; a null obj throws before anything is logged.
         */
        public final static void logSevere(Object obj, String methodName, String message)	{ logSevere(obj.getClass(), methodName, message); }
        
        public final static void logSevere(Object obj, String methodName, String message, Object param)	{ logSevere(obj.getClass(), methodName, message, param); }
        
        public final static void logSevere(Object obj, String methodName, String message, Object[] params)	{ logSevere(obj.getClass(), methodName, message, params); }
	
        /**
         * An argument whose static type is Class resolves to the more specific Class overload, so
         * the class it refers to is named rather than java.lang.Class.
         */
        public final static void logWarning(Object obj, String methodName, String message)              { logWarning(obj.getClass(), methodName, message); }
        
        public final static void logWarning(Object obj, String methodName, String message, Object param){ logWarning(obj.getClass(), methodName, message, param); }
        
        public final static void logWarning(Object obj, String methodName, String message, Object[] params){ logWarning(obj.getClass(), methodName, message, params); }
	
        public final static void logInfo(Object obj, String methodName, String message)                 { logInfo(obj.getClass(), methodName, message); }
        
        public final static void logInfo(Object obj, String methodName, String message, Object param)   { logInfo(obj.getClass(), methodName, message, param); }
        
        public final static void logInfo(Object obj, String methodName, String message, Object[] params)   { logInfo(obj.getClass(), methodName, message, params); }
	
        public final static void logConfig(Object obj, String methodName, String message)               { logConfig(obj.getClass(), methodName, message); }
	
        public final static void logConfig(Object obj, String methodName, String message, Object param) { logConfig(obj.getClass(), methodName, message, param); }
	
        public final static void logConfig(Object obj, String methodName, String message, Object[] params) { logConfig(obj.getClass(), methodName, message, params); }
	
        public final static void logFine(Object obj, String methodName, String message)                 { logFine(obj.getClass(), methodName, message); }
        
        public final static void logFine(Object obj, String methodName, String message, Object param)   { logFine(obj.getClass(), methodName, message, param); }
        
        public final static void logFine(Object obj, String methodName, String message, Object[] params)   { logFine(obj.getClass(), methodName, message, params); }
	
        public final static void logFiner(Object obj, String methodName, String message)                { logFiner(obj.getClass(), methodName, message); }
        
        public final static void logFiner(Object obj, String methodName, String message, Object param) { logFiner(obj.getClass(), methodName, message, param); }
        
        public final static void logFiner(Object obj, String methodName, String message, Object[] params) { logFiner(obj.getClass(), methodName, message, params); }
	
        public final static void logFinest(Object obj, String methodName, String message)               { logFinest(obj.getClass(), methodName, message); }
        
        public final static void logFinest(Object obj, String methodName, String message, Object param) { logFinest(obj.getClass(), methodName, message, param); }
        
        public final static void logFinest(Object obj, String methodName, String message, Object[] params)    { logFinest(obj.getClass(), methodName, message, params); }
	
        /**
         * Forwards to the standard entering forms through the Class overloads, keeping their ENTRY
         * messages.
         */
        public final static void logEntering(Object obj, String methodName)                             { logEntering(obj.getClass(), methodName); }
        
        public final static void logEntering(Object obj, String methodName, Object param)               { logEntering(obj.getClass(), methodName, param); }
        
        public final static void logEntering(Object obj, String methodName, Object[] params)            { logEntering(obj.getClass(), methodName, params); }
	
        /**
         * These message variants keep the "ENTRY " prefix added by the Class overloads.
         */
        public final static void logEntering(Object obj, String methodName, String message, Object param){ logEntering(obj.getClass(), methodName, message, param); }
        
        public final static void logEntering(Object obj, String methodName, String message, Object[] params) { logEntering(obj.getClass(), methodName, message, params); }
	
        /**
         * Same RETURN message as the Class form, named after obj's runtime class.
         */
        public final static void logExiting(Object obj, String methodName)	                        { logExiting(obj.getClass(), methodName); }
        
        public final static void logExiting(Object obj, String methodName, Object param)		{ logExiting(obj.getClass(), methodName, param); }
        
        /**
         * Passes the throwable on unchanged, so the formatter still appends it.
         */
        public final static void logThrowing(Object obj, String methodName, Throwable thrown)	{ logThrowing(obj.getClass(), methodName, thrown); }
        
}

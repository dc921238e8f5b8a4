/*
 * Writes levelled diagnostic lines to a static PrintStream, standard error unless replaced, and
 * tags each line with the class and method that called a public logging method. Each level method
 * forwards to a private printf. That printf drops the message when no stream is set or the level
 * is below the threshold; otherwise it finds the caller's stack frame, expands the pattern and
 * prints one line. The synchronized methods all share the class lock, so lines printed by printf
 * never interleave with each other or with configuration changes.
 */
package heed;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Level;

public class Logger
{
	/**
	 * Index into Thread.getStackTrace() of the caller's frame, counting getStackTrace itself,
	 * getCallerStackTraceElement, printf and the public wrapper such as warning. Routing printf
	 * through one more method would shift the frames and report the wrong caller.
	 */
	private static final int CALLER_STACK_FRAME_OFFSET = 4;

	private static PrintStream _PrintStream = System.err;
	/**
	 * Threshold used by isLoggable; at WARNING, only levels of 900 or above are printed.
	 */
	private static Level _Level             = Level.WARNING;
	private static boolean _ShowThread      = false;
	private static boolean _EnableStackTraces = false;
	
	private static StackTraceElement getCallerStackTraceElement(Thread thread)	{ return thread.getStackTrace()[CALLER_STACK_FRAME_OFFSET]; }

	private synchronized static void printf(Level level, String format, Object...args)
	{
		if (!isPrintStreamValid())
			return;

		if (!isLoggable(level))
			return;

		Thread thread = Thread.currentThread();
		StackTraceElement stackTraceElement = getCallerStackTraceElement(thread);

		// MessageFormat fills {0}, {1} from args. For example, "Loaded {0} items" with 3 becomes
		// "Loaded 3 items", printed as "WARNING: app.Foo.load: Loaded 3 items". A single quote in
		// the format starts quoted text.
		String message = MessageFormat.format(format, args);

		if(_ShowThread)
			_PrintStream.printf("%s: %s %s.%s: %s%n", level.getLocalizedName(), thread.getName(), stackTraceElement.getClassName(), stackTraceElement.getMethodName(), message);
		else
			_PrintStream.printf("%s: %s.%s: %s%n", level.getLocalizedName(), stackTraceElement.getClassName(), stackTraceElement.getMethodName(), message);
	}

	/**
	 * Chosen for a level plus one value, as entering() and exiting() pass. The value goes through
	 * toString without MessageFormat, so braces in it print as written.
	 */
	private synchronized static void printf(Level level, Object obj)
	{
		if (!isPrintStreamValid())
			return;

		if (!isLoggable(level))
			return;

		Thread thread = Thread.currentThread();
		StackTraceElement stackTraceElement = getCallerStackTraceElement(thread);

		if (_ShowThread)
			_PrintStream.printf("%s: %s %s.%s %s%n", level.getLocalizedName(), thread.getName(), stackTraceElement.getClassName(), stackTraceElement.getMethodName(), obj);
		else
			_PrintStream.printf("%s: %s.%s: %s%n", level.getLocalizedName(), stackTraceElement.getClassName(), stackTraceElement.getMethodName(), obj);
	}

	private synchronized static void printf(String format, Object...args)
	{
		String message = MessageFormat.format(format, args);
		_PrintStream.printf(message);
	}

	private synchronized static boolean isPrintStreamValid()
	{
		return (_PrintStream != null);
	}

	public final synchronized static PrintStream getPrintStream()			{ return _PrintStream; }
	public final synchronized static void setPrintStream(PrintStream PS)	{ _PrintStream = PS; }

	public final synchronized static Level getLevel()		{ return _Level; }
	public final synchronized static void setLevel(Level L)	{ _Level = L; }
	public final synchronized static boolean isShowThread()						{ return _ShowThread; }
	public final synchronized static void setShowThread(boolean showThread)		{ _ShowThread = showThread; }
	
	public final synchronized static boolean isEnableStackTraces()				{ return _EnableStackTraces; }
	public final synchronized static void setEnableStackTraces(boolean enable)	{ _EnableStackTraces = enable; }

	public final synchronized static boolean isLoggable(Level level)
	{
		// Compares the integer values. With the threshold at WARNING (900), INFO (800) fails and
		// SEVERE (1000) passes. A null level throws.
		int newValue = level.intValue();
		int currentValue = _Level.intValue();
		
		return (newValue >= currentValue);

	}

	public static final void log(Level level, String format, Object... args)	{ printf(level, format, args); }

	public static final void finest(String format, Object... args)			{ printf(Level.FINEST,  format, args); }	// Most detailed...
	public static final void finer(String format, Object... args)			{ printf(Level.FINER,   format, args); }
	public static final void fine(String format, Object... args)			{ printf(Level.FINE,    format, args); }

	public static final void config(String format, Object... args)			{ printf(Level.CONFIG,  format, args); }

	public static final void info(String format, Object... args)			{ printf(Level.INFO,    format, args); }

	public static final void warning(String format, Object... args)			{ printf(Level.WARNING, format, args); }

	public static final void severe(String format, Object... args)			{ printf(Level.SEVERE,  format, args); }

	public static final void timeStamp()									{ printf(Level.INFO, "TIMESTAMP: {0}", new Date()); }

	public static final void entering(String format, Object... args)		{ printf(Level.FINER, "ENTERING: " + format, args); }
	public static final void entering(Object obj)							{ printf(Level.FINER, "ENTERING: {0}", obj); }
	public static final void entering()										{ printf(Level.FINER, "ENTERING"); }

	public static final void exiting(Object obj)							{ printf(Level.FINER, "RETURNING: {0}", obj); }
	public static final void exiting()										{ printf(Level.FINER, "RETURNING"); }

	/**
	 * Logs only the throwable's toString, at WARNING; stackTrace prints its frames.
	 */
	public static final void throwing(Throwable throwable)					{ printf(Level.WARNING, "THROWING: {0}", throwable); }
	
	public static final void stackTrace(Throwable throwable)
	{
		// Stack traces depend on this flag and a set print stream, not on the level threshold, and
		// are written straight to the print stream.
		if (!isEnableStackTraces() || !isPrintStreamValid())
			return;

		_PrintStream.printf("STACK TRACE:%n");
		for (StackTraceElement e : throwable.getStackTrace())								// Print this stack trace...
			_PrintStream.printf("%s%n", e.toString());
		
		// Walks the cause chain until getCause returns null, printing each cause with all of its
		// frames.
		for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause())	// If available, traverse cause stack traces...
		{
			_PrintStream.printf("Caused by: %s%n", cause.toString());
			for (StackTraceElement e : cause.getStackTrace())						
				_PrintStream.printf("%s%n", e.toString());
		}
	}
}

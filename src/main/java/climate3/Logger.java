/*
 * Writes one-line trace messages to a replaceable PrintStream, prefixing each with a level tag and
 * the calling class and method. Every public method returns at once when the stream is null, which
 * switches logging off. Otherwise it looks up its caller on the current stack and formats the
 * message, either filling MessageFormat placeholders or printing an object's string form.
 */
package climate3;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;

class Logger {
	/**
	 * Starts as standard output, and setPrintStream(null) silences every method.
	 */
	private static PrintStream _PrintStream = System.out;

	final static void setPrintStream(final PrintStream printStream) {
		_PrintStream = printStream;
	}

	/**
	 * getStackTrace itself sits at index 0, getCallerStackTraceElement at 1 and the public Logger
	 * method at 2, so index 3 is the code that called Logger. This holds only while each public
	 * method calls the helper directly.
	 */
	private static final int CALLER_STACK_FRAME_OFFSET = 3;

	private static StackTraceElement getCallerStackTraceElement() {
		return Thread.currentThread().
			getStackTrace()[CALLER_STACK_FRAME_OFFSET];
	}

	public static final void timeStamp() {
		if (Logger._PrintStream == null) {
			return;
		}
		Logger._PrintStream.printf(
			"TIMESTAMP: %s%n",
			new Date()
		);
	}

	public static final void entering(
		final String message,
		final Object... params) {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		// MessageFormat fills placeholders such as {0} from params. It also treats single quotes
		// as quoting, so an apostrophe in the message can hide the text that follows it.
		Logger._PrintStream.printf(
			"ENTERING: %s.%s: %s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName(),
			MessageFormat.format(message, params)
		);
	}

	public static final void entering(final Object object) {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		Logger._PrintStream.printf(
			"ENTERING: %s.%s: %s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName(),
			object
		);
	}

	public static final void entering() {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		Logger._PrintStream.printf(
			"ENTERING: %s.%s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName()
		);
	}

	public static final void finer(
		final String message,
		final Object... params) {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		Logger._PrintStream.printf(
			"FINER: %s.%s: %s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName(),
			MessageFormat.format(message, params)
		);
	}

	public static final void warning(
		final String message,
		final Object... params) {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		Logger._PrintStream.printf(
			"WARNING: %s.%s: %s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName(),
			MessageFormat.format(message, params)
		);
	}

	public static final void severe(
		final String message,
		final Object... params) {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		Logger._PrintStream.printf(
			"SEVERE: %s.%s: %s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName(),
			MessageFormat.format(message, params)
		);
	}

	public static final void throwing(final Throwable thrown) {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		// Thrown exceptions are tagged WARNING with a THROWING marker, and the text comes from the
		// throwable's toString rather than its stack trace.
		Logger._PrintStream.printf(
			"WARNING: %s.%s: THROWING: %s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName(),
			thrown
		);
	}

	public static final void exiting(final Object object) {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		Logger._PrintStream.printf(
			"EXITING: %s.%s: RESULT: %s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName(),
			object
		);
	}

	public static final void exiting() {
		if (Logger._PrintStream == null) {
			return;
		}
		final StackTraceElement lastStackElement =
			getCallerStackTraceElement();
		Logger._PrintStream.printf(
			"EXITING: %s.%s%n",
			lastStackElement.getClassName(),
			lastStackElement.getMethodName()
		);
	}
}

/*
 * Formats a record as one line: level, record time as HH:mm:ss.SSS, name of the thread running
 * format, source class.method, the message with parameters filled in by formatMessage, and any
 * attached throwable's toString. Example: "INFO 14:03:07.125 main app.Foo.run started".
 */
package heed.logging;

import java.text.SimpleDateFormat;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

class HEEDFormatter extends Formatter
{
    private static final SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss.SSS");

    @Override
    public final String format(LogRecord record)
    {
        Throwable thrown        = record.getThrown();
        String timeString;
        synchronized (timeFormatter)
        {
            timeString      = timeFormatter.format(record.getMillis());
        }
        if (thrown != null)
            return String.format("%s %s %s %s.%s %s %s%n", record.getLevel(), timeString, Thread.currentThread().getName(), record.getSourceClassName(), record.getSourceMethodName(), formatMessage(record), thrown);
        else
            return String.format("%s %s %s %s.%s %s%n",   record.getLevel(), timeString, Thread.currentThread().getName(), record.getSourceClassName(), record.getSourceMethodName(), formatMessage(record));
    }
}

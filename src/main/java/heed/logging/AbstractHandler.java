/*
 * Base for handlers that take each record as already formatted text. publish(LogRecord) formats
 * the record with the handler's formatter and hands the string to the subclass. The no-argument
 * constructor captures the package Logger's current formatter at that moment. flush and close do
 * nothing and cannot be overridden.
 */
package heed.logging;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

public abstract class AbstractHandler extends Handler
{
        public abstract void publish(String record);
        
        public AbstractHandler(Formatter formatter)
        {
                setFormatter(formatter);
        }
        
        public AbstractHandler()
        {
                this(Logger.formatter());
        }
        
        @Override
        public void publish(LogRecord record)
        {
                publish(getFormatter().format(record));
        }

        @Override
        public final void flush()       {}
        
        @Override
        public final void close()       {}
}

/*
 * Consumer that closes any AutoCloseable it receives and swallows any exception from close. Values
 * that are not AutoCloseable are ignored.
 */
package app.config;

import java.util.function.Consumer;

public final class CloseQuietly implements Consumer {
   public final void accept(Object value) {
      com.aliyun.core.logging.ClientLogger defaultLogger = LoggerBase.LOGGER;
      if (value instanceof AutoCloseable) {
         AutoCloseable closeable = (AutoCloseable)value;
         if (closeable != null) {
            try {
               closeable.close();
            } catch (Exception exception) {
               Object[] args = new Object[]{exception};
               com.aliyun.core.logging.ClientLogger logger = LoggerBase.LOGGER;
               // The level check skips the logging call when verbose output is off, and the caught
               // exception is passed as the only argument.
               if (logger.canLogAtLevel(com.aliyun.core.logging.LogLevel.VERBOSE)) {
                  logger.verbose("Ignore failure in closing the Closeable", args);
               }
            }
         }
      }

   }
}

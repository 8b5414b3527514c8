/*
 * Callback that logs an exception's message and stack trace at error level, through one shared
 * instance and a fixed logger name.
 */
package asyncclient;

import org.apache.hc.core5.function.Callback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggingExceptionHandler implements Callback {
	public static final LoggingExceptionHandler INSTANCE = new LoggingExceptionHandler();

	public static final Logger log = LoggerFactory.getLogger("org.apache.hc.client5.http.impl.async");

	@Override
	public final void execute(Object message) {
		// The input must be an Exception.
		Exception exception = (Exception) message;
		log.error(exception.getMessage(), exception);
	}
}

package logging;

import android.util.Log;

import org.slf4j.Logger;

/**
 * Log and message steps shared by several classes.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static String appendAndFinish(StringBuilder builder, String suffix, int value) {
        return builder.append(value).append(suffix).toString();
    }

    public static void appendAndLog(StringBuilder message, boolean value, Logger log) {
        log.info(message.append(value).toString());
    }

    public static StringBuilder buildLogMessage(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder concat(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** Logs the value after the message and returns it. */
    public static boolean logAndReturn(String message, boolean value, Logger log) {
        log.info(message + value);
        return value;
    }

    public static void logException(Throwable e, String message, String tag) {
        Log.e(tag, message + e);
    }

    public static void logWithValue(String message, int value, Logger log) {
        log.info(message + value);
    }
}

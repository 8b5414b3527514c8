package util;

import android.util.Log;

import org.slf4j.Logger;

/**
 * Log and message steps shared by several classes.
 */
public final class LogUtils {

    private LogUtils() {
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

    public static void logInfo(String message, int value, Logger log) {
        log.info(message + value);
    }

    public static void logWithValue(String message, int value, Logger log) {
        log.info(message + value);
    }
}

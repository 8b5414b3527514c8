package ae;

import android.util.Log;

import org.slf4j.Logger;

/**
 * Log steps shared by several classes: a message followed by one value.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void appendAndLog(StringBuilder message, boolean value, Logger log) {
        log.info(message.append(value).toString());
    }

    public static void logException(Throwable e, String message, String tag) {
        Log.e(tag, message + e);
    }

    public static void logValue(String message, int value, Logger log) {
        log.info(message + value);
    }
}

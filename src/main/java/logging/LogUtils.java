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

    public static StringBuilder buildLogMessage(String prefix, String value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void logErrorCode(String message, int errorCode, Logger log) {
        log.info(message + errorCode);
    }

    public static void logException(Throwable e, String message, String tag) {
        Log.e(tag, message + e);
    }

    public static void logWithCode(String message, int code, Logger log) {
        log.info(message + code);
    }

    public static void logWithPosition(String message, int position, Logger log) {
        log.info(message + position);
    }

    public static void t(Throwable e, String message, String tag) {
        Log.e(tag, message + e);
    }
}

package utils;

import android.util.Log;

/**
 * Log step shared by several classes.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(Throwable e, String message, String tag) {
        Log.e(tag, message + e);
    }
}

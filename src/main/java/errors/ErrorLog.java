package errors;

import android.util.Log;

/**
 * Log step shared by several classes.
 */
public final class ErrorLog {

    private ErrorLog() {
    }

    public static void error(Throwable e, String message, String tag) {
        Log.e(tag, message + e);
    }
}

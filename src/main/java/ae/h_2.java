package ae;

import android.util.Log;

import java.util.Iterator;

import org.slf4j.Logger;

/**
 * String and log steps shared by several classes.
 */
public final class h_2 {

    private h_2() {
    }

    /** Takes the element that the caller cannot handle and returns the exception it throws. */
    public static RuntimeException g(Iterator<?> iterator) {
        return new ClassCastException(String.valueOf(iterator.next()));
    }

    public static String k(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static void t(Throwable e, String message, String tag) {
        Log.e(tag, message + e);
    }

    /** Logs the value after the message and returns it. */
    public static boolean w(String message, boolean value, Logger log) {
        log.info(message + value);
        return value;
    }
}

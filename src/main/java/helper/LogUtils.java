package helper;

import org.slf4j.Logger;

/**
 * Log step shared by several classes.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logWithCode(String message, int code, Logger log) {
        log.info(message + code);
    }
}

package io.mega.megablelib;

import android.util.Log;

/**
 * The SDK's log: messages reach android.util.Log only while debug is enabled
 * (MegaBleClient.setDebugEnable), except errors, which are always logged.
 */
public class MLog {
    private static boolean debugEnabled = false;

    public static void setDebugEnable(boolean enable) {
        debugEnabled = enable;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (debugEnabled) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

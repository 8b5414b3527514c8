/*
 * Caches the device's ANDROID_ID secure setting in a static field when init runs; any exception is
 * logged through MLog and leaves the field unchanged.
 */
package io.mega.megablelib;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class UtilsDevice {
    static String androidId;

    public static void init(Context context) {
        try {
            androidId = Settings.Secure.
                    getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            MLog.e("UtilsDevice", Log.getStackTraceString(e));
        }
    }
}

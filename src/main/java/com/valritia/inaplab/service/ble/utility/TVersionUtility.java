/*
 * Reads the app's versionName from the package manager and counts a build as debug when the second
 * dot-separated number is odd. getAppVersion logs a missing package and returns "", which
 * isDebugVersion then treats as non-debug because it has fewer than two tokens.
 */
package com.valritia.inaplab.service.ble.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.StringTokenizer;

public class TVersionUtility {
    public static final String TAG = TVersionUtility.class.getSimpleName();

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            TLog.log(TLog.LEVEL_ERROR, TLog.FORMAT_EXCEPTION, TAG, "toJSon", e.toString());
            return "";
        }
    }

    public static boolean isDebugVersion(Context context) {
        String version = TVersionUtility.getAppVersion(context);
        StringTokenizer tokens = new StringTokenizer(version, ".");
        if (tokens.countTokens() < 2) {
            return false;
        }

        // major
        tokens.nextToken();

        // minor
        String minor = tokens.nextToken();
        // "1.3.0" has minor 3, which is odd, so it gives true; "1.4" gives false. A non-numeric
        // minor makes Integer.valueOf throw NumberFormatException.
        if (Integer.valueOf(minor) % 2 == 0) {
            return false;
        }
        else {
            return true;
        }

    }
}

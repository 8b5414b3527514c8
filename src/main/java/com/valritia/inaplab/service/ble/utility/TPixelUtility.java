/*
 * Converts sizes between dp, sp and pixels using the display metrics from the context's resources.
 */
package com.valritia.inaplab.service.ble.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class TPixelUtility {
    private TPixelUtility() {
    }

    public static float dpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Inverse of dpToPixel: it divides by the density, so 48 px at a density of 2.0 gives 24 dp.
     */
    public static float pixelToDp(float pixel, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return pixel / metrics.density;
    }

    /**
     * The SP unit makes applyDimension use the scaled density, which includes the user's font-size
     * setting.
     */
    public static float spToPixel(float sp, Context context) {
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

}

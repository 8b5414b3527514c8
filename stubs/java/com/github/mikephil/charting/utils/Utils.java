// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only on JitPack): unit conversion
// and label drawing. Written from the app's calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class Utils {

    private Utils() { }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Draws text with its anchor point (fractions of its width and height, 0.5/0 = top centre) at x/y,
     * turned by angleDegrees about that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        if (text == null) return;
        float ax = anchor != null ? anchor.x : 0.5f;
        float ay = anchor != null ? anchor.y : 0f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float width = paint.measureText(text);
        float height = fm.descent - fm.ascent;
        Paint.Align saved = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        c.save();
        c.translate(x, y);
        if (angleDegrees != 0f) c.rotate(angleDegrees);
        c.drawText(text, -width * ax, -height * ay - fm.ascent, paint);
        c.restore();
        paint.setTextAlign(saved);
    }
}

// Stand-in for MPAndroidChart's bar entry (see Entry).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) { super(x, y); }

    public BarEntry(float x, float y, Object data) { super(x, y, data); }

    private float[] mYVals;

    /** A stacked bar: its y is the sum of the values, drawn one on top of the other. */
    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        mYVals = vals;
    }

    public float[] getYVals() { return mYVals; }
    public boolean isStacked() { return mYVals != null; }

    /** The stacked values below zero, summed as a positive number (0 for a plain bar). */
    public float getNegativeSum() {
        float s = 0f;
        if (mYVals != null) for (float v : mYVals) if (v < 0) s -= v;
        return s;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }
}

// Stand-in for MPAndroidChart's y axis (see ComponentBase).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mAxisDependency;
    private boolean mInverted = false;
    private float mMinWidth = 0f;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    public YAxis() { this(AxisDependency.LEFT); }

    public YAxis(AxisDependency position) { mAxisDependency = position; mXOffset = 0f; }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public void setInverted(boolean enabled) { mInverted = enabled; }
    public boolean isInverted() { return mInverted; }
    /** Least width of the axis' label column, in dp. */
    public void setMinWidth(float minWidth) { mMinWidth = minWidth; }
    public float getMinWidth() { return mMinWidth; }
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }

    /** Like the base, with room of a percentage of the data's span above and below. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float span = Math.abs(dataMax - dataMin);
        if (span == 0f) span = Math.max(1f, Math.abs(dataMax));
        mSpaceMin = span / 100f * mSpacePercentBottom;
        mSpaceMax = span / 100f * mSpacePercentTop;
        super.calculate(dataMin, dataMax);
    }
}

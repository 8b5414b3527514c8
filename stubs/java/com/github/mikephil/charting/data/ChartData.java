// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only on JitPack): the data sets of
// one chart and their extent per axis. Written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;
    protected float mXMin, mXMax;
    protected float mLeftYMin, mLeftYMax, mRightYMin, mRightYMax;

    public ChartData() { mDataSets = new ArrayList<>(); }

    @SafeVarargs
    public ChartData(T... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); notifyDataChanged(); }

    public ChartData(List<T> dataSets) { mDataSets = dataSets; notifyDataChanged(); }

    public void notifyDataChanged() { calcMinMax(); }

    /** The x extent of all sets, and the y extent of the sets on each axis (the other axis' when one has none). */
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE;
        mLeftYMin = Float.MAX_VALUE; mLeftYMax = -Float.MAX_VALUE;
        mRightYMin = Float.MAX_VALUE; mRightYMax = -Float.MAX_VALUE;
        if (mDataSets == null) return;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mXMin = Math.min(mXMin, set.getXMin()); mXMax = Math.max(mXMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftYMin = Math.min(mLeftYMin, set.getYMin()); mLeftYMax = Math.max(mLeftYMax, set.getYMax());
            } else {
                mRightYMin = Math.min(mRightYMin, set.getYMin()); mRightYMax = Math.max(mRightYMax, set.getYMax());
            }
        }
        if (mLeftYMin == Float.MAX_VALUE) { mLeftYMin = mRightYMin; mLeftYMax = mRightYMax; }
        if (mRightYMin == Float.MAX_VALUE) { mRightYMin = mLeftYMin; mRightYMax = mLeftYMax; }
    }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets == null ? 0 : mDataSets.size(); }
    public T getDataSetByIndex(int index) { return index >= 0 && index < getDataSetCount() ? mDataSets.get(index) : null; }
    public void addDataSet(T d) { if (d == null) return; mDataSets.add(d); notifyDataChanged(); }
    public void clearValues() { if (mDataSets != null) mDataSets.clear(); notifyDataChanged(); }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) n += set.getEntryCount();
        return n;
    }

    public boolean isEmpty() { return getEntryCount() == 0; }
    public float getXMin() { return mXMin; }
    public float getXMax() { return mXMax; }
    public float getYMin(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftYMin : mRightYMin; }
    public float getYMax(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mLeftYMax : mRightYMax; }

    public void setDrawValues(boolean enabled) { for (T set : mDataSets) set.setDrawValues(enabled); }
    public void setHighlightEnabled(boolean enabled) { for (T set : mDataSets) set.setHighlightEnabled(enabled); }
    public void setValueTextSize(float size) { for (T set : mDataSets) set.setValueTextSize(size); }
    public void setValueTextColor(int color) { for (T set : mDataSets) set.setValueTextColor(color); }
}

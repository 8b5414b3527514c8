// Stand-in for MPAndroidChart's list-backed data set (see Entry): entries sorted by the caller, extent.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    protected List<T> mEntries;
    protected float mYMax, mYMin, mXMax, mXMin;

    public DataSet(List<T> entries, String label) {
        super(label);
        mEntries = entries != null ? entries : new ArrayList<>();
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE; mYMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE; mXMin = Float.MAX_VALUE;
        for (T e : mEntries) {
            if (e == null) continue;
            mYMax = Math.max(mYMax, e.getY()); mYMin = Math.min(mYMin, e.getY());
            mXMax = Math.max(mXMax, e.getX()); mXMin = Math.min(mXMin, e.getX());
        }
    }

    public void notifyDataSetChanged() { calcMinMax(); }

    public List<T> getValues() { return mEntries; }
    public void setValues(List<T> values) { mEntries = values; notifyDataSetChanged(); }
    @Override public int getEntryCount() { return mEntries.size(); }
    @Override public T getEntryForIndex(int index) { return index >= 0 && index < mEntries.size() ? mEntries.get(index) : null; }
    @Override public boolean addEntry(T e) { boolean r = mEntries.add(e); calcMinMax(); return r; }
    @Override public boolean removeFirst() { if (mEntries.isEmpty()) return false; mEntries.remove(0); calcMinMax(); return true; }
    @Override public void clear() { mEntries.clear(); notifyDataSetChanged(); }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }

    /** Index of the first entry whose x is at least x (entries ascend by x), or the count. */
    @Override
    public int getEntryIndexAtOrAfter(float x) {
        for (int i = 0; i < mEntries.size(); i++) if (mEntries.get(i).getX() >= x) return i;
        return mEntries.size();
    }

    /** The entry whose x is nearest x, or null when empty. */
    @Override
    public T getEntryForXValue(float x) {
        T best = null;
        for (T e : mEntries) if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        return best;
    }
}

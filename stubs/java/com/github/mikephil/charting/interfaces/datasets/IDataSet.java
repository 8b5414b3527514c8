// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only on JitPack): what the charts
// read of a data set. Written from the app's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    T getEntryForXValue(float x);
    int getEntryIndexAtOrAfter(float x);
    boolean addEntry(T e);
    boolean removeFirst();
    void clear();
    void calcMinMax();
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
    String getLabel();
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    List<GradientColor> getGradientColors();
    YAxis.AxisDependency getAxisDependency();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
    void setHighlightEnabled(boolean enabled);
    boolean isHighlightEnabled();
    boolean isVisible();
    void setValueTextSize(float size);
    float getValueTextSize();
    void setValueTextColor(int color);
    int getValueTextColor();
    void setValueFormatter(ValueFormatter f);
    ValueFormatter getValueFormatter();
}

// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only on JitPack): turns axis and
// data values into label text; subclasses override what they need. Written from the app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) { return String.valueOf(value); }

    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }

    public String getPointLabel(Entry entry) { return getFormattedValue(entry.getY()); }

    public String getBarLabel(com.github.mikephil.charting.data.BarEntry barEntry) { return getFormattedValue(barEntry.getY()); }
}

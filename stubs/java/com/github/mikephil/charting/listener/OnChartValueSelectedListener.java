// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only on JitPack): told when a tap
// selects a value. Written from the app's calls.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);
    void onNothingSelected();
}

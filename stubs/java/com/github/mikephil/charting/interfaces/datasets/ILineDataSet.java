// Stand-in for MPAndroidChart's line data set interface (see IDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();
    float getLineWidth();
    int getCircleColor(int index);
    float getCircleRadius();
    boolean isDrawCirclesEnabled();
    boolean isDrawCircleHoleEnabled();
    boolean isDrawFilledEnabled();
    boolean isDashedLineEnabled();
    DashPathEffect getDashPathEffect();
    boolean isVerticalHighlightIndicatorEnabled();
}

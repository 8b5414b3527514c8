// Stand-in for MPAndroidChart's bar data set interface (see IDataSet).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
    float getBarBorderWidth();
    int getBarBorderColor();
    int getHighLightColor();
}

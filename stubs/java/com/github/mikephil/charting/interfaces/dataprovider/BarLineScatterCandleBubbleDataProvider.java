// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only on JitPack): what a renderer
// reads of a chart with axes. Written from the app's calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);
    float getLowestVisibleX();
    float getHighestVisibleX();
    int getHeight();
    int getWidth();
}

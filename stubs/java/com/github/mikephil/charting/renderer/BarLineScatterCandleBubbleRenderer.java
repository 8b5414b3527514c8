// Stand-in for MPAndroidChart's renderer base of charts with axes (see DataRenderer): the index range of
// a data set's entries inside the visible x window.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** First and last index to draw (one entry beyond each edge, so lines reach it) and their distance. */
    public class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet<? extends Entry> dataSet) {
            int count = dataSet.getEntryCount();
            if (count == 0) { min = 0; max = -1; range = -1; return; }
            int low = dataSet.getEntryIndexAtOrAfter(chart.getLowestVisibleX());
            int high = dataSet.getEntryIndexAtOrAfter(chart.getHighestVisibleX());
            min = Math.max(0, low - 1);
            max = Math.min(count - 1, high);
            range = max - min;
        }
    }
}

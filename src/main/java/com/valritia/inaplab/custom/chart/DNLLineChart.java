/*
 * A LineChart that works like the library chart except that DNLLineChartRenderer draws its line
 * data.
 */
package com.valritia.inaplab.custom.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

public class DNLLineChart extends LineChart {

    public DNLLineChart(Context context) {
        super(context);
    }

    public DNLLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DNLLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // This runs after super.init(), which installs the default renderer, so this renderer
        // replaces it.
        mRenderer = new DNLLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

}

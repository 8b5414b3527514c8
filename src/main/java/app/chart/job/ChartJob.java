/*
 * Shared state for chart jobs: a handler, an x/y pair, a transformer, a chart and a two-slot point
 * array that is allocated once per job and reused. The fields are public so pooled jobs can be
 * refilled, and run() comes from subclasses.
 */
package app.chart.job;

import com.github.mikephil.charting.charts.BarLineChartBase;

import w6.h_2;
import w6.k_2;

public abstract class ChartJob extends w6.f_2 implements Runnable {
    public float x;
    public float y;

    public h_2 transformer;

    public BarLineChartBase chart;

    public final float[] point;

    public k_2 handler;

    public ChartJob(k_2 handler, float x, float y, h_2 transformer, BarLineChartBase chart) {
        this.point = new float[2];
        this.handler = handler;
        this.x = x;
        this.y = y;
        this.transformer = transformer;
        this.chart = chart;
    }
}

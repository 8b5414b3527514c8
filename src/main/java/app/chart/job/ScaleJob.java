/*
 * Runnable that copies x and y into point, passes point to transformer.f, hands it with the chart
 * to handler.a, then passes itself to POOL.c.
 */
package app.chart.job;

import com.github.mikephil.charting.charts.BarLineChartBase;

import w6.g_2;
import w6.h_2;
import w6.k_2;

public final class ScaleJob extends ChartJob {
    public static final g_2 POOL = g_2.a(2, new ScaleJob(null, 0.0F, 0.0F, null, null));

    @Override
    public w6.f_2 a() {
        return new ScaleJob(this.handler, this.x, this.y, this.transformer, this.chart);
    }

    @Override
    public void run() {
        this.point[0] = this.x;
        this.point[1] = this.y;
        this.transformer.f(this.point);
        this.handler.a(this.point, this.chart);
        POOL.c(this);
    }

    static {
        POOL.f = 0.5F;
    }

    public ScaleJob(k_2 handler, float x, float y, h_2 transformer, BarLineChartBase chart) {
        super(handler, x, y, transformer, chart);
    }

    /**
     * Takes an instance from POOL.b and overwrites all five fields, so nothing from an earlier use
     * carries over except the point array, which run fills again before using it.
     */
    public static ScaleJob obtain(k_2 handler, float x, float y, h_2 transformer, BarLineChartBase chart) {
        ScaleJob job = (ScaleJob) POOL.b();
        job.handler = handler;
        job.x = x;
        job.y = y;
        job.transformer = transformer;
        job.chart = chart;
        return job;
    }
}

/*
 * One-shot job that post-scales a copy of handler.a by scaleX and scaleY and applies it via
 * handler.l. It then computes a shifted point from x, y and the two axes, passes it through
 * transformer.f and handler.r into the same matrix, and applies the matrix again. Last, it
 * refreshes the chart offsets, redraws and passes itself to POOL.c.
 */
package app.chart.job;

import android.graphics.Matrix;

import n6.i_2;

import w6.g_2;
import w6.k_2;

public final class ZoomJob extends ChartJob {
    public float scaleX;
    public float scaleY;

    public i_2 axis;
    public final Matrix matrix;
    public static final g_2 POOL = g_2.a(1, new ZoomJob());

    @Override
    public w6.f_2 a() {
        return new ZoomJob();
    }

    @Override
    public void run() {
        Matrix m = this.matrix;
        k_2 handler = this.handler;
        m.reset();
        m.set(handler.a);
        m.postScale(this.scaleX, this.scaleY);
        this.handler.l(m, this.chart, false);
        float invertedScaleX = this.chart.getAxis(this.axis).E / this.handler.j;
        float xAxisRange = this.chart.getXAxis().E / this.handler.i;
        // Worked example: x 10, getXAxis().E 20 and handler.i 2 give x1 = 10 - 10/2 = 5; y 3,
        // getAxis(axis).E 8 and handler.j 4 give y1 = 2/2 + 3 = 4.
        float x1 = this.x - xAxisRange / 2.0F;
        float y1 = invertedScaleX / 2.0F + this.y;
        this.point[0] = x1;
        this.point[1] = y1;
        this.transformer.f(this.point);
        this.handler.r(this.point, m);
        this.handler.l(m, this.chart, false);
        this.chart.calculateOffsets();
        this.chart.postInvalidate();
        POOL.c(this);
    }

    public ZoomJob() {
        super(null, 0.0F, 0.0F, null, null);
        this.matrix = new Matrix();
        this.scaleX = 0.0F;
        this.scaleY = 0.0F;
        this.axis = null;
    }

    static {
        POOL.f = 0.5F;
    }
}

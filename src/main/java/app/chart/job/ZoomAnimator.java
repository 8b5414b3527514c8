/*
 * Animator job: each frame writes two g1.b_2.c results into point, passes point to transformer.f,
 * then hands it with the chart to handler.a.
 */
package app.chart.job;

import android.animation.ValueAnimator;

import w6.g_2;

public final class ZoomAnimator extends AnimatorJob {
    public static final g_2 POOL = g_2.a(4, new ZoomAnimator());

    @Override
    public w6.f_2 a() {
        return new ZoomAnimator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleX = g1.b_2.c(this.x, this.phaseX, 0.0F, this.phaseX);
        float scaleY = g1.b_2.c(this.y, this.phaseY, 0.0F, this.phaseY);
        this.point[0] = scaleX;
        this.point[1] = scaleY;
        this.transformer.f(this.point);
        this.handler.a(this.point, this.chart);
    }

    @Override
    public void finish() {
        // The base calls this on both end and cancel, so a cancelled animation also passes the job
        // to POOL.c.
        POOL.c(this);
    }

    static {
        POOL.f = 0.5F;
    }
}

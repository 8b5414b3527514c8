/*
 * Animator job that, on each frame, reloads its own matrix from handler.a with a scale, applies it
 * via handler.l, sends an offset point through transformer.f and handler.r, and applies the matrix
 * again with true. Unlike its base, end does not call finish; it recalculates the chart offsets
 * and posts a redraw, and cancel does nothing.
 */
package app.chart.job;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

import n6.j_2;

import w6.g_2;
import w6.k_2;

public final class TranslateAnimator extends AnimatorJob {
    public j_2 chart2;
    public final Matrix matrix;
    public float offset;
    public static final g_2 POOL = g_2.a(8, new TranslateAnimator());

    @Override
    public w6.f_2 a() {
        return new TranslateAnimator();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.chart.calculateOffsets();
        this.chart.postInvalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleX = g1.b_2.c(this.x, this.phaseX, 0.0F, this.phaseX);
        float scaleY = g1.b_2.c(this.y, this.phaseY, 0.0F, this.phaseY);
        // The matrix is a field reused across frames, so it is reset before being filled again.
        Matrix m = this.matrix;
        k_2 handler = this.handler;
        m.reset();
        m.set(handler.a);
        m.setScale(scaleX, scaleY);
        this.handler.l(m, this.chart, false);
        float scaledRange = this.chart2.E / this.handler.j;
        float xOffset = (0.0F - this.offset / this.handler.i / 2.0F - 0.0F) * 0.0F + 0.0F;
        float yOffset = (scaledRange / 2.0F + 0.0F - 0.0F) * 0.0F + 0.0F;
        this.point[0] = xOffset;
        this.point[1] = yOffset;
        // point goes to transformer.f and then, with m, to handler.r before the final handler.l
        // call.
        this.transformer.f(this.point);
        this.handler.r(this.point, m);
        this.handler.l(m, this.chart, true);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void finish() {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public TranslateAnimator() {
        this.matrix = new Matrix();
        this.animator.addListener(this);
        this.chart2 = null;
        this.offset = 0.0F;
    }
}

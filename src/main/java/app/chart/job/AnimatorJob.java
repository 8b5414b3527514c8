/*
 * Base for chart jobs whose work runs as an animation: run() starts an ObjectAnimator that moves
 * the "phase" property from 0 to 1 with a duration of 0 ms, and this same object is registered as
 * both update and lifecycle listener. Subclasses supply onAnimationUpdate and finish, and the
 * default end and cancel callbacks both call finish.
 */
package app.chart.job;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public abstract class AnimatorJob extends ChartJob implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public float phaseX;
    public float phaseY;

    public final ObjectAnimator animator;

    @Override
    public final void run() {
        this.animator.start();
    }

    public abstract void finish();

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // An IllegalArgumentException from finish is dropped so the listener callback still
        // returns normally; onAnimationEnd does the same.
        try {
            this.finish();
        } catch (IllegalArgumentException e) {
        }

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            this.finish();
        } catch (IllegalArgumentException e) {
        }

    }

    public AnimatorJob() {
        super(null, 0.0F, 0.0F, null, null);
        this.phaseX = 0.0F;
        this.phaseY = 0.0F;
        this.animator = ObjectAnimator.ofFloat(this, "phase", new float[]{0.0F, 1.0F});
        this.animator.setDuration(0L);
        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
    }
}

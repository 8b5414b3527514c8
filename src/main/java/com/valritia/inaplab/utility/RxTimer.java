package com.valritia.inaplab.utility;

import fg.c0_2;

import java.util.concurrent.TimeUnit;

import og.f_2;

import rf.h_2;
import rf.l_2;
import rf.q_2;

import disposable.b_2;

/**
 * Rxjava 定时器
 */
public class RxTimer {

    /**
     * Holds only the latest subscription: a second timer or interval call replaces it, and
     * cancel() then stops only that one.
     */
    private b_2 mDisposable;

    public void timer(long millisecond, final RxAction rxAction) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        q_2 scheduler = f_2.b;
        yf.b_2.b(unit, "unit is null");
        yf.b_2.b(scheduler, "scheduler is null");
        // A negative delay is clamped to 0, so the action fires right away.
        new c0_2(Math.max(millisecond, 0L), unit, scheduler)
                .e(tf.b_2.a())
                .g(new l_2<Long>() {
                    @Override
                    public void onSubscribe(b_2 d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        // A null action is allowed; the tick is then dropped.
                        if (rxAction != null) rxAction.action(tick);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Releases the stored handle once the single tick has been delivered.
                        cancel();
                    }
                });
    }

    public void interval(long millisecond, final RxAction rxAction) {
        h_2.c(millisecond, millisecond, TimeUnit.MILLISECONDS, f_2.b)
                .e(tf.b_2.a())
                .g(new l_2<Long>() {
                    @Override
                    public void onSubscribe(b_2 d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        if (rxAction != null) rxAction.action(tick);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Does nothing if no timer has started or it is already disposed, so repeated calls are
     * harmless.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface RxAction {
        void action(long tick);
    }

}

/*
 * Runs a callback on the Android main thread, either once after a delay (timer) or repeatedly at a
 * fixed period (interval), with the waiting done on RxJava's computation scheduler. Both methods
 * write their subscription into the single shared mDisposable, so cancel stops only the most
 * recently started one. A one-shot timer clears itself on completion, while an interval keeps
 * running until cancel is called.
 */
package com.valritia.inaplab.utility;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Rxjava 定时器
 */
public class RxTimer {

    /**
     * Handle of the latest subscription, assigned in onSubscribe by whichever of timer or interval
     * ran last.
     */
    private Disposable mDisposable;

    public void timer(long millisecond, final RxAction rxAction) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        java.util.Objects.requireNonNull(unit, "unit is null");
        java.util.Objects.requireNonNull(scheduler, "scheduler is null");
        // A negative delay is clamped to zero, so timer(-50, a) fires as soon as possible.
        // Observable.timer emits a single 0L and then completes.
        Observable.timer(Math.max(millisecond, 0L), unit, scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    // This subscription's own handle, so onComplete can tell whether mDisposable
                    // still points here or has been replaced by a later timer or interval.
                    private Disposable mOwn;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mOwn = d;
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        // For timer the tick passed on is always 0.
                        if (rxAction != null) rxAction.action(tick);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Disposes whatever mDisposable currently holds, which may belong to a
                        // later call.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        // Releases the stored handle once the single tick has been delivered,
                        // if it still belongs to this timer.
                        if (mDisposable == mOwn) cancel();
                    }
                });
    }

    /**
     * The first tick arrives after one period, and later ticks follow every period with values 0,
     * 1, 2 and so on.
     */
    public void interval(long millisecond, final RxAction rxAction) {
        Observable.interval(millisecond, millisecond, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long tick) {
                        if (rxAction != null) rxAction.action(tick);
                    }

                    // Errors and completion are ignored here, and nothing clears mDisposable, so
                    // the stored handle stays until cancel disposes it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Does nothing if no timer has started or the handle is already disposed, so repeated calls
     * are harmless.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Callback invoked on the main thread with the emitted tick count.
     */
    public interface RxAction {
        void action(long tick);
    }

}

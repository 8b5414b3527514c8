/*
 * Turns back-button clicks into a should-back signal for the scan screen. The view supplies
 * input.mBackImageClickSubject and then calls setUp, which subscribes to it and re-emits each
 * click as true on output.mNotifyShouldBackSubject. The subscription is handed to addDisposable.
 * If the input is not assigned before setUp, the subscribe call throws, and setUp logs it and
 * returns false.
 */
package com.valritia.inaplab.view.scan;

import io.reactivex.rxjava3.functions.Consumer;

import com.valritia.inaplab.view.base.BaseViewModel;

import kotlin.Unit;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * The {@link ViewModel} for {@link GoogleBarCodeScanViewController}
 */
@Slf4j
public class GoogleBarCodeScanViewModel extends BaseViewModel
{
    // region Input/Output Property

    public Input input = new Input();

    /**
     * The output subjects are PublishSubjects, so a subscriber receives only values emitted after
     * it subscribes and nothing earlier is replayed.
     */
    public Output output = new Output();

    public class Input
    {
        /**
         * Should back button clicked
         */
        public Observable<Unit> mBackImageClickSubject;

    }

    public class Output
    {
        /**
         * Should back.
         */
        public PublishSubject<Boolean> mNotifyShouldBackSubject = PublishSubject.create();

        /**
         * Change view background
         */
        public PublishSubject<Integer> mChangeViewBackgroundSubject = PublishSubject.create();

        /**
         * Change view color
         */
        public PublishSubject<Integer> mChangeViewColorSubject = PublishSubject.create();
    }

    // endregion

    // region Function

    /**
     * On back image clicked
     */
    private void onBackClick()
    {
        Observable<Unit> mBackImageClickSubject = input.mBackImageClickSubject;
        // The four arguments are onNext, onError, onComplete and onSubscribe, and completion and
        // subscription do nothing here.
        LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>()
        {
            @Override
            public void accept(Unit signal)
            {
                output.mNotifyShouldBackSubject.onNext(true);
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable)
            {
                // After an error the click stream has terminated, so no further back signals are
                // emitted.
                log.error("BackImageClickSubject error ", throwable);
            }
        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        mBackImageClickSubject.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Sets up the subscriptions.
     *
     * @return true if set up successfully, false otherwise.
     */
    public boolean setUp()
    {
        try
        {
            onBackClick();
        }
        catch (Exception e)
        {
            log.error("BarCodeScanViewModel setUp error:", e);
            // Also reached when input.mBackImageClickSubject is null, since subscribing on it
            // throws a NullPointerException.
            return false;
        }
        return true;
    }

    @Override
    public void onCleared()
    {
        super.onCleared();
    }

    // endregion
}

package com.valritia.inaplab.view.scan;

import callback.Consumer2;

import com.valritia.inaplab.view.base.BaseViewModel;

import event.Signal;

import lombok.extern.slf4j.Slf4j;

import observer.CallbackObserver;

import source.EventSource;

import subject.EventSubject;

/**
 * The {@link ViewModel} for {@link GoogleBarCodeScanViewController}
 */
@Slf4j
public class GoogleBarCodeScanViewModel extends BaseViewModel
{
    // region Input/Output Property

    public Input input = new Input();

    /**
     * The Output subjects are created eagerly, so the controller can subscribe before setUp runs.
     */
    public Output output = new Output();

    public class Input
    {
        /**
         * Should back button clicked
         */
        public EventSource<Signal> mBackImageClickSubject;

    }

    public class Output
    {
        /**
         * Should back.
         */
        public EventSubject mNotifyShouldBackSubject = new EventSubject();

        /**
         * Change view background
         */
        public EventSubject mChangeViewBackgroundSubject = new EventSubject();

        /**
         * Change view color
         */
        public EventSubject mChangeViewColorSubject = new EventSubject();
    }

    // endregion

    // region Function

    /**
     * On back image clicked
     */
    private void onBackClick()
    {
        // input.mBackImageClickSubject must be assigned before setUp. If it is null, addObserver
        // throws and setUp returns false.
        EventSource<Signal> mBackImageClickSubject = input.mBackImageClickSubject;
        CallbackObserver observer = new CallbackObserver(new Consumer2<Signal>()
        {
            @Override
            public void accept(Signal signal)
            {
                // Each back click emits true once on mNotifyShouldBackSubject.
                output.mNotifyShouldBackSubject.onNext(true);
            }
        }, new Consumer2<Throwable>()
        {
            @Override
            public void accept(Throwable throwable)
            {
                log.error("BackImageClickSubject error ", throwable);
            }
        });
        mBackImageClickSubject.addObserver(observer);
        // The observer is handed to the base class for disposal, so it lives only as long as this
        // view model.
        addDisposable(observer);
    }

    /**
     * Sets up the subscriptions.
     *
     * @return true if set up successfully, false otherwise.
     */
    public boolean setUp()
    {
        // Setup errors are logged and reported through the return value, never thrown.
        try
        {
            onBackClick();
        }
        catch (Exception e)
        {
            log.error("BarCodeScanViewModel setUp error:", e);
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

package com.valritia.inaplab.view.base;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import lombok.Generated;

/**
 * Base of the view models (AndroidAnnotations singletons): keeps their subscriptions and disposes
 * them when the view model is cleared.
 */
public class BaseViewModel {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(BaseViewModel.class);

    // ----- CompositeDisposable ----- //
    private CompositeDisposable compositeDisposable;
    // ------------------------------- //

    public void onCleared() {

        if (compositeDisposable != null) {

            log.info(getClass().getName() + " CompositeDisposable size: " + compositeDisposable.size());

            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    /** Binds the inputs the controller has set; true when the view model is ready. */
    public boolean setUp() {
        return true;
    }

    // ----- Add Disposable to the composite disposable container ----- //
    public void addDisposable(Disposable disposable) {

        if (compositeDisposable == null || compositeDisposable.isDisposed()) {     // Check and initialize if null or disposed
            compositeDisposable = new CompositeDisposable();
        }

        compositeDisposable.add(disposable);
    }
}

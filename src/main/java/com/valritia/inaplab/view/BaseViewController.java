package com.valritia.inaplab.view;

import androidx.appcompat.app.AppCompatActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import lombok.Generated;

/**
 * Base of the activities ("view controllers"): their generated {@code X_} subclass calls bind()
 * once the layout is set; the subscriptions made there are disposed with the activity.
 */
public abstract class BaseViewController extends AppCompatActivity {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(BaseViewController.class);

    // ----- CompositeDisposable ----- //
    private CompositeDisposable compositeDisposable;
    // ------------------------------- //

    public abstract void bind();

    @Override
    public void onDestroy() {

        if (compositeDisposable != null) {

            log.info(getClass().getName() + " CompositeDisposable size: " + compositeDisposable.size());

            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        super.onDestroy();
    }

    // ----- Add Disposable to the composite disposable container ----- //
    public void addDisposable(Disposable disposable) {

        if (compositeDisposable == null || compositeDisposable.isDisposed()) {     // Check and initialize if null or disposed
            compositeDisposable = new CompositeDisposable();
        }

        compositeDisposable.add(disposable);
    }
}

package com.valritia.inaplab.view;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import k2.CreationExtras;
import k2.Empty;

import lombok.Generated;

import disposable.CompositeDisposable;
import disposable.Disposable;

public abstract class BaseViewControllerFragment extends Fragment {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(BaseViewControllerFragment.class);

    // ----- CompositeDisposable ----- //
    private CompositeDisposable compositeDisposable;
    private Disposable mDisposable = null;
    // ------------------------------- //

    public abstract void bind();

    public void onCleared() {

        if (compositeDisposable != null) {

            log.info(getContext().getClass().getName() + " CompositeDisposable size: " + compositeDisposable.f());

            compositeDisposable.dispose();    // call Disposable dispose, Stop watching the state.
                                            // compositeDisposable will be invalid.

            log.info("CompositeDisposable size: " + compositeDisposable.f());

            compositeDisposable = null;
        }
    }

    @Override
    public void onDestroy() {

        if (compositeDisposable != null) {

            log.info(getContext().getClass().getName() + " CompositeDisposable size: " + compositeDisposable.f());

            compositeDisposable.dispose();
            log.info("CompositeDisposable size: " + compositeDisposable.f());
            compositeDisposable = null;

        }
        super.onDestroy();
    }

    @Override
    public void onStop() {

        log.info("BaseViewControllerFragment" + " onStop()");
        super.onStop();
    }

    public void preAction() {}

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return Empty.b;
    }

    // ----- Add Disposable to the composite disposable container ----- //
    public void addDisposable(Disposable disposable) {

            if(compositeDisposable  == null || compositeDisposable.r) {     // Check and initialize if null or disposed
                compositeDisposable = new CompositeDisposable();
            }

        compositeDisposable.c(disposable);
    }
    // ----------------------------------------------------------------- //

    public void setDisposable(Disposable disposable) {
        mDisposable = disposable;
    }
}

package com.valritia.inaplab.view;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import androidx.lifecycle.viewmodel.CreationExtras;

import lombok.Generated;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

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

            log.info(getContext().getClass().getName() + " CompositeDisposable size: " + compositeDisposable.size());

            compositeDisposable.dispose();    // call Disposable dispose, Stop watching the state.
                                            // compositeDisposable will be invalid.

            log.info("CompositeDisposable size: " + compositeDisposable.size());

            compositeDisposable = null;
        }
    }

    @Override
    public void onDestroy() {

        if (compositeDisposable != null) {

            log.info(getContext().getClass().getName() + " CompositeDisposable size: " + compositeDisposable.size());

            compositeDisposable.dispose();
            log.info("CompositeDisposable size: " + compositeDisposable.size());
            compositeDisposable = null;

        }
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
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
        return CreationExtras.Empty.INSTANCE;
    }

    // ----- Add Disposable to the composite disposable container ----- //
    public void addDisposable(Disposable disposable) {

            if(compositeDisposable  == null || compositeDisposable.isDisposed()) {     // Check and initialize if null or disposed
                compositeDisposable = new CompositeDisposable();
            }

        compositeDisposable.add(disposable);
    }
    // ----------------------------------------------------------------- //

    public void setDisposable(Disposable disposable) {
        mDisposable = disposable;
    }
}

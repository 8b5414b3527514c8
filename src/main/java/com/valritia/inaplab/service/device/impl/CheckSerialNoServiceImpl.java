/*
 * Answers serial-number checks with an Observable that emits true for whatever input it gets. It
 * also keeps a lazily created CompositeDisposable for subscriptions that callers hand in, and
 * disposes it when the object is finalized.
 */
package com.valritia.inaplab.service.device.impl;

import com.valritia.inaplab.service.device.CheckSerialNoService;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;


import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class CheckSerialNoServiceImpl implements CheckSerialNoService {

    private CompositeDisposable compositeDisposable;

    /**
     * Recreates the container when it is missing or already disposed, since adding to a disposed
     * CompositeDisposable disposes the new item at once.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public Observable<Boolean> legalSerialNo(String inputDeviceSerialNo) {
        // A one-element array lets the result be assigned inside the try block and returned after
        // it.
        final Observable[] observable = {null};

        try {
            // Every serial number is currently accepted as legal.
            observable[0] = Observable.create(new ObservableOnSubscribe() {
                @Override
                public void subscribe(ObservableEmitter emitter) {
                    // Each subscriber gets a single true, with no completion signal.
                    emitter.onNext(Boolean.TRUE);
                }
            });
        } catch (Exception e) {
        }

        return observable[0];
    }
}

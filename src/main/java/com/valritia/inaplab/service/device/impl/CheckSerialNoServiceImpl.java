package com.valritia.inaplab.service.device.impl;

import com.valritia.inaplab.service.device.CheckSerialNoService;

import disposable.Disposable;
import disposable.DisposableContainer;

import operators.CreateEmitter;
import operators.ObservableCreate;

import reactive.Observable;
import reactive.ObservableEmitter;
import reactive.ObservableOnSubscribe;

public class CheckSerialNoServiceImpl implements CheckSerialNoService {

    private DisposableContainer compositeDisposable;

    /**
     * Replaces a missing or disposed container before adding, so the disposable always goes into
     * one not yet disposed.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.disposed) {
            compositeDisposable = new DisposableContainer();
        }
        compositeDisposable.add(disposable);
    }

    /**
     * When this instance is collected, disposes everything added; nulling the field makes a
     * repeated call do nothing.
     */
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
        final Observable[] observable = {null};

        try {
            // Every serial number is currently accepted as legal.
            observable[0] = new ObservableCreate(0, new ObservableOnSubscribe() {
                // Each subscription emits one TRUE whatever the input, and no completion signal
                // follows.
                @Override
                public void subscribe(ObservableEmitter emitter) {
                    ((CreateEmitter) emitter).onNext(Boolean.TRUE);
                }
            });
        } catch (Exception e) {
        }

        return observable[0];
    }
}

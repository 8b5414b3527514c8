package com.valritia.inaplab.view.device.omniring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.model.cloud_api_request.OmniRingEcgRecord;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.Generated;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ECGFailureViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGFailureViewModel.class);

    public Input input = new Input();
    public Output output = new Output();

    NavigationViewModel navigationViewModel;
    BloodMeasuringViewModel bloodMeasuringViewModel;

    public class Input {
        public Observable<Unit> acceptClicked;

        public Observable<Unit> cancelClicked;
        public PublishSubject bpSubject = PublishSubject.create();
    }

    public class Output {
        public PublishSubject acceptSubject = PublishSubject.create();
        public PublishSubject cancelSubject = PublishSubject.create();
        public PublishSubject drawBpSubject = PublishSubject.create();
    }

    public void onAcceptClicked(Observable<Unit> acceptClicked) {
        try {
            LambdaObserver acceptObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    log.info("onAccept clicked.");
                    output.acceptSubject.onNext(Boolean.TRUE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptClicked.subscribe(acceptObserver);
            addDisposable(acceptObserver);
        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onBpSubject(PublishSubject bpSubject) {
        try {
            LambdaObserver callbackObserver = new LambdaObserver<>(new Consumer<OmniRingEcgRecord>() {
                @Override
                public void accept(OmniRingEcgRecord ecgRecord) {
                    log.info("bpSubject onAccept clicked chEcg Length=>" + ecgRecord.getChEcg().length);

                    bloodMeasuringViewModel.input.stopBpMode.onNext(Boolean.TRUE);
                    output.drawBpSubject.onNext(ecgRecord);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            bpSubject.subscribeOn(Schedulers.io()).subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(Observable<Unit> cancelClicked) {
        try {
            LambdaObserver cancelObserver = new LambdaObserver<>(new Consumer<Unit>() {

                @Override
                public void accept(Unit unit) {
                    log.info("onCancel clicked.");
                    output.cancelSubject.onNext(Boolean.TRUE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            cancelClicked.subscribe(cancelObserver);
            addDisposable(cancelObserver);
        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public boolean setUp() {
        boolean result = false;
        try {
            if (input.acceptClicked != null) {
                onAcceptClicked(input.acceptClicked);
                onCancelClicked(input.cancelClicked);
            }
            if (input.bpSubject != null) {
                onBpSubject(input.bpSubject);
                result = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return result;
    }
}

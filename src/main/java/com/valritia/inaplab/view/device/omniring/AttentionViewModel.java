package com.valritia.inaplab.view.device.omniring;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import lombok.Generated;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import io.reactivex.rxjava3.internal.functions.Functions;

public class AttentionViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AttentionViewModel.class);

    NavigationViewModel navigationViewModel;

    public Input input = new Input();

    public class Input {
        public Observable<Unit> acceptClicked;
        public Observable<Unit> cancelClicked;
    }

    public Output output = new Output();

    public class Output {
        public PublishSubject<Boolean> acceptSubject = PublishSubject.create();
        public PublishSubject<Boolean> cancelSubject = PublishSubject.create();
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }



    public boolean setUp() {
        try {
            if (input.acceptClicked != null) {
                onAcceptClicked(input.acceptClicked);
                return true;
            }

        } catch (Exception e) {
            log.error("", e);
        }

        return false;
    }

    public void onAcceptClicked(Observable<Unit> observable) {
        try {
            final LambdaObserver<Unit> disposable = new LambdaObserver<>(u -> {
                        log.info("onAccept clicked.");
                        output.acceptSubject.onNext(true);
                    },
                    throwable -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(disposable);

            addDisposable(disposable);

        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    public void onCancelClicked(Observable<Unit> observable) {
        try {
            final LambdaObserver<Unit> disposable = new LambdaObserver<>(u -> {
                        log.info("onCancel clicked.");
                        output.cancelSubject.onNext(true);
                    },
                    throwable -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(disposable);

            addDisposable(disposable);

        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }


}

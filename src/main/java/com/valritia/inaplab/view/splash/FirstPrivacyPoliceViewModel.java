package com.valritia.inaplab.view.splash;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.view.base.BaseViewModel;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import lombok.Generated;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;

public class FirstPrivacyPoliceViewModel extends BaseViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(FirstPrivacyPoliceViewModel.class);

    SplashViewModel splashViewModel;

    ValritiaApplication valritiaApplication;

    Context context;

    public Input input = new Input();

    public Output output = new Output();


    public boolean setUp() {
        try {
            if (input.acceptClicked != null) {
                onAcceptClicked(input.acceptClicked);
                onCancelClicked(input.cancelClicked);
                onCkAccept(input.ckAccept);
                return true;
            }
            return false;
        } catch (Exception e) {
            log.error("", e);
        }
        return false;
    }

    public void onAcceptClicked(Observable<Unit> clicked) {
        try {
            var subscribe = new LambdaObserver<>(showTextNext, showTextError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            clicked.subscribe(subscribe);
            addDisposable(subscribe);
        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    Consumer<Unit> showTextNext = new Consumer<>() {
        @Override
        public void accept(Unit uint) {
            log.info("onAccept clicked.");
            valritiaApplication.lazyInitial();
            splashViewModel.lazySetup();
            output.acceptSubject.onNext(true);

        }
    };

    Consumer<Throwable> showTextError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };

    public void onCancelClicked(Observable<Unit> clicked) {
        try {
            var subscribe = new LambdaObserver<>(showCancelNext, showCancelError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            clicked.subscribe(subscribe);
            addDisposable(subscribe);
        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    Consumer<Unit> showCancelNext = new Consumer<>() {
        @Override
        public void accept(Unit uint) {
            log.info("onCancel clicked.");
            // clear prefs when click cancel.
            if (INapProperties.INapShared.iNAPSharedPreference != null) {
                INapProperties.INapShared.iNAPSharedPreference.edit().clear().commit();
            }
            output.cancelSubject.onNext(true);

        }
    };

    Consumer<Throwable> showCancelError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };

    public void onCkAccept(Observable<Boolean> checked) {
        try {
            var subscribe = new LambdaObserver<>(ckAcceptNext, ckAcceptError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            checked.subscribe(subscribe);
            addDisposable(subscribe);
        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    Consumer<Boolean> ckAcceptNext = new Consumer<>() {
        @Override
        public void accept(Boolean isChecked) {
            log.info("chAccept clicked.");
            output.ckAcceptSubject.onNext(isChecked);

        }
    };

    Consumer<Throwable> ckAcceptError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };


    @Override
    public void onCleared() {
        super.onCleared();
    }

    public class Input {
        public Observable<Unit> acceptClicked;

        public Observable<Unit> cancelClicked;

        public Observable<Boolean> ckAccept;
    }

    public class Output {
        public PublishSubject acceptSubject = PublishSubject.create();

        public PublishSubject cancelSubject = PublishSubject.create();

        public PublishSubject ckAcceptSubject = PublishSubject.create();

    }
}

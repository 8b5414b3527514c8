package com.valritia.inaplab.view.splash;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.view.base.BaseViewModel;

import observers.CallbackObserver;

import lombok.Generated;

import subjects.PublishSubject;

import reactive.Observable;

import kotlin.Unit;

import functions.Consumer2;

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
            var subscribe = new CallbackObserver<>(showTextNext, showTextError);
            clicked.subscribe(subscribe);
            addDisposable(subscribe);
        } catch (Exception e) {
            log.error("textChange", "onAccept clicked error.", e);
        }
    }

    Consumer2<Unit> showTextNext = new Consumer2<>() {
        @Override
        public void accept(Unit uint) {
            log.info("onAccept clicked.");
            valritiaApplication.lazyInitial();
            splashViewModel.lazySetup();
            output.acceptSubject.onNext(true);

        }
    };

    Consumer2<Throwable> showTextError = new Consumer2<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };

    public void onCancelClicked(Observable<Unit> clicked) {
        try {
            var subscribe = new CallbackObserver<>(showCancelNext, showCancelError);
            clicked.subscribe(subscribe);
            addDisposable(subscribe);
        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    Consumer2<Unit> showCancelNext = new Consumer2<>() {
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

    Consumer2<Throwable> showCancelError = new Consumer2<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };

    public void onCkAccept(Observable<Boolean> checked) {
        try {
            var subscribe = new CallbackObserver<>(ckAcceptNext, ckAcceptError);
            checked.subscribe(subscribe);
            addDisposable(subscribe);
        } catch (Exception e) {
            log.error("textChange", "onCancel clicked error.", e);
        }
    }

    Consumer2<Boolean> ckAcceptNext = new Consumer2<>() {
        @Override
        public void accept(Boolean isChecked) {
            log.info("chAccept clicked.");
            output.ckAcceptSubject.onNext(isChecked);

        }
    };

    Consumer2<Throwable> ckAcceptError = new Consumer2<>() {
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
        public PublishSubject acceptSubject = new PublishSubject();

        public PublishSubject cancelSubject = new PublishSubject();

        public PublishSubject ckAcceptSubject = new PublishSubject();

    }
}

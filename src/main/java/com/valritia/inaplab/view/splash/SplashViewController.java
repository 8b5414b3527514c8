package com.valritia.inaplab.view.splash;

import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.view.account.LoginViewController_;
import com.valritia.inaplab.view.navigation.NavigationViewController_;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import lombok.Generated;

import io.reactivex.rxjava3.functions.Consumer;

public class SplashViewController extends BaseViewController {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(SplashViewController.class);

    SplashViewModel splashViewModel;

    @Override
    public void bind() {
        try {

            var notLoginSubscribe = new LambdaObserver<>(notLoginNext, notLoginError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            splashViewModel.output.notLoginSubject.subscribe(notLoginSubscribe);

            addDisposable(notLoginSubscribe);


            var firstUseSubscribe = new LambdaObserver<>(firstUseNext, firstUseError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            splashViewModel.output.firstUseSubject.subscribe(firstUseSubscribe);

            addDisposable(firstUseSubscribe);


            var hasLoginSubscribe = new LambdaObserver<>(hasLoginNext, hasLoginError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            splashViewModel.output.hasLoginSubject.subscribe(hasLoginSubscribe);

            addDisposable(hasLoginSubscribe);


            if (splashViewModel.setUp(getApplicationContext())) {

                // Show privacy police on first use
                splashViewModel.checkFirstUse();


                log.info("splashViewModel.setUp return true . ");
            }
        } catch (Exception e) {
            SplashViewController.log.error("", e);
        }
    }

    Consumer<Boolean> notLoginNext = new Consumer<>() {
        @Override
        public void accept(Boolean isManual) {
            log.info("changePageSubject accept . ");
            LoginViewController_.intent(SplashViewController.this).start();
            finish();
        }
    };

    Consumer<Throwable> notLoginError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };

    Consumer<Boolean> firstUseNext = new Consumer<>() {
        @Override
        public void accept(Boolean isChecked) {
            FirstPrivacyPoliceViewController_.intent(SplashViewController.this).start();
            finish();
        }
    };

    Consumer<Throwable> firstUseError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };


    Consumer<Boolean> hasLoginNext = new Consumer<>() {
        @Override
        public void accept(Boolean isManual) {
            NavigationViewController_.intent(SplashViewController.this).start();
            finish();
        }
    };

    Consumer<Throwable> hasLoginError = new Consumer<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        splashViewModel.onCleared();
    }

}

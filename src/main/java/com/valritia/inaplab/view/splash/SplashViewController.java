package com.valritia.inaplab.view.splash;

import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.view.account.LoginViewController_;
import com.valritia.inaplab.view.navigation.NavigationViewController_;

import observers.CallbackObserver;

import lombok.Generated;

import functions.Consumer2;

public class SplashViewController extends BaseViewController {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(SplashViewController.class);

    SplashViewModel splashViewModel;

    @Override
    public void bind() {
        try {

            var notLoginSubscribe = new CallbackObserver<>(notLoginNext, notLoginError);
            splashViewModel.output.notLoginSubject.subscribe(notLoginSubscribe);

            addDisposable(notLoginSubscribe);


            var firstUseSubscribe = new CallbackObserver<>(firstUseNext, firstUseError);
            splashViewModel.output.firstUseSubject.subscribe(firstUseSubscribe);

            addDisposable(firstUseSubscribe);


            var hasLoginSubscribe = new CallbackObserver<>(hasLoginNext, hasLoginError);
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

    Consumer2<Boolean> notLoginNext = new Consumer2<>() {
        @Override
        public void accept(Boolean isManual) {
            log.info("changePageSubject accept . ");
            LoginViewController_.intent(SplashViewController.this).start();
            finish();
        }
    };

    Consumer2<Throwable> notLoginError = new Consumer2<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };

    Consumer2<Boolean> firstUseNext = new Consumer2<>() {
        @Override
        public void accept(Boolean isChecked) {
            FirstPrivacyPoliceViewController_.intent(SplashViewController.this).start();
            finish();
        }
    };

    Consumer2<Throwable> firstUseError = new Consumer2<>() {
        @Override
        public void accept(Throwable throwable) {
            log.info("", throwable);
        }
    };


    Consumer2<Boolean> hasLoginNext = new Consumer2<>() {
        @Override
        public void accept(Boolean isManual) {
            NavigationViewController_.intent(SplashViewController.this).start();
            finish();
        }
    };

    Consumer2<Throwable> hasLoginError = new Consumer2<>() {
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

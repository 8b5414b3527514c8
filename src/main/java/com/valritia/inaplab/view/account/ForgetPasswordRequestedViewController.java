/*
 * Lets the user pick email or phone as the way to reset a password, then opens the matching next
 * screen. bind() feeds the click streams of the email, phone and Next buttons into the view
 * model's inputs before calling its setUp(). Only when setUp() returns true does it subscribe to
 * three output subjects. Email or phone emissions mark one button selected, clear the other and
 * enable Next, and the Next output's Boolean chooses the screen to open. Each observer is passed
 * to addDisposable, and the Cancel handler simply finishes the activity.
 */
package com.valritia.inaplab.view.account;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageButton;

import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import com.jakewharton.rxbinding4.view.RxView;

import lombok.extern.slf4j.Slf4j;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class ForgetPasswordRequestedViewController extends BaseViewController {
    public static final String TAG = ForgetPasswordRequestedViewController.class.getSimpleName();

    ImageButton btnEmailReset;
    Button btnForgotPSWNext;
    ImageButton btnPhoneReset;
    Button btnForgotPSWCancel;

    ForgotPasswordRequestedViewModel forgotPasswordRequestedViewModel;
    AdaptorEnable adaptorEnable;

    public void onForgotPSWCancelClick() {
        log.info("onCancelClick() . ");
        finish();
    }

    @Override
    public void bind() {
        // Cancel is usable from the start, while Next is disabled below until either reset option
        // has emitted.
        adaptorEnable.display(btnForgotPSWCancel, true, this);

        forgotPasswordRequestedViewModel.input.emailReset = RxView.clicks(btnEmailReset);
        forgotPasswordRequestedViewModel.input.phoneReset = RxView.clicks(btnPhoneReset);
        forgotPasswordRequestedViewModel.input.nextClicked = RxView.clicks(btnForgotPSWNext);
        adaptorEnable.display(btnForgotPSWNext, false, this);
        // If setUp() returns false no outputs are observed, so choosing an option never enables
        // Next.
        if (forgotPasswordRequestedViewModel.setUp()) {
            LambdaObserver emailResetObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit value) {
                    // Selection is exclusive: choosing email clears phone, and the phone observer
                    // below does the reverse.
                    btnEmailReset.setSelected(true);
                    btnPhoneReset.setSelected(false);
                    adaptorEnable.display(btnForgotPSWNext, true, ForgetPasswordRequestedViewController.this);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            forgotPasswordRequestedViewModel.output.emailResetSubject.subscribe(emailResetObserver);
            // addDisposable gives the base controller this observer, so the subscription is held
            // with the others it tracks.
            addDisposable(emailResetObserver);
            LambdaObserver phoneResetObserver = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit value) {
                    btnEmailReset.setSelected(false);
                    btnPhoneReset.setSelected(true);
                    adaptorEnable.display(btnForgotPSWNext, true, ForgetPasswordRequestedViewController.this);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            forgotPasswordRequestedViewModel.output.phoneResetSubject.subscribe(phoneResetObserver);
            addDisposable(phoneResetObserver);
            LambdaObserver nextObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean value) {
                    // true opens ForgotPasswordViewController_ and false opens
                    // ForgotPasswordPhoneViewController_. FLAG_ACTIVITY_PREVIOUS_IS_TOP keeps this
                    // activity from counting as the top one when Android decides whether to
                    // deliver the intent to an existing top activity.
                    if (value) {
                        ForgotPasswordViewController_.intent(ForgetPasswordRequestedViewController.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
                    } else {
                        ForgotPasswordPhoneViewController_.intent(ForgetPasswordRequestedViewController.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            forgotPasswordRequestedViewModel.output.nextSubject.subscribe(nextObserver);
            addDisposable(nextObserver);
        }
    }
}

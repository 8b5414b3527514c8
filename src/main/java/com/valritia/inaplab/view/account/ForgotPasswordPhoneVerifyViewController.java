/*
 * Drives the screen where the user enters the SMS code sent for a password reset. bind() first
 * adjusts the hint for German, shows the phone number and hands this controller to the view model.
 * It then assigns the code-text, Submit and not-received click streams as inputs. When setUp()
 * returns true it subscribes seven observers to the view model's outputs, each passed to
 * addDisposable. startTime() then runs a 60-second countdown whether or not setUp() succeeded, and
 * any exception in bind() is logged instead of thrown. onDestroy() clears the view model.
 */
package com.valritia.inaplab.view.account;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valritia.inaplab.R;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import io.reactivex.rxjava3.internal.observers.DisposableLambdaObserver;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.exceptions.Exceptions;
import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import androidx.core.content.ContextCompat;
import loading.LoadingDialog;
import io.reactivex.rxjava3.internal.functions.Functions;

@Slf4j
public class ForgotPasswordPhoneVerifyViewController extends BaseViewController {
    public static final String TAG = ForgotPasswordPhoneVerifyViewController.class.getSimpleName();

    TextView tvForgotPSWPhone;
    Button btnForgotPSWCancel;
    Button btnVerifySmsSubmit;
    EditText etPhoneSmsVerify;
    ImageView ivForgotPSWwarning;
    TextView tvError;
    TextView tvNoAccountFoundForThePhone;
    TextView tvNotReceivedCode;
    /**
     * Shows the countdown as "(n)" and is hidden once the countdown ends.
     */
    TextView tvSeoncds;

    ForgotPasswordPhoneVerifyViewModel forgotPasswordPhoneVerifyViewModel;
    /**
     * Toggles whether the Cancel button can be used during and after the countdown.
     */
    AdaptorEnable adapterEnable;

    public void onForgotPSWCancelClick() {
        log.info("onCancelClick() . ");
        finish();
    }

    /**
     * Ticks are produced on the computation scheduler and observed on the main thread, since every
     * callback below updates views.
     */
    private void startTime() {
        // Ticks once a second and counts the remaining seconds down from 60
        Observable<Long> obs = Observable.interval(0L,
                1L,
                TimeUnit.SECONDS,
                Schedulers.computation()).take(61);
        try {
            obs.map(new Function() {
                @Override
                public Object apply(Object o) {
                    // The raw Function receives Object, so it forwards to the Long overload below.
                    return apply((Long) o);
                }

                public Long apply(Long aLong) {
                    // For example, the first tick 0 shows "(60)", tick 59 shows "(1)", and the
                    // last tick 60 shows "(0)" just before completion.
                    return 60L - aLong;
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableLambdaObserver<Long>(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Long aLong) {
                    // Cancel is disabled and the not-received text greyed again on every tick, not
                    // only at subscription.
                    adapterEnable.display(btnForgotPSWCancel, false, ForgotPasswordPhoneVerifyViewController.this);
                    tvNotReceivedCode.setTextColor(Color.parseColor("#9698AA"));
                    tvSeoncds.setText("(" + aLong + ")");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                    // Completion marks the code as re-requestable in the view model, re-enables
                    // Cancel, turns the not-received text blue and hides the counter. The counter
                    // text is reset to "(60)" for the next run.
                    forgotPasswordPhoneVerifyViewModel.setReGetCode(true);
                    adapterEnable.display(btnForgotPSWCancel, true, ForgotPasswordPhoneVerifyViewController.this);
                    tvNotReceivedCode.setTextColor(Color.parseColor("#0053B5"));
                    tvSeoncds.setText("(" + 60 + ")");
                    tvSeoncds.setVisibility(View.GONE);

                }
            }, new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    // This consumer runs at subscription, before the first tick, so Cancel is
                    // disabled and the counter shown from the start.
                    adapterEnable.display(btnForgotPSWCancel, false, ForgotPasswordPhoneVerifyViewController.this);
                    tvNotReceivedCode.setTextColor(Color.parseColor("#9698AA"));
                    tvSeoncds.setVisibility(View.VISIBLE);
                }
            }, Functions.EMPTY_ACTION));
        } catch (NullPointerException e) {
            // A NullPointerException passes through unchanged; other throwables go through the
            // wrapping below.
            throw e;
        } catch (Throwable e) {
            // Subscribe failures are reported to the stream's error handler and rethrown as NPE
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public void bind() {
        initView();
        try {
            // The phone number shown comes from the view model, and the view model is given this
            // controller before its inputs are set.
            tvForgotPSWPhone.setText(forgotPasswordPhoneVerifyViewModel.getPhone());
            forgotPasswordPhoneVerifyViewModel.setForgotPasswordPhoneVerifyViewController(ForgotPasswordPhoneVerifyViewController.this);
            // textChanges emits the current text on subscription as well as on each edit.
            forgotPasswordPhoneVerifyViewModel.input.smsChanged = RxTextView.textChanges(etPhoneSmsVerify);
            forgotPasswordPhoneVerifyViewModel.input.verifySmsClicked = RxView.clicks(btnVerifySmsSubmit);
            forgotPasswordPhoneVerifyViewModel.input.notReceivedCodeClicked = RxView.clicks(tvNotReceivedCode);
            // The three inputs are assigned before setUp(), and outputs are observed only when it
            // returns true.
            if (forgotPasswordPhoneVerifyViewModel.setUp()) {
                LambdaObserver enableObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enable) {
                        // Enabling also switches the Submit text to the enable colour, and
                        // disabling restores the default submit colour.
                        if (enable) {
                            btnVerifySmsSubmit.setEnabled(true);
                            btnVerifySmsSubmit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text_enable));
                        } else {
                            btnVerifySmsSubmit.setEnabled(false);
                            btnVerifySmsSubmit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Each subscription below follows the same pattern: subscribe the observer to one
                // output subject, then pass it to addDisposable. Errors are only logged.
                forgotPasswordPhoneVerifyViewModel.output.enableSubject.subscribe(enableObserver);
                addDisposable(enableObserver);
                LambdaObserver errorObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasError) {
                        // The emitted value is not read: every emission shows tvError, and nothing
                        // in this class hides it again.
                        tvError.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                forgotPasswordPhoneVerifyViewModel.output.errorSubject.subscribe(errorObserver);
                addDisposable(errorObserver);
                LambdaObserver busyObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean busy) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                forgotPasswordPhoneVerifyViewModel.output.busySubject.subscribe(busyObserver);
                addDisposable(busyObserver);
                LambdaObserver dismissObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean dismiss) {
                        // Every emission hides the warning icon and the no-account message;
                        // INVISIBLE keeps their layout space, so the screen does not shift.
                        ivForgotPSWwarning.setVisibility(View.INVISIBLE);
                        tvNoAccountFoundForThePhone.setVisibility(View.INVISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                forgotPasswordPhoneVerifyViewModel.output.dismissSubject.subscribe(dismissObserver);
                addDisposable(dismissObserver);
                LambdaObserver resetResultObserver = new LambdaObserver<>(new Consumer<String>() {
                    @Override
                    public void accept(String response) {
                        // The response text is shown as a long toast, then the login screen opens
                        // and this screen finishes, so Back does not return here.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                        LoginViewController_.intent(ForgotPasswordPhoneVerifyViewController.this).start();
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                forgotPasswordPhoneVerifyViewModel.output.resetResultSubject.subscribe(resetResultObserver);
                addDisposable(resetResultObserver);
                LambdaObserver loadingDialogObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // true opens the loading dialog with an empty message, and false dismisses
                        // it.
                        if (aBoolean) {
                            //open loading dialog
                            LoadingDialog.show(ForgotPasswordPhoneVerifyViewController.this, "");
                        } else {
                            LoadingDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Loading Dialog error ", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                forgotPasswordPhoneVerifyViewModel.output.mLoadingDialogSubject.subscribe(loadingDialogObserver);
                addDisposable(loadingDialogObserver);
                LambdaObserver reGetCodeObserver = new LambdaObserver<>(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Only true finishes the screen; false is ignored.
                        if (aBoolean) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Loading Dialog error ", throwable);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                forgotPasswordPhoneVerifyViewModel.output.reGetCodeSubject.subscribe(reGetCodeObserver);
                addDisposable(reGetCodeObserver);
            }
            // The countdown starts after all subscriptions, and also when setUp() returned false.
            // An exception earlier in bind() skips it, since the catch below only logs.
            startTime();
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void initView() {
        String language = Locale.getDefault().getLanguage();
        // Locale.getLanguage gives the language code alone, so "de" matches whatever the region,
        // while "en" with region Germany does not.
        if ("de".equals(language)) {
            // The German hint is rebuilt with a 14dp absolute size over its whole length, and the
            // span is copied into an immutable SpannedString.
            SpannableString spannableString2 = new SpannableString(getString(R.string.enter_verification_code));
            spannableString2.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etPhoneSmsVerify.setHint(new SpannedString(spannableString2));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCleared() follows super.onDestroy(), so the view model is cleared once the activity's
        // own teardown has run.
        forgotPasswordPhoneVerifyViewModel.onCleared();
    }

}

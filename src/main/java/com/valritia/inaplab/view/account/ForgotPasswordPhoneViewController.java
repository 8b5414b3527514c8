/*
 * Activity for the first step of phone-based password recovery: bind() feeds the phone field's
 * text changes and the submit button's clicks into ForgotPasswordPhoneViewModel. It then reacts to
 * the view model's output subjects by enabling the button, showing or hiding the warning, toggling
 * a loading dialog and navigating. A successful SMS request opens the verification screen, a reset
 * result opens login, and cancel closes the activity. The view fields and injected objects are set
 * from outside before bind() runs, and onDestroy hands cleanup to the view model.
 */
package com.valritia.inaplab.view.account;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.valritia.inaplab.R;
import com.valritia.inaplab.model.enum_.AccountSendSmsStatus;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import java.util.Locale;

import io.reactivex.rxjava3.functions.Consumer;

import lombok.extern.slf4j.Slf4j;

import loading.LoadingDialog;

@Slf4j
public class ForgotPasswordPhoneViewController
        extends BaseViewController {
    public static final String TAG = ForgotPasswordPhoneViewController.class.getSimpleName();

    /**
     * Assigned by the subclass before bind(); bind() reads it without a null check.
     */
    ForgotPasswordPhoneViewModel forgotPasswordPhoneViewModel;

    EditText etForgotPasswordPhone;

    ImageView ivForgotPSWwarning;

    TextView tvNoAccountFoundForThePhone;

    Button btnGetSmsSubmit;

    Button btnForgotPSWCancel;

    AdaptorEnable adapterEnable;

    /**
     * Starts the warning text as GONE, so it takes no space until an error makes it VISIBLE.
     */
    private void initView() {

        tvNoAccountFoundForThePhone.setVisibility(View.GONE);

        String lang = Locale.getDefault().getLanguage();

        // Locale.getLanguage gives the language code alone, so "de" matches whatever the region,
        // while "en" with region Germany does not.
        if ("de".equals(lang)) {
            SpannableString spannableString = new SpannableString(getString(R.string.enter_your_phone));
            // With dip set to true, 14 means 14 density-independent pixels, applied over the whole
            // hint from index 0 to its length.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SpannedString makes an immutable copy that keeps the size span for the hint.
            SpannedString spannedString=new SpannedString(spannableString);
            etForgotPasswordPhone.setHint(spannedString);
        }
    }

    @Override
    public void bind() {

        initView();

        // Any exception while binding is logged and stops the rest of the setup, so later
        // subscriptions are skipped.
        try {
            adapterEnable.display(btnForgotPSWCancel, true, ForgotPasswordPhoneViewController.this);

            // Both input streams are placed on the view model before setUp(), and outputs are
            // subscribed only when setUp() returns true; otherwise no output drives the views.
            forgotPasswordPhoneViewModel.input.phoneChanged = RxTextView.textChanges(etForgotPasswordPhone);
            forgotPasswordPhoneViewModel.input.getSmsClicked = RxView.clicks(btnGetSmsSubmit);

            if (forgotPasswordPhoneViewModel.setUp()) {


                // Each subscription is passed to addDisposable along with an error consumer that
                // only logs, so an error ends that one stream without affecting the others.
                addDisposable(forgotPasswordPhoneViewModel.output.enableSubject.subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean enable) {

                                // The text colour is switched together with the enabled state so
                                // the two always match.
                                if (enable) {
                                    btnGetSmsSubmit.setEnabled(true);
                                    btnGetSmsSubmit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text_enable));

                                } else {
                                    btnGetSmsSubmit.setEnabled(false);
                                    btnGetSmsSubmit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));

                                }

                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        }));
                addDisposable(forgotPasswordPhoneViewModel.output.errorSubject.subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean Error) {


                                // Any emission shows the warning and disables submit; the Boolean
                                // value itself is not read.
                                ivForgotPSWwarning.setVisibility(View.VISIBLE);
                                tvNoAccountFoundForThePhone.setVisibility(View.VISIBLE);
                                // Disabling here overrides the last enableSubject value until
                                // enableSubject emits true again.
                                btnGetSmsSubmit.setEnabled(false);
                                btnGetSmsSubmit.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));


                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        }));
                // Busy states are received but change nothing on screen.
                addDisposable(forgotPasswordPhoneViewModel.output.busySubject.subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean busy) {

                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        }));
                addDisposable(forgotPasswordPhoneViewModel.output.dismissSubject.subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean dismiss) {

                                // INVISIBLE rather than GONE keeps the warning's space in the
                                // layout, so the form does not shift once an error has been
                                // hidden.
                                ivForgotPSWwarning.setVisibility(View.INVISIBLE);
                                tvNoAccountFoundForThePhone.setVisibility(View.INVISIBLE);
                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        }));

                addDisposable(forgotPasswordPhoneViewModel.output.mLoadingDialogSubject.subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean needToShowDialog) {

                                // true shows the loading dialog over this activity with an empty
                                // message and false closes it; getSmsSubject sends false after
                                // each outcome.
                                if (needToShowDialog) {
                                    LoadingDialog.show(ForgotPasswordPhoneViewController.this, "");

                                }
                                else
                                {
                                    LoadingDialog.dismiss();
                                 }

                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) {

                                log.error("Loading Dialog error ", e);
                            }
                        }));

                addDisposable(forgotPasswordPhoneViewModel.output.resetResultSubject.subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String message) {
                                // The message is shown as a long toast before login starts; this
                                // activity is not finished, so it stays in the back stack.
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                                LoginViewController_.intent(ForgotPasswordPhoneViewController.this).start();

                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                            }
                        }));

                addDisposable(forgotPasswordPhoneViewModel.output.getSmsSubject.subscribe(
                        new Consumer<AccountSendSmsStatus>() {
                            @Override
                            public void accept(AccountSendSmsStatus status) {

                                // Example: sms_success opens the verification screen, unregister
                                // and sms_fail show their own messages in the warning text, and
                                // any other status falls to the generic error.
                                if (status == AccountSendSmsStatus.sms_success) {
                                    // The verification screen is started on top of this one, which
                                    // stays open underneath.
                                    ForgotPasswordPhoneVerifyViewController_.intent(ForgotPasswordPhoneViewController.this).start();
                                }
                                else if (status == AccountSendSmsStatus.unregister) {
                                    tvNoAccountFoundForThePhone.setText(getApplicationContext().getResources().getString(R.string.no_account_found_for_the_email));
                                    tvNoAccountFoundForThePhone.setVisibility(View.VISIBLE);
                                }
                                else if (status == AccountSendSmsStatus.sms_fail) {
                                    tvNoAccountFoundForThePhone.setText(getApplicationContext().getResources().getString(R.string.error_send_verification_code));
                                    tvNoAccountFoundForThePhone.setVisibility(View.VISIBLE);
                                } else{
                                    tvNoAccountFoundForThePhone.setText(getApplicationContext().getResources().getString(R.string.something_error));
                                    tvNoAccountFoundForThePhone.setVisibility(View.VISIBLE);
                                }

                                // Sent after every branch so the loading dialog closes whatever
                                // the status was.
                                forgotPasswordPhoneViewModel.output.mLoadingDialogSubject.onNext(false);
                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable e) {
                                log.info("", e);
                                // The error path also closes the dialog, so a failed stream does
                                // not leave it on screen.
                                forgotPasswordPhoneViewModel.output.mLoadingDialogSubject.onNext(false);

                            }
                        }));
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model's cleanup runs after the activity's own teardown.
        forgotPasswordPhoneViewModel.onCleared();

    }

    public void onForgotPSWCancelClick() {
        log.info("onCancelClick() . ");
        // finish() closes only this screen, returning to whichever activity launched it.
        finish();

    }
}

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

import fg.o_2;
import fg.u_2;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import k8.ad_2;
import k8.nf_2;
import k8.tf_2;

import l8.p_2;

import lombok.extern.slf4j.Slf4j;

import rf.h_2;
import rf.l_2;

import wf.f_2;
import wf.n_2;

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
    TextView tvSeoncds;

    ForgotPasswordPhoneVerifyViewModel forgotPasswordPhoneVerifyViewModel;
    AdaptorEnable adapterEnable;

    public void onForgotPSWCancelClick() {
        log.info("onCancelClick() . ");
        finish();
    }

    private void startTime() {
        // Ticks once a second and counts the remaining seconds down from 60
        o_2 obs = new o_2(h_2.c(0L,
                1L,
                TimeUnit.SECONDS,
                og.f_2.b), 1);
        try {
            new u_2(obs, new n_2() {
                @Override
                public Object apply_2(Object o) {
                    return apply((Long) o);
                }

                public Long apply(Long aLong) {
                    // This maps the tick count to seconds left: tick 0 shows 60 and tick 5 shows
                    // 55.
                    return 60L - aLong;
                }
            }, 0).e(tf.b_2.a()).g(new ag.f_2(new l_2<Long>() {
                @Override
                public void onSubscribe(uf.b_2 d) {
                }

                @Override
                public void onNext(Long aLong) {
                    // This state is re-applied on every tick, so Cancel stays disabled and the
                    // prompt greyed while counting.
                    adapterEnable.display(btnForgotPSWCancel, false, ForgotPasswordPhoneVerifyViewController.this);
                    tvNotReceivedCode.setTextColor(Color.parseColor("#9698AA"));
                    tvSeoncds.setText("(" + aLong + ")");
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                    // When the countdown ends, a new code may be requested and Cancel is
                    // re-enabled. The prompt colour is restored, and the counter is reset to 60
                    // and hidden.
                    forgotPasswordPhoneVerifyViewModel.setReGetCode(true);
                    adapterEnable.display(btnForgotPSWCancel, true, ForgotPasswordPhoneVerifyViewController.this);
                    tvNotReceivedCode.setTextColor(Color.parseColor("#0053B5"));
                    tvSeoncds.setText("(" + 60 + ")");
                    tvSeoncds.setVisibility(View.GONE);

                }
            }, 0, new f_2<uf.b_2>() {
                @Override
                public void accept(uf.b_2 valve) {
                    // This sets the same state as each tick, and also makes the counter visible;
                    // onComplete hides it again.
                    adapterEnable.display(btnForgotPSWCancel, false, ForgotPasswordPhoneVerifyViewController.this);
                    tvNotReceivedCode.setTextColor(Color.parseColor("#9698AA"));
                    tvSeoncds.setVisibility(View.VISIBLE);
                }
            }));
        } catch (NullPointerException e) {
            // A NullPointerException passes through unwrapped.
            throw e;
        } catch (Throwable e) {
            // Subscribe failures are reported to the stream's error handler and rethrown as NPE
            nf_2.a(e);
            ad_2.b(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    @Override
    public void bind() {
        // The hint is adjusted before the model is wired. Only locales matched in initView are
        // changed.
        initView();
        try {
            // Any exception from here on is logged and swallowed, which skips the remaining steps,
            // startTime included. The NullPointerException that startTime rethrows also ends up
            // here.
            tvForgotPSWPhone.setText(forgotPasswordPhoneVerifyViewModel.getPhone());
            forgotPasswordPhoneVerifyViewModel.setForgotPasswordPhoneVerifyViewController(ForgotPasswordPhoneVerifyViewController.this);
            // The inputs are set before setUp(). Observers are attached only when it returns true,
            // but the countdown below starts either way.
            forgotPasswordPhoneVerifyViewModel.input.smsChanged = p_2.a(etPhoneSmsVerify);
            forgotPasswordPhoneVerifyViewModel.input.verifySmsClicked = tf_2.a(btnVerifySmsSubmit);
            forgotPasswordPhoneVerifyViewModel.input.notReceivedCodeClicked = tf_2.a(tvNotReceivedCode);
            if (forgotPasswordPhoneVerifyViewModel.setUp()) {
                ag.h_2 enableObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean valve) {
                        if (valve) {
                            // The enabled state and the text colour change together, so the button
                            // looks pressable exactly when it is.
                            btnVerifySmsSubmit.setEnabled(true);
                            btnVerifySmsSubmit.setTextColor(d1.b_2.a(getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text_enable));
                        } else {
                            btnVerifySmsSubmit.setEnabled(false);
                            btnVerifySmsSubmit.setTextColor(d1.b_2.a(getApplicationContext(), R.color.forgot_password_view_controller_submit_button_text));
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                });
                forgotPasswordPhoneVerifyViewModel.output.enableSubject.g(enableObserver);
                addDisposable(enableObserver);
                ag.h_2 errorObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean valve) {
                        // Any emission shows the error, whatever its value. Nothing in this class
                        // hides it again.
                        tvError.setVisibility(View.VISIBLE);
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                });
                forgotPasswordPhoneVerifyViewModel.output.errorSubject.g(errorObserver);
                addDisposable(errorObserver);
                // Busy values are subscribed to but ignored.
                ag.h_2 busyObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean valve) {
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                });
                forgotPasswordPhoneVerifyViewModel.output.busySubject.g(busyObserver);
                addDisposable(busyObserver);
                ag.h_2 dismissObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean valve) {
                        // This hides the no-account warning and leaves tvError as it is.
                        ivForgotPSWwarning.setVisibility(View.INVISIBLE);
                        tvNoAccountFoundForThePhone.setVisibility(View.INVISIBLE);
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                });
                forgotPasswordPhoneVerifyViewModel.output.dismissSubject.g(dismissObserver);
                addDisposable(dismissObserver);
                ag.h_2 resetResultObserver = new ag.h_2(new f_2<String>() {
                    @Override
                    public void accept(String response) {
                        // The response string is used as the toast text as is. Login is then
                        // opened and this screen finished, so Back does not return here.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();

                        LoginViewController_.intent(ForgotPasswordPhoneVerifyViewController.this).start();
                        finish();
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                });
                forgotPasswordPhoneVerifyViewModel.output.resetResultSubject.g(resetResultObserver);
                addDisposable(resetResultObserver);
                ag.h_2 loadingDialogObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            //open loading dialog
                            ge.b_2.e(ForgotPasswordPhoneVerifyViewController.this, "");
                        } else {
                            ge.a_2.c();
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Loading Dialog error ", throwable);
                    }
                });
                forgotPasswordPhoneVerifyViewModel.output.mLoadingDialogSubject.g(loadingDialogObserver);
                addDisposable(loadingDialogObserver);
                ag.h_2 reGetCodeObserver = new ag.h_2(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Only true closes the screen; false is ignored.
                        if (aBoolean) {
                            finish();
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Loading Dialog error ", throwable);
                    }
                });
                forgotPasswordPhoneVerifyViewModel.output.reGetCodeSubject.g(reGetCodeObserver);
                addDisposable(reGetCodeObserver);
            }
            startTime();
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void initView() {
        String language = Locale.getDefault().toString();
        // Locale.toString() gives language_COUNTRY, such as "de_DE", so this matches on the
        // upper-case country code. A bare "de" locale does not match.
        if (language.contains("DE")) {
            SpannableString spannableString2 = new SpannableString(getString(R.string.enter_verification_code));
            // 14 with dip set to true means 14dp, applied across the whole hint text.
            spannableString2.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etPhoneSmsVerify.setHint(new SpannedString(spannableString2));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is cleared after the base teardown has run.
        forgotPasswordPhoneVerifyViewModel.onCleared();
    }

}

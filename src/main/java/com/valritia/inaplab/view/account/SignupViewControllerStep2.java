/*
 * Runs the second sign-up screen. bind turns the sign-up button, the policy checkbox, two link
 * texts and the profile fields into Rx streams on the step-2 view model's input, fills in default
 * profile values, and reacts to the view model's output subjects: it toggles the sign-up button,
 * shows or hides the email-taken message and the loading dialog, and opens the success,
 * privacy-policy and user-agreement screens. The input streams are assigned before setupStep2 is
 * called. The registration-related outputs are subscribed only when setupStep2 returns true. The
 * chosen birthday lives in the year, month and day fields, which getDefaultBirthday, the date
 * dialog and onDateSet share, and onDestroy clears the view model.
 */
package com.valritia.inaplab.view.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdapterPasswordHide;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.functions.Consumer;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import loading.LoadingDialog;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import com.jakewharton.rxbinding4.widget.RxTextView;

import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxCompoundButton;

@Slf4j
@EActivity(R.layout.register_view_controller_step2)
public class SignupViewControllerStep2 extends BaseViewController implements DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {
    /**
     * Mirrors the last value from enableSubject. It stays false until the first emission.
     */
    private boolean signUpEnable = false;
    /**
     * Holds the account of the last registered user, set by the second success subscriber; empty
     * until then.
     */
    private String userEmail = "";
    /**
     * Injected in init_ of the subclass before any view lookup, so these beans are ready when bind
     * runs.
     */
    @Bean
    SignupStep2ViewModel signupStep2ViewModel;
    @Bean
    AccountViewModel accountViewModel;
    @Bean
    AdaptorEnable adaptorEnable;
    @Bean
    AdapterPasswordHide adapterPasswordHide;
    @Bean
    LoginViewModel mLoginViewModel;
    /**
     * A second AdaptorEnable field, used only to show the cancel button as enabled; adaptorEnable
     * handles the sign-up button and the profile fields.
     */
    @Bean
    AdaptorEnable adapterEnable;

    @ViewById(R.id.etEnterEmail)
    EditText etEnterEmail;
    @ViewById(R.id.etEnterPassword)
    EditText etEnterPassword;
    @ViewById(R.id.ivEnterPasswordVisiable)
    ImageView ivEnterPasswordVisible;
    @ViewById(R.id.etPasswordAgain)
    EditText etPasswordAgain;

    @ViewById(R.id.tvEmailFormError)
    TextView tvEmailFormError;
    @ViewById(R.id.tvPswDontMatch)
    TextView tvPswDontMatch;
    @ViewById(R.id.ivPasswordAgainVisiable)
    ImageView ivPasswordAgainVisible;

    @ViewById(R.id.tvAtleast6words)
    TextView tvAtLeast6words;
    @ViewById(R.id.ivSignUpEmailError)
    ImageView ivSignUpEmailError;

    @ViewById(R.id.tvEmailAlreadyTaken)
    TextView tvEmailAlreadyTaken;
    @ViewById(R.id.btnSignUp)
    Button btnSignUp;

    @ViewById(R.id.btnCancel)
    Button btnCancel;

    @ViewById(R.id.ckAcceptPolicy)
    CheckBox ckAcceptPolicy;
    @ViewById(R.id.txtAcceptPolicy)
    TextView txtAcceptPolicy;
    @ViewById(R.id.txtUserAgreement)
    TextView txtUserAgreement;
    @ViewById(R.id.etPersonalInfoName)
    EditText etPersonalInfoName;
    @ViewById(R.id.tvPersonalInfoBirthday)
    TextView tvPersonalInfoBirthday;
    @ViewById(R.id.etPersonalInfoGender)
    EditText etPersonalInfoGender;
    @ViewById(R.id.sgGender)
    SegmentedGroup sgGender;

    @ViewById(R.id.etPersonalInfoWeight)
    EditText etPersonalInfoWeight;
    @ViewById(R.id.etPersonalInfoHeight)
    EditText etPersonalInfoHeight;

    @ViewById(R.id.etAHI)
    EditText etAHI;


    /**
     * Current visibility state of each password field. Each starts hidden and is replaced by the
     * value that AdapterPasswordHide.show returns on every icon click.
     */
    boolean passwordVisible = false;
    boolean passwordAgainVisible = false;

    @Override
    @AfterViews
    public void bind() {
        initView();

        // Any exception thrown here is logged, and all wiring after the failing step is skipped
        // for the life of the screen.
        try {
            adapterEnable.display(btnCancel,true,this);
            // The input streams are assigned before setupStep2 runs at the end of this block, so
            // the view model has them at setup time.
            signupStep2ViewModel.input.signUpClick = RxView.clicks(btnSignUp);
            signupStep2ViewModel.input.acceptPolicyChanged = RxCompoundButton.checkedChanges(ckAcceptPolicy);
            signupStep2ViewModel.input.acceptPolicyTxtClick = RxView.clicks(txtAcceptPolicy);
            signupStep2ViewModel.input.userAgreementTxtClick = RxView.clicks(txtUserAgreement);
            signupStep2ViewModel.input.name = RxTextView.textChanges(etPersonalInfoName);
            signupStep2ViewModel.input.birthday = RxTextView.textChanges(tvPersonalInfoBirthday);
            signupStep2ViewModel.input.height = RxTextView.textChanges(etPersonalInfoHeight);
            signupStep2ViewModel.input.weight = RxTextView.textChanges(etPersonalInfoWeight);
            signupStep2ViewModel.input.ahi = RxTextView.textChanges(etAHI);


            // Prefills the profile with defaults: name from the view model's current email, a
            // birthday 20 years back, male gender text, weight 70, height 170 and 4 for the AHI
            // field.
            etPersonalInfoName.setText(signupStep2ViewModel.getCurrentEmail());
            // getDefaultBirthday also seeds year, month and day, which the date dialog opens on.
            tvPersonalInfoBirthday.setText(getDefaultBirthday());
            etPersonalInfoGender.setText(getResources().getString(R.string.male));
            etPersonalInfoWeight.setText("70");
            etPersonalInfoHeight.setText("170");
            etAHI.setText("4");


            adaptorEnable.displayEdit(getApplicationContext(), true, etPersonalInfoName, tvPersonalInfoBirthday, etPersonalInfoGender, etPersonalInfoWeight, etPersonalInfoHeight, etAHI,sgGender);


            tvPersonalInfoBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // choseDate comes from the year, month and day fields, so the dialog reopens
                    // on the last picked or default date. Selection runs from 1900-01-01 to
                    // 2024-01-01, and the result returns through onDateSet, or through onCancel
                    // when the dialog is cancelled.
                    GregorianCalendar defaultDate = new GregorianCalendar(1980, 0, 1);
                    GregorianCalendar minDate = new GregorianCalendar(1900, 0, 1);
                    GregorianCalendar maxDate = new GregorianCalendar(2100, 0, 1);
                    int year = SignupViewControllerStep2.this.year;
                    int month = SignupViewControllerStep2.this.month;
                    int day = SignupViewControllerStep2.this.day;
                    GregorianCalendar choseDate = new GregorianCalendar(year, month, day);
                    GregorianCalendar max = new GregorianCalendar(2024, 0, 1);
                    GregorianCalendar min = new GregorianCalendar(1900, 0, 1);
                    long maxTime = max.getTime().getTime();
                    long minTime = min.getTime().getTime();

                    if (maxTime <= minTime) {
                        throw new IllegalArgumentException("Max date is not after Min date");
                    }
                    DatePickerDialog dialog = new DatePickerDialog(SignupViewControllerStep2.this, SignupViewControllerStep2.this, choseDate, min, max);
                    dialog.show();
                }
            });

            // Maps the checked segment to "F" or "M" and pushes it into the view model's gnder
            // subject; any other id sends nothing.
            sgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    log.debug("" + id);
                    log.debug("" + radioGroup.getCheckedRadioButtonId());
                    log.debug("" + radioGroup.getTransitionName());
                    switch (id) {
                        case R.id.rbtnFemal: {
                            log.debug("female");
                            signupStep2ViewModel.input.gnder.onNext("F");
                            break;
                        }
                        case R.id.rbtnMale: {
                            log.debug("male");
                            signupStep2ViewModel.input.gnder.onNext("M");
                            break;
                        }

                    }
                }
            });


            // Only when setupStep2 returns true are the enable, success, error, dismiss and
            // loading outputs subscribed; the two link-text subscriptions further down are made
            // either way.
            if (signupStep2ViewModel.setupStep2()) {
                addDisposable(signupStep2ViewModel.output.enableSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Each emission updates the button's look and also records the value in
                        // signUpEnable.
                        adaptorEnable.display(btnSignUp, aBoolean,SignupViewControllerStep2.this);
                        signUpEnable = aBoolean;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));
                addDisposable(signupStep2ViewModel.output.registerUserSuccessSubject.subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        // On success, the account goes to the success screen as its email extra,
                        // and this step is then finished.
                        SignupSuccessViewController_.intent(SignupViewControllerStep2.this).email(user.getAccount()).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));

                addDisposable(signupStep2ViewModel.output.errorSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean error) {
                        // The emitted Boolean is not read: every error emission shows the taken
                        // message and paints the email text in the fail colour, and dismissSubject
                        // later hides the message again.
                        tvEmailAlreadyTaken.setVisibility(View.VISIBLE);
                        etEnterEmail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.fail));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));

                addDisposable(signupStep2ViewModel.output.dismissSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // INVISIBLE keeps the message's layout space, so the form does not shift
                        // when it hides.
                        tvEmailAlreadyTaken.setVisibility(View.INVISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));

                addDisposable(signupStep2ViewModel.output.mLoadingDialogSubject.subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isShow) {
                        // true shows the loading dialog with an empty message, and false dismisses
                        // it.
                        if (isShow) {
                            LoadingDialog.show(SignupViewControllerStep2.this, "");
                        } else {
                            LoadingDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.error("Loading Dialog error ", throwable);
                    }
                }));

                addDisposable(signupStep2ViewModel.output.registerUserSuccessSubject.subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        // Records the account only; the handler above opens the success screen.
                        userEmail = user.getAccount();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.info("", throwable);
                    }
                }));
            }

            addDisposable(signupStep2ViewModel.output.txtAcceptPolicySubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean b) {
                    // Any emission from the policy text stream opens the privacy policy screen;
                    // the emitted value is not read.
                    PrivacyPolicyViewController_.intent(SignupViewControllerStep2.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();


                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("Loading Dialog error ", throwable);
                }
            }));


            addDisposable(signupStep2ViewModel.output.txtUserAgreementSubject.subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean b) {
                    UserAgreementViewController_.intent(SignupViewControllerStep2.this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.error("Loading Dialog error ", throwable);
                }
            }));

        } catch (Exception ex) {
            log.error("SignupViewController bind error:", ex);
        }
    }

    /**
     * Birthday being edited. month is zero-based as in Calendar, so January is 0.
     */
    private int day;
    private int month;
    private int year;

    /**
     * Only when the device language is German are the three credential hints rebuilt at a fixed 14
     * dip size; other languages keep the layout's hints.
     */
    private void initView() {
        // Locale.getLanguage gives the language code alone, so "de" matches whatever the region,
        // while "en" with region Germany does not.
        if ("de".equals(Locale.getDefault().getLanguage())) {
            SpannableString etEnterEmailStr = new SpannableString(getString(R.string.enter_your_email));
            SpannableString etEnterPasswordStr = new SpannableString(getString(R.string.enter_your_password));
            SpannableString etPasswordAgainStr = new SpannableString(getString(R.string.password_again));
            // The second argument true makes 14 a size in density-independent pixels rather than
            // raw pixels.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
            etEnterEmailStr.setSpan(absoluteSizeSpan, 0, etEnterEmailStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etEnterPasswordStr.setSpan(absoluteSizeSpan, 0, etEnterPasswordStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etPasswordAgainStr.setSpan(absoluteSizeSpan, 0, etPasswordAgainStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannedString etEmailhontr = new SpannedString(etEnterEmailStr);
            etEnterEmail.setHint(etEmailhontr);
            etEnterPassword.setHint(etEnterPasswordStr);
            etPasswordAgain.setHint(etPasswordAgainStr);
        }
    }

    /**
     * Takes the current date minus 20 years, stores its parts in year, month and day, and returns
     * it as yyyy-MM-dd with zero padding, so a March date is stored with month 2 but shown as
     * "03".
     */
    public String getDefaultBirthday() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.YEAR, -20);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.year = now.get(Calendar.YEAR);
        this.month = now.get(Calendar.MONTH);
        this.day = now.get(Calendar.DAY_OF_MONTH);
        return sdf.format(now.getTime());
    }

    @Click(R.id.btnCancel)
    public void onCancelClick() {
        SignupViewControllerStep2.this.finish();
    }

    /**
     * Stores the picked date for the next dialog and shows it without zero padding: year 1990,
     * monthOfYear 2, day 5 becomes "1990-3-5", because the zero-based month gets +1 before it is
     * formatted.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            this.year = year;
            this.month = monthOfYear;
            this.day = dayOfMonth;
            String mon = String.valueOf(monthOfYear + 1);
            String strBirYear = String.valueOf(year) + "-" + mon + "-" + String.valueOf(dayOfMonth);
            tvPersonalInfoBirthday.setText(strBirYear);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the view model is cleared once the activity's own
        // teardown has run.
        signupStep2ViewModel.onCleared();
    }

    @Click(R.id.ivPasswordAgainVisiable)
    public void onPasswordAgainVisible() {
        // show receives the current state and returns the new one, which is stored for the next
        // click; each eye icon keeps its own flag.
        passwordAgainVisible = adapterPasswordHide.show(ivPasswordAgainVisible, passwordAgainVisible, etPasswordAgain);
    }

    @Click(R.id.ivEnterPasswordVisiable)
    public void onPasswordVisible() {
        passwordVisible = adapterPasswordHide.show(ivEnterPasswordVisible, passwordVisible, etEnterPassword);
    }
}

package com.valritia.inaplab.view.account;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;

import com.valritia.inaplab.model.enum_.LoginType;
import com.valritia.inaplab.service.account.SmsService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.base.BaseViewModel;

import rf.h_2;

import kotlin.Unit;

/**
 * Login screen state. Text and click streams in Input feed validation flags, and every flag change
 * republishes which login path is enabled through the subjects in Output.
 */
public class LoginViewModel extends BaseViewModel {

    LoginViewModel.Input input = new LoginViewModel.Input();
    LoginViewModel.Output output = new LoginViewModel.Output();

    SmsService smsService;

    Context applicationContext;

    DataSource dataSource;

    /**
     * The check methods keep accountLegal and phoneNumberLegal from both being true. A valid
     * account clears the phone flag and a valid phone number clears the account flag, so the last
     * valid field wins.
     */
    private boolean accountLegal = false, phoneNumberLegal = false, smsCodeLegal = false, passwordLegal = false, acceptPolicy = false;

    /**
     * Holds the last phone number that passed validation, or "" if none has. An invalid edit
     * leaves the previous valid number in place.
     */
    private String phoneNumber = "";

    public static class Input {
        h_2<Boolean> googleClick, facebokClick;
        h_2<Boolean> registerClick, forgetPasswordClick;
        h_2<Boolean> valritiaClick;
        h_2<CharSequence> accountChanged;
        h_2<CharSequence> passwordChanged;
        h_2<Boolean> acceptPolicyChanged;
        public h_2<Unit> acceptPolicyTxtClick;
        public h_2<Unit> userAgreementTxtClick;
        h_2<CharSequence> phoneNumberChanged;
        public h_2<CharSequence> smsCodeChanged;
        h_2<Unit> getSmsCodeClick;
        public h_2<Unit> itemPasswordClick;
        public h_2<Unit> itemPhoneClick;
        public h_2<com.google.android.material.tabs.b_2> tabSelection;

    }

    public static class Output {
        //login button
        pg.b_2 enableSubject = new pg.b_2();

        pg.b_2 getSmsCodeSubject = new pg.b_2();

        pg.b_2 enableSendCodeSubject = new pg.b_2();

        pg.b_2 enablePasswordSubject = new pg.b_2();

        pg.b_2 enableEmailPasswordSubject = new pg.b_2();
        pg.b_2 acceptPolicySubject = new pg.b_2();
        public pg.b_2 txtAcceptPolicySubject = new pg.b_2();
        public pg.b_2 txtUserAgreementSubject = new pg.b_2();

    }

    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(LoginViewModel.class);

    /**
     * Returns false only when something outside the per-stream setups throws, such as the device
     * id lookup, and then no stream is subscribed. Each setUp/on method catches its own errors, so
     * a missing input stream is only logged and setup still returns true.
     */
    public boolean setup() {
        try {
            // keep variable of device id to dataSource
            dataSource.input.android_device_ID = Settings.Secure.getString(applicationContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A stream that emits before its subscription is made here is not seen.
            setUpAccountChanged(input.accountChanged);
            setUpPasswordChanged(input.passwordChanged);
            setUpAcceptPolicyChanged(input.acceptPolicyChanged);
            onAcceptPolicyTxtClick(input.acceptPolicyTxtClick);
            onUserAgreementTxtClick(input.userAgreementTxtClick);
            setUpPhoneNumberChanged(input.phoneNumberChanged);
            setUpSmsCodeChanged(input.smsCodeChanged);
            onGetSmsCodeClick(input.getSmsCodeClick);
            onTabSeletion(input.tabSelection);

            return true;
        } catch (Exception e) {
            log.error("Error LoginViewModel.setup", e);
        }
        return false;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    private void setUpAccountChanged(h_2<CharSequence> accountChanged) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<CharSequence>() {
                        @Override
                        public void accept(CharSequence account) {
                            log.info("account: " + account.toString().trim());
                            String account1 = account.toString().trim();
                            validateAccount(LoginViewModel.this, account1);

                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.error("Login Account Change error ", t);
                        }
                    });
            // subscribe the observer to the input stream
            accountChanged.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpAccountChanged error", e);
        }
    }

    private boolean checkAccountLegal(String account) {
        // Reset first so an empty, malformed or failing input leaves the flag false instead of
        // keeping an earlier true.
        accountLegal = false;

        try {
            if (!TextUtils.isEmpty(account)) {
                // Either an email address or a phone number in the isValidPhoneNumber form is
                // accepted as an account.
                if (Patterns.EMAIL_ADDRESS.matcher(account).matches() || isValidPhoneNumber(account)){
                    // Clearing the phone flag keeps setLoginEnable from choosing the phone path
                    // for a valid account.
                    phoneNumberLegal = false;
                    accountLegal = true;
                }
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        // Runs on every call, valid or not, so subscribers always get the recomputed state.
        setLoginEnable();

        return accountLegal;
    }

    private boolean checkPhoneNumberLegal(String phoneNumber) {
        phoneNumberLegal = false;

        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (isValidPhoneNumber(phoneNumber)){
                    // Mirror of checkAccountLegal: a valid phone number disables the
                    // email/password path.
                    accountLegal = false;
                    phoneNumberLegal = true;
                }
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        setLoginEnable();

        return phoneNumberLegal;
    }

    private void checkSmsLegal(String smscode) {
        smsCodeLegal = false;

        try {
            if (!TextUtils.isEmpty(smscode)) {
                // Only the trimmed length is checked, so any six characters count, digits or not.
                if (smscode.length() == 6){
                    smsCodeLegal = true;
                }
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        setLoginEnable();

    }

    private void setUpPhoneNumberChanged(h_2<CharSequence> phoneNumberChanged) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<CharSequence>() {
                        @Override
                        public void accept(CharSequence phoneNumber) {
                            String phoneNumber1 = phoneNumber.toString().trim();
                            log.info("phoneNumber: " + phoneNumber1);
                            boolean phoneNumberLegal = validatePhoneNumber(LoginViewModel.this, phoneNumber1);
                            // Only a valid number is stored, so the SMS request never uses a
                            // number that failed the pattern.
                            if (phoneNumberLegal) {
                                setPhoneNumber(LoginViewModel.this, phoneNumber1);
                            }
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.error("Login Phone Number Change error ", t);
                        }
                    });
            phoneNumberChanged.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpPhoneNumberChanged error", e);
        }
    }

    private void setUpSmsCodeChanged(h_2<CharSequence> smsCodeChanged) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<CharSequence>() {
                        @Override
                        public void accept(CharSequence smsCode) {
                            log.info("smsCode changed");
                            String smsCode1 = smsCode.toString().trim();
                            validateSmsCode(LoginViewModel.this, smsCode1);
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.error("Login smsCode Change error ", t);
                        }
                    });
            smsCodeChanged.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpSmsCodeChanged error", e);
        }
    }

    private void setUpPasswordChanged(h_2<CharSequence> passwordChanged) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<CharSequence>() {
                        @Override
                        public void accept(CharSequence password) {
                            log.info("textChange password");
                            validatePassword(LoginViewModel.this, password.toString().trim());
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Password Change error ", t);
                        }
                    });
            passwordChanged.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpPasswordChanged error", e);
        }
    }

    private void checkPasswordLegal(String password) {
        passwordLegal = false;

        try {
            // Trimmed length of 6 or more. A null password throws here, is caught, and leaves the
            // flag false.
            if (password.length() >= 6) {
                passwordLegal = true;
            }
        } catch (Exception e) {
            log.error("checkPasswordLegal error:", e);
        }
        setLoginEnable();
    }

    private void setUpAcceptPolicyChanged(h_2<Boolean> acceptPolicyChanged) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<Boolean>() {
                        @Override
                        public void accept(Boolean policy) {
                            setAcceptPolicy(LoginViewModel.this, policy);
                            // Recompute explicitly, because no text change follows a checkbox
                            // toggle and the policy flag feeds both login paths.
                            updateLoginEnable(LoginViewModel.this);
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    });
            acceptPolicyChanged.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpAcceptPolicyChanged error", e);
        }
    }

    private void onAcceptPolicyTxtClick(h_2<Unit> acceptPolicyTxtClick) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            output.txtAcceptPolicySubject.onNext(true);
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    });
            acceptPolicyTxtClick.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    private void onUserAgreementTxtClick(h_2<Unit> userAgreementTxtClick) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            output.txtUserAgreementSubject.onNext(true);
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login User Agreement Change error ", t);
                        }
                    });
            userAgreementTxtClick.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel UserAgreementTxtClick error:", e);
        }
    }

    private void onGetSmsCodeClick(h_2<Unit> getSmsCodeClick) {
        try {
            ag.h_2 disposable = new ag.h_2(
                            new SendSmsCodeConsumer(this)
                            , new wf.f_2<Throwable>() {
                                @Override
                                public void accept(Throwable t) {
                                    log.info("Login Accept Policy Change error ", t);
                                }
                            });
            getSmsCodeClick.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    private void onItemPasswordClick(h_2<Unit> itemPasswordClick) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            output.enableEmailPasswordSubject.onNext(true);
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    });
            itemPasswordClick.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    private void onTabSeletion(h_2<com.google.android.material.tabs.b_2> tabSeletion) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<com.google.android.material.tabs.b_2> () {
                        @Override
                        public void accept(com.google.android.material.tabs.b_2 tab) {
                            log.info("tab=================>" + tab);
                            int pos = tab.d;
                            // Position 0 turns the email/password fields on and position 1 turns
                            // them off. Any other position emits nothing.
                            if (pos == 0) {
                                output.enableEmailPasswordSubject.onNext(true);
                            } else if (pos == 1) {
                                output.enableEmailPasswordSubject.onNext(false);
                            }
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    });
            tabSeletion.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    private void onItemPhoneClick(h_2<Unit> itemPhoneClick) {
        try {
            ag.h_2 disposable = new ag.h_2(new wf.f_2<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            output.enableEmailPasswordSubject.onNext(false);
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    });
            itemPhoneClick.g(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    /**
     * Publishes a LoginType: email when account, password and policy are valid, phone when phone
     * number, SMS code and policy are valid, otherwise none.
     */
    private void setLoginEnable() {
        LoginType enable = LoginType.none;

        try {
            if (accountLegal && passwordLegal && acceptPolicy) {
                enable = LoginType.email;
            }

            // Checked second so phone would win if both held. Because the two flags exclude each
            // other, only one branch can pass.
            if (phoneNumberLegal && smsCodeLegal && acceptPolicy) {
                enable = LoginType.phone;
            }

            log.info("login enable: " + enable);

            setSendCodeEnable(phoneNumberLegal);
            // Always true here, so password input is never disabled through this path.
            setPasswordEnable(true);
        } catch (Exception e) {
            log.error("setLoginEnable error:", e);
        }

        // Outside the try, so a value is emitted even after an exception, falling back to none if
        // it was thrown before any assignment.
        output.enableSubject.onNext(enable);
    }

    private void setPasswordEnable(boolean enable) {
        output.enablePasswordSubject.onNext(enable);
    }

    private void setSendCodeEnable(boolean enable) {
        output.enableSendCodeSubject.onNext(enable);
    }

    /**
     * Sends an SMS code to the stored phone number on each click. The outcome is reported on
     * getSmsCodeSubject: true for any completed response and false only on an error.
     */
    static class SendSmsCodeConsumer implements wf.f_2<Unit> {
        final LoginViewModel viewModel;

        public SendSmsCodeConsumer(LoginViewModel loginViewModel) {
            this.viewModel = loginViewModel;
        }

        @Override
        public void accept(Unit unit) {
            String phoneNumber = getPhoneNumber(viewModel);
            // Uses whatever getPhoneNumber returns at click time, which is "" if no valid number
            // has been entered yet.
            this.viewModel.smsService.sendSmsVerifyCode(phoneNumber)
                    .subscribeOn(og.f_2.c)
                    .observeOn(tf.b_2.a())
                    .subscribe(
                            result -> handleSmsSuccess(this, result)
                            , throwable -> handleSmsError(this, throwable));
        }

        public static void handleSmsSuccess(SendSmsCodeConsumer consumer, Boolean result) {
            consumer.onSmsSent(result);
        }

        public static void handleSmsError(SendSmsCodeConsumer consumer, Throwable throwable) {
            consumer.onSmsFailed(throwable);
        }

        /**
         * Emits true even when result is false, since only the error path reports failure.
         */
        private void onSmsSent(Boolean result) {
            this.viewModel.output.getSmsCodeSubject.onNext(true);
            log.info("sendSmsVerifyCode:" + result);
        }

        private void onSmsFailed(Throwable throwable) {
            this.viewModel.output.getSmsCodeSubject.onNext(false);
            log.error("sendSmsVerifyCode: ", throwable);
        }
    }

    public static String getPhoneNumber(LoginViewModel viewModel) {
        return viewModel.phoneNumber;
    }

    public static void setPhoneNumber(LoginViewModel viewModel, String phoneNumber1) {
        viewModel.phoneNumber = phoneNumber1;
    }

    public static void setAcceptPolicy(LoginViewModel viewModel, boolean policy) {
        viewModel.acceptPolicy = policy;
    }

    public static void validateAccount(LoginViewModel viewModel, String account1) {
        viewModel.checkAccountLegal(account1);
    }

    public static boolean validatePhoneNumber(LoginViewModel viewModel, String phoneNumber) {
        return viewModel.checkPhoneNumberLegal(phoneNumber);
    }

    public static void validateSmsCode(LoginViewModel viewModel, String smsCode1) {
        viewModel.checkSmsLegal(smsCode1);
    }

    public static void validatePassword(LoginViewModel viewModel, String password1) {
        viewModel.checkPasswordLegal(password1);
    }

    public static void updateLoginEnable(LoginViewModel viewModel) {
        viewModel.setLoginEnable();
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Exactly 11 digits, starting with 1 followed by a digit from 3 to 9. A 10-digit or
        // 12-digit string, or one starting with 12, does not match.
        String regex = "^1[3-9]\\d{9}$";
        return phoneNumber.matches(regex);
    }

    public static org.slf4j.Logger getLogger() {
        return log;
    }
}

/*
 * Turns the login screen's input streams into validation flags and enable signals for the view.
 * setup stores the device id in the data source and subscribes one LambdaObserver to each input
 * stream it wires. Each handler trims the text and runs a check method that rewrites its flag, and
 * every check ends in setLoginEnable. setLoginEnable derives a LoginType from the shared flags and
 * pushes it, with send-code and password enable states, into the Output subjects.
 * SendSmsCodeConsumer reads the phone number kept from the last valid entry when the get-code
 * stream fires, and the send outcome goes to getSmsCodeSubject.
 */
package com.valritia.inaplab.view.account;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;

import com.valritia.inaplab.model.enum_.LoginType;
import com.valritia.inaplab.service.account.SmsService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.view.base.BaseViewModel;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

public class LoginViewModel extends BaseViewModel {

    /**
     * The view fills Input before calling setup and reads Output. Being BehaviorSubjects, the
     * Output subjects hand their latest value to any new subscriber.
     */
    LoginViewModel.Input input = new LoginViewModel.Input();
    LoginViewModel.Output output = new LoginViewModel.Output();

    /**
     * These three are assigned from outside, in LoginViewModel_.init_, and setup and the SMS
     * consumer use them. They must be set before setup runs.
     */
    SmsService smsService;

    Context applicationContext;

    DataSource dataSource;

    /**
     * setLoginEnable combines these flags. The check methods never leave accountLegal and
     * phoneNumberLegal true together, because each one clears the other when its own input passes.
     */
    private boolean accountLegal = false, phoneNumberLegal = false, smsCodeLegal = false, passwordLegal = false, acceptPolicy = false;

    /**
     * Holds the last phone number that passed checkPhoneNumberLegal. An invalid entry does not
     * overwrite it, and it stays empty until a number passes.
     */
    private String phoneNumber = "";

    /**
     * If a stream is still null when setup runs, the method that subscribes to it throws, logs the
     * error in its own catch, and setup goes on wiring the rest.
     */
    public static class Input {
        Observable<Boolean> googleClick, facebokClick;
        Observable<Boolean> registerClick, forgetPasswordClick;
        Observable<Boolean> valritiaClick;
        Observable<CharSequence> accountChanged;
        Observable<CharSequence> passwordChanged;
        Observable<Boolean> acceptPolicyChanged;
        public Observable<Unit> acceptPolicyTxtClick;
        public Observable<Unit> userAgreementTxtClick;
        Observable<CharSequence> phoneNumberChanged;
        public Observable<CharSequence> smsCodeChanged;
        Observable<Unit> getSmsCodeClick;
        public Observable<Unit> itemPasswordClick;
        public Observable<Unit> itemPhoneClick;
        public Observable<com.google.android.material.tabs.TabLayout.Tab> tabSelection;

    }

    /**
     * enableSubject carries a LoginType, getSmsCodeSubject carries the outcome of an SMS send, and
     * the others carry booleans.
     */
    public static class Output {
        //login button
        BehaviorSubject enableSubject = BehaviorSubject.create();

        BehaviorSubject getSmsCodeSubject = BehaviorSubject.create();

        BehaviorSubject enableSendCodeSubject = BehaviorSubject.create();

        BehaviorSubject enablePasswordSubject = BehaviorSubject.create();

        BehaviorSubject enableEmailPasswordSubject = BehaviorSubject.create();
        BehaviorSubject acceptPolicySubject = BehaviorSubject.create();
        public BehaviorSubject txtAcceptPolicySubject = BehaviorSubject.create();
        public BehaviorSubject txtUserAgreementSubject = BehaviorSubject.create();

    }

    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(LoginViewModel.class);

    /**
     * Returns false only if storing the ANDROID_ID fails, for example while dataSource or
     * applicationContext is still null. A failure inside a single wiring call is caught in that
     * call and does not change the result.
     */
    public boolean setup() {
        try {
            // keep variable of device id to dataSource
            dataSource.input.android_device_ID = Settings.Secure.getString(applicationContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The wiring order does not affect the flags, because each handler recomputes
            // setLoginEnable from all current flags.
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

    /**
     * Every handler here follows one pattern: a LambdaObserver built from a value consumer, an
     * error consumer, a no-op completion action and a no-op subscribe hook. After an error the
     * observer is terminated, so that stream's later values are no longer handled.
     */
    private void setUpAccountChanged(Observable<CharSequence> accountChanged) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence account) {
                            log.info("account: " + account.toString().trim());
                            String account1 = account.toString().trim();
                            validateAccount(LoginViewModel.this, account1);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.error("Login Account Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // subscribe the observer to the input stream
            accountChanged.subscribe(disposable);

            // The observer is handed to the base class's addDisposable together with the other
            // subscriptions.
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpAccountChanged error", e);
        }
    }

    private boolean checkAccountLegal(String account) {
        accountLegal = false;

        try {
            if (!TextUtils.isEmpty(account)) {
                if (Patterns.EMAIL_ADDRESS.matcher(account).matches() || isValidPhoneNumber(account)){
                    phoneNumberLegal = false;
                    accountLegal = true;
                }
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        setLoginEnable();

        return accountLegal;
    }

    /**
     * Has the same shape as checkAccountLegal, but only phone numbers pass and success clears
     * accountLegal instead. It returns the result so the caller can decide whether to store the
     * number.
     */
    private boolean checkPhoneNumberLegal(String phoneNumber) {
        phoneNumberLegal = false;

        try {
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (isValidPhoneNumber(phoneNumber)){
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

    /**
     * Checks only the length: exactly six characters after trimming. "123456" and "abcdef" both
     * pass, and "12345" fails.
     */
    private void checkSmsLegal(String smscode) {
        smsCodeLegal = false;

        try {
            if (!TextUtils.isEmpty(smscode)) {
                if (smscode.length() == 6){
                    smsCodeLegal = true;
                }
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        setLoginEnable();

    }

    private void setUpPhoneNumberChanged(Observable<CharSequence> phoneNumberChanged) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence phoneNumber) {
                            String phoneNumber1 = phoneNumber.toString().trim();
                            log.info("phoneNumber: " + phoneNumber1);
                            // This local variable shadows the field of the same name and holds the
                            // result returned by this check.
                            boolean phoneNumberLegal = validatePhoneNumber(LoginViewModel.this, phoneNumber1);
                            if (phoneNumberLegal) {
                                // The number is stored only on success, so the SMS click sends the
                                // last valid number entered.
                                setPhoneNumber(LoginViewModel.this, phoneNumber1);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.error("Login Phone Number Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneNumberChanged.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpPhoneNumberChanged error", e);
        }
    }

    private void setUpSmsCodeChanged(Observable<CharSequence> smsCodeChanged) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence smsCode) {
                            // Only the fact of the change is logged, not the code itself.
                            log.info("smsCode changed");
                            String smsCode1 = smsCode.toString().trim();
                            validateSmsCode(LoginViewModel.this, smsCode1);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.error("Login smsCode Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            smsCodeChanged.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpSmsCodeChanged error", e);
        }
    }

    private void setUpPasswordChanged(Observable<CharSequence> passwordChanged) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence password) {
                            log.info("textChange password");
                            validatePassword(LoginViewModel.this, password.toString().trim());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Password Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            passwordChanged.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpPasswordChanged error", e);
        }
    }

    /**
     * Six or more characters pass, so "abc123" does. The try catches the exception that a null
     * string would throw and leaves the flag false.
     */
    private void checkPasswordLegal(String password) {
        passwordLegal = false;

        try {
            if (password.length() >= 6) {
                passwordLegal = true;
            }
        } catch (Exception e) {
            log.error("checkPasswordLegal error:", e);
        }
        setLoginEnable();
    }

    private void setUpAcceptPolicyChanged(Observable<Boolean> acceptPolicyChanged) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean policy) {
                            // The policy has no check method of its own, so the flag is set
                            // directly and the login state is then recomputed explicitly.
                            setAcceptPolicy(LoginViewModel.this, policy);
                            updateLoginEnable(LoginViewModel.this);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptPolicyChanged.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("setUpAcceptPolicyChanged error", e);
        }
    }

    private void onAcceptPolicyTxtClick(Observable<Unit> acceptPolicyTxtClick) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            // Each click emits true. The subject says only that a click happened,
                            // not which one.
                            output.txtAcceptPolicySubject.onNext(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptPolicyTxtClick.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    private void onUserAgreementTxtClick(Observable<Unit> userAgreementTxtClick) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            output.txtUserAgreementSubject.onNext(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login User Agreement Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            userAgreementTxtClick.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel UserAgreementTxtClick error:", e);
        }
    }

    /**
     * SendSmsCodeConsumer handles the clicks and starts one send request per click.
     */
    private void onGetSmsCodeClick(Observable<Unit> getSmsCodeClick) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(
                            new SendSmsCodeConsumer(this)
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable t) {
                                    log.info("Login Accept Policy Change error ", t);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            getSmsCodeClick.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    /**
     * Each click emits true on enableEmailPasswordSubject.
     */
    private void onItemPasswordClick(Observable<Unit> itemPasswordClick) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            output.enableEmailPasswordSubject.onNext(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            itemPasswordClick.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    /**
     * Tab 0 emits true and tab 1 emits false on enableEmailPasswordSubject. Any other position
     * emits nothing.
     */
    private void onTabSeletion(Observable<com.google.android.material.tabs.TabLayout.Tab> tabSeletion) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<com.google.android.material.tabs.TabLayout.Tab> () {
                        @Override
                        public void accept(com.google.android.material.tabs.TabLayout.Tab tab) {
                            log.info("tab=================>" + tab);
                            int pos = tab.getPosition();
                            if (pos == 0) {
                                output.enableEmailPasswordSubject.onNext(true);
                            } else if (pos == 1) {
                                output.enableEmailPasswordSubject.onNext(false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            tabSeletion.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    /**
     * The counterpart of onItemPasswordClick: each click emits false.
     */
    private void onItemPhoneClick(Observable<Unit> itemPhoneClick) {
        try {
            LambdaObserver disposable = new LambdaObserver<>(new Consumer<Unit>() {
                        @Override
                        public void accept(Unit unit) {
                            output.enableEmailPasswordSubject.onNext(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            log.info("Login Accept Policy Change error ", t);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            itemPhoneClick.subscribe(disposable);

            addDisposable(disposable);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    /**
     * Email login is possible when account, password and policy are all valid, and phone login
     * when phone number, SMS code and policy are. Phone is checked second, so it would win if both
     * held. For example, a valid phone, a six-character code and the accepted policy give
     * LoginType.phone, and the same inputs without the policy give none.
     */
    private void setLoginEnable() {
        LoginType enable = LoginType.none;

        try {
            if (accountLegal && passwordLegal && acceptPolicy) {
                enable = LoginType.email;
            }

            if (phoneNumberLegal && smsCodeLegal && acceptPolicy) {
                enable = LoginType.phone;
            }

            log.info("login enable: " + enable);

            // Send-code availability depends on the phone number alone, and every recompute
            // enables the password field.
            setSendCodeEnable(phoneNumberLegal);
            setPasswordEnable(true);
        } catch (Exception e) {
            log.error("setLoginEnable error:", e);
        }

        // Emitted outside the try so that the view still receives a LoginType when an exception
        // interrupts the steps above.
        output.enableSubject.onNext(enable);
    }

    private void setPasswordEnable(boolean enable) {
        output.enablePasswordSubject.onNext(enable);
    }

    private void setSendCodeEnable(boolean enable) {
        output.enableSendCodeSubject.onNext(enable);
    }

    /**
     * Reads the stored phone number at click time. An entry that was not valid since the last
     * valid one does not change what is sent.
     */
    static class SendSmsCodeConsumer implements Consumer<Unit> {
        final LoginViewModel viewModel;

        public SendSmsCodeConsumer(LoginViewModel loginViewModel) {
            this.viewModel = loginViewModel;
        }

        @Override
        public void accept(Unit unit) {
            String phoneNumber = getPhoneNumber(viewModel);
            // The request runs on the io scheduler, and its outcome arrives on the Android main
            // thread. The resulting disposable goes to the view model's addDisposable.
            this.viewModel.addDisposable(this.viewModel.smsService.sendSmsVerifyCode(phoneNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            result -> handleSmsSuccess(this, result)
                            , throwable -> handleSmsError(this, throwable)));
        }

        public static void handleSmsSuccess(SendSmsCodeConsumer consumer, Boolean result) {
            consumer.onSmsSent(result);
        }

        public static void handleSmsError(SendSmsCodeConsumer consumer, Throwable throwable) {
            consumer.onSmsFailed(throwable);
        }

        /**
         * Any success emits true, whatever the Boolean result holds; the result is only logged.
         */
        private void onSmsSent(Boolean result) {
            this.viewModel.output.getSmsCodeSubject.onNext(true);
            log.info("sendSmsVerifyCode:" + result);
        }

        /**
         * A failure emits false, so the view can tell the two outcomes apart.
         */
        private void onSmsFailed(Throwable throwable) {
            this.viewModel.output.getSmsCodeSubject.onNext(false);
            log.error("sendSmsVerifyCode: ", throwable);
        }
    }

    /**
     * These static accessors let the anonymous and nested classes reach the view model's private
     * fields through an explicit instance.
     */
    public static String getPhoneNumber(LoginViewModel viewModel) {
        return viewModel.phoneNumber;
    }

    public static void setPhoneNumber(LoginViewModel viewModel, String phoneNumber) {
        viewModel.phoneNumber = phoneNumber;
    }

    public static void setAcceptPolicy(LoginViewModel viewModel, boolean policy) {
        viewModel.acceptPolicy = policy;
    }

    public static void validateAccount(LoginViewModel viewModel, String account) {
        viewModel.checkAccountLegal(account);
    }

    public static boolean validatePhoneNumber(LoginViewModel viewModel, String phoneNumber) {
        return viewModel.checkPhoneNumberLegal(phoneNumber);
    }

    public static void validateSmsCode(LoginViewModel viewModel, String smsCode) {
        viewModel.checkSmsLegal(smsCode);
    }

    public static void validatePassword(LoginViewModel viewModel, String password) {
        viewModel.checkPasswordLegal(password);
    }

    public static void updateLoginEnable(LoginViewModel viewModel) {
        viewModel.setLoginEnable();
    }

    /**
     * Matches the whole string: 11 digits made of a leading 1, then a digit from 3 to 9, then nine
     * more digits. "13812345678" passes, "12812345678" fails on its second digit, and "1381234567"
     * fails on length. A null argument throws, and the calling check methods catch it.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        String regex = "^1[3-9]\\d{9}$";
        return phoneNumber.matches(regex);
    }

    public static org.slf4j.Logger getLogger() {
        return log;
    }
}

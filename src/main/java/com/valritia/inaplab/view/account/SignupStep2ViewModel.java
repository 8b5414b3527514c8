/*
 * Runs a two-step sign-up screen with RxJava. The view fills Input with event streams, and setup()
 * and setupStep2() subscribe handlers to them. The handlers update fields on this instance and
 * push results into Output's subjects, which the view observes. Step one checks the account text
 * as an email address or an eleven-digit number and checks the two password entries, then gates
 * the next button. Step two records profile values and gates the sign-up button on the same
 * step-one flags plus policy acceptance. On a sign-up click it posts the profile to the cloud
 * register call and saves the returned account through AccountService.
 */
package com.valritia.inaplab.view.account;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;

import okhttp3.RequestBody;
import io.reactivex.rxjava3.core.Observable;
import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.json.JSONObject;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class SignupStep2ViewModel extends BaseViewModel {
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(SignupStep2ViewModel.class);
    /**
     * Parses birthday text in setBirthday. SimpleDateFormat is lenient by default, so out-of-range
     * parts such as month 13 roll into the next year instead of failing the parse.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");



    /**
     * Profile values sent in the sign-up request. If the view never emits a value for a field, its
     * default here is what gets sent.
     */
    private String name="";
    private String birthday = "1974-05-20";
    private String gender = "M";
    /**
     * Weight and height stay 0 until a text emission parses as a float.
     */
    private float weight = 0;
    private float height = 0;
    /**
     * Age is recomputed only by setBirthday and is not put into the sign-up request. The "40"
     * default is not derived from the default birthday.
     */
    private String age = "40";
    private String ahi = "30";

    /**
     * Latest confirmation entry. It starts empty, so until the confirmation field emits,
     * checkPasswordLegal compares the first password against an empty string and the match flag
     * stays false for any non-empty password.
     */
    private String secondPassword="";
    /**
     * Sign-up hashes this value, not firstPassword. It is changed only through setCorrectPassword,
     * so whoever drives the flow must set it before the sign-up click.
     */
    private String correctPassword="";
    /**
     * Validity flags shared by checkNextEnable and checkSignUpEnable. Both start false, so neither
     * button is enabled until each relevant check has run and passed.
     */
    private boolean passwordAgainLegal=false;
    private boolean phoneNumberLegal=false;
    /**
     * Read only by checkSignUpEnable, so policy acceptance gates sign-up but not the step-one next
     * button.
     */
    private boolean acceptPolicy=false;


    @Inject
    NetworkService networkService;

    @Inject
    AccountService accountService;

    /**
     * Receives the ECG support flag from a successful registration.
     */
    @Inject
    DeviceListMasterViewModel deviceListMasterViewModel;

    /**
     * Supplies the device ID sent with the register call and an app-wide error subject that
     * receives cloud failure messages.
     */
    @Inject
    DataSource dataSource;

    @Inject
    public SignupStep2ViewModel() {
    }


    /**
     * Each emission of signUpObservable runs one full registration: show the loading dialog, build
     * and post the request, then, on cloud success, save the user locally and emit it. Each stage
     * has its own error consumer, and each hides the loading dialog or reports through
     * errorSubject as shown.
     */
    private void onSignUpClicked(Observable<Unit> signUpObservable) {
        try {
            // LambdaObserver arguments are onNext, onError, onComplete and onSubscribe. If the
            // onNext consumer throws, LambdaObserver disposes the subscription and hands the
            // throwable to the onError consumer.
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<Unit>() {
                        @Override
                        public void accept(Unit aVoid) throws Exception {

                            // The dialog is shown before the request is built. Every later exit
                            // path, success or failure, emits false to hide it.
                            output.mLoadingDialogSubject.onNext(true);

                            JSONObject representJO= new JSONObject();


                            // currentEmail holds whichever account text last passed validation, so
                            // it carries the phone number when the account was entered as a phone.
                            representJO.put("email", getCurrentEmail());
                            // The same name value is sent under both "username" and "name".
                            representJO.put("username", getName());
                            // Only the MD5 hex digest of correctPassword is sent, never the plain
                            // text.
                            representJO.put("password", TStringUtility.makeMD5String(getCorrectPassword()));
                            representJO.put("name", getName());
                            representJO.put("birthday", getBirthday());
                            representJO.put("gender", getGender());
                            representJO.put("weight", getWeight());
                            representJO.put("height", getHeight());
                            representJO.put("ahi", getAhi());
                            // The body is built from the full object before the copy is made, so
                            // the request includes the password field.
                            RequestBody representRB = RequestBodyMaker.normalMake(representJO);
                            // the logged copy leaves out the password hash
                            JSONObject loggedJO = new JSONObject(representJO.toString());
                            // The copy was built by re-parsing representJO's text, so removing the
                            // key here leaves representJO untouched.
                            loggedJO.remove("password");
                            log.info("SignUp request json: " + new Gson().toJson(loggedJO));

                            // subscribeOn(trampoline) starts the subscription on the calling click
                            // thread. observeOn moves results to the Android main thread before
                            // the consumers below touch view subjects.
                            Observable<CloudResponse<LoginRegisterResponse>> obs = networkService.register(dataSource.input.android_device_ID, representRB)
                                    .subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread());
                            // Handles the parsed cloud response. isSuccess() chooses between
                            // building and saving the local user and reporting the failure.
                            LambdaObserver registerObserver = new LambdaObserver<>(new Consumer<CloudResponse<LoginRegisterResponse>>() {
                        @Override
                        public void accept(CloudResponse<LoginRegisterResponse> loginRegisterResponseCloudResponse) {

                            // Hidden before branching, so the dialog closes for both outcomes. The
                            // local save that follows runs without it.
                            output.mLoadingDialogSubject.onNext(false);

                            if(loginRegisterResponseCloudResponse.isSuccess()) {
                                // The password and access token are masked in this log; every
                                // other field is printed from the response data.
                                log.info("cloud register success : \n" +
                                        ", message = " + loginRegisterResponseCloudResponse.getMessage() +
                                        "\n, email = " + loginRegisterResponseCloudResponse.getData().getEmail() +
                                        "\n, password = ***" +
                                        "\n, username = " + loginRegisterResponseCloudResponse.getData().getUsername() +
                                        "\n, photo_url = " + loginRegisterResponseCloudResponse.getData().getPhoto_url() +
                                        "\n, birthday = " + loginRegisterResponseCloudResponse.getData().getBirthday() +
                                        "\n, gender = " + loginRegisterResponseCloudResponse.getData().getGender() +
                                        "\n, weight = " + loginRegisterResponseCloudResponse.getData().getWeight() +
                                        "\n, height = " + loginRegisterResponseCloudResponse.getData().getHeight() +
                                        "\n, height = " + loginRegisterResponseCloudResponse.getData().getAhi() +
                                        "\n, therapy = " + loginRegisterResponseCloudResponse.getData().getTherapy() +
                                        "\n, relief = " + loginRegisterResponseCloudResponse.getData().getRelief() +
                                        "\n, erase = " + loginRegisterResponseCloudResponse.getData().getErase() +
                                        "\n, min = " + loginRegisterResponseCloudResponse.getData().getMin() +
                                        "\n, max = " + loginRegisterResponseCloudResponse.getData().getMax() +
                                        "\n, access_token = ***"
                                );

                                // The local user is built entirely from the server's response
                                // data, including the password value and access token. The values
                                // this view model sent are not reused.
                                User user = new User();
                                user.setUsername(loginRegisterResponseCloudResponse.getData().getUsername());
                                user.setAccount(loginRegisterResponseCloudResponse.getData().getEmail());
                                user.setPassword(loginRegisterResponseCloudResponse.getData().getPassword());
                                // The access token sits in a nested token object inside the
                                // response data.
                                user.setToken(loginRegisterResponseCloudResponse.getData().getToken().getAccess_token());
                                user.setPhoto(loginRegisterResponseCloudResponse.getData().getPhoto_url());
                                user.setBirthday(loginRegisterResponseCloudResponse.getData().getBirthday());
                                user.setGender(loginRegisterResponseCloudResponse.getData().getGender());
                                user.setWeight(loginRegisterResponseCloudResponse.getData().getWeight());
                                user.setHeight(loginRegisterResponseCloudResponse.getData().getHeight());
                                user.setAhi(loginRegisterResponseCloudResponse.getData().getAhi());
                                user.setIntensityMode(loginRegisterResponseCloudResponse.getData().getIntensityMode());
                                user.setTherapy(loginRegisterResponseCloudResponse.getData().getTherapy());
                                user.setRelief(loginRegisterResponseCloudResponse.getData().getRelief());
                                user.setErase(loginRegisterResponseCloudResponse.getData().getErase());
                                user.setTimesync(loginRegisterResponseCloudResponse.getData().getTimesync());
                                user.setReset(loginRegisterResponseCloudResponse.getData().getReset());
                                user.setMin(loginRegisterResponseCloudResponse.getData().getMin());
                                user.setMax(loginRegisterResponseCloudResponse.getData().getMax());
                                user.setCurrent(loginRegisterResponseCloudResponse.getData().getCurrent());
                                user.setCompliance_without_clear_data(loginRegisterResponseCloudResponse.getData().getCompliance_without_clear_data());
                                user.setTongue(loginRegisterResponseCloudResponse.getData().getTongue());
                                user.setEcg_flag(loginRegisterResponseCloudResponse.getData().getEcg_flag());

                                // Only an ECG flag equal to 1 enables ECG support. Any other
                                // value, such as 0 or 2, disables it.
                                if(user.getEcg_flag()==1){
                                    deviceListMasterViewModel.setSupportEcg(true);
                                }else{
                                    deviceListMasterViewModel.setSupportEcg(false);
                                }

                                // The user emitted on success is the one the account service's
                                // Observable produces, not necessarily the object built above.
                                Observable<User> ob = accountService.register(user);
                                LambdaObserver observer = new LambdaObserver<>(
                                        new Consumer<User>() {
                                            @Override
                                            public void accept(User user) {
                                                log.info("register user success.");
                                                output.registerUserSuccessSubject.onNext(user);
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                log.error("UserDao insert error ", throwable);
                                                // The same errorSubject signal is used for a local
                                                // save failure, a cloud rejection and a network
                                                // error, so the view cannot tell them apart from
                                                // this subject alone.
                                                output.errorSubject.onNext(true);
                                            }
                                        }
                                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                ob.subscribe(observer);
                                // Tracked through addDisposable like every other subscription in
                                // this class, so it shares the view model's disposal.
                                addDisposable(observer);
                            }else{
                                // Failure log built from the response's error object.
                                log.info("cloud register fail : \n" +
                                        ", error = " + loginRegisterResponseCloudResponse.getError() +
                                        "\n, code = " + loginRegisterResponseCloudResponse.getError().getCode()+
                                        "\n, message = " + loginRegisterResponseCloudResponse.getError().getMessage()
                                );
                                // Two channels are notified: this screen's errorSubject with true,
                                // and the shared dataSource subject with the response's top-level
                                // message rather than the error object's message.
                                output.errorSubject.onNext(true);
                                dataSource.errorSubject.onNext(loginRegisterResponseCloudResponse.getMessage());
                            }

                        }
                    }, new Consumer<Throwable>() {
                        // Reached on a network or transport error. Per LambdaObserver, it is also
                        // reached when the response consumer above throws; it then hides the
                        // dialog and flags an error.
                        @Override
                        public void accept(Throwable throwable) {
                            output.mLoadingDialogSubject.onNext(false);
                            log.error("Register error ", throwable);
                            output.errorSubject.onNext(true);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    // A new request is subscribed on every click, and each one is tracked
                    // separately through addDisposable.
                    obs.subscribe(registerObserver);
                    addDisposable(registerObserver);
                        }
                    },new Consumer<Throwable>() {
                        // Reached when the click stream errors or the click consumer throws, for
                        // example on a JSONException while building the request. After that the
                        // click subscription is disposed, and this path emits nothing to
                        // errorSubject.
                        @Override
                        public void accept(Throwable throwable) {
                            output.mLoadingDialogSubject.onNext(false);
                            log.error("SignUp Click error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            signUpObservable.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            // Covers only exceptions thrown while subscribing to the click stream. Failures inside
            // the pipeline go to the error consumers above.
            output.mLoadingDialogSubject.onNext(false);
            log.error("onSignUp Click try/catch error ", ex);
        }

    }





    /**
     * Account text shared by step one and the sign-up request. It holds either an email or a phone
     * number and is overwritten only when the new text passes one of the two checks.
     */
    private String currentEmail = "";
    private String firstPassword = "";
    /**
     * emailLegal and passwordLegal default to false and are set only by the check methods below or
     * their setters.
     */
    private boolean emailLegal;
    private boolean passwordLegal;


    public String getCurrentEmail() {
        return currentEmail;
    }
    public void setCurrentEmail(String currentEmail) {
        this.currentEmail = currentEmail;
    }

    public String getFirstPassword() {
        return firstPassword;
    }
    public void setFirstPassword(String firstPassword) {
        this.firstPassword = firstPassword;
    }


    public String getSecondPassword() {
        return secondPassword;
    }

    public void setSecondPassword(String secondPassword) {
        this.secondPassword = secondPassword;
    }

    public String getCorrectPassword() {
        return correctPassword;
    }

    public void setCorrectPassword(String correctPassword) {
        this.correctPassword = correctPassword;
    }

    public boolean isPhoneNumberLegal() {
        return phoneNumberLegal;
    }

    public void setPhoneNumberLegal(boolean phoneNumberLegal) {
        this.phoneNumberLegal = phoneNumberLegal;
    }

    public boolean isPasswordAgainLegal() {
        return passwordAgainLegal;
    }

    public void setPasswordAgainLegal(boolean passwordAgainLegal) {
        this.passwordAgainLegal = passwordAgainLegal;
    }
    public boolean isEmailLegal() {
        return emailLegal;
    }

    public void setEmailLegal(boolean emailLegal) {
        this.emailLegal = emailLegal;
    }

    public boolean isPasswordLegal() {
        return passwordLegal;
    }

    public void setPasswordLegal(boolean passwordLegal) {
        this.passwordLegal = passwordLegal;
    }


    /**
     * 檢查電子信箱是否合法
     * @param email 電子信箱
     */
    private void checkEmailLegal(String email) {
        // The whole check is wrapped so an unexpected exception is logged instead of escaping into
        // the Rx consumer and ending the email subscription.
        try {
            // TextUtils.isEmpty treats null and "" alike. The Patterns email matcher needs an
            // address form with an @, so a digit-only phone string fails here.
            if(!TextUtils.isEmpty(email)
                    && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailLegal = true;
                // Only valid text is stored, so invalid edits leave the previous valid account
                // text in place while emailLegal goes false.
                setCurrentEmail(email);
            }else{
                emailLegal = false;
            }
            // Emits on every edit, false included, so the view sees each transition.
            output.emailFormLegalSubject.onNext(emailLegal);
            checkNextEnable();
        }catch (Exception ex){
            log.error("SignupViewModel checkEmailLegal error:", ex);
        }
    }
    /**
     * Recomputes the step-one next-button state from the current flags and publishes it. It is
     * called after each account or password check.
     */
    private void checkNextEnable(){
        boolean nextClick = false;
        try {
            // Either account form is enough, combined with a long-enough password and a matching
            // confirmation. acceptPolicy is not part of this gate.
            if ((emailLegal || phoneNumberLegal) && passwordLegal && passwordAgainLegal) {
                nextClick = true;
            }
        }catch (Exception ex){
            log.error("SignUpViewModel checkSignUpEnable error:", ex);
        }
        // Emitted even when the value has not changed. Being a BehaviorSubject, nextEnableSubject
        // also replays the latest state to a view that subscribes later.
        output.nextEnableSubject.onNext(nextClick);
    }

    /**
     * 檢查確認密碼是否一致
     * @param password 確認密碼
     */
    private void checkPasswordAgainLegal(String password) {
        try {
            // Stored before comparing, so checkPasswordLegal can later re-run this check against
            // the same confirmation text.
            setSecondPassword(password);
            // Compares with String.equals, so the match is case-sensitive and exact; "Abc123" does
            // not match "abc123".
            if (password.equals(getFirstPassword())) {
                passwordAgainLegal = true;
            } else {
                passwordAgainLegal = false;
            }
            // Receives true when the two entries are equal and false when they differ.
            output.passwordNotMatchSubject.onNext(passwordAgainLegal);
            checkNextEnable();
        }catch (Exception ex){
            log.error("SignupViewModel checkPasswordAgainLegal error:", ex);
        }
    }



    /**
     * 檢查密碼長度是否合法
     * @param password 密碼
     */
    private void checkPasswordLegal(String password) {
        try {
            // Stored first so checkPasswordAgainLegal, called below, compares the confirmation
            // against this new value.
            setFirstPassword(password);
            // The minimum is six UTF-16 characters: "abc12" (5) fails and "abc123" (6) passes. No
            // other rule is applied.
            if (password.length()>=6) {
                passwordLegal = true;
            } else {
                passwordLegal = false;
            }
            output.passwordLegalSubject.onNext(passwordLegal);
            // Re-checks the stored confirmation after the first password changes. For example,
            // first and confirmation both "secret1" match; changing the first to "secret12" flips
            // the match flag to false without the confirmation field emitting.
            checkPasswordAgainLegal(getSecondPassword());
            // checkPasswordAgainLegal has already published the next-button state; this call
            // publishes it again with the same flags.
            checkNextEnable();
        }catch (Exception ex){
            log.error("SignupViewModel checkPasswordLegal error:", ex);
        }
    }



    private static boolean isValidPhoneNumber(String phoneNumber) {
        // Matches exactly eleven digits where the first is 1 and the second is 3 through 9. Ten
        // digits, twelve digits, or a second digit of 1 or 2 fail.
        String regex = "^1[3-9]\\d{9}$";
        return phoneNumber.matches(regex);
    }
    private boolean checkPhoneNumberLegal(String phone) {
        // Reset first, so the flag reflects only the current text and a previously valid phone
        // number does not linger after an edit.
        phoneNumberLegal = false;
        try {

            if(!TextUtils.isEmpty(phone)
                    && isValidPhoneNumber(phone)) {
                // A phone match clears emailLegal. Since email text can never satisfy the
                // digit-only pattern, at most one of the two flags ends up true.
                emailLegal = false;
                phoneNumberLegal = true;
                // For phone input the phone number is stored in the same field as an email, and
                // the request later sends it under "email".
                setCurrentEmail(phone);
            }
            // Emits only in the phone-valid case, so phoneFormLegalSubject only ever receives
            // true. The true sent to emailFormLegalSubject follows the false that checkEmailLegal
            // just emitted for the same text.
            if(!emailLegal && phoneNumberLegal){
                output.phoneFormLegalSubject.onNext(phoneNumberLegal);
                output.emailFormLegalSubject.onNext(true);
            }
            checkNextEnable();
        }catch (Exception ex){
            log.error("checkAccountLegal error:", ex);
        }
        return phoneNumberLegal;
    }


    /**
     * Subjects the view subscribes to. The view model pushes into them from its handlers, and the
     * subscribers decide how the screen reacts.
     */
    public static class Output {
        /**
         * BehaviorSubjects replay their latest value to new subscribers, so button states and
         * navigation signals reach a view that subscribes after the emission.
         */
        public BehaviorSubject enableSubject = BehaviorSubject.create();
        public BehaviorSubject nextEnableSubject = BehaviorSubject.create();
        /**
         * PublishSubjects deliver only to current subscribers. Loading, error and validation
         * events emitted before the view subscribes are lost.
         */
        public PublishSubject mLoadingDialogSubject= PublishSubject.create();

        public PublishSubject registerUserSuccessSubject= PublishSubject.create();
        public PublishSubject errorSubject = PublishSubject.create();
        /**
         * Receives true on every account-text edit, before validation runs.
         */
        public PublishSubject dismissSubject = PublishSubject.create();


        public PublishSubject passwordNotMatchSubject = PublishSubject.create();
        public PublishSubject passwordLegalSubject = PublishSubject.create();
        public PublishSubject emailFormLegalSubject = PublishSubject.create();
        public PublishSubject phoneFormLegalSubject = PublishSubject.create();
        public BehaviorSubject txtAcceptPolicySubject = BehaviorSubject.create();
        public BehaviorSubject nextSubject = BehaviorSubject.create();
        public BehaviorSubject txtUserAgreementSubject = BehaviorSubject.create();
    }

    /**
     * Binds account-text edits. Each emission runs the email check and then the phone check on the
     * same text.
     */
    public void setUpEmailChanged(Observable<CharSequence> emailChanged){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            output.dismissSubject.onNext(true);
                            checkEmailLegal(charSequence.toString());
                            // The order matters: the phone check runs last, so for a phone number
                            // it overrides the false email result and the false
                            // emailFormLegalSubject emission.
                            checkPhoneNumberLegal(charSequence.toString());
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors from the text stream are only logged. By Rx rules, a stream
                            // that has errored emits nothing further, so edits stop being checked.
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            emailChanged.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("SignupViewModel setUpEmailChanged error:" , ex);
        }
    }

    /**
     * Binds first-password edits to checkPasswordLegal. That call also re-checks the confirmation
     * and the next-button state.
     */
    public void setUpPasswordChanged(Observable<CharSequence> passwordChanged){
        try{
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            checkPasswordLegal(charSequence.toString());
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            passwordChanged.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("SignupViewModel setUpPasswordChanged error:" , ex);
        }
    }

    /**
     * Binds confirmation edits to checkPasswordAgainLegal, comparing each one with the latest
     * first password.
     */
    public void setUpPasswordAgainChanged(Observable<CharSequence> passwordAgainChanged){
        try{
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            checkPasswordAgainLegal(charSequence.toString());
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            passwordAgainChanged.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("SignupViewModel setUpPasswordAgainChanged error:" , ex);
        }
    }
    /**
     * Forwards next clicks as true on nextSubject without re-checking the flags; gating relies on
     * the view honoring nextEnableSubject.
     */
    private void onNextClick(Observable<Unit> nextClick){
        try{
            LambdaObserver observer = new LambdaObserver<>(
                            new Consumer<Unit>() {
                        @Override
                        public void accept(Unit object) {
                            output.nextSubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("Login Accept Policy Change error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            nextClick.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("SignUpViewModel checkSignUpEnable error:", ex);
        }
    }

    /**
     * Records policy acceptance and recomputes the sign-up button state on each toggle.
     */
    private void setUpAcceptPolicyChanged(Observable<Boolean> acceptPolicyChanged){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean accept) {
                            acceptPolicy = accept;
                            checkSignUpEnable();
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("Login Accept Policy Change error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptPolicyChanged.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("setUpAcceptPolicyChanged error" , ex);
        }
    }
    /**
     * Forwards taps on the policy text to txtAcceptPolicySubject. Because that is a
     * BehaviorSubject, a later subscriber also gets the last tap.
     */
    private void onAcceptPolicyTxtClick(Observable<Unit> acceptPolicyTxtClick){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<Unit>() {
                        @Override
                        public void accept(Unit object) {
                            output.txtAcceptPolicySubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("Login Accept Policy Change error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptPolicyTxtClick.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("SignUpViewModel checkSignUpEnable error:", ex);
        }
    }
    /**
     * Forwards taps on the user-agreement text to txtUserAgreementSubject in the same way.
     */
    private void onUserAgreementTxtClick(Observable<Unit> userAgreementTxtClick){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<Unit>() {
                        @Override
                        public void accept(Unit object) {
                            output.txtUserAgreementSubject.onNext(true);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("Login User Agreement Change error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            userAgreementTxtClick.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("SignUpViewModel UserAgreementTxtClick error:", ex);
        }
    }

    /**
     * Sign-up gate. It reuses the step-one flags on this instance, so enableSubject can become
     * true only after step one's handlers have validated the account and passwords here.
     */
    private void checkSignUpEnable(){
        boolean signUpEnable = false;
        try {
            // The same condition as checkNextEnable, plus acceptPolicy.
            if ((emailLegal || phoneNumberLegal) && passwordLegal && passwordAgainLegal && acceptPolicy ) {
                signUpEnable = true;
            }
        }catch (Exception ex){
            log.error("SignUpViewModel checkSignUpEnable error:", ex);
        }
        output.enableSubject.onNext(signUpEnable);
    }


    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text is stored even when it does not parse. Age is updated only when the parse succeeds
     * and the date is not in the future; otherwise the exception is swallowed and age keeps its
     * previous value.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
        try {
            // parse reads a date from the start of the text and ignores trailing characters. Text
            // that does not begin with a parseable date throws ParseException.
            setAge("" + getAge(format.parse(birthday)));
        }catch (ParseException | IllegalArgumentException e){}
    }

    /**
     * 根据生日来计算年龄
     */
    private int getAge(Date birthDay) {
        // A single Calendar is reused: current fields are read first, then setTime overwrites it
        // with the birth date.
        Calendar cal = Calendar.getInstance();
        // A future birth date throws here. setBirthday catches the exception, so the stored age
        // stays unchanged.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the difference in years, then subtracts one if this year's birthday has not
        // arrived yet.
        int age = yearNow - yearBirth;
        // Month fields are zero-based on both sides, so comparing them directly is consistent.
        // Example: birth month index 4, day 20 and today month index 4, day 19, with a year
        // difference of 50; same month and an earlier day, so the age is 49. On day 20 it is 50.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public float getWeight() {
        return weight;
    }
    public float getHeight() {
        return height;
    }
    public String getAge() {
        return age;
    }

    public String getName() {
        return name;
    }

    public String getAhi() {
        return ahi;
    }

    public void setAhi(String ahi) {
        this.ahi = ahi;
    }
    /**
     * Stores each name edit unvalidated. The value is sent as both username and name.
     */
    public void onNameClicked(Observable<CharSequence> name){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            setName(charSequence.toString());
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            name.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("", ex);
        }
    }
    /**
     * Passes each birthday edit to setBirthday, which keeps the age in sync when the text parses.
     */
    public void onBirthadayChanged(Observable<CharSequence> birthdayChanged){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            setBirthday(charSequence.toString());
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.info("", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            birthdayChanged.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("", ex);
        }
    }
    /**
     * Stores the gender text exactly as emitted, replacing the "M" default.
     */
    public void onGenderClicked(Observable<CharSequence> gender){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            log.info("onWeightClick");
                            setGender(charSequence.toString());
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("onWeight Click error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            gender.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("", ex);
        }
    }


    /**
     * Parses each weight edit into a float.
     */
    public void onWeightClicked(Observable<CharSequence> weight){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            log.info("onWeightClick");
                            try {
                                // Float.parseFloat trims surrounding whitespace: " 72.5 " gives
                                // 72.5, while "" or "72kg" throws NumberFormatException.
                                float weight = Float.parseFloat(charSequence.toString());
                                setWeight(weight);
                            } catch (NumberFormatException e) {
                                // Catching here keeps the subscription alive. An exception
                                // escaping the consumer would dispose the weight stream, and later
                                // edits would be ignored. Invalid text leaves the previous weight
                                // in place.
                                log.info("onWeightClick invalid value", e);
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("onWeight Click error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            weight.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("", ex);
        }
    }
    /**
     * Parses each height edit into a float, with the same whitespace and invalid-text handling as
     * weight.
     */
    public void onHeightClicked(Observable<CharSequence> height){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            log.info("onHeightClick");
                            try {
                                float height = Float.parseFloat(charSequence.toString());
                                setHeight(height);
                            } catch (NumberFormatException e) {
                                log.info("onHeightClick invalid value", e);
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("onHeight Click error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            height.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("", ex);
        }
    }
    /**
     * Stores AHI as raw text with no parsing, so any string, including an empty one, is sent as
     * is.
     */
    public void onAhiClicked(Observable<CharSequence> ahi){
        try {
            LambdaObserver observer = new LambdaObserver<>(
                    new Consumer<CharSequence>() {
                        @Override
                        public void accept(CharSequence charSequence) {
                            log.info("onWeightClick");
                            String ahi = charSequence.toString();
                            setAhi(ahi);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.error("onWeight Click error ", throwable);
                        }
                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());

            ahi.subscribe(observer);
            addDisposable(observer);
        }catch (Exception ex){
            log.error("", ex);
        }
    }


    /**
     * Adds nothing beyond the base class's cleanup, which this delegates to.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }



    /**
     * Streams the view assigns before calling setup() or setupStep2(). All are null until
     * assigned, except gnder, which is created here and can be fed directly with onNext.
     */
    public static class Input{
        public Observable<CharSequence> emailChanged;
        public Observable<CharSequence> passwordChanged;
        public Observable<CharSequence> passwordAgainChanged;
        public Observable<Unit> nextClick;
        public Observable<Unit> acceptPolicyTxtClick;
        public Observable<Unit> userAgreementTxtClick;
        public Observable<Unit> signUpClick;
        public Observable<Boolean> acceptPolicyChanged;
        public Observable<CharSequence> name;
        public Observable<CharSequence> birthday;
        public Observable<CharSequence> weight;
        public Observable<CharSequence> height;
        public BehaviorSubject gnder=BehaviorSubject.create();
        public Observable<CharSequence> ahi;
        public Input() {
        }
    }

    /**
     * Exposed so the view can wire its streams into input and observe output.
     */
    public Input input = new Input();
    public Output output = new Output();



    /**
     * Binds step one. It returns true only if the three text streams were set; otherwise nothing
     * is bound.
     */
    public boolean setup(){
        boolean activated = false;
        try {
            // nextClick is not part of this check. If it is null, subscribing inside onNextClick
            // fails, that method catches and logs the error, and setup still returns true.
            if(input.emailChanged!=null && input.passwordChanged!=null && input.passwordAgainChanged!=null){
                setUpEmailChanged(input.emailChanged);
                setUpPasswordChanged(input.passwordChanged);
                setUpPasswordAgainChanged(input.passwordAgainChanged);
                onNextClick(input.nextClick);
                activated = true;
            }
        }catch (Exception ex){
            log.error("SignupViewModel setup error:", ex);
        }
        return activated;
    }

    // step2

    public boolean setupStep2(){
        // Binds step two and reports whether the sign-up click stream was present. Only
        // signUpClick is checked; each other handler catches its own subscribe failure, so a
        // missing stream skips just that binding.
        boolean activated = false;
        try {
            if(input.signUpClick!=null){
                // Bound first, so a later failure among the other bindings cannot leave the
                // sign-up click unbound.
                onSignUpClicked(input.signUpClick);
                setUpAcceptPolicyChanged(input.acceptPolicyChanged);
                onAcceptPolicyTxtClick(input.acceptPolicyTxtClick);
                onUserAgreementTxtClick(input.userAgreementTxtClick);
                onNameClicked(input.name);
                onBirthadayChanged(input.birthday);
                onGenderClicked(input.gnder);
                onHeightClicked(input.height);
                onWeightClicked(input.weight);
                onAhiClicked(input.ahi);
                activated = true;
            }
        }catch (Exception ex){
            log.error("SignupViewModel setup error:", ex);
        }
        return activated;
    }

}

/*
 * Drives a two-step account sign-up screen with RxJava: the view assigns input streams on Input,
 * calls setup for step one and setupStep2 for step two, and observes the subjects on Output. Each
 * change to the account, password or confirmation field updates shared validity flags and text
 * fields. checkNextEnable combines those flags and mirrors them into SignupStep2ViewModel. The
 * next click asks the server whether the account already exists. The sign-up click posts the
 * stored account, the encoded password and the profile fields, then saves the returned user
 * through AccountService; every subscription is handed to addDisposable.
 */
package com.valritia.inaplab.view.account;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.AccountSendSmsStatus;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;

import okhttp3.RequestBody;

import lombok.SneakyThrows;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Validation results live in instance fields, so one instance must serve both steps: the sign-up
 * request in step two reads currentEmail and correctPassword, which only step-one checks and
 * setCurrentEmail write.
 */
public class SignupViewModel extends BaseViewModel {

    private static final Logger log = LoggerFactory.getLogger(SignupViewModel.class);

    /**
     * None of these five collaborators is assigned in this class, so each must be set before the
     * streams that use it emit. signupStep2ViewModel receives validation state, dataSource
     * supplies the device ID and an error stream, networkService makes both server calls,
     * accountService stores the registered user, and deviceListMasterViewModel gets the ECG
     * support flag.
     */
    DataSource dataSource;
    NetworkService networkService;
    AccountService accountService;
    DeviceListMasterViewModel deviceListMasterViewModel;
    SignupStep2ViewModel signupStep2ViewModel;


    /**
     * The view fills Input before calling setup or setupStep2; Output is created once, so its
     * subjects last as long as this view model.
     */
    public Input input = new Input();
    public Output output = new Output();


    /**
     * True only while the latest account text matches Patterns.EMAIL_ADDRESS;
     * checkPhoneNumberLegal forces it to false when the text is a valid phone number.
     */
    private boolean emailLegal;
    /**
     * Holds the account identifier sent to the server: the last valid email or the last valid
     * phone number. It keeps its old value when new text is neither, so it can differ from the
     * text on screen.
     */
    private String currentEmail = "";
    /**
     * Latest text of the first password field; checkPasswordAgainLegal compares the confirmation
     * against it.
     */
    private String firstPassword = "";

    /**
     * Profile values read when the sign-up click fires and put into the request body; age is kept
     * here but never put into that body, and weight and height start at zero.
     */
    private String name = "";
    private String birthday = "1974-05-20";
    private String gender = "M";
    private float weight = 0.0f;
    private float height = 0.0f;
    private String age = "40";
    private String ahi = "30";

    /**
     * Latest confirmation text, kept so checkPasswordLegal can re-run the match whenever the first
     * field changes.
     */
    private String secondPassword = "";

    /**
     * Copied from firstPassword only when checkNextEnable or checkSignUpEnable finds every check
     * passing; the sign-up request encodes this value, not firstPassword.
     */
    private String correctPassword = "";

    /**
     * Rewritten by every run of checkPasswordAgainLegal, including the re-run that
     * checkPasswordLegal triggers.
     */
    private boolean passwordAgainLegal = false;


    /**
     * passwordLegal needs at least six characters; phoneNumberLegal is reset to false at the start
     * of every phone check.
     */
    private boolean passwordLegal;
    private boolean phoneNumberLegal = false;


    /**
     * Latest value from the policy checkbox stream; only checkSignUpEnable reads it.
     */
    private boolean acceptPolicy = false;


    @Override
    public void onCleared() {
        super.onCleared();
    }


    /**
     * Runs on each account-field change, before checkPhoneNumberLegal. A match updates
     * currentEmail and pushes the email state to the step-two view model. A miss only clears the
     * flag and leaves currentEmail and the step-two values unchanged. Unless a call throws, the
     * form state is then emitted and the next button is re-evaluated.
     */
    private void checkEmailLegal(String email) {
        try {

            if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailLegal = true;
                currentEmail = email;
                signupStep2ViewModel.setEmailLegal(emailLegal);
                signupStep2ViewModel.setCurrentEmail(currentEmail);
            }else{
                emailLegal = false;}

            // For a phone number this emits false, and checkPhoneNumberLegal emits true on the
            // same subject straight afterwards.
            output.emailFormLegalSubject.onNext(emailLegal);
            checkNextEnable();
        } catch (Exception e) {
            log.error("SignupViewModel checkEmailLegal error:", e);
        }
    }

    // 電話
    private boolean checkPhoneNumberLegal(String phoneNumber) {
        // Clearing the flag first means a number that was valid stops counting as soon as the text
        // changes; unlike the flag, currentEmail is not cleared.
        phoneNumberLegal = false;

        try {
            // isValidPhoneNumber accepts exactly eleven digits, the first being 1 and the second 3
            // to 9; twelve digits, spaces or a leading plus all fail. A match clears emailLegal so
            // only one account type counts, and it puts the number into currentEmail.
            if (!TextUtils.isEmpty(phoneNumber) && isValidPhoneNumber(phoneNumber) == true){
                emailLegal = false;
                phoneNumberLegal = true;
                currentEmail = phoneNumber;
                signupStep2ViewModel.setPhoneNumberLegal(phoneNumberLegal);
                signupStep2ViewModel.setCurrentEmail(phoneNumber);
            }

            // A phone match always sets emailLegal to false, so this fires exactly on a match; the
            // true sent on the email-form subject replaces the false checkEmailLegal just emitted,
            // so subscribers see the account field as valid.
            if (!emailLegal && phoneNumberLegal) {
                output.phoneFormLegalSubject.onNext(phoneNumberLegal);
                output.emailFormLegalSubject.onNext(true);
            }
            // checkEmailLegal has already called this once, so the next-button state is emitted
            // twice per keystroke; the later emission reflects both checks.
            checkNextEnable();

        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }

        return phoneNumberLegal;
    }


    /**
     * String.matches tests the whole string; a null argument would throw, but the only caller
     * checks TextUtils.isEmpty first.
     */
    private static boolean isValidPhoneNumber(String phoneNumber) {
        // Regular expression pattern for a valid phone number
        String pattern = "^1[3-9]\\d{9}$";
        return phoneNumber.matches(pattern);
    }

    //檢查密碼是否符合規則
    private void checkPasswordLegal(String firstPassword) {
        try {
            // Stored before validating so the confirmation check below compares against the new
            // text. Length is the only rule: "abc12" (5 characters) fails, "abc123" (6) passes.
            this.firstPassword = firstPassword;
            if (firstPassword.length() >= 6) {
                passwordLegal = true;
            } else {
                passwordLegal = false;
            }

            output.passwordLegalSubject.onNext(passwordLegal);
            // Re-checks the stored confirmation, so if the user types the confirmation first and
            // then a matching first password, the pair still counts as matching.
            checkPasswordAgainLegal(secondPassword);
            checkNextEnable();
        } catch (Exception e) {
            log.error("SignupViewModel checkPasswordLegal error:", e);
        }
    }



    //判斷第二次輸入密碼 是否符合
    private void checkPasswordAgainLegal(String againPassword) {
        try {
            // String.equals compares exactly, including case and spaces. On a match the step-two
            // view model gets the match flags and firstPassword; on a mismatch nothing is pushed,
            // so it keeps the last matched values.
            secondPassword = againPassword;

            if (secondPassword.equals(firstPassword)) {
                passwordAgainLegal = true;
                signupStep2ViewModel.setPasswordLegal(true);
                signupStep2ViewModel.setPasswordAgainLegal(passwordAgainLegal);
                signupStep2ViewModel.setCorrectPassword(firstPassword);

            } else {
                passwordAgainLegal = false;

            }

            // True here means the two fields match.
            output.passwordNotMatchSubject.onNext(passwordAgainLegal);
            checkNextEnable();
        } catch (Exception e) {
            log.error("SignupViewModel checkPasswordAgainLegal error:", e);
        }
    }

    /**
     * Gates the step-one next button: it needs a valid email or phone, a password of six or more
     * characters and a matching confirmation. When all pass, it sets all four step-two flags to
     * true, including the one for the account type not used, and copies firstPassword into
     * correctPassword. The emission is outside the try, so every call sends a state, and it sends
     * false if the step-two calls throw.
     */
    private void checkNextEnable() {
        boolean nextEnable = false;
        try {
            if ((emailLegal || phoneNumberLegal) && passwordLegal && passwordAgainLegal) {
                signupStep2ViewModel.setEmailLegal(true);
                signupStep2ViewModel.setPhoneNumberLegal(true);
                signupStep2ViewModel.setPasswordLegal(true);
                signupStep2ViewModel.setPasswordAgainLegal(true);

                correctPassword = firstPassword;
                nextEnable = true;
            }
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
        output.nextEnableSubject.onNext(nextEnable);
    }

    /**
     * Same rule as checkNextEnable plus the policy checkbox. Only checkbox events call it, so
     * later field edits alone do not refresh enableSubject.
     */
    private void checkSignUpEnable() {
        boolean enable = false;
        try {
            if ((emailLegal || phoneNumberLegal) && passwordLegal && passwordAgainLegal && acceptPolicy) {
                correctPassword = firstPassword;
                enable = true;
            }
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
        output.enableSubject.onNext(enable);
    }


    /**
     * Every click the stream emits starts its own registration request, built from the field
     * values at that moment.
     */
    private void onSignUpClicked(Observable<Unit> signUpClick) {
        try {
            LambdaObserver<Unit> signUpClickCallbackObserver = new LambdaObserver<Unit>(new Consumer<Unit>() {
                // @SneakyThrows lets the checked JSONException from JSONObject.put or the
                // JSONObject constructor escape accept. LambdaObserver then disposes the click
                // subscription and calls the error consumer below, which hides the loading dialog,
                // so later clicks are no longer observed.
                @SneakyThrows
                @Override
                public void accept(Unit unit) {
                    // Shown before any work; each outcome below (success, server failure or
                    // transport error) sends false again.
                    output.mLoadingDialogSubject.onNext(true);

                    JSONObject json = new JSONObject();
                    // The key is "email" even when currentEmail holds a phone number.
                    json.put("email", currentEmail);


                    String encryption_password = correctPassword;
                    // The password passes through TStringUtility.makeMD5String before it goes into
                    // the body.
                    json.put("password", TStringUtility.makeMD5String(encryption_password)); // encode password
                    json.put("name", name);
                    json.put("birthday", birthday);
                    json.put("gender", gender);
                    json.put("weight", weight);
                    json.put("height", height);
                    json.put("ahi", ahi);


                    RequestBody requestBody = RequestBodyMaker.normalMake(json);

                    // logged copy without the password hash
                    JSONObject loggedJson = new JSONObject(json.toString());
                    // The copy is parsed from json's text, so masking the password here leaves the
                    // request body unchanged; Gson then serializes that copy for the log.
                    loggedJson.put("password", "***");
                    log.info("SignUp request json: " + new Gson().toJson(loggedJson));

                    // The request runs on a new thread and its result is delivered on the Android
                    // main thread, so the callbacks below run there; the device ID comes from
                    // dataSource.input.
                    Observable<CloudResponse<LoginRegisterResponse>> registerObservable = networkService.register(dataSource.input.android_device_ID, requestBody)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread());

                    LambdaObserver<CloudResponse<LoginRegisterResponse>> registerCallbackObserver = new LambdaObserver<CloudResponse<LoginRegisterResponse>>
                            (new Consumer<CloudResponse<LoginRegisterResponse>>() {
                                @Override
                                public void accept(CloudResponse<LoginRegisterResponse> loginRegisterResponseCloudResponse) {
                                    output.mLoadingDialogSubject.onNext(false);


                                    // On success the response data, including its token, is copied
                                    // into a User and saved; on failure the error code and message
                                    // are logged and two error streams are fed.
                                    if (loginRegisterResponseCloudResponse.isSuccess()) {
                                        log.info("cloud register success : \n, "
                                                + "message = " + loginRegisterResponseCloudResponse.getMessage() + "\n, "
                                                + "email = " + loginRegisterResponseCloudResponse.getData().getEmail() + "\n, "
                                                + "username = " + loginRegisterResponseCloudResponse.getData().getUsername() + "\n, "
                                                + "photo_url = " + loginRegisterResponseCloudResponse.getData().getPhoto_url() + "\n, "
                                                + "birthday = " + loginRegisterResponseCloudResponse.getData().getBirthday() + "\n, "
                                                + "gender = " + loginRegisterResponseCloudResponse.getData().getGender() + "\n, "
                                                + "weight = " + loginRegisterResponseCloudResponse.getData().getWeight() + "\n, "
                                                + "height = " + loginRegisterResponseCloudResponse.getData().getHeight() + "\n, "
                                                + "therapy = " + loginRegisterResponseCloudResponse.getData().getTherapy() + "\n, "
                                                + "relief = " + loginRegisterResponseCloudResponse.getData().getRelief() + "\n, "
                                                + "erase = " + loginRegisterResponseCloudResponse.getData().getErase() + "\n, "
                                                + "min = " + loginRegisterResponseCloudResponse.getData().getMin() + "\n, "
                                                + "max = " + loginRegisterResponseCloudResponse.getData().getMax());


                                        // Copies the server's record of the account, not the
                                        // values typed here: username, account, password and
                                        // token, then the profile, device settings and feature
                                        // flags.
                                        User user = new User();
                                        //user header
                                        user.setUsername(loginRegisterResponseCloudResponse.getData().getUsername());
                                        user.setAccount(loginRegisterResponseCloudResponse.getData().getEmail());
                                        user.setPassword(loginRegisterResponseCloudResponse.getData().getPassword());
                                        user.setToken(loginRegisterResponseCloudResponse.getData().getToken().getAccess_token());
                                        user.setPhoto(loginRegisterResponseCloudResponse.getData().getPhoto_url());
                                        //user body
                                        user.setBirthday(loginRegisterResponseCloudResponse.getData().getBirthday());
                                        user.setGender(loginRegisterResponseCloudResponse.getData().getGender());
                                        user.setWeight(loginRegisterResponseCloudResponse.getData().getWeight());
                                        user.setHeight(loginRegisterResponseCloudResponse.getData().getHeight());
                                        //data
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
                                        //advance function feature tag
                                        user.setTongue(loginRegisterResponseCloudResponse.getData().getTongue());
                                        user.setEcg_flag(loginRegisterResponseCloudResponse.getData().getEcg_flag());


                                        // Only an ECG flag of exactly 1 turns ECG support on; any
                                        // other value, 0 or 2 for example, turns it off.
                                        if (user.getEcg_flag() == 1) {
                                            deviceListMasterViewModel.setSupportEcg(true);
                                        } else {
                                            deviceListMasterViewModel.setSupportEcg(false);
                                        }


                                        // The view hears of success only after this save:
                                        // registerUserSuccessSubject carries the user that
                                        // accountService.register emits, and a failed save is
                                        // reported as AccountSendSmsStatus.fail, the same as a
                                        // network error.
                                        Observable<User> registerUserObservable = accountService.register(user);

                                        LambdaObserver<User> registerUserCallbackObserver = new LambdaObserver<User>
                                                (new Consumer<User>() {
                                                    @Override
                                                    public void accept(User registerUser) {
                                                        log.info("register user success.");
                                                        output.registerUserSuccessSubject.onNext(registerUser);

                                                    }
                                                },
                                                        new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable e) {
                                                                log.error("UserDao insert error ", e);
                                                                output.errorSubject.onNext(AccountSendSmsStatus.fail);
                                                            }
                                                        }
                                                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                        // subscribe is called from the main thread, where this
                                        // callback runs; any thread switch is up to
                                        // accountService.
                                        registerUserObservable.subscribe(registerUserCallbackObserver);
                                        addDisposable(registerUserCallbackObserver);

                                    } else {
                                        log.info("cloud register fail : \n, "
                                                + "error = " + loginRegisterResponseCloudResponse.getError() + "\n, "
                                                + "code = " + loginRegisterResponseCloudResponse.getError().getCode() + "\n, "
                                                + "message = " + loginRegisterResponseCloudResponse.getError().getMessage());

                                        // errorSubject gets the generic fail status, while
                                        // dataSource.errorSubject gets the server's message text,
                                        // so subscribers to that stream receive the reason.
                                        output.errorSubject.onNext(AccountSendSmsStatus.fail);
                                        dataSource.errorSubject.onNext(loginRegisterResponseCloudResponse.getMessage());
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // Transport or parsing failures land here; this ends only this
                                // request's subscription, not the click stream.
                                @Override
                                public void accept(Throwable throwable) {
                                    output.mLoadingDialogSubject.onNext(false);
                                    log.error("Register error ", throwable);
                                    output.errorSubject.onNext(AccountSendSmsStatus.fail);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    registerObservable.subscribe(registerCallbackObserver);
                    addDisposable(registerCallbackObserver);
                }
            }, new Consumer<Throwable>() {
                // Reached when the click stream errors or building the request throws; after that
                // the click subscription is finished.
                @Override
                public void accept(Throwable e) {
                    output.mLoadingDialogSubject.onNext(false);
                    log.error("SignUp Click error ", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            signUpClick.subscribe(signUpClickCallbackObserver);
            addDisposable(signUpClickCallbackObserver);
        } catch (Exception e) {
            // Only errors thrown while subscribing reach here, such as a null signUpClick stream.
            output.mLoadingDialogSubject.onNext(false);
            log.error("onSignUp Click try/catch error ", e);
        }
    }

    //監看是否有打字
    public void setUpEmailChanged(Observable<CharSequence> email) { //email(or一般電話號碼)
        try {
            LambdaObserver<CharSequence> emailCallbackObserver = new LambdaObserver<CharSequence>(new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence text) {
                    // Each text change first emits dismissSubject, then runs the email check and
                    // then the phone check. The order matters because the phone check overrides
                    // the email-form result, and the last call to checkNextEnable sets the button.
                    output.dismissSubject.onNext(true);
                    checkEmailLegal(text.toString());
                    checkPhoneNumberLegal(text.toString());

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    // Errors are logged at info level only; the field stream has ended, so later
                    // typing is no longer validated.
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            email.subscribe(emailCallbackObserver);
            addDisposable(emailCallbackObserver);
        } catch (Exception e) {
            log.error("SignupViewModel setUpEmailChanged error:", e);
        }
    }

    /**
     * Feeds each password edit into checkPasswordLegal, which also re-runs the confirmation match.
     */
    public void setUpPasswordChanged(Observable<CharSequence> password) {
        try {
            LambdaObserver<CharSequence> passwordCallbackObserver = new LambdaObserver<CharSequence>(new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence text) {
                    checkPasswordLegal(text.toString());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            password.subscribe(passwordCallbackObserver);
            addDisposable(passwordCallbackObserver);
        } catch (Exception e) {
            log.error("SignupViewModel setUpPasswordChanged error:", e);
        }
    }

    /**
     * Feeds each confirmation edit into checkPasswordAgainLegal; the three field streams share
     * state only through this instance's fields.
     */
    public void setUpPasswordAgainChanged(Observable<CharSequence> passwordAgain) {
        try {
            LambdaObserver<CharSequence> passwordAgainCallbackObserver = new LambdaObserver<CharSequence>(new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence text) {
                    checkPasswordAgainLegal(text.toString());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            passwordAgain.subscribe(passwordAgainCallbackObserver);
            addDisposable(passwordAgainCallbackObserver);
        } catch (Exception e) {
            log.error("SignupViewModel setUpPasswordAgainChanged error:", e);
        }
    }

    /**
     * Wires step one, and returns false without subscribing anything when any of the three field
     * streams is null. nextClick is not checked here: onNextClick catches and logs a null itself,
     * and setup still returns true. Each call subscribes every stream again.
     */
    public boolean setup() {
        try {
            if (input.emailChanged == null || input.passwordChanged == null || input.passwordAgainChanged == null) {
                return false;
            }

            setUpEmailChanged(input.emailChanged);
            setUpPasswordChanged(input.passwordChanged);
            setUpPasswordAgainChanged(input.passwordAgainChanged);


            onNextClick(input.nextClick);

        } catch (Exception e) {
            log.error("SignupViewModel setup error:", e);
            return false;
        }
        return true;
    }


    /**
     * Wires step two on the same instance, so the state gathered in step one is reused. It returns
     * false when signUpClick or either password stream is null. Otherwise it subscribes the
     * sign-up click and both policy streams; a null policy stream is caught and logged by its own
     * method, and the result stays true.
     */
    public boolean setupStep2() {
        try {
            if (input.signUpClick == null || input.passwordChanged == null || input.passwordAgainChanged == null) {
                return false;
            }
            onSignUpClicked(input.signUpClick);
            setUpAcceptPolicyChanged(input.acceptPolicyChanged);
            onAcceptPolicyTxtClick(input.acceptPolicyTxtClick);

        } catch (Exception e) {
            log.error("SignupViewModel setup error:", e);
            return false;
        }
        return true;
    }


    /**
     * Stores each checkbox value and re-evaluates the sign-up button; this is the only caller of
     * checkSignUpEnable. A null Boolean would throw when unboxed into the field, which ends the
     * subscription.
     */
    private void setUpAcceptPolicyChanged(Observable<Boolean> acceptPolicy) {
        try {
            LambdaObserver<Boolean> acceptPolicyCallbackObserver = new LambdaObserver<Boolean>(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isChacked) {
                    SignupViewModel.this.acceptPolicy = isChacked;
                    checkSignUpEnable();

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("Login Accept Policy Change error ", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptPolicy.subscribe(acceptPolicyCallbackObserver);
            addDisposable(acceptPolicyCallbackObserver);
        } catch (Exception e) {
            log.error("setUpAcceptPolicyChanged error", e);
        }

    }

    /**
     * Each tap on the policy text emits true on txtAcceptPolicySubject; it is a BehaviorSubject,
     * so a subscriber that joins later still gets the last true.
     */
    private void onAcceptPolicyTxtClick(Observable<Unit> acceptPolicyTxtClick) {
        try {
            LambdaObserver<Unit> acceptPolicyTxtCallbackObserver = new LambdaObserver<Unit>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    output.txtAcceptPolicySubject.onNext(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("Login Accept Policy Change error ", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            acceptPolicyTxtClick.subscribe(acceptPolicyTxtCallbackObserver);
            addDisposable(acceptPolicyTxtCallbackObserver);

        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    /**
     * Each next click checks currentEmail with the server before step two. A success response
     * becomes AccountSendSmsStatus.register and goes to errorSubject; any other response becomes
     * unregister and opens step two through nextSubject.
     */
    private void onNextClick(Observable<Unit> nextClick) {
        try {
            LambdaObserver<Unit> nextClickCallbackObserver = new LambdaObserver<Unit>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    // The check runs on the io scheduler and its result is handled on the main
                    // thread; the Disposable from subscribe is handed to addDisposable. Transport
                    // errors are only logged, so the view gets neither an error nor a next event
                    // for them.
                    addDisposable(networkService.registercCheckAcountExist(currentEmail)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Function<CloudResponse, ObservableSource<AccountSendSmsStatus>>() {
                                @Override
                                public ObservableSource<AccountSendSmsStatus> apply(CloudResponse cloudResponse) {
                                    log.info("register GET API call response");
                                    // Both branches below replace this initial fail value.
                                    AccountSendSmsStatus status = AccountSendSmsStatus.fail;
                                    if (cloudResponse.isSuccess()) {
                                        status = AccountSendSmsStatus.register;
                                    } else {
                                        status = AccountSendSmsStatus.unregister;
                                    }
                                    return Observable.just(status);
                                }

                            }).flatMap(new Function<AccountSendSmsStatus, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(AccountSendSmsStatus status) {
                                    if (status == AccountSendSmsStatus.register) {
                                        output.errorSubject.onNext(status);
                                    } else {
                                        output.nextSubject.onNext(true);
                                    }
                                    // This true only triggers the success log; the real outcome
                                    // has already been emitted above.
                                    return Observable.just(true);
                                }
                            }).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("Send ok.");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    log.error("register check account error ", e);
                                }
                            }));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("Login Accept Policy Change error ", e);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            nextClick.subscribe(nextClickCallbackObserver);
            addDisposable(nextClickCallbackObserver);
        } catch (Exception e) {
            log.error("SignUpViewModel checkSignUpEnable error:", e);
        }
    }

    /**
     * currentEmail may hold a phone number; setCurrentEmail overwrites it directly, and the
     * sign-up request reads whatever is set when the click fires.
     */
    public String getCurrentEmail() {
        return currentEmail;
    }

    public void setCurrentEmail(String currentEmail) {
        this.currentEmail = currentEmail;
    }

    public String getName() {
        return name;
    }

    /**
     * These setters replace the defaults above; a value must be set before the sign-up click to
     * reach the request.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAhi() {
        return ahi;
    }

    /**
     * ahi goes into the request body as a string, not a number.
     */
    public void setAhi(String ahi) {
        this.ahi = ahi;
    }

    /**
     * Streams the view must assign before setup and setupStep2; this class never creates them, and
     * gnder is a plain String rather than a stream.
     */
    public static class Input {
        /**
         * <p>
         * STEP1
         * <p>
         * 1.Email/Phone          <<< CharSequence
         * 2.Password             <<< CharSequence
         * 3.Password(again)      <<< CharSequence
         */
        public Observable<CharSequence> emailChanged;
        public Observable<CharSequence> passwordChanged, passwordAgainChanged;
        /**
         * STEP1
         * 1.Next                 <<< Unit
         */
        public Observable<Unit> nextClick;
        /**
         * STEP2
         * 1.Gender               <<< String
         * 2.I accept
         *      A. Policy             <<< Boolean
         *      B. Policy text        <<< Unit
         * 3.Sign up              <<< Unit
         */
        public String gnder;
        public Observable<Unit> signUpClick, acceptPolicyTxtClick;
        public Observable<Boolean> acceptPolicyChanged;
    }

    /**
     * Subjects the view observes. BehaviorSubjects replay their latest value to a new subscriber,
     * so button states and the policy-text and next events survive a late subscription;
     * PublishSubjects deliver only later values. They are raw types, so the value type comes from
     * what this class emits: User for registerUserSuccessSubject, AccountSendSmsStatus for
     * errorSubject and Boolean for the rest.
     */
    public static class Output {
        public BehaviorSubject enableSubject = BehaviorSubject.create();
        public BehaviorSubject nextEnableSubject = BehaviorSubject.create();
        public PublishSubject mLoadingDialogSubject = PublishSubject.create();
        public PublishSubject registerUserSuccessSubject = PublishSubject.create();
        public PublishSubject errorSubject = PublishSubject.create();
        public PublishSubject dismissSubject = PublishSubject.create();
        public PublishSubject passwordNotMatchSubject = PublishSubject.create();
        public PublishSubject passwordLegalSubject = PublishSubject.create();
        public PublishSubject emailFormLegalSubject = PublishSubject.create();
        public PublishSubject phoneFormLegalSubject = PublishSubject.create();
        public BehaviorSubject txtAcceptPolicySubject = BehaviorSubject.create();
        public BehaviorSubject nextSubject = BehaviorSubject.create();

    }
}

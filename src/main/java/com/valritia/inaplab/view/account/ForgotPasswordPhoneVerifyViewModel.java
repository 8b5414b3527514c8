/*
 * Runs the SMS-code step of a phone-based password recovery screen. It checks the typed
 * six-character code, signs in with the phone number and that code, and on success turns the
 * server's profile into a User and logs it in. setUp subscribes three Input streams: code text,
 * verify click and not-received click. Each goes through a LambdaObserver handed to the base
 * class's addDisposable, and the handlers report through the Output subjects and the shared
 * AccountViewModel and DeviceListMasterViewModel. The phone number, the last accepted code, the
 * reset-mode flags and the reGetCode switch are instance fields that one handler writes and
 * another reads, so the Input observables and the collaborator fields must be set before setUp
 * runs and before any click arrives. The class also holds handlers for email and phone entry,
 * reset-mode choice, next, password reset and code sending, built on the same
 * subscribe-and-register pattern.
 */
package com.valritia.inaplab.view.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.SmsVerifyModel;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.AccountSendSmsStatus;
import com.valritia.inaplab.model.enum_.LoginType;
import com.valritia.inaplab.model.enum_.OathType;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.account.SmsService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;

import okhttp3.RequestBody;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import kotlin.Unit;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

@Slf4j
public class ForgotPasswordPhoneVerifyViewModel extends BaseViewModel {

    /**
     * The view fills input with its event streams before calling setUp, and subscribes to output
     * for state and navigation signals.
     */
    public Input input = new Input();
    public Output output = new Output();

    /**
     * None of these collaborators is assigned in this class. onVerifySms dereferences mContext,
     * networkService, dataSource, deviceListMasterViewModel, accountService and accountViewModel,
     * so they must be set before a verify click arrives.
     */
    Context mContext;
    NetworkService networkService;
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    AccountService accountService;
    DataSource dataSource;
    DeviceListMasterViewModel deviceListMasterViewModel;
    AccountViewModel accountViewModel;

    /**
     * Passed into accountService.login when a verify succeeds; set through
     * setForgotPasswordPhoneVerifyViewController.
     */
    private ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController;

    /**
     * Shared between handlers: email and phone keep the last value that passed validation, and
     * smsCode keeps the last six-character code. A later invalid entry therefore leaves the
     * previous accepted value in place while enableSubject goes false.
     */
    private String email = "";
    private String phone = "";
    private String smsCode = "";
    /**
     * The reset-mode handlers set these two flags as a pair, so at most one is true; onNextClick
     * reads only email_flag.
     */
    private boolean email_flag = false;
    private boolean phone_flag = false;
    /**
     * Gates onNotReceivedCode: while false, not-received clicks produce nothing. It starts true
     * and changes only through setReGetCode.
     */
    private boolean reGetCode = true;

    /**
     * Overwritten by each checkPhoneNumberLegal call with that call's result.
     */
    private boolean phoneNumberLegal = false;

    /**
     * Starts as LoginType.none and changes only through setLoginType.
     */
    LoginType loginType = LoginType.none;

    SmsService smsService;// 短信服务

    /**
     * The view supplies each stream. setUp reads smsChanged, verifySmsClicked and
     * notReceivedCodeClicked; the remaining streams match the parameters of the other private
     * handlers.
     */
    public class Input {
        public Observable<CharSequence> accountChanged;
        public Observable<Unit> emailSubmitClicked;
        public Observable<Unit> cancelClicked;
        public Observable<Unit> forgetClicked;

        public Observable<CharSequence> phoneChanged;
        public Observable<CharSequence> smsChanged;

        public Observable<Unit> phoneReset;
        public Observable<Unit> emailReset;

        public Observable<Unit> getSmsClicked;

        public Observable<Unit> nextClicked;
        public Observable<Unit> verifySmsClicked;
        public Observable<Unit> notReceivedCodeClicked;
    }

    public class Output {
        /**
         * A BehaviorSubject replays its latest value to a late subscriber, so the view sees the
         * current busy, enable and user state after resubscribing. The PublishSubjects deliver
         * only events emitted after subscription, which fits one-shot signals such as errors and
         * navigation.
         */
        public BehaviorSubject<Boolean> busySubject = BehaviorSubject.create();
        public BehaviorSubject<Boolean> enableSubject = BehaviorSubject.create();
        public PublishSubject<Boolean> dismissSubject = PublishSubject.create();
        public PublishSubject<Boolean> errorSubject = PublishSubject.create();
        public PublishSubject<String> resetResultSubject = PublishSubject.create();
        public PublishSubject<Unit> emailResetSubject = PublishSubject.create();
        public PublishSubject<Unit> phoneResetSubject = PublishSubject.create();
        public PublishSubject<Boolean> nextSubject = PublishSubject.create();
        public PublishSubject<AccountSendSmsStatus> getSmsSubject = PublishSubject.create();

        /**
         * Set true when a verify request starts and false on both its response path and its
         * network-error path.
         */
        public PublishSubject<Boolean> mLoadingDialogSubject = PublishSubject.create();
        public BehaviorSubject<User> userSubject = BehaviorSubject.create();

        public PublishSubject<Boolean> reGetCodeSubject = PublishSubject.create();
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Returns false without subscribing anything if smsChanged or verifySmsClicked is null.
     * Otherwise it subscribes the code, verify and not-received streams in that order and returns
     * true.
     */
    public boolean setUp() {
        boolean ret = false;
        try {
            if (input.smsChanged == null) {
                return false;
            }

            if (input.verifySmsClicked == null) {
                return false;
            }

            onSmsChanged(input.smsChanged);
            onVerifySms(input.verifySmsClicked);
            // notReceivedCodeClicked is not null-checked here. If it is null, the subscribe inside
            // onNotReceivedCode throws, the exception is caught and logged there, and setUp still
            // returns true.
            onNotReceivedCode(input.notReceivedCodeClicked);
            ret = true;
        } catch (Exception e) {
            log.error("", e);
        }
        return ret;
    }

    /**
     * Each text change re-evaluates the code. enableSubject becomes true and smsCode is stored
     * only for a valid value: "12345" emits false and leaves smsCode unchanged, while "123456"
     * emits true and stores it.
     */
    private void onSmsChanged(Observable<CharSequence> smsChanged) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence s) {
                    if (!TextUtils.isEmpty(s) && checkSmsLegal(s.toString())) {
                        log.info("forgot psw phone format OK.");
                        output.enableSubject.onNext(true);
                        smsCode = s.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            smsChanged.subscribe(observer);
            // Hands the observer, which is itself a Disposable, to the base class's addDisposable.
            // The same pairing follows each LambdaObserver subscription in this class.
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Writes its result into phoneNumberLegal as well as returning it, so the field mirrors the
     * last phone checked. An exception during matching is logged and leaves false.
     */
    private boolean checkPhoneNumberLegal(String phone) {
        phoneNumberLegal = false;
        try {
            if (!TextUtils.isEmpty(phone) && isValidPhoneNumber(phone)) {
                phoneNumberLegal = true;
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        return phoneNumberLegal;
    }
    /**
     * Checks only the length, not the characters: "123456" and "abc123" pass, while "1234567" and
     * an empty or null string fail.
     */
    private boolean checkSmsLegal(String sms) {
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(sms) && sms.length() == 6) {
                flag = true;
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        return flag;
    }

    /**
     * Matches eleven-digit numbers that start with 1 followed by 3 to 9. For example,
     * "13812345678" passes, while "12812345678" and the ten-digit "1381234567" fail. A null
     * argument would throw, which checkPhoneNumberLegal rules out with TextUtils.isEmpty first.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Each verify click starts a separate sign-in using the current phone and smsCode fields. The
     * phone must therefore already have been set through setPhone or onPhoneChanged.
     */
    private void onVerifySms(Observable<Unit> verify_sms) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    output.mLoadingDialogSubject.onNext(true);
                    SmsVerifyModel smsVerifyModel = new SmsVerifyModel();
                    smsVerifyModel.setPhoneNumber(phone);
                    smsVerifyModel.setVerifyCode(smsCode);

                    // The dataSource device ID is sent along with the phone and code. Results are
                    // observed on the Android main thread, so the callbacks can show a Toast and
                    // emit to UI subjects directly.
                    Observable observable = networkService.smsSignIn(dataSource.input.android_device_ID, smsVerifyModel)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(AndroidSchedulers.mainThread());
                    LambdaObserver signInObserver = new LambdaObserver<>(new Consumer<CloudResponse<LoginRegisterResponse>>() {
                        @Override
                        public void accept(CloudResponse<LoginRegisterResponse> cloudResponse) {
                            log.info("Login Response: success = " + cloudResponse.isSuccess());
                            output.mLoadingDialogSubject.onNext(false);
                            // A success response is copied field by field into a new User.
                            // isAllowShare arrives as an int, and only the value 1 counts as
                            // allowed.
                            if (cloudResponse.isSuccess()) {
                                User user = new User();
                                user.setUsername(cloudResponse.getData().getUsername());
                                user.setAccount(cloudResponse.getData().getEmail());
                                user.setPassword(cloudResponse.getData().getPassword());
                                user.setToken(cloudResponse.getData().getToken().getAccess_token());
                                user.setPhoto(cloudResponse.getData().getPhoto_url());
                                user.setBirthday(cloudResponse.getData().getBirthday());
                                user.setGender(cloudResponse.getData().getGender());
                                user.setWeight(cloudResponse.getData().getWeight());
                                user.setHeight(cloudResponse.getData().getHeight());
                                user.setIntensityMode(cloudResponse.getData().getIntensityMode());
                                user.setTherapy(cloudResponse.getData().getTherapy());
                                user.setRelief(cloudResponse.getData().getRelief());
                                user.setErase(cloudResponse.getData().getErase());
                                user.setTimesync(cloudResponse.getData().getTimesync());
                                user.setReset(cloudResponse.getData().getReset());
                                user.setMin(cloudResponse.getData().getMin());
                                user.setMax(cloudResponse.getData().getMax());
                                user.setCurrent(cloudResponse.getData().getCurrent());
                                user.setCompliance_without_clear_data(cloudResponse.getData().getCompliance_without_clear_data());
                                user.setTongue(cloudResponse.getData().getTongue());
                                user.setIdNumber(cloudResponse.getData().getIdNumber());
                                user.setAllowShare(cloudResponse.getData().isAllowShare() == 1);
                                user.setEcg_flag(cloudResponse.getData().getEcg_flag());
                                log.info("onValritiaClick user.getEcg_flag()===>" + user.getEcg_flag());
                                // An ecg_flag of 1 enables ECG support in the device list view
                                // model; any other value, including 0, disables it.
                                if (user.getEcg_flag() == 1) {
                                    deviceListMasterViewModel.setSupportEcg(true);
                                } else {
                                    deviceListMasterViewModel.setSupportEcg(false);
                                }
                                log.info("token received");

                                // The login call receives the access token both inside the user
                                // and as a separate argument, along with the view controller. The
                                // User it emits, not the one built here, is what gets published.
                                Observable<User> observable = accountService.login(OathType.valritia.getId(), user, forgotPasswordPhoneVerifyViewController, user.getToken());
                                LambdaObserver loginObserver = new LambdaObserver<>(new Consumer<User>() {
                                    @Override
                                    public void accept(User user) {
                                        // Marks the shared account view model as a phone login
                                        // before pushing the user, so userSubject subscribers
                                        // already see the phone login type when they react.
                                        accountViewModel.setLoginType(LoginType.phone);
                                        accountViewModel.output.userSubject.onNext(user);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.info("", throwable);
                                    }
                                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                observable.subscribe(loginObserver);
                                addDisposable(loginObserver);
                            } else {
                                // A non-success reply only signals errorSubject; nothing from the
                                // response body reaches the view on this path.
                                output.errorSubject.onNext(true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Transport failures, unlike a non-success reply, hide the loading
                            // dialog and show the connection_error text as a long Toast through
                            // mContext.
                            output.mLoadingDialogSubject.onNext(false);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                            log.error("Login error: ", throwable);
                        }
                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    observable.subscribe(signInObserver);
                    addDisposable(signInObserver);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Receives failures of the click stream itself, or an exception thrown from
                    // the click callback. In that case LambdaObserver disposes the subscription,
                    // and later clicks are ignored.
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            verify_sms.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Emits true on reGetCodeSubject for each click while reGetCode is true; with reGetCode false,
     * the click is dropped without any output.
     */
    private void onNotReceivedCode(Observable<Unit> notReceivedCodeClicked) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    if (reGetCode){
                        output.reGetCodeSubject.onNext(true);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            notReceivedCodeClicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Builds a JSON body holding only the stored email under the key "email" and passes it to
     * callResetpasswordApi.
     */
    private void onForgetClicked(Observable<Unit> clicked) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                @SneakyThrows
                public void accept(Unit unit) {
                    // The @SneakyThrows above lets the checked JSONException from put escape
                    // without a throws clause. LambdaObserver then routes it to the error consumer
                    // and ends this subscription.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("email", email);
                    RequestBody requestBody = RequestBodyMaker.normalMake(jsonObject);
                    callResetpasswordApi(requestBody);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            clicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * A success reply forwards the server message on resetResultSubject. A failure signals
     * errorSubject and also publishes the message on dataSource's errorSubject.
     */
    private void callResetpasswordApi(RequestBody requestBody) {
        try {
            Observable observable = networkService.toResetpassword(requestBody).subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread());
            LambdaObserver observer = new LambdaObserver<>(new Consumer<CloudResponse>() {
                @Override
                public void accept(CloudResponse cloudResponse) {
                    if (cloudResponse.isSuccess()) {
                        log.info("reset PSW success . ");
                        output.resetResultSubject.onNext(cloudResponse.getMessage());
                    } else {
                        log.info("cloud register fail : \n" + ", error = " + cloudResponse.getError() + "\n, code = " + cloudResponse.getError().getCode()
                                + "\n, message = " + cloudResponse.getError().getMessage());
                        output.errorSubject.onNext(true);
                        dataSource.errorSubject.onNext(cloudResponse.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onAccountChanged(Observable<CharSequence> accountChanged) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence s) {
                    output.dismissSubject.onNext(true);
                    if (!TextUtils.isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                        log.info("forgot psw email format OK.");
                        output.enableSubject.onNext(true);
                        email = s.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            accountChanged.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Same shape as onAccountChanged but applies the phone rule through checkPhoneNumberLegal,
     * which also updates phoneNumberLegal. The number accepted here is the one that onVerifySms
     * and onGetSmsClicked later read.
     */
    private void onPhoneChanged(Observable<CharSequence> phoneChanged) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence s) {
                    output.dismissSubject.onNext(true);
                    if (!TextUtils.isEmpty(s) && checkPhoneNumberLegal(s.toString())) {
                        log.info("forgot psw phone format OK.");
                        output.enableSubject.onNext(true);
                        phone = s.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneChanged.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Choosing email reset sets email_flag and clears phone_flag before forwarding the click, so a
     * later next click emits true.
     */
    private void onEmailResetClick(Observable<Unit> emailReset) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    email_flag = true;
                    phone_flag = false;
                    output.emailResetSubject.onNext(unit);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            emailReset.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Mirror of onEmailResetClick: phone mode clears email_flag, so a following next click emits
     * false.
     */
    private void onPhoneResetClick(Observable<Unit> phoneReset) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    email_flag = false;
                    phone_flag = true;
                    output.phoneResetSubject.onNext(unit);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneReset.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Emits the current mode as a boolean: true for email, false otherwise, including when no
     * reset mode has been chosen yet.
     */
    private void onNextClick(Observable<Unit> nextClicked) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    if (email_flag) {
                        output.nextSubject.onNext(true);
                    } else {
                        output.nextSubject.onNext(false);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            nextClicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * 获取验证码
     */
    private void onGetSmsClicked(Observable<Unit> input) {
        // Checks whether the stored phone belongs to a registered account before sending anything.
        // Only a registered number reaches smsService, and each outcome reaches the view as an
        // AccountSendSmsStatus on getSmsSubject.
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                @Override
                public void accept(Unit unit) {
                    // Reads phone once per click, so the existence check and the send use the same
                    // number even if the field changes in between.
                    String phoneNumber = phone;
                    log.info("getSmsClicked: clicked");

                    Observable observable = networkService.registercCheckAcountExist(phoneNumber);
                    // The existence request runs on the io scheduler, and its result is handled on
                    // the main thread, where the flatMaps below emit to output subjects.
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Function<CloudResponse, ObservableSource<AccountSendSmsStatus>>() {
                                @Override
                                public ObservableSource<AccountSendSmsStatus> apply(CloudResponse cloudResponse) {
                                    log.info("register GET API call response");
                                    AccountSendSmsStatus status = AccountSendSmsStatus.fail;
                                    // A success reply from the existence check means the number is
                                    // registered; any non-success reply is treated as
                                    // unregistered.
                                    if (cloudResponse.isSuccess()) {
                                        status = AccountSendSmsStatus.register;
                                    } else {
                                        status = AccountSendSmsStatus.unregister;
                                    }
                                    return Observable.just(status);
                                }
                            })
                            .flatMap(new Function<AccountSendSmsStatus, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(AccountSendSmsStatus status) {
                                    if (status == AccountSendSmsStatus.register) {
                                        // 执行「发送验证码」逻辑
                                        smsService.sendSmsVerifyCode(phoneNumber).subscribeOn(Schedulers.io())
                                                .subscribe(this::handleSendSmsSuccess, this::handleSendSmsError);

                                    } else {
                                        // Unregistered numbers stop here: the view receives
                                        // unregister and no code is sent.
                                        output.getSmsSubject.onNext(status);
                                    }

                                    // The returned true does not depend on whether the code was
                                    // sent; the send result arrives later through the two handlers
                                    // below.
                                    return Observable.just(true);
                                }

                                // Whatever boolean smsService emits, sms_success is published;
                                // only the error path yields sms_fail.
                                private void handleSendSmsSuccess(Boolean aBoolean) {
                                    log.info("sendSmsVerifyCode:" + aBoolean);
                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_success);
                                }

                                // Reports sms_fail to the view before logging, so the UI reacts
                                // even when the send request errors.
                                private void handleSendSmsError(Throwable throwable) {
                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_fail);
                                    log.error("sendSmsVerifyCode: ", throwable);
                                }
                            })
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("Send ok.");
                                }
                            });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.subscribe(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setForgotPasswordPhoneVerifyViewController(ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController) {
        this.forgotPasswordPhoneVerifyViewController = forgotPasswordPhoneVerifyViewController;
    }

    public ForgotPasswordPhoneVerifyViewController getForgotPasswordPhoneVerifyViewController() {
        return forgotPasswordPhoneVerifyViewController;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Reports the flag that onNotReceivedCode checks before emitting reGetCodeSubject.
     */
    public boolean isReGetCode() {
        return reGetCode;
    }

    /**
     * Sets the number used by the verify and send-code handlers without the format check that
     * onPhoneChanged applies.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Setting this to false makes later not-received clicks emit nothing until it is set true
     * again.
     */
    public void setReGetCode(boolean reGetCode) {
        this.reGetCode = reGetCode;
    }

}

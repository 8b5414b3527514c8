/*
 * Drives the phone branch of a forgot-password screen: the view fills `input` with UI event
 * streams, and `setUp` and `setUp_step4` subscribe handlers to them, with results pushed back
 * through the subjects in `output`. The first stage validates the typed phone number and, on the
 * get-SMS click, checks whether the account exists before `SendSmsStatusMapper` sends a
 * verification code. The second stage validates the typed code and signs in with phone plus code,
 * then logs the user in through `accountService`. Change handlers store `phone` and `smsCode` and
 * click handlers read them at click time, so a click uses the last valid value typed. Email-reset
 * handlers follow the same subscribe pattern with `email`.
 */
package com.valritia.inaplab.view.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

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

import dagger.hilt.android.qualifiers.ApplicationContext;

import okhttp3.RequestBody;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import lombok.SneakyThrows;

import org.json.JSONObject;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;

public class ForgotPasswordPhoneViewModel extends BaseViewModel {

    private static final Logger log = LoggerFactory.getLogger(ForgotPasswordPhoneViewModel.class);

    /**
     * Written only by `onAccountChanged` when the text is a valid email, and read by the forget
     * click to build the reset request; an invalid edit disables the button but leaves the old
     * value here.
     */
    private String email = "";
    private String phone = "";
    private String smsCode = "";
    /**
     * `email_flag` and `phone_flag` are set as a pair by the two reset-click handlers, so at most
     * one is true; `onNextClick` emits `email_flag` as its result.
     */
    private boolean email_flag = false;
    private boolean phone_flag = false;
    /**
     * The view must assign the needed streams here before calling either setup method, since each
     * handler subscribes to the stream it is given.
     */
    public Input input = new Input();
    public ForgotPasswordPhoneViewModel.Output output = new ForgotPasswordPhoneViewModel.Output();
    LoginType loginType = LoginType.none;

    @Inject
    NetworkService networkService;

    @SuppressLint("StaticFieldLeak")
    @Inject
    @ApplicationContext
    Context mContext;

    @Inject
    SmsService smsService;
    /**
     * Receives every valid phone number typed here, keeping the verify screen's model in step with
     * this one.
     */
    @Inject
    ForgotPasswordPhoneVerifyViewModel forgotPasswordPhoneVerifyViewModel;
    @Inject
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    @Inject
    AccountService accountService;
    @Inject
    AccountViewModel accountViewModel;

    /**
     * Gates the "not received code" click: while false, those clicks emit nothing.
     */
    private boolean reGetCode = true;
    /**
     * Overwritten by each `checkPhoneNumberLegal` call, so it holds the result for the most recent
     * text only.
     */
    private boolean phoneNumberLegal = false;
    /**
     * Passed to `accountService.login` after a successful SMS sign-in, so it must be set before
     * the verify click succeeds.
     */
    private ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController;

    @Inject
    public ForgotPasswordPhoneViewModel() {
    }

    /**
     * Wires the phone-entry stage and returns false, subscribing to nothing, unless both
     * `phoneChanged` and `getSmsClicked` are set. Each call adds new subscriptions, so calling it
     * twice makes every event run its handler twice.
     */
    public boolean setUp() {
        boolean result = false;
        try {
            if (input.phoneChanged != null && input.getSmsClicked != null) {
                onPhoneChanged(input.phoneChanged);
                onGetSmsClicked(input.getSmsClicked);
                result = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }

        return result;
    }

    /**
     * Wires the code-entry stage. Only `smsChanged` and `verifySmsClicked` are checked: if
     * `notReceivedCodeClicked` is null, subscribing to it throws inside `onNotReceivedCode`, which
     * logs the error, and this method still returns true.
     */
    public boolean setUp_step4() {
        boolean result = false;
        try {
            if (input.smsChanged != null && input.verifySmsClicked != null) {
                onSmsChanged(input.smsChanged);
                onVerifySms(input.verifySmsClicked);
                onNotReceivedCode(input.notReceivedCodeClicked);
                result = true;
            }
        } catch (Exception e) {
            log.error("", e);
        }

        return result;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Turns a "not received code" click into `true` on `reGetCodeSubject`, but only while
     * `reGetCode` is true.
     */
    private void onNotReceivedCode(Observable<Unit> notReceivedCodeClicked) {

        try {
            Consumer<Unit> onNext = new Consumer<Unit>() {
                @Override
                public void accept(Unit aVoid) {
                    if (isReGetCode()) {
                        output.reGetCodeSubject.onNext(true);
                    }
                }

            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            // The observer takes the `onNext` and `onError` handlers, a no-op completion action
            // and a no-op subscribe hook. `LambdaObserver` is itself a Disposable, which is why
            // the same object is passed to `addDisposable`. After an error, RxJava ends the
            // subscription, so later clicks on that stream are no longer handled. The same pattern
            // recurs in every handler below.
            LambdaObserver callbackObserver = new LambdaObserver<Unit>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            notReceivedCodeClicked.subscribe(callbackObserver);
            addDisposable(callbackObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    // 從UI動作的觀察點 (Observable)
    public class Input {
        public Observable<Unit> forgetClicked;
        public Observable<CharSequence> accountChanged;
        public Observable<Unit> nextClicked;
        public Observable<CharSequence> phoneChanged;
        public Observable<Unit> cancelClicked;
        public Observable<Unit> phoneReset;
        public Observable<Unit> emailSubmitClicked;
        public Observable<Unit> emailReset;
        public Observable<Unit> getSmsClicked;
        public Observable<Unit> verifySmsClicked;
        public Observable<CharSequence> smsChanged;
        public Observable<Unit> notReceivedCodeClicked;
    }

    // 對UI的輸出觀察點 (Observable)
    public class Output {
        public BehaviorSubject<Boolean> busySubject = BehaviorSubject.create();
        /**
         * Shared by the phone, code and email handlers, so the button state reflects whichever
         * text stream emitted last.
         */
        public BehaviorSubject<Boolean> enableSubject = BehaviorSubject.create();
        public PublishSubject<Boolean> dismissSubject = PublishSubject.create();
        public PublishSubject<Boolean> errorSubject = PublishSubject.create();
        public PublishSubject<String> resetResultSubject = PublishSubject.create();
        public PublishSubject<Unit> emailResetSubject = PublishSubject.create();
        public PublishSubject<Unit> phoneResetSubject = PublishSubject.create();
        public PublishSubject<Boolean> nextSubject = PublishSubject.create();
        public PublishSubject<AccountSendSmsStatus> getSmsSubject = PublishSubject.create();
        public PublishSubject<Boolean> mLoadingDialogSubject = PublishSubject.create();
        public BehaviorSubject<User> userSubject = BehaviorSubject.create();
        public PublishSubject<Boolean> reGetCodeSubject = PublishSubject.create();
    }

    @Inject
    DeviceListMasterViewModel deviceListMasterViewModel;
    @Inject
    DataSource dataSource;

    private void onForgetClicked(Observable<Unit> forgetClicked) {
        try {
            Consumer<Unit> onNext = new Consumer<Unit>() {
                @SneakyThrows
                @Override
                public void accept(Unit aVoid) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("email", email);
                    RequestBody jsonBody = RequestBodyMaker.normalMake(jsonObject);
                    callResetpasswordApi(jsonBody);
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<Unit>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            forgetClicked.subscribe(callbackObserver);
            addDisposable(callbackObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * A code passing `checkSmsLegal` is stored and enables the button. Any other text only
     * disables the button and keeps the previously stored code.
     */
    private void onSmsChanged(Observable<CharSequence> observable) {
        try {
            Consumer<CharSequence> onNext = new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence charSequence) {
                    if (!TextUtils.isEmpty(charSequence) && checkSmsLegal(charSequence.toString())) {
                        log.info("forgot psw phone format OK.");
                        output.enableSubject.onNext(true);
                        smsCode = charSequence.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<CharSequence>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Every edit first emits on `dismissSubject`. A number that passes `checkPhoneNumberLegal` is
     * then stored and copied to the verify view model, and the button is enabled; any other text
     * only disables the button.
     */
    private void onPhoneChanged(Observable<CharSequence> observable) {
        try {
            Consumer<CharSequence> onNext = new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence charSequence) {
                    output.dismissSubject.onNext(true);
                    if (!TextUtils.isEmpty(charSequence) && checkPhoneNumberLegal(charSequence.toString())) {
                        log.info("forgot psw phone format OK.");
                        output.enableSubject.onNext(true);
                        setPhone(charSequence.toString());
                        forgotPasswordPhoneVerifyViewModel.setPhone(getPhone());
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<CharSequence>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Checks length only, not digits: `"123456"` and `"abc123"` both pass, while `"12345"` fails.
     */
    private boolean checkSmsLegal(String smsCode) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(smsCode) && smsCode.length() == 6) {
                result = true;
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        return result;
    }

    /**
     * Also writes `phoneNumberLegal` as a side effect, resetting it to false first so that empty
     * or failing input leaves it false.
     */
    private boolean checkPhoneNumberLegal(String phone) {
        phoneNumberLegal = false;
        try {
            if (!TextUtils.isEmpty(phone)) {
                if (isValidPhoneNumber(phone)) {
                    phoneNumberLegal = true;
                }
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        return phoneNumberLegal;
    }

    /**
     * Requires exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more digits.
     * `"13812345678"` matches; `"12345678901"` fails on its second digit, and `"1381234567"` fails
     * with only 10 digits. The pattern is compiled on every call. A null argument would throw in
     * `matcher`, so callers check for empty first.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // 定義手机号码的正则表达式模式
        String regex = "^1[3-9]\\d{9}$";

        // 创建Pattern对象
        Pattern pattern = Pattern.compile(regex);

        // 创建Matcher对象
        Matcher matcher = pattern.matcher(phoneNumber);

        // 返回匹配结果
        return matcher.matches();
    }

    /**
     * Uses Android's built-in `Patterns.EMAIL_ADDRESS` on the whole text. Otherwise it behaves
     * like `onPhoneChanged`: it dismisses first, stores only a valid value and toggles
     * `enableSubject`.
     */
    private void onAccountChanged(Observable<CharSequence> observable) {
        try {
            Consumer<CharSequence> onNext = new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence charSequence) {
                    output.dismissSubject.onNext(true);
                    if (!TextUtils.isEmpty(charSequence) && android.util.Patterns.EMAIL_ADDRESS.matcher(charSequence).matches()) {
                        log.info("forgot psw email format OK.");
                        output.enableSubject.onNext(true);
                        email = charSequence.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<CharSequence>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            observable.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Marks the email path as chosen and clears the phone path before forwarding the click to
     * `emailResetSubject`.
     */
    private void onEmailResetClick(Observable<Unit> emailReset) {
        try {
            Consumer<Unit> consumer = new Consumer<Unit>() {
                @Override
                public void accept(Unit aVoid) {
                    email_flag = true;
                    phone_flag = false;
                    output.emailResetSubject.onNext(aVoid);
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<Unit>(consumer, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            emailReset.subscribe(callbackObserver);
            addDisposable(callbackObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Mirror of `onEmailResetClick`: it selects the phone path and forwards the click to
     * `phoneResetSubject`.
     */
    private void onPhoneResetClick(Observable<Unit> phoneReset) {
        try {
            Consumer<Unit> consumer = new Consumer<Unit>() {
                @Override
                public void accept(Unit aVoid) {
                    email_flag = false;
                    phone_flag = true;
                    output.phoneResetSubject.onNext(aVoid);
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<Unit>(consumer, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneReset.subscribe(callbackObserver);
            addDisposable(callbackObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * `trampoline` runs the subscription on the calling thread, while results are delivered on the
     * Android main thread. On success the server message goes to `resetResultSubject`; on failure
     * `errorSubject` gets true and the message is also pushed to `dataSource.errorSubject`. A
     * network error reaches only the log.
     */
    private void callResetpasswordApi(RequestBody requestBody) {
        try {
            Observable<CloudResponse> methodObservable = networkService.toResetpassword(requestBody)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread());

            Consumer<CloudResponse> onNext = new Consumer<CloudResponse>() {
                @Override
                public void accept(CloudResponse cloudResponse) {
                    if (cloudResponse.isSuccess()) {
                        log.info("reset PSW success . ");
                        output.resetResultSubject.onNext(cloudResponse.getMessage());
                    } else {
                        log.info("cloud register fail : "
                                + "\n, error = " + cloudResponse.getError()
                                + "\n, code = " + cloudResponse.getError().getCode()
                                + "\n, message = " + cloudResponse.getError().getMessage()
                        );
                        output.errorSubject.onNext(true);
                        dataSource.errorSubject.onNext(cloudResponse.getMessage());
                    }
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<CloudResponse>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            methodObservable.subscribe(callbackObserver);
            addDisposable(callbackObserver);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Handles the get-SMS click. It reads the stored phone at click time, shows the loading
     * dialog, checks on an IO thread whether the account exists, and lets `SendSmsStatusMapper`
     * either send the code or report the status. Within this method the dialog is turned off only
     * in the error path.
     */
    private void onGetSmsClicked(Observable<Unit> getSmsClicked) {
        try {
            Consumer<Unit> consumer = new Consumer<Unit>() {
                @Override
                public void accept(Unit aVoid) {
                    String phoneNumber = getPhone();
                    // show loading dialog.
                    output.mLoadingDialogSubject.onNext(true);
                    log.info("getSmsClicked: clicked");
                    // Each request chain gets its own disposable, separate from the click
                    // subscription, and has its own error consumer. A failing request therefore
                    // ends only that request, and later clicks still start new ones.
                    addDisposable(networkService
                            // 先檢查帳號是否存在，返回 CloudResponse
                            .registercCheckAcountExist(phoneNumber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            // 如果帳號存在，返回 Register
                            // 如果帳號不存在，返回 Unregister
                            .flatMap(new Function<CloudResponse, ObservableSource<AccountSendSmsStatus>>() {
                                @Override
                                public ObservableSource<AccountSendSmsStatus> apply(CloudResponse response) {
                                    log.info("register GET API call response");
                                    AccountSendSmsStatus status = AccountSendSmsStatus.fail;
                                    // A successful existence check means the account is present,
                                    // mapped to `register`; any unsuccessful response maps to
                                    // `unregister`.
                                    return Observable.just(response.isSuccess() ? AccountSendSmsStatus.register
                                            : AccountSendSmsStatus.unregister);
                                }
                            })
                            .flatMap(new SendSmsStatusMapper(ForgotPasswordPhoneViewModel.this, phoneNumber))
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("Send ok.");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) {
                                    output.mLoadingDialogSubject.onNext(false);
                                    log.error("getSmsClicked error: ", e);
                                }
                            }));
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<Unit>(consumer, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            getSmsClicked.subscribe(callbackObserver);
            addDisposable(callbackObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Handles the verify click. It signs in with the stored phone, the stored 6-character code and
     * the device ID from `dataSource`. On success it copies the response into a `User`, sets ECG
     * support and logs in through `accountService`; the loading dialog is turned off as soon as
     * any response or error arrives.
     */
    private void onVerifySms(Observable<Unit> verifySmsClicked) {
        try {
            Consumer<Unit> consumer = new Consumer<Unit>() {
                @Override
                public void accept(Unit aVoid) {
                    // show loading dialog.
                    output.mLoadingDialogSubject.onNext(true);
                    SmsVerifyModel smsVerifyModel = new SmsVerifyModel();
                    smsVerifyModel.setPhoneNumber(getPhone());
                    smsVerifyModel.setVerifyCode(smsCode);
                    Observable<CloudResponse<LoginRegisterResponse>> signInObservable = networkService
                            .smsSignIn(dataSource.input.android_device_ID, smsVerifyModel)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(AndroidSchedulers.mainThread());

                    Consumer<CloudResponse<LoginRegisterResponse>> onSuccess = new Consumer<CloudResponse<LoginRegisterResponse>>() {
                        @Override
                        public void accept(CloudResponse<LoginRegisterResponse> response) {
                            log.info("Login Response: success = " + response.isSuccess());
                            output.mLoadingDialogSubject.onNext(false);
                            if (response.isSuccess()) {
                                User user = new User();
                                user.setUsername(response.getData().getUsername());
                                user.setAccount(response.getData().getEmail());
                                user.setPassword(response.getData().getPassword());
                                user.setToken(response.getData().getToken().getAccess_token());
                                user.setPhoto(response.getData().getPhoto_url());
                                user.setBirthday(response.getData().getBirthday());
                                user.setGender(response.getData().getGender());
                                user.setWeight(response.getData().getWeight());
                                user.setHeight(response.getData().getHeight());
                                user.setIntensityMode(response.getData().getIntensityMode());
                                user.setTherapy(response.getData().getTherapy());
                                user.setRelief(response.getData().getRelief());
                                user.setErase(response.getData().getErase());
                                user.setTimesync(response.getData().getTimesync());
                                user.setReset(response.getData().getReset());
                                user.setMin(response.getData().getMin());
                                user.setMax(response.getData().getMax());
                                user.setCurrent(response.getData().getCurrent());
                                user.setCompliance_without_clear_data(response.getData().getCompliance_without_clear_data());
                                user.setTongue(response.getData().getTongue());
                                user.setIdNumber(response.getData().getIdNumber());
                                // The response gives sharing permission as an int: 1 becomes true,
                                // and any other value becomes false.
                                user.setAllowShare(response.getData().isAllowShare() == 1);
                                user.setEcg_flag(response.getData().getEcg_flag());

                                log.info("onValritiaClick user.getEcg_flag()===>" + user.getEcg_flag());
                                // Only an ECG flag of exactly 1 turns ECG support on; 0 or any
                                // other value turns it off.
                                if (user.getEcg_flag() == 1) {
                                    deviceListMasterViewModel.setSupportEcg(true);
                                } else {
                                    deviceListMasterViewModel.setSupportEcg(false);
                                }

                                // The login uses the access token from the sign-in response and
                                // the verify controller set earlier through
                                // `setForgotPasswordPhoneVerifyViewController`.
                                Observable<User> loginObservable = accountService.login(
                                        OathType.valritia.getId(),
                                        user,
                                        forgotPasswordPhoneVerifyViewController,
                                        user.getToken());

                                Consumer<User> onNext = new Consumer<User>() {
                                    @Override
                                    public void accept(User user) {
                                        // The login type is set to `phone` before the user is
                                        // published, so subscribers to `userSubject` already see
                                        // it.
                                        accountViewModel.setLoginType(LoginType.phone);
                                        accountViewModel.output.userSubject.onNext(user);
                                    }
                                };

                                Consumer<Throwable> onError = new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        log.info("", e);
                                    }
                                };

                                LambdaObserver callbackObserver = new LambdaObserver<User>(onNext, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                loginObservable.subscribe(callbackObserver);

                                addDisposable(callbackObserver);
                            } else {
                                // An unsuccessful sign-in only raises `errorSubject`; the loading
                                // dialog was already hidden above.
                                output.errorSubject.onNext(true);
                            }
                        }
                    };

                    Consumer<Throwable> onError = new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            output.mLoadingDialogSubject.onNext(false);
                            // A network or parsing error shows the `connection_error` string as a
                            // long toast, using the application context.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                            log.error("Login error: ", e);
                        }
                    };

                    LambdaObserver callbackObserver = new LambdaObserver<CloudResponse<LoginRegisterResponse>>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    signInObservable.subscribe(callbackObserver);

                    addDisposable(callbackObserver);
                }
            };
            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<Unit>(consumer, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            verifySmsClicked.subscribe(callbackObserver);
            addDisposable(callbackObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Each click emits whether the email path was last chosen: true after an email-reset click,
     * and false after a phone-reset click or when neither has happened.
     */
    private void onNextClick(Observable<Unit> nextClicked) {
        try {
            Consumer<Unit> nextConsumer = new Consumer<Unit>() {
                @Override
                public void accept(Unit aVoid) {

                    if (email_flag) {
                        output.nextSubject.onNext(true);
                    } else {
                        output.nextSubject.onNext(false);
                    }
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    log.info("", e);
                }
            };

            LambdaObserver callbackObserver = new LambdaObserver<Unit>(nextConsumer, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            nextClicked.subscribe(callbackObserver);
            addDisposable(callbackObserver);

        } catch (Exception e) {
            log.error("", e);
        }
    }

    // Lets SendSmsStatusMapper log through this view model's logger.
    public static Logger getLog() {
        return log;
    }

    public ForgotPasswordPhoneVerifyViewController getForgotPasswordPhoneVerifyViewController() {
        return forgotPasswordPhoneVerifyViewController;
    }

    public void setForgotPasswordPhoneVerifyViewController(ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController) {
        this.forgotPasswordPhoneVerifyViewController = forgotPasswordPhoneVerifyViewController;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Read by `onNotReceivedCode` on every click, so changing it takes effect on the next click
     * without re-subscribing.
     */
    public boolean isReGetCode() {
        return reGetCode;
    }

    public void setReGetCode(boolean reGetCode) {
        this.reGetCode = reGetCode;
    }

}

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

import lombok.Generated;
import lombok.SneakyThrows;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class ForgotPasswordRequestedViewModel extends BaseViewModel {
    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ForgotPasswordRequestedViewModel.class);
    AccountViewModel accountViewModel;
    AccountService accountService;
    NetworkService networkService;
    SmsService smsService;
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    DataSource dataSource;
    DeviceListMasterViewModel deviceListMasterViewModel;
    Context mContext;
    public Input input = new Input();

    public Output output = new Output();
    private String email = "";
    private String phone = "";
    private String smsCode = "";
    private boolean email_flag = false;
    private boolean phone_flag = false;
    private ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController;
    private boolean reGetCode = true;
    private boolean phoneNumberLegal = false;
    LoginType loginType = LoginType.none;

    public boolean isReGetCode() {
        return reGetCode;
    }

    public void setReGetCode(boolean reGetCode) {
        this.reGetCode = reGetCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    @Override
    public void onCleared() {
        super.onCleared();
    }

    private void callResetpasswordApi(RequestBody requestBody) {
        try {
            Observable resetObservable = networkService.toResetpassword(requestBody)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread());

            Consumer update1 = new Consumer<CloudResponse>() {

                @Override
                public void accept(CloudResponse response) {
                    if (response.isSuccess()) {
                        log.info("reset PSW success . ");
                        output.resetResultSubject.onNext(response.getMessage());
                    } else {
                        log.info(
                                "cloud register fail : \n" +
                                        ", error = " + response.getError() +"\n"+
                                        ", code = " + response.getError().getCode() +"\n"+
                                        ", message = " + response.getError().getMessage()

                        );
                        output.errorSubject.onNext(true);
                        dataSource.errorSubject.onNext(response.getMessage());

                    }
                }
            };
            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                    output.errorSubject.onNext(true);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update1, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            resetObservable.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    public class Input {
        public Observable<Unit> cancelClicked;
        public Observable<CharSequence> accountChanged;
        public Observable<Unit> forgetClicked;
        public Observable<Unit> emailReset;
        public Observable<Unit> phoneReset;
        public Observable<Unit> nextClicked;
        public Observable<Unit> getSmsClicked;
        public Observable<Unit> verifySmsClicked;
        public Observable<Unit> emailSubmitClicked;
        public Observable<CharSequence> smsChanged;
        public Observable<CharSequence> phoneChanged;
        public Observable<Unit> notReceivedCodeClicked;
    }

    public class Output {
        public BehaviorSubject busySubject = BehaviorSubject.create();
        public BehaviorSubject enableSubject =  BehaviorSubject.create();
        public PublishSubject dismissSubject = PublishSubject.create();
        public PublishSubject errorSubject = PublishSubject.create();
        public PublishSubject resetResultSubject = PublishSubject.create();
        public PublishSubject emailResetSubject = PublishSubject.create();
        public PublishSubject phoneResetSubject = PublishSubject.create();
        public PublishSubject nextSubject = PublishSubject.create();
        public PublishSubject getSmsSubject = PublishSubject.create();
        public PublishSubject mLoadingDialogSubject = PublishSubject.create();
        public BehaviorSubject userSubject = BehaviorSubject.create();
        public PublishSubject reGetCodeSubject = PublishSubject.create();
    }


    private void onAccountChanged(Observable<CharSequence> emailChanged) {
        try {
            Consumer<CharSequence> update = new Consumer<CharSequence>() {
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
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            emailChanged.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onSmsChanged(Observable<CharSequence> smsChanged) {
        try {
            Consumer<CharSequence> update = new Consumer<CharSequence>() {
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
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            smsChanged.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onPhoneChanged(Observable<CharSequence> phoneChanged) {
        try {
            Consumer<CharSequence> update = new Consumer<CharSequence>() {
                @Override
                public void accept(CharSequence s) {

                    output.dismissSubject.onNext(true);
                    if (!TextUtils.isEmpty(s) && checkPhoneNumberLegal(s.toString())) {
                        log.info("forgot psw phone format OK.");
                        output.enableSubject.onNext(true);
                        setPhone(s.toString());
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneChanged.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onEmailResetClick(Observable<Unit> emailResetClick) {
        try {
            Consumer<Unit> update = new Consumer<Unit>() {
                @Override
                public void accept(Unit x) {
                    email_flag = true;
                    phone_flag = false;
                    output.emailResetSubject.onNext(x);
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            emailResetClick.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private boolean checkPhoneNumberLegal(String phone) {
        phoneNumberLegal = false;
        try {
            if (!TextUtils.isEmpty(phone) && isValidPhoneNumber(phone)) {
                phoneNumberLegal  = true;
            }
        } catch (Exception ex) {
            log.error("checkAccountLegal error:", ex);
        }
        return phoneNumberLegal;
    }

    private boolean checkSmsLegal(String sms) {
        boolean smsCodeLegal  = false;
        try {
            if (!TextUtils.isEmpty(sms) && sms.length() == 6) {
                smsCodeLegal  = true;
            }
        } catch (Exception ex) {
            log.error("checkAccountLegal error:", ex);
        }
        return smsCodeLegal;
    }

    private void onPhoneResetClick(Observable<Unit> phoneResetClick) {
        try {
            Consumer<Unit> update = new Consumer<Unit>() {
                @Override
                public void accept(Unit x) {
                    email_flag = false;
                    phone_flag = true;
                    output.phoneResetSubject.onNext(x);
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneResetClick.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onForgetClicked(Observable<Unit> forgetClicked) {
        try {
            Consumer<Unit> update = new Consumer<Unit>() {
                @SneakyThrows
                @Override
                public void accept(Unit x) {
                    JSONObject json = new JSONObject();
                    json.put("email", email);
                    RequestBody requestBody = RequestBodyMaker.normalMake(json);
                    callResetpasswordApi(requestBody);
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            forgetClicked.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onVerifySms(Observable<Unit> verifySmsClicked) {
        try {
            Consumer<Unit> update = new Consumer<Unit>() {
                @Override
                public void accept(Unit x) {
                    output.mLoadingDialogSubject.onNext(true);
                    SmsVerifyModel passwordLoginModel = new SmsVerifyModel();
                    passwordLoginModel.setPhoneNumber(phone);
                    passwordLoginModel.setVerifyCode(smsCode);

                    Observable observable = networkService.smsSignIn(dataSource.input.android_device_ID, passwordLoginModel)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(AndroidSchedulers.mainThread());

                    Consumer onSuccess = new Consumer<CloudResponse<LoginRegisterResponse>>() {

                        @Override
                        public void accept(CloudResponse<LoginRegisterResponse> response) {
                            log.info("Login Response: success = " + response.isSuccess());
                            output.mLoadingDialogSubject.onNext(false);

                            if (response.isSuccess()) {

                                User newUser = new User();
                                newUser.setUsername(response.getData().getUsername());
                                newUser.setAccount(response.getData().getEmail());
                                newUser.setPassword(response.getData().getPassword());
                                newUser.setToken(response.getData().getToken().getAccess_token());
                                newUser.setPhoto(response.getData().getPhoto_url());
                                newUser.setBirthday(response.getData().getBirthday());
                                newUser.setGender(response.getData().getGender());
                                newUser.setWeight(response.getData().getWeight());
                                newUser.setHeight(response.getData().getHeight());
                                newUser.setIntensityMode(response.getData().getIntensityMode());

                                newUser.setTherapy(response.getData().getTherapy());
                                newUser.setRelief(response.getData().getRelief());
                                newUser.setErase(response.getData().getErase());
                                newUser.setTimesync(response.getData().getTimesync());
                                newUser.setReset(response.getData().getReset());

                                newUser.setMin(response.getData().getMin());
                                newUser.setMax(response.getData().getMax());
                                newUser.setCurrent(response.getData().getCurrent());
                                newUser.setCompliance_without_clear_data(response.getData().getCompliance_without_clear_data());

                                newUser.setTongue(response.getData().getTongue());
                                newUser.setIdNumber(response.getData().getIdNumber());
                                newUser.setAllowShare(response.getData().isAllowShare() == 1);

                                newUser.setEcg_flag(response.getData().getEcg_flag());
                                log.info("onValritiaClick user.getEcg_flag()===>" + newUser.getEcg_flag());
                                if (newUser.getEcg_flag() == 1) {
                                    deviceListMasterViewModel.setSupportEcg(true);
                                } else {
                                    deviceListMasterViewModel.setSupportEcg(false);
                                }
                                log.info("token received");
                                Observable<User> loginObservable = accountService.login(OathType.valritia.getId(), newUser, forgotPasswordPhoneVerifyViewController, newUser.getToken());
                                Consumer update = new Consumer<User>() {
                                    @Override
                                    public void accept(User user) {
                                        accountViewModel.setLoginType(LoginType.phone);
                                        accountViewModel.output.userSubject.onNext(user);
                                    }
                                };

                                Consumer update2 = new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.info("", throwable);
                                    }
                                };
                                LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                loginObservable.subscribe(d);
                                addDisposable(d);
                            } else {
                                output.errorSubject.onNext(true);
                            }
                        }
                    };
                    Consumer onFail = new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            output.mLoadingDialogSubject.onNext(false);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                            log.error("Login error: ", t);
                        }
                    };

                    LambdaObserver d = new LambdaObserver<>(onSuccess, onFail, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    observable.subscribe(d);
                    addDisposable(d);
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            verifySmsClicked.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onGetSmsClicked(Observable<Unit> getSmsClicked) {
        try {
            Consumer<Unit> update = new Consumer<Unit>() {
                @Override
                public void accept(Unit x) {
                    final String phoneNumber = getPhone();
                    log.info("getSmsClicked: clicked");
                    Observable accountCheck = networkService.registercCheckAcountExist(phoneNumber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());

                    // A verification code is only sent to an account that already exists
                    addDisposable(accountCheck
                            .flatMap(new Function<CloudResponse, ObservableSource>() {
                                @Override
                                public ObservableSource apply(CloudResponse response) {
                                    log.info("register GET API call response");

                                    AccountSendSmsStatus actionStatus = AccountSendSmsStatus.fail;
                                    if (response.isSuccess()) { // api success means the account is already registered
                                        actionStatus = AccountSendSmsStatus.register;
                                    } else {
                                        actionStatus = AccountSendSmsStatus.unregister;
                                    }

                                    return Observable.just(actionStatus);
                                }
                            })
                            .flatMap(new Function<AccountSendSmsStatus, ObservableSource>() {
                                @Override
                                public ObservableSource apply(AccountSendSmsStatus status) {

                                    if (status == AccountSendSmsStatus.register) {

                                        addDisposable(smsService.sendSmsVerifyCode(phoneNumber)
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(smsSendResult -> {
                                                    log.info("sendSmsVerifyCode:" + smsSendResult);
                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_success);
                                                }, throwable -> {
                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_fail);
                                                    log.error("sendSmsVerifyCode: ", throwable);
                                                }));
                                    } else {
                                        output.getSmsSubject.onNext(status);
                                    }

                                    return Observable.just(true);
                                }
                            })
                            .subscribe(smsSendResult -> {
                                log.info("Send ok.");
                            }, throwable -> {
                                output.getSmsSubject.onNext(AccountSendSmsStatus.fail);
                                log.error("accountCheck: ", throwable);
                            }));
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            getSmsClicked.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }
    private void onNotReceivedCode(Observable<Unit> notReceivedCode) {
        try {
            Consumer<Unit> update = new Consumer<Unit>() {
                @Override
                public void accept(Unit x) {
                    if (isReGetCode()) {
                        output.reGetCodeSubject.onNext(true);
                    }
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            notReceivedCode.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }
    private void onNextClick(Observable<Unit> nextClick) {
        try {
            Consumer<Unit> update = new Consumer<Unit>() {
                @Override
                public void accept(Unit x) {
                    if (email_flag) {
                        output.nextSubject.onNext(true);
                    } else {
                        output.nextSubject.onNext(false);
                    }
                }
            };

            Consumer update2 = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            LambdaObserver d = new LambdaObserver<>(update, update2, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            nextClick.subscribe(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    public boolean setUp() {
        boolean result = false;
        try {
            if (input.emailReset != null && input.phoneReset != null) {
                onEmailResetClick(input.emailReset);
                onPhoneResetClick(input.phoneReset);
                onNextClick(input.nextClicked);
                result = true;
            }
        } catch (Exception ex) {
            log.error("", ex);
        }
        return result;
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        String phoneNumberPattern = "^1[3-9]\\d{9}$";

        return phoneNumber.matches(phoneNumberPattern);
    }

}

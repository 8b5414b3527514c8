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

import di.c0_2;

import lombok.Generated;
import lombok.SneakyThrows;

import org.json.JSONObject;

import rf.h_2;

import kotlin.Unit;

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

    private void callResetpasswordApi(c0_2 requestBody) {
        try {
            h_2 resetObservable = networkService.toResetpassword(requestBody)
                    .i(og.f_2.d)
                    .e(tf.b_2.a());

            wf.f_2 update1 = new wf.f_2<CloudResponse>() {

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
            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update1, update2);
            resetObservable.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    public class Input {
        public h_2<Unit> cancelClicked;
        public h_2<CharSequence> accountChanged;
        public h_2<Unit> forgetClicked;
        public h_2<Unit> emailReset;
        public h_2<Unit> phoneReset;
        public h_2<Unit> nextClicked;
        public h_2<Unit> getSmsClicked;
        public h_2<Unit> verifySmsClicked;
        public h_2<Unit> emailSubmitClicked;
        public h_2<CharSequence> smsChanged;
        public h_2<CharSequence> phoneChanged;
        public h_2<Unit> notReceivedCodeClicked;
    }

    public class Output {
        public pg.b_2 busySubject = new pg.b_2();
        public pg.b_2 enableSubject =  new pg.b_2();
        public pg.d dismissSubject = new pg.d();
        public pg.d errorSubject = new pg.d();
        public pg.d resetResultSubject = new pg.d();
        public pg.d emailResetSubject = new pg.d();
        public pg.d phoneResetSubject = new pg.d();
        public pg.d nextSubject = new pg.d();
        public pg.d getSmsSubject = new pg.d();
        public pg.d mLoadingDialogSubject = new pg.d();
        public pg.b_2 userSubject = new pg.b_2();
        public pg.d reGetCodeSubject = new pg.d();
    }


    private void onAccountChanged(h_2<CharSequence> emailChanged) {
        try {
            wf.f_2<CharSequence> update = new wf.f_2<CharSequence>() {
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

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            emailChanged.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onSmsChanged(h_2<CharSequence> smsChanged) {
        try {
            wf.f_2<CharSequence> update = new wf.f_2<CharSequence>() {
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

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            smsChanged.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onPhoneChanged(h_2<CharSequence> phoneChanged) {
        try {
            wf.f_2<CharSequence> update = new wf.f_2<CharSequence>() {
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

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            phoneChanged.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onEmailResetClick(h_2<Unit> emailResetClick) {
        try {
            wf.f_2<Unit> update = new wf.f_2<Unit>() {
                @Override
                public void accept(Unit x) {
                    email_flag = true;
                    phone_flag = false;
                    output.emailResetSubject.onNext(x);
                }
            };

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            emailResetClick.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private boolean checkPhoneNumberLegal(String p) {
        phoneNumberLegal = false;
        try {
            if (!TextUtils.isEmpty(p) && isValidPhoneNumber(p)) {
                phoneNumberLegal  = true;
            }
        } catch (Exception ex) {
            log.error("checkAccountLegal error:", ex);
        }
        return phoneNumberLegal;
    }

    private boolean checkSmsLegal(String s) {
        boolean smsCodeLegal  = false;
        try {
            if (!TextUtils.isEmpty(s) && s.length() == 6) {
                smsCodeLegal  = true;
            }
        } catch (Exception ex) {
            log.error("checkAccountLegal error:", ex);
        }
        return smsCodeLegal;
    }

    private void onPhoneResetClick(h_2<Unit> phoneResetClick) {
        try {
            wf.f_2<Unit> update = new wf.f_2<Unit>() {
                @Override
                public void accept(Unit x) {
                    email_flag = false;
                    phone_flag = true;
                    output.phoneResetSubject.onNext(x);
                }
            };

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            phoneResetClick.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onForgetClicked(h_2<Unit> forgetClicked) {
        try {
            wf.f_2<Unit> update = new wf.f_2<Unit>() {
                @SneakyThrows
                @Override
                public void accept(Unit x) {
                    JSONObject json = new JSONObject();
                    json.put("email", email);
                    c0_2 requestBody = RequestBodyMaker.normalMake(json);
                    callResetpasswordApi(requestBody);
                }
            };

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            forgetClicked.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onVerifySms(h_2<Unit> verifySmsClicked) {
        try {
            wf.f_2<Unit> update = new wf.f_2<Unit>() {
                @Override
                public void accept(Unit x) {
                    output.mLoadingDialogSubject.onNext(true);
                    SmsVerifyModel passwordLoginModel = new SmsVerifyModel();
                    passwordLoginModel.setPhoneNumber(phone);
                    passwordLoginModel.setVerifyCode(smsCode);

                    h_2 observable = networkService.smsSignIn(dataSource.input.android_device_ID, passwordLoginModel)
                            .i(og.f_2.d)
                            .e(tf.b_2.a());

                    wf.f_2 onSuccess = new wf.f_2<CloudResponse<LoginRegisterResponse>>() {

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
                                h_2<User> loginObservable = accountService.login(OathType.valritia.getId(), newUser, forgotPasswordPhoneVerifyViewController, newUser.getToken());
                                wf.f_2 update = new wf.f_2<User>() {
                                    @Override
                                    public void accept(User user) {
                                        accountViewModel.setLoginType(LoginType.phone);
                                        accountViewModel.output.userSubject.onNext(user);
                                    }
                                };

                                wf.f_2 update2 = new wf.f_2<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.info("", throwable);
                                    }
                                };
                                ag.h_2 d = new ag.h_2(update, update2);
                                loginObservable.g(d);
                                addDisposable(d);
                            } else {
                                output.errorSubject.onNext(true);
                            }
                        }
                    };
                    wf.f_2 onFail = new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable t) {
                            output.mLoadingDialogSubject.onNext(false);
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                            log.error("Login error: ", t);
                        }
                    };

                    ag.h_2 d = new ag.h_2(onSuccess, onFail);
                    observable.g(d);
                    addDisposable(d);
                }
            };

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            verifySmsClicked.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onGetSmsClicked(h_2<Unit> getSmsClicked) {
        try {
            wf.f_2<Unit> update = new wf.f_2<Unit>() {
                @Override
                public void accept(Unit x) {
                    final String phoneNumber = getPhone();
                    log.info("getSmsClicked: clicked");
                    h_2 accountCheck = networkService.registercCheckAcountExist(phoneNumber)
                            .i(og.f_2.c)
                            .e(tf.b_2.a());

                    // A verification code is only sent to an account that already exists
                    accountCheck
                            .b(new wf.n_2<CloudResponse, rf.k_2>() {
                                @Override
                                public rf.k_2 apply(CloudResponse response) {
                                    log.info("register GET API call response");

                                    AccountSendSmsStatus actionStatus = AccountSendSmsStatus.fail;
                                    if (response.isSuccess()) { // api success means the account is already registered
                                        actionStatus = AccountSendSmsStatus.register;
                                    } else {
                                        actionStatus = AccountSendSmsStatus.unregister;
                                    }

                                    return h_2.d(actionStatus);
                                }
                            })
                            .b(new wf.n_2<AccountSendSmsStatus, rf.k_2>() {
                                @Override
                                public rf.k_2 apply(AccountSendSmsStatus status) {

                                    if (status == AccountSendSmsStatus.register) {

                                        smsService.sendSmsVerifyCode(phoneNumber)
                                                .subscribeOn(og.f_2.c)
                                                .subscribe(smsSendResult -> {
                                                    log.info("sendSmsVerifyCode:" + smsSendResult);
                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_success);
                                                }, throwable -> {
                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_fail);
                                                    log.error("sendSmsVerifyCode: ", throwable);
                                                });
                                    } else {
                                        output.getSmsSubject.onNext(status);
                                    }

                                    return h_2.d(true);
                                }
                            })
                            .f(smsSendResult -> {
                                log.info("Send ok.");
                            });
                }
            };

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            getSmsClicked.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }
    private void onNotReceivedCode(h_2<Unit> notReceivedCode) {
        try {
            wf.f_2<Unit> update = new wf.f_2<Unit>() {
                @Override
                public void accept(Unit x) {
                    if (isReGetCode()) {
                        output.reGetCodeSubject.onNext(true);
                    }
                }
            };

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            notReceivedCode.g(d);
            addDisposable(d);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }
    private void onNextClick(h_2<Unit> nextClick) {
        try {
            wf.f_2<Unit> update = new wf.f_2<Unit>() {
                @Override
                public void accept(Unit x) {
                    if (email_flag) {
                        output.nextSubject.onNext(true);
                    } else {
                        output.nextSubject.onNext(false);
                    }
                }
            };

            wf.f_2 update2 = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            };

            ag.h_2 d = new ag.h_2(update, update2);
            nextClick.g(d);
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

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

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

import rf.h_2;
import rf.k_2;

import kotlin.Unit;

/**
 * View model for the phone-code step of password recovery; Input holds the streams the view
 * supplies and Output the results it observes.
 */
@Slf4j
public class ForgotPasswordPhoneVerifyViewModel extends BaseViewModel {

    public Input input = new Input();
    public Output output = new Output();

    Context mContext;
    NetworkService networkService;
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;
    AccountService accountService;
    DataSource dataSource;
    DeviceListMasterViewModel deviceListMasterViewModel;
    AccountViewModel accountViewModel;

    private ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController;

    /**
     * email, phone and smsCode start empty and change only on valid input or through setPhone, so
     * a later invalid entry leaves the last valid value in place.
     */
    private String email = "";
    private String phone = "";
    private String smsCode = "";
    private boolean email_flag = false;
    private boolean phone_flag = false;
    /**
     * Starts true, so "code not received" clicks are answered until setReGetCode(false) is called.
     */
    private boolean reGetCode = true;

    /**
     * Written by checkPhoneNumberLegal on every call; it reflects only the most recent check.
     */
    private boolean phoneNumberLegal = false;

    LoginType loginType = LoginType.none;

    SmsService smsService;// 短信服务

    public class Input {
        public h_2<CharSequence> accountChanged;
        public h_2<Unit> emailSubmitClicked;
        public h_2<Unit> cancelClicked;
        public h_2<Unit> forgetClicked;

        public h_2<CharSequence> phoneChanged;
        public h_2<CharSequence> smsChanged;

        public h_2<Unit> phoneReset;
        public h_2<Unit> emailReset;

        public h_2<Unit> getSmsClicked;

        public h_2<Unit> nextClicked;
        public h_2<Unit> verifySmsClicked;
        public h_2<Unit> notReceivedCodeClicked;
    }

    public class Output {
        public pg.b_2<Boolean> busySubject = new pg.b_2<>();
        public pg.b_2<Boolean> enableSubject = new pg.b_2<>();
        public pg.d<Boolean> dismissSubject = new pg.d<>();
        public pg.d<Boolean> errorSubject = new pg.d<>();
        public pg.d<String> resetResultSubject = new pg.d<>();
        public pg.d<Unit> emailResetSubject = new pg.d<>();
        public pg.d<Unit> phoneResetSubject = new pg.d<>();
        public pg.d<Boolean> nextSubject = new pg.d<>();
        public pg.d<AccountSendSmsStatus> getSmsSubject = new pg.d<>();

        public pg.d<Boolean> mLoadingDialogSubject = new pg.d<>();
        public pg.b_2<User> userSubject = new pg.b_2<>();

        public pg.d<Boolean> reGetCodeSubject = new pg.d<>();
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Returns false without wiring anything if smsChanged or verifySmsClicked is null. Only the
     * SMS, verify and "not received" inputs are wired here; the email, phone, reset, next and
     * get-SMS handlers are not subscribed by this method.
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

            // notReceivedCodeClicked is not null-checked; if it is null, the failure is caught and
            // logged inside onNotReceivedCode, and setUp still returns true.
            onSmsChanged(input.smsChanged);
            onVerifySms(input.verifySmsClicked);
            onNotReceivedCode(input.notReceivedCodeClicked);
            ret = true;
        } catch (Exception e) {
            log.error("", e);
        }
        return ret;
    }

    /**
     * Enables the verify action only for a 6-character code. Example: "123456" enables and stores
     * it; then "12345" disables but smsCode keeps "123456".
     */
    private void onSmsChanged(h_2<CharSequence> smsChanged) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
                @Override
                public void accept(CharSequence s) {
                    if (!TextUtils.isEmpty(s) && checkSmsLegal(s.toString())) {
                        log.info("forgot psw phone format OK.");
                        output.enableSubject.onNext(true);
                        // smsCode is stored only after the check passes, so verify always sends
                        // the last accepted code.
                        smsCode = s.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            smsChanged.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Resets phoneNumberLegal to false first so that an exception or a failed check never leaves
     * an earlier true in place.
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
     * Only the length is tested, not the characters: "12a45b" passes, while "12345" and "1234567"
     * fail.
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
     * Requires exactly 11 digits, starting with 1 and with a second digit of 3 to 9. Example:
     * "13812345678" passes, "12812345678" fails. A null argument throws, so callers test for
     * emptiness first.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * On each verify click, signs in with the current phone and smsCode fields. These are read at
     * click time, not when the handler is wired.
     */
    private void onVerifySms(h_2<Unit> verify_sms) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    // The loading dialog is switched off again in both the success and error
                    // handlers below. Any new exit path has to do the same.
                    output.mLoadingDialogSubject.onNext(true);
                    SmsVerifyModel smsVerifyModel = new SmsVerifyModel();
                    smsVerifyModel.setPhoneNumber(phone);
                    smsVerifyModel.setVerifyCode(smsCode);

                    h_2 observable = networkService.smsSignIn(dataSource.input.android_device_ID, smsVerifyModel)
                            .i(og.f_2.d)
                            .e(tf.b_2.a());
                    ag.h_2 signInObserver = new ag.h_2(new wf.f_2<CloudResponse<LoginRegisterResponse>>() {
                        @Override
                        public void accept(CloudResponse<LoginRegisterResponse> cloudResponse) {
                            log.info("Login Response: success = " + cloudResponse.isSuccess());
                            output.mLoadingDialogSubject.onNext(false);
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
                                // The response carries allowShare as a number; only 1 counts as
                                // true, any other value as false.
                                user.setAllowShare(cloudResponse.getData().isAllowShare() == 1);
                                user.setEcg_flag(cloudResponse.getData().getEcg_flag());
                                log.info("onValritiaClick user.getEcg_flag()===>" + user.getEcg_flag());
                                // ECG support on the device list follows the flag: exactly 1
                                // enables it, any other value disables it.
                                if (user.getEcg_flag() == 1) {
                                    deviceListMasterViewModel.setSupportEcg(true);
                                } else {
                                    deviceListMasterViewModel.setSupportEcg(false);
                                }
                                log.info("token received");

                                // The token just copied into the user is passed again as a
                                // separate argument for the login call.
                                h_2<User> observable = accountService.login(OathType.valritia.getId(), user, forgotPasswordPhoneVerifyViewController, user.getToken());
                                ag.h_2 loginObserver = new ag.h_2(new wf.f_2<User>() {
                                    @Override
                                    public void accept(User user) {
                                        // The login type is set before the user is published, so
                                        // observers of userSubject already see LoginType.phone.
                                        accountViewModel.setLoginType(LoginType.phone);
                                        accountViewModel.output.userSubject.onNext(user);
                                    }
                                }, new wf.f_2<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        log.info("", throwable);
                                    }
                                });
                                observable.g(loginObserver);
                                addDisposable(loginObserver);
                            } else {
                                // A response that arrives but reports failure only raises
                                // errorSubject. No toast is shown, unlike a transport error.
                                output.errorSubject.onNext(true);
                            }
                        }
                    }, new wf.f_2<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            output.mLoadingDialogSubject.onNext(false);
                            // mContext must be set before a network error can arrive; the toast
                            // reads its string resource from it.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                            log.error("Login error: ", throwable);
                        }
                    });
                    observable.g(signInObserver);
                    addDisposable(signInObserver);
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            verify_sms.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Emits reGetCodeSubject only while reGetCode is true; clicks made while it is false are
     * silently dropped.
     */
    private void onNotReceivedCode(h_2<Unit> notReceivedCodeClicked) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    if (reGetCode){
                        output.reGetCodeSubject.onNext(true);
                    }
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            notReceivedCodeClicked.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Sends whatever is in the email field. If no valid address has been entered, that is still
     * the initial empty string.
     */
    private void onForgetClicked(h_2<Unit> clicked) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                // SneakyThrows lets a JSONException from put leave accept without a throws clause.
                // The subscriber's error handler then receives it.
                @Override
                @SneakyThrows
                public void accept(Unit unit) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("email", email);
                    c0_2 requestBody = RequestBodyMaker.normalMake(jsonObject);
                    callResetpasswordApi(requestBody);
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            clicked.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void callResetpasswordApi(c0_2 requestBody) {
        try {
            h_2 observable = networkService.toResetpassword(requestBody).i(og.f_2.d)
                    .e(tf.b_2.a());
            ag.h_2 observer = new ag.h_2(new wf.f_2<CloudResponse>() {
                @Override
                public void accept(CloudResponse cloudResponse) {
                    // On success, the server message is passed to the view unchanged. On failure,
                    // the message goes both to the local errorSubject and to the shared
                    // dataSource.errorSubject.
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
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            observable.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * dismissSubject fires on every edit, before validation, so any open message is cleared even
     * when the new text is invalid.
     */
    private void onAccountChanged(h_2<CharSequence> accountChanged) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
                @Override
                public void accept(CharSequence s) {
                    output.dismissSubject.onNext(true);
                    // email is updated only for text that matches the platform email pattern.
                    if (!TextUtils.isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                        log.info("forgot psw email format OK.");
                        output.enableSubject.onNext(true);
                        email = s.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            accountChanged.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onPhoneChanged(h_2<CharSequence> phoneChanged) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
                @Override
                public void accept(CharSequence s) {
                    // Same order as the account handler: dismiss first, then validate. phone
                    // changes only when the number passes isValidPhoneNumber.
                    output.dismissSubject.onNext(true);
                    if (!TextUtils.isEmpty(s) && checkPhoneNumberLegal(s.toString())) {
                        log.info("forgot psw phone format OK.");
                        output.enableSubject.onNext(true);
                        phone = s.toString();
                    } else {
                        output.enableSubject.onNext(false);
                    }
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            phoneChanged.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * The email and phone reset choices are mutually exclusive; each click sets one flag and
     * clears the other.
     */
    private void onEmailResetClick(h_2<Unit> emailReset) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    email_flag = true;
                    phone_flag = false;
                    output.emailResetSubject.onNext(unit);
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            emailReset.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private void onPhoneResetClick(h_2<Unit> phoneReset) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    email_flag = false;
                    phone_flag = true;
                    output.phoneResetSubject.onNext(unit);
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            phoneReset.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Emits true only after the email reset path was chosen. Choosing phone, or choosing neither
     * yet, emits false.
     */
    private void onNextClick(h_2<Unit> nextClicked) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    if (email_flag) {
                        output.nextSubject.onNext(true);
                    } else {
                        output.nextSubject.onNext(false);
                    }
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            nextClicked.g(observer);
            addDisposable(observer);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * 获取验证码
     */
    private void onGetSmsClicked(h_2<Unit> input) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                @Override
                public void accept(Unit unit) {
                    // The phone number is captured once per click, so edits made while the
                    // requests run do not change which number receives the code.
                    String phoneNumber = phone;
                    log.info("getSmsClicked: clicked");

                    h_2 observable = networkService.registercCheckAcountExist(phoneNumber);
                    observable.i(og.f_2.c)
                            .e(tf.b_2.a())
                            .b(new wf.n_2<CloudResponse, k_2<AccountSendSmsStatus>>() {
                                @Override
                                public k_2<AccountSendSmsStatus> apply_2(CloudResponse cloudResponse) {
                                    log.info("register GET API call response");
                                    // The initial fail value is always overwritten: a successful
                                    // existence check gives register, anything else gives
                                    // unregister.
                                    AccountSendSmsStatus status = AccountSendSmsStatus.fail;
                                    if (cloudResponse.isSuccess()) {
                                        status = AccountSendSmsStatus.register;
                                    } else {
                                        status = AccountSendSmsStatus.unregister;
                                    }
                                    return h_2.d(status);
                                }
                            })
                            .b(new wf.n_2<AccountSendSmsStatus, k_2<Boolean>>() {
                                @Override
                                public k_2<Boolean> apply_2(AccountSendSmsStatus status) {
                                    // Only the register status triggers sending a code. The
                                    // outcome arrives later as sms_success or sms_fail on
                                    // getSmsSubject.
                                    if (status == AccountSendSmsStatus.register) {
                                        // 执行「发送验证码」逻辑
                                        smsService.sendSmsVerifyCode(phoneNumber).subscribeOn(og.f_2.c)
                                                .subscribe(this::handleSendSmsSuccess, this::handleSendSmsError);

                                    } else {
                                        // For unregister, the status is reported directly and no
                                        // SMS is sent.
                                        output.getSmsSubject.onNext(status);
                                    }

                                    // Always yields true, whichever branch ran; the real result is
                                    // reported only through getSmsSubject.
                                    return h_2.d(true);
                                }

                                private void handleSendSmsSuccess(Boolean aBoolean) {
                                    log.info("sendSmsVerifyCode:" + aBoolean);
                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_success);
                                }

                                private void handleSendSmsError(Throwable throwable) {
                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_fail);
                                    log.error("sendSmsVerifyCode: ", throwable);
                                }
                            })
                            .f(new wf.f_2<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("Send ok.");
                                }
                            });
                }
            }, new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            });
            input.g(observer);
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

    public boolean isReGetCode() {
        return reGetCode;
    }

    /**
     * Lets the caller preset the number used for verification without going through phone-format
     * validation.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReGetCode(boolean reGetCode) {
        this.reGetCode = reGetCode;
    }

}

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

import rf.h_2;
import rf.k_2;

import kotlin.Unit;

import javax.inject.Inject;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

@Slf4j
public class ForgotPasswordViewModel extends BaseViewModel {

    /**
     * These are streams the view assigns before setUp. setUp reads only accountChanged and
     * forgetClicked.
     */
    public class Input {
        public h_2<CharSequence> accountChanged;
        public h_2<CharSequence> phoneChanged;    //phone

        public h_2<Unit> emailSubmitClicked;      //email
        public h_2<Unit> getSmsClicked;       //phone
        public h_2<Unit> verifySmsClicked;        //phone

        public h_2<Unit> forgetClicked;
        public h_2<Unit> cancelClicked;

        public h_2<Unit> emailReset;
        public h_2<Unit> phoneReset;
        public h_2<Unit> nextClicked;
        public h_2<CharSequence> smsChanged;


        public h_2<Unit> notReceivedCodeClicked;
    }

    /**
     * Created together with the view model, so the view can subscribe to outputs before any input
     * is wired.
     */
    public class Output {
        public pg.b_2 busySubject = new pg.b_2();
        public pg.b_2 enableSubject = new pg.b_2();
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

    public Input input = new Input();
    public Output output = new Output();

    @Inject
    AccountViewModel accountViewModel;
    @Inject
    NetworkService networkService;
    @Inject
    DeviceListMasterViewModel deviceListMasterViewModel;
    @Inject
    DataSource dataSource;
    @Inject
    SmsService smsService;
    @Inject
    Context mContext;

    private String email = "";
    private String phone = "";
    private String smsCode = "";
    private boolean email_flag = false;
    private boolean phone_flag = false;
    private boolean reGetCode = true;
    private boolean phoneNumberLegal = false;
    /**
     * This type is held here separately. Phone sign-in sets the type on accountViewModel, not on
     * this field.
     */
    LoginType loginType = LoginType.none;

    private ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController;

    @Inject
    AccountService accountService;

    @Inject
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    @Inject
    public ForgotPasswordViewModel() {
    }

    /**
     * Wires the email reset flow. Returns true only when both required inputs were present and
     * subscribing did not throw.
     */
    public boolean setUp() {
        try {
            // Both inputs must be assigned before setUp. If either is null, nothing is subscribed
            // and false is returned.
            if (input.accountChanged != null && input.forgetClicked != null) {
                onAccountChanged(input.accountChanged);
                onForgetClicked(input.forgetClicked);
                return true;
            }
            return false;

        } catch (Exception ex) {
            // Any exception while subscribing is logged and reported as false rather than thrown
            // to the caller.
            log.error("", ex);
            return false;
        }
    }

    private boolean checkPhoneNumberLegal(String phone) {
        // The field is cleared first so that a failed match or an exception leaves it false. It
        // always reflects the most recent check.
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

    private boolean checkSmsLegal(String sms) {
        try {
            // Only the length is checked, so any six characters pass: "123456" and "abc123" are
            // accepted, while "12345" is not.
            if (!TextUtils.isEmpty(sms) && 6 == sms.length()) {
                return true;
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        return false;
    }


    private void onAccountChanged(h_2<CharSequence> accountChanged) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
                                         @Override
                                         public void accept(CharSequence s) {
                                             // dismissSubject is emitted on every change, valid or
                                             // not, and always before the enable state.
                                             output.dismissSubject.onNext(Boolean.TRUE);
                                             if (!TextUtils.isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                                                 log.info("forgot psw email format OK.");
                                                 // enableSubject is shared by the email, phone and
                                                 // SMS code fields, so whichever field changed last
                                                 // decides the enabled state.
                                                 output.enableSubject.onNext(Boolean.TRUE);
                                                 // The address is stored only when it matches. Text
                                                 // that fails the pattern leaves the last valid
                                                 // address in place for the reset request.
                                                 email = s.toString();
                                             } else {
                                                 output.enableSubject.onNext(Boolean.FALSE);
                                             }
                                         }
                                     }, new wf.f_2<Throwable>() {
                                         @Override
                                         public void accept(Throwable t) {
                                             log.info("", t);
                                         }
                                     }
            );
            accountChanged.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onForgetClicked(h_2<Unit> forgetClicked) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                                        // JSONObject.put declares the checked JSONException, which
                                        // accept cannot declare, so @SneakyThrows rethrows it
                                        // unchecked.
                                        @SneakyThrows
                                        @Override
                                        public void accept(Unit unit) {

                                            JSONObject jsonObject = new JSONObject();
                                            // This sends the last address that passed the pattern
                                            // check. Until one has, email still holds its initial
                                            // value.
                                            jsonObject.put("email", email);
                                            c0_2 requestBody = RequestBodyMaker.normalMake(jsonObject);
                                            callResetpasswordApi(requestBody);
                                        }
                                    }, new wf.f_2<Throwable>() {
                                        @Override
                                        public void accept(Throwable t) {
                                            log.info("", t);
                                        }
                                    }
            );
            forgetClicked.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Runs the reset request and reports the outcome through resetResultSubject on success or
     * errorSubject on rejection.
     */
    private void callResetpasswordApi(c0_2 requestBody) {
        try {
            h_2<CloudResponse> observable = networkService.toResetpassword(requestBody)
                    .i(og.f_2.d)
                    .e(tf.b_2.a());

            wf.f_2<CloudResponse> onSuccess = new wf.f_2<CloudResponse>() {
                @Override
                public void accept(CloudResponse cloudResponse) {
                    if (cloudResponse.isSuccess()) {
                        log.info("reset PSW success . ");
                        // The server message itself is forwarded as the reset result.
                        output.resetResultSubject.onNext(cloudResponse.getMessage());

                    } else {
                        log.info("cloud register fail : \n"
                                + ", error = " + cloudResponse.getError() + "\n"
                                + ", code = " + cloudResponse.getError().getCode() + "\n"
                                + ", message = " + cloudResponse.getError().getMessage());
                        // A rejected reset both raises the view's error flag and forwards the
                        // server message through dataSource.errorSubject.
                        output.errorSubject.onNext(Boolean.TRUE);
                        dataSource.errorSubject.onNext(cloudResponse.getMessage());

                    }
                }
            };

            // Connection errors are only logged, and no output subject is signalled, so the view
            // gets no result for them.
            wf.f_2<Throwable> onError = new wf.f_2<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            };

            ag.h_2 observer =
                    new ag.h_2(onSuccess, onError);

            observable.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onEmailResetClick(h_2<Unit> emailReset) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                                     @Override
                                     public void accept(Unit unit) {
                                         // The two flags are kept mutually exclusive. After either
                                         // reset click exactly one is true; before any click both
                                         // are false.
                                         email_flag = true;
                                         phone_flag = false;
                                         output.emailResetSubject.onNext(unit);
                                     }
                                 }, new wf.f_2<Throwable>() {
                                     @Override
                                     public void accept(Throwable t) {
                                         log.info("", t);
                                     }
                                 }
            );
            emailReset.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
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
                                     public void accept(Throwable t) {
                                         log.info("", t);
                                     }
                                 }
            );
            phoneReset.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }


    private void onNextClick(h_2<Unit> nextClicked) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                                      @Override
                                      public void accept(Unit unit) {
                                          // TRUE selects the email path. FALSE covers both the
                                          // phone path and the case where no reset type has been
                                          // chosen yet.
                                          if (email_flag) {
                                              output.nextSubject.onNext(Boolean.TRUE);
                                          } else {
                                              output.nextSubject.onNext(Boolean.FALSE);
                                          }
                                      }
                                  }, new wf.f_2<Throwable>() {
                                      @Override
                                      public void accept(Throwable t) {
                                          log.info("", t);
                                      }
                                  }
            );
            nextClicked.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onPhoneChanged(h_2<CharSequence> phoneChanged) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
                                       @Override
                                       public void accept(CharSequence s) {
                                           output.dismissSubject.onNext(Boolean.TRUE);
                                           // checkPhoneNumberLegal also updates phoneNumberLegal
                                           // as a side effect.
                                           if (!TextUtils.isEmpty(s) && checkPhoneNumberLegal(s.toString())) {
                                               log.info("forgot psw phone format OK.");
                                               output.enableSubject.onNext(Boolean.TRUE);
                                               // As with email, phone is overwritten only by a
                                               // number that passes the pattern, so invalid text
                                               // leaves the last valid number.
                                               phone = s.toString();
                                           } else {
                                               output.enableSubject.onNext(Boolean.FALSE);
                                           }
                                       }
                                   }, new wf.f_2<Throwable>() {
                                       @Override
                                       public void accept(Throwable t) {
                                           log.info("", t);
                                       }
                                   }
            );
            phoneChanged.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Checks that the number belongs to an account before asking for a verification code.
     */
    private void onGetSmsClicked(h_2<Unit> getSmsClicked) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                                        @Override
                                        public void accept(Unit unit) {

                                            // The number is copied at click time, so editing the
                                            // phone field while the existence check runs does not
                                            // change which number receives the code.
                                            String phoneNumber = phone;
                                            log.info("getSmsClicked: clicked");

                                            // only a registered account gets a verification code sent
                                            networkService.registercCheckAcountExist(phoneNumber)
                                                    .i(og.f_2.c)
                                                    .e(tf.b_2.a())
                                                    .b(new wf.n_2<CloudResponse, k_2<AccountSendSmsStatus>>() {
                                                        @Override
                                                        public k_2<AccountSendSmsStatus> apply_2(CloudResponse cloudResponse) {
                                                            log.info("register GET API call response");
                                                            AccountSendSmsStatus accountSendSmsStatus = AccountSendSmsStatus.fail;

                                                            // Any unsuccessful response, including a server
                                                            // error, counts as unregister. No other status comes
                                                            // out of this step.
                                                            accountSendSmsStatus = cloudResponse.isSuccess() ? AccountSendSmsStatus.register : AccountSendSmsStatus.unregister;
                                                            return h_2.d(accountSendSmsStatus);
                                                        }
                                                    }).b(new wf.n_2<AccountSendSmsStatus, k_2<Boolean>>() {
                                                @Override
                                                public k_2<Boolean> apply_2(AccountSendSmsStatus accountSendSmsStatus) {

                                                    // Only a registered account gets a code. For
                                                    // unregister, the status goes straight to the view
                                                    // and no SMS is requested.
                                                    if (accountSendSmsStatus == AccountSendSmsStatus.register) {
                                                        smsService.sendSmsVerifyCode(phoneNumber)
                                                                .subscribeOn(og.f_2.c)
                                                                .subscribe(result -> onSendSmsSuccess(result),
                                                                        ex -> onSendSmsFailure(ex));
                                                    } else {
                                                        output.getSmsSubject.onNext(accountSendSmsStatus);
                                                    }
                                                    // TRUE here only means the branch ran, not that a
                                                    // code was sent. The send outcome arrives later on
                                                    // getSmsSubject as sms_success or sms_fail.
                                                    return h_2.d(Boolean.TRUE);
                                                }

                                                private void onSendSmsSuccess(Boolean result) {
                                                    log.info("sendSmsVerifyCode:" + result);

                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_success);
                                                }

                                                private void onSendSmsFailure(Throwable ex) {
                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_fail);

                                                    log.error("sendSmsVerifyCode: ", ex);
                                                }
                                            }).f(new wf.f_2<Boolean>() {
                                                @Override
                                                public void accept(Boolean result) {
                                                    // This also logs for the unregistered branch, since
                                                    // the previous step always yields TRUE.
                                                    log.info("Send ok.");
                                                }
                                            });

                                        }
                                    }, new wf.f_2<Throwable>() {
                                        @Override
                                        public void accept(Throwable t) {
                                            log.info("", t);
                                        }
                                    }
            );
            getSmsClicked.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onSmsChanged(h_2<CharSequence> smsCodeChanged) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<CharSequence>() {
                                         @Override
                                         public void accept(CharSequence s) {

                                             if (!TextUtils.isEmpty(s) && checkSmsLegal(s.toString())) {
                                                 log.info("forgot psw phone format OK.");
                                                 output.enableSubject.onNext(Boolean.TRUE);
                                                 // Only a six-character code is stored. Shorter or
                                                 // longer input keeps the previous code.
                                                 smsCode = s.toString();
                                             } else {
                                                 output.enableSubject.onNext(Boolean.FALSE);
                                             }
                                         }
                                     }, new wf.f_2<Throwable>() {
                                         @Override
                                         public void accept(Throwable t) {
                                             log.info("", t);
                                         }
                                     }
            );
            smsCodeChanged.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Signs in with the phone number and SMS code, then logs the returned user in locally.
     */
    private void onVerifySms(h_2<Unit> verifySmsClicked) {
        try {
            ag.h_2 verifyObserver = new ag.h_2(new wf.f_2<Unit>() {
                                           @Override
                                           public void accept(Unit unit) {
                                               // The loading dialog is opened here and closed in
                                               // both the response handler and the error handler.
                                               // Any new exit path from this request must also emit
                                               // FALSE, or the dialog stays up.
                                               output.mLoadingDialogSubject.onNext(Boolean.TRUE);
                                               SmsVerifyModel smsVerifyModel = new SmsVerifyModel();
                                               smsVerifyModel.setPhoneNumber(phone);
                                               smsVerifyModel.setVerifyCode(smsCode);
                                               // phone and smsCode are read when the button is
                                               // clicked, so they hold the last values that passed
                                               // validation.
                                               h_2<CloudResponse<LoginRegisterResponse>> observable = networkService.smsSignIn(dataSource.input.android_device_ID, smsVerifyModel)
                                                       .i(og.f_2.d)
                                                       .e(tf.b_2.a());

                                               wf.f_2<CloudResponse<LoginRegisterResponse>> onSmsSignInResponse = new wf.f_2<CloudResponse<LoginRegisterResponse>>() {
                                                   @Override
                                                   public void accept(CloudResponse<LoginRegisterResponse> cloudResponse) {
                                                       log.info("Login Response: success = " + cloudResponse.isSuccess());
                                                       output.mLoadingDialogSubject.onNext(Boolean.FALSE);
                                                       if (cloudResponse.isSuccess()) {

                                                           // Copies the server profile into a new User. The
                                                           // password comes from the response, not from
                                                           // anything the user typed.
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
                                                           // The server sends allowShare as a number. Only 1
                                                           // maps to true; any other value, including 0, maps
                                                           // to false.
                                                           user.setAllowShare(cloudResponse.getData().isAllowShare() == 1 ? true : false);
                                                           user.setEcg_flag(cloudResponse.getData().getEcg_flag());
                                                           log.info("onValritiaClick user.getEcg_flag()===>" + user.getEcg_flag());
                                                           // Only an ecg_flag of exactly 1 enables ECG support.
                                                           // The flag is applied to the device list before
                                                           // login starts.
                                                           if (user.getEcg_flag() == 1) {
                                                               deviceListMasterViewModel.setSupportEcg(true);
                                                           } else {
                                                               deviceListMasterViewModel.setSupportEcg(false);
                                                           }

                                                           // forgotPasswordPhoneVerifyViewController is passed
                                                           // as it stands, so
                                                           // setForgotPasswordPhoneVerifyViewController must be
                                                           // called before the verify click for login to
                                                           // receive the controller.
                                                           h_2<User> observableLogin = accountService.login(OathType.valritia.getId(), user, forgotPasswordPhoneVerifyViewController, user.getToken());

                                                           wf.f_2<User> onLoginSuccess = new wf.f_2<User>() {
                                                               @Override
                                                               public void accept(User user) {
                                                                   // The login type is set before the user is pushed,
                                                                   // so anything reacting to userSubject already sees
                                                                   // LoginType.phone.
                                                                   accountViewModel.setLoginType(LoginType.phone);
                                                                   accountViewModel.output.userSubject.onNext(user);
                                                               }
                                                           };

                                                           wf.f_2<Throwable> onLoginError = new wf.f_2<Throwable>() {
                                                               @Override
                                                               public void accept(Throwable t) {
                                                                   log.info("", t);
                                                               }
                                                           };

                                                           ag.h_2 observerLogin = new ag.h_2(onLoginSuccess, onLoginError);
                                                           observableLogin.g(observerLogin);
                                                           addDisposable(observerLogin);

                                                       } else {
                                                           // A rejected code only raises the error flag. Unlike
                                                           // a connection failure, no toast is shown and no
                                                           // message is forwarded.
                                                           output.errorSubject.onNext(Boolean.TRUE);
                                                       }
                                                   }
                                               };

                                               wf.f_2<Throwable> onSmsSignInError = new wf.f_2<Throwable>() {
                                                   @Override
                                                   public void accept(Throwable throwable) {
                                                       output.mLoadingDialogSubject.onNext(Boolean.FALSE);
                                                       // Connection failures are reported with a toast
                                                       // built from the injected Context. The view gets no
                                                       // errorSubject signal for them.
                                                       Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                                                       log.error("Login error: ", throwable);
                                                   }
                                               };

                                               ag.h_2 observer = new ag.h_2(onSmsSignInResponse, onSmsSignInError);
                                               observable.g(observer);
                                               addDisposable(observer);
                                           }
                                       }, new wf.f_2<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) {
                                               log.info("", throwable);
                                           }
                                       }
            );
            verifySmsClicked.g(verifyObserver);
            addDisposable(verifyObserver);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    private void onNotReceivedCode(h_2<Unit> notReceivedCodeClicked) {
        try {
            ag.h_2 observer = new ag.h_2(new wf.f_2<Unit>() {
                                                 @Override
                                                 public void accept(Unit unit) {
                                                     // The prompt is emitted only while reGetCode is
                                                     // true. It starts true and is changed through
                                                     // setReGetCode.
                                                     if (reGetCode) {
                                                         output.reGetCodeSubject.onNext(Boolean.TRUE);
                                                     }
                                                 }
                                             }, new wf.f_2<Throwable>() {
                                                 @Override
                                                 public void accept(Throwable throwable) {
                                                     log.info("", throwable);
                                                 }
                                             }
            );
            notReceivedCodeClicked.g(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    // 11 digits, starting with 1 followed by 3-9
    public static boolean isValidPhoneNumber(String phone) {
        // phone must be non-null, since String.matches is called on it directly; callers check
        // TextUtils.isEmpty first. For example, "13812345678" passes, "12812345678" fails on the
        // second digit, and "1381234567" fails with only ten digits.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isReGetCode() {
        return reGetCode;
    }

    public void setReGetCode(boolean reGetCode) {
        this.reGetCode = reGetCode;
    }

    public ForgotPasswordPhoneVerifyViewController getForgotPasswordPhoneVerifyViewController() {
        return forgotPasswordPhoneVerifyViewController;
    }

    public void setForgotPasswordPhoneVerifyViewController(ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController) {
        this.forgotPasswordPhoneVerifyViewController = forgotPasswordPhoneVerifyViewController;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

}

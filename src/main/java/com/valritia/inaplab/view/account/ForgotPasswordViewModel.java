/*
 * Drives a forgot-password screen with RxJava streams: the view assigns Input observables for text
 * changes and clicks, and the model answers by pushing values into Output subjects that the view
 * observes. On the email path, each account text change is checked against the Android email
 * pattern, the last matching address is stored, and a forget click posts that address as JSON to
 * the reset-password endpoint. On the phone path, the number is checked against an 11-digit
 * pattern, an SMS code is requested only after an account-exists check succeeds, and a
 * six-character code is sent with the number to an SMS sign-in call whose returned profile becomes
 * a User logged in through AccountService. Handlers share state only through the private fields
 * email, phone, smsCode and the mode flags, so a click acts on whatever the last accepted text
 * change stored. setUp must run after the Input streams are assigned, because it subscribes to
 * them at that moment.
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

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import kotlin.Unit;

import javax.inject.Inject;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

@Slf4j
public class ForgotPasswordViewModel extends BaseViewModel {

    /**
     * Holds the streams the view assigns before setUp runs; the handlers subscribe to whichever
     * stream they are given and never assign these fields themselves.
     */
    public class Input {
        /**
         * Email text as typed; each emission re-runs the email format check and may overwrite the
         * stored email.
         */
        public Observable<CharSequence> accountChanged;
        /**
         * Phone text as typed; each emission re-runs the phone pattern check and may overwrite the
         * stored phone.
         */
        public Observable<CharSequence> phoneChanged;    //phone

        public Observable<Unit> emailSubmitClicked;      //email
        public Observable<Unit> getSmsClicked;       //phone
        public Observable<Unit> verifySmsClicked;        //phone

        /**
         * Click that sends the stored email to the reset-password endpoint.
         */
        public Observable<Unit> forgetClicked;
        public Observable<Unit> cancelClicked;

        /**
         * Choosing the email or phone method flips email_flag and phone_flag; the choice later
         * decides what nextSubject emits.
         */
        public Observable<Unit> emailReset;
        public Observable<Unit> phoneReset;
        public Observable<Unit> nextClicked;
        /**
         * SMS code text; only values of exactly six characters are stored in smsCode.
         */
        public Observable<CharSequence> smsChanged;


        /**
         * Gated by the reGetCode field; when that is false the click emits nothing.
         */
        public Observable<Unit> notReceivedCodeClicked;
    }

    /**
     * Subjects the view observes; they are raw-typed, so the emitted type is fixed only by the
     * calls in this class, such as Boolean for enableSubject and AccountSendSmsStatus for
     * getSmsSubject.
     */
    public class Output {
        public BehaviorSubject busySubject = BehaviorSubject.create();
        /**
         * A BehaviorSubject replays its latest value, so a subscriber that arrives late still sees
         * whether the current input passed its check.
         */
        public BehaviorSubject enableSubject = BehaviorSubject.create();
        /**
         * Receives TRUE at the start of every email or phone text change, before the format check
         * runs.
         */
        public PublishSubject dismissSubject = PublishSubject.create();
        /**
         * Receives TRUE when the reset-password call or the SMS sign-in returns an unsuccessful
         * response.
         */
        public PublishSubject errorSubject = PublishSubject.create();

        /**
         * Carries the server message of a successful reset-password response.
         */
        public PublishSubject resetResultSubject = PublishSubject.create();
        public PublishSubject emailResetSubject = PublishSubject.create();
        public PublishSubject phoneResetSubject = PublishSubject.create();
        /**
         * Carries TRUE when the email method is selected and FALSE otherwise, including when no
         * method has been chosen yet.
         */
        public PublishSubject nextSubject = PublishSubject.create();
        /**
         * Carries an AccountSendSmsStatus: unregister from the account check, or sms_success or
         * sms_fail from the send step.
         */
        public PublishSubject getSmsSubject = PublishSubject.create();
        /**
         * Receives TRUE when SMS verification starts and FALSE when its response or error arrives.
         */
        public PublishSubject mLoadingDialogSubject = PublishSubject.create();

        public BehaviorSubject userSubject = BehaviorSubject.create();

        public PublishSubject reGetCodeSubject = PublishSubject.create();
    }

    /**
     * Created with the view model, so the view must fill these Input fields before calling setUp.
     */
    public Input input = new Input();
    public Output output = new Output();

    /**
     * Receives the logged-in user and login type after a successful SMS sign-in.
     */
    @Inject
    AccountViewModel accountViewModel;
    @Inject
    NetworkService networkService;
    /**
     * Told whether the signed-in account supports ECG, based on the ecg_flag in the sign-in
     * response.
     */
    @Inject
    DeviceListMasterViewModel deviceListMasterViewModel;
    /**
     * Supplies the Android device ID for the SMS sign-in call and receives the server message when
     * reset-password fails.
     */
    @Inject
    DataSource dataSource;
    @Inject
    SmsService smsService;
    /**
     * Used only to load the connection-error string and show its Toast when SMS sign-in fails.
     */
    @Inject
    Context mContext;

    /**
     * Last account text that matched the email pattern; an empty string until one matches, and
     * later invalid text leaves it unchanged.
     */
    private String email = "";
    /**
     * Last phone text that passed isValidPhoneNumber, or a value set through setPhone; read when
     * an SMS code is requested and when it is verified.
     */
    private String phone = "";
    /**
     * Last six-character SMS code text; sent with phone on verification.
     */
    private String smsCode = "";
    /**
     * Set true by the email-method click and false by the phone-method click, so at most one of
     * the two flags is true at a time.
     */
    private boolean email_flag = false;
    private boolean phone_flag = false;
    /**
     * Starts true, so the not-received-code click emits until setReGetCode(false) is called.
     */
    private boolean reGetCode = true;
    /**
     * Overwritten on each checkPhoneNumberLegal call, so it reflects only the most recent number
     * checked.
     */
    private boolean phoneNumberLegal = false;
    LoginType loginType = LoginType.none;

    /**
     * Passed to AccountService.login during SMS sign-in; it stays null unless the setter is called
     * first.
     */
    private ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController;

    @Inject
    AccountService accountService;

    @Inject
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    @Inject
    public ForgotPasswordViewModel() {
    }

    /**
     * Returns true only when both required streams are present and subscribed; any exception while
     * subscribing is logged and reported as false.
     */
    public boolean setUp() {
        try {
            // Both streams are checked before either is subscribed, so a missing forgetClicked
            // leaves accountChanged unsubscribed as well.
            if (input.accountChanged != null && input.forgetClicked != null) {
                onAccountChanged(input.accountChanged);
                onForgetClicked(input.forgetClicked);
                return true;
            }
            return false;

        } catch (Exception ex) {
            log.error("", ex);
            return false;
        }
    }

    /**
     * Returns true for a non-empty number that matches isValidPhoneNumber; the result is also
     * stored in phoneNumberLegal.
     */
    private boolean checkPhoneNumberLegal(String phone) {
        // Reset first so a failed or thrown check leaves the field false instead of keeping the
        // previous result.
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
     * Checks length only, not content: "123456" and "abcdef" both pass, while "12345" fails.
     */
    private boolean checkSmsLegal(String sms) {
        try {
            if (!TextUtils.isEmpty(sms) && 6 == sms.length()) {
                return true;
            }
        } catch (Exception e) {
            log.error("checkAccountLegal error:", e);
        }
        return false;
    }


    /**
     * Subscribes the email check to the account text stream and registers the subscription for
     * disposal.
     */
    private void onAccountChanged(Observable<CharSequence> accountChanged) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
                                         @Override
                                         public void accept(CharSequence s) {
                                             // Sent before the check so every edit reaches the
                                             // view's dismiss handling, whether or not the text is
                                             // valid.
                                             output.dismissSubject.onNext(Boolean.TRUE);
                                             // The empty check comes first, so the email matcher
                                             // is never run on empty or null text.
                                             if (!TextUtils.isEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                                                 log.info("forgot psw email format OK.");
                                                 output.enableSubject.onNext(Boolean.TRUE);
                                                 // Stored only on a match; when the text becomes
                                                 // invalid the field keeps the previous valid address
                                                 // while the button is disabled.
                                                 email = s.toString();
                                             } else {
                                                 output.enableSubject.onNext(Boolean.FALSE);
                                             }
                                         }
                                     }, new Consumer<Throwable>() {
                                         @Override
                                         public void accept(Throwable t) {
                                             log.info("", t);
                                         }
                                     }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            accountChanged.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Each click builds a new JSON body from the current email value and starts a separate
     * reset-password request.
     */
    private void onForgetClicked(Observable<Unit> forgetClicked) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                                        // Lets JSONObject.put's checked JSONException escape
                                        // accept without a throws clause.
                                        @SneakyThrows
                                        @Override
                                        public void accept(Unit unit) {

                                            JSONObject jsonObject = new JSONObject();
                                            // If no text ever matched the email pattern, this
                                            // sends the initial empty string.
                                            jsonObject.put("email", email);
                                            RequestBody requestBody = RequestBodyMaker.normalMake(jsonObject);
                                            callResetpasswordApi(requestBody);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable t) {
                                            log.info("", t);
                                        }
                                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            forgetClicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Posts the body, then routes a success to resetResultSubject and a failure to both this
     * model's errorSubject and the DataSource errorSubject.
     */
    private void callResetpasswordApi(RequestBody requestBody) {
        try {
            // The trampoline scheduler starts the request on the calling thread; results are then
            // moved to the Android main thread so subjects emit there.
            Observable<CloudResponse> observable = networkService.toResetpassword(requestBody)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread());

            Consumer<CloudResponse> onSuccess = new Consumer<CloudResponse>() {
                @Override
                public void accept(CloudResponse cloudResponse) {
                    // A response that arrives but reports failure is handled here, while transport
                    // errors go to onError below and only get logged.
                    if (cloudResponse.isSuccess()) {
                        log.info("reset PSW success . ");
                        output.resetResultSubject.onNext(cloudResponse.getMessage());

                    } else {
                        log.info("cloud register fail : \n"
                                + ", error = " + cloudResponse.getError() + "\n"
                                + ", code = " + cloudResponse.getError().getCode() + "\n"
                                + ", message = " + cloudResponse.getError().getMessage());
                        output.errorSubject.onNext(Boolean.TRUE);
                        // Passes the server message to the shared DataSource error stream,
                        // separate from the Boolean sent to this model's errorSubject.
                        dataSource.errorSubject.onNext(cloudResponse.getMessage());

                    }
                }
            };

            Consumer<Throwable> onError = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable t) {
                    log.info("", t);
                }
            };

            // No-op completion and subscribe callbacks; the observer is then handed to
            // addDisposable so it can be disposed with the view model.
            LambdaObserver observer =
                    new LambdaObserver<>(onSuccess, onError, Functions.EMPTY_ACTION, Functions.emptyConsumer());

            observable.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Selects the email method: sets email_flag, clears phone_flag and forwards the click's Unit
     * unchanged.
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
                                     public void accept(Throwable t) {
                                         log.info("", t);
                                     }
                                 }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            emailReset.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Selects the phone method, the mirror of onEmailResetClick.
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
                                     public void accept(Throwable t) {
                                         log.info("", t);
                                     }
                                 }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneReset.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }


    /**
     * Emits the current email_flag as a Boolean, so the view decides the next screen from the
     * method chosen most recently.
     */
    private void onNextClick(Observable<Unit> nextClicked) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                                      @Override
                                      public void accept(Unit unit) {
                                          if (email_flag) {
                                              output.nextSubject.onNext(Boolean.TRUE);
                                          } else {
                                              output.nextSubject.onNext(Boolean.FALSE);
                                          }
                                      }
                                  }, new Consumer<Throwable>() {
                                      @Override
                                      public void accept(Throwable t) {
                                          log.info("", t);
                                      }
                                  }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            nextClicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Phone counterpart of onAccountChanged, using the 11-digit pattern instead of the email
     * matcher.
     */
    private void onPhoneChanged(Observable<CharSequence> phoneChanged) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
                                       @Override
                                       public void accept(CharSequence s) {
                                           output.dismissSubject.onNext(Boolean.TRUE);
                                           // checkPhoneNumberLegal also updates phoneNumberLegal
                                           // as a side effect on every edit.
                                           if (!TextUtils.isEmpty(s) && checkPhoneNumberLegal(s.toString())) {
                                               log.info("forgot psw phone format OK.");
                                               output.enableSubject.onNext(Boolean.TRUE);
                                               phone = s.toString();
                                           } else {
                                               output.enableSubject.onNext(Boolean.FALSE);
                                           }
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable t) {
                                           log.info("", t);
                                       }
                                   }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneChanged.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Each click checks that the account exists and sends an SMS code only if it does; otherwise
     * the status goes straight to getSmsSubject.
     */
    private void onGetSmsClicked(Observable<Unit> getSmsClicked) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                                        @Override
                                        public void accept(Unit unit) {

                                            // Captures the number at click time, so an edit that
                                            // arrives while the request is in flight does not
                                            // change which number gets the code.
                                            String phoneNumber = phone;
                                            log.info("getSmsClicked: clicked");

                                            // only a registered account gets a verification code sent
                                            networkService.registercCheckAcountExist(phoneNumber)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .flatMap(new Function<CloudResponse, ObservableSource<AccountSendSmsStatus>>() {
                                                        @Override
                                                        public ObservableSource<AccountSendSmsStatus> apply(CloudResponse cloudResponse) {
                                                            log.info("register GET API call response");
                                                            AccountSendSmsStatus accountSendSmsStatus = AccountSendSmsStatus.fail;

                                                            // A successful existence check maps to register and
                                                            // any unsuccessful response maps to unregister.
                                                            accountSendSmsStatus = cloudResponse.isSuccess() ? AccountSendSmsStatus.register : AccountSendSmsStatus.unregister;
                                                            return Observable.just(accountSendSmsStatus);
                                                        }
                                                    }).flatMap(new Function<AccountSendSmsStatus, ObservableSource<Boolean>>() {
                                                @Override
                                                public ObservableSource<Boolean> apply(AccountSendSmsStatus accountSendSmsStatus) {

                                                    if (accountSendSmsStatus == AccountSendSmsStatus.register) {
                                                        // The send runs on the io scheduler as its own
                                                        // subscription, and its outcome is reported through
                                                        // getSmsSubject by the two helpers below.
                                                        smsService.sendSmsVerifyCode(phoneNumber)
                                                                .subscribeOn(Schedulers.io())
                                                                .subscribe(result -> onSendSmsSuccess(result),
                                                                        ex -> onSendSmsFailure(ex));
                                                    } else {
                                                        // Reports unregister to the view, and no SMS request
                                                        // is made.
                                                        output.getSmsSubject.onNext(accountSendSmsStatus);
                                                    }
                                                    // Emits TRUE whether or not a send was started, so
                                                    // the final subscriber logs "Send ok." in both
                                                    // cases.
                                                    return Observable.just(Boolean.TRUE);
                                                }

                                                // The Boolean result is only logged; any completed
                                                // send is reported to the view as sms_success.
                                                private void onSendSmsSuccess(Boolean result) {
                                                    log.info("sendSmsVerifyCode:" + result);

                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_success);
                                                }

                                                private void onSendSmsFailure(Throwable ex) {
                                                    output.getSmsSubject.onNext(AccountSendSmsStatus.sms_fail);

                                                    log.error("sendSmsVerifyCode: ", ex);
                                                }
                                            }).subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean result) {
                                                    log.info("Send ok.");
                                                }
                                            });

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable t) {
                                            log.info("", t);
                                        }
                                    }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            getSmsClicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Stores a code and enables the button only for exactly six characters; unlike the email and
     * phone handlers it does not emit dismissSubject.
     */
    private void onSmsChanged(Observable<CharSequence> smsCodeChanged) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<CharSequence>() {
                                         @Override
                                         public void accept(CharSequence s) {

                                             if (!TextUtils.isEmpty(s) && checkSmsLegal(s.toString())) {
                                                 log.info("forgot psw phone format OK.");
                                                 output.enableSubject.onNext(Boolean.TRUE);
                                                 smsCode = s.toString();
                                             } else {
                                                 output.enableSubject.onNext(Boolean.FALSE);
                                             }
                                         }
                                     }, new Consumer<Throwable>() {
                                         @Override
                                         public void accept(Throwable t) {
                                             log.info("", t);
                                         }
                                     }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            smsCodeChanged.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Each click signs in with phone and smsCode, converts the returned profile to a User, logs in
     * through AccountService and hands the user to AccountViewModel.
     */
    private void onVerifySms(Observable<Unit> verifySmsClicked) {
        try {
            LambdaObserver verifyObserver = new LambdaObserver<>(new Consumer<Unit>() {
                                           @Override
                                           public void accept(Unit unit) {
                                               // Opens the loading dialog; both the response
                                               // consumer and the error consumer close it, so it
                                               // does not stay open after either outcome.
                                               output.mLoadingDialogSubject.onNext(Boolean.TRUE);
                                               SmsVerifyModel smsVerifyModel = new SmsVerifyModel();
                                               smsVerifyModel.setPhoneNumber(phone);
                                               smsVerifyModel.setVerifyCode(smsCode);
                                               // Sends the device ID from DataSource alongside the
                                               // number and code; the response is delivered on the
                                               // main thread.
                                               Observable<CloudResponse<LoginRegisterResponse>> observable = networkService.smsSignIn(dataSource.input.android_device_ID, smsVerifyModel)
                                                       .subscribeOn(Schedulers.trampoline())
                                                       .observeOn(AndroidSchedulers.mainThread());

                                               Consumer<CloudResponse<LoginRegisterResponse>> onSmsSignInResponse = new Consumer<CloudResponse<LoginRegisterResponse>>() {
                                                   @Override
                                                   public void accept(CloudResponse<LoginRegisterResponse> cloudResponse) {
                                                       log.info("Login Response: success = " + cloudResponse.isSuccess());
                                                       output.mLoadingDialogSubject.onNext(Boolean.FALSE);
                                                       if (cloudResponse.isSuccess()) {

                                                           // Copies each profile field from the response data
                                                           // into a new User; the token stored is the access
                                                           // token from the nested token object.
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
                                                           // The response holds allowShare as a number, so 1
                                                           // maps to true and any other value to false.
                                                           user.setAllowShare(cloudResponse.getData().isAllowShare() == 1 ? true : false);
                                                           user.setEcg_flag(cloudResponse.getData().getEcg_flag());
                                                           log.info("onValritiaClick user.getEcg_flag()===>" + user.getEcg_flag());
                                                           // An ecg_flag of 1 enables ECG support on the device
                                                           // list; any other value disables it.
                                                           if (user.getEcg_flag() == 1) {
                                                               deviceListMasterViewModel.setSupportEcg(true);
                                                           } else {
                                                               deviceListMasterViewModel.setSupportEcg(false);
                                                           }

                                                           // Logs in with the valritia OathType id, passing the
                                                           // controller field and the token just copied into
                                                           // the user.
                                                           Observable<User> observableLogin = accountService.login(OathType.valritia.getId(), user, forgotPasswordPhoneVerifyViewController, user.getToken());

                                                           Consumer<User> onLoginSuccess = new Consumer<User>() {
                                                               @Override
                                                               public void accept(User user) {
                                                                   // Only after login succeeds is the login type
                                                                   // recorded as phone and the user published on
                                                                   // AccountViewModel's userSubject.
                                                                   accountViewModel.setLoginType(LoginType.phone);
                                                                   accountViewModel.output.userSubject.onNext(user);
                                                               }
                                                           };

                                                           Consumer<Throwable> onLoginError = new Consumer<Throwable>() {
                                                               @Override
                                                               public void accept(Throwable t) {
                                                                   log.info("", t);
                                                               }
                                                           };

                                                           LambdaObserver observerLogin = new LambdaObserver<>(onLoginSuccess, onLoginError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                           observableLogin.subscribe(observerLogin);
                                                           addDisposable(observerLogin);

                                                       } else {
                                                           // A response that arrived but reports failure only
                                                           // signals errorSubject; the dialog was already
                                                           // closed above.
                                                           output.errorSubject.onNext(Boolean.TRUE);
                                                       }
                                                   }
                                               };

                                               Consumer<Throwable> onSmsSignInError = new Consumer<Throwable>() {
                                                   @Override
                                                   public void accept(Throwable throwable) {
                                                       output.mLoadingDialogSubject.onNext(Boolean.FALSE);
                                                       // Transport errors show a long Toast with the
                                                       // connection-error string, in addition to closing
                                                       // the dialog.
                                                       Toast.makeText(mContext, mContext.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                                                       log.error("Login error: ", throwable);
                                                   }
                                               };

                                               LambdaObserver observer = new LambdaObserver<>(onSmsSignInResponse, onSmsSignInError, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                               observable.subscribe(observer);
                                               addDisposable(observer);
                                           }
                                       }, new Consumer<Throwable>() {
                                           @Override
                                           public void accept(Throwable throwable) {
                                               log.info("", throwable);
                                           }
                                       }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            verifySmsClicked.subscribe(verifyObserver);
            addDisposable(verifyObserver);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    /**
     * Emits TRUE on each click while reGetCode is true; with reGetCode false the click is ignored.
     */
    private void onNotReceivedCode(Observable<Unit> notReceivedCodeClicked) {
        try {
            LambdaObserver observer = new LambdaObserver<>(new Consumer<Unit>() {
                                                 @Override
                                                 public void accept(Unit unit) {
                                                     if (reGetCode) {
                                                         output.reGetCodeSubject.onNext(Boolean.TRUE);
                                                     }
                                                 }
                                             }, new Consumer<Throwable>() {
                                                 @Override
                                                 public void accept(Throwable throwable) {
                                                     log.info("", throwable);
                                                 }
                                             }
            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            notReceivedCodeClicked.subscribe(observer);
            addDisposable(observer);
        } catch (Exception ex) {
            log.error("", ex);
        }
    }

    // 11 digits, starting with 1 followed by 3-9
    public static boolean isValidPhoneNumber(String phone) {
        // For example, "13812345678" matches, while "12812345678" fails on its second digit and
        // "1381234567" fails with only ten digits; a null argument throws, so callers check for
        // empty first.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    /**
     * Overwrites the number used by the SMS request and verification, bypassing the pattern check
     * done on typed input.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isReGetCode() {
        return reGetCode;
    }

    /**
     * Setting this to false stops onNotReceivedCode from emitting until it is set true again.
     */
    public void setReGetCode(boolean reGetCode) {
        this.reGetCode = reGetCode;
    }

    public ForgotPasswordPhoneVerifyViewController getForgotPasswordPhoneVerifyViewController() {
        return forgotPasswordPhoneVerifyViewController;
    }

    public void setForgotPasswordPhoneVerifyViewController(ForgotPasswordPhoneVerifyViewController forgotPasswordPhoneVerifyViewController) {
        this.forgotPasswordPhoneVerifyViewController = forgotPasswordPhoneVerifyViewController;
    }

    /**
     * Adds nothing to BaseViewModel's cleanup; subscriptions registered through addDisposable are
     * left for the base class to handle.
     */
    @Override
    public void onCleared() {
        super.onCleared();
    }

}

/*
 * Drives the sign-in screen: text typed into the account, password, phone and SMS-code fields is
 * trimmed into a shared User draft. A click on the main sign-in button, or a body pushed into the
 * Google or Facebook input, sends a request through NetworkService. On a successful reply each
 * path builds a fresh User from the reply, sets ECG support on DeviceListMasterViewModel, passes
 * that user to AccountService.login and emits the result on output.userSubject. The view must
 * assign the Input observables before calling setUp, and the controller and service fields must be
 * set before any click or reply arrives.
 */
package com.valritia.inaplab.view.account;

import android.widget.Toast;

import com.valritia.inaplab.R;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.SmsVerifyModel;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.LoginType;
import com.valritia.inaplab.model.enum_.OathType;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.FacebookSignInRequestBody;
import com.valritia.inaplab.service.network.GoogleSignInRequestBody;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import okhttp3.RequestBody;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.subjects.PublishSubject;

@Slf4j
public class AccountViewModel extends BaseViewModel {

    /**
     * The view fills the Observable fields of this object before setUp runs. The two click
     * subjects are created eagerly, so the view can push sign-in bodies into them at any time.
     */
    public Input input = new Input();
    public Output output = new Output();
    /**
     * Supplies the Context for toasts and string lookups, and the loginType that picks between
     * phone and email sign-in. It is also passed to AccountService.login, so it must be set before
     * the first click.
     */
    private LoginViewController loginViewController;
    /**
     * Draft filled only by the four text streams, which store trimmed values. Success handlers
     * build their own local User, so server data never overwrites what the user typed here.
     */
    private User user = new User();

    /**
     * Read and written through getLoginType and setLoginType; the click handler picks its branch
     * from loginViewController.loginType rather than from this field.
     */
    LoginType loginType = LoginType.none;

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Returns false, with nothing subscribed, when the account, password or main-click stream is
     * null, because those checks come before any subscription. The phone-number and SMS-code
     * streams are not checked. A null one makes its own subscribe throw, which that helper catches
     * and logs, and setUp still returns true. Each call subscribes again, so two calls would
     * handle every keystroke and click twice.
     */
    public boolean setUp() {
        try {
            if (Objects.isNull(input.accountChanged)) {
                return false;
            }
            if (Objects.isNull(input.passwordChanged)) {
                return false;
            }
            if (Objects.isNull(input.valritiaClick)) {
                return false;
            }
            onAccountChanged(input.accountChanged);
            onPasswordChanged(input.passwordChanged);
            onPhoneNumberChanged(input.phoneNumberChanged);
            onSmsCodeChanged(input.smsCodeChanged);
            onValritiaClick(input.valritiaClick);
            // The Google and Facebook inputs are PublishSubjects, which replay nothing, so bodies
            // pushed before these two calls are never seen.
            onGoogleClicked();
            onFacebookClicked();
            return true;
        } catch (Exception e) {
            log.error("AccountViewModel setup error:", e);
            return false;
        }
    }

    /**
     * Stores each emitted text, trimmed, as the draft account; "  name " is stored as "name".
     * LambdaObserver disposes its upstream if the consumer throws, so a failure here ends this
     * subscription and later text is ignored.
     */
    private void onAccountChanged(Observable<CharSequence> accountChanged) {
        try {
            Consumer<CharSequence> accountConsumer = account -> {
                user.setAccount(account.toString().trim());
            };
            Consumer<Throwable> errorConsumer = throwable -> {
                log.error("AccountChange error ", throwable);
            };
            // The last two arguments make completion and subscription no-ops; only values and
            // errors get handlers.
            LambdaObserver disposable = new LambdaObserver<>(accountConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            accountChanged.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("AccountViewModel onAccountChanged error:", e);
        }
    }

    /**
     * Same pattern as onAccountChanged, writing the trimmed phone number; "  0912 " becomes
     * "0912". If the stream is null, subscribe throws NullPointerException, which the catch below
     * logs.
     */
    private void onPhoneNumberChanged(Observable<CharSequence> phoneNumberChanged) {
        try {
            Consumer<CharSequence> phoneNumberConsumer = phoneNumber -> {
                user.setPhoneNumber(phoneNumber.toString().trim());
            };
            Consumer<Throwable> errorConsumer = throwable -> {
                log.error("AccountChange error ", throwable);
            };
            LambdaObserver disposable = new LambdaObserver<>(phoneNumberConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            phoneNumberChanged.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("AccountViewModel onAccountChanged error:", e);
        }
    }

    /**
     * Writes the trimmed SMS code into the draft. The phone branch of the click handler reads it
     * from there when it builds SmsVerifyModel.
     */
    private void onSmsCodeChanged(Observable<CharSequence> smsCodeChanged) {
        try {
            Consumer<CharSequence> smsCodeConsumer = smsCode -> {
                user.setSmsCode(smsCode.toString().trim());
            };
            Consumer<Throwable> errorConsumer = throwable -> {
                log.error("AccountChange error ", throwable);
            };
            LambdaObserver disposable = new LambdaObserver<>(smsCodeConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            smsCodeChanged.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("AccountViewModel onAccountChanged error:", e);
        }
    }

    /**
     * Trims the password, so leading or trailing spaces never reach the hash applied at sign-in.
     */
    private void onPasswordChanged(Observable<CharSequence> passwordChanged) {
        try {
            Consumer<CharSequence> passwordConsumer = p -> {
                user.setPassword(p.toString().trim());
            };
            Consumer<Throwable> errorConsumer = throwable -> {
                log.error("PasswordChange error ", throwable);
            };
            LambdaObserver disposable = new LambdaObserver<>(passwordConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            passwordChanged.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            log.error("AccountViewModel onPasswordChanged error:", e);
        }
    }

    // Not wired up in setUp(); only builds the request body.
    private void onSendSmsClick(Observable<Unit> sendSmsClick) {
        log.info("onValritiaClick");
        try {
            Consumer<Unit> clickConsumer = UnitObject -> {
                output.mLoadingDialogSubject.onNext(true);
                JSONObject jo = new JSONObject();
                jo.put("email", user.getAccount());
                jo.put("password", TStringUtility.makeMD5String(user.getPassword()));
            };
            Consumer<Throwable> errorConsumer = throwable -> {
                output.mLoadingDialogSubject.onNext(false);
                Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                log.error("onValritiaClick error: ", throwable);
            };
            LambdaObserver disposable = new LambdaObserver<>(clickConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            sendSmsClick.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            // Even this fallback reads its Context from the controller, so the controller must be
            // set before this method is reached.
            Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            log.error("onValritiaClick try catch error:", e);
        }
    }

    /**
     * On each click the loading dialog is shown first, then the controller's loginType picks
     * SMS-code sign-in or email/password sign-in. Only the phone and email types send a request.
     * Each reply handler hides the dialog before checking success, so the dialog closes on both
     * outcomes, and the network-error handler hides it too.
     */
    private void onValritiaClick(Observable<Unit> valritiaClick) {
        log.info("onValritiaClick");
        try {
            Consumer<Unit> clickConsumer = UnitObject -> {
                output.mLoadingDialogSubject.onNext(true);
                // The phone number and code are taken from the draft as last typed. Nothing here
                // checks them, so empty values are sent as they are.
                if (loginViewController.loginType == LoginType.phone) {
                    String smsCode = user.getSmsCode();
                    String userPhoneNumber = user.getPhoneNumber();
                    SmsVerifyModel smsVerifyModel = new SmsVerifyModel();
                    smsVerifyModel.setPhoneNumber(userPhoneNumber);
                    smsVerifyModel.setVerifyCode(smsCode);
                    // Runs on the main thread because of observeOn below. A success leads on to
                    // AccountService.login; a failure emits a CustomizeError.
                    Consumer<CloudResponse<LoginRegisterResponse>> responseConsumer = response -> {
                        log.info("Login Response: " + response.isSuccess());
                        output.mLoadingDialogSubject.onNext(false);
                        if (response.isSuccess()) {
                            // This local User shadows the draft field, so only this object carries
                            // the server's data into AccountService.login.
                            User user = new User();
                            user.setUsername(response.getData().getUsername());
                            user.setAccount(response.getData().getEmail());
                            user.setPassword(response.getData().getPassword());
                            // An exception while copying, such as a missing token object, is
                            // caught by LambdaObserver and routed to responseErrorConsumer, which
                            // shows the connection-error toast.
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
                            // The reply carries an int; only exactly 1 becomes true, so 0 or 2
                            // both give false.
                            user.setAllowShare(response.getData().isAllowShare() == 1);
                            user.setEcg_flag(response.getData().getEcg_flag());
                            log.info("onValritiaClick user.getEcg_flag()===>" + user.getEcg_flag());
                            // Only an ECG flag of exactly 1 turns ECG support on; any other value
                            // turns it off for the device list.
                            if (user.getEcg_flag() == 1) {
                                deviceListMasterViewModel.setSupportEcg(true);
                            } else {
                                deviceListMasterViewModel.setSupportEcg(false);
                            }
                            log.info("token received");
                            Consumer<User> loginConsumer = loggedInUser -> {
                                output.userSubject.onNext(loggedInUser);
                            };
                            // The loading dialog is already hidden at this point, so only a toast
                            // is shown.
                            Consumer<Throwable> loginErrorConsumer = throwable -> {
                                Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                                log.error("Account Service Login error ", throwable);
                            };
                            LambdaObserver accdisposable = new LambdaObserver<>(loginConsumer, loginErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            // Phone and email sign-in both use OathType.valritia. The user and its
                            // access token go to AccountService, whose emitted user reaches
                            // output.userSubject.
                            accountService.login(OathType.valritia.getId(), user, loginViewController, user.getToken())
                                    .subscribe(accdisposable);
                            addDisposable(accdisposable);
                        } else {
                            // The same localized verification-code text fills both message
                            // arguments of CustomizeError; the numeric code comes from the
                            // server's error object.
                            String showError = loginViewController.getContext().getResources().getString(R.string.error_verification_code);
                            output.errorSubject.onNext(new CustomizeError(response.getError().getCode(), showError, showError));
                        }
                    };
                    // Handles transport failures of the SMS sign-in call. It hides the dialog,
                    // because the success path that would hide it never ran.
                    Consumer<Throwable> responseErrorConsumer = throwable -> {
                        // on error
                        output.mLoadingDialogSubject.onNext(false);
                        Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                        log.error("Login error: ", throwable);
                    };
                    LambdaObserver smsLoginDisposable = new LambdaObserver<>(responseConsumer, responseErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    // Schedulers.trampoline() subscribes on the calling thread, the one delivering
                    // the click. observeOn then moves the reply to the Android main thread, where
                    // the toasts are shown and the UI subjects are driven.
                    networkService.smsSignIn(dataSource.input.android_device_ID, smsVerifyModel)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(smsLoginDisposable);
                    addDisposable(smsLoginDisposable);
                } else if (loginViewController.loginType == LoginType.email) {
                    //////////////////////////////////////////////////////////
                    // login by email
                    JSONObject jo = new JSONObject();
                    jo.put("email", user.getAccount());
                    // The password is sent only after passing through
                    // TStringUtility.makeMD5String, never in the form typed.
                    jo.put("password", TStringUtility.makeMD5String(user.getPassword()));
                    RequestBody body = RequestBodyMaker.normalMake(jo);
                    // Mirrors the phone reply handler step for step; only the failure message
                    // differs.
                    Consumer<CloudResponse<LoginRegisterResponse>> responseConsumer = response -> {
                        log.info("Login Response: " + response.isSuccess());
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
                            user.setAllowShare(response.getData().isAllowShare() == 1);
                            user.setEcg_flag(response.getData().getEcg_flag());
                            log.info("onValritiaClick user.getEcg_flag()===>" + user.getEcg_flag());
                            if (user.getEcg_flag() == 1) {
                                deviceListMasterViewModel.setSupportEcg(true);
                            } else {
                                deviceListMasterViewModel.setSupportEcg(false);
                            }
                            log.info("token received");
                            Consumer<User> loginConsumer = loggedInUser -> {
                                output.userSubject.onNext(loggedInUser);
                            };
                            Consumer<Throwable> loginErrorConsumer = throwable -> {
                                Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                                log.error("Account Service Login error ", throwable);
                            };
                            LambdaObserver accdisposable = new LambdaObserver<>(loginConsumer, loginErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                            accountService.login(OathType.valritia.getId(), user, loginViewController, user.getToken())
                                    .subscribe(accdisposable);
                            addDisposable(accdisposable);
                        } else {
                            // A rejected email sign-in reports the email/password error string
                            // rather than the verification-code one.
                            String showError = loginViewController.getContext().getResources().getString(R.string.error_email_psw);
                            output.errorSubject.onNext(new CustomizeError(response.getError().getCode(), showError, showError));
                        }
                    };
                    Consumer<Throwable> responseErrorConsumer = throwable -> {
                        // on error
                        output.mLoadingDialogSubject.onNext(false);
                        Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                        log.error("Login error: ", throwable);
                    };
                    LambdaObserver valritiaLoginDisposable = new LambdaObserver<>(responseConsumer, responseErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    // Both sign-in calls send the device ID from dataSource.input alongside the
                    // body.
                    networkService.login(dataSource.input.android_device_ID, body)
                            .subscribeOn(Schedulers.trampoline())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(valritiaLoginDisposable);
                    addDisposable(valritiaLoginDisposable);
                }
            };
            // Reached when the click consumer itself throws, for example a JSONException from put.
            // LambdaObserver then disposes the click subscription, so later clicks do nothing
            // until setUp subscribes again.
            Consumer<Throwable> errorConsumer = throwable -> {
                output.mLoadingDialogSubject.onNext(false);
                Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                log.error("onValritiaClick error: ", throwable);
            };
            LambdaObserver disposable = new LambdaObserver<>(clickConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            valritiaClick.subscribe(disposable);
            addDisposable(disposable);
        } catch (Exception e) {
            Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            log.error("onValritiaClick try catch error:", e);
        }
    }

    /**
     * These fields are package-private and never assigned in this class. The handlers dereference
     * accountService, networkService, dataSource and deviceListMasterViewModel, so each must be
     * set before the first click or reply.
     */
    AccountService accountService;

    NetworkService networkService;

    /**
     * Provides input.android_device_ID, which is sent with every sign-in request.
     */
    DataSource dataSource;

    NavigationViewModel navigationViewModel;

    /**
     * Receives the ECG support flag after every successful sign-in, whatever the provider.
     */
    DeviceListMasterViewModel deviceListMasterViewModel;

    /**
     * Inner (non-static) class, so it can only be created through an AccountViewModel instance;
     * the view writes its fields directly.
     */
    public class Input {
        public Observable<CharSequence> accountChanged;
        public Observable<CharSequence> passwordChanged;
        public Observable<CharSequence> phoneNumberChanged;
        public Observable<Unit> valritiaClick;
        public Observable<Unit> button2Click;
        public Observable<Unit> registerClick;
        /**
         * A raw subject: its values are cast to FacebookSignInRequestBody. Any other type throws
         * ClassCastException, which ends the subscription.
         */
        public PublishSubject facebookClick = PublishSubject.create();
        /**
         * Values are cast to GoogleSignInRequestBody, with the same consequence as facebookClick
         * for any other type.
         */
        public PublishSubject googleClick = PublishSubject.create();
        public Observable<CharSequence> smsCodeChanged;
        public BehaviorSubject tokenSubject = BehaviorSubject.create();
    }

    public class Output {
        /**
         * A BehaviorSubject, so a subscriber arriving after sign-in still receives the last
         * logged-in user.
         */
        public BehaviorSubject userSubject = BehaviorSubject.create();
        /**
         * Emits CustomizeError only when a phone or email reply reports failure. Google and
         * Facebook failures are logged and never reach this subject.
         */
        public PublishSubject errorSubject = PublishSubject.create();
        /**
         * Emits true on a main-button click and false on its reply or error. As a PublishSubject
         * it gives a late subscriber no current state.
         */
        public PublishSubject mLoadingDialogSubject = PublishSubject.create();
    }

    /**
     * Each GoogleSignInRequestBody pushed into input.googleClick becomes a JSON body for
     * networkService.googleSignIn. A successful reply goes through the same User copy and
     * AccountService.login path as the main button, using OathType.google. Failed replies and
     * network errors are only logged, and this path never touches the loading dialog or
     * errorSubject.
     */
    private void onGoogleClicked() {
        try {
            log.info("onGoogleClicked() call . ");
            Consumer<Object> googleClickConsumer = googleSignInRequestBody -> {
                log.info("input.googleClick accept . ");
                JSONObject jo = new JSONObject();
                jo.put("userEmail", ((GoogleSignInRequestBody) googleSignInRequestBody).getUserEmail());
                jo.put("clientID", ((GoogleSignInRequestBody) googleSignInRequestBody).getClientID());
                jo.put("accessToken", ((GoogleSignInRequestBody) googleSignInRequestBody).getAccessToken());
                long serverTime = TTimeUtility.getCurrentTimeInSeconds();
                // Adds the current time in seconds to the value from the body. A body value of
                // 3600 read at second 1700000000 is sent as 1700003600.
                jo.put("accessTokenExpirationDate", ((GoogleSignInRequestBody) googleSignInRequestBody).getAccessTokenExpirationDate() + serverTime);
                jo.put("refreshToken", ((GoogleSignInRequestBody) googleSignInRequestBody).getRefreshToken());
                jo.put("idToken", ((GoogleSignInRequestBody) googleSignInRequestBody).getIdToken());
                // The clock is read again, so the two expiration values may be based on seconds
                // that differ by one.
                serverTime = TTimeUtility.getCurrentTimeInSeconds();
                jo.put("idTokenExpirationDate", ((GoogleSignInRequestBody) googleSignInRequestBody).getIdTokenExpirationDate() + serverTime);
                // JSONObject.names() returns only the keys, so the tokens themselves are not
                // written to the log.
                log.info(String.valueOf(jo.names()));
                RequestBody body = RequestBodyMaker.normalMake(jo);
                // onResponse
                Consumer<CloudResponse<LoginRegisterResponse>> responseConsumer = response2 -> {
                    if (response2.isSuccess()) {
                        log.info("google sign in success . ");
                        User user = new User();
                        user.setUsername(response2.getData().getUsername());
                        user.setAccount(response2.getData().getEmail());
                        user.setPassword(response2.getData().getPassword());
                        user.setToken(response2.getData().getToken().getAccess_token());
                        // The refresh token comes from the request body, not the reply, and only
                        // this Google path sets it on the user.
                        user.setRefreshToken(((GoogleSignInRequestBody) googleSignInRequestBody).getRefreshToken());
                        user.setPhoto(response2.getData().getPhoto_url());
                        user.setBirthday(response2.getData().getBirthday());
                        user.setGender(response2.getData().getGender());
                        user.setWeight(response2.getData().getWeight());
                        user.setHeight(response2.getData().getHeight());
                        user.setIntensityMode(response2.getData().getIntensityMode());
                        user.setTherapy(response2.getData().getTherapy());
                        user.setRelief(response2.getData().getRelief());
                        user.setErase(response2.getData().getErase());
                        user.setTimesync(response2.getData().getTimesync());
                        user.setReset(response2.getData().getReset());
                        user.setMin(response2.getData().getMin());
                        user.setMax(response2.getData().getMax());
                        user.setCurrent(response2.getData().getCurrent());
                        user.setCompliance_without_clear_data(response2.getData().getCompliance_without_clear_data());
                        user.setTongue(response2.getData().getTongue());
                        user.setIdNumber(response2.getData().getIdNumber());
                        user.setAllowShare(response2.getData().isAllowShare() == 1);
                        user.setEcg_flag(response2.getData().getEcg_flag());
                        if (user.getEcg_flag() == 1) {
                            deviceListMasterViewModel.setSupportEcg(true);
                        } else {
                            deviceListMasterViewModel.setSupportEcg(false);
                        }
                        Consumer<User> loginConsumer = loggedInUser -> {
                            log.info("Account Service Login success");
                            output.userSubject.onNext(loggedInUser);
                        };
                        Consumer<Throwable> loginErrorConsumer = throwable2 -> {
                            Toast.makeText(getLoginViewController().getContext(), getLoginViewController().getContext().getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
                            log.error("Account Service Login error ", throwable2);
                        };
                        LambdaObserver loginResponse = new LambdaObserver<>(loginConsumer, loginErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        accountService.login(OathType.google.getId(), user, loginViewController, user.getToken())
                                .subscribe(loginResponse);
                        addDisposable(loginResponse);
                    } else {
                        log.info("google sign in fail . ");
                    }
                };
                Consumer<Throwable> responseErrorConsumer = throwable -> {
                    log.info("", throwable);
                };
                LambdaObserver response = new LambdaObserver<>(responseConsumer, responseErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Unlike the main button, the Google and Facebook calls subscribe on
                // Schedulers.io(); replies still arrive on the main thread.
                networkService.googleSignIn(dataSource.input.android_device_ID, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response);
                addDisposable(response);
            };
            // onGoogle
            Consumer<Throwable> errorConsumer = throwable -> {
                log.error("Google Click error ", throwable);
            };
            LambdaObserver signInDisposable = new LambdaObserver<>(googleClickConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.googleClick.subscribe(signInDisposable);
            addDisposable(signInDisposable);
        } catch (Exception e) {
            log.error("onGoogleClick Try Catch error ", e);
        }
    }

    /**
     * Same flow as onGoogleClicked for FacebookSignInRequestBody values, using OathType.facebook.
     * The fields are copied into the JSON unchanged, with no time added to expirationDate. A login
     * failure here is only logged, with no toast.
     */
    private void onFacebookClicked() {
        try {
            Consumer<Object> facebookClickConsumer = facebookSignInRequestBody -> {
                JSONObject jo = new JSONObject();
                jo.put("appID", ((FacebookSignInRequestBody) facebookSignInRequestBody).getAppID());
                jo.put("expirationDate", ((FacebookSignInRequestBody) facebookSignInRequestBody).getExpirationDate());
                jo.put("refreshDate", ((FacebookSignInRequestBody) facebookSignInRequestBody).getRefreshDate());
                jo.put("tokenString", ((FacebookSignInRequestBody) facebookSignInRequestBody).getTokenString());
                jo.put("userID", ((FacebookSignInRequestBody) facebookSignInRequestBody).getUserID());
                // Logs only the key names, not the token string.
                log.info("facebook json = " + jo.names());
                RequestBody body = RequestBodyMaker.normalMake(jo);
                // onResponse
                Consumer<CloudResponse<LoginRegisterResponse>> responseConsumer = response1 -> {
                    if (response1.isSuccess()) {
                        log.info("facebook sign in success . ");
                        User user = new User();
                        user.setUsername(response1.getData().getUsername());
                        user.setAccount(response1.getData().getEmail());
                        user.setPassword(response1.getData().getPassword());
                        user.setToken(response1.getData().getToken().getAccess_token());
                        user.setPhoto(response1.getData().getPhoto_url());
                        user.setBirthday(response1.getData().getBirthday());
                        user.setGender(response1.getData().getGender());
                        user.setWeight(response1.getData().getWeight());
                        user.setHeight(response1.getData().getHeight());
                        user.setIntensityMode(response1.getData().getIntensityMode());
                        user.setTherapy(response1.getData().getTherapy());
                        user.setRelief(response1.getData().getRelief());
                        user.setErase(response1.getData().getErase());
                        user.setTimesync(response1.getData().getTimesync());
                        user.setReset(response1.getData().getReset());
                        user.setMin(response1.getData().getMin());
                        user.setMax(response1.getData().getMax());
                        user.setCurrent(response1.getData().getCurrent());
                        user.setCompliance_without_clear_data(response1.getData().getCompliance_without_clear_data());
                        user.setTongue(response1.getData().getTongue());
                        user.setIdNumber(response1.getData().getIdNumber());
                        user.setAllowShare(response1.getData().isAllowShare() == 1);
                        user.setEcg_flag(response1.getData().getEcg_flag());
                        if (user.getEcg_flag() == 1) {
                            deviceListMasterViewModel.setSupportEcg(true);
                        } else {
                            deviceListMasterViewModel.setSupportEcg(false);
                        }
                        Consumer<User> loginConsumer = loggedInUser -> {
                            output.userSubject.onNext(loggedInUser);
                        };
                        Consumer<Throwable> loginErrorConsumer = throwable -> {
                            log.info("", throwable);
                        };
                        LambdaObserver loginResponse = new LambdaObserver<>(loginConsumer, loginErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        accountService.login(OathType.facebook.getId(), user, loginViewController, user.getToken())
                                .subscribe(loginResponse);
                        addDisposable(loginResponse);
                    } else {
                        log.info("facebook sign in fail . ");
                    }
                };
                Consumer<Throwable> responseErrorConsumer = throwable -> {
                    log.info("", throwable);
                };
                LambdaObserver response = new LambdaObserver<>(responseConsumer, responseErrorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Uses the same device ID as the other sign-in calls, and the reply is observed on
                // the main thread.
                networkService.facebookSignIn(dataSource.input.android_device_ID, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response);
                addDisposable(response);
            };
            // onFacebook
            Consumer<Throwable> errorConsumer = throwable -> {
                log.info("", throwable);
            };
            LambdaObserver facebookSignInDisposable = new LambdaObserver<>(facebookClickConsumer, errorConsumer, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            input.facebookClick.subscribe(facebookSignInDisposable);
            addDisposable(facebookSignInDisposable);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    public LoginViewController getLoginViewController() {
        return loginViewController;
    }

    /**
     * Must run before any click or network error is handled, since toasts, string lookups and
     * AccountService.login all read this controller.
     */
    public void setLoginViewController(LoginViewController loginViewController) {
        this.loginViewController = loginViewController;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
}

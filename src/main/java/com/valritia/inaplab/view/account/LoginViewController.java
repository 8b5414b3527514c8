/*
 * Runs the login screen. Its bind method feeds text, checkbox, tab and click streams from the
 * layout into two view models, then subscribes to their outputs. Those outputs enable the login
 * and SMS buttons, switch between the email and phone panels, open the policy screens, show errors
 * and a loading dialog, and move to the success screen once a user arrives. The loginType field is
 * shared state: the enable stream writes it, and the user observer reads it, together with the
 * account model's own type, before navigating. A PermissionX chain started from initView asks for
 * location, background location, storage, camera and Bluetooth in that order, and each result
 * callback starts the next group. A second chain in onRequestPermissionsResult walks the same
 * order with the platform's requestPermissions. Helpers post OAuth authorization codes to Google's
 * token endpoint, and an SMS countdown locks the code button for sixty seconds.
 */
package com.valritia.inaplab.view.account;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.valritia.inaplab.R;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.LoginType;
import com.valritia.inaplab.service.network.GoogleSignInRequestBody;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.viewadaptor.impl.AdapterPasswordHide;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;

import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import loading.LoadingDialog;

import okhttp3.Request;

import androidx.core.content.ContextCompat;
import com.permissionx.guolindev.PermissionX;
import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import logging.LogUtils;

import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding4.widget.RxCompoundButton;
import com.jakewharton.rxbinding4.material.RxTabLayout;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.PermissionBuilder;

@Slf4j
@EActivity(R.layout.activity_login)
public class LoginViewController extends BaseViewController {
    /**
     * Hides the soft keyboard when the user touches outside the focused EditText. For example, if
     * the field sits at left 40, top 200 and is 300 wide and 50 high, it covers x 40 to 340 and y
     * 200 to 250. A tap at (100, 400) hides the keyboard, while a tap at (100, 220) keeps it. The
     * event is always passed on to super afterwards, so normal touch handling still happens.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();//得到焦点的控件
            if (isShouldHideKeyboard(currentFocus, ev)) {
                hideKeyboard(currentFocus.getWindowToken());//当一次点击屏幕 键盘就收回
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Holds the login method that is currently ready, or none when no method is ready. The enable
     * observer and onGoogleClick write it, and the user observer checks it before leaving the
     * screen.
     */
    @Getter @Setter LoginType loginType = LoginType.none;
    static int RC_SIGN_IN = 90;
    /**
     * onRequestPermissionsResult switches on these request codes to decide which permission group
     * to request next, so each code must stay distinct.
     */
    private final int REQUEST_FORE_GROUND_LOCATION = 1;
    private final int REQUEST_EXTERNAL_STORAGE = 2;
    private final int REQUEST_CAMERA = 3;
    private final int REQUEST_BACK_GROUND_LOCATION = 4;
    private final int REQUEST_BLUETOOTH = 5;
    private final String SCOPE_URL= "https://www.googleapis.com/auth/userinfo.profile";
    private final String REDIRECT_URL = "https://oauth2.example.com/code";

    @ViewById(R.id.btn_google)
    ImageView btnGoogle;

    @ViewById(R.id.btn_facebook)
    ImageView btnFacebook;

    @ViewById(R.id.btnSms)
    Button btnGetSmsCode;

    @ViewById(R.id.et_account)
    EditText etAccount;

    @ViewById(R.id.et_password)
    EditText etPassword;

    @ViewById(R.id.et_phone)
    EditText editPhone;

    @ViewById(R.id.et_sms_code)
    EditText editSmsCode;

    @ViewById(R.id.tv_error)
    TextView mInputErrorTextView;

    @ViewById(R.id.btn_login)
    Button btnLogin;

    @ViewById(R.id.btn_signup)
    TextView btnSignUp;

    @ViewById(R.id.tv_resend)
    TextView tvResend;

    @ViewById(R.id.iv_password_visible)
    ImageView ivPasswordVisible;

    @ViewById(R.id.tv_forget_password)
    TextView tvForgetPassword;

    @ViewById(R.id.tab_sign_in)
    TabLayout tabLayoutLogin;

    @ViewById(R.id.ck_accept_policy)
    CheckBox ckAcceptPolicy;

    @ViewById(R.id.tv_accept_policy)
    TextView txtAcceptPolicy;

    @ViewById(R.id.txt_user_agreement)
    TextView txtUserAgreement;

    @ViewById(R.id.tab_item_password)
    TabItem tabItemPassword;

    @ViewById(R.id.tab_item_phone)
    TabItem tabItemPhone;

    /**
     * The panel fields are toggled by the stream observers in bind: password_panel is only ever
     * made visible, and email_panel and phone_panel are swapped against each other.
     */
    @ViewById(R.id.password_panel)
    LinearLayout password_panel;

    @ViewById(R.id.phone_panel)
    LinearLayout phone_panel;

    @ViewById(R.id.email_panel)
    LinearLayout email_panel;


    @ViewById(R.id.sms_panel)
    LinearLayout sms_panel;

    @ViewById(R.id.loginView)
    View mLoginView;

    /**
     * Injected by AndroidAnnotations. loginViewModel judges the form state, while accountViewModel
     * performs the actual login and reports the user, errors and loading state.
     */
    @Bean
    LoginViewModel loginViewModel;
    @Bean
    AdaptorEnable adapterEnable;

    @Bean
    AdapterPasswordHide adapterPasswordHide;

    @Bean
    AccountViewModel accountViewModel;

    /**
     * Holds the current password visibility. adapterPasswordHide returns it from init and show,
     * and each eye click passes it back in.
     */
    boolean passwordVisible = false;
    /**
     * True while the SMS countdown runs. sendCodeObserver checks it so that form validation cannot
     * re-enable the code button in the middle of a countdown.
     */
    boolean isSendSmsCode = false;
    /**
     * A single request body is reused for every Google exchange. callGoogle's response handler
     * fills it and then emits it into accountViewModel.input.googleClick.
     */
    private GoogleSignInRequestBody googleSignInRequestBody =  new GoogleSignInRequestBody();
    /**
     * Set in onCreate and returned by getContext, so any call made before onCreate sees null.
     */
    private Context mContext;

    /**
     * Exchanges an authorization code and id token for tokens through an asynchronous form POST.
     * The client id and secret are read from string resources. Network failures and any other
     * exception while building the request are only logged.
     */
    private void callGoogle(final String code, final String idToken) {
        try {
            // A new client is created on every call, and its dispatcher is cancelled once the
            // result has been emitted.
            final OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("grant_type", "authorization_code");
            formBuilder.add("client_id", this.getResources().getString(R.string.server_client_id));
            formBuilder.add("client_secret", this.getResources().getString(R.string.client_secret));
            String dd = "";
            formBuilder.add("redirect_uri", dd);
            formBuilder.add("code", code);
            formBuilder.add("id_token", idToken);
            FormBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://www.googleapis.com/oauth2/v4/token");
            requestBuilder.method("POST", formBody);

            Request request = requestBuilder.build();
            okhttp3.Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, final IOException e) {
                    log.error("",e);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    try {
                        // The body can be read only once, so it is turned into JSON straight away.
                        // Error responses also arrive here; when access_token or id_token is
                        // missing, a JSONException is logged and nothing is emitted.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        log.info("google response received");
                        googleSignInRequestBody.setAccessToken(jsonObject.getString("access_token"));
                        // The raw expires_in number of seconds is stored as it is, for example
                        // 3599, and the same value is reused for the id token's expiration field
                        // below.
                        googleSignInRequestBody.setAccessTokenExpirationDate(jsonObject.getLong("expires_in"));

                        // refresh_token is optional in the reply, so it is read only when present,
                        // and any previous value is otherwise left as it was.
                        if (jsonObject.has("refresh_token")) {
                            log.info("has refresh_token");
                            googleSignInRequestBody.setRefreshToken(jsonObject.getString("refresh_token"));
                        }
                        googleSignInRequestBody.setIdToken(jsonObject.getString("id_token"));
                        googleSignInRequestBody.setIdTokenExpirationDate(jsonObject.getLong("expires_in"));
                        accountViewModel.input.googleClick.onNext(googleSignInRequestBody);
                        client.dispatcher().cancelAll();
                        log.info("after input.googleClick.onNext . ");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        log.error("",e);
                    }


                }
            });
        }catch (Exception e) {
            log.error("",e);
        }
    }

    /**
     * Performs the same authorization-code exchange, this time asking for offline access. The
     * reply body is read and then dropped, so no token is stored or emitted, and only failures are
     * logged.
     */
    private void callGoogleForRefreshToken(final String code) {
        try {
            final OkHttpClient client = new OkHttpClient();
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("client_id", this.getResources().getString(R.string.server_client_id));
            formBuilder.add("client_secret", this.getResources().getString(R.string.client_secret));
            formBuilder.add("redirect_uri", "https://oauth2.example.com/code");
            formBuilder.add("code", code);
            formBuilder.add("access_type", "offline");
            formBuilder.add("grant_type", "authorization_code");
            FormBody formBody = formBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://oauth2.googleapis.com/token");
            requestBuilder.method("POST", formBody);

            Request request = requestBuilder.build();
            okhttp3.Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, final IOException e) {
                    log.error("callGoogleForRefreshToken onFailure ",e);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // Consume the body without writing its tokens to the log.
                    response.body().string();
                    log.info("google response received");
                }
            });
        }catch (Exception e) {
            log.error("",e);
        }
    }

    private void configureGoogleSignIn() {
    }

    private void registerFacebook() {
    }

    /**
     * A null token, meaning there is no focused window, skips the call. HIDE_NOT_ALWAYS leaves the
     * keyboard up if it was opened with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initView() {
        // Location first; each granted step chains on to the next permission group.
        PermissionBuilder locationRequest = PermissionX.init(this)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        // Setting explainReasonBeforeRequest shows the rationale dialog before the system prompt
        // rather than only after a denial.
        locationRequest.explainReasonBeforeRequest = true;
        locationRequest.explainReasonCallbackWithBeforeParam = this::showLocationRationale;
        // PermissionX calls backgroundLocationFlow once the user answers. That method ignores the
        // granted and denied lists, so the chain moves on to the next group even after a denial.
        locationRequest.request(this::backgroundLocationFlow);

        // Locale.getLanguage gives the language code alone, so "de" matches whatever the region,
        // while "en" with region Germany does not.
        if ("de".equals(Locale.getDefault().getLanguage())) {
            SpannableString etAccountHint = new SpannableString(getString(R.string.enter_your_email));
            SpannableString etPasswordHint = new SpannableString(getString(R.string.enter_your_password));

            // Sets the hint size to 14 in density-independent units, because the second argument
            // is true. The span covers each hint from its first to its last character.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);
            etAccountHint.setSpan(sizeSpan, 0, etAccountHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etPasswordHint.setSpan(sizeSpan, 0, etPasswordHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etAccount.setHint(new SpannedString(etAccountHint));
            etPassword.setHint(new SpannableString(etPasswordHint));

        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls strictly outside
     * its window rectangle, so a touch exactly on the border also counts as outside. A null view
     * fails the instanceof test and returns false, which keeps dispatchTouchEvent from calling
     * getWindowToken on null.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Shows a location explanation popup. Its allow button dismisses the popup and starts the
     * platform permission chain through requestForeGroundLocationPermission.
     */
    private void popUpLocationLayout(View v) {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null root, the layout's own root size parameters are ignored, which is why width
        // and height are set explicitly below.
        View popupView = inflater.inflate(R.layout.location_pop_up_layout, null);

        PopupWindow popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        TextView locationMsg = popupView.findViewById(R.id.location_message_text_view);
        // Lets a long message scroll inside the popup instead of being clipped.
        locationMsg.setMovementMethod(ScrollingMovementMethod.getInstance());

        View button = popupView.findViewById(R.id.allow_button);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("PermissionTag", "popUpLocationLayout onClick");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    requestForeGroundLocationPermission();
                }
            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (popupWindow == null || v== null) {
                        return;
                    }
                    popupWindow.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
                }catch (Exception e) {
                    LogUtils.logException(e, "LoginViewController: popUpLocationLayout.runnable failed, detail: ", "yferr");
                }
            }
        };

        // The Handler binds to the calling thread's looper, so the popup appears 300 ms later on
        // that same thread. If the anchor has no valid window by then, showAtLocation throws and
        // the exception is logged.
        Handler handler = new Handler();
        handler.postDelayed(runnable, 300);
    }

    /**
     * Serves as the final callback of the PermissionX chain; nothing follows the Bluetooth
     * request.
     */
    private static void emptyPermissionResult(boolean fromSnackbar, List<String> grantedPermissions, List<String> notGrantedPermissions) {

    }


    /**
     * Shows the PermissionX reason dialog listing the permissions still missing, with an
     * explanation and a confirm button label taken from string resources.
     */
    private void showLocationRationale(ExplainScope rationale, List<String> notGrantedPermissions, boolean fromSnackbar) {
        rationale.showRequestReasonDialog(notGrantedPermissions, getString(R.string.location_permission), getString(R.string.understand_permission));
    }
    /**
     * Starts the second PermissionX step and chains storageFlow as the callback, whatever the
     * location result was.
     */
    private void backgroundLocationFlow(boolean fromSnackbar, List<String> grantedPermissions, List<String> notGrantedPermissions) {
        PermissionBuilder backgroundRequest = PermissionX.init(this).permissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        backgroundRequest.explainReasonBeforeRequest = true;
        backgroundRequest.explainReasonCallbackWithBeforeParam = this::showBackgroundLocationRationale;
        backgroundRequest.request(this::storageFlow);
    }

    private void showBackgroundLocationRationale(ExplainScope rationale, List<String> notGrantedPermissions, boolean fromSnackbar) {
        rationale.showRequestReasonDialog(notGrantedPermissions, getString(R.string.background_location_permission), getString(R.string.understand_permission));
    }

    /**
     * Starts the storage step, asking for read and write together, and chains the camera step.
     */
    private void storageFlow(boolean fromSnackbar, List<String> grantedPermissions, List<String> notGrantedPermissions) {
        PermissionBuilder storageRequest = PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storageRequest.explainReasonBeforeRequest = true;
        storageRequest.explainReasonCallbackWithBeforeParam = this::showStorageRationale;
        storageRequest.request(this::cameraFlow);
    }

    private void showStorageRationale(ExplainScope rationale, List<String> notGrantedPermissions, boolean fromSnackbar) {
        rationale.showRequestReasonDialog(notGrantedPermissions, getString(R.string.storage_permission), getString(R.string.understand_permission));
    }

    private void cameraFlow(boolean fromSnackbar, List<String> grantedPermissions, List<String> notGrantedPermissions) {
        PermissionBuilder cameraRequest = PermissionX.init(this).permissions(Manifest.permission.CAMERA);
        cameraRequest.explainReasonBeforeRequest = true;
        cameraRequest.explainReasonCallbackWithBeforeParam = this::showCameraRationale;
        cameraRequest.request(this::bluetoothFlow);
    }

    /**
     * Always passes a fresh list that holds only CAMERA, not the list PermissionX hands in.
     */
    private void showCameraRationale(ExplainScope rationale, List<String> notGrantedPermissions, boolean fromSnackbar) {
        rationale.showRequestReasonDialog(new ArrayList<>(Arrays.asList(Manifest.permission.CAMERA)), getString(R.string.camera_permission), getString(R.string.understand_permission));
    }

    /**
     * Starts the last PermissionX step, asking for the three Bluetooth permissions, and ends in
     * emptyPermissionResult.
     */
    private void bluetoothFlow(boolean fromSnackbar, List<String> grantedPermissions, List<String> notGrantedPermissions) {

        PermissionBuilder bluetoothRequest = PermissionX.init(this)
                .permissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        bluetoothRequest.explainReasonBeforeRequest = true;
        bluetoothRequest.explainReasonCallbackWithBeforeParam = this::showBluetoothRationale;
        bluetoothRequest.request(LoginViewController::emptyPermissionResult);


    }

    private void showBluetoothRationale(ExplainScope rationale, List<String> notGrantedPermissions, boolean fromSnackbar) {
        rationale.showRequestReasonDialog(notGrantedPermissions, getString(R.string.bluetooth_permission), getString(R.string.understand_permission));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getContext returns this field, so it has to be set here before popUpLocationLayout or
        // the countdown can use it.
        mContext = this;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void bind() {
        log.info("LoginView ================> info");
        initView();
        //Hide password.
        passwordVisible = adapterPasswordHide.init(ivPasswordVisible, etPassword);
        btnGoogle.setVisibility(View.GONE);
        btnFacebook.setVisibility(View.GONE);
        try {

            // Every input is assigned before setup() is called. RxBinding's textChanges and
            // checkedChanges also emit the current value as soon as they are subscribed.
            loginViewModel.input.accountChanged = RxTextView.textChanges(etAccount);
            loginViewModel.input.passwordChanged = RxTextView.textChanges(etPassword);
            loginViewModel.input.phoneNumberChanged = RxTextView.textChanges(editPhone);
            loginViewModel.input.smsCodeChanged = RxTextView.textChanges(editSmsCode);
            loginViewModel.input.acceptPolicyChanged = RxCompoundButton.checkedChanges(ckAcceptPolicy);
            loginViewModel.input.acceptPolicyTxtClick = RxView.clicks(txtAcceptPolicy);
            loginViewModel.input.userAgreementTxtClick = RxView.clicks(txtUserAgreement);
            loginViewModel.input.getSmsCodeClick = RxView.clicks(btnGetSmsCode);
            loginViewModel.input.tabSelection = RxTabLayout.selections(tabLayoutLogin);

            // When setup() returns false, none of the login model's outputs are observed, so the
            // login and SMS buttons are never driven by the form.
            if (loginViewModel.setup()) {

                LambdaObserver enableObserver = new LambdaObserver<>(
                        enabled -> {
                            // The emitted value is cast to LoginType. Any value other than none
                            // enables the login button, and none disables it.
                            loginType = (LoginType) enabled;
                            if (loginType != LoginType.none) {
                                adapterEnable.display(btnLogin, true, this);
                            } else {
                                adapterEnable.display(btnLogin, false, this);
                            }
                            log.info("adapterEnable.display. " + loginType);
                        },
                        throwable -> {
                            log.info("", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                loginViewModel.output.enableSubject.subscribe(enableObserver);
                addDisposable(enableObserver);

                // While a countdown is running, this observer changes nothing. Otherwise the code
                // button's enabled state follows the emitted Boolean.
                LambdaObserver sendCodeObserver = new LambdaObserver<>(
                        enabled -> {
                            if ((Boolean) enabled) {
                                if (!isSendSmsCode) {
                                    adapterEnable.display(btnGetSmsCode, (Boolean) enabled, this);
                                }
                            }
                            if (!isSendSmsCode) {
                                adapterEnable.display(btnGetSmsCode, (Boolean) enabled, this);
                            }
                        },
                        throwable -> {
                            log.info("", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                loginViewModel.output.enableSendCodeSubject.subscribe(sendCodeObserver);
                addDisposable(sendCodeObserver);

                // Each emission shows the password panel whatever its value, and nothing here
                // hides it again.
                LambdaObserver passwordObserver = new LambdaObserver<>(
                        enabled -> password_panel.setVisibility(View.VISIBLE),
                        throwable -> {
                            log.info("", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                loginViewModel.output.enablePasswordSubject.subscribe(passwordObserver);
                addDisposable(passwordObserver);

                // Each emission opens the privacy policy screen, and the user agreement observer
                // below works the same way for its own screen.
                LambdaObserver acceptPolicyObserver = new LambdaObserver<>(
                        enabled -> {
                            PrivacyPolicyViewController_.intent(this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
                        },
                        throwable -> {
                            log.error("Loading Dialog error ", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                loginViewModel.output.txtAcceptPolicySubject.subscribe(acceptPolicyObserver);
                addDisposable(acceptPolicyObserver);

                LambdaObserver userAgreementObserver = new LambdaObserver<>(
                        enabled -> {
                            UserAgreementViewController_.intent(this).flags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP).start();
                        },
                        throwable -> {
                            log.error("Loading Dialog error ", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                loginViewModel.output.txtUserAgreementSubject.subscribe(userAgreementObserver);
                addDisposable(userAgreementObserver);

                // A false value means the code could not be sent, so an error appears. The
                // countdown starts in both cases, which locks the button either way.
                LambdaObserver smsCodeObserver = new LambdaObserver<>(
                        enabled -> {
                            if (!(Boolean) enabled) {
                                mInputErrorTextView.setText(R.string.error_send_verification_code);
                                mInputErrorTextView.setVisibility(View.VISIBLE);
                            }
                            startTime(btnGetSmsCode);
                        },
                        throwable -> {
                            log.error("Loading Dialog error ", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                loginViewModel.output.getSmsCodeSubject.subscribe(smsCodeObserver);
                addDisposable(smsCodeObserver);

                // True shows the email panel and false shows the phone panel, so exactly one of
                // the two is visible after each emission.
                LambdaObserver emailPasswordObserver = new LambdaObserver<>(
                        enabled -> {
                            if (!(Boolean) enabled) {
                                email_panel.setVisibility(View.GONE);
                                phone_panel.setVisibility(View.VISIBLE);
                            } else {
                                email_panel.setVisibility(View.VISIBLE);
                                phone_panel.setVisibility(View.GONE);
                            }
                        },
                        throwable -> {
                            log.error("Loading Dialog error ", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                loginViewModel.output.enableEmailPasswordSubject.subscribe(emailPasswordObserver);
                addDisposable(emailPasswordObserver);

            }

            // Gives the account view model a reference to this activity before its inputs are
            // wired.
            accountViewModel.setLoginViewController(LoginViewController.this);

            accountViewModel.input.accountChanged = RxTextView.textChanges(etAccount);
            accountViewModel.input.phoneNumberChanged = RxTextView.textChanges(editPhone);
            accountViewModel.input.passwordChanged = RxTextView.textChanges(etPassword);
            accountViewModel.input.smsCodeChanged = RxTextView.textChanges(editSmsCode);
            // Clicks on the login button are what trigger the account login.
            accountViewModel.input.valritiaClick = RxView.clicks(btnLogin);

            if (accountViewModel.setUp()) {
                // A user arriving while both this screen's and the model's login types are none is
                // only logged. Otherwise the success screen opens with the username, and finish
                // removes the login screen from the back stack.
                LambdaObserver userObserver = new LambdaObserver<>(
                        user -> {
                            User loggedInUser = (User) user;
                            log.info("User.getOauthType() = " + loggedInUser.getOauthType());
                            if (loginType != LoginType.none || accountViewModel.getLoginType() != LoginType.none) {
                                LoginSuccessViewController_.intent(this).userName(loggedInUser.getUsername()).start();
                                this.finish();
                            }
                        },
                        throwable -> {
                            log.info("", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                accountViewModel.output.userSubject.subscribe(userObserver);
                addDisposable(userObserver);

                // Casts the error to CustomizeError and shows its message in the shared error
                // view, which the SMS failure path also uses. Nothing in this class hides that
                // view again.
                LambdaObserver errorObserver = new LambdaObserver<>(
                        errorCode -> {
                            log.info("no match account , code : " + errorCode);
                            mInputErrorTextView.setText(((CustomizeError) errorCode).getMessage());
                            mInputErrorTextView.setVisibility(View.VISIBLE);
                        },
                        throwable -> {
                            log.info("", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                accountViewModel.output.errorSubject.subscribe(errorObserver);
                addDisposable(errorObserver);

                // Shown and dismissed through LoadingDialog.
                LambdaObserver loadingDialogObserver = new LambdaObserver<>(
                        enabled -> {
                            if (((Boolean) enabled).booleanValue()) {
                                LoadingDialog.show(this, "");
                            } else {
                                LoadingDialog.dismiss();
                            }
                        },
                        throwable -> {
                            log.error("Loading Dialog error ", throwable);
                        }
                , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                accountViewModel.output.mLoadingDialogSubject.subscribe(loadingDialogObserver);
                addDisposable(loadingDialogObserver);
            }
        } catch (Exception e) {
            log.error("LoginViewController bind error: ", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Click({R.id.iv_password_visible})
    public void onEyeClick() {
        passwordVisible = adapterPasswordHide.show(ivPasswordVisible, passwordVisible, etPassword);
    }

    @Click({R.id.tv_forget_password})
    public void onForgetPasswordClick() {
        ForgetPasswordRequestedViewController_.intent(this).start();
    }

    /**
     * interval(0, 1 s) emits 0 at once and then every second, and take(60) keeps 0 through 59. The
     * map turns these into 60, 59, down to 1. The resend label therefore counts from 60 to 1, and
     * completion follows the sixtieth value, about 59 seconds after the start.
     */
    private void startTime(TextView tvGetCode) {
        Observable<Long> interval = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.computation());
        Observable<Long> take = interval.take(60);
        Function countdown = aLong -> 60L - (Long) aLong;
        // observeOn moves onNext and onComplete to the main thread, since both of them touch
        // views.
        Observable countdownObservable = take.map(countdown).observeOn(AndroidSchedulers.mainThread());
        // doOnSubscribe runs on the subscribing thread before the first tick. It sets the
        // countdown flag, disables the button and shows the resend label.
        Consumer onSubscribe = disposable -> {
            isSendSmsCode = true;
            adapterEnable.display(tvGetCode, false, this);
            tvResend.setVisibility(View.VISIBLE);
        };
        Observer<Long> observer = new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Reads the string through getContext, which relies on mContext having
                        // been set in onCreate.
                        String message = getContext().getString(R.string.send_verification_code_again);
                        adapterEnable.display(tvGetCode, false, LoginViewController.this);
                        tvResend.setText(message + "(" + aLong + ")");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Clears the flag, so sendCodeObserver can control the button again,
                    // re-enables the button and hides the label.
                    @Override
                    public void onComplete() {
                        isSendSmsCode = false;
                        adapterEnable.display(tvGetCode, true, LoginViewController.this);
                        tvResend.setText(R.string.send_verification_code_again);
                        tvResend.setVisibility(View.GONE);
                    }
                };
        countdownObservable.doOnSubscribe(onSubscribe).subscribe(observer);
    }

    private void signIn() {
        log.info("Google signIn()");
    }

    @Click(R.id.btn_google)
    public void onGoogleClick() {
        log.info("textChange onGoogleClick.");
        // Marks the Google login type before signIn; a later emission from the enable stream can
        // overwrite it.
        loginType = LoginType.google;
        signIn();
    }


    @Click(R.id.btn_signup)
    public void onSignUpClick() {
        SignupViewController_.intent(this).start();
    }

    /**
     * Starts the platform permission chain. A request is made only when both fine and coarse
     * location are denied. If either one is already granted, it only logs, and because
     * onRequestPermissionsResult is never reached, the later steps of this chain do not run.
     */
    private void requestForeGroundLocationPermission() {
        Log.d("PermissionTag", "requestLocationPermission start");
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("PermissionTag", "permission != granted");
            // 로케이션 퍼미션 상태를 체크하고 허용이 되었는지 안되었는지 체크하고 안되어 있는 경우에 퍼미션 요청
            Log.d("PermissionTag", "SDK >= M   requestPermission");
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_NETWORK_STATE},
                    REQUEST_FORE_GROUND_LOCATION);
        } else {
            log.info("permission , Location permission get.");
		}
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        // Requests when either storage permission is missing. When both are granted, the chain
        // stops here without reaching the camera step.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        } else {
            log.info("permission , Storage permission get.");
		}
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        // When the camera is already granted, this logs and the Bluetooth step of this chain is
        // not reached.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
        } else {
            log.info("permission , Camera permission get.");
		}
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private void requestBackgroundLocationPermission() {
        Log.d("PermissionTag", "requestBackgroundLocationPermission start");
        // When background location is already granted, the storage step of this chain is not
        // reached.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.d("PermissionTag", "permission != granted");
            Log.d("PermissionTag", "SDK >= M   requestPermission");
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                    REQUEST_BACK_GROUND_LOCATION);
        } else {
            log.info("permission , Location permission get.");
		}
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestBluetoothConnectPermission() {
        // Checks and requests BLUETOOTH_PRIVILEGED under the REQUEST_BLUETOOTH code, which
        // onRequestPermissionsResult has no case for.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.BLUETOOTH_PRIVILEGED) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.BLUETOOTH_PRIVILEGED}, REQUEST_BLUETOOTH);
        } else {
            log.info("permission , Camera permission get.");
		}
    }

    /**
     * Collects only the Bluetooth permissions that are still missing. For example, on API 31 or
     * later with SCAN already granted and the other two missing, it requests ADVERTISE and
     * CONNECT. An empty list returns without any request, and any exception is logged.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestBluetoothPermission() {
        List<String> permissionArray = new ArrayList<>();
        try {
            // API 31 and later use the SCAN, ADVERTISE and CONNECT runtime permissions; older
            // versions check ADMIN, BLUETOOTH and CONNECT instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    permissionArray.add(Manifest.permission.BLUETOOTH_SCAN);
                }
                if (checkSelfPermission(Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                    permissionArray.add(Manifest.permission.BLUETOOTH_ADVERTISE);
                }
                if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    permissionArray.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
            } else {
                if (checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                    permissionArray.add(Manifest.permission.BLUETOOTH_ADMIN);
                }
                if (checkSelfPermission(Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                    permissionArray.add(Manifest.permission.BLUETOOTH);
                }
                if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    permissionArray.add(Manifest.permission.BLUETOOTH_CONNECT);
                }
            }

            if (permissionArray.size() == 0) {
                return;
            }

            requestPermissions(permissionArray.toArray(new String[0]), REQUEST_BLUETOOTH);
        } catch (Exception e) {
            LogUtils.logException(e, "LoginViewController: requestBluetoothPermission failed, detail: ", "yferr: ");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Moves the platform chain one step for each result: foreground location, then background
        // location, then storage, then camera, then Bluetooth. Grant results are not inspected, so
        // a denial still moves on. REQUEST_BLUETOOTH and any other code fall through with no case,
        // which ends the chain.
        switch (requestCode) {
            case REQUEST_FORE_GROUND_LOCATION: {
                requestBackgroundLocationPermission();
                break;
            }
            case REQUEST_BACK_GROUND_LOCATION: {
                requestStoragePermission();
                break;
            }
            case REQUEST_EXTERNAL_STORAGE: {
                requestCameraPermission();
                break;
			}
            case REQUEST_CAMERA: {
                requestBluetoothPermission();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and tells the account view model to clear its state.
        accountViewModel.onCleared();
    }

}

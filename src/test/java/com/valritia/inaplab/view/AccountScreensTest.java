package com.valritia.inaplab.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valritia.inaplab.R;
import com.valritia.inaplab.service.account.SmsService;
import com.valritia.inaplab.service.account.impl.SmsAliyunDysmsServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.account.LoginSuccessViewController_;
import com.valritia.inaplab.view.account.LoginViewController_;
import com.valritia.inaplab.view.account.PrivacyPolicyViewController_;
import com.valritia.inaplab.view.account.SignupSuccessViewController_;
import com.valritia.inaplab.view.account.SignupViewControllerStep2_;
import com.valritia.inaplab.view.navigation.NavigationViewController_;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import launcher.AppLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;

/** The account screens (login, sign-up, forgotten password, policies) from the splash screen on. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @After
    public void endProcess() throws Exception {
        AppLauncher.newProcess();
    }

    /** Calls the cloud stand-in as the server's other clients would; returns the reply's envelope. */
    static JsonObject cloud(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandIns.shared().root() + "api/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers an account at the cloud and returns its token. */
    static String account(String email, String password, String name) throws Exception {
        JsonObject reply = cloud("POST", "register?media_id=test", null, "{\"email\":\"" + email + "\",\"password\":\""
                + TStringUtility.makeMD5String(password) + "\",\"name\":\"" + name + "\",\"username\":\"" + name + "\"}");
        return reply.getAsJsonObject("data").getAsJsonObject("token").get("access_token").getAsString();
    }

    /** From the launcher, over the first-use privacy page, to the login screen. */
    static Activity loginScreen() throws Exception {
        Activity screen = AppLauncher.launch();
        ((CheckBox) screen.findViewById(R.id.ckAccept)).performClick();
        screen.findViewById(R.id.btnPrivacyAccept).performClick();
        screen = AppLauncher.settle();
        assertTrue(screen.getClass().getName(), screen instanceof LoginViewController_);
        return screen;
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static Activity click(Activity screen, int id) throws Exception {
        View view = screen.findViewById(id);
        assertTrue(screen.getResources().getResourceEntryName(id) + " enabled", view.isEnabled());
        view.performClick();
        return AppLauncher.settle();
    }

    /** Logs the account in on the login screen and continues to the navigation screen. */
    static Activity logIn(String email, String password) throws Exception {
        Activity screen = loginScreen();
        type(screen, R.id.etAccount, email);
        type(screen, R.id.etPassword, password);
        ((CheckBox) screen.findViewById(R.id.ckAcceptPolicy)).performClick();
        screen = click(screen, R.id.btnLogin);
        assertTrue(screen.getClass().getName(), screen instanceof LoginSuccessViewController_);
        return screen;
    }

    @Test
    public void emailLoginWalksFromTheSplashScreenToTheMainPageWithTheAccountsDevices() throws Exception {
        String email = "walk" + System.nanoTime() + "@example.com";
        String token = account(email, "secret1", "Walker");
        cloud("POST", "pair", token, "{\"type\":\"iNAP\",\"model\":\"R03\",\"serial\":\"R0399990001\",\"uuid\":\"AA:BB:CC:00:00:01\",\"category\":0}");

        Activity screen = logIn(email, "secret1");
        assertTrue(((TextView) screen.findViewById(R.id.tvHiAccount)).getText().toString().contains("Walker"));
        screen = click(screen, R.id.btnContinue);

        assertTrue(screen.getClass().getName(), screen instanceof NavigationViewController_);
        assertEquals(((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().toString(),
                "MainPageViewController_", String.valueOf(MoreScreensTest.page(screen)).replaceFirst("\\{.*", ""));
        assertEquals("R0399990001", DeviceServiceImpl_.getInstance_(screen).getAllDevices().get(0).getSerialNo());
    }

    @Test
    public void phoneLoginSendsAnSmsCodeAndLogsInWithIt() throws Exception {
        String phone = "139" + (10000000 + System.nanoTime() % 89999999);
        Activity screen = loginScreen();
        ((TabLayout) screen.findViewById(R.id.tabLayoutLogin)).getTabAt(1).select();
        type(screen, R.id.editPhone, phone);
        screen = click(screen, R.id.btnGetSmsCode);
        type(screen, R.id.editSmsCode, StandIns.shared().sms.lastCode(phone));
        ((CheckBox) screen.findViewById(R.id.ckAcceptPolicy)).performClick();
        screen = click(screen, R.id.btnLogin);
        assertTrue(screen.getClass().getName(), screen instanceof LoginSuccessViewController_);
    }

    @Test
    public void signUpInTwoStepsCreatesTheAccount() throws Exception {
        String email = "new" + System.nanoTime() + "@example.com";
        Activity screen = click(loginScreen(), R.id.btnSignUp);
        type(screen, R.id.etEnterEmail, email);
        type(screen, R.id.etEnterPassword, "secret1");
        type(screen, R.id.etPasswordAgain, "secret1");
        screen = click(screen, R.id.btnNext);
        assertTrue(screen.getClass().getName(), screen instanceof SignupViewControllerStep2_);
        type(screen, R.id.etPersonalInfoName, "Newcomer");
        // a weight cleared and typed again is the one signed up with
        type(screen, R.id.etPersonalInfoWeight, "");
        type(screen, R.id.etPersonalInfoWeight, "65");
        ((CheckBox) screen.findViewById(R.id.ckAcceptPolicy)).performClick();
        int[] successScreens = {0};
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { if (a instanceof SignupSuccessViewController_) successScreens[0]++; }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        screen = click(screen, R.id.btnSignUp);
        assertTrue(screen.getClass().getName(), screen instanceof SignupSuccessViewController_);
        assertEquals("success screens started", 1, successScreens[0]);
        assertEquals(email, ((TextView) screen.findViewById(R.id.tvEmail)).getText().toString());
        assertTrue(cloud("GET", "register?email=" + email, null, null).get("success").getAsBoolean());
        String login = "{\"email\":\"" + email + "\",\"password\":\"" + TStringUtility.makeMD5String("secret1") + "\"}";
        assertEquals(65, cloud("POST", "login?media_id=test", null, login).getAsJsonObject("data").get("weight").getAsInt());
    }

    @Test
    public void forgottenPasswordByEmailMailsANewOne() throws Exception {
        String email = "forgot" + System.nanoTime() + "@example.com";
        account(email, "secret1", "Forgetful");
        Activity screen = click(loginScreen(), R.id.tvForgetPassword);
        screen.findViewById(R.id.btnEmailReset).performClick();
        screen = click(screen, R.id.btnForgotPSWNext);
        type(screen, R.id.etForgotPasswordEmail, email);
        screen = click(screen, R.id.btnForgotPSWSubmit);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(email));
        List<String> outbox = StandIns.shared().cloud.outbox;
        assertTrue(outbox.get(outbox.size() - 1).startsWith("To " + email));
        assertTrue(screen.getClass().getName(), screen instanceof LoginViewController_);
    }

    @Test
    public void policyAndAgreementLinksOpenTheirPages() throws Exception {
        Activity login = loginScreen();
        Activity screen = click(login, R.id.txtAcceptPolicy);
        assertTrue(screen.getClass().getName(), screen instanceof PrivacyPolicyViewController_);
        assertEquals("file:///android_asset/privacy_cn.html", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        screen = click(login, R.id.txtUserAgreement);
        assertEquals("file:///android_asset/user_agreement_cn.html", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void forgottenPasswordByPhoneSignsInWithTheSmsCode() throws Exception {
        String phone = "138" + (10000000 + System.nanoTime() % 89999999);
        StandIns.shared();
        SmsService sms = SmsAliyunDysmsServiceImpl_.getInstance_(RuntimeEnvironment.getApplication());
        assertTrue(sms.sendSmsVerifyCode(phone).blockingGet());
        cloud("POST", "sso/v2/alibaba?media_id=test", null, "{\"phoneNumber\":\"" + phone + "\",\"verifyCode\":\""
                + StandIns.shared().sms.lastCode(phone) + "\",\"platform\":\"android\"}");
        Activity screen = click(loginScreen(), R.id.tvForgetPassword);
        screen.findViewById(R.id.btnPhoneReset).performClick();
        screen = click(screen, R.id.btnForgotPSWNext);
        type(screen, R.id.etForgotPasswordPhone, phone);
        screen = click(screen, R.id.btnGetSmsSubmit);
        String code = StandIns.shared().sms.lastCode(phone);
        type(screen, R.id.etPhoneSmsVerify, code.equals("000000") ? "111111" : "000000");
        screen = click(screen, R.id.btnVerifySmsSubmit);
        TextView error = screen.findViewById(R.id.tvError);
        assertTrue(error.isShown());
        assertEquals(screen.getString(R.string.error_verification_code), error.getText().toString());
        type(screen, R.id.etPhoneSmsVerify, code);
        screen = click(screen, R.id.btnVerifySmsSubmit);
        assertTrue(screen.getClass().getName(), screen instanceof LoginSuccessViewController_);
    }
}

package com.valritia.inaplab.service.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valritia.inaplab.error.CustomizeError.ErrorCode;
import com.valritia.inaplab.model.SmsVerifyModel;
import com.valritia.inaplab.model.cloud_api_response.LoginRegisterResponse;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.model.enum_.OathType;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.account.SmsService;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.account.impl.SmsAliyunDysmsServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import io.reactivex.rxjava3.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** The cloud jobs through the app's own services, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIns standIns;
    private NetworkService network;

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.shared();
        network = NetworkServiceImpl_.getInstance_(context);
    }

    private CloudResponse<LoginRegisterResponse> logIn(String email, String password) throws Exception {
        JSONObject account = new JSONObject().put("email", email).put("password", TStringUtility.makeMD5String(password));
        return network.login("media", RequestBodyMaker.normalMake(account)).blockingFirst();
    }

    /** Signs up (a second sign-up with the e-mail fails), logs in and keeps the user as the app does. */
    private User signUp(String email, String password) throws Exception {
        JSONObject account = new JSONObject().put("email", email).put("password", TStringUtility.makeMD5String(password))
                .put("name", "Ann").put("birthday", "1990-01-01").put("gender", "F").put("height", 170).put("weight", 60).put("ahi", 5);
        assertTrue(network.register("media", RequestBodyMaker.normalMake(account)).blockingFirst().isSuccess());
        CloudResponse<LoginRegisterResponse> again = network.register("media", RequestBodyMaker.normalMake(account)).blockingFirst();
        assertEquals(ErrorCode.ErrorAccountHasExist, again.getError().getCode());
        User user = new User();
        user.setAccount(email);
        String token = logIn(email, password).getData().getToken().getAccess_token();
        AccountService accounts = AccountServiceImpl_.getInstance_(context);
        return accounts.login(OathType.valritia.getId(), user, context, token).blockingFirst();
    }

    @Test
    public void signUpThenLogIn_wrongPasswordFails() throws Exception {
        String email = "ann" + System.nanoTime() + "@example.com";
        assertFalse(network.registercCheckAcountExist(email).blockingFirst().isSuccess());
        User user = signUp(email, "secret1");
        assertTrue(network.registercCheckAcountExist(email).blockingFirst().isSuccess());
        assertEquals(user.getToken(), AccountServiceImpl_.getInstance_(context).getUser().getToken());

        CloudResponse<LoginRegisterResponse> wrong = logIn(email, "secret2");
        assertFalse(wrong.isSuccess());
        assertEquals(ErrorCode.ErrorPasswordNotMatch, wrong.getError().getCode());
    }

    @Test
    public void smsWrongCodeOrNumberFails() throws Exception {
        String phone = "139" + (System.nanoTime() % 100000000);
        SmsService sms = SmsAliyunDysmsServiceImpl_.getInstance_(context);
        assertTrue(sms.sendSmsVerifyCode(phone).blockingGet());
        assertFalse(sms.sendSmsVerifyCode("").blockingGet());
        SmsVerifyModel verify = new SmsVerifyModel();
        verify.setPhoneNumber(phone);
        verify.setVerifyCode("x");
        assertEquals(ErrorCode.ErrorCredential, network.smsSignIn("media", verify).blockingFirst().getError().getCode());
    }

    @Test
    public void expiredTokenFailsTheCheck() throws Exception {
        User user = signUp("bob" + System.nanoTime() + "@example.com", "secret1");
        VerifyTokenBeforeApiService verify = VerifyTokenBeforeApiServiceImpl_.getInstance_(context);
        assertTrue(verify.checkTokenIsValid(user));
        assertTrue(verify.checkTokenExpired().blockingFirst());
        standIns.cloud.expireToken(user.getToken());
        assertFalse(verify.checkTokenIsValid(user));
        assertFalse(verify.checkTokenExpired().blockingFirst());
        // An e-mail account is not refreshed: the app is told to sign in again.
        TestObserver<Object> signInAgain = NavigationViewModel_.getInstance_(context).output.invalidTokenSubject.test();
        assertFalse(verify.processTokenExpired().blockingFirst());
        signInAgain.awaitCount(1).assertValue(true);
    }
}

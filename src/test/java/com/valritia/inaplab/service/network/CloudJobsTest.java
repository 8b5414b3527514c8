package com.valritia.inaplab.service.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valritia.inaplab.service.account.SmsService;
import com.valritia.inaplab.service.account.impl.SmsAliyunDysmsServiceImpl_;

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

    @Before
    public void setUp() throws Exception {
        standIns = StandIns.shared();
    }

    @Test
    public void smsCodeIsSent() {
        String phone = "139" + (System.nanoTime() % 100000000);
        SmsService sms = SmsAliyunDysmsServiceImpl_.getInstance_(context);
        assertTrue(sms.sendSmsVerifyCode(phone).blockingGet());
        assertNotNull(standIns.sms.lastCode(phone));
        assertFalse(sms.sendSmsVerifyCode("").blockingGet());
    }
}

package com.valritia.inaplab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.valritia.inaplab.dao.impl.DeviceCategoryDAOImpl_;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.model.enum_.DeviceType;
import com.valritia.inaplab.view.account.LoginViewController_;
import com.valritia.inaplab.view.splash.FirstPrivacyPoliceViewController_;

import launcher.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstUseShowsThePrivacyPageAndAcceptingItSeedsTheDatabaseAndOpensLogin() throws Exception {
        Activity screen = AppLauncher.launch();

        assertTrue(screen.getClass().getName(), screen instanceof FirstPrivacyPoliceViewController_);
        assertEquals("file:///android_asset/privacy_cn.html", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        Button accept = screen.findViewById(R.id.btnPrivacyAccept);
        assertFalse("accept waits for the check box", accept.isEnabled());
        assertFalse(INapProperties.INapShared.iNAPSharedPreference.contains(INapProperties.INapShared.objectBoxName));

        ((CheckBox) screen.findViewById(R.id.ckAccept)).performClick();
        accept.performClick();
        screen = AppLauncher.settle();

        assertTrue(screen.getClass().getName(), screen instanceof LoginViewController_);
        assertTrue(INapProperties.INapShared.iNAPSharedPreference.contains(INapProperties.INapShared.objectBoxName));
        assertEquals(13, DeviceCategoryDAOImpl_.getInstance_(screen).all().blockingFirst().size());
        // the R7S category is seeded under its own model id, beside the R07 one
        assertEquals(1, DeviceCategoryDAOImpl_.getInstance_(screen).findTypeAndModel(DeviceType.iNAP.getId(), DeviceModel.r7s.getId()).blockingFirst().size());
    }
}

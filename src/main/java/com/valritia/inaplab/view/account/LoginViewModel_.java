/*
 * Creates and caches a single LoginViewModel for the process, setting its data source, SMS service
 * and application context before first use.
 */
package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.SmsAliyunDysmsServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;

public final class LoginViewModel_
        extends LoginViewModel {

    private static LoginViewModel_ instance_;

    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(LoginViewModel_.class);

    private Context context_;

    private Object rootFragment_;

    private LoginViewModel_(Context context) {
        context_ = context;
    }

    private LoginViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Only the first call's context is used, and later calls return the cached instance. The
     * view-change notifier is set to null during construction and restored afterwards.
     */
    public static LoginViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LoginViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Runs once, before getInstance_ returns, so setup finds its dependencies already set.
     */
    private void init_() {
        dataSource = DataSource_.getInstance_(context_);
        smsService = SmsAliyunDysmsServiceImpl_.getInstance_(context_);
        applicationContext = context_;
    }

}

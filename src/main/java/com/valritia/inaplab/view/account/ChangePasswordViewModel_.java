/*
 * Supplies a single process-wide ChangePasswordViewModel built on the application context, with
 * its five dependencies taken from their own generated singletons.
 */
package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class ChangePasswordViewModel_ extends ChangePasswordViewModel {
    /**
     * Created on the first getInstance_ call and kept afterwards; later calls ignore their context
     * argument.
     */
    private static ChangePasswordViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private ChangePasswordViewModel_(Context context) {
        this.context_ = context;
    }

    public static ChangePasswordViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped for null while the instance is built and
            // put back afterwards, so construction registers nothing with it.
            org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context keeps the singleton from holding on to the caller's
            // Activity.
            instance_ = new ChangePasswordViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        }
        return instance_;
    }

    /**
     * Runs before the instance is returned; setUp and every handler depend on these fields.
     */
    private void init_() {
        this.accountService = AccountServiceImpl_.getInstance_(this.context_);
        this.networkService = NetworkServiceImpl_.getInstance_(this.context_);
        this.dataSource = DataSource_.getInstance_(this.context_);
        this.navigationViewModel = NavigationViewModel_.getInstance_(this.context_);
        this.verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(this.context_);
    }

    private ChangePasswordViewModel_(Context context, Object rootFragment) {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
    }
}

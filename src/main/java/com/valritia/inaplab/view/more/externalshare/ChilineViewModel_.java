/*
 * Keeps one shared ChilineViewModel for the whole process. The first getInstance_ call builds it
 * with the application context and injects its services; later calls return that same instance
 * whatever context they pass. Every controller therefore shares one view model, Input and Output.
 */
package com.valritia.inaplab.view.more.externalshare;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.ObjectBoxDatabase_;
import com.valritia.inaplab.dao.impl.PreferenceDaoImpl_;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

public final class ChilineViewModel_ extends ChilineViewModel {
    private static ChilineViewModel_ instance_;

    private static final Logger log = LoggerFactory.getLogger(ChilineViewModel_.class);

    private Context context_;

    private Object rootFragment_;

    private ChilineViewModel_(Context context) {
        context_ = context;
    }

    private ChilineViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ChilineViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier while the view model is built, so nothing created here
            // registers with a fragment's notifier. The previous notifier is put back afterwards.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used, so the singleton does not hold on to the calling
            // activity.
            instance_ = new ChilineViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        accountService = AccountServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        preferenceDao = PreferenceDaoImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

}

package com.valritia.inaplab.view.splash;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.ValritiaApplication_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirstPrivacyPoliceViewModel_ extends FirstPrivacyPoliceViewModel {

    private static FirstPrivacyPoliceViewModel_ instance_;

    @Generated private static final Logger log = LoggerFactory.getLogger(FirstPrivacyPoliceViewModel_.class);

    private Context context_;
    private Object rootFragment_;

    private FirstPrivacyPoliceViewModel_(Context context) {
        context_ = context;
    }

    public static FirstPrivacyPoliceViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detach the current view notifier while the singleton is built
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FirstPrivacyPoliceViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        valritiaApplication = ValritiaApplication_.getInstance();
        splashViewModel = SplashViewModel_.getInstance_(context_);
        context = context_;
    }

    private FirstPrivacyPoliceViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }
}

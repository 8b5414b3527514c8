package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class ECGFailureViewModel_ extends ECGFailureViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGFailureViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private static ECGFailureViewModel_ instance_;

    private ECGFailureViewModel_(Context context) {
        context_ = context;
    }

    public static ECGFailureViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier afterViewsNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ECGFailureViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(afterViewsNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        bloodMeasuringViewModel = BloodMeasuringViewModel_.getInstance_(context_);
    }

    private ECGFailureViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ECGViewModel_ extends ECGViewModel {

    private Context context_;

    private static ECGViewModel_ instance_;

    private ECGViewModel_(Context context) {
        context_ = context;
    }

    public static ECGViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ECGViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        bloodMeasuringViewModel = BloodMeasuringViewModel_.getInstance_(context_);
        ecgResultViewModel = ECGResultViewModel_.getInstance_(context_);
        ecgFailureViewModel = ECGFailureViewModel_.getInstance_(context_);
    }
}

package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class ECGInstructionViewModel_ extends ECGInstructionViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(ECGInstructionViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private static ECGInstructionViewModel_ instance_;

    private ECGInstructionViewModel_(Context context) {
        context_ = context;
    }

    public static ECGInstructionViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier afterViewsNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ECGInstructionViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(afterViewsNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
    }

    private ECGInstructionViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

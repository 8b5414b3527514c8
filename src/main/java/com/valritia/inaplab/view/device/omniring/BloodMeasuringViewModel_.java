package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class BloodMeasuringViewModel_ extends BloodMeasuringViewModel {

    /** initializing log **/
    @Generated
    private static final Logger log = LoggerFactory.getLogger(BloodMeasuringViewModel_.class);

    private Context context_;
    private Object rootFragment_;

    private static BloodMeasuringViewModel_ instance_;

    private BloodMeasuringViewModel_(Context context) {
        context_ = context;
    }

    private BloodMeasuringViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static BloodMeasuringViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BloodMeasuringViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
    }

}

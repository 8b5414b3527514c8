package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class BloodMeasuringViewModel_ extends BloodMeasuringViewModel {

    /** initializing log **/
    @Generated
    private static final b_2 log = c_2.c(BloodMeasuringViewModel_.class);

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
            si.c_2 previousNotifier = si.c_2.b;
            si.c_2.b = null;
            instance_ = new BloodMeasuringViewModel_(context.getApplicationContext());
            instance_.init_();
            si.c_2.b = previousNotifier;
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
    }

}

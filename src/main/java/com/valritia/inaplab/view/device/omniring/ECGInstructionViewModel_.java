package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class ECGInstructionViewModel_ extends ECGInstructionViewModel {
    @Generated
    private static final b_2 log = c_2.c(ECGInstructionViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private static ECGInstructionViewModel_ instance_;

    private ECGInstructionViewModel_(Context context) {
        context_ = context;
    }

    public static ECGInstructionViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            si.c_2 afterViewsNotifier = si.c_2.b;
            si.c_2.b = null;
            instance_ = new ECGInstructionViewModel_(context.getApplicationContext());
            instance_.init_();
            si.c_2.b = afterViewsNotifier;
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

package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class DoubtViewModel_ extends DoubtViewModel {

    /** initializing log **/
    @Generated
    private static final Logger log = LoggerFactory.getLogger(DoubtViewModel_.class);

    private Context context_;
    private Object rootFragment_;

    private static DoubtViewModel_ instance_;

    private DoubtViewModel_(Context context) {
        context_ = context;
    }

    private DoubtViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DoubtViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DoubtViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
    }

}

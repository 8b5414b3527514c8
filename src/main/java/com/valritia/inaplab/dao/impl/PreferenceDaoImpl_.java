package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferenceDaoImpl_ extends PreferenceDaoImpl {

    private Context context_;

    private Object rootFragment_;

    private static PreferenceDaoImpl_ instance_;

    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger( PreferenceDaoImpl_.class);

    private PreferenceDaoImpl_(Context context) {
        context_ = context;
    }

    private PreferenceDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static PreferenceDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PreferenceDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }


}

package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.Generated;

import si.c_2;

public final class PreferenceDaoImpl_ extends PreferenceDaoImpl {

    private Context context_;

    private Object rootFragment_;

    private static PreferenceDaoImpl_ instance_;

    @Generated
    private static final cj.b_2 log = cj.c_2.c( PreferenceDaoImpl_.class);

    private PreferenceDaoImpl_(Context context) {
        context_ = context;
    }

    private PreferenceDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static PreferenceDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            c_2 previousNotifier = c_2.b;
            c_2.b = null;
            instance_ = new PreferenceDaoImpl_(context.getApplicationContext());
            instance_.init_();
            c_2.b = previousNotifier;
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }


}

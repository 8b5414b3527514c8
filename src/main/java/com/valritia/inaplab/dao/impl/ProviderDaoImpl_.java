package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.Generated;

import si.c_2;

public final class ProviderDaoImpl_ extends ProviderDaoImpl {

    private Context context_;

    private Object rootFragment_;

    private static ProviderDaoImpl_ instance_;

    @Generated
    private static final cj.b_2 log = cj.c_2.c( ProviderDaoImpl_.class);

    private ProviderDaoImpl_(Context context) {
        context_ = context;
    }

    private ProviderDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static ProviderDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            c_2 previousNotifier = c_2.b;
            c_2.b = null;
            instance_ = new ProviderDaoImpl_(context.getApplicationContext());
            instance_.init_();
            c_2.b = previousNotifier;
        }
        return instance_;
    }

    private void init_() {
    }


}

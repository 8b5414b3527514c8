package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProviderDaoImpl_ extends ProviderDaoImpl {

    private Context context_;

    private Object rootFragment_;

    private static ProviderDaoImpl_ instance_;

    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger( ProviderDaoImpl_.class);

    private ProviderDaoImpl_(Context context) {
        context_ = context;
    }

    private ProviderDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static ProviderDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ProviderDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }


}

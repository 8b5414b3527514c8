package com.valritia.inaplab.service.network.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class NetworkServiceImpl_
    extends NetworkServiceImpl
{

    private Context context;
    private Object rootFragment;
    private static NetworkServiceImpl_ instance;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(NetworkServiceImpl_.class);

    private NetworkServiceImpl_(Context context) {
        this.context = context;
    }

    public static NetworkServiceImpl_ getInstance_(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new NetworkServiceImpl_(context.getApplicationContext());
            instance.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private NetworkServiceImpl_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
    }

    private void init_() {
    }

}

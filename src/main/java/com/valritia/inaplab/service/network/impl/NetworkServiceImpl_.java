package com.valritia.inaplab.service.network.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class NetworkServiceImpl_
    extends NetworkServiceImpl
{

    private Context context;
    private Object rootFragment;
    private static NetworkServiceImpl_ instance;
    @Generated
    private static final b_2 log = c_2.c(NetworkServiceImpl_.class);

    private NetworkServiceImpl_(Context context) {
        this.context = context;
    }

    public static NetworkServiceImpl_ getInstance_(Context context) {
        if (instance == null) {
            si.c_2 previousNotifier = si.c_2.b;
            si.c_2.b = null;
            instance = new NetworkServiceImpl_(context.getApplicationContext());
            instance.init_();
            si.c_2.b = previousNotifier;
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

package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdaptorEnable_
    extends AdaptorEnable
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(AdaptorEnable_.class);
    private static AdaptorEnable_ instance_;
    private Context savedContext;
    private Object rootFragment;

    private AdaptorEnable_(Context context) {
        super();
        savedContext = context;
    }

    public static AdaptorEnable_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AdaptorEnable_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        context = savedContext;
    }

    private AdaptorEnable_(Context context, Object rootFragment) {
        super();
        savedContext = context;
        this.rootFragment = rootFragment;
    }

}

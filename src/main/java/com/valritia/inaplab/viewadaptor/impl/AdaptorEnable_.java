package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import logging.Logger;
import logging.LoggerFactory;

import lombok.Generated;

import viewnotifier.ViewChangedNotifier;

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
            ViewChangedNotifier previousNotifier = ViewChangedNotifier.currentNotifier;
            ViewChangedNotifier.currentNotifier = null;
            instance_ = new AdaptorEnable_(context.getApplicationContext());
            instance_.init_();
            ViewChangedNotifier.currentNotifier = previousNotifier;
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

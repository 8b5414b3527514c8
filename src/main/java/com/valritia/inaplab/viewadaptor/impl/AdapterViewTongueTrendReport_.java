package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class AdapterViewTongueTrendReport_
    extends AdapterViewTongueTrendReport
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(AdapterViewTongueTrendReport_.class);
    private Context savedContext;
    private Object rootFragment;

    private AdapterViewTongueTrendReport_(Context context) {
        super();
        savedContext = context;
        init_();
    }

    public static AdapterViewTongueTrendReport_ getInstance_(Context context) {
        return new AdapterViewTongueTrendReport_(context);
    }

    private void init_() {
        context = savedContext;
    }

    public void rebind(Context context) {
        savedContext = context;
        init_();
    }

    public static AdapterViewTongueTrendReport_ getInstance_(Context context, Object rootFragment) {
        return new AdapterViewTongueTrendReport_(context, rootFragment);
    }

    private AdapterViewTongueTrendReport_(Context context, Object rootFragment) {
        super();
        savedContext = context;
        this.rootFragment = rootFragment;
        init_();
    }

}

package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class AdapterViewTrendsChart_
    extends AdapterViewTrendsChart
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(AdapterViewTrendsChart_.class);
    private Context savedContext;
    private Object rootFragment;

    private AdapterViewTrendsChart_(Context context) {
        super();
        savedContext = context;
        init_();
    }

    public static AdapterViewTrendsChart_ getInstance_(Context context) {
        return new AdapterViewTrendsChart_(context);
    }

    public void rebind(Context context) {
        savedContext = context;
        init_();
    }

    private void init_() {
    }

    public static AdapterViewTrendsChart_ getInstance_(Context context, Object rootFragment) {
        return new AdapterViewTrendsChart_(context, rootFragment);
    }

    private AdapterViewTrendsChart_(Context context, Object rootFragment) {
        super();
        savedContext = context;
        this.rootFragment = rootFragment;
        init_();
    }

}

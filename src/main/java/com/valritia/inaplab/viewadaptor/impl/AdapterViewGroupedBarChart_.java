package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class AdapterViewGroupedBarChart_ extends AdapterViewGroupedBarChart {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(AdapterViewGroupedBarChart_.class);

    private Context context_;
    private Object rootFragment_;

    private AdapterViewGroupedBarChart_(Context context_) {
        this.context_ = context_;
        init_();
    }

    public static AdapterViewGroupedBarChart_ getInstance_(Context context) {
        return new AdapterViewGroupedBarChart_(context);
    }

    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

    public static AdapterViewGroupedBarChart_ getInstance_(Context context, Object rootFragment) {
        return new AdapterViewGroupedBarChart_(context, rootFragment);
    }

    private AdapterViewGroupedBarChart_(Context context_, Object rootFragment_) {
        this.context_ = context_;
        this.rootFragment_ = rootFragment_;
        init_();
    }

    private void init_() {
    }

}

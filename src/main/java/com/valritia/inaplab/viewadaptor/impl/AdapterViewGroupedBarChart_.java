package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class AdapterViewGroupedBarChart_ extends AdapterViewGroupedBarChart {

    @Generated
    private static final b_2 log = c_2.c(AdapterViewGroupedBarChart_.class);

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

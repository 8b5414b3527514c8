package com.valritia.inaplab.viewadaptor.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

final public class AdapterViewResultDetailChart_
    extends AdapterViewResultDetailChart
{
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AdapterViewResultDetailChart_.class);


    private Object rootFragment_;
    private android.content.Context context_;

    private AdapterViewResultDetailChart_(android.content.Context context) {
        context_ = context;
        init_();
    }

    public static AdapterViewResultDetailChart_ getInstance_(android.content.Context context) {
        return new AdapterViewResultDetailChart_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(android.content.Context context) {
        context_ = context;
        init_();

    }

    public static AdapterViewResultDetailChart_ getInstance_(android.content.Context context, Object rootFragment) {
        return new AdapterViewResultDetailChart_(context, rootFragment);
    }

    private AdapterViewResultDetailChart_(android.content.Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}

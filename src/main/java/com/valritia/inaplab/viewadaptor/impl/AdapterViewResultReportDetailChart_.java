package com.valritia.inaplab.viewadaptor.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

final public class AdapterViewResultReportDetailChart_
    extends AdapterViewResultReportDetailChart
{
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AdapterViewResultReportDetailChart_.class);


    private Object rootFragment_;
    private android.content.Context context_;

    private AdapterViewResultReportDetailChart_(android.content.Context context) {
        context_ = context;
        init_();
    }

    public static AdapterViewResultReportDetailChart_ getInstance_(android.content.Context context) {
        return new AdapterViewResultReportDetailChart_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(android.content.Context context) {
        context_ = context;
        init_();

    }

    public static AdapterViewResultReportDetailChart_ getInstance_(android.content.Context context, Object rootFragment) {
        return new AdapterViewResultReportDetailChart_(context, rootFragment);
    }

    private AdapterViewResultReportDetailChart_(android.content.Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

}

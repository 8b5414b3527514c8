package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class AdapterViewDeviceRecordCheckRestRatings_ extends
        AdapterViewDeviceRecordCheckRestRatings {

    @Generated
    private static final b_2 log = c_2
            .c(AdapterViewDeviceRecordCheckRestRatings_.class);

    private Context context_;
    private Object rootFragment_;
    private static AdapterViewDeviceRecordCheckRestRatings_ instance_;

    private AdapterViewDeviceRecordCheckRestRatings_(
            Context context_) {
        this.context_ = context_;
    }

    public static AdapterViewDeviceRecordCheckRestRatings_ getInstance_(
            Context context) {
        if (instance_ == null) {
            // 创建并初始化单例期间暂时置空 si.c_2.b, 之后恢复原值
            si.c_2 previousNotifier_ = si.c_2.b;
            si.c_2.b = null;
            instance_ = new AdapterViewDeviceRecordCheckRestRatings_(
                    context.getApplicationContext());
            instance_.init_();
            si.c_2.b = previousNotifier_;
        }
        return instance_;
    }

    private AdapterViewDeviceRecordCheckRestRatings_(
            Context context_, Object rootFragment_) {
        this.context_ = context_;
        this.rootFragment_ = rootFragment_;
    }

    private void init_() {
    }

}

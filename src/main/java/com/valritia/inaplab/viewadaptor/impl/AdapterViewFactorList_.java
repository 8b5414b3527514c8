package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class AdapterViewFactorList_ extends AdapterViewFactorList {

    @Generated
    private static final b_2 log = c_2.c(AdapterViewFactorList_.class);

    private Context context_;
    private Object rootFragment_;
    private static AdapterViewFactorList_ instance_;

    private AdapterViewFactorList_(
            Context context_) {
        this.context_ = context_;
    }

    public static AdapterViewFactorList_ getInstance_(
            Context context) {
        if (instance_ == null) {
            // 创建并初始化单例期间暂时置空 si.c_2.b, 之后恢复原值
            si.c_2 previousNotifier_ = si.c_2.b;
            si.c_2.b = null;
            instance_ = new AdapterViewFactorList_(
                    context.getApplicationContext());
            instance_.init_();
            si.c_2.b = previousNotifier_;
        }
        return instance_;
    }

    private AdapterViewFactorList_(
            Context context_, Object rootFragment_) {
        this.context_ = context_;
        this.rootFragment_ = rootFragment_;
    }

    private void init_() {
    }

}

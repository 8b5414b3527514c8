package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class AdapterViewDeviceRecordCheckRestRatings_ extends
        AdapterViewDeviceRecordCheckRestRatings {

    @Generated
    private static final Logger log = LoggerFactory
            .getLogger(AdapterViewDeviceRecordCheckRestRatings_.class);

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
            // 创建并初始化单例期间暂时置空当前的 notifier, 之后恢复原值
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AdapterViewDeviceRecordCheckRestRatings_(
                    context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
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

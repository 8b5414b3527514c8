package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class AdapterViewDeviceRecordCheckRemedies_
        extends AdapterViewDeviceRecordCheckRemedies {

    @Generated
    private static final Logger log = LoggerFactory
            .getLogger(AdapterViewDeviceRecordCheckRemedies_.class);

    private Context context_;
    private Object rootFragment_;
    private static AdapterViewDeviceRecordCheckRemedies_ instance_;

    private AdapterViewDeviceRecordCheckRemedies_(
            Context context_) {
        this.context_ = context_;
    }

    public static AdapterViewDeviceRecordCheckRemedies_ getInstance_(
            Context context) {
        if (instance_ == null) {
            // 创建并初始化单例期间暂时置空当前的 notifier, 之后恢复原值
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AdapterViewDeviceRecordCheckRemedies_(
                    context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private AdapterViewDeviceRecordCheckRemedies_(
            Context context_, Object rootFragment_) {
        this.context_ = context_;
        this.rootFragment_ = rootFragment_;
    }

    private void init_() {
    }

}

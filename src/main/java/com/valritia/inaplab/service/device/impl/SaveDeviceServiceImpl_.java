package com.valritia.inaplab.service.device.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.DeviceCategoryDAOImpl_;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SaveDeviceServiceImpl_ extends SaveDeviceServiceImpl {

    private static SaveDeviceServiceImpl_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(SaveDeviceServiceImpl_.class);

    private SaveDeviceServiceImpl_(Context context) {
        context_ = context;
    }

    public static SaveDeviceServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SaveDeviceServiceImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private Context context_;
    private Object rootFragment_;

    private void init_() {
        deviceCategoryDao = DeviceCategoryDAOImpl_.getInstance_(context_);
        deviceDao = DeviceDAOImpl_.getInstance_(context_);
    }

    private SaveDeviceServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

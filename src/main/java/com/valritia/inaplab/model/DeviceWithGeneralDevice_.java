package com.valritia.inaplab.model;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class DeviceWithGeneralDevice_
    extends DeviceWithGeneralDevice
{

    private Context context_;
    private Object rootFragment_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(DeviceWithGeneralDevice_.class);

    private DeviceWithGeneralDevice_(Context context) {
        context_ = context;
        init_();
    }

    public static DeviceWithGeneralDevice_ getInstance_(Context context) {
        return new DeviceWithGeneralDevice_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public static DeviceWithGeneralDevice_ getInstance_(Context context, Object rootFragment) {
        return new DeviceWithGeneralDevice_(context, rootFragment);
    }

    private DeviceWithGeneralDevice_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    private void init_() {
    }

}

package com.valritia.inaplab.service.device.impl;

import android.content.Context;

import notifier.ViewChangedNotifier;

public final class CheckSerialNoServiceImpl_ extends CheckSerialNoServiceImpl {

    private static CheckSerialNoServiceImpl_ instance_;


    private CheckSerialNoServiceImpl_(Context context) {
        context_ = context;
    }

    /**
     * Lazily builds the single instance from the application context, so no Activity is held; the
     * global notifier is cleared during construction and init_, then restored.
     */
    public static CheckSerialNoServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            ViewChangedNotifier previousNotifier = ViewChangedNotifier.currentNotifier;
            ViewChangedNotifier.currentNotifier = null;
            instance_ = new CheckSerialNoServiceImpl_(context.getApplicationContext());
            instance_.init_();
            ViewChangedNotifier.currentNotifier = previousNotifier;
        }
        return instance_;
    }

    private Context context_;
    private Object rootFragment_;

    private void init_() {
    }

    private CheckSerialNoServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

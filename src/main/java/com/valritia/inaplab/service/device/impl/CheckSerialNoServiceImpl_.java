/*
 * Holds one lazily created instance per process, bound to the application context. The global
 * view-change notifier is cleared while the instance is built and restored afterwards.
 */
package com.valritia.inaplab.service.device.impl;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckSerialNoServiceImpl_ extends CheckSerialNoServiceImpl {

    private static CheckSerialNoServiceImpl_ instance_;


    private CheckSerialNoServiceImpl_(Context context) {
        context_ = context;
    }

    public static CheckSerialNoServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // Keeps the current notifier so it can be put back after init_.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept, so the singleton never holds a short-lived activity
            // context.
            instance_ = new CheckSerialNoServiceImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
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

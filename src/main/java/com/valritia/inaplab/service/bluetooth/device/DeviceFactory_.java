/*
 * Creates and caches one DeviceFactory_ for the whole process. On the first call getInstance_
 * builds it from the application context and runs init_, which is empty. Every later call returns
 * that same object and ignores the context it is given. The class adds nothing else to
 * DeviceFactory.
 */
package com.valritia.inaplab.service.bluetooth.device;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceFactory_
        extends DeviceFactory {

    private Context context_;

    private Object rootFragment_;

    /**
     * Null until the first getInstance_ call, which creates it; later calls reuse it.
     */
    private static DeviceFactory_ instance_;

    private DeviceFactory_(Context context) {
        context_ = context;
    }

    public static DeviceFactory_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the singleton is built, then restored
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so no shorter-lived
            // component is held.
            instance_ = new DeviceFactory_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
    }

    private DeviceFactory_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

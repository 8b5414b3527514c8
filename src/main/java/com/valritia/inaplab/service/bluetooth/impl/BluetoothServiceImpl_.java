/*
 * Creates and caches one BluetoothServiceImpl_ for the whole process from the application context.
 * On that first call init_ fills in the inherited dataSource with the DataSource_ singleton before
 * the instance is returned. connect and disconnect need dataSource, which is why instances should
 * come from getInstance_. Later calls return the same object and ignore the context passed in.
 */
package com.valritia.inaplab.service.bluetooth.impl;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class BluetoothServiceImpl_
        extends BluetoothServiceImpl {

    private Context context_;

    private Object rootFragment_;

    /**
     * Null until the first getInstance_ call; every later call returns this same instance.
     */
    private static BluetoothServiceImpl_ instance_;

    private BluetoothServiceImpl_(Context context) {
        context_ = context;
    }

    public static BluetoothServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the singleton is built, then restored
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BluetoothServiceImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        // Passes on the stored application context, so the DataSource_ singleton is built from the
        // same context if this is its first use.
        dataSource = DataSource_.getInstance_(context_);
    }

    private BluetoothServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

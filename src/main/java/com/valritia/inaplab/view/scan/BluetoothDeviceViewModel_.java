/*
 * A process-wide, lazily created instance of the Bluetooth view model, tied to the application
 * context; on first creation it fetches the shared search-device view model.
 */
package com.valritia.inaplab.view.scan;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothDeviceViewModel_
    extends BluetoothDeviceViewModel
{

    private Context context_;
    private Object rootFragment_;

    private BluetoothDeviceViewModel_(Context context) {
        context_ = context;
    }

    private BluetoothDeviceViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Only the first call's context is used, reduced to its application context; later calls
     * return the same instance.
     */
    public static BluetoothDeviceViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while constructing so nothing built here registers with a
            // caller's notifier, then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new BluetoothDeviceViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(context_);
    }

    private static BluetoothDeviceViewModel_ instance_ = null;

}

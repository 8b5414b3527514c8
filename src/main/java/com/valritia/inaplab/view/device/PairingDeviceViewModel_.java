/*
 * Provides one process-wide PairingDeviceViewModel instance, built on the application context, and
 * wires in its collaborators. The first getInstance_ call constructs the object, and init_ then
 * fetches the add-device list, navigation, search and data source singletons from their own
 * getInstance_ methods. Later calls return the cached instance whatever context they pass.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel_;

import org.androidannotations.api.view.OnViewChangedNotifier;

@lombok.extern.slf4j.Slf4j
public final class PairingDeviceViewModel_
    extends PairingDeviceViewModel
{

    private Context context_;
    private Object rootFragment_;
    /**
     * Cached instance; getInstance_ checks and sets it without any locking.
     */
    private static PairingDeviceViewModel_ instance_;

    private PairingDeviceViewModel_(Context context) {
        context_ = context;
    }

    private PairingDeviceViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PairingDeviceViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is swapped for null while the instance is built and put back
            // afterwards, so the caller's notifier is unchanged.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PairingDeviceViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        addDeviceListViewModel = AddDeviceListViewModel_.getInstance_(context_);
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
    }

}

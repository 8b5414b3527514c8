/*
 * A process-wide, lazily created instance of the scan view model, tied to the application context.
 * On first creation it fetches the search-device, navigation and data source instances.
 */
package com.valritia.inaplab.view.scan;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class BarCodeScanViewModel_
    extends BarCodeScanViewModel
{

    private Context context_;
    private Object rootFragment_;

    private BarCodeScanViewModel_(Context context) {
        context_ = context;
    }

    private BarCodeScanViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first caller creates the instance, and every later call returns it; the context passed
     * later is ignored.
     */
    public static BarCodeScanViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clearing the current notifier during construction keeps anything built here from
            // registering with a calling fragment's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, so the instance does not hold the activity passed
            // in.
            instance_ = new BarCodeScanViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(context_);
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
    }

    private static BarCodeScanViewModel_ instance_ = null;

}

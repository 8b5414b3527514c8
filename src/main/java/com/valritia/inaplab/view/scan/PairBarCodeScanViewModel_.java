/*
 * Supplies a lazily built, process-wide pairing scan view model. The first getInstance_ call
 * creates it with the application context and fills its search, navigation and data source fields.
 * Every later call returns that same instance and ignores the context passed in.
 */
package com.valritia.inaplab.view.scan;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class PairBarCodeScanViewModel_
    extends PairBarCodeScanViewModel
{
    private static PairBarCodeScanViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private PairBarCodeScanViewModel_(Context context) {
        context_ = context;
    }

    private PairBarCodeScanViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PairBarCodeScanViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared during construction, so nothing built here registers
            // with the caller's notifier, and it is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context means the singleton does not hold on to the calling
            // activity.
            instance_ = new PairBarCodeScanViewModel_(context.getApplicationContext());
            ((PairBarCodeScanViewModel_) instance_).init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(context_);
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
    }

}

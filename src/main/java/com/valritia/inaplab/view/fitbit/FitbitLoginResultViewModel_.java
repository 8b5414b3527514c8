/*
 * Holds one FitbitLoginResultViewModel for the whole process and fills its service and view-model
 * dependencies, each taken from that type's own getInstance_. The first getInstance_ call builds
 * it with the application context, so it keeps no reference to the calling activity. Later calls
 * return the same object and ignore their argument.
 */
package com.valritia.inaplab.view.fitbit;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.fitbit.FitbitServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.device.AddDeviceListViewModel_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class FitbitLoginResultViewModel_
    extends FitbitLoginResultViewModel
{

    private Context context_;
    private Object rootFragment_;
    private static FitbitLoginResultViewModel_ instance_;

    private FitbitLoginResultViewModel_(Context context) {
        context_ = context;
    }

    private FitbitLoginResultViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static FitbitLoginResultViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built, so init_ runs with no view
            // notifier; the previous one is then put back.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FitbitLoginResultViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Runs once, at first creation; each dependency comes from its own getInstance_, so it is
     * shared with every other user of that service.
     */
    private void init_() {
        mFitbitDeviceService = com.valritia.inaplab.service.fitbit.FitbitServiceImpl_.getInstance_(context_);
        mNetworkService = NetworkServiceImpl_.getInstance_(context_);
        mNavigationViewModel = NavigationViewModel_.getInstance_(context_);
        mSearchDeviceViewModel = SearchDeviceViewModel_.getInstance_(context_);
        mDeviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
        mAddDeviceListViewModel = AddDeviceListViewModel_.getInstance_(context_);
        mDataSource = DataSource_.getInstance_(context_);
        mDeviceService = DeviceServiceImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
    }

}

/*
 * Provides one shared instance of the device-history view model whose collaborators come from
 * their own singleton factories. The first getInstance_ call builds the instance with the
 * application context, and init_ fills the DAO, data source, network and device service fields
 * before the instance is returned.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;

import com.valritia.inaplab.dao.impl.DeviceCategoryDAOImpl_;
import com.valritia.inaplab.dao.impl.DeviceHistoryDaoImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class DeviceHistoryListViewModel_ extends DeviceHistoryListViewModel {

    /**
     * Created on the first getInstance_ call and returned by every later call.
     */
    private static DeviceHistoryListViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private DeviceHistoryListViewModel_(Context context) {
        context_ = context;
    }

    private DeviceHistoryListViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DeviceHistoryListViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the singleton is built, then restored.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's context, so the
            // long-lived instance does not hold an activity passed in.
            DeviceHistoryListViewModel_.instance_ = new DeviceHistoryListViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Must run before the instance is used, since every handler in the view model reads these
     * fields.
     */
    private void init_() {
        mDeviceHistoryDao = DeviceHistoryDaoImpl_.getInstance_(context_);
        mDeviceCategoryDao = DeviceCategoryDAOImpl_.getInstance_(context_);
        mDataSource = DataSource_.getInstance_(context_);
        mNetworkService = NetworkServiceImpl_.getInstance_(context_);
        mDeviceService = DeviceServiceImpl_.getInstance_(context_);
    }

}

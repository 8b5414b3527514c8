package com.valritia.inaplab.view.scan;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.DeviceCategoryDAOImpl_;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.service.bluetooth.impl.BluetoothServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.device.impl.CheckSerialNoServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.service.record.impl.ComplianceRecordServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.device.PairingDeviceViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchDeviceViewModel_ extends SearchDeviceViewModel {

    private static SearchDeviceViewModel_ instance_;

    @Generated private static final Logger log = LoggerFactory.getLogger(SearchDeviceViewModel_.class);

    private Context context_;
    private Object rootFragment_;

    private SearchDeviceViewModel_(Context context) {
        context_ = context;
    }

    public static SearchDeviceViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // Detach the current view notifier while the singleton is built
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SearchDeviceViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        pairingDeviceViewModel = PairingDeviceViewModel_.getInstance_(context_);
        deviceService = DeviceServiceImpl_.getInstance_(context_);
        bluetoothService = BluetoothServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
        deviceCategoryDao = DeviceCategoryDAOImpl_.getInstance_(context_);
        checkSerialNoService = CheckSerialNoServiceImpl_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        deviceDao = DeviceDAOImpl_.getInstance_(context_);
        complianceRecordService = ComplianceRecordServiceImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
    }

    private SearchDeviceViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }
}

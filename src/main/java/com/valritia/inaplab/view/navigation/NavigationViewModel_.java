package com.valritia.inaplab.view.navigation;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.ObjectBoxDatabase_;
import com.valritia.inaplab.dao.impl.RecordDaoImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.device.DeviceHistoryListViewModel_;
import com.valritia.inaplab.view.device.DeviceSettingViewModel_;
import com.valritia.inaplab.view.device.DeviceTimeSyncViewModel_;
import com.valritia.inaplab.view.device.TongueStrengthViewModel_;
import com.valritia.inaplab.view.device.omniring.BloodMeasuringViewModel_;
import com.valritia.inaplab.view.device.omniring.ECGViewModel_;
import com.valritia.inaplab.view.main.MainPageViewModel_;
import com.valritia.inaplab.view.record.ResultReportViewModel_;
import com.valritia.inaplab.view.record.ResultsViewModel_;
import com.valritia.inaplab.view.record.TrendsViewModel_;
import com.valritia.inaplab.view.scan.BarCodeScanViewModel_;
import com.valritia.inaplab.view.scan.SearchDeviceViewModel_;

import lombok.Generated;

public final class NavigationViewModel_
    extends NavigationViewModel
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(NavigationViewModel_.class);
    private Context context_;
    private Object rootFragment_;
    private static NavigationViewModel_ instance_;

    private NavigationViewModel_(Context context) {
        context_ = context;
        rootFragment_ = (null);
    }

    private NavigationViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static NavigationViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // the singleton must not register with any activity's notifier
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new NavigationViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        mainPageViewModel = MainPageViewModel_.getInstance_(context_);
        barCodeScanViewModel = BarCodeScanViewModel_.getInstance_(context_);
        deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(context_);
        ecgViewModel = ECGViewModel_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        recordDao = RecordDaoImpl_.getInstance_(context_);
        database = ObjectBoxDatabase_.getInstance_(context_);
        trendsViewModel = TrendsViewModel_.getInstance_(context_);
        resultsViewModel = ResultsViewModel_.getInstance_(context_);
        resultReportViewModel = ResultReportViewModel_.getInstance_(context_);
        searchDeviceViewModel = SearchDeviceViewModel_.getInstance_(context_);
        deviceTimeSyncViewModel = DeviceTimeSyncViewModel_.getInstance_(context_);
        mTongueStrengthViewModel = TongueStrengthViewModel_.getInstance_(context_);
        mDeviceHistoryListViewModel = DeviceHistoryListViewModel_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
        bloodMeasuringViewModel = BloodMeasuringViewModel_.getInstance_(context_);
    }

}

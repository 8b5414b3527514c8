package com.valritia.inaplab.view.record;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.main.FactorsSelectViewModel_;
import com.valritia.inaplab.view.main.RestRatingSelectViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class DeviceRecordViewModel_ extends DeviceRecordViewModel {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(DeviceRecordViewModel_.class);

    private Context context_;
    private Object rootFragment_;
    private static DeviceRecordViewModel_ instance_;

    private DeviceRecordViewModel_(Context context) {
        context_ = context;
    }

    private DeviceRecordViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DeviceRecordViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The singleton is built with no active view notifier.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DeviceRecordViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        factorsSelectViewModel = FactorsSelectViewModel_.getInstance_(context_);
        restRatingsSelectViewModel = RestRatingSelectViewModel_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
    }
}

package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.fitbit.FitbitServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceCategoryServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddDeviceListViewModel_ extends AddDeviceListViewModel {

    private static AddDeviceListViewModel_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(AddDeviceListViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private AddDeviceListViewModel_(Context context) {
        context_ = context;
    }

    public static AddDeviceListViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AddDeviceListViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        deviceCategoryService = DeviceCategoryServiceImpl_.getInstance_(context_);
        mFitbitDeviceService = FitbitServiceImpl_.getInstance_(context_);
        mDataSource = DataSource_.getInstance_(context_);
        mAccountService = AccountServiceImpl_.getInstance_(context_);
        mContext = context_;
        context = context_;
    }

    private AddDeviceListViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

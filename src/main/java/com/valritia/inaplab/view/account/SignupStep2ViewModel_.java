package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignupStep2ViewModel_
    extends SignupStep2ViewModel
{

    private static SignupStep2ViewModel_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(SignupStep2ViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private SignupStep2ViewModel_(Context context) {
        context_ = context;
    }

    public static SignupStep2ViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SignupStep2ViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        accountService = AccountServiceImpl_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
    }

    private SignupStep2ViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;

import lombok.Generated;

public final class SignupViewModel_
    extends SignupViewModel
{

    @Generated
    private final static org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(SignupViewModel_.class);
    private static SignupViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private SignupViewModel_(Context context) {
        context_ = context;
    }

    private SignupViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static SignupViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The singleton is built with no view notifier attached.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new SignupViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        accountService = AccountServiceImpl_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
        signupStep2ViewModel = SignupStep2ViewModel_.getInstance_(context_);
    }

}

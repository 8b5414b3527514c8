package com.valritia.inaplab.view.account;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountViewModel_
        extends AccountViewModel
{

    @Generated
    private static final Logger log = LoggerFactory.getLogger(AccountViewModel_.class);
    private static AccountViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private AccountViewModel_(Context context) {
        context_ = context;
    }

    private AccountViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AccountViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AccountViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        accountService = AccountServiceImpl_.getInstance_(context_);
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
    }


}

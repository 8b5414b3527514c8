package com.valritia.inaplab.service.network.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class VerifyTokenBeforeApiServiceImpl_
    extends VerifyTokenBeforeApiServiceImpl
{

    private Context context;
    private Object rootFragment;
    private static VerifyTokenBeforeApiServiceImpl_ instance;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(VerifyTokenBeforeApiServiceImpl_.class);

    private VerifyTokenBeforeApiServiceImpl_(Context context) {
        this.context = context;
    }

    public static VerifyTokenBeforeApiServiceImpl_ getInstance_(Context context) {
        if (instance == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance = new VerifyTokenBeforeApiServiceImpl_(context.getApplicationContext());
            instance.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {
        networkService = NetworkServiceImpl_.getInstance_(context);
        dataSource = DataSource_.getInstance_(context);
        accountService = AccountServiceImpl_.getInstance_(context);
        navigationViewModel = NavigationViewModel_.getInstance_(context);
    }

    private VerifyTokenBeforeApiServiceImpl_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment = rootFragment;
    }

}

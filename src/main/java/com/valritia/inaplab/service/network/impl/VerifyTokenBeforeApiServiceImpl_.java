package com.valritia.inaplab.service.network.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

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
    private static final b_2 log = c_2.c(VerifyTokenBeforeApiServiceImpl_.class);

    private VerifyTokenBeforeApiServiceImpl_(Context context) {
        this.context = context;
    }

    public static VerifyTokenBeforeApiServiceImpl_ getInstance_(Context context) {
        if (instance == null) {
            si.c_2 previousNotifier = si.c_2.b;
            si.c_2.b = null;
            instance = new VerifyTokenBeforeApiServiceImpl_(context.getApplicationContext());
            instance.init_();
            si.c_2.b = previousNotifier;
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

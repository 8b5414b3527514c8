package com.valritia.inaplab.service.record.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import com.valritia.inaplab.dao.impl.ComplianceRecordDaoImpl_;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.UserDAOImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.main.MainPageViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class ComplianceRecordServiceImpl_
    extends ComplianceRecordServiceImpl
{

    @Generated
    private final static b_2 log = c_2.c(ComplianceRecordServiceImpl_.class);
    private Context context_;
    private Object rootFragment_;
    private static ComplianceRecordServiceImpl_ instance_;

    private ComplianceRecordServiceImpl_(Context context) {
        context_ = context;
    }

    private ComplianceRecordServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static ComplianceRecordServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            si.c_2 previousNotifier = si.c_2.b;
            si.c_2.b = null;
            instance_ = new ComplianceRecordServiceImpl_(context.getApplicationContext());
            instance_.init_();
            si.c_2.b = previousNotifier;
        }
        return instance_;
    }

    private void init_() {
        complianceRecordDao = ComplianceRecordDaoImpl_.getInstance_(context_);
        deviceDao = DeviceDAOImpl_.getInstance_(context_);
        userDAO = UserDAOImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
        mainPageViewModel = MainPageViewModel_.getInstance_(context_);
        mNavigationViewModel = NavigationViewModel_.getInstance_(context_);
    }

}

package com.valritia.inaplab.service.record.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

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
    private final static Logger log = LoggerFactory.getLogger(ComplianceRecordServiceImpl_.class);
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
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ComplianceRecordServiceImpl_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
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

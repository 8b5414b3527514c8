package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.dao.impl.ComplianceRecordDaoImpl_;
import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;
import com.valritia.inaplab.dao.impl.DeviceRecordDaoImpl_;
import com.valritia.inaplab.dao.impl.InapSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.ObjectBoxDatabase_;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.PreferenceDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordHasFactorDaoImpl_;
import com.valritia.inaplab.dao.impl.ReportDataDaoImpl_;
import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonalInfoViewModel_
    extends PersonalInfoViewModel
{

    private static PersonalInfoViewModel_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(PersonalInfoViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private PersonalInfoViewModel_(Context context) {
        context_ = context;
    }

    public static PersonalInfoViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PersonalInfoViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        accountService = AccountServiceImpl_.getInstance_(context_);
        recordHasFactorDao = RecordHasFactorDaoImpl_.getInstance_(context_);
        recordDao = RecordDaoImpl_.getInstance_(context_);
        oximeterSignalDao = OximeterSignalDaoImpl_.getInstance_(context_);
        inapSignalDao = InapSignalDaoImpl_.getInstance_(context_);
        deviceRecordDao = DeviceRecordDaoImpl_.getInstance_(context_);
        deviceDao = DeviceDAOImpl_.getInstance_(context_);
        complianceRecordDao = ComplianceRecordDaoImpl_.getInstance_(context_);
        mTrainingReportService = TrainingReportServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        preferenceDao = PreferenceDaoImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
        mReportDataDao = ReportDataDaoImpl_.getInstance_(context_);
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

    private PersonalInfoViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

package com.valritia.inaplab.service.record.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.DeviceRecordDaoImpl_;
import com.valritia.inaplab.dao.impl.InapSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.OximeterSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordHasFactorDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordHasRemedyDaoImpl_;
import com.valritia.inaplab.dao.impl.RecordHasRestRatingDaoImpl_;
import com.valritia.inaplab.dao.impl.SleepStageSignalDaoImpl_;
import com.valritia.inaplab.dao.impl.Spo2EventValueDaoImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;

import lombok.Generated;

public final class RecordServiceImpl_
    extends RecordServiceImpl
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(RecordServiceImpl_.class);
    private Context context_;
    private Object rootFragment_;
    private static RecordServiceImpl_ instance_;

    private RecordServiceImpl_(Context context) {
        context_ = context;
    }

    private RecordServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static RecordServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RecordServiceImpl_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        recordDao = RecordDaoImpl_.getInstance_(context_);
        recordHasFactorDao = RecordHasFactorDaoImpl_.getInstance_(context_);
        recordHasRestRatingDao = RecordHasRestRatingDaoImpl_.getInstance_(context_);
        recordHasRemedyDao = RecordHasRemedyDaoImpl_.getInstance_(context_);
        deviceRecordDao = DeviceRecordDaoImpl_.getInstance_(context_);
        inapSignalDao = InapSignalDaoImpl_.getInstance_(context_);
        oximeterSignalDao = OximeterSignalDaoImpl_.getInstance_(context_);
        mSleepStageSignalDao = SleepStageSignalDaoImpl_.getInstance_(context_);
        mSpo2EventValueDao = Spo2EventValueDaoImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
    }

}

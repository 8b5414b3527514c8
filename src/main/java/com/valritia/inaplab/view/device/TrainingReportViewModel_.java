package com.valritia.inaplab.view.device;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.dao.impl.UserSettingDaoImpl_;
import com.valritia.inaplab.service.impl.TrainingReportServiceImpl_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainingReportViewModel_
    extends TrainingReportViewModel
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(TrainingReportViewModel_.class);
    private static TrainingReportViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private TrainingReportViewModel_(Context context) {
        super();
        context_ = context;
    }

    public static TrainingReportViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TrainingReportViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mTrainingReportService = TrainingReportServiceImpl_.getInstance_(context_);
        mNetworkService = NetworkServiceImpl_.getInstance_(context_);
        mUserSettingDao = UserSettingDaoImpl_.getInstance_(context_);
    }

    private TrainingReportViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

package com.valritia.inaplab.service.database;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.factor.FactorServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.service.remedy.RemedyServiceImpl_;
import com.valritia.inaplab.service.rest_rating.RestRatingServiceImpl_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataSource_ extends DataSource {

    private static DataSource_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(DataSource_.class);

    private DataSource_(Context context) {
        context_ = context;
    }

    /**
     * The Application-scoped instance accessor.
     */
    public static DataSource_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DataSource_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {

        factorService = FactorServiceImpl_.getInstance_(context_);
        restRatingService = RestRatingServiceImpl_.getInstance_(context_);
        remedyService = RemedyServiceImpl_.getInstance_(context_);
        deviceService = DeviceServiceImpl_.getInstance_(context_);
        recordService = RecordServiceImpl_.getInstance_(context_);
        accountService = AccountServiceImpl_.getInstance_(context_);
    }

    private Context context_;
    private Object rootFragment_;

    private DataSource_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }
}

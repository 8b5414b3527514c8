package com.valritia.inaplab.view.record;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.network.impl.VerifyTokenBeforeApiServiceImpl_;
import com.valritia.inaplab.service.record.impl.ReceiveDataServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrendsViewModel_
    extends TrendsViewModel
{

    private static TrendsViewModel_ instance_;

    @Generated
    private static final Logger log = LoggerFactory.getLogger(TrendsViewModel_.class);

    private Context context_;

    private Object rootFragment_;

    private TrendsViewModel_(Context context) {
        context_ = context;
    }

    private TrendsViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TrendsViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TrendsViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
        verifyTokenBeforeApiService = VerifyTokenBeforeApiServiceImpl_.getInstance_(context_);
        mReceiveDataService = ReceiveDataServiceImpl_.getInstance_(context_);
    }

}

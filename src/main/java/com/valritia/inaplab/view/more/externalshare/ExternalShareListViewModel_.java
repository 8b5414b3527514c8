package com.valritia.inaplab.view.more.externalshare;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.view.more.upload.UploadHistoryViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class ExternalShareListViewModel_ extends ExternalShareListViewModel  {

    @Generated
    private static final Logger log = LoggerFactory.getLogger(ExternalShareListViewModel_.class);
    private Context context_;
    private Object rootFragment_;
    private static ExternalShareListViewModel_ instance_;

    private ExternalShareListViewModel_(Context context) {
        this.context_ = context;
    }

    private ExternalShareListViewModel_(Context context, Object rootFragment) {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
    }

    public static ExternalShareListViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ExternalShareListViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        this.navigationViewModel = NavigationViewModel_.getInstance_(context_);
        this.recordService = RecordServiceImpl_.getInstance_(context_);
        this.accountService = AccountServiceImpl_.getInstance_(context_);
        this.dataSource = DataSource_.getInstance_(context_);
        this.uploadHistoryViewModel = UploadHistoryViewModel_.getInstance_(context_);
    }

}

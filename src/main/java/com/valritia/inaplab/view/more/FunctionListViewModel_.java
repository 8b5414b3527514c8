package com.valritia.inaplab.view.more;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;
import com.valritia.inaplab.view.more.upload.UploadHistoryViewModel_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class FunctionListViewModel_
        extends FunctionListViewModel {

    private static FunctionListViewModel_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(FunctionListViewModel_.class);
    private Context context_;
    private Object rootFragment_;

    private FunctionListViewModel_(Context context) {
        context_ = context;
    }

    private FunctionListViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static FunctionListViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // no view notifier is active while the singleton is built
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FunctionListViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);

        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        recordService = RecordServiceImpl_.getInstance_(context_);
        accountService = AccountServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        uploadHistoryViewModel = UploadHistoryViewModel_.getInstance_(context_);
    }

}

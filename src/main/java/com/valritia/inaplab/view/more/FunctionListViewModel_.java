package com.valritia.inaplab.view.more;

import android.content.Context;

import cj.b_2;
import cj.c_2;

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
    private static final b_2 log = c_2.c(FunctionListViewModel_.class);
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
            si.c_2 previousNotifier = si.c_2.b;
            si.c_2.b = null;
            instance_ = new FunctionListViewModel_(context.getApplicationContext());
            instance_.init_();
            si.c_2.b = previousNotifier;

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

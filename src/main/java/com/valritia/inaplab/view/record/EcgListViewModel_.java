package com.valritia.inaplab.view.record;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.service.record.impl.RecordServiceImpl_;

import lombok.Generated;

public final class EcgListViewModel_
    extends EcgListViewModel
{

    @Generated
    private static final Logger log = LoggerFactory.getLogger(EcgListViewModel_ .class);

    private Context context_;

    private Object rootFragment_;

    private static EcgListViewModel_ instance_;

    private EcgListViewModel_(Context context) {
        context_ = context;
    }

    private EcgListViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static EcgListViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The singleton is built with no active view notifier.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new EcgListViewModel_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        recordService = RecordServiceImpl_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
        networkService = NetworkServiceImpl_.getInstance_(context_);
    }

}

package com.valritia.inaplab.dao.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordHasFactorDaoImpl_
    extends RecordHasFactorDaoImpl
{

    @Generated
    private final static Logger log = LoggerFactory.getLogger(RecordHasFactorDaoImpl_.class);
    private Context context_;
    private Object rootFragment_;
    private static RecordHasFactorDaoImpl_ instance_;

    private RecordHasFactorDaoImpl_(Context context) {
        context_ = context;
    }

    public static RecordHasFactorDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RecordHasFactorDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

    private RecordHasFactorDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

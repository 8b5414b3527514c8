package com.valritia.inaplab.dao.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserSettingDaoImpl_
    extends UserSettingDaoImpl
{

    private Context context_;
    private Object rootFragment_;
    private static UserSettingDaoImpl_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(UserSettingDaoImpl_.class);

    private UserSettingDaoImpl_(Context context) {
        context_ = context;
    }

    public static UserSettingDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserSettingDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

    private UserSettingDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

package com.valritia.inaplab.dao.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserProfileDaoImpl_
    extends UserProfileDaoImpl
{

    private Context context_;
    private Object rootFragment_;
    private static UserProfileDaoImpl_ instance_;
    @Generated
    private static final Logger log = LoggerFactory.getLogger(UserProfileDaoImpl_.class);

    private UserProfileDaoImpl_(Context context) {
        context_ = context;
    }

    public static UserProfileDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UserProfileDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

    private UserProfileDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

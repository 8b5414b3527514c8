/*
 * Keeps one DeviceCategoryDAOImpl for the whole process. getInstance_ builds it on first use
 * around the application context, and init_ points its database field at the shared
 * ObjectBoxDatabase_ instance. The previous view-change notifier is put back once construction is
 * done.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceCategoryDAOImpl_
    extends DeviceCategoryDAOImpl
{

    private static DeviceCategoryDAOImpl_ instance_;
    private Context context_;
    private Object rootFragment_;

    private DeviceCategoryDAOImpl_(Context context) {
        context_ = context;
    }

    public static DeviceCategoryDAOImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored so the singleton never keeps a shorter-lived
            // context alive.
            instance_ = new DeviceCategoryDAOImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

    private DeviceCategoryDAOImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

/*
 * Holds one app-wide FactorServiceImpl. getInstance_ builds it on the first call, and init_ then
 * sets factorDao from FactorDaoImpl_.getInstance_. Later calls ignore their context and return the
 * same object.
 */
package com.valritia.inaplab.service.factor;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class FactorServiceImpl_
    extends FactorServiceImpl
{

    private Context context_;
    private Object rootFragment_;
    private static FactorServiceImpl_ instance_;

    private FactorServiceImpl_(Context context) {
        context_ = context;
    }

    private FactorServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static FactorServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // Sets the view-change notifier to null while the service is built, so construction
            // binds nothing to it, then restores the previous one.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            // The application context outlives every activity, so the cached singleton holds on to
            // no screen.
            instance_ = new FactorServiceImpl_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        factorDao = com.valritia.inaplab.dao.impl.FactorDaoImpl_.getInstance_(context_);
    }

}

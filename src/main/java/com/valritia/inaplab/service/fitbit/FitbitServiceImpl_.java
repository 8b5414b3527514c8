/*
 * Supplies one app-wide FitbitServiceImpl, created from the application context on the first
 * getInstance_ call and cached for every later caller. init_ is empty because the parent has no
 * fields to inject.
 */
package com.valritia.inaplab.service.fitbit;

import android.content.Context;

public final class FitbitServiceImpl_
    extends FitbitServiceImpl
{

    private Context context_;
    private Object rootFragment_;
    private static FitbitServiceImpl_ instance_;

    private FitbitServiceImpl_(Context context) {
        context_ = context;
    }

    private FitbitServiceImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static FitbitServiceImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // Nulls the view-change notifier during construction and restores the previous one
            // afterwards.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new FitbitServiceImpl_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

/*
 * Builds one RemedyDaoImpl_ per process and caches it in a static field, wiring its database field
 * to the ObjectBoxDatabase_ singleton. getInstance_ creates and initialises the instance on its
 * first call and returns that same object on every later call.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class RemedyDaoImpl_ extends RemedyDaoImpl {
    private Context context_;
    private Object rootFragment_;

    private static RemedyDaoImpl_ instance_;

    private RemedyDaoImpl_(Context context) {
        context_ = context;
    }

    private RemedyDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The context passed after the first call is ignored. The current view-change notifier is
     * swapped for null while the instance is built and then put back, so the caller's notifier is
     * the same afterwards.
     */
    public static RemedyDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, because the instance lives in a static field for the
            // life of the process.
            instance_ = new RemedyDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

}

/*
 * Lazily builds and caches a single RestRatingDaoImpl_, whose init_ points the inherited database
 * field at the ObjectBoxDatabase_ singleton. getInstance_ returns the cached object after the
 * first call.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class RestRatingDaoImpl_ extends RestRatingDaoImpl {
    private Context context_;
    private Object rootFragment_;

    private static RestRatingDaoImpl_ instance_;

    private RestRatingDaoImpl_(Context context) {
        context_ = context;
    }

    private RestRatingDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The view-change notifier is replaced with null while the instance is built and restored
     * afterwards. Contexts passed on later calls are unused.
     */
    public static RestRatingDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, because the instance is held in a static field for the
            // process lifetime.
            instance_ = new RestRatingDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

}

/*
 * Lazily creates and caches the only Spo2EventValueDaoImpl_, pointing its inherited database field
 * at the ObjectBoxDatabase_ singleton during init_. Every getInstance_ call after the first
 * returns the same object.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class Spo2EventValueDaoImpl_ extends Spo2EventValueDaoImpl {
    private Context context_;
    private Object rootFragment_;

    private static Spo2EventValueDaoImpl_ instance_;

    private Spo2EventValueDaoImpl_(Context context) {
        context_ = context;
    }

    private Spo2EventValueDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The current view-change notifier is set to null while the instance is built and restored
     * afterwards. Later context arguments are unused.
     */
    public static Spo2EventValueDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, because the cached instance lives for the whole
            // process.
            instance_ = new Spo2EventValueDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

}

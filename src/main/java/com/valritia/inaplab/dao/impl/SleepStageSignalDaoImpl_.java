/*
 * Creates one SleepStageSignalDaoImpl_ on the first getInstance_ call and keeps it in a static
 * field. init_ assigns the inherited database field from the ObjectBoxDatabase_ singleton before
 * the instance is handed out.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class SleepStageSignalDaoImpl_ extends SleepStageSignalDaoImpl {
    private Context context_;
    private Object rootFragment_;

    private static SleepStageSignalDaoImpl_ instance_;

    private SleepStageSignalDaoImpl_(Context context) {
        context_ = context;
    }

    private SleepStageSignalDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The view-change notifier is cleared during construction and then restored. The context given
     * on later calls is ignored.
     */
    public static SleepStageSignalDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context, since the singleton outlives any activity.
            instance_ = new SleepStageSignalDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }

}

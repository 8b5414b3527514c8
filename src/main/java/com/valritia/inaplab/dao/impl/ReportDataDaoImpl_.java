/*
 * Builds one ReportDataDaoImpl_ per process and caches it in a static field. init_ sets two
 * inherited fields, database from the ObjectBoxDatabase_ singleton and dataSource from the
 * DataSource_ singleton. Both are assigned before getInstance_ first returns.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportDataDaoImpl_ extends ReportDataDaoImpl {
    private Context context_;
    private Object rootFragment_;

    private static ReportDataDaoImpl_ instance_;

    private ReportDataDaoImpl_(Context context) {
        context_ = context;
    }

    private ReportDataDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first call decides the instance, and later calls return it whatever context they pass.
     * The view-change notifier is cleared during construction and restored afterwards.
     */
    public static ReportDataDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context, because the cached instance outlives any single
            // screen.
            instance_ = new ReportDataDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
        dataSource = DataSource_.getInstance_(context_);
    }

}

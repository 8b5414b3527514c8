/*
 * Builds one shared PluginVersionDaoImpl on first request and connects its database field to the
 * ObjectBoxDatabase_ instance; later calls return the same object.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PluginVersionDaoImpl_ extends PluginVersionDaoImpl {

    private Context context_;

    private Object rootFragment_;

    /**
     * Created lazily by getInstance_ and never replaced afterwards.
     */
    private static PluginVersionDaoImpl_ instance_;

    private PluginVersionDaoImpl_(Context context) {
        context_ = context;
    }

    private PluginVersionDaoImpl_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static PluginVersionDaoImpl_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the instance is built and initialised, then
            // restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context rather than the caller's context.
            instance_ = new PluginVersionDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Must run before the instance is returned, since every DAO method reads database.
        database = ObjectBoxDatabase_.getInstance_(context_);
    }


}

package com.valritia.inaplab.dao.impl;

import android.content.Context;

import si.c_2;

public final class PluginVersionDaoImpl_ extends PluginVersionDaoImpl {

    private Context context_;

    private Object rootFragment_;

    /**
     * Keeps the first instance built; later calls return it whatever context they pass.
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
            // The notifier in c_2.b is cleared while the instance is built and initialised, then
            // restored.
            c_2 previousNotifier = c_2.b;
            c_2.b = null;
            instance_ = new PluginVersionDaoImpl_(context.getApplicationContext());
            instance_.init_();
            c_2.b = previousNotifier;
        }
        return instance_;
    }

    /**
     * Sets the database every DAO method reads, so it must run before any of them.
     */
    private void init_() {
        database = ObjectBoxDatabase_.getInstance_(context_);
    }


}

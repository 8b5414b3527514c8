/*
 * Supplies a single shared DeviceHistoryDaoImpl, created lazily on the first getInstance_ call and
 * given the shared ObjectBoxDatabase_ through init_, so every caller works against the same store.
 * The context passed on later calls is not used.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceHistoryDaoImpl_ extends DeviceHistoryDaoImpl
{
    private Context context_;
    private Object rootFragment_;
    private static DeviceHistoryDaoImpl_ instance_;

    private DeviceHistoryDaoImpl_(Context context)
    {
        this.context_ = context;
    }

    private DeviceHistoryDaoImpl_(Context context, Object rootFragment)
    {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
    }

    public static DeviceHistoryDaoImpl_ getInstance_(Context context)
    {
        if (instance_ == null)
        {
            // Detach the current notifier while the singleton is being built
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DeviceHistoryDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_()
    {
        // init_ must run before the instance is handed out, because every DeviceHistoryDaoImpl
        // method reads database.
        this.database = ObjectBoxDatabase_.getInstance_(this.context_);
    }
}

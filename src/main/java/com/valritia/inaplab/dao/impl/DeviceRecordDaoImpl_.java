/*
 * Gives the app one DeviceRecordDaoImpl. getInstance_ creates it on first use, storing the
 * application context, and init_ then points its database field at the shared ObjectBoxDatabase_,
 * so records go through the same store as the other DAOs.
 */
package com.valritia.inaplab.dao.impl;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceRecordDaoImpl_ extends DeviceRecordDaoImpl
{
    private Context context_;
    private Object rootFragment_;
    private static DeviceRecordDaoImpl_ instance_;

    private DeviceRecordDaoImpl_(Context context)
    {
        this.context_ = context;
    }

    private DeviceRecordDaoImpl_(Context context, Object rootFragment)
    {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
    }

    public static DeviceRecordDaoImpl_ getInstance_(Context context)
    {
        if (instance_ == null)
        {
            // Detach the current notifier while the singleton is being built
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DeviceRecordDaoImpl_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        // Later calls return the stored instance and do not look at their context argument.
        return instance_;
    }

    private void init_()
    {
        this.database = ObjectBoxDatabase_.getInstance_(this.context_);
    }
}

/*
 * Supplies one app-wide RecordHelper, created from the application context on the first
 * getInstance_ call and returned to every later caller. Because this instance is shared, all
 * callers see the same stored record and device-record list.
 */
package com.valritia.inaplab.service.helper;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class RecordHelper_
    extends RecordHelper
{

    private Context context_;
    private Object rootFragment_;
    private static RecordHelper_ instance_;

    private RecordHelper_(Context context) {
        context_ = context;
    }

    private RecordHelper_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static RecordHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Swaps the previous view-change notifier for null and puts it back once the helper is
            // built.
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RecordHelper_(context.getApplicationContext());
            instance_.init_();
            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

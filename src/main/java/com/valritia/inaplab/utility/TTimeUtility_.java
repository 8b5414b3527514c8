/*
 * Holds one process-wide TTimeUtility_ instance created on the first getInstance_ call and
 * returned on every later call. The instance inherits the static time helpers and keeps the
 * application context; initialisation runs while the view-change notifier is cleared.
 */
package com.valritia.inaplab.utility;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class TTimeUtility_ extends TTimeUtility{

    private Context context_;

    private Object rootFragment_;

    private static TTimeUtility_ instance_;

    private TTimeUtility_(Context context) {
        context_ = context;
    }

    public static TTimeUtility_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clear the current notifier while the instance is initialised and restore it afterwards
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context means the static instance never keeps an activity or
            // other short-lived context reachable.
            instance_ = new TTimeUtility_(context.getApplicationContext());
            instance_.init_();
            // Restores whatever notifier was active before, so initialising the singleton leaves
            // global notifier state unchanged for the caller.
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private TTimeUtility_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {}

}

package com.valritia.inaplab.view.scan;

import android.content.Context;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class GoogleBarCodeScanViewModel_
    extends GoogleBarCodeScanViewModel
{
    /**
     * Set on the first getInstance_ call and never cleared, so one instance serves the whole
     * process.
     */
    private static GoogleBarCodeScanViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private GoogleBarCodeScanViewModel_(Context context) {
        context_ = context;
    }

    private GoogleBarCodeScanViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static GoogleBarCodeScanViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // currentNotifier is cleared while the singleton is built, so its init_ does not
            // attach to the calling host's notifier.
            // The application context is kept, so the singleton does not hold on to the calling
            // activity.
            instance_ = new GoogleBarCodeScanViewModel_(context.getApplicationContext());
            ((GoogleBarCodeScanViewModel_) instance_).init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}

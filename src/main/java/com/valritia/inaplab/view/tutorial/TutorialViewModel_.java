/*
 * Holds the process-wide TutorialViewModel, created lazily on the first getInstance_ call with the
 * application context. Its category and device list dependencies come from their own shared
 * instances, so every fragment that asks gets the same object and state.
 */
package com.valritia.inaplab.view.tutorial;

import android.content.Context;

import com.valritia.inaplab.view.device.DeviceListMasterViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class TutorialViewModel_
    extends TutorialViewModel
{

    /**
     * Static and never reset in the shown code, so the first instance lives for the whole process.
     */
    private static TutorialViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private TutorialViewModel_(Context context) {
        this.context_ = context;
    }

    public static TutorialViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // Creation runs with no current notifier so nothing built here registers with a
            // fragment notifier that may be active.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // Using the application context keeps the singleton from holding on to the calling
            // activity.
            instance_ = new TutorialViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
        deviceCategoryViewModel = DeviceCategoryViewModel_.getInstance_(context_);
        deviceListMasterViewModel = DeviceListMasterViewModel_.getInstance_(context_);
    }

    private TutorialViewModel_(Context context, Object rootFragment) {
        this.context_ = context;
        this.rootFragment_ = rootFragment;
    }

}

/*
 * Keeps one lazily built, process-wide instance holding the application context. The first
 * getInstance_ call constructs it, then init_ sets navigationViewModel from the navigation
 * singleton so backFunctionViewController has a target.
 */
package com.valritia.inaplab.view.more.privacy;

import android.content.Context;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class PrivacyPoliceViewModel_
    extends PrivacyPoliceViewModel
{

    /**
     * Shared by every caller; any context passed after the first call is ignored.
     */
    private static PrivacyPoliceViewModel_ instance_;
    private Context context_;
    private Object rootFragment_;

    private PrivacyPoliceViewModel_(Context context) {
        context_ = context;
    }

    public static PrivacyPoliceViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active notifier is cleared while the instance is built so nothing here registers
            // on a fragment currently in onCreate; the previous notifier is then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PrivacyPoliceViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
    }

    private PrivacyPoliceViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

}

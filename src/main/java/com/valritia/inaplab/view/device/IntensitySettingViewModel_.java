/*
 * Keeps one process-wide instance of the intensity view model and fills in its dependencies.
 * getInstance_ creates it on the first call using the application context rather than the caller's
 * context, and later calls return the same object whatever context they pass. init_ then fetches
 * the device setting and navigation view models and the account and device services from their own
 * getInstance_ methods.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.service.impl.DeviceServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class IntensitySettingViewModel_
    extends IntensitySettingViewModel
{

    private Context context_;
    private Object rootFragment_;
    private static IntensitySettingViewModel_ instance_;

    private IntensitySettingViewModel_(Context context) {
        context_ = context;
    }

    private IntensitySettingViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static IntensitySettingViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the instance is built and restored afterwards,
            // so construction runs with no active notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new IntensitySettingViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(context_);
        navigationViewModel = NavigationViewModel_.getInstance_(context_);
        accountService = AccountServiceImpl_.getInstance_(context_);
        deviceService = DeviceServiceImpl_.getInstance_(context_);
    }

}

/*
 * Supplies one TongueSettingViewModel per process, built once from the application context. init_
 * then injects the user setting DAO singleton. Later getInstance_ calls return the same object, so
 * its Input and Output subjects are shared by every controller that uses it.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;

import com.valritia.inaplab.dao.impl.UserSettingDaoImpl_;

import org.androidannotations.api.view.OnViewChangedNotifier;

@lombok.extern.slf4j.Slf4j
public final class TongueSettingViewModel_
    extends TongueSettingViewModel
{

    private Context context_;
    private Object rootFragment_;
    private static TongueSettingViewModel_ instance_;

    private TongueSettingViewModel_(Context context) {
        context_ = context;
    }

    private TongueSettingViewModel_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TongueSettingViewModel_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is swapped for null during construction and restored afterwards,
            // leaving the caller's notifier in place.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new TongueSettingViewModel_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mUserSettingDao = UserSettingDaoImpl_.getInstance_(context_);
    }

}

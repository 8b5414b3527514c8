/*
 * Lazily builds one process-wide DeviceCategoryServiceImpl on the application context and fills
 * its DAO field with DeviceCategoryDAOImpl_'s shared instance. The constructors are private, so
 * callers reach the object only through getInstance_.
 */
package com.valritia.inaplab.service.impl;

import android.content.Context;

import com.valritia.inaplab.dao.impl.DeviceCategoryDAOImpl_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceCategoryServiceImpl_ extends DeviceCategoryServiceImpl {
  private Context context_;
  private Object rootFragment_;
  private static DeviceCategoryServiceImpl_ instance_;

  private DeviceCategoryServiceImpl_(Context context) {
    context_ = context;
  }

  private DeviceCategoryServiceImpl_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  /**
   * Once instance_ exists, later calls return it and ignore their context argument.
   */
  public static DeviceCategoryServiceImpl_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current notifier is cleared while the instance is built and restored afterwards, so the caller's
      // value is kept.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      // The application context is stored rather than the caller's, so the static instance keeps
      // no reference to a shorter-lived context such as an Activity.
      instance_ = new DeviceCategoryServiceImpl_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    deviceCategoryDao = DeviceCategoryDAOImpl_.getInstance_(context_);
  }

}

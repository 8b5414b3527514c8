/*
 * Keeps a single DeviceServiceImpl built on the application context and injects DeviceDAOImpl_'s
 * shared instance into it, creating both on the first getInstance_ call.
 */
package com.valritia.inaplab.service.impl;

import android.content.Context;

import com.valritia.inaplab.dao.impl.DeviceDAOImpl_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceServiceImpl_ extends DeviceServiceImpl {
  private Context context_;
  private Object rootFragment_;
  private static DeviceServiceImpl_ instance_;

  private DeviceServiceImpl_(Context context) {
    context_ = context;
  }

  private DeviceServiceImpl_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  /**
   * Any later context argument is ignored once instance_ exists.
   */
  public static DeviceServiceImpl_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current notifier is set to null during construction and then put back as it was.
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new DeviceServiceImpl_(context.getApplicationContext());
      // Runs before the instance is returned, because every DeviceServiceImpl method dereferences
      // deviceDao.
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    deviceDao = DeviceDAOImpl_.getInstance_(context_);
  }

}

/*
 * Lazily creates one process-wide DeviceTimeSyncViewModel and injects the device-setting and
 * navigation view models from their singleton accessors. Only the application context is kept, and
 * every later call returns the first instance.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;

import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceTimeSyncViewModel_ extends DeviceTimeSyncViewModel {
  private static DeviceTimeSyncViewModel_ instance_;
  private Context context_;
  private Object rootFragment_;

  private DeviceTimeSyncViewModel_(Context context) {
    super();
    context_ = context;
  }

  private DeviceTimeSyncViewModel_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  /**
   * instance_ is set before init_. DeviceSettingViewModel_.init_ looks this class up again and
   * receives this instance instead of constructing another.
   */
  public static DeviceTimeSyncViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new DeviceTimeSyncViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    deviceSettingViewModel = DeviceSettingViewModel_.getInstance_(context_);
    navigationViewModel = NavigationViewModel_.getInstance_(context_);
  }
}

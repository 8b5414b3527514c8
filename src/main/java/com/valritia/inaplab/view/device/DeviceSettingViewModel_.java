/*
 * Lazily builds one process-wide DeviceSettingViewModel and fills its collaborators from their own
 * singleton accessors. getInstance_ creates the instance on the first call and runs init_ with the
 * active view-change notifier detached, so construction does not register with a fragment that is
 * being set up; it then restores that notifier.
 */
package com.valritia.inaplab.view.device;

import android.content.Context;

import com.valritia.inaplab.service.account.impl.AccountServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;
import com.valritia.inaplab.view.scan.BarCodeScanViewModel_;

import lombok.extern.slf4j.Slf4j;

import org.androidannotations.api.view.OnViewChangedNotifier;

@Slf4j
public final class DeviceSettingViewModel_ extends DeviceSettingViewModel {
  private static DeviceSettingViewModel_ instance_;
  private Context context_;
  private Object rootFragment_;

  private DeviceSettingViewModel_(Context context) {
    super();
    context_ = context;
  }

  private DeviceSettingViewModel_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  /**
   * Later calls ignore their context and return the first instance. Only the application context
   * is stored, never the caller's.
   */
  public static DeviceSettingViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new DeviceSettingViewModel_(context.getApplicationContext());
      // instance_ is assigned before init_ runs. DeviceTimeSyncViewModel_.init_ looks this class
      // up again, and it gets this instance back instead of recursing into a second construction.
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    navigationViewModel = NavigationViewModel_.getInstance_(context_);
    treatmentModeViewModel = TreatmentModeViewModel_.getInstance_(context_);
    barCodeScanViewModel = BarCodeScanViewModel_.getInstance_(context_);
    mIntensitySettingViewModel = IntensitySettingViewModel_.getInstance_(context_);
    deviceTimeSyncViewModel = DeviceTimeSyncViewModel_.getInstance_(context_);
    accountService = AccountServiceImpl_.getInstance_(context_);
  }
}

package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

/**
 * One shared instance per process holding the application context. initView is static, so callers
 * can reach it without this instance.
 */
public final class AdapterPersonalInfoView_ extends AdapterPersonalInfoView {
  private static AdapterPersonalInfoView_ instance_;

  private static final b_2 log = c_2.c(AdapterPersonalInfoView_.class);

  private Context context_;

  @SuppressWarnings("unused")
  private Object rootFragment_;

  private AdapterPersonalInfoView_(Context context) {
    context_ = context;
  }

  private AdapterPersonalInfoView_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static AdapterPersonalInfoView_ getInstance_(Context context) {
    if (instance_ == null) {
      // clear the current notifier while the instance is created, then restore it
      si.c_2 previousNotifier = si.c_2.b;
      si.c_2.b = null;
      // Keeps the application context, so the cached instance does not hold the caller's activity.
      instance_ = new AdapterPersonalInfoView_(context.getApplicationContext());
      instance_.init_();
      si.c_2.b = previousNotifier;
    }
    return instance_;
  }

  private void init_() {
  }
}

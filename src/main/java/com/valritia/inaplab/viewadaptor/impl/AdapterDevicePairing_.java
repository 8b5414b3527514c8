/*
 * Keeps one shared AdapterDevicePairing_ per process. It is created on the first getInstance_ call
 * around the application context, while the view-change notifier is cleared and then restored.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdapterDevicePairing_ extends AdapterDevicePairing {
  private static AdapterDevicePairing_ instance_;

  private static final Logger log = LoggerFactory.getLogger(AdapterDevicePairing_.class);

  private Context context_;

  @SuppressWarnings("unused")
  private Object rootFragment_;

  private AdapterDevicePairing_(Context context) {
    context_ = context;
  }

  public static AdapterDevicePairing_ getInstance_(Context context) {
    if (instance_ == null) {
      // clear the current notifier while the instance is created, then restore it
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
      // Later calls return this instance and ignore their context argument.
      instance_ = new AdapterDevicePairing_(context.getApplicationContext());
      instance_.init_();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    // Copies the stored context into the inherited context field, so the base class holds the
    // application context rather than the caller's.
    context = context_;
  }

  private AdapterDevicePairing_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }
}

/*
 * Keeps one shared AdapterNavigation_ per process. getInstance_ creates it lazily around the
 * application context, clearing the view-change notifier while init_ runs and restoring it
 * afterward.
 */
package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdapterNavigation_ extends AdapterNavigation {
  private static AdapterNavigation_ instance_;

  private static final Logger log = LoggerFactory.getLogger(AdapterNavigation_.class);

  private Context context_;

  @SuppressWarnings("unused")
  private Object rootFragment_;

  private AdapterNavigation_(Context context) {
    context_ = context;
  }

  private AdapterNavigation_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static AdapterNavigation_ getInstance_(Context context) {
    if (instance_ == null) {
      // clear the current notifier while the instance is created, then restore it
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
      // Only the first call's context is used; later calls return this instance unchanged.
      instance_ = new AdapterNavigation_(context.getApplicationContext());
      instance_.init_();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  /**
   * Nothing to set up, since AdapterNavigation has no fields beyond its logger.
   */
  private void init_() {
  }
}

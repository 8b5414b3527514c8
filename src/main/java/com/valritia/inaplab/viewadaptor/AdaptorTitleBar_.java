/*
 * Keeps one shared AdaptorTitleBar_ per process. getInstance_ creates it lazily around the
 * application context, clearing the view-change notifier while init_ runs and restoring it after.
 */
package com.valritia.inaplab.viewadaptor;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdaptorTitleBar_ extends AdaptorTitleBar {
  private static AdaptorTitleBar_ instance_;

  private Context context_;

  @SuppressWarnings("unused")
  private Object rootFragment_;

  private AdaptorTitleBar_(Context context) {
    context_ = context;
  }

  private AdaptorTitleBar_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static AdaptorTitleBar_ getInstance_(Context context) {
    if (instance_ == null) {
      // clear the current notifier while the instance is created, then restore it
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      // Later calls return this first instance whatever context they pass. Storing the application
      // context keeps the instance from holding the caller's Activity.
      instance_ = new AdaptorTitleBar_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
  }
}

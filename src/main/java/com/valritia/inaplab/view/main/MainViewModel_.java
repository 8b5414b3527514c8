package com.valritia.inaplab.view.main;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainViewModel_ extends MainViewModel {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(MainViewModel_.class);

  private static MainViewModel_ instance_;

  private Context context_;

  private Object rootFragment_;

  private MainViewModel_(Context context) {
    super();
    context_ = context;
  }

  private MainViewModel_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static MainViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      // the singleton's beans are injected without any view notifier
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new MainViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
  }
}

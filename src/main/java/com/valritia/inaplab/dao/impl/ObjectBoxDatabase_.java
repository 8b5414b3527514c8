package com.valritia.inaplab.dao.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class ObjectBoxDatabase_ extends ObjectBoxDatabase {
  private static ObjectBoxDatabase_ instance_;

  @Generated
  private static final Logger log = LoggerFactory.getLogger(ObjectBoxDatabase_.class);

  private Context context_;

  private Object rootFragment_;

  private ObjectBoxDatabase_(Context context) {
    context_ = context;
  }

  private ObjectBoxDatabase_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static ObjectBoxDatabase_ getInstance_(Context context) {
    if ( instance_ == null ) {
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new ObjectBoxDatabase_(context.getApplicationContext());
      instance_.init_();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    context = context_;
    init();
  }

}

package com.valritia.inaplab.service.network.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

public final class CheckNetworkConnectionStatusImpl_ extends CheckNetworkConnectionStatusImpl {

  private Context context_;
  private Object rootFragment_;

  private static CheckNetworkConnectionStatusImpl_ instance_;

  @Generated
  private static final Logger log = LoggerFactory.getLogger(CheckNetworkConnectionStatusImpl_.class);

  public static CheckNetworkConnectionStatusImpl_ getInstance_(Context context) {
    if (instance_ == null) {
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new CheckNetworkConnectionStatusImpl_(context.getApplicationContext());
      instance_.init_();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private CheckNetworkConnectionStatusImpl_(Context context_) {
    this.context_ = context_;
  }

  private CheckNetworkConnectionStatusImpl_(Context context_, Object rootFragment_) {
    this.context_ = context_;
    this.rootFragment_ = rootFragment_;
  }

  private void init_() {

  }

}

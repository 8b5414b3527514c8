package com.valritia.inaplab.service.network.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class CheckNetworkConnectionStatusImpl_ extends CheckNetworkConnectionStatusImpl {

  private Context context_;
  private Object rootFragment_;

  private static CheckNetworkConnectionStatusImpl_ instance_;

  @Generated
  private static final b_2 log = c_2.c(CheckNetworkConnectionStatusImpl_.class);

  public static CheckNetworkConnectionStatusImpl_ getInstance_(Context context) {
    if (instance_ == null) {
      si.c_2 previousNotifier = si.c_2.b;
      si.c_2.b = null;
      instance_ = new CheckNetworkConnectionStatusImpl_(context.getApplicationContext());
      instance_.init_();
      si.c_2.b = previousNotifier;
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

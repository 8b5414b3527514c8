package com.valritia.inaplab.service.account.impl;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmsAliyunDysmsServiceImpl_ extends SmsAliyunDysmsServiceImpl {
  private static SmsAliyunDysmsServiceImpl_ instance_;
  @Generated
  private static final Logger log = LoggerFactory.getLogger(SmsAliyunDysmsServiceImpl_.class);

  private Context context_;

  private Object rootFragment_;

  private SmsAliyunDysmsServiceImpl_(Context context_) {
    this.context_ = context_;
  }

  public static SmsAliyunDysmsServiceImpl_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new SmsAliyunDysmsServiceImpl_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private SmsAliyunDysmsServiceImpl_(Context context_, Object rootFragment_) {
    this.context_ = context_;
    this.rootFragment_ = rootFragment_;
  }

  private void init_() {
  }
}

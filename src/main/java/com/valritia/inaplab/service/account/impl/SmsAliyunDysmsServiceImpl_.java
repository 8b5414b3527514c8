package com.valritia.inaplab.service.account.impl;

import android.content.Context;

import logging.Logger;
import logging.LoggerFactory;

import lombok.Generated;

import notifier.ViewChangedNotifier;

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
      ViewChangedNotifier previousNotifier = ViewChangedNotifier.currentNotifier;
      ViewChangedNotifier.currentNotifier = null;
      instance_ = new SmsAliyunDysmsServiceImpl_(context.getApplicationContext());
      instance_.init_();
      ViewChangedNotifier.currentNotifier = previousNotifier;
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

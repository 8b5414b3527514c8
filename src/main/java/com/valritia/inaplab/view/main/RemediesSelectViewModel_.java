package com.valritia.inaplab.view.main;

import android.content.Context;

import com.valritia.inaplab.service.database.DataSource_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RemediesSelectViewModel_ extends RemediesSelectViewModel {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(RemediesSelectViewModel_.class);

  private static RemediesSelectViewModel_ instance_;

  private Context context_;

  private Object rootFragment_;

  private RemediesSelectViewModel_(Context context) {
    context_ = context;
  }

  private RemediesSelectViewModel_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static RemediesSelectViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new RemediesSelectViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    dataSource = DataSource_.getInstance_(context_);
    mainPageViewModel = MainPageViewModel_.getInstance_(context_);
  }
}

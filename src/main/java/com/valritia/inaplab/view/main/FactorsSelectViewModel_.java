package com.valritia.inaplab.view.main;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.database.DataSource_;

import lombok.Generated;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FactorsSelectViewModel_ extends FactorsSelectViewModel {
  @Generated
  private static final Logger log = LoggerFactory.getLogger(FactorsSelectViewModel_.class);

  private static FactorsSelectViewModel_ instance_;

  private Context context_;

  private Object rootFragment_;

  private FactorsSelectViewModel_(Context context) {
    super();
    context_ = context;
  }

  private FactorsSelectViewModel_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static FactorsSelectViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      // the singleton's beans are injected without any view notifier
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new FactorsSelectViewModel_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    dataSource = DataSource_.getInstance_(context_);
    mainPageViewModel = MainPageViewModel_.getInstance_(context_);
  }
}

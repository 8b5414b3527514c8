package com.valritia.inaplab.view.device.omniring;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.database.DataSource_;
import com.valritia.inaplab.service.network.impl.NetworkServiceImpl_;
import com.valritia.inaplab.view.navigation.NavigationViewModel_;

import lombok.Generated;

public final class ECGResultViewModel_ extends ECGResultViewModel {

  private static ECGResultViewModel_ instance_;

  @Generated
  private static final Logger log = LoggerFactory.getLogger(ECGResultViewModel_.class);

  private Context context_;

  private Object rootFragment_;

  private ECGResultViewModel_(Context context) {
    context_ = context;
  }

  public static ECGResultViewModel_ getInstance_(Context context) {
    if (instance_ == null) {
      org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new ECGResultViewModel_(context.getApplicationContext());
      instance_.init_();
      org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    navigationViewModel = NavigationViewModel_.getInstance_(context_);
    bloodMeasuringViewModel = BloodMeasuringViewModel_.getInstance_(context_);
    networkService = NetworkServiceImpl_.getInstance_(context_);
    dataSource = DataSource_.getInstance_(context_);
  }

  private ECGResultViewModel_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }
}

package com.valritia.inaplab.dao.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class FactorDaoImpl_ extends FactorDaoImpl {
  private static FactorDaoImpl_ instance_;

  @Generated
  private static final b_2 log = c_2.c(FactorDaoImpl_.class);

  private Context context_;

  private Object rootFragment_;

  private FactorDaoImpl_(Context context) {
    context_ = context;
  }

  private FactorDaoImpl_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static FactorDaoImpl_ getInstance_(Context context) {
    if ( instance_ == null ) {
      si.c_2 previousNotifier = si.c_2.b;
      si.c_2.b = null;
      instance_ = new FactorDaoImpl_(context.getApplicationContext());
      instance_.init_();
      si.c_2.b = previousNotifier;
    }
    return instance_;
  }

  private void init_() {
    database = ObjectBoxDatabase_.getInstance_(context_);
  }

}

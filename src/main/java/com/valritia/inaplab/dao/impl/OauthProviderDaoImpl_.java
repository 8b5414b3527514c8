package com.valritia.inaplab.dao.impl;

import android.content.Context;

import cj.b_2;
import cj.c_2;

import lombok.Generated;

public final class OauthProviderDaoImpl_ extends OauthProviderDaoImpl {
  private static OauthProviderDaoImpl_ instance_;

  @Generated
  private static final b_2 log = c_2.c(OauthProviderDaoImpl_.class);

  private Context context_;

  private Object rootFragment_;

  private OauthProviderDaoImpl_(Context context) {
    context_ = context;
  }

  private OauthProviderDaoImpl_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static OauthProviderDaoImpl_ getInstance_(Context context) {
    if ( instance_ == null ) {
      si.c_2 previousNotifier = si.c_2.b;
      si.c_2.b = null;
      instance_ = new OauthProviderDaoImpl_(context.getApplicationContext());
      instance_.init_();
      si.c_2.b = previousNotifier;
    }
    return instance_;
  }

  private void init_() {
  }

}

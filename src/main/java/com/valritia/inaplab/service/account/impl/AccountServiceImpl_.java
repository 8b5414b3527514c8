package com.valritia.inaplab.service.account.impl;

import android.content.Context;

import com.valritia.inaplab.dao.impl.UserDAOImpl_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountServiceImpl_ extends AccountServiceImpl {
  private Context context_;
  private static AccountServiceImpl_ instance_;

  private AccountServiceImpl_(Context context) {
    context_ = context;
  }

  public static AccountServiceImpl_ getInstance_(Context context) {
    if (instance_ == null) {
      OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new AccountServiceImpl_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }
    return instance_;
  }

  private void init_() {
    userDAO = UserDAOImpl_.getInstance_(context_);
  }
}

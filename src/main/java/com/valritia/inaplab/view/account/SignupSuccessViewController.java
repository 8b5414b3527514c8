package com.valritia.inaplab.view.account;

import android.widget.Button;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.dao.PreferenceDao;
import com.valritia.inaplab.model.entity.Preference;
import com.valritia.inaplab.view.BaseViewController;
import com.valritia.inaplab.view.navigation.NavigationViewController_;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.functions.Functions;

public class SignupSuccessViewController extends BaseViewController {

  @Generated
  private static final Logger log = LoggerFactory.getLogger(SignupSuccessViewController.class);

  Button btnContinue;

  TextView tvEmail;

  String  email;

  PreferenceDao preferenceDao;

  public void onContinueClick() {
    NavigationViewController_.intent(this).start();
    finish();
  }

  @Override
  public void bind() {
    try {
      Preference preference = new Preference();
      preference.setKey(getResources().getString(R.string.has_login));
      preference.setValue(getResources().getString(R.string.already_login));

      Observable<Preference> preferenceObservable = preferenceDao.insert(preference);
      LambdaObserver<Preference> observer = new LambdaObserver<>(p -> {
            // 验证插入结果
            log.info("preference.getKey() = " + p.getKey());
            log.info("preference.getValue() = " + p.getValue());
          }, throwable -> {
            log.error("preferenceDao insert error ", throwable);
          }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
      preferenceObservable.subscribe(observer);
      addDisposable(observer);
    } catch (Exception e) {
      log.error("", e);
    }
  }

  public void showEmail() {
    tvEmail.setText(email);
  }

}

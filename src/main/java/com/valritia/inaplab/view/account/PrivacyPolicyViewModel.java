package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import subjects.PublishSubject;

import reactive.Observable;

import observers.CallbackObserver;

import kotlin.Unit;

public class PrivacyPolicyViewModel extends BaseViewModel {

  @Generated
  private static final Logger log = LoggerFactory.getLogger(PrivacyPolicyViewModel.class);

  public Input input = new Input();

  public Output output = new Output();

  public class Input {
    public Observable<Unit> backClick;
  }

  public class Output {
    public PublishSubject backSubject = new PublishSubject();
  }

  Context context;

  public boolean setUp() {
    boolean isSetUp = false;
    try {
      if (this.input.backClick != null) {
        this.onBackClicked(this.input.backClick);
        isSetUp = true;
      }
    } catch (Exception e) {
      log.error("", e);
    }
    return isSetUp;
  }

  public void onBackClicked(Observable<Unit> backClick) {
    try {
      CallbackObserver<Unit> observer = new CallbackObserver<>(
          (Unit object) -> {
            log.info("onBack clicked.");
            output.backSubject.onNext(true);
          },
          (Throwable throwable) -> log.info("", throwable));
      backClick.subscribe(observer);
      addDisposable(observer);
    } catch (Exception e) {
      log.error("textChange", "onAccept clicked error.", e);
    }
  }

  @Override
  public void onCleared() {
    super.onCleared();
  }

}

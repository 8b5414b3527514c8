package com.valritia.inaplab.view.account;

import android.content.Context;

import com.valritia.inaplab.view.base.BaseViewModel;

import lombok.Generated;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.reactivex.rxjava3.subjects.PublishSubject;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import kotlin.Unit;
import io.reactivex.rxjava3.internal.functions.Functions;

public class PrivacyPolicyViewModel extends BaseViewModel {

  @Generated
  private static final Logger log = LoggerFactory.getLogger(PrivacyPolicyViewModel.class);

  public Input input = new Input();

  public Output output = new Output();

  public class Input {
    public Observable<Unit> backClick;
  }

  public class Output {
    public PublishSubject backSubject = PublishSubject.create();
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
      LambdaObserver<Unit> observer = new LambdaObserver<>(
          (Unit object) -> {
            log.info("onBack clicked.");
            output.backSubject.onNext(true);
          },
          (Throwable throwable) -> log.info("", throwable), Functions.EMPTY_ACTION, Functions.emptyConsumer());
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

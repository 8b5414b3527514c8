/*
 * Bridges RxJava callbacks to VerifyTokenBeforeApiServiceImpl: as a Function it supplies flatMap
 * with a user's verify call, and as an ObservableOnSubscribe it starts a token flow on the
 * subscriber's emitter.
 */
package com.valritia.inaplab.service.network.impl;

import com.valritia.inaplab.model.entity.User;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

// Mode 0 maps a user to its token check, 1 runs checkTokenExpired, any other processTokenExpired.
public final class TokenCheckSource implements Function, ObservableOnSubscribe {
  public final int mode;
  public final VerifyTokenBeforeApiServiceImpl impl;

  public TokenCheckSource(VerifyTokenBeforeApiServiceImpl impl, int mode){
    this.mode = mode;
    this.impl = impl;
  }

  @Override
  public Object apply(Object o) {
    // The mode is ignored here, so any instance maps a user to its verify call.
    return impl.verifyCurrentUserToken((User) o);
  }

  @Override
  public void subscribe(ObservableEmitter observableEmitter) {
    switch (mode){
      case 1:
        impl.subscribeCheckTokenExpired(observableEmitter);
        break;
      default:
        impl.subscribeProcessTokenExpired(observableEmitter);
        break;
    }
  }

}

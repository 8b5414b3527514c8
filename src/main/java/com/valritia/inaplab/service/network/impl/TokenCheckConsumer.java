/*
 * Routes a token-check callback into VerifyTokenBeforeApiServiceImpl's static handlers, so one
 * class serves as both the next and error callback of the check observer; each handler emits one
 * boolean and completes the emitter.
 */
package com.valritia.inaplab.service.network.impl;

import com.valritia.inaplab.service.network.CloudResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

// Mode 0 handles the verify response, any other mode the error.
public final class TokenCheckConsumer implements Consumer {

  public final ObservableEmitter emitter;
  public final int mode;

  public TokenCheckConsumer(ObservableEmitter emitter, int mode){
    this.mode = mode;
    this.emitter = emitter;
  }

  @Override
  public final void accept(Object o) {

    switch (mode){
      case 0:
        // The cast is unchecked; a non-CloudResponse value would throw ClassCastException.
        VerifyTokenBeforeApiServiceImpl.onCheckTokenExpiredResponse(emitter, (CloudResponse<Object>) o);
        break;
      default:
        VerifyTokenBeforeApiServiceImpl.onCheckTokenExpiredError(emitter, (Throwable) o);
        break;
    }
  }
}

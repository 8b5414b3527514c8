package com.valritia.inaplab.service.network.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.network.CheckNetworkConnectionStatus;

import lombok.Generated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class CheckNetworkConnectionStatusImpl implements CheckNetworkConnectionStatus {

  @Generated
  private static final Logger log = LoggerFactory.getLogger(CheckNetworkConnectionStatusImpl.class);

  @Override
  public Observable<Boolean> check(
      final Context context) {
    return Observable.create(
        new ObservableOnSubscribe<Boolean>() {
          @Override
          public void subscribe(final ObservableEmitter<Boolean> emitter) {
            try {
              log.info("check called .");
              ConnectivityManager cm =
                  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
              NetworkRequest.Builder networkRequestBuilder =
                  new NetworkRequest.Builder();
              if (cm != null) {
                log.info("ConnectivityManager != null");
                log.info("SDK >= 23");
                Network network =
                    cm.getActiveNetwork();
                if (network != null) {
                  log.info("network != null");
                  NetworkCapabilities nc =
                      cm.getNetworkCapabilities(network);
                  if (nc != null) {
                    log.info("nc != null");
                    if (nc.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI) == true
                        || nc.hasTransport(
                        NetworkCapabilities
                            .TRANSPORT_CELLULAR) == true) {
                      log.info("network connect.");
                      emitter.onNext(true);
                      emitter.onComplete();
                    } else {
                      log.info("network disconnect.");
                      emitter.onNext(false);
                      emitter.onComplete();
                    }
                  } else {
                    log.info("nc == null");
                    emitter.onNext(false);
                    emitter.onComplete();
                  }
                } else {
                  log.info("network == null");
                  emitter.onNext(false);
                  emitter.onComplete();
                }
              } else {
                log.info("ConnectivityManager == null");
                emitter.onNext(false);
                emitter.onComplete();
              }
            } catch (final Exception e) {
              log.error("", e);
              emitter.onError(e);
            }
          }
        });
  }
}

package com.valritia.inaplab.service.network.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.service.network.CheckNetworkConnectionStatus;

import fg.f_2;

import lombok.Generated;

import rf.h_2;
import rf.i_2;
import rf.j_2;

public class CheckNetworkConnectionStatusImpl implements CheckNetworkConnectionStatus {

  @Generated
  private static final Logger log = LoggerFactory.getLogger(CheckNetworkConnectionStatusImpl.class);

  @Override
  public h_2<Boolean> check(
      final Context context) {
    return new f_2(
        0,
        new j_2<Boolean>() {
          @Override
          public void subscribe(final i_2<Boolean> emitter) {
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
                      emitter.c(true);
                      emitter.a();
                    } else {
                      log.info("network disconnect.");
                      emitter.c(false);
                      emitter.a();
                    }
                  } else {
                    log.info("nc == null");
                    emitter.c(false);
                    emitter.a();
                  }
                } else {
                  log.info("network == null");
                  emitter.c(false);
                  emitter.a();
                }
              } else {
                log.info("ConnectivityManager == null");
                emitter.c(false);
                emitter.a();
              }
            } catch (final Exception e) {
              log.error("", e);
              emitter.b(e);
            }
          }
        });
  }
}

/*
 * Logs, casts the chain's request and config to their expected types, and reads the provider
 * option. It then returns the same request unchanged.
 */
package app.request.preprocess;

import app.camera.ChainContext;

import config.AttributeMap;
import config.ClientOption;

import endpoint.EndpointConfig;

import http.ApiRequest;

import interceptor.RequestInterceptor;

import logging.Logger;

import provider.Provider;

public final class BasePreProcessor implements RequestInterceptor {
  public final Logger log = new Logger(BasePreProcessor.class);

  @Override
  public ApiRequest preProcess(final ChainContext chain) {
    log.debug("Request pre-process begin.");

    // Both casts throw ClassCastException when the chain carries other types.
    final ApiRequest request = (ApiRequest) chain.request;
    final EndpointConfig endpoint = (EndpointConfig) chain.config;
    // Looked up and cast; the value itself is not used here.
    final Provider provider =
      (Provider) ((AttributeMap) endpoint.options.resolved).get(ClientOption.PROVIDER);

    return request;
  }
}

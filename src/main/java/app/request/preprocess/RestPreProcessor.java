/*
 * Adds common HTTP headers to ROA and RESTFUL requests and passes other protocols through
 * untouched. The common headers are host from the endpoint, accept for JSON, the request's version
 * and action, and the user agent from the resolved client options. They are merged with the
 * request's own headers into a new HeaderMap. The request is changed in place and the same
 * instance is returned, so callers holding it see the new headers.
 */
package app.request.preprocess;

import app.camera.ChainContext;

import cloudclient.ProtocolType;

import config.AttributeMap;
import config.ClientOption;

import endpoint.EndpointConfig;

import headers.HeaderMap;

import http.ApiRequest;

import interceptor.RequestInterceptor;

import java.util.HashMap;

import logging.Logger;

import maps.MapUtils;

import pairs.KeyValuePair;

import provider.Provider;

public final class RestPreProcessor implements RequestInterceptor {
  public final Logger log = new Logger(RestPreProcessor.class);

  @Override
  public ApiRequest preProcess(final ChainContext chain) {
    log.debug("Restful request pre-process begin.");

    final ApiRequest request = (ApiRequest) chain.request;

    // request.protocol must be non-null, because equals is called on it.
    if (
        !((ProtocolType) request.protocol).equals(ProtocolType.ROA)
     && !((ProtocolType) request.protocol).equals(ProtocolType.RESTFUL)
    ) {
      // Return original request
      return request;
    }

    final EndpointConfig endpoint = (EndpointConfig) chain.config;
    // Looked up and cast; the value itself is not used here.
    final Provider provider =
      (Provider) ((AttributeMap) endpoint.options.resolved).get(ClientOption.PROVIDER);

    // Common headers, merged with the request's own headers.
    final HashMap headers = MapUtils.merge(new Object[] {
      MapUtils.mapOf(new KeyValuePair[] {
        new KeyValuePair("host", endpoint.host(), 13, false),
        new KeyValuePair("accept", "application/json", 13, false),
        new KeyValuePair("x-acs-version", (String) request.version, 13, false),
        new KeyValuePair("x-acs-action", (String) request.action, 13, false),
        new KeyValuePair(
          "user-agent",
          ((AttributeMap) endpoint.options.resolved).get(ClientOption.USER_AGENT),
          13,
          false
        )
      }),
      ((HeaderMap) request.headers).toMap()
    });
    // Swaps in a whole new HeaderMap built from the merged map instead of editing the old one.
    request.headers = new HeaderMap(headers);

    return request;
  }
}

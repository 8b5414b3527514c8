/*
 * Prepares RPC requests and returns requests of any other protocol unchanged. It merges common
 * query parameters (Action, Format=JSON, Version) with the request's own query. It also merges
 * common headers (host, version, action, user agent) with the request's own headers. Both results
 * are written back onto the same request object. No accept header is added here, so JSON appears
 * only as the Format query parameter.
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

public final class RpcPreProcessor implements RequestInterceptor {
  public final Logger log = new Logger(RpcPreProcessor.class);

  @Override
  public ApiRequest preProcess(final ChainContext chain) {
    log.debug("RPC request pre-process begin.");

    final ApiRequest request = (ApiRequest) chain.request;

    // request.protocol must be non-null. Any value other than RPC, including ROA and RESTFUL,
    // returns the request as is.
    if (!((ProtocolType) request.protocol).equals(ProtocolType.RPC)) {
      // Return original request.
      return request;
    }

    final EndpointConfig endpoint = (EndpointConfig) chain.config;
    // Looked up and cast; the value itself is not used here.
    final Provider provider =
      (Provider) ((AttributeMap) endpoint.options.resolved).get(ClientOption.PROVIDER);

    // Common query parameters, merged with the request's own query.
    final HashMap queryParams = MapUtils.merge(new Object[] {
      MapUtils.mapOf(new KeyValuePair[] {
        new KeyValuePair("Action", (String) request.action, 13, false),
        new KeyValuePair("Format", "JSON", 13, false),
        new KeyValuePair("Version", (String) request.version, 13, false)
      }),
      (HashMap) request.query
    });

    // Common headers, merged with the request's own headers.
    final HashMap headers = MapUtils.merge(new Object[] {
      MapUtils.mapOf(new KeyValuePair[] {
        new KeyValuePair("host", endpoint.host(), 13, false),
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
    // Both merged maps are built before either is assigned, so the request is modified only after
    // both merges complete.
    request.query = queryParams;
    request.headers = new HeaderMap(headers);

    return request;
  }
}

/*
 * Sends API requests asynchronously through an HTTP transport, configured by a ClientConfig whose
 * delegate holds the actual settings. The constructor requires credentials and uses the configured
 * transport, or builds one from the configured timeouts when none is set. sendRequest merges
 * request params with configured headers, runs the API's pre-processors to fill in a missing
 * endpoint, and lets each interceptor replace the request model. It then starts a RequestTask that
 * completes a future, which is mapped by ResponseMapper before it is returned. buildRequest turns
 * a RequestContext into a transport Request, and close shuts down the config and then the
 * transport.
 */
package cloudclient;

import pipeline.RequestContext;
import httpclient.HttpClient;
import settings.ClientConfig;
import settings.ConfigKey;
import model.RequestModel;
import api.ApiInfo;
import api.RequestInterceptor;
import keys.ConflictKeys;
import client.ClientRequest;
import response.ResponseHandler;
import call.ApiRequest;
import task.RequestTask;
import util.StringUtils;
import util.UrlUtils;
import env.ClientDefaults;
import http.Endpoint;
import http.HttpTransport;
import http.Request;
import http.RequestParams;
import http.ResponseMapper;
import logging.ClientLogger;
import endpoints.EndpointUtils;
import exception.ClientException;
import preprocess.PreProcessor;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public final class ApiClient implements AutoCloseable {
    public final ClientConfig config;
    /**
     * Taken from the config or built at construction; close() closes it after the config.
     */
    public final HttpTransport transport;
    public final ClientLogger logger = new ClientLogger(ApiClient.class);

    public ApiClient(ClientConfig config) {
        ClientConfig options = (ClientConfig) config.delegate;
        if (options.get(ConfigKey.CREDENTIALS) == null) {
            throw new IllegalArgumentException("Credentials must not be null.");
        }
        // orElseGet defers ValueSupplier kind 0, so the default transport is built only when the
        // config has no TRANSPORT entry.
        this.transport = (HttpTransport) Optional.ofNullable(options.get(ConfigKey.TRANSPORT)).orElseGet(new ValueSupplier(0, config));
        this.config = config;
    }

    public static ClientDefaults validateConfig(ApiClient client, ClientConfig config) {
        ClientDefaults defaults = ClientDefaults.INSTANCE;
        if (((HashMap) config.delegate).containsKey(ConflictKeys.CONFLICT_KEY) && config.get(ConflictKeys.CONFLICT_KEY) != null) {
            throw new ClassCastException();
        }
        return defaults;
    }

    /**
     * Builds a Request only when the context has none yet; in both cases the timeouts come from
     * the client request's config.
     */
    public static Request buildRequest(ApiClient client, RequestContext context) {
        RequestModel model = (RequestModel) context.model;
        ClientRequest clientRequest = (ClientRequest) context.clientRequest;
        Request request = (Request) context.request;
        ClientConfig config = clientRequest.config;
        // A prebuilt request keeps its endpoint, URL, headers and body; only its timeouts are
        // replaced below.
        if (request == null) {
            ConfigKey nationKey = ConfigKey.ENDPOINT_PROVIDER;
            Optional optionalNation = Optional.ofNullable((Endpoint) ((ClientConfig) config.delegate).get(nationKey));
            // Uses the configured ENDPOINT_PROVIDER, and otherwise the model's own endpoint
            // through ValueSupplier kind 2.
            Endpoint endpoint = (Endpoint) optionalNation.orElseGet(new ValueSupplier(2, model));
            String url = UrlUtils.buildUrl(clientRequest.getProduct(), (HashMap) model.queryParams, clientRequest.getMethod(), (String) model.apiVersion);
            request = new Request(endpoint, url);
            RequestParams params = (RequestParams) model.params;
            request.headers = new RequestParams(params);
            Object body = model.body;
            // Only byte[] bodies are attached, so a body of any other type leaves bodyBuffer
            // unset.
            if (body instanceof byte[]) {
                request.bodyBuffer = ByteBuffer.wrap((byte[]) body);
            }
        }
        // The timeouts are reassigned on every call, so they always follow the current config,
        // even for a prebuilt request.
        request.connectTimeout = (Duration) ((ClientConfig) config.delegate).get(ConfigKey.CONNECT_TIMEOUT);
        request.responseTimeout = (Duration) ((ClientConfig) config.delegate).get(ConfigKey.RESPONSE_TIMEOUT);
        return request;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        this.config.close();
        ((HttpClient) this.transport).close();
    }

    public final CompletableFuture sendRequest(ApiRequest apiRequest) {
        ClientConfig config = this.config;
        ApiInfo apiInfo = (ApiInfo) ((ClientConfig) config.delegate).get(ConfigKey.API_INFO);
        ClientRequest clientRequest = new ClientRequest();
        clientRequest.config = config;
        RequestParams requestParams = new RequestParams();
        // Request params go in first and configured headers afterwards, so a configured header
        // overrides a request param with the same name.
        requestParams.params.putAll(((RequestParams) ((RequestModel) apiRequest.request).params).params);
        HashMap hashMap = new HashMap();
        ClientConfig options = (ClientConfig) config.delegate;
        if (options.get(ConfigKey.HEADERS) != null) {
            hashMap.putAll(((RequestParams) options.get(ConfigKey.HEADERS)).params);
        }
        requestParams.params.putAll(hashMap);
        // The merged params are set on the model returned by copy(), not on apiRequest.request
        // itself.
        RequestModel copy = ((RequestModel) apiRequest.request).copy();
        copy.params = requestParams;
        RequestContext requestContext = new RequestContext(2);
        requestContext.model = copy;
        requestContext.request = null;
        requestContext.response = null;
        requestContext.error = null;
        requestContext.clientRequest = clientRequest;
        requestContext.responseHandler = (ResponseHandler) apiRequest.responseHandler;
        // This empty config becomes the task's context further down.
        ClientConfig fromValue = new ClientConfig(new HashMap());
        // Each pre-processor runs the same endpoint resolution against the current context, and
        // nothing changes when an endpoint is already set.
        for (PreProcessor preProcessor : (ArrayList<PreProcessor>) apiInfo.preProcessors) {
            preProcessor.logger.debug("Endpoint pre-process begin.");
            RequestModel model = (RequestModel) requestContext.model;
            ClientRequest request = (ClientRequest) requestContext.clientRequest;
            // resolve the endpoint when the request has none
            if (StringUtils.isEmpty((String) ((ClientConfig) request.config.delegate).get(ConfigKey.ENDPOINT))) {
                boolean noRegionId = StringUtils.isEmpty(request.getRegionId());
                ClientConfig clientConfig = request.config;
                HashMap regionalEndpoints = (HashMap) model.regionalEndpoints;
                // Regional map lookup wins when a region id is set and listed; for example, region
                // "r1" with map {"r1": "h"} sets ENDPOINT to "h".
                if (!noRegionId && !regionalEndpoints.isEmpty() && regionalEndpoints.containsKey(request.getRegionId())) {
                    clientConfig.put(ConfigKey.ENDPOINT, (String) regionalEndpoints.get(request.getRegionId()));
                } else {
                    ClientConfig requestOptions = (ClientConfig) clientConfig.delegate;
                    String suffixEndpoint;
                    // An endpoint type other than empty or "public" becomes a dash suffix, so
                    // "internal" gives "-internal" and "public" gives "".
                    if (!StringUtils.isEmpty((String) requestOptions.get(ConfigKey.ENDPOINT_TYPE))
                            && !((String) requestOptions.get(ConfigKey.ENDPOINT_TYPE)).equals("public")) {
                        suffixEndpoint = "-" + (String) requestOptions.get(ConfigKey.ENDPOINT_TYPE);
                    } else {
                        suffixEndpoint = "";
                    }
                    // Regional APIs need a region id, and a missing one fails here with a
                    // ClientException. Prefix "p", suffix "-internal" and region "r1" give
                    // "p-internal.r1." followed by the fixed domain.
                    if (((String) model.regionType).equals("regional")) {
                        if (StringUtils.isEmpty(request.getRegionId())) {
                            RuntimeException cause = new RuntimeException("RegionId is empty, please set a valid RegionId");
                            throw new ClientException("RegionId is empty, please set a valid RegionId", cause);
                        }
                        String endpointPrefix = (String) model.endpointPrefix;
                        String regionId = request.getRegionId();
                        clientConfig.put(ConfigKey.ENDPOINT, endpointPrefix + suffixEndpoint + "." + regionId + ".aliyuncs.com");
                    } else {
                        // Non-regional APIs pass the prefix, suffix and fixed domain to
                        // EndpointUtils.buildDomain.
                        clientConfig.put(ConfigKey.ENDPOINT, EndpointUtils.buildDomain((String) model.endpointPrefix, suffixEndpoint, ".aliyuncs.com"));
                    }
                }
            }
            requestContext.clientRequest = request;
        }
        // Each interceptor's return value replaces the model, so later interceptors see earlier
        // results and list order matters.
        Iterator it = apiInfo.interceptors.iterator();
        while (it.hasNext()) {
            requestContext.model = ((RequestInterceptor) it.next()).intercept(requestContext);
        }
        HttpTransport httpTransport = this.transport;
        RequestTask requestTask = new RequestTask();
        requestTask.client = this;
        ClientConfig taskConfig = ((ClientRequest) requestContext.clientRequest).config;
        requestTask.config = taskConfig;
        requestTask.transport = httpTransport;
        if (((ClientConfig) taskConfig.delegate).get(ConfigKey.EXECUTION_OPTION) != null) {
            throw new ClassCastException();
        }
        // A fresh task starts at attempt 0 with no previous result.
        requestTask.attempt = 0;
        requestTask.lastResult = null;
        requestTask.context = fromValue;
        requestTask.requestContext = requestContext;
        CompletableFuture future = new CompletableFuture<>();
        // Exceptions thrown synchronously by execute reach the caller through the future instead
        // of being thrown.
        try {
            requestTask.execute(future);
        } catch (Exception e) {
            future.completeExceptionally(e);
        }
        // Callers receive the ResponseMapper-composed result, not the raw task future.
        return future.thenCompose(new ResponseMapper(5));
    }
}

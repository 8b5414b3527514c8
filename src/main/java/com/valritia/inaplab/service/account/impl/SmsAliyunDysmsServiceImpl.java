package com.valritia.inaplab.service.account.impl;

import client.DefaultSmsClient;
import client.SmsClient;
import client.SmsClientBuilder;
import cloudclient.SchemeSupplier;
import cloudclient.ValueSupplier;
import common.Credential;
import app.config.MapPutConsumer;
import configuration.DefaultConfigurationInterceptor;
import credentials.CredentialProviderHolder;
import diagnostics.ClientLogger;
import gateway.GatewayInfo;
import app.httpclient.AsyncClientBuilder;
import httpclient.AsyncHttpClient;
import interceptor.InterceptorChain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import models.GetSmsVerifyCodeResponse;
import models.SmsVerifyCodeRequest;
import options.ConfigHolder;
import options.ConfigKey;
import output.DefaultOutputInterceptor;
import app.request.preprocess.BasePreProcessor;
import app.request.preprocess.RestPreProcessor;
import app.request.preprocess.RpcPreProcessor;
import provider.StaticCredentialProvider;
import reactive.Single;
import reactive.SingleObserver;
import app.render.ViewState;
import response.DefaultResponseInterceptor;
import retry.RetryPolicy;
import sdk.SdkConfiguration;
import signature.HmacSha1Signature;
import signature.HmacSha256Signature;
import signature.LocalSignature;

import com.airbnb.lottie.m_2;
import com.google.gson.Gson;
import com.valritia.inaplab.service.account.SmsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;
import java.util.TreeMap;

import lombok.Generated;

public class SmsAliyunDysmsServiceImpl implements SmsService {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(SmsAliyunDysmsServiceImpl.class);

    public static Boolean sendVerifyCodeBlocking(SmsVerifyCodeRequest request) {
        return sendVerifyCodeBlockingImpl(request);
    }

    public static SmsClient createClient() {
        AsyncClientBuilder clientBuilder = new AsyncClientBuilder();
        AsyncHttpClient httpClient = clientBuilder.build();
        int providerType = StaticCredentialProvider.PROVIDER_TYPE;
        Credential credential = new Credential(1);
        credential.accessKeyId = "YOUR_ACCESS_KEY_ID";
        credential.accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        StaticCredentialProvider credentials = new StaticCredentialProvider(credential);
        CredentialProviderHolder credentialProvider = new CredentialProviderHolder();
        credentialProvider.provider = credentials;
        SmsClientBuilder clientConfigBuilder = new SmsClientBuilder();
        HashMap options = new HashMap<>();
        ConfigHolder clientConfig = new ConfigHolder(new ConfigHolder(options));
        clientConfigBuilder.configBuilder = clientConfig;
        clientConfig.set(ConfigKey.REGION, "cn-beijing");
        clientConfigBuilder.configBuilder.set(ConfigKey.HTTP_CLIENT, httpClient);
        clientConfigBuilder.configBuilder.set(ConfigKey.CREDENTIALS_PROVIDER, credentialProvider);
        // 可配置 Endpoint
        HashMap hashMap = new HashMap<>();
        ConfigHolder hashMapEndpoint = new ConfigHolder(new ConfigHolder(hashMap));
        hashMapEndpoint.set(ConfigKey.ENDPOINT_TYPE, null);
        hashMapEndpoint.set(ConfigKey.ENDPOINT, "dypnsapi.aliyuncs.com");
        hashMapEndpoint.set(ConfigKey.NETWORK, null);
        hashMapEndpoint.set(ConfigKey.SUFFIX, null);
        hashMapEndpoint.set(ConfigKey.SIGNATURE_VERSION, null);
        hashMapEndpoint.set(ConfigKey.ENDPOINT_MAP, null);
        hashMapEndpoint.set(ConfigKey.ENDPOINT_RULE, null);
        hashMapEndpoint.set(ConfigKey.SIGNATURE_ALGORITHM, null);

        // Merge the endpoint options over the client options
        ConfigHolder mMemory1 = (ConfigHolder) hashMapEndpoint.delegate;
        ConfigHolder mMemory2 = (ConfigHolder) clientConfigBuilder.configBuilder.delegate;
        HashMap mBacking = new HashMap<>((HashMap) mMemory2.delegate);
        ((HashMap) mMemory1.delegate).forEach(new MapPutConsumer(mBacking, 1));
        clientConfigBuilder.configBuilder = new ConfigHolder(new ConfigHolder(mBacking));
        HashMap emptyOverrides = new HashMap<>();
        HashMap overrides = new HashMap<>(emptyOverrides);
        overrides.put(ConfigKey.SDK_CONFIGURATION, new SdkConfiguration());
        ConfigKey userAgentKey = ConfigKey.USER_AGENT;
        String gatewayVersion = GatewayInfo.VERSION;
        String userAgent = "aliyun-gateway-pop: " + GatewayInfo.VERSION;
        if (userAgentKey == null) {
            throw new IllegalArgumentException("Key to set must not be null.");
        }
        overrides.put(userAgentKey, userAgent);
        ConfigHolder currentConfig = (ConfigHolder) clientConfigBuilder.configBuilder.delegate;
        HashMap mBacking2 = new HashMap<>((HashMap) currentConfig.delegate);
        overrides.forEach(new MapPutConsumer(mBacking2, 1));
        ConfigHolder serviceConfig = new ConfigHolder(new ConfigHolder(mBacking2));

        HashMap emptyProductOptions = new HashMap<>();
        HashMap productOptions = new HashMap<>(emptyProductOptions);
        productOptions.put(ConfigKey.PRODUCT, "dypnsapi20170525");
        HashMap hashMap1 = new HashMap<>((HashMap) ((ConfigHolder) serviceConfig.delegate).delegate);
        productOptions.forEach(new MapPutConsumer(hashMap1, 1));
        ConfigHolder requestConfiguration = new ConfigHolder(new ConfigHolder(hashMap1));
        InterceptorChain build = new InterceptorChain();

        build.configurationInterceptors = new ArrayList<>();
        build.requestInterceptors = new ArrayList<>();
        build.httpRequestInterceptors = new ArrayList<>();
        build.responseInterceptors = new ArrayList<>();
        build.outputInterceptors = new ArrayList<>();

        build.configurationInterceptors.add(new DefaultConfigurationInterceptor());

        RpcPreProcessor rpcPreProcessor = new RpcPreProcessor();
        build.requestInterceptors.add(rpcPreProcessor);
        RestPreProcessor restPreProcessor = new RestPreProcessor();
        build.requestInterceptors.add(restPreProcessor);
        BasePreProcessor basePreProcessor = new BasePreProcessor();
        build.requestInterceptors.add(basePreProcessor);

        HmacSha1Signature calHmacSHA1 = new HmacSha1Signature();
        new ClientLogger(HmacSha1Signature.class);
        build.httpRequestInterceptors.add(calHmacSHA1);
        HmacSha256Signature calHMMACSHA = new HmacSha256Signature();
        new ClientLogger(HmacSha256Signature.class);
        build.httpRequestInterceptors.add(calHMMACSHA);
        LocalSignature calLocalSignature = new LocalSignature();
        build.httpRequestInterceptors.add(calLocalSignature);

        DefaultResponseInterceptor prodPutter = new DefaultResponseInterceptor(1);
        build.responseInterceptors.add(prodPutter);
        DefaultResponseInterceptor prodGetter = new DefaultResponseInterceptor(0);
        build.responseInterceptors.add(prodGetter);
        build.outputInterceptors.add(new DefaultOutputInterceptor());

        requestConfiguration.set(ConfigKey.INTERCEPTOR_CHAIN, build);
        ConfigHolder parameters = (ConfigHolder) requestConfiguration.delegate;

        RetryPolicy retryPolicy;
        if ((SdkConfiguration) parameters.get(ConfigKey.SDK_CONFIGURATION) == null) {
            retryPolicy = new RetryPolicy();
            requestConfiguration.set(ConfigKey.SDK_CONFIGURATION, new SdkConfiguration());
        } else {
            retryPolicy = new RetryPolicy();
        }
        requestConfiguration.set(ConfigKey.RETRY_POLICY, retryPolicy);

        HashMap mBacking1 = new HashMap<>();
        ((HashMap) parameters.delegate).forEach(new MapPutConsumer(mBacking1, 0));
        ConfigHolder requestParams = new ConfigHolder(new ConfigHolder(mBacking1));

        // Options missing from the request configuration fall back to the client builder
        requestParams.set(ConfigKey.REGION, (String) Optional.ofNullable(parameters.get(ConfigKey.REGION)).orElseGet(new SchemeSupplier(clientConfigBuilder, requestConfiguration)));
        requestParams.set(ConfigKey.ENDPOINT, (String) Optional.ofNullable(parameters.get(ConfigKey.ENDPOINT)).orElseGet(new SchemeSupplier(clientConfigBuilder, requestConfiguration)));
        requestParams.set(ConfigKey.CREDENTIALS_PROVIDER, (CredentialProviderHolder) Optional.ofNullable(parameters.get(ConfigKey.CREDENTIALS_PROVIDER)).orElseGet(new SchemeSupplier(clientConfigBuilder, requestConfiguration)));
        Object param = Optional.ofNullable(parameters.get(ConfigKey.SIGNATURE_VERSION)).orElseGet(new SchemeSupplier(clientConfigBuilder, requestConfiguration));
        // Only an absent value is accepted for this option
        if (param != null) {
            throw new ClassCastException();
        }
        requestParams.set(ConfigKey.SIGNATURE_VERSION, null);
        requestParams.set(ConfigKey.PROTOCOL, (String) Optional.ofNullable(parameters.get(ConfigKey.PROTOCOL)).orElseGet(new ValueSupplier(clientConfigBuilder, requestConfiguration)));
        return new DefaultSmsClient(requestParams);
    }

    private Single createSendResultSingleSingle(Boolean success) {
        Single single = new Single() {
            @Override
            public void subscribeActual(SingleObserver observer) {
                observer.onSuccess(success);
            }
        };
        return single;
    }

    private static Boolean sendVerifyCodeBlockingImpl(SmsVerifyCodeRequest request) {
        try {
            SmsClient client = SmsAliyunDysmsServiceImpl.createClient();
            try {
                GetSmsVerifyCodeResponse response = (GetSmsVerifyCodeResponse) ((DefaultSmsClient) client).sendSmsVerifyCode(request).get();
                log.info(new Gson().toJson(response));
                // The response exposes no readable body, so this path always ends in the fallback below
                throw new NullPointerException();
            } catch (Throwable t) {
                if (client != null) {
                    try {
                        ((DefaultSmsClient) client).close();
                    } catch (Throwable x2) {
                        t.addSuppressed(x2);
                    }
                }
                throw t;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    public Single sendSmsVerifyCode(String phoneNumber) {
        return this.sendSmsVerifyCode("登录/注册模板", phoneNumber, "速通互联验证服务", "100001",
                "{\"code\":\"##code##\",\"min\":5}", 5 * 60, 6);
    }

    @Override
    public Single verifyCodeCloud(String phone, String smsCodes) {
        return null;
    }

    @Override
    public Single sendSmsVerifyCode(String schemeName, String phoneNumber, String signName, String templateCode, String templateParam, int validTime, int codeLength) {
        int requestType = SmsVerifyCodeRequest.REQUEST_TYPE;
        ViewState viewState = new ViewState(2);
        viewState.queryParams = new HashMap<>();
        viewState.bodyParams = new HashMap<>();
        viewState.hostParams = new HashMap<>();
        viewState.pathParams = new HashMap<>();
        viewState.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        viewState.putBasic(phoneNumber, "PhoneNumber");
        viewState.putBasic(templateParam, "TemplateParam");
        viewState.putBasic(templateCode, "TemplateCode");
        viewState.putBasic(signName, "SignName");
        viewState.putBasic(schemeName, "SchemeName");
        viewState.putBasic(2L, "DuplicatePolicy");
        viewState.putBasic((long) validTime, "ValidTime");
        viewState.putBasic("86", "CountryCode");
        viewState.putBasic((long) codeLength, "CodeLength");
        viewState.putBasic(Boolean.FALSE, "ReturnVerifyCode");
        SmsVerifyCodeRequest request = new SmsVerifyCodeRequest(viewState);
        m_2 callable = new m_2(2, request);
        return Single.fromCallable(callable);
    }
}

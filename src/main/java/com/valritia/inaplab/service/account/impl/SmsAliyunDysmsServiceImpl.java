package com.valritia.inaplab.service.account.impl;

import com.aliyun.auth.credentials.Credential;
import com.aliyun.auth.credentials.provider.StaticCredentialProvider;
import com.aliyun.sdk.service.dypnsapi20170525.AsyncClient;
import com.aliyun.sdk.service.dypnsapi20170525.models.SendSmsVerifyCodeRequest;
import com.aliyun.sdk.service.dypnsapi20170525.models.SendSmsVerifyCodeResponse;
import darabonba.core.client.ClientOverrideConfiguration;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.valritia.inaplab.service.account.SmsService;

import lombok.Generated;

public class SmsAliyunDysmsServiceImpl implements SmsService {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(SmsAliyunDysmsServiceImpl.class);

    public static Boolean sendVerifyCodeBlocking(SendSmsVerifyCodeRequest request) {
        return sendVerifyCodeBlockingImpl(request);
    }

    public static AsyncClient createClient() {
        Credential credential = Credential.builder()
                .accessKeyId("YOUR_ACCESS_KEY_ID")
                .accessKeySecret("YOUR_ACCESS_KEY_SECRET")
                .build();
        StaticCredentialProvider credentials = StaticCredentialProvider.create(credential);
        // 可配置 Endpoint: the settings sms.endpoint and sms.protocol point it at another server
        ClientOverrideConfiguration endpoint = ClientOverrideConfiguration.create()
                .setEndpointOverride(System.getProperty("sms.endpoint", "dypnsapi.aliyuncs.com"))
                .setProtocol(System.getProperty("sms.protocol", "HTTPS"));
        return AsyncClient.builder()
                .region("cn-beijing")
                .credentialsProvider(credentials)
                .overrideConfiguration(endpoint)
                .build();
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

    private static Boolean sendVerifyCodeBlockingImpl(SendSmsVerifyCodeRequest request) {
        try {
            AsyncClient client = SmsAliyunDysmsServiceImpl.createClient();
            try {
                SendSmsVerifyCodeResponse response = client.sendSmsVerifyCode(request).get();
                log.info(new Gson().toJson(response));
                client.close();
                return "OK".equals(response.getBody().getCode());
            } catch (Throwable t) {
                if (client != null) {
                    try {
                        client.close();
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
        SendSmsVerifyCodeRequest request = SendSmsVerifyCodeRequest.builder()
                .phoneNumber(phoneNumber)
                .templateParam(templateParam)
                .templateCode(templateCode)
                .signName(signName)
                .schemeName(schemeName)
                .duplicatePolicy(2L)
                .validTime((long) validTime)
                .countryCode("86")
                .codeLength((long) codeLength)
                .returnVerifyCode(Boolean.FALSE)
                .build();
        return Single.fromCallable(() -> sendVerifyCodeBlocking(request));
    }
}

package com.valritia.inaplab.service.account;

import io.reactivex.rxjava3.core.Single;

/**
 * Sends SMS verification codes. The code is checked by the cloud API at sign-in.
 */
public interface SmsService {

    Single<Boolean> sendSmsVerifyCode(String phoneNumber);

    Single verifyCodeCloud(String phone, String smsCodes);

    Single<Boolean> sendSmsVerifyCode(String schemeName, String phoneNumber, String signName, String templateCode, String templateParam, int validTime, int codeLength);
}

package com.valritia.inaplab.model;

import zb.b_2;

public class SmsVerifyModel {
    @b_2("phoneNumber")
    private String phoneNumber;
    @b_2("verifyCode")
    private String verifyCode;
    /**
     * platform starts as "android"; phoneNumber and verifyCode stay null until their setters run.
     */
    @b_2("platform")
    private String platform = "android";

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVerifyCode(String code) {
        verifyCode = code;
    }
}

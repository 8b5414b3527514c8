/*
 * Gson model that pairs a phone number with a verification code; each field is written and read
 * under the JSON key named in its @SerializedName.
 */
package com.valritia.inaplab.model;

import com.google.gson.annotations.SerializedName;

public class SmsVerifyModel {
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("verifyCode")
    private String verifyCode;
    /**
     * Starts as "android" and is serialised that way unless setPlatform replaces it.
     */
    @SerializedName("platform")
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

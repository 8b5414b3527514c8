/*
 * Carries the device-pairing fields that Gson sends as JSON, each under the key named in its
 * SerializedName annotation, with plain getters and setters and no checks on the values.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.google.gson.annotations.SerializedName;

public class PairDeviceRequest {

    /**
     * Category and expiry start as null, and Gson's default settings leave null fields out of the
     * JSON, so those keys are absent until set. The string fields start as empty strings, so they
     * appear as "" until a setter replaces them.
     */
    @SerializedName("category") private Number mCategory = null;
    @SerializedName("uuid") private String mUUID = "";
    @SerializedName("type") private String mType = "";
    @SerializedName("model") private String mModel = "";
    @SerializedName("serial") private String mSerialNo = "";

    /**
     * The token group holds the access token, its lifetime in mExpiresIn, the refresh token,
     * scope, token type and user id. mExpiresIn is an Integer, so it stays null and is omitted
     * until set.
     */
    @SerializedName("fitbit_access_token") private String mFitbitAccessToken = "";
    @SerializedName("fitbit_expires_in") private Integer mExpiresIn = null;
    @SerializedName("fitbit_refresh_token") private String mFitbitRefreshToken = "";
    @SerializedName("fitbit_scope") private String mFitbitScope = "";
    @SerializedName("fitbit_token_type") private String mFitbitTokenType = "";
    @SerializedName("fitbit_user_id") private String mFitbitUserID = "";

    /**
     * Gson uses this no-argument constructor when parsing, so keys missing from the JSON keep the
     * defaults above.
     */
    public PairDeviceRequest() {

    }

    public Number getCategory() {
        return mCategory;
    }

    public Integer getExpiresIn() {
        return mExpiresIn;
    }

    public String getFitbitAccessToken() {
        return mFitbitAccessToken;
    }

    public String getFitbitRefreshToken() {
        return mFitbitRefreshToken;
    }

    public String getFitbitScope() {
        return mFitbitScope;
    }

    public String getFitbitTokenType() {
        return mFitbitTokenType;
    }

    public String getFitbitUserID() {
        return mFitbitUserID;
    }

    public String getModel() {
        return mModel;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public String getType() {
        return mType;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setCategory(Number category) {
        this.mCategory = category;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.mExpiresIn = expiresIn;
    }

    public void setFitbitAccessToken(String fitbitAccessToken) {
        this.mFitbitAccessToken = fitbitAccessToken;
    }

    public void setFitbitRefreshToken(String fitbitRefreshToken) {
        this.mFitbitRefreshToken = fitbitRefreshToken;
    }

    public void setFitbitScope(String fitbitScope) {
        this.mFitbitScope = fitbitScope;
    }

    public void setFitbitTokenType(String fitbitTokenType) {
        this.mFitbitTokenType = fitbitTokenType;
    }

    public void setFitbitUserID(String fitbitUserID) {
        this.mFitbitUserID = fitbitUserID;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setSerialNo(String serialNo) {
        this.mSerialNo = serialNo;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void setUUID(String UUID) {
        this.mUUID = UUID;
    }
}

/*
 * Groups device identifiers (model, serial number, UUID, type and an Integer category) with a user
 * ID, scope, token type and token strings. It is a plain mutable bean: each setter stores its
 * argument as given, and each getter returns it.
 */
package com.valritia.inaplab.model.cloud_api_request;

public class FitbitAddDeviceRequest {
    private Integer mCategory;
    private String mFitbitAccesToken;
    /**
     * The expiry is a String, not a number, so any arithmetic on it needs parsing first, and
     * parsing fails on non-numeric text.
     */
    private String mFitbitExpiresIn;
    private String mFitbitRefreshToken;
    private String mModel;
    private String mScope;
    private String mSerialNo;
    private String mTokenType;
    private String mType;
    private String mUUID;
    /**
     * Every field starts null, and the setters accept null without complaint.
     */
    private String mUserID;

    public Integer getCategory() {
        return mCategory;
    }

    public String getFitbitAccesToken() {
        return mFitbitAccesToken;
    }

    public String getFitbitExpiresIn() {
        return mFitbitExpiresIn;
    }

    public String getFitbitRefreshToken() {
        return mFitbitRefreshToken;
    }

    public String getModel() {
        return mModel;
    }

    public String getScope() {
        return mScope;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public String getType() {
        return mType;
    }

    public String getUUID() {
        return mUUID;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setCategory(Integer category) {
        mCategory = category;
    }

    public void setFitbitAccesToken(String fitbitAccesToken) {
        mFitbitAccesToken = fitbitAccesToken;
    }

    public void setFitbitExpiresIn(String fitbitExpiresIn) {
        mFitbitExpiresIn = fitbitExpiresIn;
    }

    public void setFitbitRefreshToken(String fitbitRefreshToken) {
        mFitbitRefreshToken = fitbitRefreshToken;
    }

    public void setModel(String model) {
        mModel = model;
    }

    public void setScope(String scope) {
        mScope = scope;
    }

    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    public void setTokenType(String tokenType) {
        mTokenType = tokenType;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUUID(String UUID) {
        mUUID = UUID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }
}

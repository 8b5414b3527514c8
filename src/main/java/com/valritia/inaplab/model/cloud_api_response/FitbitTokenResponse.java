/*
 * Holds the fields of a token reply that Gson reads through snake_case keys such as access_token
 * and refresh_token, with a getter and setter for each. The strings default to empty and
 * mExpiresIn defaults to null, so a missing key leaves those values in place.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class FitbitTokenResponse {
    @SerializedName("access_token")
    private String mAccessToken = "";
    @SerializedName("expires_in")
    private Integer mExpiresIn = null;
    @SerializedName("refresh_token")
    private String mRefreshToken = "";
    @SerializedName("scope")
    private String mScope = "";
    @SerializedName("token_type")
    private String mTokenType = "";
    @SerializedName("user_id")
    private String mUserID = "";

    public String getAccessToken() {
        return mAccessToken;
    }

    public Integer getExpiresIn() {
        return mExpiresIn;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getScope() {
        return mScope;
    }

    public String getTokenType() {
        return mTokenType;
    }

    public String getUserID() {
        return mUserID;
    }

    public void setAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public void setExpiresIn(Integer mExpiresIn) {
        this.mExpiresIn = mExpiresIn;
    }

    public void setRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }

    public void setScope(String mScope) {
        this.mScope = mScope;
    }

    public void setTokenType(String mTokenType) {
        this.mTokenType = mTokenType;
    }

    public void setUserID(String mUserID) {
        this.mUserID = mUserID;
    }
}

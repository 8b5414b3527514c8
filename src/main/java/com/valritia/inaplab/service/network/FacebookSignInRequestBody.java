/*
 * Token holder sent as a Facebook sign-in request body. Through the Gson converter set up in
 * BaseCloudService, each field is written under its own name, such as appID or tokenString. Unset
 * strings are omitted because Gson skips nulls by default, but the two long dates default to 0 and
 * are sent as 0.
 */
package com.valritia.inaplab.service.network;

public class FacebookSignInRequestBody {
    String appID;
    long expirationDate;
    long refreshDate;
    String tokenString;
    String userID;

    public String getAppID() {
        return appID;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public long getRefreshDate() {
        return refreshDate;
    }

    public String getTokenString() {
        return tokenString;
    }

    public String getUserID() {
        return userID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setRefreshDate(long refreshDate) {
        this.refreshDate = refreshDate;
    }

    public void setTokenString(String tokenString) {
        this.tokenString = tokenString;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}

/*
 * Token holder sent as a Google sign-in request body. Through the Gson converter set up in
 * BaseCloudService, each field is written under its exact name, such as idToken or userEmail, so
 * renaming a field changes the JSON key. Strings left null are omitted, because Gson skips nulls
 * by default.
 */
package com.valritia.inaplab.service.network;

public class GoogleSignInRequestBody {
    String accessToken;
    /**
     * Primitive long, so an unset expiration goes out as 0 rather than being left out; the same
     * holds for idTokenExpirationDate.
     */
    long accessTokenExpirationDate;
    String clientID;
    String idToken;
    long idTokenExpirationDate;
    String refreshToken;
    String userEmail;

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessTokenExpirationDate() {
        return accessTokenExpirationDate;
    }

    public String getClientID() {
        return clientID;
    }

    public String getIdToken() {
        return idToken;
    }

    public long getIdTokenExpirationDate() {
        return idTokenExpirationDate;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpirationDate(long accessTokenExpirationDate) {
        this.accessTokenExpirationDate = accessTokenExpirationDate;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setIdTokenExpirationDate(long idTokenExpirationDate) {
        this.idTokenExpirationDate = idTokenExpirationDate;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}

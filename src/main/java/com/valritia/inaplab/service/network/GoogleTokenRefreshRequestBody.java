package com.valritia.inaplab.service.network;

import com.valritia.inaplab.model.entity.User;

/**
 * Google's reply to an OAuth token refresh, with the signed-in user that the refresh is for
 * (transient: not part of the reply).
 */
public class GoogleTokenRefreshRequestBody {
    String access_token;
    String id_token;
    transient User user;

    public String getAccess_token() {
        return access_token;
    }

    public String getId_token() {
        return id_token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

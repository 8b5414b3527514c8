/*
 * ObjectBox entity storing a client id, an integer OauthType and a URL alongside its long id, with
 * plain accessors and no checks.
 */
package com.valritia.inaplab.model.entity;

import io.objectbox.annotation.Entity;

@Entity
public class Provider {
    private String clientId;
    /**
     * Stays 0 until the store assigns an id on the first put.
     */
    public long id;
    private int OauthType;
    private String url;

    public String getClientId() {
        return clientId;
    }

    public long getId() {
        return id;
    }

    public int getOauthType() {
        return OauthType;
    }

    public String getUrl() {
        return url;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOauthType(int oauthType) {
        OauthType = oauthType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds the token and ID fields nested in LoginRegisterResponse; Gson sets the private fields by
 * their exact names, and with no setters, other code can only read them.
 */
package com.valritia.inaplab.model.cloud_api_response;

public class Token_Response {

    private String access_token;
    private String clientID;
    private long id;
    private String media_id;
    private long user_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getClientID() {
        return clientID;
    }

    public long getId() {
        return id;
    }

    public String getMedia_id() {
        return media_id;
    }

    public long getUser_id() {
        return user_id;
    }
}

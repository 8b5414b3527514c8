package com.valritia.inaplab.model.cloud_api_request;

import json.JsonKey;

public class PhotoDetail {

    /**
     * The JSON key is test_phone whatever the field is called; only the key has to match the
     * server.
     */
    @JsonKey(value = "test_phone")
    private String mContactNumber;

    public PhotoDetail() {

    }

    public String getContactNumber() {
        return mContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        mContactNumber = contactNumber;
    }
}

/*
 * Holds a single contact number that Gson reads and writes under the JSON key test_phone; it is
 * null until set.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.google.gson.annotations.SerializedName;

public class PhotoDetail {

    @SerializedName(value = "test_phone")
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

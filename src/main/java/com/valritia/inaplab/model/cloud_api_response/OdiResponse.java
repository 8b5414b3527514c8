/*
 * Holds one ODI reading: a datetime_time string, the odi number and a serial of its own, so a
 * reading can carry a serial apart from its wrapper. It has no numeric time field, unlike the
 * other reading classes.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class OdiResponse {
    @SerializedName("datetime_time")
    private String mDateTime;

    @SerializedName("odi")
    private Number mOdiValue;

    @SerializedName("serial")
    private String mSerialNo;

    public String getDateTime() {
        return mDateTime;
    }

    public Number getOdiValue() {
        return mOdiValue;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    public void setOdiValue(Number mOdiValue) {
        this.mOdiValue = mOdiValue;
    }

    public void setSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }
}

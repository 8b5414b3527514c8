package com.valritia.inaplab.model.cloud_api_response;

import zb.b_2;

/**
 * Each entry carries its own serial number, and nothing here checks it against the enclosing
 * wrapper's mSerial. All fields start null.
 */
public class OdiResponse {
    @b_2("datetime_time")
    private String mDateTime;

    @b_2("odi")
    private Number mOdiValue;

    @b_2("serial")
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

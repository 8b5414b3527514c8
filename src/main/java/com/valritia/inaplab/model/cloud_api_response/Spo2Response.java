/*
 * Holds one SpO2 reading as Gson reads it: datetime_time as a string, time as a Number and the
 * spo2 value, with a getter and setter for each; each field stays null when its key is missing.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class Spo2Response {
    @SerializedName("datetime_time")
    private String mDateTime;

    @SerializedName("time")
    private Number mLongTime;

    @SerializedName("spo2")
    private Number mSpo2;

    public String getDateTime() {
        return mDateTime;
    }

    public Number getLongTime() {
        return mLongTime;
    }

    public Number getSpo2() {
        return mSpo2;
    }

    public void setDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    public void setLongTime(Number mLongTime) {
        this.mLongTime = mLongTime;
    }

    public void setSpo2(Number mSpo2) {
        this.mSpo2 = mSpo2;
    }
}

/*
 * Holds one heart-rate reading as Gson reads it: a datetime_time string, a numeric time and the
 * heartrate value, each null when its key is absent.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class HeartRateResponse {

    @SerializedName("datetime_time")
    private String mDateTime;

    @SerializedName("heartrate")
    private Number mHeartRate;

    @SerializedName("time")
    private Number mLongTime;

    public String getDateTime() {
        return mDateTime;
    }

    public Number getHeartRate() {
        return mHeartRate;
    }

    public Number getLongTime() {
        return mLongTime;
    }

    public void setDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    public void setHeartRate(Number mHeartRate) {
        this.mHeartRate = mHeartRate;
    }

    public void setLongTime(Number mLongTime) {
        this.mLongTime = mLongTime;
    }
}

/*
 * Holds one pressure reading with the same time pair as HeartRateResponse, datetime_time as a
 * string and time as a Number, plus the pressure value; Gson fills these, and each is null when
 * its key is absent.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class INapPressureResponse {

    @SerializedName("datetime_time")
    private String mDateTime;

    @SerializedName("time")
    private Number mLongTime;

    @SerializedName("pressure")
    private Number mPressure;

    public String getDateTime() {
        return mDateTime;
    }

    public Number getLongTime() {
        return mLongTime;
    }

    public Number getPressure() {
        return mPressure;
    }

    public void setDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    public void setLongTime(Number mLongTime) {
        this.mLongTime = mLongTime;
    }

    public void setPressure(Number mPressure) {
        this.mPressure = mPressure;
    }
}

package com.valritia.inaplab.model.cloud_api_response;

import zb.b_2;

/**
 * Same time pair as the heart rate entry: mDateTime as text and mLongTime as a number, set
 * independently. All fields start null, including mPressure.
 */
public class INapPressureResponse {

    @b_2("datetime_time")
    private String mDateTime;

    @b_2("time")
    private Number mLongTime;

    @b_2("pressure")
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

/*
 * Holds one sleep stage and its time as two Numbers; the time comes from date_time as a number,
 * unlike the datetime_time strings in the other reading classes.
 */
package com.valritia.inaplab.model.cloud_api_response;

import com.google.gson.annotations.SerializedName;

public class SleepStageResponse {

    @SerializedName("stage")
    private Number mStage;

    @SerializedName("date_time")
    private Number mTimeLong;

    public Number getStage() {
        return mStage;
    }

    public Number getTimeLong() {
        return mTimeLong;
    }

    public void setStage(Number mStage) {
        this.mStage = mStage;
    }

    public void setTimeLong(Number mTimeLong) {
        this.mTimeLong = mTimeLong;
    }
}

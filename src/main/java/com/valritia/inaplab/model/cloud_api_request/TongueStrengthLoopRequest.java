/*
 * Sends the three maximum pressures of one loop together with its "time_flag" value as JSON
 * through Gson, using the same keys as the matching fields of StrengthRecord.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.google.gson.annotations.SerializedName;

public class TongueStrengthLoopRequest {

    /**
     * Every field starts as null and Gson omits null fields by default, so a pressure that was
     * never set is absent from the JSON rather than sent as 0.
     */
    @SerializedName("first_max_pressure") private Number mFirstMaxPressure;
    @SerializedName("second_max_pressure") private Number mSecondMaxPressure;
    @SerializedName("third_max_pressure") private Number mThirdMaxPressure;
    @SerializedName("time_flag") private Number mLoopStartTime;

    public TongueStrengthLoopRequest() {

    }


    public Number getFirstMaxPressure() {
        return mFirstMaxPressure;
    }

    public Number getLoopStartTime() {
        return mLoopStartTime;
    }

    public Number getSecondMaxPressure() {
        return mSecondMaxPressure;
    }

    public Number getThirdMaxPressure() {
        return mThirdMaxPressure;
    }

    public void setFirstMaxPressure(Number firstMaxPressure) {
        mFirstMaxPressure = firstMaxPressure;
    }

    public void setLoopStartTime(Number loopStartTime) {
        mLoopStartTime = loopStartTime;
    }

    public void setSecondMaxPressure(Number secondMaxPressure) {
        mSecondMaxPressure = secondMaxPressure;
    }

    public void setThirdMaxPressure(Number thirdMaxPressure) {
        mThirdMaxPressure = thirdMaxPressure;
    }
}

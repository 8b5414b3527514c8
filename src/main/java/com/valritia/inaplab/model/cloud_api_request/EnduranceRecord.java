/*
 * Carries one result as a Gson-mapped JSON object. Date and time are held as separate strings
 * under t_date and t_time, and the values sit under duration, max, mode, result and threshold.
 */
package com.valritia.inaplab.model.cloud_api_request;

import com.google.gson.annotations.SerializedName;

public class EnduranceRecord {
    @SerializedName("t_date")
    private String mDate;
    @SerializedName("duration")
    private Number mDuration;
    /**
     * duration and max are Number and take any numeric box, while mode, result and threshold are
     * Integer and can hold only whole numbers; every field starts null.
     */
    @SerializedName("max")
    private Number mMax;
    @SerializedName("mode")
    private Integer mMode;
    @SerializedName("result")
    private Integer mResult;
    @SerializedName("threshold")
    private Integer mThreshold;
    @SerializedName("t_time")
    private String mTime;

    public String getDate() {
        return mDate;
    }

    public Number getDuration() {
        return mDuration;
    }

    public Number getMax() {
        return mMax;
    }

    public Integer getMode() {
        return mMode;
    }

    public Integer getResult() {
        return mResult;
    }

    public Integer getThreshold() {
        return mThreshold;
    }

    public String getTime() {
        return mTime;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setDuration(Number duration) {
        mDuration = duration;
    }

    public void setMax(Number max) {
        mMax = max;
    }

    public void setMode(Integer mode) {
        mMode = mode;
    }

    public void setResult(Integer result) {
        mResult = result;
    }

    public void setThreshold(Integer threshold) {
        mThreshold = threshold;
    }

    public void setTime(String time) {
        mTime = time;
    }
}
